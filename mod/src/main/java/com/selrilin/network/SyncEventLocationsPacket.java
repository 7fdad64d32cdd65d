/*
 * Carries a snapshot of event locations from server to client and hands it to ClientEventLocations
 * on the client's work queue.
 */
package com.selrilin.network;

import com.selrilin.client.ClientEventLocations;
import com.selrilin.util.EventLocationTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: delivers the full event-location list, on login and
 * after each executed event.
 * Client side caches these in ClientEventLocations.
 */
public class SyncEventLocationsPacket {

    private final List<EventLocationTracker.EventLocation> locations;

    public SyncEventLocationsPacket(List<EventLocationTracker.EventLocation> locations) {
        // Callers pass the tracker's live read-only view, so copying here fixes the packet's
        // contents at construction even if the tracker keeps recording.
        this.locations = new ArrayList<>(locations);
    }

    public static void encode(SyncEventLocationsPacket msg, FriendlyByteBuf buf) {
        // The count goes first so decode knows how many entries to read; an empty list writes 0
        // and decodes to an empty list.
        buf.m_130130_(msg.locations.size());
        // Each entry's ten fields are written in record order, and decode reads them in exactly
        // this order; a field added to EventLocation must go in at the same position in both
        // methods.
        for (EventLocationTracker.EventLocation loc : msg.locations) {
            buf.m_130070_(loc.eventId());
            buf.m_130070_(loc.category());
            buf.m_130070_(loc.rarity());
            buf.writeDouble(loc.x());
            buf.writeDouble(loc.y());
            buf.writeDouble(loc.z());
            buf.m_130070_(loc.dimension());
            buf.m_130070_(loc.playerName());
            buf.writeLong(loc.worldTime());
            buf.writeLong(loc.realTime());
        }
    }

    public static SyncEventLocationsPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<EventLocationTracker.EventLocation> locs = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            locs.add(new EventLocationTracker.EventLocation(
                buf.m_130277_(),
                buf.m_130277_(),
                buf.m_130277_(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.m_130277_(),
                buf.m_130277_(),
                buf.readLong(),
                buf.readLong()
            ));
        }
        return new SyncEventLocationsPacket(locs);
    }

    public static void handle(SyncEventLocationsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Runs the cache update only on the client dist, so the client-only class is not touched
        // on a server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
            () -> ClientEventLocations.update(msg.locations)));
        ctx.get().setPacketHandled(true);
    }
}
