/*
 * Checks that five SavedData survive the host's rejoin and that login pushes saved luck, stats and
 * locations to the client caches. Before each test, play writes known values into every tracker.
 * The first test saves each into a fresh CompoundTag with m_7176_, rejoins, and compares the
 * reloaded instance's tag with that one. The second empties the client caches first, so only the
 * login can refill them.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import com.selrilin.client.ClientEventLocations;
import com.selrilin.client.ClientLuckCache;
import com.selrilin.client.ClientStatsCache;
import com.selrilin.rulebreaker.ChaosRule;
import com.selrilin.rulebreaker.RuleTracker;
import com.selrilin.util.EventLocationTracker;
import com.selrilin.util.EventStatsTracker;
import com.selrilin.util.LuckTracker;
import com.selrilin.util.SharedChaosState;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The SavedData survive the host's rejoin (save, then load), and login sends the saved state (chat: MessengerTest). */
class SavedDataTest {
    static Main game;
    static MinecraftServer server;
    static UUID id;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        Game.run(game, "tick 1");
        server = game.server;
        id = game.player.m_20148_();
    }

    /** Luck, a high score, event counts, a location, owned and enabled rules, shared counters. */
    @BeforeEach
    void play() {
        // play runs before both tests, so values build up: luck gains 37 and wool_bundle two
        // records each time.
        LuckTracker.get(server).addLuck(id, 37);
        LuckTracker.get(server).reportScore(id, "dino", 80);
        EventStatsTracker.get(server).record(id, "wool_bundle");
        EventStatsTracker.get(server).record(id, "wool_bundle");
        EventLocationTracker.get(server).record("wool_bundle", "NEUTRAL", "COMMON", 1.5, 65, -2,
                "minecraft:overworld", "Player", 100L);
        RuleTracker rules = RuleTracker.get(server);
        rules.grant(id, ChaosRule.LUCKY_CHARM);
        rules.grant(id, ChaosRule.ECHO);
        // Toggling ECHO after the grant gives an owned rule whose state differs from
        // LUCKY_CHARM's, so both states must round-trip.
        rules.toggle(id, ChaosRule.ECHO);
        // Set directly, so a per-player counter outside grant and toggle is saved too.
        rules.data(id).negStreak = 2;
        SharedChaosState shared = SharedChaosState.get(server);
        shared.addBlocks(7);
        shared.setCooldown(40);
        // A vote from a random UUID; the rejoin must drop it, as the last assert checks.
        shared.addPauseVote(UUID.randomUUID());
    }

    @Test
    void eachSavedDataLoadsBackWhatItSavedAcrossRejoin() {
        // Keyed by each SavedData's name, with suppliers so the same lookup can return a new
        // instance after the rejoin.
        Map<String, Supplier<SavedData>> all = new LinkedHashMap<>();
        all.put("selrilin_luck", () -> LuckTracker.get(server));
        all.put("selrilin_stats", () -> EventStatsTracker.get(server));
        all.put("selrilin_event_locations", () -> EventLocationTracker.get(server));
        all.put("selrilin_rules", () -> RuleTracker.get(server));
        all.put("selrilin_shared", () -> SharedChaosState.get(server));
        Map<String, SavedData> before = new LinkedHashMap<>();
        Map<String, CompoundTag> saved = new LinkedHashMap<>();
        all.forEach((name, get) -> {
            before.put(name, get.get());
            // Each tag is written into its own fresh CompoundTag, so nothing carries over between
            // entries.
            saved.put(name, get.get().m_7176_(new CompoundTag()));
        });

        Game.run(game, "rejoin");

        all.forEach((name, get) -> {
            // A different instance shows the data were loaded again, and an equal tag shows the
            // load restored all that was saved.
            assertNotSame(before.get(name), get.get(), name + " was not loaded again");
            assertEquals(saved.get(name), get.get().m_7176_(new CompoundTag()), name);
        });
        assertFalse(SharedChaosState.get(server).isGloballyPaused(), "pause votes are not saved");
    }

    @Test
    void loginSendsTheSavedLuckStatsAndLocations() {
        // Zeroes the client caches so values that match after the rejoin can only have come from
        // the login.
        ClientLuckCache.update(0, 0, false, 0);
        ClientStatsCache.update(Map.of(), 0, 0);
        ClientEventLocations.update(List.of());

        Game.run(game, "rejoin");

        assertEquals(LuckTracker.get(server).getLuck(id), ClientLuckCache.getTotalLuck());
        assertEquals(EventStatsTracker.get(server).getStats(id), ClientStatsCache.getStats());
        assertEquals(EventLocationTracker.get(server).getLocations(), ClientEventLocations.getAll());
    }
}
