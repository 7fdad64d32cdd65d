/*
 * Exercises the chaos loop on one booted game. Broken blocks, elapsed seconds and a key trigger
 * events, and with the GUI on a roulette screen shows first. Other tests cover queued events,
 * single event effects, category and event filters, and the blacklist and cooldown rules. Before
 * each test the GUI is on, chains are off, the seconds trigger is zero and 200 ticks pass, then
 * the captured output is drained. Results are read two ways: the server's event total for the
 * player's id, and the marker lines counted in the printed output.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.selrilin.client.AchievementManager;
import com.selrilin.client.ClientChaosHandler;
import com.selrilin.config.ChaosConfig;
import com.selrilin.events.ChaosEventExecutor;
import com.selrilin.gui.RouletteScreen;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.registry.EventCategory;
import com.selrilin.util.EventStatsTracker;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChaosLoopTest {

    private static Main game;
    private static UUID id;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        id = game.player.m_20148_();
    }

    @BeforeEach
    void settle() {
        ChaosConfig.ENABLE_GUI.set(true);
        ChaosConfig.ENABLE_CHAINS.set(false);
        ChaosConfig.SECONDS_TO_TRIGGER.set(0);
        Game.run(game, "tick 200"); // a showing roulette closes, the cooldown runs out
        // Draining here means ran() later counts only lines the test itself caused.
        Game.output();
    }

    /**
     * The server-side total for this player; tests compare it before and after their actions.
     */
    private static int total() { return EventStatsTracker.get(game.server).getTotalEvents(id); }

    /**
     * Limit -1 keeps trailing empty pieces, so n markers always give n+1 pieces. For example,
     * "a[SelriLin] §f" splits into "a" and "", giving 1; without the limit that trailing marker
     * would count as 0.
     */
    private static int ran(String out) { return out.split("\\[SelriLin\\] §f", -1).length - 1; }

    @Test
    void blocksAndSecondsSpinTheRouletteAndTheServerRunsTheEvent() {
        // Set after settle, so the seconds trigger is live only for this test; the final 450 ticks
        // depend on it.
        ChaosConfig.SECONDS_TO_TRIGGER.set(20);
        int before = total();
        // One tick after the break the roulette screen is open. 199 ticks later it is gone and
        // exactly one event line has been printed.
        Game.run(game, "break 20", "tick 1");
        assertInstanceOf(RouletteScreen.class, game.mc.f_91080_);
        Game.run(game, "tick 199");
        assertNull(game.mc.f_91080_);
        assertEquals(1, ran(Game.output()));
        assertEquals(before + 1, total());
        Game.run(game, "tick 450"); // 100 cooldown + 400 ticks, then the roulette runs it
        assertEquals(before + 2, total());
    }

    @Test
    void withTheGuiOffBothTriggersRunTheEventOnce() {
        // With the GUI off no roulette opens, so the break and the key each run their event at
        // once, giving two lines and two counted events.
        ChaosConfig.ENABLE_GUI.set(false);
        int before = total();
        Game.run(game, "break 20", "tick 1");
        assertNull(game.mc.f_91080_);
        Game.run(game, "key I", "tick 1"); // YouTuber instant event
        assertEquals(2, ran(Game.output()));
        assertEquals(before + 2, total());
    }

    @Test
    void invertedControlsWalkThePlayerBackUntilTheirTimerRunsOut() {
        ChaosConfig.ENABLE_GUI.set(false);
        double z = game.player.m_20189_(); // facing south: W walks +z, 0.1 a tick
        // For 20 ticks W walks back 0.1 a tick, reaching z - 2. The next 10 ticks, after the timer
        // ends, walk forward 1 and leave z - 1.
        ClientChaosHandler.onEventReceived("invert_controls", 20);
        Game.run(game, "press W", "tick 20");
        assertEquals(z - 2, game.player.m_20189_(), 1e-6);
        Game.run(game, "tick 10", "release W");
        assertEquals(z - 1, game.player.m_20189_(), 1e-6);
    }

    @Test
    void everyEventWaitingBehindTheShowingRouletteRunsInArrivalOrder() {
        int before = total();
        // The three events arrive together: one roulette shows while the other two wait. The index
        // checks prove they print in arrival order, and running them back to back unlocks
        // chain_event.
        ClientChaosHandler.onEventReceived("carrot_gift", 0);
        ClientChaosHandler.onEventReceived("feather_gift", 0);
        ClientChaosHandler.onEventReceived("bone_gift", 0);
        Game.run(game, "tick 540"); // three roulettes, one after another
        String out = Game.output();
        assertEquals(3, ran(out));
        assertEquals(before + 3, total()); // the server ran each one
        assertTrue(out.indexOf("Carrot Gift") < out.indexOf("Feather Gift"));
        assertTrue(out.indexOf("Feather Gift") < out.indexOf("Bone Gift"));
        assertTrue(AchievementManager.isUnlocked("chain_event"));
    }

    @Test
    void scaleEventsGoGiantOrTinyByTheirPercent() {
        // The effect is cleared first, so the later check sees only what the giant event added.
        game.player.m_21195_(MobEffects.f_19606_);
        ChaosEventExecutor.execute(ChaosEventRegistry.BY_ID.get("player_size_giant"), game.player);
        assertTrue(Game.output().contains("You feel enormous!"));
        assertTrue(game.player.m_21023_(MobEffects.f_19606_));
        ChaosEventExecutor.execute(ChaosEventRegistry.BY_ID.get("player_size_tiny"), game.player);
        assertTrue(Game.output().contains("You feel tiny!"));
    }

    @Test
    void aMassEffectGivesItsPotion() {
        // Cleared beforehand so the amplifier read afterwards comes from the mass event alone.
        game.player.m_21195_(MobEffects.f_19600_);
        ChaosEventExecutor.execute(ChaosEventRegistry.BY_ID.get("mass_strength_ii"), game.player);
        assertEquals(1, game.player.m_21124_(MobEffects.f_19600_).m_19564_()); // Strength II
    }

    @Test
    void aRandomTeleportLandsOnTerrainAbove255() {
        Level level = game.player.m_9236_();
        double x = game.player.m_20185_(), y = game.player.m_20186_(), z = game.player.m_20189_();
        // Lays a 23 by 23 layer of blocks at y 300 around the player; the short teleport is
        // expected to stand the player on top, at 301. Afterwards the layer is replaced and the
        // saved coordinates are passed back to the player.
        for (int dx = -11; dx <= 11; dx++)
            for (int dz = -11; dz <= 11; dz++)
                level.m_7731_(new BlockPos((int) x + dx, 300, (int) z + dz), Blocks.f_50069_.m_49966_(), 3);
        ChaosEventExecutor.execute(ChaosEventRegistry.BY_ID.get("teleport_short"), game.player);
        assertEquals(301, game.player.m_20186_(), 1e-6);
        for (int dx = -11; dx <= 11; dx++)
            for (int dz = -11; dz <= 11; dz++)
                level.m_7731_(new BlockPos((int) x + dx, 300, (int) z + dz), Blocks.f_50016_.m_49966_(), 3);
        game.player.m_6021_(x, y, z);
    }

    @Test
    void thePickSkipsDisabledCategoriesAndDisabledEvents() {
        ChaosConfig.ENABLE_GUI.set(false);
        ChaosConfig.ENABLE_POSITIVE.set(false);
        ChaosConfig.ENABLE_NEUTRAL.set(false);
        ChaosConfig.ENABLE_CHAOS.set(false);
        // Every negative event but spawn_witch is disabled, and the other categories are off. That
        // leaves spawn_witch as the only candidate, so the single pick must print it.
        ChaosConfig.DISABLED_EVENTS.set(ChaosEventRegistry.ALL_EVENTS.stream()
                .filter(e -> e.getCategory() == EventCategory.NEGATIVE && !e.getId().equals("spawn_witch"))
                .map(e -> e.getId()).toList());
        try {
            int before = total();
            Game.run(game, "break 20", "tick 1");
            assertEquals(before + 1, total());
            assertTrue(Game.output().contains("[SelriLin] §fSpawn Witch"));
        } finally {
            ChaosConfig.ENABLE_POSITIVE.set(true);
            ChaosConfig.ENABLE_NEUTRAL.set(true);
            ChaosConfig.ENABLE_CHAOS.set(true);
            ChaosConfig.DISABLED_EVENTS.set(List.of());
        }
    }

    @Test
    void nothingFiresInABlacklistedDimensionOrCoolingDown() {
        ChaosConfig.ENABLE_GUI.set(false);
        int before = total();
        // With the overworld blacklisted the break fires nothing. The blacklist then moves to
        // the_end so the overworld is allowed again.
        ChaosConfig.DIMENSION_BLACKLIST.set(List.of("minecraft:overworld"));
        Game.run(game, "break 20", "tick 1");
        ChaosConfig.DIMENSION_BLACKLIST.set(List.of("minecraft:the_end"));
        assertEquals(before, total());

        // The first break fires and a second right after is held by the cooldown. Only after 100
        // more ticks does a third break fire.
        Game.run(game, "break 20", "tick 1");
        assertEquals(before + 1, total());
        Game.run(game, "break 20", "tick 1");
        assertEquals(before + 1, total());
        Game.run(game, "tick 100", "break 20", "tick 1");
        assertEquals(before + 2, total());
    }
}
