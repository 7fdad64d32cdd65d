/*
 * Counts, per player UUID, how many times each event id has been recorded, kept as SavedData that
 * get fetches from the m_129783_ level's storage under selrilin_stats. record bumps a count and
 * the getters read counts back. load and m_7176_ convert the map to and from a players compound
 * whose keys are UUID strings, each holding event id to count pairs.
 */
package com.selrilin.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Tracks how many times each player has received each chaos event type.
 * Persists across sessions via SavedData NBT.
 */
public class EventStatsTracker extends SavedData {

    private static final String DATA_NAME = "selrilin_stats";
    private final Map<UUID, Map<String, Integer>> playerStats = new HashMap<>();

    public static EventStatsTracker get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(EventStatsTracker::load, EventStatsTracker::new, DATA_NAME);
    }

    public static EventStatsTracker load(CompoundTag tag) {
        EventStatsTracker tracker = new EventStatsTracker();
        CompoundTag players = tag.m_128469_("players");
        for (String uuidStr : players.m_128431_()) {
            UUID uuid;
            // Keys that do not parse as a UUID are skipped, so that entry's counts are dropped
            // rather than failing the whole load.
            try { uuid = UUID.fromString(uuidStr); } catch (Exception e) { continue; }
            CompoundTag eventsTag = players.m_128469_(uuidStr);
            Map<String, Integer> counts = new HashMap<>();
            for (String eventId : eventsTag.m_128431_()) {
                counts.put(eventId, eventsTag.m_128451_(eventId));
            }
            tracker.playerStats.put(uuid, counts);
        }
        return tracker;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        for (Map.Entry<UUID, Map<String, Integer>> entry : playerStats.entrySet()) {
            CompoundTag eventsTag = new CompoundTag();
            for (Map.Entry<String, Integer> ev : entry.getValue().entrySet()) {
                eventsTag.m_128405_(ev.getKey(), ev.getValue());
            }
            players.m_128365_(entry.getKey().toString(), eventsTag);
        }
        tag.m_128365_("players", players);
        return tag;
    }

    public void record(UUID playerId, String eventId) {
        // merge with Integer::sum starts a new event id at 1 and adds one after that, so recording
        // the same id three times stores 3.
        playerStats.computeIfAbsent(playerId, k -> new HashMap<>()).merge(eventId, 1, Integer::sum);
        m_77762_();
    }

    public Map<String, Integer> getStats(UUID playerId) {
        return Collections.unmodifiableMap(playerStats.getOrDefault(playerId, Collections.emptyMap()));
    }

    public int getTotalEvents(UUID playerId) {
        // Sums every count for the player: with {a: 3, b: 1} the total is 4 while getUniqueEvents
        // gives 2; a player with no entry yields 0 from both.
        return playerStats.getOrDefault(playerId, Collections.emptyMap())
                .values().stream().mapToInt(Integer::intValue).sum();
    }

    public int getUniqueEvents(UUID playerId) {
        return playerStats.getOrDefault(playerId, Collections.emptyMap()).size();
    }
}
