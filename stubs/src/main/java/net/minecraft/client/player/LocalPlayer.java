// Stand-in for Minecraft 1.20.1 (not the game): the client's own player; the host copies the server player's state into it each tick.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_; // connection
    protected final Minecraft f_108619_;         // minecraft

    public LocalPlayer(Minecraft minecraft, ClientLevel level, UUID uuid, String name) {
        super(level, new GameProfile(uuid, name));
        this.f_108619_ = minecraft;
        this.f_108617_ = new ClientPacketListener(name);
    }

    // displayClientMessage: shown to the player, here on standard output
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[ACTION BAR] " : "[CHAT] ") + message.getString());
    }
}
