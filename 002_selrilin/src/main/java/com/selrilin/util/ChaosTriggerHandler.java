/*
 * Decides when a random chaos event fires and which one, counting block breaks and server ticks.
 * With two or more players online, progress, pause, cooldown and category votes live in the shared
 * SharedChaosState, and one event goes to every player; with fewer, per-UUID maps in this instance
 * count blocks, ticks and cooldown for each player. Either path ends in a weighted pick from
 * ChaosEventRegistry, a TriggerEventPacket to clients, an optional chained second event, and
 * progress and stats packets. The pause and luck-boost sets are static and wrapped for
 * synchronized access, so every handler instance sees the same entries.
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

import java.util.ArrayList;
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

public class ChaosTriggerHandler {

    private final Map<UUID, Integer> playerCooldown = new HashMap<>();

    // ── Paused / Luck-Boost state ─────────────────────────────────────────────
    private static final Set<UUID> pausedPlayers    = Collections.synchronizedSet(new HashSet<>());
    /**
     * A boost stays in this set until an event fires for the player, or in multiplayer until an
     * event fires while they are online, and is removed at that point.
     */
    private static final Set<UUID> luckBoostedPlayers = Collections.synchronizedSet(new HashSet<>());

    private static final int COOLDOWN_TICKS = 100; // 5 s

    // ── Accessors ─────────────────────────────────────────────────────────────

    public static void setPaused(UUID playerId, boolean paused) {
        if (paused) pausedPlayers.add(playerId);
        else        pausedPlayers.remove(playerId);
    }

    public static boolean isPausedFor(UUID playerId) {
        return pausedPlayers.contains(playerId);
    }

    /**
     * Adding an already boosted player changes nothing, so boosts do not stack.
     */
    public static void activateLuckBoost(UUID playerId) {
        luckBoostedPlayers.add(playerId);
    }

    public static boolean hasLuckBoost(UUID playerId) {
        return luckBoostedPlayers.contains(playerId);
    }

    // ── BREAK blocks ──────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Anything that is not a ServerPlayer is ignored, so progress is only counted on the
        // server side.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!ChaosConfig.ENABLE_EVENTS.get()) return;
        if (SetEventsBlockedPacket.isBlocked(player.m_20148_())) return;

        MinecraftServer server = player.f_8924_;
        int onlineCount = server.m_6846_().m_11309_();
        // The mode is worked out again on every break from the current online count, so a join or
        // leave switches between shared and per-player counting at once, while the per-player maps
        // keep their values.
        boolean mpMode  = onlineCount >= 2;

        if (mpMode) {
            SharedChaosState state = SharedChaosState.get(server);
            state.setMultiplayerMode(true);
            // Breaks during a global pause or the post-event cooldown are not counted at all.
            if (state.isGloballyPaused() || state.isOnCooldown()) return;

            int blocksThreshold = ChaosConfig.BLOCKS_TO_TRIGGER.get();
            // A threshold of 0 or less turns block triggering off.
            if (blocksThreshold <= 0) return;

            String dim = player.m_9236_().m_46472_().m_135782_().toString();
            if (ChaosConfig.DIMENSION_BLACKLIST.get().contains(dim)) return;

            // All players add to one shared counter: with a threshold of 50, three players
            // breaking 20, 20 and 10 blocks fire one event on the 50th break.
            state.addBlocks(1.0);

            if (state.getBlocksBroken() >= blocksThreshold) {
                // Both counters reset together, so the timer does not fire again right after a
                // block-triggered event.
                state.resetBlocks();
                state.resetTime();
                fireForAll(server, state);
            } else {
                // Below the threshold, every counted break pushes the shared state to all players.
                state.syncToAll(server);
            }
        } else {
            handleSinglePlayer(player, true);
        }
    }

    // ── TIME accumulation ─────────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!ChaosConfig.ENABLE_EVENTS.get()) return;
        if (SetEventsBlockedPacket.isBlocked(player.m_20148_())) return;

        MinecraftServer server = player.f_8924_;
        int onlineCount = server.m_6846_().m_11309_();
        boolean mpMode  = onlineCount >= 2;

        playerCooldown.merge(player.m_20148_(), 0, (old, delta) -> Math.max(0, old - 1));

        if (mpMode) {
            SharedChaosState state = SharedChaosState.get(server);
            state.setMultiplayerMode(true);
            // Only the player with the lowest UUID drives the shared timer
            UUID lowestUUID = server.m_6846_().m_11314_().stream()
                    .map(Entity::m_20148_)
                    .min(UUID::compareTo).orElse(null);
            // This handler runs for each online player's tick, so without this gate the shared
            // timer would advance once per player per tick; gating on one UUID makes it advance
            // once per server tick.
            if (!player.m_20148_().equals(lowestUUID)) return;

            // tickCooldown runs before the pause and cooldown gate below, so it is called even
            // during a global pause.
            state.tickCooldown();
            // This sends one sync per second whenever either counter sits on a multiple of 20.
            if (state.getTimeTicks() % 20 == 0 || state.getCooldownTicks() % 20 == 0)
                state.syncToAll(server);

            if (state.isGloballyPaused() || state.isOnCooldown()) return;

            int secondsThreshold = ChaosConfig.SECONDS_TO_TRIGGER.get();
            if (secondsThreshold <= 0) return;

            state.tickTime();
            if (state.getTimeTicks() % 20 == 0) state.syncToAll(server);
            // With SECONDS_TO_TRIGGER at 60, the event fires on the 1200th counted tick; ticks
            // spent paused or on cooldown are never counted.
            if (state.getTimeTicks() >= secondsThreshold * 20) {
                state.resetTime();
                state.resetBlocks(); // Keep blocks in sync
                fireForAll(server, state);
            }
        } else {
            handleSinglePlayer(player, false);
        }
    }

    // ── Single-player logic ───────────────────────────────────────────────────

    private final Map<UUID, Integer> spBlocks   = new HashMap<>();
    private final Map<UUID, Integer> spTime     = new HashMap<>();
    private final Map<UUID, Integer> spCooldown = new HashMap<>();

    private void handleSinglePlayer(ServerPlayer player, boolean isBlockEvent) {
        UUID uuid = player.m_20148_();

        if (isBlockEvent) {
            // Block breaks are where the shared multiplayer flag is cleared again once fewer than
            // two players are online.
            SharedChaosState.get(player.f_8924_).setMultiplayerMode(false);

            int cd = spCooldown.getOrDefault(uuid, 0);
            // Cooldown is checked before the pause; blocks broken during either are not counted.
            if (cd > 0) return;

            int blocksThreshold = ChaosConfig.BLOCKS_TO_TRIGGER.get();
            if (blocksThreshold <= 0) return;

            String dim = player.m_9236_().m_46472_().m_135782_().toString();
            if (ChaosConfig.DIMENSION_BLACKLIST.get().contains(dim)) return;
            if (isPausedFor(uuid)) return;

            // merge stores 1 on a player's first break and adds 1 after that, returning the new
            // total.
            int broken = spBlocks.merge(uuid, 1, Integer::sum);

            if (broken >= blocksThreshold) {
                spBlocks.put(uuid, 0);
                spTime.put(uuid, 0);
                fireSingle(player);
            } else {
                syncSingleHud(player, uuid, broken, blocksThreshold);
            }
        } else {
            // This runs every tick before the pause check, so the cooldown drains even while
            // paused: an absent entry becomes 0, 100 becomes 99, and 0 stays 0.
            spCooldown.merge(uuid, 0, (old, delta) -> Math.max(0, old - 1));
            int cd = spCooldown.getOrDefault(uuid, 0);

            if (isPausedFor(uuid)) {
                // Sync the HUD once every 20 ticks; the timer stands still while paused
                if (player.f_19797_ % 20 == 0) {
                    syncSingleHudPaused(player, uuid);
                }
                return;
            }
            if (cd > 0) return;

            int secondsThreshold = ChaosConfig.SECONDS_TO_TRIGGER.get();
            if (secondsThreshold <= 0) return;

            String dim = player.m_9236_().m_46472_().m_135782_().toString();
            if (ChaosConfig.DIMENSION_BLACKLIST.get().contains(dim)) return;

            // Time counts only while the player is unpaused, off cooldown and outside blacklisted
            // dimensions.
            int ticks = spTime.merge(uuid, 1, Integer::sum);

            // Sync HUD every 20 ticks
            if (ticks % 20 == 0) {
                int broken    = spBlocks.getOrDefault(uuid, 0);
                // The block bar's denominator is kept at least 1 when block triggering is turned
                // off.
                int blocksMax = Math.max(1, ChaosConfig.BLOCKS_TO_TRIGGER.get());
                syncSingleHud(player, uuid, broken, blocksMax);
            }

            if (ticks >= secondsThreshold * 20) {
                spTime.put(uuid, 0);
                spBlocks.put(uuid, 0); // Reset blocks too
                fireSingle(player);
            }
        }
    }

    /**
     * Picks and sends an event to one player, then starts that player's cooldown; if no event can
     * be picked, nothing is sent, the boost is kept and no cooldown starts.
     */
    private void fireSingle(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        String dim = player.m_9236_().m_46472_().m_135782_().toString();
        if (ChaosConfig.DIMENSION_BLACKLIST.get().contains(dim)) return;

        boolean boosted = hasLuckBoost(uuid);
        // A boosted pick is limited to RARE and rarer events, and falls back to the normal pool if
        // that set is empty.
        ChaosEvent chosen = boosted ? pickRarePlus(null) : pickWeighted(null);
        if (chosen == null) return;

        if (boosted) {
            luckBoostedPlayers.remove(uuid);
            player.m_213846_(Component.m_237113_("§d✦ Lucky Boost consumed!"));
        }

        // The cooldown starts only after a successful pick; the caller has already reset the
        // counters.
        spCooldown.put(uuid, COOLDOWN_TICKS);
        sendEventToPlayer(player, chosen);

        // Chain event
        if (ChaosConfig.ENABLE_CHAINS.get()
                && Math.random() * 100.0 < ChaosConfig.CHAIN_CHANCE_PERCENT.get()) {
            ChaosEvent chained = pickWeighted(null);
            if (chained != null && !chained.getId().equals(chosen.getId()))
                sendEventToPlayer(player, chained);
        }
        // Sends the player's current tracker totals to the client after the events go out.
        syncStats(player);
    }

    // ── Multiplayer trigger ────────────────────────────────────────────────────

    private void fireForAll(MinecraftServer server, SharedChaosState state) {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;

        // If the winning category name matches no EventCategory constant, valueOf throws; the
        // exception is swallowed and the pick falls back to the categories enabled in config.
        String winningCat = state.getWinningCategory();
        EventCategory forcedCat = null;
        if (winningCat != null) {
            try { forcedCat = EventCategory.valueOf(winningCat); } catch (Exception ignored) {}
        }

        // One boosted online player upgrades the pick for everyone, and every boosted online
        // player's boost is then consumed together.
        boolean anyBoosted = players.stream().anyMatch(p -> hasLuckBoost(p.m_20148_()));
        final ChaosEvent chosen = anyBoosted ? pickRarePlus(forcedCat) : pickWeighted(forcedCat);
        if (chosen == null) return;

        if (anyBoosted) {
            players.stream().filter(p -> hasLuckBoost(p.m_20148_())).forEach(p -> {
                luckBoostedPlayers.remove(p.m_20148_());
                p.m_213846_(Component.m_237113_("§d✦ Lucky Boost consumed!"));
            });
        }

        // Votes are cleared and the shared cooldown is set only after an event has been picked.
        var votedCategories = new ArrayList<>(state.getCategoryVotes().keySet());
        votedCategories.forEach(state::clearVote);
        state.setCooldown(COOLDOWN_TICKS);

        for (ServerPlayer p : players) {
            int invertDur = 0;
            // Only INVERT_CONTROLS events carry a duration, which defaults to 200 when the event's
            // own is 0 or less; every other event sends 0.
            if (chosen.getEffect() == EffectType.INVERT_CONTROLS)
                invertDur = chosen.getDuration() > 0 ? chosen.getDuration() : 200;
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new TriggerEventPacket(chosen.getId(), invertDur));
        }

        // Chain event for MP
        if (ChaosConfig.ENABLE_CHAINS.get()
                && Math.random() * 100.0 < ChaosConfig.CHAIN_CHANCE_PERCENT.get()) {
            // The chained event is drawn from the unrestricted weighted pool and sent to every
            // online player.
            ChaosEvent chained = pickWeighted(null);
            if (chained != null && !chained.getId().equals(chosen.getId())) {
                for (ServerPlayer p : new ArrayList<>(players))
                    NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                            new TriggerEventPacket(chained.getId(), 0));
            }
        }

        for (ServerPlayer p : new ArrayList<>(players)) {
            // Only the main event is recorded for each player, and then each player's stats are
            // sent again.
            EventStatsTracker.get(server).record(p.m_20148_(), chosen.getId());
            syncStats(p);
        }
        // A final sync pushes the reset counters and the new cooldown to everyone.
        state.syncToAll(server);
    }

    // ── Utility methods ───────────────────────────────────────────────────────

    private static void sendEventToPlayer(ServerPlayer player, ChaosEvent event) {
        // Sends to this one player only; the single-player path uses it for both the main and the
        // chained event.
        int invertDur = 0;
        if (event.getEffect() == EffectType.INVERT_CONTROLS)
            invertDur = event.getDuration() > 0 ? event.getDuration() : 200;
        final int finalInvertDur = invertDur;
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new TriggerEventPacket(event.getId(), finalInvertDur));
    }

    private void syncSingleHud(ServerPlayer player, UUID uuid, int current, int blockMax) {
        // For example, 7 of 20 blocks gives 0.35, and the bar is capped at 1.0.
        float bProg = Math.min(1.0f, (float) current / blockMax);
        int timeMax  = ChaosConfig.SECONDS_TO_TRIGGER.get() * 20;
        // A time threshold of 0 or less reports 0 time progress rather than dividing by zero.
        float tProg  = timeMax > 0 ? Math.min(1.0f, (float) spTime.getOrDefault(uuid, 0) / timeMax) : 0f;
        int cd       = spCooldown.getOrDefault(uuid, 0);
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncProgressPacket(bProg, tProg, cd));
    }

    private void syncSingleHudPaused(ServerPlayer player, UUID uuid) {
        // While paused, the same block fraction fills both progress slots, and -1 goes in the
        // cooldown slot.
        float bProg = Math.min(1.0f,
                (float) spBlocks.getOrDefault(uuid, 0) / Math.max(1, ChaosConfig.BLOCKS_TO_TRIGGER.get()));
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncProgressPacket(bProg, bProg, -1));
    }

    private void syncStats(ServerPlayer player) {
        EventStatsTracker tracker = EventStatsTracker.get(player.f_8924_);
        // The tracker's map is copied, so the packet holds its own map.
        Map<String, Integer> stats = new HashMap<>(tracker.getStats(player.m_20148_()));
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncStatsPacket(stats,
                        tracker.getTotalEvents(player.m_20148_()),
                        tracker.getUniqueEvents(player.m_20148_())));
    }

    // ── Weighted picker ───────────────────────────────────────────────────────

    private ChaosEvent pickWeighted(EventCategory forced) {
        return pick(forced, false);
    }

    private ChaosEvent pickRarePlus(EventCategory forced) {
        return pick(forced, true);
    }

    /**
     * Builds a pool of eligible events, each weighted by baseWeight times the configured rarity
     * multiplier, and draws one in proportion to its weight.
     */
    private ChaosEvent pick(EventCategory forced, boolean rarePlus) {
        List<ChaosEvent>  pool    = new ArrayList<>();
        List<Double>      weights = new ArrayList<>();
        List<String>      disabled = ChaosConfig.DISABLED_EVENTS.get().stream()
                .map(Object::toString).toList();
        for (ChaosEvent e : ChaosEventRegistry.ALL_EVENTS) {
            // Disabled ids are compared as strings.
            if (disabled.contains(e.getId())) continue;
            // A forced category overrides the config's category switches; without one, disabled
            // categories are skipped.
            if (forced != null && e.getCategory() != forced) continue;
            if (forced == null && !ChaosConfig.isCategoryEnabled(e.getCategory())) continue;
            // Rare-plus keeps the events whose base weight is at most RARE's 13.0, which are RARE,
            // EPIC, LEGENDARY and MYTHIC.
            if (rarePlus && e.getRarity().getBaseWeight() > EventRarity.RARE.getBaseWeight())
                continue;
            double w = e.getRarity().getBaseWeight()
                    * ChaosConfig.getRarityWeight(e.getRarity());
            // A configured multiplier of 0 removes that rarity entirely.
            if (w <= 0) continue;
            pool.add(e);
            weights.add(w);
        }

        if (pool.isEmpty()) {
            // Already the unrestricted pick: nothing left to fall back to
            if (forced == null && !rarePlus) return null;
            // An empty forced or rare-plus pool falls back once to the unrestricted pick; the
            // recursion stops there because that call returns null when its own pool is empty.
            return pick(null, false);
        }

        double total = weights.stream().mapToDouble(Double::doubleValue).sum();
        // With one event each of RARE 13, EPIC 6, LEGENDARY 2.5 and MYTHIC 0.5 at multiplier 1,
        // the total is 22; a roll of 15 passes the running sum of 13 and stops at 19, picking
        // EPIC.
        double roll  = Math.random() * total;
        double cum   = 0.0;
        for (int i = 0; i < pool.size(); i++) {
            cum += weights.get(i);
            if (roll <= cum) return pool.get(i);
        }
        // Reached only if rounding leaves the roll above the last running sum; the last event is
        // returned then instead of null.
        return pool.get(pool.size() - 1);
    }
}
