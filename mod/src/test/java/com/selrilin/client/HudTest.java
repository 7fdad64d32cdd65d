/*
 * Samples screenshot pixels of one shared game in which only block breaks fire events, with the
 * roulette off so nothing covers the HUD. The ordered tests build on each other: the breaks of the
 * second test fire an event, and the fourth needs the HUD that the third switched back on.
 */
package com.selrilin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selrilin.Game;
import com.selrilin.client.messenger.ClientChatCache;
import com.selrilin.config.ChaosConfig;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The HUD overlay drawn in the host's frame. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HudTest {
    static Main game;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        ChaosConfig.ENABLE_GUI.set(false);       // no roulette over the HUD
        ChaosConfig.SECONDS_TO_TRIGGER.set(0);   // only blocks trigger
        Game.run(game, "tick 1");
    }

    @Test @Order(1)
    void unreadBadgeCountsTheHistoryResentAtLoginWhileTheMessengerIsClosed() {
        // Sends one chat message, closes the messenger, then rejoins so the history is resent at
        // login while it stays closed, which leaves one unread.
        Game.run(game, "key B", "tick 2", "type hi all", "key ENTER", "key ESCAPE", "tick 1", "rejoin", "tick 1");
        assertEquals(1, ClientChatCache.getUnread());
        int badge = Game.shot(game).getRGB(634, 17);   // badge background over the sky
        // Low blue and red channels show a dark badge rather than the sky it is drawn over.
        assertTrue((badge & 0xFF) < 0x60 && (badge >> 16 & 0xFF) < 0x30, Integer.toHexString(badge));
    }

    @Test @Order(2)
    void singlePlayerBarsFillWithBlocksAndTheCooldownFollowsAnEvent() {
        Game.run(game, "break 10", "tick 1");
        int fill = Game.shot(game).getRGB(300, 311);   // block bar at 50%, orange fill
        assertTrue((fill >> 16 & 0xFF) > 0x80 && (fill & 0xFF) < 0x20, Integer.toHexString(fill));

        // Ten more breaks make twenty, which fills the bar, fires an event and starts the
        // cooldown.
        Game.run(game, "break 10", "tick 1");
        assertTrue(ChaosHudOverlay.isOnCooldown());
        int panel = Game.shot(game).getRGB(300, 311);  // cooldown panel, no bars
        assertTrue((panel >> 16 & 0xFF) < 0x40, Integer.toHexString(panel));
    }

    @Test @Order(3)
    void hudIsHiddenWithEnableHudOff() {
        ChaosConfig.ENABLE_HUD.set(false);
        Game.run(game, "break 5", "tick 1");
        assertEquals(0xFF5C8A3A, Game.shot(game).getRGB(300, 311));
        // Switched back on so the multiplayer panel in the next test is drawn.
        ChaosConfig.ENABLE_HUD.set(true);
    }

    @Test @Order(4)
    void multiplayerPanelShowsSharedState() {
        Game.run(game, "join Bob", "tick 21");
        assertTrue(ClientSharedState.isMultiplayerMode());
        assertEquals(2, ClientSharedState.getPlayerCount());
        assertEquals(0xFFFFAA00, Game.shot(game).getRGB(300, 264));  // the wide panel's top accent
    }
}
