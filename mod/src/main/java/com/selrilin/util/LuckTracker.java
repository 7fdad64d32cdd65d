/*
 * Stores each player's luck balance and best score per game as SavedData under selrilin_luck,
 * fetched by get. load reads the luck and scores compounds back into two maps keyed by UUID, and
 * m_7176_ writes them out the same way. addLuck, spendLuck and reportScore change the maps and
 * call m_77762_, while the getters fall back to 0 for unknown players or games.
 */
package com.selrilin.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent tracker for:
 * - per-player luck points
 * - mini-game high scores per player
 */
public class LuckTracker extends SavedData {

    private static final String DATA_NAME = "selrilin_luck";

    private final Map<UUID, Integer> luckPoints = new HashMap<>();

    // UUID -> (gameKey -> highScore)
    private final Map<UUID, Map<String, Integer>> highScores = new HashMap<>();

    public static LuckTracker get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(LuckTracker::load, LuckTracker::new, DATA_NAME);
    }

    public static LuckTracker load(CompoundTag tag) {
        LuckTracker tracker = new LuckTracker();

        // Load luck points
        CompoundTag players = tag.m_128469_("luck");
        for (String uuidStr : players.m_128431_()) {
            // Each entry is tried on its own, so one key that is not a UUID is skipped without
            // losing the others.
            try { tracker.luckPoints.put(UUID.fromString(uuidStr), players.m_128451_(uuidStr)); }
            catch (Exception ignored) {}
        }

        // Load high scores
        CompoundTag scores = tag.m_128469_("scores");
        for (String uuidStr : scores.m_128431_()) {
            try {
                UUID uuid = UUID.fromString(uuidStr);
                CompoundTag gameTag = scores.m_128469_(uuidStr);
                Map<String, Integer> map = new HashMap<>();
                for (String game : gameTag.m_128431_()) map.put(game, gameTag.m_128451_(game));
                tracker.highScores.put(uuid, map);
            } catch (Exception ignored) {}
        }

        return tracker;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        for (var e : luckPoints.entrySet()) players.m_128405_(e.getKey().toString(), e.getValue());
        tag.m_128365_("luck", players);

        CompoundTag scores = new CompoundTag();
        for (var e : highScores.entrySet()) {
            CompoundTag gameTag = new CompoundTag();
            for (var g : e.getValue().entrySet()) gameTag.m_128405_(g.getKey(), g.getValue());
            scores.m_128365_(e.getKey().toString(), gameTag);
        }
        tag.m_128365_("scores", scores);

        return tag;
    }

    // ─── Luck ────────────────────────────────────────────────────────────────

    public int getLuck(UUID playerId) {
        return luckPoints.getOrDefault(playerId, 0);
    }

    public void addLuck(UUID playerId, int amount) {
        // merge sums amount with the existing balance, or stores amount as is for a player who has
        // none yet.
        luckPoints.merge(playerId, amount, Integer::sum);
        m_77762_();
    }

    public boolean spendLuck(UUID playerId, int amount) {
        int current = getLuck(playerId);
        // Spending is all or nothing: with a balance of 5, spending 3 leaves 2 and returns true,
        // while spending 6 returns false and leaves 5 untouched.
        if (current < amount) return false;
        luckPoints.put(playerId, current - amount);
        m_77762_();
        return true;
    }

    // ─── High scores ─────────────────────────────────────────────────────────

    public int getHighScore(UUID playerId, String game) {
        return highScores.getOrDefault(playerId, Map.of())
                .getOrDefault(game, 0);
    }

    /**
     * Report a score; only updates if it's better than the existing high score.
     * @return true if it was a new high score
     */
    public boolean reportScore(UUID playerId, String game, int score) {
        Map<String, Integer> map = highScores.computeIfAbsent(playerId, k -> new HashMap<>());
        // A missing score counts as 0 and the comparison is strict, so a score of 0 or below is
        // never stored and equalling the best is not a new high score; with a best of 40,
        // reporting 40 returns false and 41 replaces it.
        int prev = map.getOrDefault(game, 0);
        if (score > prev) {
            map.put(game, score);
            m_77762_();
            return true;
        }
        return false;
    }
}
