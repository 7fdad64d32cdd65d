/*
 * Forge event handlers that keep the shared chaos state and each client's copy in step as players
 * join and leave. On logout the player's ChaosTriggerHandler pause flag, pause vote and category
 * vote are dropped, multiplayer mode is recomputed from the remaining count, others are told if
 * that vote was the last one holding the pause, and the shared state is pushed to everyone. On
 * login the joining player receives their luck and event stats by packet, then multiplayer mode is
 * recomputed and synced.
 */
package com.selrilin.util;

import com.selrilin.network.NetworkHandler;
import com.selrilin.network.SyncLuckPacket;
import com.selrilin.network.SyncStatsPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class PlayerLifecycleHandler {

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        UUID id = player.m_20148_();

        // Clear this player's pause state
        ChaosTriggerHandler.setPaused(id, false);

        // Handle pause vote + vote leave for multiplayer
        SharedChaosState shared = SharedChaosState.get(player.f_8924_);
        // Read before removePauseVote on the next line; reading it afterwards would always give
        // false and the notice below would never be sent.
        boolean heldPause = shared.getPauseVotes().contains(id);
        shared.removePauseVote(id);
        shared.clearVote(id);

        // Update multiplayer mode
        int playersLeft = player.f_8924_.m_6846_().m_11309_() - 1;
        // Subtracting one from the count leaves out the departing player: a count of 3 leaves 2
        // and keeps multiplayer mode on, a count of 2 leaves 1 and turns it off.
        shared.setMultiplayerMode(playersLeft >= 2);

        // Notifies only when this player's vote was the sole one keeping the game paused and
        // someone remains to read it.
        if (heldPause && !shared.isGloballyPaused() && playersLeft > 0) {
            // Notify remaining players that pause was lifted
            for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
                if (!p.m_20148_().equals(id)) {
                    p.m_213846_(Component.m_237113_(
                            "§6[SelriLin] §e" + player.m_7755_().getString()
                                    + " §7disconnected — pause removed."));
                }
            }
        }

        shared.syncToAll(player.f_8924_);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        // Send current luck points
        LuckTracker luck = LuckTracker.get(player.f_8924_);
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncLuckPacket(
                        luck.getLuck(player.m_20148_()), 0, false, 0));

        // Sync stats to player
        EventStatsTracker stats = EventStatsTracker.get(player.f_8924_);
        // Copied because getStats returns an unmodifiable view over the tracker's live map, so the
        // packet gets its own snapshot.
        Map<String, Integer> statsMap = new HashMap<>(stats.getStats(player.m_20148_()));
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncStatsPacket(statsMap, stats.getTotalEvents(player.m_20148_()),
                        stats.getUniqueEvents(player.m_20148_())));

        // Update multiplayer mode + sync
        SharedChaosState shared = SharedChaosState.get(player.f_8924_);
        int totalPlayers = player.f_8924_.m_6846_().m_11309_();
        shared.setMultiplayerMode(totalPlayers >= 2);
        shared.syncToAll(player.f_8924_);

        // The hint is shown only when two or more are counted, matching the multiplayer mode just
        // set.
        if (totalPlayers >= 2) {
            player.m_213846_(Component.m_237113_(
                    "§6[SelriLin] §7Multiplayer mode active! Press §eTab§7 to vote for next event category, §eV§7 to pause for everyone."));
        }
    }
}
