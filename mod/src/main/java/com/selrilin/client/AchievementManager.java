/*
 * Client-side store of achievement unlocks, plus a queue that shows one toast at a time.
 * Definitions live in ALL and are indexed by id in BY_ID. Hooks such as onEventReceived,
 * onMinigameScore and onLuckEarned compare counts against thresholds and call unlock. unlock
 * records an id once and appends its definition to toastQueue, and update merges a whole set of
 * ids the same way. Each tick() call moves the next queued toast into the display slot, counts it
 * down and advances its fade-in value, which the renderer reads through the three getters. All
 * state is static and lasts for the lifetime of the loaded class.
 */
package com.selrilin.client;

import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Manages achievements. Tracks unlock state and queues in-game toast notifications.
 */
public class AchievementManager {

    // ── Achievement Definition ─────────────────────────────────────────────
    public record Achievement(
        String id,
        String title,
        String description,
        Item   icon,
        int    tier        // 0=bronze, 1=silver, 2=gold, 3=diamond
    ) {}

    // ── Registry ───────────────────────────────────────────────────────────
    public static final List<Achievement> ALL = List.of(
        // Events triggered
        new Achievement("first_event",       "Chaos Awakens",    "Trigger your first event",                Items.f_42688_,           0),
        new Achievement("events_10",         "Getting Warmed Up","Trigger 10 events",                       Items.f_42613_,           0),
        new Achievement("events_50",         "Chaos Addict",     "Trigger 50 events",                       Items.f_42585_,           1),
        new Achievement("events_100",        "Chaos Champion",   "Trigger 100 events",                      Items.f_42686_,           2),
        new Achievement("events_500",        "Lord of Chaos",    "Trigger 500 events",                      Items.f_42104_,           3),

        // Rarity
        new Achievement("first_rare",        "Something Rare",   "Get a Rare event",                        Items.f_42534_,           0),
        new Achievement("first_epic",        "Epic Moment",      "Get an Epic event",                       Items.f_151049_,          1),
        new Achievement("first_legendary",   "Legendary!",       "Get a Legendary event",                   Items.f_42417_,           2),
        new Achievement("first_mythic",      "MYTHIC!!!",        "Get a Mythic event",                      Items.f_42686_,           3),

        // Category
        new Achievement("chaos_10",          "Chaos Enjoyer",    "Trigger 10 Chaos events",                 Items.f_42767_,           1),
        new Achievement("negative_10",       "Glutton for Pain", "Trigger 10 Negative events",              Items.f_41951_,           0),
        new Achievement("positive_10",       "Lucky Duck",       "Trigger 10 Positive events",              Items.f_42436_,           0),

        // Minigames
        new Achievement("first_minigame",    "Arcade Rookie",    "Play a minigame for the first time",      Items.f_41984_,           0),
        new Achievement("snake_10",          "Hungry Snake",     "Score 10 in Snake",                       Items.f_42410_,           0),
        new Achievement("snake_30",          "Snek Master",      "Score 30 in Snake",                       Items.f_42436_,           1),
        new Achievement("tetris_500",        "Block Stacker",    "Score 500 in Tetris",                     Items.f_41995_,           0),
        new Achievement("tetris_2000",       "Tetris God",       "Score 2000 in Tetris",                    Items.f_42415_,           2),
        new Achievement("dino_200",          "Little Runner",    "Run 200m in Dino Run",                    Items.f_42463_,           0),
        new Achievement("dino_1000",         "Speed Dino",       "Run 1000m in Dino Run",                   Items.f_42475_,           2),

        // Luck
        new Achievement("first_luck",        "Lucky Star",       "Earn your first Luck point",              Items.f_42648_,           0),
        new Achievement("luck_50",           "Fortune Favours",  "Accumulate 50 Luck points",               Items.f_42616_,           1),
        new Achievement("first_boost",       "Boosted!",         "Use a Lucky Boost",                       Items.f_42437_,           2),

        // Interaction
        new Achievement("chain_event",       "Chain Reaction",   "Trigger a chain event",                   Items.f_42026_,           1),
        new Achievement("journal_open",      "Historian",        "Open the Event Journal",                  Items.f_42517_,           0),
        new Achievement("all_categories",    "Collector",        "See all 4 event categories",              Items.f_42009_,           1),
        new Achievement("unique_50",         "Event Scholar",    "Discover 50 unique events",               Items.f_42774_,           2),
        new Achievement("unique_100",        "Chaos Librarian",  "Discover 100 unique events",              Items.f_41997_,           3)
    );

