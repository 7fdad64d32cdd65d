/*
 * Drives one shared game through an event, a minigame score and multiplayer changes, and reads the
 * left-bar pixel of the newest chaos chat card after each. The tests run in @Order sequence
 * because each check reads the card that its own step just produced on top of the earlier ones.
 */
package com.selrilin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.selrilin.Game;
import com.selrilin.config.ChaosConfig;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.ReportMinigameScorePacket;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Chaos chat cards, bottom-right of the HUD; the newest card's left bar has its accent colour. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChatCardsTest {
    static Main game;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        ChaosConfig.ENABLE_GUI.set(false);
        ChaosConfig.SECONDS_TO_TRIGGER.set(0);
        Game.run(game, "tick 1");
    }

    /** The left bar of the newest card, once it has slid in. */
    static int newestAccent() {
        // Twelve ticks let the card finish sliding in, so the sampled pixel is its bar and not the
        // background.
        Game.run(game, "tick 12");
        return Game.shot(game).getRGB(415, 296);
    }

    @Test @Order(1)
    void eventFiredShowsACardInItsCategoryColour() {
        Game.run(game, "break 20");
        int accent = newestAccent();
        // Which event fires is not fixed, so any one of the four category accents passes.
        assertTrue(List.of(0xFF22CC55, 0xFF3399FF, 0xFFEE3333, 0xFFCC44FF).contains(accent), Integer.toHexString(accent));
    }

    @Test @Order(2)
    void luckEarnedShowsALuckCard() {
        // A dino score sent straight to the server earns luck, and that must post a luck card.
        NetworkHandler.CHANNEL.sendToServer(new ReportMinigameScorePacket("dino", 400));
        assertEquals(0xFFFFDD44, newestAccent());
    }

    @Test @Order(3)
    void multiplayerSwitchThenPauseAndResumeShowCards() {
        // Each step waits 21 ticks before sampling, and the join and the two V presses each give a
        // card of their own accent.
        Game.run(game, "join Bob", "tick 21");
        assertEquals(0xFF7777AA, newestAccent());
        Game.run(game, "key V", "tick 21");
        assertEquals(0xFFAA55FF, newestAccent());
        Game.run(game, "key V", "tick 21");
        assertEquals(0xFF44CC88, newestAccent());
    }
}
