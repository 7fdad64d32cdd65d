package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.selrilin.client.ClientEventLocations;
import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.RouletteScreen;
import com.selrilin.gui.YouTuberScreen;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The YouTuber panel (U), the overlay (O) and the instant event (I). */
class YouTuberTest {
    static Main game;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        ChaosConfig.SECONDS_TO_TRIGGER.set(0); // off: no timed event during the test
        Game.run(game, "tick 5");
    }

    @BeforeEach
    void noScreen() {
        game.mc.m_91152_(null);
        Game.run(game, "tick 1");
        Game.output();
    }

    /**
     * Reads the common config from disk under f_91069_, so each assert sees what the panel wrote
     * to the file.
     */
    private static String config() throws IOException {
        return Files.readString(new File(game.mc.f_91069_, "config/selrilin-common.toml").toPath());
    }

    @Test
    void instantKeyAndForceButtonRunAnEventEvenWhenPaused() {
        int before = ClientEventLocations.getCount();
        Game.run(game, "key V", "key I");
        assertTrue(Game.output().contains("[YT] §f⚡ Event triggered!"));
        assertInstanceOf(RouletteScreen.class, game.mc.f_91080_);
        Game.run(game, "tick 110");
        assertEquals(before + 1, ClientEventLocations.getCount(), "the server ran it");
        // V is pressed again below to unpause before the panel opens; the forced event must add a
        // second location.
        game.mc.m_91152_(null);
        Game.run(game, "key V", "key U", "tick 12", "click 270 64", "click 300 185"); // Crowd: Force Event
        assertInstanceOf(RouletteScreen.class, game.mc.f_91080_);
        Game.run(game, "tick 110");
        assertEquals(before + 2, ClientEventLocations.getCount());
    }

    @Test
    void panelChangesConfigSendsCommandsAndOverlayToggles() throws IOException {
        Game.run(game, "key U", "tick 12", "click 270 64", "click 200 205"); // Crowd; restore with nothing saved
        assertInstanceOf(YouTuberScreen.class, game.mc.f_91080_);
        // Restoring with nothing saved leaves blocksTrigger at 20.
        assertTrue(config().contains("blocksTrigger = 20"));
        Game.run(game, "click 270 100", "click 400 130");                      // speed x2, only chaos
        // Speed x2 halves the blocks needed from 20 to 10, and only chaos turns positive events
        // off; restore brings both back.
        assertTrue(config().contains("blocksTrigger = 10"));
        assertTrue(config().contains("enablePositive = false"));
        Game.run(game, "click 200 205");                                       // restore
        assertTrue(config().contains("blocksTrigger = 20"));
        assertTrue(config().contains("enablePositive = true"));
        Game.run(game, "click 170 64", "click 180 125", "click 370 64", "click 180 195"); // Quick: Full Heal; Show: Fireworks
        String out = Game.output();
        // The Quick and Show buttons issue these commands for the player, as the output shows.
        assertTrue(out.contains("issued server command: /effect give @s minecraft:regeneration 5 10"));
        assertTrue(out.contains("issued server command: /summon firework_rocket ~ ~1 ~"));
        Game.run(game, "key ESCAPE", "key O");
        String overlay = FrameText.joined(game);
        // The overlay shows LIVE, an event count and luck; O again hides it.
        assertTrue(overlay.contains("LIVE") && overlay.contains("Events: ") && overlay.contains("Luck: ✦ "));
        Game.run(game, "key O");
        assertFalse(FrameText.joined(game).contains("LIVE"));
    }

    @Test
    void speedAndRestoreLeaveATriggerThatIsOffOff() throws IOException {
        Game.run(game, "key U", "tick 12", "click 270 64", "click 270 100", "click 200 205"); // Crowd: x2, restore
        // With secondsTrigger at 0, x2 and restore together must leave it at 0.
        assertTrue(config().contains("secondsTrigger = 0"));
    }

    @Test
    void showCountdownRunsOncePerTickWithThePanelOpenOrShut() {
        // Sets a 10-second countdown and starts it; after 20 ticks 9 seconds are left, one second
        // per 20 ticks.
        Game.run(game, "key U", "tick 12", "click 370 64", "click 160 134", "click 200 152", "tick 20"); // Show: 10s, start
        assertEquals(9f, YouTuberScreen.getCountdownLeft(), 0.01f);
        Game.run(game, "key ESCAPE", "tick 80");
        // 80 more ticks with the panel shut take 4 seconds more, down to 5, so it keeps the same
        // rate whether the panel is open or not.
        assertEquals(5f, YouTuberScreen.getCountdownLeft(), 0.01f);
    }
}
