/*
 * Carries one player's per-event counts, plus the total and unique totals, from server to client,
 * where they are handed to ClientStatsCache. encode and decode must keep the same field order: the
 * map size, then each key followed by its count, then total, then unique.
 */
package com.selrilin.network;

import com.selrilin.client.ClientStatsCache;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncStatsPacket {

    private final Map<String, Integer> stats;
    private final int totalEvents;
    private final int uniqueEvents;

    public SyncStatsPacket(Map<String, Integer> stats, int total, int unique) {
        this.stats = stats;
        this.totalEvents = total;
        this.uniqueEvents = unique;
    }

    public static void encode(SyncStatsPacket msg, FriendlyByteBuf buf) {
        // The size is written first so decode knows how many key and count pairs to read.
        buf.m_130130_(msg.stats.size());
        for (var e : msg.stats.entrySet()) {
            buf.m_130070_(e.getKey());
            buf.m_130130_(e.getValue());
        }
        buf.m_130130_(msg.totalEvents);
        buf.m_130130_(msg.uniqueEvents);
    }

    public static SyncStatsPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        Map<String, Integer> stats = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = buf.m_130277_();
            int val = buf.m_130242_();
            stats.put(key, val);
        }
        int total = buf.m_130242_();
        int unique = buf.m_130242_();
        return new SyncStatsPacket(stats, total, unique);
    }

    public static void handle(SyncStatsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the update to the main thread, and DistExecutor runs it only on the
        // client side.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientStatsCache.update(msg.stats, msg.totalEvents, msg.uniqueEvents)));
        ctx.get().setPacketHandled(true);
    }
}
