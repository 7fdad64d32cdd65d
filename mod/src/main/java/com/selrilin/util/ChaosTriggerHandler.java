/*
 * Drives chaos events on the server from two Forge hooks: block breaks add to a block counter and
 * end-of-tick player updates add to a time counter, and whichever reaches its scaled threshold
 * fires an event and resets both. With two or more players online, the counters, pause flag,
 * cooldown and category votes live in SharedChaosState, and fireForAll serves everyone; with one
 * player, the per-UUID maps here hold the counters and fireSingle serves that player. Both fire
 * paths choose through pick, a weighted roll filtered by config, rarity tier and a mercy
 * no-negative flag.
 */
package com.selrilin.util;

import com.selrilin.config.ChaosConfig;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.SetEventsBlockedPacket;
import com.selrilin.network.SyncProgressPacket;
import com.selrilin.network.SyncStatsPacket;
import com.selrilin.network.TriggerEventPacket;
import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.registry.EffectType;
import com.selrilin.registry.EventCategory;
import com.selrilin.registry.EventRarity;
import com.selrilin.rulebreaker.RuleEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The instance maps hold counters keyed by player UUID, while the pause and boost sets are static
 * and so shared by every instance of this handler.
 */
public class ChaosTriggerHandler {

    // Per-player cooldown ticks, decayed every player tick
    private final Map<UUID, Integer> playerCooldown = new HashMap<>();

    /* ----------------------------------------------------------------
     * Pause system
     * ---------------------------------------------------------------- */

    /** Players whose event triggers are currently suspended. */
    private static final Set<UUID> pausedPlayers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Adding an already paused player or removing one that isn't paused changes nothing. In the
     * shown code only the single-player path reads this set; multiplayer checks the shared state's
     * global pause instead.
     */
    public static void setPaused(UUID playerId, boolean paused) {
        if (paused) pausedPlayers.add(playerId);
        else pausedPlayers.remove(playerId);
    }

    public static boolean isPausedFor(UUID playerId) {
        return pausedPlayers.contains(playerId);
    }

    /* ----------------------------------------------------------------
     * Lucky Boost system
     * ---------------------------------------------------------------- */

    /** Players who have a lucky boost waiting — consumed on next event trigger. */
    private static final Set<UUID> luckBoostedPlayers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Written to spCooldown in fireSingle and to the shared state in fireForAll, each time an
     * event actually fires.
     */
    private static final int COOLDOWN_TICKS = 100; // 5 seconds
    /**
     * A boost stays in the set until a fire path has picked an event, so a failed pick leaves it
     * waiting; activating twice still yields a single boost.
     */
    public static void activateLuckBoost(UUID playerId) { luckBoostedPlayers.add(playerId); }
    public static boolean hasLuckBoost(UUID playerId) { return luckBoostedPlayers.contains(playerId); }

