// Stand-in for Minecraft 1.20.1 (not the game): a player on the server; messages to the local player are printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server

    /** A player named name, with the offline-mode UUID the game gives that name, standing on the ground at 0, 65, 0. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, new BlockPos(0, Level.GROUND_Y + 1, 0), 0f,
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        this.f_8924_ = server;
        m_6034_(0, Level.GROUND_Y + 1, 0);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel

    /** The player whose client is this process's Minecraft. */
    public boolean isLocal() {
        Minecraft mc = Minecraft.m_91087_();
        return mc != null && mc.f_91074_ != null && m_20148_().equals(mc.f_91074_.m_20148_());
    }

    public void m_213846_(Component message) { m_5661_(message, false); } // sendSystemMessage

    /**
     * Printed to standard output here; the game sends the message to the player's client instead.
     */
    @Override public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        String kind = actionBar ? "ACTION BAR" : "CHAT";
        if (isLocal()) System.out.println("[" + kind + "] " + message.getString());
        else System.out.println("[" + kind + " -> " + m_36316_().getName() + "] " + message.getString());
    }
}
