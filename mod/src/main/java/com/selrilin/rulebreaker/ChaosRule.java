package com.selrilin.rulebreaker;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * A rule offered in the Rulebreaker's shop. Each rule changes event weighting, luck or rewards;
 * once owned it can be toggled on or off.
 */
public enum ChaosRule {
    /**
     * Constant order is part of the protocol. Each ordinal is both the byIndex index and the mask
     * bit, so inserting or reordering constants changes saved and sent masks.
     */
    LUCKY_CHARM("lucky_charm", () -> Items.f_42648_, 0xFF55FF77),
    SAFETY_NET("safety_net", () -> Items.f_42740_, 0xFF55AAFF),
    QUICK_DRAW("quick_draw", () -> Items.f_42524_, 0xFFFFCC44),
    CHAOS_MAGNET("chaos_magnet", () -> Items.f_42545_, 0xFFCC55FF),
    SUNNY_SIDE("sunny_side", () -> Items.f_42436_, 0xFFFFE066),
    ECHO("echo", () -> Items.f_220224_, 0xFF44DDDD),
    JACKPOT("jackpot", () -> Items.f_42686_, 0xFFFFAA33),
    MERCY("mercy", () -> Items.f_42747_, 0xFFFF77AA),
    DIVIDEND("dividend", () -> Items.f_42417_, 0xFFEEC84A),
    TREASURE("treasure", () -> Items.f_42415_, 0xFF55EEFF);

    /** Key used for lang entries. */
    public final String key;
    /** ARGB colour of the rule. */
    public final int color;
    /**
     * Held as a supplier, so the Items field is only read when icon() is called, not while the
     * enum initialises.
     */
    private final Supplier<Item> icon;

    ChaosRule(String key, Supplier<Item> icon, int color) {
        this.key = key;
        this.color = color;
        this.icon = icon;
    }

    /** Bit used in the shared owned / enabled masks. */
    public int bit() {
        // With int masks at most 32 rules fit. For example, TREASURE (ordinal 9) gives 1 << 9 =
        // 512.
        return 1 << ordinal();
    }

    public Item icon() {
        return icon.get();
    }

    public String nameKey() {
        // For example, "rule.selrilin.lucky_charm.name".
        return "rule.selrilin." + key + ".name";
    }

    public String descKey() {
        return "rule.selrilin." + key + ".desc";
    }

    public static ChaosRule byIndex(int i) {
        ChaosRule[] all = values();
        // Returns null for any index outside 0..9, so callers handling packet input must check it.
        return (i >= 0 && i < all.length) ? all[i] : null;
    }
}