    /* ----------------------------------------------------------------
     * Block-breaking trigger — all players
     * ---------------------------------------------------------------- */

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent evt) {
        // Only server-side players count; the pattern match also binds the player used below.
        if (!(evt.getPlayer() instanceof ServerPlayer player)) return;
        if (!ChaosConfig.ENABLE_EVENTS.get()) return;
        if (SetEventsBlockedPacket.isBlocked(player.m_20148_())) return;

        MinecraftServer server = player.f_8924_;
        int onlineCount = server.m_6846_().m_11309_();
        // Two or more online players switch to the shared counters; exactly one online player uses
        // the per-UUID single-player maps.
        boolean mpMode = onlineCount >= 2;

        if (mpMode) {
            SharedChaosState state = SharedChaosState.get(server);
            // Marks the shared state as multiplayer on each counted break; handleSinglePlayer sets
            // it back to false.
            state.setMultiplayerMode(true);

            // Breaks during a global pause or the post-event cooldown are not counted at all, not
            // queued.
            if (state.isGloballyPaused()) return;
            if (state.isOnCooldown()) return;

            // The configured block count is scaled by RuleEngine against the online player list; a
            // result of zero or less turns the block trigger off.
            int blocksThreshold = RuleEngine.scaleThreshold(
                    server.m_6846_().m_11314_(),
                    ChaosConfig.BLOCKS_TO_TRIGGER.get());
            if (blocksThreshold <= 0) return;

            // Check dimension blacklist
            String dim = player.m_9236_().m_46472_().m_135782_().toString();
            List<? extends String> blacklist = ChaosConfig.DIMENSION_BLACKLIST.get();
            if (blacklist.contains(dim)) return;

            // Each break adds one to the shared counter, whichever player broke it.
            state.addBlocks(1.0);

            // Reaching the threshold clears both the block and time counters before firing, so the
            // timer restarts too; e.g. with a threshold of 50 the 50th break fires, and breaks 1
            // to 49 only broadcast the new count for the HUD.
            if (state.getBlocksBroken() >= blocksThreshold) {
                state.resetBlocks();
                state.resetTime();
                fireForAll(server, state);
            } else {
                state.syncToAll(server);
            }

        } else {
            // True tells handleSinglePlayer to count a break rather than a tick.
            handleSinglePlayer(player, true);
        }
    }

    /* ----------------------------------------------------------------
     * Seconds-based trigger
     *
     * Multiplayer — LOWEST-UUID PLAYER DRIVES THE BARS.
     *   ALL counter updates live inside the lowest-UUID branch.
     *   Non-lowest players in MP do nothing at all for seconds.
     *
     * Single-player — process own timer as normal.
     * ---------------------------------------------------------------- */

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        // Acting only in the END phase keeps the work to once per player per tick.
        if (evt.phase != TickEvent.Phase.END) return;
        if (!(evt.player instanceof ServerPlayer player)) return;
        if (!ChaosConfig.ENABLE_EVENTS.get()) return;
        if (SetEventsBlockedPacket.isBlocked(player.m_20148_())) return;

        MinecraftServer server = player.f_8924_;
        int onlineCount = server.m_6846_().m_11309_();
        boolean mpMode = onlineCount >= 2;

        // Per-player cooldown decays each tick
        playerCooldown.merge(player.m_20148_(), 0, (v, d) -> Math.max(0, v - 1));

        if (mpMode) {
            SharedChaosState state = SharedChaosState.get(server);
            state.setMultiplayerMode(true);

            // ── Only the lowest-UUID player processes seconds ──────────────
            UUID lowestUUID = server.m_6846_().m_11314_().stream()
                    .map(Entity::m_20148_)
                    .min(UUID::compareTo)
                    .orElse(null);

            // Every other player returns here, so the shared timer advances at most once per tick
            // rather than once per online player.
            if (!player.m_20148_().equals(lowestUUID)) return;
            // ── Everything below runs ONLY on the lowest-UUID player ───────

            // tickCooldown belongs in the lowest-UUID branch:
            // onPlayerTick fires for every player every tick; if it lived outside this branch,
            // the cooldown would decrement once per player per tick.
            state.tickCooldown();

            // Sync cooldown to client every 20 ticks — it starts at 100 ticks and must be
            // pushed so the display ticks down at 1×/sec instead of sitting frozen.
            if (state.getTimeTicks() % 20 == 0 || state.getCooldownTicks() % 20 == 0)
                state.syncToAll(server);

            // The cooldown above keeps ticking even during a global pause, but time only
            // accumulates when neither pause nor cooldown applies.
            if (state.isGloballyPaused() || state.isOnCooldown()) return;

            int secondsThreshold = RuleEngine.scaleThreshold(
                    server.m_6846_().m_11314_(),
                    ChaosConfig.SECONDS_TO_TRIGGER.get());
            // A non-positive scaled threshold disables the timer trigger.
            if (secondsThreshold <= 0) return;

            state.tickTime();

            // Sync every 20 ticks so HUD progress bar and timer tick every second
            if (state.getTimeTicks() % 20 == 0) state.syncToAll(server);

            // The threshold is in seconds and the counter in ticks, so 30 seconds means firing
            // when the counter reaches 600.
            if (state.getTimeTicks() >= secondsThreshold * 20) {
                state.resetTime();
                state.resetBlocks();
                fireForAll(server, state);
            }

        } else {
            // False tells handleSinglePlayer this is a tick, not a break.
            handleSinglePlayer(player, false);
        }
    }

    /* ----------------------------------------------------------------
     * Single-player handler
     * ---------------------------------------------------------------- */

    private final Map<UUID, Integer> spBlocks   = new HashMap<>();
    /**
     * spBlocks counts breaks, spTime counts ticks since the last reset, and spCooldown counts down
     * from COOLDOWN_TICKS after a fire; entries are created lazily by merge or put.
     */
    private final Map<UUID, Integer> spTime     = new HashMap<>();
    private final Map<UUID, Integer> spCooldown = new HashMap<>();

    /**
     * A block event adds one break and a tick event decays cooldown and adds one tick; either
     * counter reaching its scaled threshold resets both counters and calls fireSingle.
     */
    private void handleSinglePlayer(ServerPlayer player, boolean isBlockEvent) {
        UUID uuid = player.m_20148_();

        if (isBlockEvent) {
            // Marks the shared state as single-player, the counterpart of the flag set in
            // onBlockBreak.
            SharedChaosState.get(player.f_8924_).setMultiplayerMode(false);
            int cd = spCooldown.getOrDefault(uuid, 0);
            // During cooldown, breaks are ignored rather than saved for later.
            if (cd > 0) return;

            int blocksThreshold = RuleEngine.scaleThreshold(
                    List.of(player),
                    ChaosConfig.BLOCKS_TO_TRIGGER.get());
            if (blocksThreshold <= 0) return;

            // Dimension blacklist
            String dim = player.m_9236_().m_46472_().m_135782_().toString();
            if (ChaosConfig.DIMENSION_BLACKLIST.get().contains(dim)) return;

            // Block counting is suspended while paused
            if (isPausedFor(uuid)) return;

            // merge starts an absent count at 1 and otherwise adds one, returning the new total;
            // e.g. the 20th break with a threshold of 20 fires and the count goes back to 0.
            int broken = spBlocks.merge(uuid, 1, Integer::sum);
            if (broken >= blocksThreshold) {
                spBlocks.put(uuid, 0);
                spTime.put(uuid, 0);
                fireSingle(player);
            } else {
                syncSingleHud(player, uuid, broken, blocksThreshold);
            }

        } else {
            // Seconds tick
            // cooldown always decays
            spCooldown.merge(uuid, 0, (v, d) -> Math.max(0, v - 1));
            // Decay runs before the pause check, so a pause doesn't hold the cooldown; the value
            // read here is already decremented.
            int cd = spCooldown.getOrDefault(uuid, 0);

            // While paused no event fires and the tick counter stands still; the player's own ticks drive the HUD sync
            if (isPausedFor(uuid)) {
                if (player.f_19797_ % 20 == 0) syncSingleHudPaused(player, uuid);
                return;
            }
            // A running cooldown also keeps spTime from advancing until it reaches 0.
            if (cd > 0) return;

            int secondsThreshold = RuleEngine.scaleThreshold(
                    List.of(player),
                    ChaosConfig.SECONDS_TO_TRIGGER.get());
            if (secondsThreshold <= 0) return;

            // Dimension blacklist
            String dim = player.m_9236_().m_46472_().m_135782_().toString();
            if (ChaosConfig.DIMENSION_BLACKLIST.get().contains(dim)) return;

            // Starts at 1 for a new player and returns the updated tick total, used for both the
            // 20-tick HUD cadence and the threshold check.
            int ticks = spTime.merge(uuid, 1, Integer::sum);

            if (ticks % 20 == 0) {
                int broken = spBlocks.getOrDefault(uuid, 0);
                // Math.max keeps the divisor that syncSingleHud uses at 1 or more even when the
                // block threshold is disabled.
                int blocksMax = Math.max(1, RuleEngine.scaleThreshold(List.of(player), ChaosConfig.BLOCKS_TO_TRIGGER.get()));
                syncSingleHud(player, uuid, broken, blocksMax);
            }

            // With 60 seconds the event fires on tick 1200, after which both counters restart from
            // 0.
            if (ticks >= secondsThreshold * 20) {
                spTime.put(uuid, 0);
                spBlocks.put(uuid, 0);
                fireSingle(player);
            }
        }
    }

    /* ----------------------------------------------------------------
     * Single-player fire
     * ---------------------------------------------------------------- */

    private void fireSingle(ServerPlayer player) {
        UUID uuid = player.m_20148_();

        // Dimension blacklist
        String dim = player.m_9236_().m_46472_().m_135782_().toString();
        // The blacklist is checked again here, so a fire reached from either counter in a
        // blacklisted dimension is dropped without setting cooldown or resetting anything further.
        if (ChaosConfig.DIMENSION_BLACKLIST.get().contains(dim)) return;

        // single-player context for RuleEngine checks
        List<ServerPlayer> ctx = List.of(player);

        boolean boosted = hasLuckBoost(uuid);
        boolean jackpot = RuleEngine.jackpotDue(ctx);
        boolean mercy   = RuleEngine.mercyDue(ctx);

        // Jackpot outranks boost: tier 2 limits the pool to events whose base weight is at most
        // EPIC's, tier 1 to at most RARE's, and tier 0 leaves rarity open; mercy becomes pick's
        // no-negative flag.
        int tier = jackpot ? 2 : boosted ? 1 : 0;

        // pick the event first, before consuming the boost
        ChaosEvent chosen = pick(null, tier, mercy, ctx);
        // A null pick means even the fully relaxed search found nothing, so no cooldown, boost use
        // or packets follow.
        if (chosen == null) return;

        // only now that we're certain an event fires, consume the lucky boost
        if (boosted) {
            luckBoostedPlayers.remove(uuid);
            player.m_213846_(Component.m_237113_("§d✦ Lucky Boost consumed!"));
        }

        // The cooldown restarts at COOLDOWN_TICKS; the HUD sync passes 0 of 1, so the block bar
        // shows empty.
        spCooldown.put(uuid, COOLDOWN_TICKS);
        syncSingleHud(player, uuid, 0, 1);

        sendEventToPlayer(player, chosen);

        // chaos chain
        int chainPct = (ChaosConfig.ENABLE_CHAINS.get() ? ChaosConfig.CHAIN_CHANCE_PERCENT.get() : 0)
                + RuleEngine.chainBonus(ctx);
        // E.g. chains enabled at 10 percent plus a RuleEngine bonus of 5 give a 15 percent chance;
        // with chains disabled only the bonus counts.
        if (chainPct > 0 && Math.random() * 100 < chainPct) {
            // The chained event uses tier 0 with no mercy, and is skipped when it repeats the main
            // event's id.
            ChaosEvent chained = pick(null, 0, false, ctx);
            if (chained != null && !chained.getId().equals(chosen.getId()))
                sendEventToPlayer(player, chained);
        }

        // rule breaker proc notifications
        RuleEngine.notifyProcs(ctx, jackpot, mercy);

        // rule breaker post-event hooks
        RuleEngine.afterEvent(player.f_8924_, ctx, chosen);

        syncStats(player);
    }

    /* ----------------------------------------------------------------
     * Multiplayer fire — category vote, shared luck pool
     * ---------------------------------------------------------------- */

    private void fireForAll(MinecraftServer server, SharedChaosState state) {
        // The winning category vote, if any, restricts the pick, while luck, jackpot and mercy are
        // judged over the whole online list.
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;

        // category vote
        String winningCat = state.getWinningCategory();
        EventCategory forcedCat = null;
        if (winningCat != null) {
            // A name that isn't an EventCategory constant leaves forcedCat null, so the pick falls
            // back to the enabled categories.
            try { forcedCat = EventCategory.valueOf(winningCat); } catch (Exception ignored) {}
        }

        // determine boost tier – any player with a boost triggers it
        boolean anyBoosted = players.stream().anyMatch(p -> hasLuckBoost(p.m_20148_()));
        boolean jackpot    = RuleEngine.jackpotDue(players);
        boolean mercy      = RuleEngine.mercyDue(players);

        // One boosted player is enough to raise the tier for everyone.
        int tier = jackpot ? 2 : anyBoosted ? 1 : 0;

        // pick event first before consuming anyone's boost
        ChaosEvent chosen = pick(forcedCat, tier, mercy, players);
        if (chosen == null) return;

        // consume boosts only after we know an event will fire
        if (anyBoosted) {
            // Every boosted player loses their boost and is notified, even though one boost was
            // enough for the tier.
            players.stream()
                    .filter(p -> hasLuckBoost(p.m_20148_()))
                    .forEach(p -> {
                        luckBoostedPlayers.remove(p.m_20148_());
                        p.m_213846_(Component.m_237113_("§d✦ Lucky Boost consumed!"));
                    });
        }

        // clear all votes after firing
        new ArrayList<>(state.getCategoryVotes().keySet()).forEach(state::clearVote);

        // global cooldown
        state.setCooldown(COOLDOWN_TICKS);

        // broadcast
        for (ServerPlayer p : players) {
            // for invert controls, pass its duration to the client
            int invertDur = chosen.getEffect() == EffectType.INVERT_CONTROLS
                    ? (chosen.getDuration() > 0 ? chosen.getDuration() : 200) : 0;
            // The invert duration follows the same rule as sendEventToPlayer: the event's
            // duration, 200 ticks when none is set, or 0 for other effects.
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                    new TriggerEventPacket(chosen.getId(), invertDur));
        }

        // chaos chain
        int chainPct = (ChaosConfig.ENABLE_CHAINS.get() ? ChaosConfig.CHAIN_CHANCE_PERCENT.get() : 0)
                + RuleEngine.chainBonus(players);
        // Unlike the main event, the chained event always goes out with an invert duration of 0,
        // whatever its effect.
        if (chainPct > 0 && Math.random() * 100 < chainPct) {
            ChaosEvent chained = pick(null, 0, false, players);
            if (chained != null && !chained.getId().equals(chosen.getId())) {
                for (ServerPlayer p : new ArrayList<>(players))
                    NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                            new TriggerEventPacket(chained.getId(), 0));
            }
        }

        // rule breaker procs
        RuleEngine.notifyProcs(players, jackpot, mercy);

        // rule breaker post-event hooks
        RuleEngine.afterEvent(server, players, chosen);

        // stats sync for everyone
        for (ServerPlayer p : new ArrayList<>(players)) {
            syncStats(p);
        }

        // A final broadcast pushes the reset counters, the new cooldown and the cleared votes to
        // all clients.
        state.syncToAll(server);
    }

    //  helpers

    private static void sendEventToPlayer(ServerPlayer player, ChaosEvent event) {
        // For INVERT_CONTROLS, a duration of 0 or less becomes 200 ticks; other effects send 0.
        int invertDur = event.getEffect() == EffectType.INVERT_CONTROLS
                ? (event.getDuration() > 0 ? event.getDuration() : 200) : 0;
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new TriggerEventPacket(event.getId(), invertDur));
    }

    private void syncSingleHud(ServerPlayer player, UUID uuid, int current, int blockMax) {
        // E.g. 15 of 20 blocks gives 0.75, and progress is capped at 1; every caller in this class
        // passes a blockMax of at least 1.
        float bProg = Math.min(1f, (float) current / blockMax);
        int timeMax = RuleEngine.scaleThreshold(List.of(player), ChaosConfig.SECONDS_TO_TRIGGER.get()) * 20;
        // Time progress divides spTime by the scaled seconds converted to ticks; a non-positive
        // threshold reports 0 instead of dividing.
        float tProg = timeMax > 0 ? Math.min(1f, (float) spTime.getOrDefault(uuid, 0) / timeMax) : 0f;
        int cd = spCooldown.getOrDefault(uuid, 0);
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncProgressPacket(bProg, tProg, cd));
    }

    private void syncSingleHudPaused(ServerPlayer player, UUID uuid) {
        // Math.max keeps the divisor at 1 or more when the block threshold is disabled.
        float bProg = Math.min(1f, (float) spBlocks.getOrDefault(uuid, 0) / Math.max(1, RuleEngine.scaleThreshold(List.of(player), ChaosConfig.BLOCKS_TO_TRIGGER.get())));
        // block progress is sent for both bars, with a cooldown of -1
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncProgressPacket(bProg, bProg, -1));
    }

    private void syncStats(ServerPlayer player) {
        EventStatsTracker tracker = EventStatsTracker.get(player.f_8924_);
        // Copies the tracker's stats into a new map before building the packet.
        Map<String, Integer> stats = new HashMap<>(tracker.getStats(player.m_20148_()));
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncStatsPacket(stats, tracker.getTotalEvents(player.m_20148_()),
                        tracker.getUniqueEvents(player.m_20148_())));
    }

    /**
     * Shortcuts with an empty player context: a plain tier-0 pick and a tier-1 pick, both without
     * mercy.
     */
    private ChaosEvent pickWeighted(EventCategory forced) { return pick(forced, 0, false, List.of()); }
    private ChaosEvent pickRarePlus(EventCategory forced) { return pick(forced, 1, false, List.of()); }

    /**
     * Builds a candidate pool with parallel weights, then rolls once across the total weight.
     */
    private ChaosEvent pick(EventCategory forced, int tier, boolean noNegative,
                            Collection<ServerPlayer> ctx) {
        List<ChaosEvent> pool    = new ArrayList<>();
        List<Double>     weights = new ArrayList<>();

        List<String> disabled = ChaosConfig.DISABLED_EVENTS.get()
                .stream().map(Object::toString).toList();
        RuleEngine.Flags flags = RuleEngine.flags(ctx);

        for (ChaosEvent e : ChaosEventRegistry.ALL_EVENTS) {
            if (disabled.contains(e.getId()))                                                continue;
            if (forced != null && e.getCategory() != forced)                                 continue;
            if (forced == null && !ChaosConfig.isCategoryEnabled(e.getCategory()))           continue;
            // Tier 1 keeps only events whose rarity base weight is at most RARE's; tier 2
            // additionally caps it at EPIC's.
            if (tier >= 1 && e.getRarity().getBaseWeight() > EventRarity.RARE.getBaseWeight())  continue;
            if (tier >= 2 && e.getRarity().getBaseWeight() > EventRarity.EPIC.getBaseWeight())  continue;
            if (noNegative && e.getCategory() == EventCategory.NEGATIVE)                     continue;

            // The final weight multiplies base weight, the configured rarity multiplier and
            // RuleEngine's per-event factor, so any zero or negative factor drops the event.
            double w = e.getRarity().getBaseWeight()
                    * ChaosConfig.getRarityWeight(e.getRarity())
                    * RuleEngine.weightMult(flags, e);

            if (w <= 0) continue;
            pool.add(e); weights.add(w);
        }

        if (pool.isEmpty()) {
            // An empty pool relaxes one restriction per call: tier steps down first, then mercy is
            // dropped, then the forced category; only when nothing is left to relax does it return
            // null, which also ends the recursion.
            if (tier > 0)    return pick(forced, tier - 1, noNegative, ctx);
            if (noNegative)  return pick(forced, 0, false, ctx);
            if (forced != null) return pick(null, 0, false, ctx);
            return null;
        }

        double total = weights.stream().mapToDouble(Double::doubleValue).sum();
        // E.g. weights 10, 5 and 5 give a total of 20; a roll of 12 passes the first cumulative
        // sum of 10, stops at 15 and picks the second event.
        double roll  = Math.random() * total;
        double cum   = 0;
        for (int i = 0; i < pool.size(); i++) {
            cum += weights.get(i);
            if (roll <= cum) return pool.get(i);
        }
        // Reached only if rounding leaves the roll above the last cumulative sum; the last event
        // is returned then.
        return pool.get(pool.size() - 1);
    }
}
