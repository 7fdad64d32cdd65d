package com.selrilin.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selrilin.Game;
import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.CardChoiceScreen;
import com.selrilin.gui.ItemDropScreen;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J14, J15: the addons that open after the roulette closes. */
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
        ChaosConfig.ADDON_CARD_CHOICE.set(false);
        ChaosConfig.ADDON_ITEM_DROP.set(false);
        Game.output();
    }

    /** Fires an event; the roulette spins and closes at tick 180. */
    static void roulette() {
        Game.run(game, "break 20", "tick 182");
    }

    /** Spins the case, skips it with a click, and claims the item. */
    static void claimItem() {
        assertInstanceOf(ItemDropScreen.class, game.mc.f_91080_);
        Game.run(game, "tick 35", "click 320 200", "tick 40", "click 320 275", "tick 1");
        assertNull(game.mc.f_91080_);
        assertTrue(Game.output().contains("issued server command: /give @s minecraft:"));
    }

    @Test
    void cardChoiceAppliesTheChosenBuff() {
        ChaosConfig.ADDON_CARD_CHOICE.set(true);
        roulette();
        assertInstanceOf(CardChoiceScreen.class, game.mc.f_91080_);
        Game.run(game, "click 220 180", "tick 25");
        assertNull(game.mc.f_91080_);
        assertTrue(Game.output().contains("issued server command: /effect give @s minecraft:"));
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
        Game.run(game, "click 220 180", "tick 25");
        claimItem();
    }
}
