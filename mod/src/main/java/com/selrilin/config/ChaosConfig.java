/*
 * Defines the mod's Forge configuration schema in one static initializer, then exposes each
 * setting as a static handle whose get() returns the current loaded value. Settings are grouped
 * into named sections: general toggles, event triggers, category switches, rarity weights, chain
 * events, the rulebook price, addons, cursor style and blacklists. Two switch helpers map the
 * registry enums to their matching handles so callers can look up a rarity weight or a category
 * toggle without naming individual fields.
 */
package com.selrilin.config;

import com.selrilin.registry.EventCategory;
import com.selrilin.registry.EventRarity;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ChaosConfig
{
    /**
     * Assigned last in the static block, after every value has been defined on the builder, so the
     * built spec contains all of them.
     */
    public static final ForgeConfigSpec SPEC;

    // General
    public static final ForgeConfigSpec.BooleanValue ENABLE_EVENTS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GUI;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SOUNDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_HUD;

    // Trigger
    public static final ForgeConfigSpec.IntValue BLOCKS_TO_TRIGGER;
    public static final ForgeConfigSpec.IntValue SECONDS_TO_TRIGGER;

    // Category toggles
    public static final ForgeConfigSpec.BooleanValue ENABLE_POSITIVE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_NEUTRAL;
    public static final ForgeConfigSpec.BooleanValue ENABLE_NEGATIVE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CHAOS;

    // Rarity weights
    public static final ForgeConfigSpec.DoubleValue WEIGHT_COMMON;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_UNCOMMON;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_RARE;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_EPIC;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_LEGENDARY;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_MYTHIC;

    // Blacklists
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSION_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_EVENTS;

    // Chain system
    public static final ForgeConfigSpec.BooleanValue ENABLE_CHAINS;
    public static final ForgeConfigSpec.IntValue CHAIN_CHANCE_PERCENT;

    // Koganei's Rulebook
    public static final ForgeConfigSpec.IntValue RULE_PRICE;

    // Addons (all default false)
    public static final ForgeConfigSpec.BooleanValue ADDON_CARD_CHOICE;
    public static final ForgeConfigSpec.BooleanValue ADDON_ITEM_DROP;

    // Cursor
    public static final ForgeConfigSpec.ConfigValue<String> CURSOR_STYLE;

    /**
     * Each push opens a section keyed by its name, and the matching pop closes it; a missing pop
     * would nest every later key under the wrong section. A comment call applies only to the next
     * push or define.
     */
    static
    {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("General Settings").push("general");
        ENABLE_EVENTS = b.define("enableEvents", true);
        ENABLE_GUI = b.define("enableGui", true);
        ENABLE_SOUNDS = b.define("enableSounds", true);
        ENABLE_HUD = b.define("enableHud", true);
        b.pop();

        b.comment("Trigger Settings").push("trigger");
        // Both trigger ranges include 0, which the comment text describes as switching that
        // trigger off. Blocks run from 0 to 10000 and seconds from 0 to 86400, and both default to
        // 20.
        BLOCKS_TO_TRIGGER = b.comment("Blocks broken to trigger an event (0 = disable)")
                .defineInRange("blocksTrigger", 20, 0, 10000);
        SECONDS_TO_TRIGGER = b.comment("Seconds of play to trigger an event (0 = disable)")
                .defineInRange("secondsTrigger", 20, 0, 86400);
        b.pop();

        b.comment("Category Toggles").push("categories");
        ENABLE_POSITIVE = b.define("enablePositive", true);
        ENABLE_NEUTRAL = b.define("enableNeutral", true);
        ENABLE_NEGATIVE = b.define("enableNegative", true);
        ENABLE_CHAOS = b.define("enableChaos", true);
        b.pop();

        // All six weights default to 1.0, so rarities are unscaled unless edited. The range is 0.0
        // to 1000.0; for example, setting rare to 2.0 makes getRarityWeight(RARE) return 2.0.
        b.comment("Rarity Weight Multipliers").push("weights");
        WEIGHT_COMMON = b.defineInRange("common", 1.0, 0.0, 1000.0);
        WEIGHT_UNCOMMON = b.defineInRange("uncommon", 1.0, 0.0, 1000.0);
        WEIGHT_RARE = b.defineInRange("rare", 1.0, 0.0, 1000.0);
        WEIGHT_EPIC = b.defineInRange("epic", 1.0, 0.0, 1000.0);
        WEIGHT_LEGENDARY = b.defineInRange("legendary", 1.0, 0.0, 1000.0);
        WEIGHT_MYTHIC = b.defineInRange("mythic", 1.0, 0.0, 1000.0);
        b.pop();

        b.comment("Chain Events").push("chains");
        ENABLE_CHAINS = b.define("enableChains", true);
        // Whole percent from 0 to 100, default 15; 0 is permitted.
        CHAIN_CHANCE_PERCENT = b.defineInRange("chainChancePercent", 15, 0, 100);
        b.pop();

        b.comment("Koganei's rulebook").push("rulebook");
        // Lower bound of 1 keeps the price from being zero.
        RULE_PRICE = b.comment("Luck points one rule costs in Koganei's shop")
                .defineInRange("rulePrice", 1000, 1, 1_000_000);
        b.pop();

        b.comment("Addons").push("addons");
        ADDON_CARD_CHOICE = b.comment("After roulette, pick between 2 buff/debuff cards").define("cardChoice", false);
        ADDON_ITEM_DROP = b.comment("After roulette, spin for a random tool/item drop").define("itemDrop", false);
        b.pop();

        b.comment("Cursor").push("cursor");
        // A plain define stores any string; the style names appear only in the comment text and
        // are not checked here.
        CURSOR_STYLE = b.comment("Cursor style: default, crosshair, star, chaos, sword, gem, dot")
                .define("cursorStyle", "default");
        b.pop();

        b.comment("Blacklists").push("blacklists");
        // Both lists may be empty, and the validator accepts only String elements. The dimension
        // list defaults to the End, while the disabled-events default comes from List::of and is
        // empty.
        DIMENSION_BLACKLIST = b.defineListAllowEmpty(List.of("dimensionBlacklist"), () -> List.of("minecraft:the_end"), o -> o instanceof String);
        DISABLED_EVENTS = b.defineListAllowEmpty(List.of("disabledEvents"), List::of, o -> o instanceof String);
        b.pop();

        SPEC = b.build();
    }

    /**
     * The switch expression has no default branch, so it must cover every EventRarity constant,
     * and adding a constant without a case will not compile. A null argument throws
     * NullPointerException.
     */
    public static double getRarityWeight(EventRarity r)
    {
        return switch (r)
        {
            case COMMON -> WEIGHT_COMMON.get();
            case UNCOMMON -> WEIGHT_UNCOMMON.get();
            case RARE -> WEIGHT_RARE.get();
            case EPIC -> WEIGHT_EPIC.get();
            case LEGENDARY -> WEIGHT_LEGENDARY.get();
            case MYTHIC -> WEIGHT_MYTHIC.get();
        };
    }

    /**
     * Exhaustive over EventCategory in the same way as getRarityWeight, so each category maps to
     * exactly one toggle.
     */
    public static boolean isCategoryEnabled(EventCategory c)
    {
        return switch (c)
        {
            case POSITIVE -> ENABLE_POSITIVE.get();
            case NEUTRAL -> ENABLE_NEUTRAL.get();
            case NEGATIVE -> ENABLE_NEGATIVE.get();
            case CHAOS -> ENABLE_CHAOS.get();
        };
    }

    public static int getMinDistance() { return 0; }
    public static int getMaxDistance() { return 0; }
}
