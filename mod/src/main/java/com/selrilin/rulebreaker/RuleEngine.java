/*
 * Turns the owners' active rules into effects for a group of participants, using the server's
 * RuleTracker taken from the first participant. flags ORs six rules across the group, and
 * weightMult, scaleThreshold and chainBonus derive values from those flags. jackpotDue, mercyDue
 * and notifyProcs test each player's counters against the event about to fire, so they must run
 * before afterEvent. afterEvent then advances those counters, grants dividend luck and hands out
 * treasure.
 */
package com.selrilin.rulebreaker;

import com.selrilin.network.NetworkHandler;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Static evaluator for active Chaos Rules. A rule active for any participant applies to the
 * whole participant set.
 */
public final class RuleEngine {

    /**
     * Only static methods; not meant to be instantiated.
     */
    private RuleEngine() {
    }

    /** Which rules are active for at least one participant. */
    public static final class Flags {
        /**
         * Covers six of the ten rules. JACKPOT, MERCY, DIVIDEND and TREASURE are checked per
         * player in the methods below instead.
         */
        public boolean luckyCharm;
        public boolean safetyNet;
        public boolean quickDraw;
        public boolean chaosMagnet;
        public boolean sunnySide;
        public boolean echo;
    }

    public static Flags flags(Collection<ServerPlayer> ps) {
        Flags f = new Flags();
        // The empty case returns all false. It also keeps iterator().next() from being called on
        // an empty collection.
        if (ps.isEmpty()) return f;
        // The server comes from whichever player iterates first, so every participant is taken to
        // be on the same server.
        MinecraftServer server = ps.iterator().next().f_8924_;
        RuleTracker t = RuleTracker.get(server);
        for (ServerPlayer p : ps) {
            UUID id = p.m_20148_();
            // `|=` means a single player with the rule active is enough to set the flag for the
            // whole group.
            f.luckyCharm |= t.isActive(id, ChaosRule.LUCKY_CHARM);
            f.safetyNet |= t.isActive(id, ChaosRule.SAFETY_NET);
            f.quickDraw |= t.isActive(id, ChaosRule.QUICK_DRAW);
            f.chaosMagnet |= t.isActive(id, ChaosRule.CHAOS_MAGNET);
            f.sunnySide |= t.isActive(id, ChaosRule.SUNNY_SIDE);
            f.echo |= t.isActive(id, ChaosRule.ECHO);
        }
        return f;
    }

    // --- weighting -------------------------------------------------------------------

    /** Combined weight multiplier of the active rules for an event. */
    public static double weightMult(Flags f, com.selrilin.registry.ChaosEvent event) {
        // Factors multiply together. For example, with luckyCharm and sunnySide both on, a
        // POSITIVE event whose rarity qualifies gets 1.5 × 1.5 = 2.25. With safetyNet on, a
        // NEGATIVE event gets 0.5.
        double m = 1.0;
        var category = event.getCategory();
        var rarity = event.getRarity();
        // A rarity qualifies when its base weight is at most RARE's base weight, which includes
        // RARE itself.
        if (f.luckyCharm && rarity.getBaseWeight() <= com.selrilin.registry.EventRarity.RARE.getBaseWeight()) {
            m *= 1.5;
        }
        if (f.safetyNet && category == com.selrilin.registry.EventCategory.NEGATIVE) {
            m *= 0.5;
        }
        if (f.chaosMagnet && category == com.selrilin.registry.EventCategory.CHAOS) {
            m *= 2.0;
        }
        if (f.sunnySide && category == com.selrilin.registry.EventCategory.POSITIVE) {
            m *= 1.5;
        }
        return m;
    }

    /** Quick Draw trims 25% off any positive threshold, keeping it at least 1. */
    public static int scaleThreshold(Collection<ServerPlayer> ps, int base) {
        // A non-positive base and an empty group both return the base unchanged, without looking
        // at any flags.
        if (base <= 0 || ps.isEmpty()) return base;
        if (!flags(ps).quickDraw) return base;
        // Examples: base 10 gives 7.5f, which rounds to 8. Base 2 gives 1.5f, which rounds back to
        // 2. Base 1 gives 0.75f, which rounds to 1.
        return Math.max(1, Math.round(base * 0.75f));
    }

    /** Echo bonus added to chain steps for this participant set. */
    public static int chainBonus(Collection<ServerPlayer> ps) {
        // A flat 25 when any participant has Echo active, otherwise 0.
        return flags(ps).echo ? 25 : 0;
    }

    // --- proc hooks ------------------------------------------------------------------

    /** Returns true if a participant with Jackpot active is about to reach a multiple of ten events. */
    public static boolean jackpotDue(Collection<ServerPlayer> ps) {
        if (ps.isEmpty()) return false;
        MinecraftServer s = ps.iterator().next().f_8924_;
        RuleTracker t = RuleTracker.get(s);
        for (ServerPlayer p : ps) {
            // Only players who own Jackpot and have it active count; one such player is enough to
            // return true.
            if (!t.isActive(p.m_20148_(), ChaosRule.JACKPOT)) continue;
            RuleTracker.Data d = t.data(p.m_20148_());
            // total + 1 stands for the event about to fire. total 9 gives 10, so the result is
            // true; total 10 gives 11, so it is false. Calling this after afterEvent would test
            // the following event instead.
            if ((d.total + 1) % 10 == 0) return true;
        }
        return false;
    }

