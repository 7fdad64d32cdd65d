/*
 * Boots a game with the GUI and chains off and no trigger delay, scripts a journal open and close
 * and then twenty block breaks, and checks that the journal toast shows first while the
 * first-event toast waits its turn behind it.
 */
package com.selrilin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selrilin.Game;
import com.selrilin.config.ChaosConfig;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** Achievements unlock as the game goes and show as toasts, one after another. */
class AchievementToastTest {

    @Test
    void toastsShowInTurnAndTheFirstEventUnlocksOnTheFirstEvent() {
        Main game = Game.boot(false);
        ChaosConfig.ENABLE_GUI.set(false);
        ChaosConfig.ENABLE_CHAINS.set(false);
        ChaosConfig.SECONDS_TO_TRIGGER.set(0);
        Game.run(game, "tick 1", "key [", "tick 1", "key ESCAPE", "tick 1", "break 20", "tick 10");
        assertEquals("journal_open", AchievementManager.getCurrentToast().id());
        assertEquals(0xFFCD7F32, Game.shot(game).getRGB(500, 8));   // bronze top border, top-right

        // The first-event toast becomes current only after these 75 further ticks.
        Game.run(game, "tick 75");
        assertEquals("first_event", AchievementManager.getCurrentToast().id());
    }
}
