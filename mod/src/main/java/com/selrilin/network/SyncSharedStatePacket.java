/*
 * Mirrors the server's shared chaos state on each client: timer progress, cooldown, the global
 * pause flag with the names of whoever paused, the multiplayer flag, player count and a vote
 * string. The handler stores all of it in ClientSharedState and passes the cooldown to
 * ChaosHudOverlay. In multiplayer it posts a chat entry when the pause flag flips, then lets
 * ClientSetup react to the multiplayer mode and player count.
 */
package com.selrilin.network;

import com.selrilin.client.ChaosChatRenderer;
import com.selrilin.client.ChaosHudOverlay;
import com.selrilin.client.ClientSetup;
import com.selrilin.client.ClientSharedState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: broadcasts the shared chaos timer progress, pause state, player count and votes.
 */
public class SyncSharedStatePacket {

    private final float blockProgress;
    private final float timeProgress;
    private final int cooldownTicks;
    private final boolean globallyPaused;
    private final String pausedByNames;
    private final boolean multiplayerMode;
    private final int playerCount;
    private final String voteString;

    public SyncSharedStatePacket(float blockProgress, float timeProgress, int cooldownTicks,
                                  boolean globallyPaused, String pausedByNames,
                                  boolean multiplayerMode, int playerCount, String voteString) {
        this.blockProgress = blockProgress;
        this.timeProgress = timeProgress;
        this.cooldownTicks = cooldownTicks;
        this.globallyPaused = globallyPaused;
        this.pausedByNames = pausedByNames;
        this.multiplayerMode = multiplayerMode;
        this.playerCount = playerCount;
        this.voteString = voteString;
    }

    /**
     * The wire order is float, float, int, boolean, string, boolean, int, string, and decode must
     * read in exactly this sequence.
     */
    public static void encode(SyncSharedStatePacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.blockProgress);
        buf.writeFloat(msg.timeProgress);
        buf.m_130130_(msg.cooldownTicks);
        buf.writeBoolean(msg.globallyPaused);
        buf.m_130070_(msg.pausedByNames);
        buf.writeBoolean(msg.multiplayerMode);
        buf.m_130130_(msg.playerCount);
        buf.m_130070_(msg.voteString);
    }

    public static SyncSharedStatePacket decode(FriendlyByteBuf buf) {
        return new SyncSharedStatePacket(
                buf.readFloat(), buf.readFloat(), buf.m_130242_(),
                buf.readBoolean(), buf.m_130277_(),
                buf.readBoolean(), buf.m_130242_(),
                buf.m_130277_());
    }

    public static void handle(SyncSharedStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // The previous pause flag is read before update is called, which lets the check
                // below compare old and new values.
                boolean wasPaused = ClientSharedState.isGloballyPaused();
                ClientSharedState.update(msg.blockProgress, msg.timeProgress, msg.cooldownTicks,
                                         msg.globallyPaused, msg.pausedByNames,
                                         msg.multiplayerMode, msg.playerCount, msg.voteString);
                ChaosHudOverlay.onMPSync(msg.cooldownTicks);

                // Broadcast pause/unpause events to the chat history
                if (msg.multiplayerMode && msg.globallyPaused != wasPaused) {
                    // For example, if wasPaused is false and the packet arrives paused, with
                    // multiplayerMode true and empty names, this calls addPauseMessage("Someone",
                    // true). A packet repeating the same flag adds nothing.
                    String who = msg.pausedByNames.isEmpty() ? "Someone" : msg.pausedByNames;
                    ChaosChatRenderer.addPauseMessage(who, msg.globallyPaused);
                }

                // This is called after the new values are handed to ClientSharedState, so
                // ClientSetup works from this packet's mode and count.
                ClientSetup.checkMPTransition(msg.multiplayerMode, msg.playerCount);
            })
        );
        ctx.get().setPacketHandled(true);
    }
}
