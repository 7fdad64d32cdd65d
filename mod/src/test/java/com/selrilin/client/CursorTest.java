package com.selrilin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.Arrays;

import com.selrilin.Game;
import com.selrilin.config.ChaosConfig;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** The cursor style picked in Settings (Addons tab) is drawn at the mouse while a screen is open. */
class CursorTest {
    static Main game;

    /** The 21 x 21 pixels around the mouse at (320, 280), over the Settings panel while it is open. */
    static int[] aroundMouse() {
        // A scroll of 0 only moves the mouse to (320, 280) before the shot.
        Game.run(game, "scroll 320 280 0");
        return Game.shot(game).getRGB(310, 270, 21, 21, null, 0, 21);
    }

    @Test
    void theStyleFromSettingsIsDrawnAtTheMouseOnlyWhileAScreenIsOpen() {
        game = Game.boot(false);
        Game.run(game, "tick 1", "key H", "tick 12");
        int[] plain = aroundMouse();   // default: nothing drawn
        // Addons tab, draw once for the layout, pick "Sword", Save
        Game.run(game, "click 370 80", "shot " + new File(System.getProperty("java.io.tmpdir"), "cursor-settings.png"),
                "click 180 258", "click 450 303", "tick 1");
        // Save must have stored the picked style.
        assertEquals("sword", ChaosConfig.CURSOR_STYLE.get());
        Game.run(game, "key H", "tick 12");
        // With a screen open, the sword changes the pixels around the mouse.
        assertFalse(Arrays.equals(plain, aroundMouse()));
        Game.run(game, "key ESCAPE", "tick 1");
        for (int p : aroundMouse()) assertEquals(0xFF5C8A3A, p);   // no screen: only the ground
    }
}
