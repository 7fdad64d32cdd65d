/*
 * Checks the shared block counter that takes over once a second player joins: client flags and
 * player count, the chat notice to the joiner, which breaks count toward SharedChaosState, and
 * that one full bar opens a single roulette for the group. The tests must run in this order. The
 * first leaves one counted block in the shared state, and the second reads that leftover to know
 * how many blocks remain to 20.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selrilin.client.ClientSharedState;
import com.selrilin.gui.RouletteScreen;
import com.selrilin.util.EventStatsTracker;
import com.selrilin.util.SharedChaosState;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** A second player switches to the shared counter, which fires once for the group. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MultiplayerTest {
    static Main game;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        Game.run(game, "tick 1");
    }

    /**
     * Finds a connected ServerPlayer by display name; orElseThrow fails the test if no player of
     * that name is online.
     */
    static ServerPlayer online(String name) {
        return game.server.m_6846_().m_11314_().stream()
                .filter(p -> p.m_7755_().getString().equals(name)).findFirst().orElseThrow();
    }

    /**
     * Posts n Forge block-break events as player p at x -5, y 64, z 0 to n-1, with the state read
     * at each position, so Alex's breaks reach the same handlers as the host's without a second
     * client.
     */
    static void breakAs(ServerPlayer p, int n) {
        for (int i = 0; i < n; i++) {
            BlockPos pos = new BlockPos(-5, 64, i);
            MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(p.m_284548_(), pos, p.m_284548_().m_8055_(pos), p));
        }
    }

    @Test
    @Order(1)
    void joinSwitchesToTheSharedCounterAndLeaveBackToSinglePlayer() {
        // Drains the output so the notice checked below can only come from this join.
        Game.output();
        Game.run(game, "join Alex", "break 1");
        SharedChaosState shared = SharedChaosState.get(game.server);
        assertTrue(ClientSharedState.isMultiplayerMode());
        assertEquals(2, ClientSharedState.getPlayerCount());
        assertTrue(Game.output().contains("[CHAT -> Alex] §6[SelriLin] §7Multiplayer mode active!"));
        assertEquals(1.0, shared.getBlocksBroken());

        // With Alex gone the break counts for the host alone, so the shared count stays at 1.
        Game.run(game, "leave Alex", "break 1");
        assertFalse(ClientSharedState.isMultiplayerMode());
        assertFalse(shared.isMultiplayerMode());
        assertEquals(1.0, shared.getBlocksBroken(), "single-player blocks do not go to the shared counter");
    }

    @Test
    @Order(2)
    void blocksFromBothPlayersFillOneBarThatFiresOnceForTheGroup() {
        Game.run(game, "join Alex");
        ServerPlayer alex = online("Alex");
        SharedChaosState shared = SharedChaosState.get(game.server);
        EventStatsTracker stats = EventStatsTracker.get(game.server);
        // Blocks still missing from a bar of 20; with 1 left over from the first test, toGo is 19.
        int toGo = 20 - (int) shared.getBlocksBroken();

        // The host breaks toGo/2, 9 in that case, leaving 10 to go, so the bar reads (20 - 10) /
        // 20 = 0.5.
        Game.run(game, "break " + (toGo / 2));
        assertEquals((20 - (toGo - toGo / 2)) / 20.0, ClientSharedState.getBlockProgress(), 1e-6);
        // Alex breaks the other 10, bringing the group to exactly 20, which must open the roulette
        // and reset the counter.
        breakAs(alex, toGo - toGo / 2);

        assertInstanceOf(RouletteScreen.class, game.mc.f_91080_);
        assertEquals(0.0, shared.getBlocksBroken());
        assertTrue(shared.isOnCooldown());
        assertEquals(0, stats.getTotalEvents(game.player.m_20148_()), "nothing is counted at fire time");

        // One break each during the cooldown must leave the counter at 0.
        breakAs(alex, 1);
        Game.run(game, "break 1");
        assertEquals(0.0, shared.getBlocksBroken(), "the group cooldown holds the counter");
        Game.run(game, "tick 200"); // the roulette runs the event on the server once, for the player whose client runs it
        // After the 200 ticks exactly one event is counted for the host's UUID.
        assertEquals(1, stats.getTotalEvents(game.player.m_20148_()));
    }
}
