/*
 * Persists a rolling list of executed chaos events, each with position, dimension, triggering
 * player and both game-tick and wall-clock times. ExecuteEventPacket calls record after each
 * execution, and the full list goes out as a SyncEventLocationsPacket after each event and at
 * login. Entries keep insertion order, oldest first, and load and m_7176_ must agree on the ten
 * key names.
 */
package com.selrilin.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side, saved to world data.
 * Records every chaos event that has been executed, its location, and which
 * player triggered it. Sent to players on login so minimaps show event icons
 * from the moment a player joins.
 */
public class EventLocationTracker extends SavedData {

    private static final String DATA_NAME = "selrilin_event_locations";
    /**
     * Above this count record drops the oldest entries, which also bounds each
     * SyncEventLocationsPacket, since that packet carries the whole list.
     */
    private static final int MAX_ENTRIES = 500;

    public record EventLocation(
        String eventId,
        String category,
        String rarity,
        double x, double y, double z,
        String dimension,
        String playerName,
        long   worldTime,   // game ticks
        long   realTime     // System.currentTimeMillis()
    ) {}

    private final List<EventLocation> locations = new ArrayList<>();

    // ── Factory ───────────────────────────────────────────────────────────────

    public static EventLocationTracker get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
            .m_164861_(EventLocationTracker::load,
                             EventLocationTracker::new,
                             DATA_NAME);
    }

    // ── NBT ───────────────────────────────────────────────────────────────────

    public static EventLocationTracker load(CompoundTag tag) {
        EventLocationTracker t = new EventLocationTracker();
        // The 10 asks for compound entries, the form m_7176_ writes each location in.
        ListTag list = tag.m_128437_("locations", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            t.locations.add(new EventLocation(
                e.m_128461_("eventId"),
                e.m_128461_("category"),
                e.m_128461_("rarity"),
                e.m_128459_("x"),
                e.m_128459_("y"),
                e.m_128459_("z"),
                e.m_128461_("dimension"),
                e.m_128461_("playerName"),
                e.m_128454_("worldTime"),
                e.m_128454_("realTime")
            ));
        }
        return t;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (EventLocation loc : locations) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("eventId",    loc.eventId());
            e.m_128359_("category",   loc.category());
            e.m_128359_("rarity",     loc.rarity());
            e.m_128347_("x",          loc.x());
            e.m_128347_("y",          loc.y());
            e.m_128347_("z",          loc.z());
            e.m_128359_("dimension",  loc.dimension());
            e.m_128359_("playerName", loc.playerName());
            e.m_128356_("worldTime",  loc.worldTime());
            e.m_128356_("realTime",   loc.realTime());
            list.add(e);
        }
        tag.m_128365_("locations", list);
        return tag;
    }

    // ── API ───────────────────────────────────────────────────────────────────

    public void record(String eventId, String category, String rarity,
                       double x, double y, double z, String dimension,
                       String playerName, long worldTime) {
        // realTime is taken here from the wall clock, while worldTime comes from the caller;
        // reloaded entries keep the values they were saved with.
        locations.add(new EventLocation(
            eventId, category, rarity, x, y, z, dimension, playerName,
            worldTime, System.currentTimeMillis()
        ));
        while (locations.size() > MAX_ENTRIES) locations.remove(0);
        m_77762_();
    }

    public List<EventLocation> getLocations() {
        return Collections.unmodifiableList(locations);
    }

    public List<EventLocation> getLocationsForDimension(String dim) {
        // Matches the dimension by exact string, so the argument must use the same form the
        // callers stored; toList gives a new unmodifiable list, unlike getLocations, which is a
        // live view.
        return locations.stream().filter(l -> l.dimension().equals(dim)).toList();
    }

    public void clear() {
        locations.clear();
        m_77762_();
    }
}
