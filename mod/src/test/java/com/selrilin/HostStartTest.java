/*
 * Boots a fresh first-launch game. After 100 ticks it checks that the welcome journal screen is
 * open and that the seen marker file now exists in the game folder.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.selrilin.gui.WelcomeJournalScreen;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class HostStartTest {

    @Test
    void bootedModAnswersClientTicksWithTheWelcomeJournal() {
        Main game = Game.boot(true);
        Game.run(game, "tick 100");
        assertInstanceOf(WelcomeJournalScreen.class, game.mc.f_91080_);
        assertTrue(new File(game.mc.f_91069_, "selrilin_seen.txt").exists());
    }
}