    /**
     * Built once from ALL in the static block below; if two entries shared an id, the later one
     * would win because put overwrites.
     */
    public static final Map<String, Achievement> BY_ID;
    static {
        Map<String, Achievement> byId = new HashMap<>();
        for (Achievement a : ALL) byId.put(a.id(), a);
        BY_ID = Collections.unmodifiableMap(byId);
    }

    // ── State ──────────────────────────────────────────────────────────────
    private static final Set<String> unlocked = new HashSet<>();
    /**
     * FIFO queue: tick() takes from index 0, and unlock and update append to the end.
     */
    private static final List<Achievement> toastQueue = new ArrayList<>();
    private static Achievement currentToast  = null;
    /**
     * Counts down from TOAST_DURATION; the renderer uses values under 15 to slide the toast out.
     */
    private static int toastTicksLeft     = 0;
    /**
     * Rises by 0.12 per tick and is capped at 1, so fade-in completes on the 9th tick (0.96 after
     * 8 ticks, then 1.0).
     */
    private static float toastAnim         = 0f;
    private static final int TOAST_DURATION  = 80;

    // Categories seen
    private static final Set<String> seenCategories = new HashSet<>();

    // ── API ────────────────────────────────────────────────────────────────

    /** Merges a synced set of unlocks, queueing a toast for each newly unlocked achievement */
    public static void update(Set<String> newUnlocked) {
        // Already-unlocked ids are skipped, so a resync does not repeat toasts. An id missing from
        // BY_ID is still stored and counted by getUnlockedCount, but it queues no toast.
        for (String id : newUnlocked) {
            if (!unlocked.contains(id)) {
                unlocked.add(id);
                Achievement a = BY_ID.get(id);
                if (a != null) {
                    toastQueue.add(a);
                }
            }
        }
    }

    /** Unlocks an achievement once and queues its toast */
    public static void unlock(String id) {
        // Repeat calls do nothing, so the hooks below can recheck every threshold on every event
        // without queuing duplicate toasts.
        if (unlocked.contains(id)) return;
        unlocked.add(id);
        Achievement a = BY_ID.get(id);
        if (a != null) {
            toastQueue.add(a);
        }
    }

    public static boolean isUnlocked(String id) { return unlocked.contains(id); }
    /**
     * A read-only view, not a copy, so it reflects unlocks made after it is returned.
     */
    public static Set<String> getUnlocked() { return Collections.unmodifiableSet(unlocked); }
    public static int getUnlockedCount() { return unlocked.size(); }

    // ── Per-event hooks ────────────────────────────────────────────────────

