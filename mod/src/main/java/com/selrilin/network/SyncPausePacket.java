package com.selrilin.network;

import com.selrilin.util.ChaosTriggerHandler;
import com.selrilin.util.SharedChaosState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: pause or unpause the chaos timer for the sending player.
 *
 * Updates ChaosTriggerHandler and SharedChaosState for this player, and with
 * two or more players online broadcasts a chat message to all players.
 */
public class SyncPausePacket {

    private final boolean paused;

    public SyncPausePacket(boolean paused) {
        this.paused = paused;
    }

    public static void encode(SyncPausePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.paused);
    }

    public static SyncPausePacket decode(FriendlyByteBuf buf) {
        return new SyncPausePacket(buf.readBoolean());
    }

    /**
     * Handles a pause toggle from the sender. Sending the same value twice leaves the same state,
     * apart from a repeated chat broadcast.
     */
    public static void handle(SyncPausePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player == null) return;

            // Update per-player state
            ChaosTriggerHandler.setPaused(player.m_20148_(), msg.paused);

            // Update shared pause votes
            SharedChaosState state = SharedChaosState.get(player.f_8924_);
            // Both the per-player flag and the shared vote follow msg.paused, so they agree after
            // every packet.
            if (msg.paused) {
                state.addPauseVote(player.m_20148_());
            } else {
                state.removePauseVote(player.m_20148_());
            }

            // If other players are online, broadcast who paused/resumed
            int onlineCount = player.f_8924_.m_6846_().m_11309_();
            // With one player online there is no chat message, but the shared state is still
            // synced below.
            if (onlineCount >= 2) {
                String name = player.m_7755_().getString();
                // One Component is built and sent to every online player, including the sender.
                Component message = msg.paused
                    ? Component.m_237113_("§6[SelriLin] §e" + name + " §cpaused §7chaos events.")
                    : Component.m_237113_("§6[SelriLin] §e" + name + " §aresumed §7chaos events.");
                for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
                    p.m_213846_(message);
                }
            }

            // Push the updated shared state to every player
            state.syncToAll(player.f_8924_);
        });
        ctx.get().setPacketHandled(true);
    }
}
