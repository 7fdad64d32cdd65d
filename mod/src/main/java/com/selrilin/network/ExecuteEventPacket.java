/*
 * A client-to-server request naming a chaos event by id, which the server runs for the sending
 * player. The queued handler then records the location in EventLocationTracker and sends the
 * updated list and the player's refreshed stats back to that player only. With two or more players
 * online it also announces the event in every player's chat. The static recentlyAnnounced set
 * persists across packets and keeps those announcements from repeating.
 */
package com.selrilin.network;

import com.selrilin.events.ChaosEventExecutor;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.util.EventLocationTracker;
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
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player == null) return;
            var event = ChaosEventRegistry.BY_ID.get(msg.eventId);
            // An id missing from ChaosEventRegistry.BY_ID ends the task here, so nothing is
            // executed, recorded, announced or counted.
            if (event == null) return;
            ChaosEventExecutor.execute(event, player);

            // Record the location of the executed event
            EventLocationTracker locTracker = EventLocationTracker.get(player.f_8924_);
            // Recorded after execute, from the player's position and level at that moment, with
            // the level key's string as the dimension; getLocationsForDimension later matches on
            // that exact string.
            locTracker.record(
                event.getId(),
                event.getCategory().name(),
                event.getRarity().name(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_9236_().m_46472_().m_135782_().toString(),
                player.m_7755_().getString(),
                player.m_9236_().m_46467_()
            );
            // Push the fresh location list to the triggering player
            NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncEventLocationsPacket(locTracker.getLocations())
            );

            // Deliver the event notification in chat to ALL players in multiplayer
            int onlineCount = player.f_8924_.m_6846_().m_11309_();
            if (onlineCount >= 2) {
                // Key on event + second so the same event is announced at most once per second
                String announceKey = msg.eventId + "_" + (player.f_8924_.m_129921_() / 20); // 1-second window
                if (!recentlyAnnounced.contains(announceKey)) {
                    recentlyAnnounced.add(announceKey);
                    // LinkedHashSet keeps insertion order, so the iterator's first element is the
                    // oldest key; dropping it once the size passes 20 keeps at most 20 keys.
                    if (recentlyAnnounced.size() > 20) recentlyAnnounced.remove(recentlyAnnounced.iterator().next());
                    for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_())
                        p.m_213846_(Component.m_237113_("§6[SelriLin] §7")
                            .m_7220_(Component.m_237115_(event.getTranslationKey())));
                }
            }
            // Record per-player stats (local + sync back)
            var statsTracker = EventStatsTracker.get(player.f_8924_);
            statsTracker.record(player.m_20148_(), msg.eventId);
            Map<String, Integer> stats = new HashMap<>(statsTracker.getStats(player.m_20148_()));
            NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncStatsPacket(stats, statsTracker.getTotalEvents(player.m_20148_()), statsTracker.getUniqueEvents(player.m_20148_()))
            );
        });
        ctx.get().setPacketHandled(true);
    }

    // Deduplicate chat announcements within a short window
    private static final LinkedHashSet<String> recentlyAnnounced = new LinkedHashSet<>();
}
