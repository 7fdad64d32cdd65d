/*
 * Opens the settings with H before each test, after timed triggers are turned off and 200 ticks
 * let any roulette close, then drives them by clicks. One test moves the Blocks needed slider to
 * its left end and saves, after which 200 breaks must fire no event. The other draws the Rarities
 * tab through a GuiGraphics subclass that records every string ending in %, and compares those
 * with chances computed from each rarity's base and configured weight.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.selrilin.config.ChaosConfig;
import com.selrilin.registry.EventRarity;
import com.selrilin.util.EventStatsTracker;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsTest {

    private static Main game;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
    }

    @BeforeEach
    void openSettings() {
        ChaosConfig.SECONDS_TO_TRIGGER.set(0);
        Game.run(game, "tick 200"); // any roulette closes
        Game.run(game, "key H", "tick 15"); // the window finishes opening; no counting while it shows
    }

    /**
     * The host's event total as counted on the server.
     */
    private static int total() { return EventStatsTracker.get(game.server).getTotalEvents(game.player.m_20148_()); }

    @Test
    void theBlockSliderAtItsLeftEndTurnsTheBlockTriggerOff() {
        // A path for a shot named trigger.png under f_91069_, taken once the Trigger tab is open
        // and before the slider click.
        String shot = new File(game.mc.f_91069_, "trigger.png").getPath();
        // Trigger tab, draw it, the left end of "Blocks needed", Save
        Game.run(game, "click 216 80", "shot " + shot, "click 156 144", "click 450 303", "tick 1");
        // The slider's left end stores 0 for BLOCKS_TO_TRIGGER.
        assertEquals(0, ChaosConfig.BLOCKS_TO_TRIGGER.get());
        int before = total();
        // With both triggers at 0, 200 blocks must open no screen and add no event.
        Game.run(game, "break 200", "tick 1");
        assertNull(game.mc.f_91080_);
        assertEquals(before, total());
    }

    @Test
    void theRaritiesTabShowsThePicksChancesAtTheDefaults() {
        Game.run(game, "click 318 80");
        List<String> drawn = new ArrayList<>();
        // Passes m_88315_ of f_91080_ a GuiGraphics over a 640x360 image; the override records
        // each % string, in drawing order, before drawing it.
        game.mc.f_91080_.m_88315_(new GuiGraphics(game.mc, new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB)) {
            @Override public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
                if (text.endsWith("%")) drawn.add(text);
                return super.m_280056_(font, text, x, y, color, shadow);
            }
        }, 0, 0, 0f);
        Game.run(game, "key ESCAPE");

        // Each chance is base weight times configured weight over the sum of those products, times
        // 100, with one decimal; the list must match the drawn strings in EventRarity.values()
        // order.
        double sum = 0;
        for (EventRarity r : EventRarity.values()) sum += r.getBaseWeight() * ChaosConfig.getRarityWeight(r);
        List<String> pick = new ArrayList<>();
        for (EventRarity r : EventRarity.values())
            pick.add("%.1f%%".formatted(r.getBaseWeight() * ChaosConfig.getRarityWeight(r) / sum * 100.0));
        assertEquals(pick, drawn);
        // drawn.get(5) is the sixth string drawn.
        assertEquals("%.1f%%".formatted(0.5), drawn.get(5)); // Mythic
    }
}
