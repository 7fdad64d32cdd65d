/*
 * Opens the mod's key screens on one game and checks what they show: the event journal's filters,
 * search and achievement link, the event map's pin, category chips, pan and zoom, the welcome
 * journal that blocks events while open, and pause. With SECONDS_TO_TRIGGER at 0 only broken
 * blocks fire events. Before each test the screen is cleared and 101 ticks pass, and checks read
 * drawn text through FrameText and pixels through Game.shot.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import com.selrilin.client.AchievementManager;
import com.selrilin.client.ClientEventLocations;
import com.selrilin.client.KeyBindings;
import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.AchievementScreen;
import com.selrilin.gui.EventJournalScreen;
import com.selrilin.gui.EventMapScreen;
import com.selrilin.gui.RouletteScreen;
import com.selrilin.gui.WelcomeJournalScreen;
import com.selrilin.network.SetEventsBlockedPacket;
import com.selrilin.util.ChaosTriggerHandler;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Screens opened by keys: journal, map, welcome journal with event blocking, pause. */
class ScreensTest {
    static Main game;
    /**
     * The host's UUID, for the server-side blocking and pause checks.
     */
    static UUID me;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        ChaosConfig.SECONDS_TO_TRIGGER.set(0); // only broken blocks fire events here
        me = game.player.m_20148_();
        Game.run(game, "tick 5");
    }

    @BeforeEach
    void noScreen() {
        game.mc.m_91152_(null);
        Game.run(game, "tick 101"); // past the cooldown of an earlier test's event
        Game.output();
    }

    @Test
    void journalFiltersSearchesAndOpensAchievements() {
        Game.run(game, "key [", "tick 12");
        assertInstanceOf(EventJournalScreen.class, game.mc.f_91080_);
        assertTrue(AchievementManager.isUnlocked("journal_open"), "Historian");
        // With no filter the journal lists all 701 events; each later count is read against that
        // total.
        assertTrue(FrameText.joined(game).contains(" 701 / 701 events"));
        String ach = FrameText.of(game).stream().filter(s -> s.startsWith("Achieve.@")).findFirst().orElseThrow();
        // The Achieve. entry reads Achieve.@x,y; its y plus 9 must not reach 287, where the button
        // below starts.
        assertTrue(Integer.parseInt(ach.substring(ach.indexOf(',') + 1)) + 9 <= 287, "the line ends above the button");
        BufferedImage shot = Game.shot(game);                          // the bar starts at x 136 in 0xFF884400
        // Collects the rows of column 136 drawn in the bar colour over 360 rows; the last must lie
        // above 287.
        int[] bar = IntStream.range(0, 360).filter(y -> shot.getRGB(136, y) == 0xFF884400).toArray();
        assertTrue(bar.length > 0 && bar[bar.length - 1] < 287, "the achievement bar ends above the button");
        Game.run(game, "click 397 94");                       // ✘ NEG
        // The NEG filter leaves 140 of the 701.
        assertTrue(FrameText.joined(game).contains(" 140 / 701 events"));
        Game.run(game, "click 240 94", "click 466 108");      // All, then Mythic
        assertTrue(FrameText.joined(game).contains(" 68 / 701 events"));
        // 240,108 sets the second row back to All, then 300,78 takes the search field; zzqq
        // matches no event.
        Game.run(game, "click 240 108", "click 300 78", "type zzqq");
        assertTrue(FrameText.joined(game).contains(" 0 / 701 events"), "a search that matches nothing");
        Game.run(game, "key DELETE", "type Gold Boots");      // a name, not an id
        // Gold Boots matches exactly one event by its shown name.
        assertTrue(FrameText.joined(game).contains(" 1 / 701 events"));
        Game.run(game, "key ESCAPE", "click 150 294");
        assertInstanceOf(AchievementScreen.class, game.mc.f_91080_);
    }

    @Test
    void mapPinsExecutedEventsAndFiltersPansZooms() {
        // Pins counted before, so only the pin of this test's event is read.
        int before = ClientEventLocations.getCount();
        // Twenty broken blocks fire one event, and 110 ticks let it run so the server records its
        // location.
        Game.run(game, "break 20", "tick 110");
        assertEquals(before + 1, ClientEventLocations.getCount(), "a pin for the executed event");
        String cat = ClientEventLocations.getAll().get(before).category();
        // m_91152_ with null, as in noScreen, so the M key reaches the game.
        game.mc.m_91152_(null);
        Game.run(game, "tick 1", "key M", "tick 12");
        assertInstanceOf(EventMapScreen.class, game.mc.f_91080_);
        assertTrue((Game.shot(game).getRGB(20, 180) & 0xFFFFFF) != 0, "the world shows through the backdrop");
        List<String> cats = List.of("POSITIVE", "NEUTRAL", "NEGATIVE", "CHAOS");
        // Takes the category after the pin's, wrapping from CHAOS to POSITIVE, so filtering by it
        // shows no pin.
        int other = (cats.indexOf(cat) + 1) % 4;
        // Chips are 22 pixels apart with POSITIVE at x 146; NEUTRAL, index 1, is at 124 + 22 * 2 =
        // 168.
        Game.run(game, "click " + (124 + 22 * (1 + other)) + " 151");   // the chip's top row
        assertTrue(FrameText.joined(game).contains("Filtered 0"));
        Game.run(game, "click " + (124 + 22 * (1 + cats.indexOf(cat))) + " 160");
        assertTrue(FrameText.joined(game).contains("Filtered 1"));
        // The You marker's x before panning, compared after D and again after R.
        int youX = youX();
        Game.run(game, "key D");
        assertTrue(youX() < youX, "D pans the map east");
        // = zooms to 1.3x, one wheel notch down at 377,193 returns to 1.0x, and minus at 1.0x then
        // R leave 1.0x.
        Game.run(game, "key =");
        assertTrue(FrameText.joined(game).contains("Zoom: 1.3x"));
        Game.run(game, "scroll 377 193 -1");
        assertTrue(FrameText.joined(game).contains("Zoom: 1.0x"));
        Game.run(game, "key -", "key R");
        assertTrue(FrameText.joined(game).contains("Zoom: 1.0x"));
        assertEquals(youX, youX(), "R centres on the player again");
    }

    /**
     * Parses x from You@x,y: the digits between the four-character prefix and the comma.
     */
    private static int youX() {
        String you = FrameText.of(game).stream().filter(s -> s.startsWith("You@")).findFirst().orElseThrow();
        return Integer.parseInt(you.substring(4, you.indexOf(',')));
    }

    @Test
    void welcomeTurnsPagesAndBlocksEventsWhileOpen() {
        // X opens the welcome journal, and the server marks this player's events blocked while it
        // stays open.
        Game.run(game, "key X", "tick 1");
        assertInstanceOf(WelcomeJournalScreen.class, game.mc.f_91080_);
        assertTrue(SetEventsBlockedPacket.isBlocked(me));
        // Twenty-five blocks, more than the 20 that fire an event in the map test, must not
        // replace the journal with a roulette.
        Game.run(game, "break 25", "tick 2");
        assertInstanceOf(WelcomeJournalScreen.class, game.mc.f_91080_, "no roulette while blocked");
        Game.run(game, "key LEFT");                           // already on the first page
        for (int i = 0; i < 10; i++) Game.run(game, "key RIGHT");
        Game.run(game, "key SPACE", "key SPACE", "key ENTER"); // finish typing, last page, finish typing
        // Still open after those presses; only the next ENTER, past the last page, closes it and
        // lifts the block.
        assertInstanceOf(WelcomeJournalScreen.class, game.mc.f_91080_);
        Game.run(game, "key ENTER", "tick 1");                 // past the last page
        assertNull(game.mc.f_91080_);
        assertFalse(SetEventsBlockedPacket.isBlocked(me));
    }

    @Test
    void pauseStopsCountingAndShowsPausedUntilResumed() {
        // V pauses both on the client and on the server for this player; both are checked.
        Game.run(game, "key V", "tick 1");
        assertTrue(KeyBindings.isPaused());
        assertTrue(ChaosTriggerHandler.isPausedFor(me));
        assertTrue(Game.output().contains("PAUSED"));
        assertTrue(FrameText.joined(game).contains("PAUSED (V)"));
        // A 20-second timer is switched on while paused: 25 blocks and 450 ticks, more than 20
        // seconds at 20 ticks a second, must still open nothing.
        ChaosConfig.SECONDS_TO_TRIGGER.set(20);
        Game.run(game, "break 25", "tick 450");
        assertNull(game.mc.f_91080_, "no event while paused");
        Game.run(game, "key V", "tick 1");
        // Switched back off right after resuming, so only the blocks below can fire the next
        // event.
        ChaosConfig.SECONDS_TO_TRIGGER.set(0);
        assertNull(game.mc.f_91080_, "the paused seconds are not counted");
        // Twenty blocks after resuming open a roulette, so counting works again.
        Game.run(game, "break 20", "tick 2");
        assertFalse(ChaosTriggerHandler.isPausedFor(me));
        assertTrue(Game.output().contains("RESUMED"));
        assertInstanceOf(RouletteScreen.class, game.mc.f_91080_);
    }
}
