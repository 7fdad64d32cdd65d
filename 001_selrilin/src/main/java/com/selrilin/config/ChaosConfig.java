/*
 * Declares every Chaos Roulette setting in one static initializer. A ForgeConfigSpec builder
 * defines each value under a section key, and the returned handles are kept in static final
 * fields. SPEC is built last, so it carries every definition. Other code reads the current values
 * through get() on these handles, and two helpers turn an EventRarity or EventCategory constant
 * into its weight or enable toggle.
 */
package com.selrilin.config;

import com.selrilin.registry.EventCategory;
import com.selrilin.registry.EventRarity;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuration for the Chaos Roulette mod.
 */
public class ChaosConfig {

    /**
     * Assigned only at the end of the static block, after every define call, so the built spec
     * contains all the sections defined below.
     */
    public static final ForgeConfigSpec SPEC;

    // General
    public static final ForgeConfigSpec.BooleanValue ENABLE_EVENTS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GUI;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SOUNDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_HUD;

    // Event triggering — blocks, seconds (0 = disabled)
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
    public static final ForgeConfigSpec.ConfigValue<java.util.List<? extends String>> DIMENSION_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<java.util.List<? extends String>> DISABLED_EVENTS;

    // Chain events
    public static final ForgeConfigSpec.BooleanValue ENABLE_CHAINS;
    public static final ForgeConfigSpec.IntValue CHAIN_CHANCE_PERCENT;

    // Addon toggles
    public static final ForgeConfigSpec.BooleanValue ADDON_CARD_CHOICE;
    public static final ForgeConfigSpec.BooleanValue ADDON_ITEM_DROP;

    // Cursor
    public static final ForgeConfigSpec.ConfigValue<String> CURSOR_STYLE;

    static {
        // Each push opens a section and the matching pop closes it; dropping a pop would nest
        // every later key inside the previous section and change its path, e.g.
        // trigger.blocksTrigger would sit under general.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("General Settings").push("general");
        ENABLE_EVENTS = builder.define("enableEvents", true);
        ENABLE_GUI = builder.define("enableGui", true);
        ENABLE_SOUNDS = builder.define("enableSounds", true);
        ENABLE_HUD = builder.define("enableHud", true);
        builder.pop();

        builder.comment("Trigger Settings").push("trigger");
        // Both triggers default to 20 and accept 0 as the value that switches that trigger off;
        // values outside 0..10000 or 0..86400 fail the spec's range check.
        BLOCKS_TO_TRIGGER = builder.comment("Blocks broken to trigger an event (0 = disable)")
            .defineInRange("blocksTrigger", 20, 0, 10000);
        SECONDS_TO_TRIGGER = builder.comment("Seconds of play to trigger an event (0 = disable)")
            .defineInRange("secondsTrigger", 20, 0, 86400);
        builder.pop();

        builder.comment("Category Toggles").push("categories");
        ENABLE_POSITIVE = builder.define("enablePositive", true);
        ENABLE_NEUTRAL = builder.define("enableNeutral", true);
        ENABLE_NEGATIVE = builder.define("enableNegative", true);
        ENABLE_CHAOS = builder.define("enableChaos", true);
        builder.pop();

        builder.comment("Rarity Weight Multipliers").push("weights");
        // Every multiplier defaults to 1.0, leaving all rarities equally scaled; the range runs
        // from 0.0 up to 1000.0.
        WEIGHT_COMMON = builder.defineInRange("common", 1.0, 0.0, 1000.0);
        WEIGHT_UNCOMMON = builder.defineInRange("uncommon", 1.0, 0.0, 1000.0);
        WEIGHT_RARE = builder.defineInRange("rare", 1.0, 0.0, 1000.0);
        WEIGHT_EPIC = builder.defineInRange("epic", 1.0, 0.0, 1000.0);
        WEIGHT_LEGENDARY = builder.defineInRange("legendary", 1.0, 0.0, 1000.0);
        WEIGHT_MYTHIC = builder.defineInRange("mythic", 1.0, 0.0, 1000.0);
        builder.pop();

        builder.comment("Chain Events").push("chains");
        ENABLE_CHAINS = builder.define("enableChains", true);
        // A whole percentage from 0 to 100, defaulting to 15.
        CHAIN_CHANCE_PERCENT = builder.defineInRange("chainChancePercent", 15, 0, 100);
        builder.pop();

        builder.comment("Addons").push("addons");
        ADDON_CARD_CHOICE = builder.comment("After roulette, pick between 2 buff/debuff cards")
            .define("cardChoice", false);
        ADDON_ITEM_DROP = builder.comment("After roulette, spin for a random tool/item drop")
            .define("itemDrop", false);
        builder.pop();

        builder.comment("Cursor").push("cursor");
        // define without a validator accepts any string, so the style names listed in the comment
        // are not enforced by the spec.
        CURSOR_STYLE = builder.comment("Cursor style: default, crosshair, star, chaos, sword, gem, dot")
            .define("cursorStyle", "default");
        builder.pop();

        builder.comment("Blacklists").push("blacklists");
        // The key is passed as a one-element path list, the default supplier yields a list holding
        // only minecraft:the_end, and an empty list is allowed.
        DIMENSION_BLACKLIST = builder.defineListAllowEmpty(List.of("dimensionBlacklist"),
            () -> List.of("minecraft:the_end"), o -> o instanceof String);
        // List::of as the supplier makes the default an empty list, so no event is disabled until
        // one is listed.
        DISABLED_EVENTS = builder.defineListAllowEmpty(List.of("disabledEvents"),
            List::of, o -> o instanceof String);
        builder.pop();

        SPEC = builder.build();
    }

    /**
     * The switch expression has no default branch, so it must cover every EventRarity constant; a
     * new rarity needs its own case here, and a null argument throws NullPointerException.
     */
    public static double getRarityWeight(EventRarity r) {
        return switch (r) {
            case COMMON -> WEIGHT_COMMON.get();
            case UNCOMMON -> WEIGHT_UNCOMMON.get();
            case RARE -> WEIGHT_RARE.get();
            case EPIC -> WEIGHT_EPIC.get();
            case LEGENDARY -> WEIGHT_LEGENDARY.get();
            case MYTHIC -> WEIGHT_MYTHIC.get();
        };
    }

    /**
     * Uses the same exhaustive pattern as getRarityWeight; all four toggles default to true.
     */
    public static boolean isCategoryEnabled(EventCategory c) {
        return switch (c) {
            case POSITIVE -> ENABLE_POSITIVE.get();
            case NEUTRAL -> ENABLE_NEUTRAL.get();
            case NEGATIVE -> ENABLE_NEGATIVE.get();
            case CHAOS -> ENABLE_CHAOS.get();
        };
    }

    /**
     * Both distance getters return a constant 0 and read no config value.
     */
    public static int getMinDistance() { return 0; }
    public static int getMaxDistance() { return 0; }
}
