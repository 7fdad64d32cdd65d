/*
 * Boots its own game with Alex joined, then runs two categories in turn. Each round clicks a
 * category card on the Tab screen and checks that the vote is announced to Alex in chat and
 * tallied on the HUD. It then fires an event with 20 blocks and checks that the newest event
 * location has the voted category. Between rounds the screen is cleared and 100 ticks pass.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.selrilin.client.ClientEventLocations;
import com.selrilin.config.ChaosConfig;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** With a second player, a category card on the Tab screen decides the next event. */
class VoteTest {

    @Test
    void votedCategoryIsTalliedAndPicksTheNextEvent() {
        Main game = Game.boot(false);
        ChaosConfig.SECONDS_TO_TRIGGER.set(0); // only broken blocks fire events here
        Game.run(game, "tick 5", "join Alex", "tick 5");
        // card, category, HUD icon
        for (List<String> v : List.of(List.of("250 230", "NEGATIVE", "✘"), List.of("390 160", "NEUTRAL", "~"))) {
            Game.output();
            Game.run(game, "key TAB", "tick 10", "click " + v.get(0), "key ESCAPE", "tick 2");
            assertTrue(Game.output().contains("[CHAT -> Alex] §6[SelriLin] §ePlayer §7voted for"));
            assertTrue(FrameText.joined(game).contains("Votes: " + v.get(2) + ":1"));
            Game.run(game, "break 20", "tick 110");
            // The newest location is the event just fired, so its category must be the one voted
            // for.
            assertEquals(v.get(1), ClientEventLocations.getAll().get(ClientEventLocations.getCount() - 1).category());
            game.mc.m_91152_(null);
            Game.run(game, "tick 100");
        }
    }
}
