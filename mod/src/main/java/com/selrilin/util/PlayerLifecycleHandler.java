/*
 * A Forge event listener that keeps the shared chaos state and each player's client caches in step
 * as players join and leave. On login it pushes luck, stats, event locations and chat history to
 * the joining player, then recomputes multiplayer mode and broadcasts the shared state. On logout
 * it clears the leaver's pause and votes, recomputes multiplayer mode from those still online, and
 * broadcasts again. Both handlers are instance methods, so an instance must be registered on the
 * event bus for them to run.
 */
package com.selrilin.util;

import com.selrilin.network.ChatMessagePacket;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.SyncEventLocationsPacket;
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
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID uuid = player.m_20148_();

            // 1. Clear this player's individual pause.
            ChaosTriggerHandler.setPaused(uuid, false);

            SharedChaosState state = SharedChaosState.get(player.f_8924_);

            // 2. Clear their vote keys so they can't hold a phantom majority.
            boolean heldPause = state.getPauseVotes().contains(uuid);
            state.removePauseVote(uuid);
            state.clearVote(uuid);

            // 3. Re-evaluate multiplayer mode for the players still online.
            int remaining = player.f_8924_.m_6846_().m_11309_() - 1;
            state.setMultiplayerMode(remaining >= 2);

            // 4. Tell the other players when their leaving lifted the global pause.
            if (heldPause && !state.isGloballyPaused() && remaining > 0) {
                for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
                    // Skips the departing player by UUID so only those staying get the notice.
                    if (!p.m_20148_().equals(uuid)) {
                        p.m_213846_(Component.m_237113_("§6[SelriLin] §e"
                            + player.m_7755_().getString()
                            + " §7disconnected — pause removed."));
                    }
                }
            }

            state.syncToAll(player.f_8924_);
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Sync luck
            LuckTracker luck = LuckTracker.get(player.f_8924_);
            NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncLuckPacket(luck.getLuck(player.m_20148_()), 0, false, 0)
            );
            // Sync per-player stats
            EventStatsTracker stats = EventStatsTracker.get(player.f_8924_);
            Map<String, Integer> statsMap = new HashMap<>(stats.getStats(player.m_20148_()));
            NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncStatsPacket(statsMap, stats.getTotalEvents(player.m_20148_()), stats.getUniqueEvents(player.m_20148_()))
            );
            // Sync world event locations so the minimap shows icons immediately
            EventLocationTracker locTracker = EventLocationTracker.get(player.f_8924_);
            NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncEventLocationsPacket(locTracker.getLocations())
            );
            // Sync the saved messenger history
            for (ChatMessagePacket msg : ChatHistory.get(player.f_8924_).getMessages()) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
            }
            // Sync shared chaos state + update multiplayer mode
            SharedChaosState state = SharedChaosState.get(player.f_8924_);
            // Unlike logout, the count is used as is, taking the joining player to be among those
            // online, so a second player joining switches multiplayer mode on.
            int online = player.f_8924_.m_6846_().m_11309_();
            state.setMultiplayerMode(online >= 2);
            state.syncToAll(player.f_8924_);
            if (online >= 2) {
                player.m_213846_(Component.m_237113_(
                    "§6[SelriLin] §7Multiplayer mode active! " +
                    "Press §eTab§7 to vote for next event category, " +
                    "§eV§7 to pause for everyone."));
            }
        }
    }
}
