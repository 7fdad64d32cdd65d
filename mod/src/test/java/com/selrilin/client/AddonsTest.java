package com.selrilin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.selrilin.Game;
import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.CardChoiceScreen;
import com.selrilin.gui.ItemDropScreen;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The addons that open after the roulette closes. */
class AddonsTest {
    static Main game;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        ChaosConfig.SECONDS_TO_TRIGGER.set(0);
        ChaosConfig.ENABLE_CHAINS.set(false);   // one roulette per event
        Game.run(game, "tick 1");
    }

    @BeforeEach
    void noAddons() {
        // Each test turns on only the addons it needs.
        ChaosConfig.ADDON_CARD_CHOICE.set(false);
        ChaosConfig.ADDON_ITEM_DROP.set(false);
        Game.output();
    }

    /** Fires an event; the roulette spins and closes at tick 180. */
    static void roulette() {
        // Two ticks past the close give the addon screen time to open.
        Game.run(game, "break 20", "tick 182");
    }

    /** Spins the case, skips it with a click, and claims the item; returns the id of the one item the player got. */
    static String claimItem() {
        assertInstanceOf(ItemDropScreen.class, game.mc.f_91080_);
        Inventory inv = game.player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) inv.m_6836_(i, ItemStack.f_41583_);   // whatever the event gave
        // Waits, clicks to skip the spin, waits, then clicks to claim; the screen must then be
        // closed.
        Game.run(game, "tick 35", "click 320 200", "tick 40", "click 320 275", "tick 1");
        assertNull(game.mc.f_91080_);
        // The inventory was emptied above, so the prize must be the only stack left, with a count
        // of 1.
        List<ItemStack> got = inv.f_35974_.stream().filter(s -> !s.m_41619_()).toList();
        assertEquals(1, got.size(), "inventory " + got);
        assertEquals(1, got.get(0).m_41613_());
        return BuiltInRegistries.f_257033_.m_7981_(got.get(0).m_41720_()).toString();
    }

    @Test
    void cardChoiceAppliesTheChosenBuffThenItsDebuff() {
        ChaosConfig.ADDON_CARD_CHOICE.set(true);
        roulette();
        assertInstanceOf(CardChoiceScreen.class, game.mc.f_91080_);
        game.player.m_21220_().clear();                 // whatever the event gave
        Game.run(game, "click 220 180", "tick 25");
        assertNull(game.mc.f_91080_);
        assertEquals(2, game.player.m_21220_().size(), "effects " + game.player.m_21220_()); // the buff and the debuff, on the server
    }

    @Test
    void anyItemOfTheRolledTierCanWinTheCase() {
        Set<String> won = new HashSet<>();
        for (int i = 0; i < 20; i++) {                  // every tier's first item alone would be 5 at most
            // Opens the case directly, with no event, twenty times.
            game.mc.m_91152_(new ItemDropScreen());
            won.add(claimItem());
        }
        // More than five different items shows that items past each tier's first can win.
        assertTrue(won.size() > 5, "won only " + won);
    }

    @Test
    void itemDropClaimGivesTheItem() {
        ChaosConfig.ADDON_ITEM_DROP.set(true);
        roulette();
        claimItem();
    }

    @Test
    void withBothOnTheItemDropFollowsTheCards() {
        ChaosConfig.ADDON_CARD_CHOICE.set(true);
        ChaosConfig.ADDON_ITEM_DROP.set(true);
        roulette();
        // A card is picked first; the item drop must open only after the cards close.
        Game.run(game, "click 220 180", "tick 25");
        claimItem();
    }
}
