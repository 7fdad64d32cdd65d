/*
 * Drives one booted game through host actions to check achievement unlocks, a luck-boosted event
 * pick, and click handling on the achievement screen. The game, the player id and the config are
 * shared by every test, so a test that changes config restores it in a finally block. FrameText
 * reads back what the screen drew.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.selrilin.client.AchievementManager;
import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.AchievementScreen;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.ReportMinigameScorePacket;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.registry.EventCategory;
import com.selrilin.registry.EventRarity;
import com.selrilin.util.EventStatsTracker;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AchievementsTest {

    private static Main game;
    private static UUID id;

    @BeforeAll
    static void boot() {
        // Passing false means the welcome journal counts as already seen.
        game = Game.boot(false);
        id = game.player.m_20148_();
        ChaosConfig.ENABLE_GUI.set(false);
        ChaosConfig.ENABLE_CHAINS.set(false);
        ChaosConfig.SECONDS_TO_TRIGGER.set(0);
    }

    @BeforeEach
    void coolDown() {
        // 101 ticks is one more than the 100 that nothingFiresInABlacklistedDimensionOrCoolingDown
        // waits before a trigger fires again.
        Game.run(game, "tick 101");
    }

    @Test
    void gluttonForPainUnlocksAtTheTenthNegativeEventNotTheNinth() {
        // With the other three categories off, every pick is a negative event, so each trigger
        // counts toward negative_10.
        ChaosConfig.ENABLE_POSITIVE.set(false);
        ChaosConfig.ENABLE_NEUTRAL.set(false);
        ChaosConfig.ENABLE_CHAOS.set(false);
        try {
            // After each of nine triggers, 101 ticks pass so the next break is not lost to the
            // cooldown. The tenth needs just one tick to be processed before the unlock is
            // checked.
            for (int i = 0; i < 9; i++) Game.run(game, "break 20", "tick 101");
            assertFalse(AchievementManager.isUnlocked("negative_10"));
            Game.run(game, "break 20", "tick 1");
            assertTrue(AchievementManager.isUnlocked("negative_10"));
        } finally {
            ChaosConfig.ENABLE_POSITIVE.set(true);
            ChaosConfig.ENABLE_NEUTRAL.set(true);
            ChaosConfig.ENABLE_CHAOS.set(true);
        }
    }

    @Test
    void theLuckyBoostButtonMakesTheNextPickRarePlus() {
        ChaosConfig.WEIGHT_COMMON.set(1000.0); // without the boost a Rare+ pick would be a long shot
        ChaosConfig.WEIGHT_UNCOMMON.set(1000.0);
        try {
            NetworkHandler.CHANNEL.sendToServer(new ReportMinigameScorePacket("dino", 200)); // +10 luck
            // The score report must come first. Then G opens a screen, the click is expected to
            // press the boost button (first_boost checks that it did), and Escape closes the
            // screen again.
            Game.run(game, "tick 1", "key G", "click 320 297", "key ESCAPE", "tick 1");
            assertTrue(AchievementManager.isUnlocked("first_boost"));

            // The copy is a fixed snapshot whatever getStats returns. An event whose count differs
            // between the two maps is one that ran, and exactly one must.
            Map<String, Integer> before = new HashMap<>(EventStatsTracker.get(game.server).getStats(id));
            Game.run(game, "break 20", "tick 1");
            Map<String, Integer> after = EventStatsTracker.get(game.server).getStats(id);
            List<String> ran = after.keySet().stream()
                    .filter(e -> !after.get(e).equals(before.get(e))).toList();
            assertEquals(1, ran.size());
            EventRarity rarity = ChaosEventRegistry.BY_ID.get(ran.get(0)).getRarity();
            // A rarity passes when its base weight is at or below RARE's; its name is the failure
            // message.
            assertTrue(rarity.getBaseWeight() <= EventRarity.RARE.getBaseWeight(), rarity.name());
        } finally {
            ChaosConfig.WEIGHT_COMMON.set(1.0);
            ChaosConfig.WEIGHT_UNCOMMON.set(1.0);
        }
    }

    @Test
    void aClickOnTheDetailPanelOrItsCloseHintClosesItInsteadOfSelectingTheCardUnderneath() {
        for (String a : List.of("first_minigame", "snake_10", "snake_30", "tetris_500", "tetris_2000", "dino_200"))
            AchievementManager.unlock(a);                                 // the cards under the panel have details too
        game.mc.m_91152_(new AchievementScreen(null));
        try {
            Game.run(game, "tick 12", "click 150 90", "tick 12");        // the first card opens its detail panel
            // The detail panel is detected only by its close-hint text among the drawn strings.
            assertTrue(FrameText.joined(game).contains("click to close"));
            Game.run(game, "click 300 150", "tick 1");                     // the panel, over the third card
            assertFalse(FrameText.joined(game).contains("click to close"));
            Game.run(game, "click 150 90", "tick 12", "click 310 238", "tick 1"); // the close hint, over the fifth card
            assertFalse(FrameText.joined(game).contains("click to close"));
        } finally {
            // Closing the screen in finally keeps it from covering later tests.
            game.mc.m_91152_(null);
        }
    }
}
