/*
 * Holds the server-wide chaos counters and votes shared by all players as SavedData under
 * selrilin_shared. Block and time progress, the cooldown and multiplayer mode are written by
 * m_7176_ and read back by load, while pause and category votes live only in memory. Callers
 * advance or reset the counters and record votes, then call syncToAll, which turns the current
 * values into one packet sent to every listed player.
 */
package com.selrilin.util;

import com.selrilin.config.ChaosConfig;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.SyncSharedStatePacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tracks shared (global) state for multiplayer:
 * - Current block count toward trigger
 * - Current time progress toward trigger
 * - Pause votes (set of UUIDs who voted)
 * - Post-event cooldown counter
 *
 * Saved to the overworld's data storage so it persists across restarts.
 */
public class SharedChaosState extends SavedData {

    private static final String DATA_NAME = "selrilin_shared";

    private double blocksBroken = 0.0;
    private int timeTicks = 0;
    private int cooldownTicks = 0;
    private final Set<UUID> pauseVotes = new HashSet<>();
    /**
     * A ConcurrentHashMap, unlike pauseVotes; setCategoryVote and clearVote do not call m_77762_,
     * and neither load nor m_7176_ touches this map.
     */
    private final Map<UUID, String> categoryVotes = new ConcurrentHashMap<>();

    /**
     * Saved, but PlayerLifecycleHandler sets it again on every login and logout from the player
     * count.
     */
    private boolean multiplayerMode = false;

    // ─── Persistence ──────────────────────────────────────────────────────────

