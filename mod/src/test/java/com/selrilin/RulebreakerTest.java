/*
 * Exercises the Rulebreaker named Koganei. Key Z summons and dismisses it, and use opens its rule
 * shop even with a nearer cow behind the player. The server refuses a buy the player's Luck cannot
 * pay for, and a bought Quick Draw rule makes the next event fire after fewer blocks. Timed
 * triggers and chains are off for the class, and after each test any screen is closed and any
 * owned Rulebreaker dismissed, so each test starts without one.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.RuleShopScreen;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.RuleActionPacket;
import com.selrilin.rulebreaker.ChaosRule;
import com.selrilin.rulebreaker.RuleShopHandler;
import com.selrilin.rulebreaker.RuleTracker;
import com.selrilin.rulebreaker.RulebreakerEntity;
import com.selrilin.util.LuckTracker;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RulebreakerTest {
    private static Main game;
    /**
     * The host's UUID, the key into LuckTracker and RuleTracker.
     */
    private static UUID id;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        id = game.player.m_20148_();
        ChaosConfig.SECONDS_TO_TRIGGER.set(0); // as the Settings screen would: only blocks fire events here
        ChaosConfig.ENABLE_CHAINS.set(false); // one roulette per event, so none is left showing for the next case
    }

    @AfterEach
    void dismissAnyRulebreaker() {
        // Escape closes a shop or roulette and 31 ticks pass. Z is pressed again only if a
        // Rulebreaker within 128 still belongs to the player, since Z also summons. The output is
        // then drained for the next test.
        if (game.mc.f_91080_ != null) Game.run(game, "key ESCAPE");
        Game.run(game, "tick 31");
        if (RuleShopHandler.findOwned(game.player, 128) != null) Game.run(game, "key Z", "tick 31");
        Game.output();
    }

    /**
     * Presses Z and waits 60 ticks, then returns the owned Rulebreaker within 128, or null if none
     * arrived.
     */
    private static RulebreakerEntity summon() {
        Game.run(game, "key Z", "tick 60");
        return RuleShopHandler.findOwned(game.player, 128);
    }

    @Test
    void keyZSummonsTheRulebreakerAndKeyZAgainDismissesIt() {
        RulebreakerEntity rb = summon();
        assertNotNull(rb);
        assertTrue(game.server.m_129783_().getEntities().contains(rb));
        assertTrue(Game.output().contains("Koganei has arrived"));
        // Waits 31 ticks after the summon before pressing Z again, as the cleanup does, then 30
        // more before checking it is gone from the level.
        Game.run(game, "tick 31", "key Z", "tick 30");
        assertNull(RuleShopHandler.findOwned(game.player, 128));
        assertFalse(game.server.m_129783_().getEntities().contains(rb));
    }

    @Test
    void useOpensTheShopOfKoganeiInFrontAndNotACowBehind() {
        Entity cow = EntityType.f_20557_.m_20615_(game.server.m_129783_());
        Vec3 look = game.player.m_20154_(); // the cow stands 1.5 blocks behind the player, nearer than Koganei in front
        // Places the cow opposite the look direction in x and z, at the player's height.
        cow.m_6034_(game.player.m_20185_() - look.f_82479_ * 1.5, game.player.m_20186_(), game.player.m_20189_() - look.f_82481_ * 1.5);
        game.server.m_129783_().m_7967_(cow);
        RulebreakerEntity rb = summon();
        Game.run(game, "use", "tick 20");
        cow.m_146870_();
        // The shop screen shows the use reached Koganei and not the cow.
        assertInstanceOf(RuleShopScreen.class, game.mc.f_91080_);
        assertEquals("Koganei", rb.m_7755_().getString()); // the name comes from entity.selrilin.rulebreaker
    }

    @Test
    void shopRefusesABuyWithTooLittleLuckAndClosingStopsTheReading() {
        RulebreakerEntity rb = summon();
        Game.run(game, "use", "tick 20");
        assertInstanceOf(RuleShopScreen.class, game.mc.f_91080_);
        // Opening the shop sets reading; closing it must clear it, as checked at the end.
        assertTrue(rb.isReading());
        Game.output();
        // what the Buy button sends; the server checks the luck again
        NetworkHandler.CHANNEL.sendToServer(new RuleActionPacket(ChaosRule.SAFETY_NET.ordinal(), false));
        // One tick lets the server answer the buy with its refusal.
        Game.run(game, "tick 1");
        assertTrue(Game.output().contains("Not enough Luck"));
        assertFalse(RuleTracker.get(game.server).owns(id, ChaosRule.SAFETY_NET));
        Game.run(game, "key ESCAPE", "tick 1");
        assertNull(game.mc.f_91080_);
        assertFalse(rb.isReading());
    }

    @Test
    void boughtQuickDrawFiresTheNextEventAfterFewerBlocks() {
        // Adds exactly the rule price, so the assert that Luck is 0 after buying also needs no
        // Luck left over from earlier tests.
        int price = ChaosConfig.RULE_PRICE.get();
        LuckTracker.get(game.server).addLuck(id, price);
        summon();
        // select the Quick Draw card, then Buy
        Game.run(game, "use", "tick 20", "click 300 130", "click 460 290", "tick 1");
        assertTrue(RuleTracker.get(game.server).isActive(id, ChaosRule.QUICK_DRAW));
        assertEquals(0, LuckTracker.get(game.server).getLuck(id));
        Game.run(game, "key ESCAPE", "tick 1");
        // The player's event total before breaking; 14 breaks must leave it and the 15th must add
        // one.
        int total = RuleTracker.get(game.server).data(id).total;
        Game.run(game, "break 14");
        assertEquals(total, RuleTracker.get(game.server).data(id).total);
        Game.run(game, "break 1"); // 15 = 20 blocks less a quarter
        assertEquals(total + 1, RuleTracker.get(game.server).data(id).total);
    }
}
