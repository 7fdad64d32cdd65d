/*
 * Handles a client request that names one chaos event. The server looks the id up in
 * ChaosEventRegistry.BY_ID and runs it against the sending player through ChaosEventExecutor. When
 * two or more players are online, the event's translated name is announced to everyone, throttled
 * by the static recentlyAnnounced set. EventStatsTracker then records the event, and the sender's
 * refreshed statistics go back to that player alone as a SyncStatsPacket.
 */
package com.selrilin.network;

import com.selrilin.events.ChaosEventExecutor;
import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.util.EventStatsTracker;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client -> Server: execute a specific chaos event by ID.
 */
public class ExecuteEventPacket {

    private final String eventId;

    public ExecuteEventPacket(String eventId) {
        this.eventId = eventId;
    }

    public static void encode(ExecuteEventPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.eventId);
    }

    public static ExecuteEventPacket decode(FriendlyByteBuf buf) {
        return new ExecuteEventPacket(buf.m_130277_());
    }

    public static void handle(ExecuteEventPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The sender is captured here, outside the queued task. The task runs later on the server
        // thread and does nothing if the sender is null.
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player == null) return;
            ChaosEvent event = ChaosEventRegistry.BY_ID.get(msg.eventId);
            // An id that is not in the registry is dropped silently, with no execution,
            // announcement or stats update.
            if (event == null) return;
            ChaosEventExecutor.execute(event, player);

            // Broadcast to all players when in multiplayer (2+ players online)
            int onlineCount = player.f_8924_.m_6846_().m_11309_();
            if (onlineCount >= 2) {
                // Announce the same event at most once per second
                String announceKey = msg.eventId + "_" + player.f_8924_.m_129921_() / 20;
                // add returns false when the key is already present, and that is what suppresses
                // the repeat.
                if (recentlyAnnounced.add(announceKey)) {
                    if (recentlyAnnounced.size() > 20) {
                        // A LinkedHashSet iterates in insertion order, so the first element is the
                        // oldest key. After the 21st distinct key, this removal brings the set
                        // back to 20.
                        recentlyAnnounced.remove(recentlyAnnounced.iterator().next());
                    }
                    for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
                        p.m_213846_(Component.m_237113_("§6[SelriLin] §7")
                            .m_7220_(Component.m_237115_(event.getTranslationKey())));
                    }
                }
            }

            EventStatsTracker tracker = EventStatsTracker.get(player.f_8924_);
            tracker.record(player.m_20148_(), msg.eventId);
            Map<String, Integer> stats = new HashMap<>(tracker.getStats(player.m_20148_()));
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncStatsPacket(stats, tracker.getTotalEvents(player.m_20148_()), tracker.getUniqueEvents(player.m_20148_())));
        });
        // The packet is marked handled immediately, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    // Recently announced event keys, oldest first, capped at 20 entries
    private static final LinkedHashSet<String> recentlyAnnounced = new LinkedHashSet<>();
}