    public static SharedChaosState get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(SharedChaosState::load, SharedChaosState::new, DATA_NAME);
    }

    public static SharedChaosState load(CompoundTag tag) {
        SharedChaosState s = new SharedChaosState();
        s.blocksBroken = tag.m_128459_("blocksBroken");
        s.timeTicks = tag.m_128451_("timeTicks");
        s.cooldownTicks = tag.m_128451_("cooldownTicks");
        s.multiplayerMode = tag.m_128471_("multiplayerMode");
        // pauseVotes are NOT persisted — players must re-vote after restart
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128347_("blocksBroken", blocksBroken);
        tag.m_128405_("timeTicks", timeTicks);
        tag.m_128405_("cooldownTicks", cooldownTicks);
        tag.m_128379_("multiplayerMode", multiplayerMode);
        return tag;
    }

    // ─── Pause votes ──────────────────────────────────────────────────────────

    public void addPauseVote(UUID playerId) {
        pauseVotes.add(playerId);
        m_77762_();
    }

    public void removePauseVote(UUID playerId) {
        pauseVotes.remove(playerId);
        m_77762_();
    }

    public boolean isGloballyPaused() {
        // True while at least one pause vote remains, whoever cast it.
        return !pauseVotes.isEmpty();
    }

    public Set<UUID> getPauseVotes() {
        return Collections.unmodifiableSet(pauseVotes);
    }

    // ─── Category votes ───────────────────────────────────────────────────────

    public void setCategoryVote(UUID playerId, String categoryName) {
        categoryVotes.put(playerId, categoryName);
    }

    public void clearVote(UUID playerId) {
        categoryVotes.remove(playerId);
    }

    /** Returns the winning category name, or null if no votes / tie. */
    public String getWinningCategory() {
        if (categoryVotes.isEmpty())
            return null;
        Map<String, Integer> counts = new HashMap<>();
        // Counts from a copy of the values, so the tally works on one fixed list of votes.
        for (String cat : new ArrayList<>(categoryVotes.values())) {
            counts.merge(cat, 1, Integer::sum);
        }
        if (counts.isEmpty())
            return null;
        int maxVal = counts.values().stream().mapToInt(Integer::intValue).max().orElse(0);
        // Only return if there's a clear winner (not a tie)
        long tied = counts.values().stream().filter(v -> v == maxVal).count();
        // Example: votes A, A, B give {A: 2, B: 1} with the max 2 reached once, so A wins; votes
        // A, B give two categories at 1 and the method returns null.
        if (tied > 1)
            return null;
        return counts.entrySet().stream()
                .filter(e -> e.getValue() == maxVal)
                .map(Map.Entry::getKey)
                .findFirst().orElse(null);
    }

    public Map<UUID, String> getCategoryVotes() {
        return Collections.unmodifiableMap(categoryVotes);
    }

    // ─── Counters ─────────────────────────────────────────────────────────────

    public double getBlocksBroken() {
        return blocksBroken;
    }

    public int getTimeTicks() {
        return timeTicks;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public void addBlocks(double amount) {
        // Amounts are doubles, so fractional contributions such as 0.5 accumulate; the total is
        // cleared only by resetBlocks.
        blocksBroken += amount;
        m_77762_();
    }

    public void resetBlocks() {
        blocksBroken = 0;
        m_77762_();
    }

    public void tickTime() {
        timeTicks++;
        m_77762_();
    }

    public void resetTime() {
        timeTicks = 0;
        m_77762_();
    }

    public void tickCooldown() {
        // Stops at zero, calling m_77762_ only while it counts down, so the value never goes
        // negative.
        if (cooldownTicks > 0) {
            cooldownTicks--;
            m_77762_();
        }
    }

    public void setCooldown(int ticks) {
        this.cooldownTicks = ticks;
        m_77762_();
    }

    public boolean isOnCooldown() {
        return cooldownTicks > 0;
    }

    public boolean isMultiplayerMode() {
        return multiplayerMode;
    }

    public void setMultiplayerMode(boolean mp) {
        this.multiplayerMode = mp;
        m_77762_();
    }

    // ─── Sync to clients ──────────────────────────────────────────────────────

    /**
     * Syncs shared state to all players. Returns early if no players are online.
     */
    public void syncToAll(MinecraftServer server) {
        int total = server.m_6846_().m_11309_();
        if (total == 0)
            return;

        // Both limits are at least 1 so the divisions below never divide by zero; time is
        // configured in seconds and counted in ticks at 20 per second.
        int blocksMax = Math.max(1, ChaosConfig.BLOCKS_TO_TRIGGER.get());
        int timeMax = Math.max(1, ChaosConfig.SECONDS_TO_TRIGGER.get() * 20);
        // Progress is clamped to 0..1: with a limit of 100, 30 blocks give 0.3 and 150 give 1.0;
        // 60 seconds makes timeMax 1200, so 600 ticks give 0.5.
        float bProg = (float) Math.min(1.0, Math.max(0.0, blocksBroken / blocksMax));
        float tProg = (float) Math.min(1.0, Math.max(0.0, (double) timeTicks / timeMax));

        // Build pause vote names list (comma-sep)
        StringBuilder names = new StringBuilder();
        // UUIDs for which m_11259_ gives null are left out, and the remaining names are joined
        // with a comma and a space.
        for (UUID uid : pauseVotes) {
            ServerPlayer p = server.m_6846_().m_11259_(uid);
            if (p != null) {
                if (names.length() > 0)
                    names.append(", ");
                names.append(p.m_7755_().getString());
            }
        }

        // Build vote count string
        Map<String, Integer> voteCounts = new HashMap<>();
        for (String cat : categoryVotes.values()) {
            voteCounts.merge(cat, 1, Integer::sum);
        }
        StringBuilder voteStr = new StringBuilder();
        // Each category becomes name:count, joined by commas without spaces, such as A:2,B:1; the
        // order follows HashMap iteration.
        voteCounts.forEach((k, v) -> {
            if (voteStr.length() > 0)
                voteStr.append(",");
            voteStr.append(k).append(":").append(v);
        });

        SyncSharedStatePacket pkt = new SyncSharedStatePacket(
                bProg, tProg,
                cooldownTicks,
                isGloballyPaused(), names.toString(),
                multiplayerMode,
                total,
                voteStr.toString());

        // The same packet instance goes to every player in m_11314_.
        server.m_6846_().m_11314_().forEach(p -> NetworkHandler.CHANNEL
                .send(PacketDistributor.PLAYER.with(() -> p), pkt));
    }
}