    /** Returns true if a participant with Mercy active has had at least two negative events in a row. */
    public static boolean mercyDue(Collection<ServerPlayer> ps) {
        if (ps.isEmpty()) return false;
        MinecraftServer s = ps.iterator().next().f_8924_;
        RuleTracker t = RuleTracker.get(s);
        for (ServerPlayer p : ps) {
            if (!t.isActive(p.m_20148_(), ChaosRule.MERCY)) continue;
            // afterEvent sets negStreak, so a value of 2 or more means the player's last two
            // recorded events were both NEGATIVE.
            if (t.data(p.m_20148_()).negStreak >= 2) return true;
        }
        return false;
    }

    /** Sends proc messages to the participants whose rules triggered. */
    public static void notifyProcs(Collection<ServerPlayer> ps, boolean jackpotTriggered, boolean mercyTriggered) {
        // Returns before the tracker is looked up when nothing triggered.
        if (ps.isEmpty() || (!jackpotTriggered && !mercyTriggered)) return;
        MinecraftServer s = ps.iterator().next().f_8924_;
        RuleTracker t = RuleTracker.get(s);
        for (ServerPlayer p : ps) {
            UUID id = p.m_20148_();
            RuleTracker.Data d = t.data(id);
            // The same tests as jackpotDue and mercyDue are repeated per player. Only players
            // whose own counters qualify get the message, not the whole group.
            if (jackpotTriggered && t.isActive(id, ChaosRule.JACKPOT) && (d.total + 1) % 10 == 0) {
                p.m_213846_(Component.m_237115_("rule.selrilin.jackpot.proc"));
            }
            if (mercyTriggered && t.isActive(id, ChaosRule.MERCY) && d.negStreak >= 2) {
                p.m_213846_(Component.m_237115_("rule.selrilin.mercy.proc"));
            }
        }
    }

    // --- post-event hooks ------------------------------------------------------------

    /** Updates each participant's counters, luck dividend and treasure after an event fires. */
    public static void afterEvent(MinecraftServer server, Collection<ServerPlayer> ps, com.selrilin.registry.ChaosEvent chosen) {
        RuleTracker t = RuleTracker.get(server);
        for (ServerPlayer p : ps) {
            UUID id = p.m_20148_();
            RuleTracker.Data d = t.data(id);
            // total is counted per player for every fired event, in any category. The tracker is
            // then marked dirty so the change to both counters is recorded.
            d.total++;
            // Example: NEGATIVE, NEGATIVE gives a streak of 2, and a following POSITIVE resets it
            // to 0.
            d.negStreak = chosen.getCategory() == com.selrilin.registry.EventCategory.NEGATIVE
                    ? d.negStreak + 1 : 0;
            t.markDirty();

            if (t.isActive(id, ChaosRule.DIVIDEND)) {
                com.selrilin.util.LuckTracker lt = com.selrilin.util.LuckTracker.get(server);
                // After adding DIVIDEND_LUCK, this sends a SyncLuckPacket only to this player. It
                // carries the player's new luck total and the amount added.
                lt.addLuck(id, DIVIDEND_LUCK);
                NetworkHandler.CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> p),
                        new com.selrilin.network.SyncLuckPacket(lt.getLuck(id), DIVIDEND_LUCK, false, 0));
            }
            // total was already incremented above, so treasure comes on a player's 5th, 10th, 15th
            // event and so on.
            if (t.isActive(id, ChaosRule.TREASURE) && d.total % 5 == 0) {
                giveTreasure(p);
            }
        }
    }

    /** Flat luck dividend granted after each event when {@link ChaosRule#DIVIDEND} is active. */
    public static final int DIVIDEND_LUCK = 5;

    private static void giveTreasure(ServerPlayer p) {
        ItemStack s;
        // The switch lists values 0 to 5 explicitly, and any other value falls to the default
        // stack. Several cases add a second m_188503_ result to a base count.
        switch (p.m_217043_().m_188503_(7)) {
            case 0 -> s = new ItemStack(net.minecraft.world.item.Items.f_42415_, 1 + p.m_217043_().m_188503_(3));
            case 1 -> s = new ItemStack(net.minecraft.world.item.Items.f_42616_, 2 + p.m_217043_().m_188503_(5));
            case 2 -> s = new ItemStack(net.minecraft.world.item.Items.f_42436_, 1);
            case 3 -> s = new ItemStack(net.minecraft.world.item.Items.f_42584_, 2 + p.m_217043_().m_188503_(3));
            case 4 -> s = new ItemStack(net.minecraft.world.item.Items.f_42612_, 4 + p.m_217043_().m_188503_(5));
            case 5 -> s = new ItemStack(net.minecraft.world.item.Items.f_42580_, 12);
            default -> s = new ItemStack(net.minecraft.world.item.Items.f_42419_, 1);
        }
        // The name and count are read before the stack is passed on. The chat message therefore
        // uses the values chosen above even if a later call changes the stack.
        Component name = s.m_41786_();
        int count = s.m_41613_();
        // When m_36054_ returns false, the same stack is passed to m_36176_ instead.
        if (!p.m_150109_().m_36054_(s)) {
            p.m_36176_(s, false);
        }
        p.m_213846_(Component.m_237110_("rule.selrilin.treasure.proc", count, name));
        // The sparkle particles and the sound are only produced when the player's level is a
        // ServerLevel. The chat message above is sent either way.
        if (p.m_9236_() instanceof ServerLevel lvl) {
            lvl.m_8767_(ModParticles.RB_SPARKLE.get(),
                    p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 26, 0.5, 0.7, 0.5, 0.2);
            lvl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_144243_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.3f);
        }
    }
}