    public static void onEventReceived(String eventId, String category, String rarity) {
        // Example: a synced total of 9 gives total 10, which unlocks events_10 on this call.
        int total = ClientStatsCache.getTotalEvents() + 1; // this event is not in the synced stats yet

        // Fires only when the synced total is 0, that is, on the very first event.
        if (total == 1)    unlock("first_event");
        if (total >= 10)   unlock("events_10");
        if (total >= 50)   unlock("events_50");
        if (total >= 100)  unlock("events_100");
        if (total >= 500)  unlock("events_500");

        // Values without a case, such as a common rarity, unlock nothing. A null rarity would
        // throw NullPointerException in the string switch.
        switch (rarity) {
            case "RARE"      -> unlock("first_rare");
            case "EPIC"      -> unlock("first_epic");
            case "LEGENDARY" -> unlock("first_legendary");
            case "MYTHIC"    -> unlock("first_mythic");
        }

        // Held only in memory and filled from events received since the class was loaded. Any four
        // distinct category strings meet the threshold.
        seenCategories.add(category);
        if (seenCategories.size() >= 4) unlock("all_categories");

        // Uses the cached unique count exactly as synced.
        int unique = ClientStatsCache.getUniqueEvents();
        if (unique >= 50)  unlock("unique_50");
        if (unique >= 100) unlock("unique_100");

        // Rebuilt on every call by summing each event id's synced count under its registry
        // category name; ids not in ChaosEventRegistry are skipped. Example: CHAOS events with
        // counts 4 and 5, plus this CHAOS event, give 10 and unlock chaos_10.
        Map<String, Integer> catTotal = new HashMap<>();
        ClientStatsCache.getStats().forEach((id, count) -> {
            ChaosEvent event = ChaosEventRegistry.BY_ID.get(id);
            if (event != null) catTotal.merge(event.getCategory().name(), count, Integer::sum);
        });
        // The category argument must match the enum name spelling, e.g. "CHAOS", to merge into the
        // same key.
        catTotal.merge(category, 1, Integer::sum); // this event is not in the synced stats yet
        if (catTotal.getOrDefault("CHAOS", 0) >= 10)    unlock("chaos_10");
        if (catTotal.getOrDefault("NEGATIVE", 0) >= 10) unlock("negative_10");
        if (catTotal.getOrDefault("POSITIVE", 0) >= 10) unlock("positive_10");
    }

    public static void onJournalOpened() { unlock("journal_open"); }

    public static void onMinigamePlayed() { unlock("first_minigame"); }

    /**
     * Unknown game names do nothing. A single high score can unlock both tiers: snake 30 unlocks
     * snake_10, then snake_30, queuing two toasts in that order.
     */
    public static void onMinigameScore(String game, int score) {
        switch (game) {
            case "snake" -> { if (score >= 10) unlock("snake_10"); if (score >= 30) unlock("snake_30"); }
            case "tetris" -> { if (score >= 500) unlock("tetris_500"); if (score >= 2000) unlock("tetris_2000"); }
            case "dino"  -> { if (score >= 200) unlock("dino_200"); if (score >= 1000) unlock("dino_1000"); }
        }
    }

    public static void onLuckEarned(int amount, int total) {
        // The two checks are independent, so a call with amount 0 and total 50 unlocks luck_50
        // without first_luck.
        if (amount > 0) unlock("first_luck");
        if (total >= 50) unlock("luck_50");
    }

    public static void onBoostUsed() { unlock("first_boost"); }
    public static void onChainEvent() { unlock("chain_event"); }

    // ── Toast tick ─────────────────────────────────────────────────────────

    public static void tick() {
        // At most one toast is shown at a time; a new one is taken only once the slot is empty.
        if (currentToast == null && !toastQueue.isEmpty()) {
            currentToast = toastQueue.remove(0);
            toastTicksLeft  = TOAST_DURATION;
            toastAnim       = 0f;
        }

        if (currentToast != null) {
            // The first decrement happens on the same call that loads the toast, so each toast
            // lasts exactly 80 calls: it starts at 80 and is cleared when it reaches 0.
            toastTicksLeft--;
            toastAnim = Math.min(1f, toastAnim + 0.12f);
            if (toastTicksLeft <= 0) {
                // The next queued toast starts on the following call, not on this one.
                currentToast = null;
                toastAnim    = 0f;
            }
        }
    }

    public static Achievement getCurrentToast()  { return currentToast; }
    public static float getToastAnim()            { return toastAnim; }
    public static int   getToastTicksLeft()        { return toastTicksLeft; }
}
