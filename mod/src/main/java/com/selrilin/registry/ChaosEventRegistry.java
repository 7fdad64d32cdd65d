/*
 * Builds a fixed catalogue of chaos events once, during class initialization. Each event is a
 * ChaosEvent holding an id, a category, a rarity, an icon item and an EffectType, plus the
 * parameters that effect type uses: amplifier, duration, amount, a MobEffect, an EntityType and an
 * extra string. The first static block runs the private constructor, which walks a chain of
 * register methods. Every shorthand helper funnels into base, and base appends to the shared
 * EVENTS list in call order. Once that chain returns, EVENTS is exposed as the read-only
 * ALL_EVENTS view and indexed by id into BY_ID, so the textual order of the static blocks is what
 * makes both views complete.
 */
package com.selrilin.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Final, with a private constructor, so no code outside this class can create an instance. The one
 * instance made in the first static block exists only to trigger registration and is thrown away
 * at once; every piece of state lives in static fields.
 */
public final class ChaosEventRegistry {

    /**
     * Backing store that every helper appends to through base. Insertion order is registration
     * order, and neither ids nor contents are checked for duplicates. It must be declared with its
     * initializer above the first static block: Java runs static initializers in textual order,
     * and the constructor would otherwise find this field still null.
     */
    private static final List<ChaosEvent> EVENTS = new ArrayList<>();

    /**
     * Blank final, assigned exactly once in the static block below. It holds a read-only view over
     * EVENTS, not a copy. Callers that try to add or remove get an UnsupportedOperationException,
     * while reads see whatever EVENTS holds.
     */
    public static final List<ChaosEvent> ALL_EVENTS;

    static {
        // The object is created only for the side effect of its constructor, which fills EVENTS.
        // This has to run before ALL_EVENTS is assigned and before the BY_ID block further down,
        // because both read the list and would otherwise index nothing.
        new ChaosEventRegistry();
        // Wrapping shares storage with EVENTS instead of copying it. If an entry were appended to
        // EVENTS after this point, it would appear in this view but not in BY_ID, which is built
        // only once.
        ALL_EVENTS = Collections.unmodifiableList(EVENTS);
    }


    /**
     * Starts the registration chain. The chain nests: registerChaos ends by calling the four
     * second-wave methods, and registerChaos2 ends by calling the eleven third-wave methods. These
     * four calls therefore register every event in the class. The resulting list order is
     * positive, neutral, negative, chaos, then positive2 through chaos2, then positive3 to 5,
     * neutral3 and 4, negative3 to 5 and chaos3 to 5.
     */
    private ChaosEventRegistry() {
        // Guard against registering twice. If EVENTS already has entries, a second construction
        // returns without adding copies. During class initialization the list is still empty, so
        // the full chain always runs on that first construction.
        if (!EVENTS.isEmpty()) return;

        registerPositive();
        registerNeutral();
        registerNegative();
        registerChaos();
    }

    /**
     * Declared after the constructor, but its static block sits below the one that creates the
     * instance. Static initializers execute top to bottom, so EVENTS is already full when this map
     * is built. Moving that block above the first one would leave the map empty.
     */
    public static final Map<String, ChaosEvent> BY_ID;

    static {
        // HashMap.put replaces an existing value, so when an id repeats, the later registration
        // wins. enchant_held_item is registered in both registerPositive2 and registerPositive5.
        // ALL_EVENTS keeps both entries, while BY_ID keeps only the one from registerPositive5
        // because that method runs later in the chain.
        Map<String, ChaosEvent> map = new HashMap<>();
        for (ChaosEvent e : EVENTS) map.put(e.getId(), e);
        // The local map is never exposed except through this unmodifiable wrapper, so the id index
        // cannot change after class initialization.
        BY_ID = Collections.unmodifiableMap(map);
    }

    /**
     * Returns the same shared read-only view as ALL_EVENTS rather than a fresh list. Iteration
     * follows registration order, and any attempt to modify it throws.
     */
    public static List<ChaosEvent> getAllEvents() {
        return ALL_EVENTS;
    }


    /**
     * The single path by which an event enters the catalogue. It passes its eleven arguments to
     * ChaosEvent in the same order and appends the result to EVENTS. Here effect is the EffectType
     * and potion is the MobEffect. Each helper below fixes some of these slots to 0 or null. For
     * example, give("x", cat, rarity, item, 5) arrives here as amplifier 0, duration 0, amount 5,
     * with potion, entity and extra all null. Nothing is validated: ranges, nulls and id
     * uniqueness are all taken as given.
     */
    private static ChaosEvent base(String id, EventCategory cat, EventRarity rarity,
                                   Item icon, EffectType effect,
                                   int amplifier, int duration, int amount,
                                   MobEffect potion,
                                   EntityType<?> entity,
                                   String extra) {
        ChaosEvent ev = new ChaosEvent(id, cat, rarity, icon, effect,
                amplifier, duration, amount, potion, entity, extra);
        // This is the only write to EVENTS in the class. All calls reach it from the constructor
        // inside the first static block, so every append happens before the list is wrapped and
        // indexed.
        EVENTS.add(ev);
        return ev;
    }

    /**
     * The same item is passed both as the icon and as the item to hand out, so a gift's displayed
     * icon always matches its reward. The amount is the count argument, for example 5 for
     * diamond_shower. Amplifier and duration are 0.
     */
    private static void give(String id, EventCategory cat, EventRarity rarity,
                             Item item, int amount) {
        base(id, cat, rarity, item, EffectType.GIVE_ITEM, 0, 0, amount, null, null, null);
    }

    private static void xp(String id, EventCategory cat, EventRarity rarity, int amount) {
        // Every XP event shares one fixed icon item, whatever its size. The amount argument is the
        // only value that varies, for example 50 for xp_bonus_small. The potion, entity and extra
        // slots stay empty.
        base(id, cat, rarity, Items.f_42612_, EffectType.GIVE_XP, 0, 0, amount, null, null, null);
    }

    /**
     * Here the parameter called effect is a MobEffect, and it lands in base's potion slot. The
     * EffectType is hard-wired to APPLY_POTION. Amount is always 0. Amplifier and duration pass
     * through unchanged; buff_strength, for instance, stores amplifier 1 and duration 1200.
     */
    private static void potion(String id, EventCategory cat, EventRarity rarity,
                               Item icon, MobEffect effect, int amplifier, int duration) {
        base(id, cat, rarity, icon, EffectType.APPLY_POTION, amplifier, duration, 0, effect, null, null);
    }

    /**
     * For effect types that take no numeric, entity or string data from this table. Every numeric
     * slot is 0 and the potion, entity and extra slots are null. An event built here differs from
     * a simpleAmount event only by its amount: lightning_strike stores 0 and lightning_storm
     * stores 3.
     */
    private static void simple(String id, EventCategory cat, EventRarity rarity,
                               Item icon, EffectType effect) {
        base(id, cat, rarity, icon, effect, 0, 0, 0, null, null, null);
    }

    /**
     * Only the extra string carries data. For SET_TIME and SET_WEATHER it is a short mode word
     * such as day or clear. For CHAT_MESSAGE it is either a single word like omen or a whole
     * sentence. All numbers are 0 and the potion and entity slots are null.
     */
    private static void simpleExtra(String id, EventCategory cat, EventRarity rarity,
                                    Item icon, EffectType effect, String extra) {
        base(id, cat, rarity, icon, effect, 0, 0, 0, null, null, extra);
    }

    /**
     * Sets only the amount, leaving amplifier, duration, potion, entity and extra empty. In this
     * file it serves LIGHTNING, EXPLOSION, SPAWN_FIREWORK, DAMAGE, INVERT_CONTROLS and
     * GRAVITY_FLIP.
     */
    private static void simpleAmount(String id, EventCategory cat, EventRarity rarity,
                                     Item icon, EffectType effect, int amount) {
        base(id, cat, rarity, icon, effect, 0, 0, amount, null, null, null);
    }

    /**
     * Always SPAWN_MOB. The count goes into the amount slot and the EntityType into the entity
     * slot. The icon is passed separately, so it does not have to match the entity.
     */
    private static void mob(String id, EventCategory cat, EventRarity rarity,
                            Item icon, EntityType<?> entity, int count) {
        base(id, cat, rarity, icon, EffectType.SPAWN_MOB, 0, 0, count, null, entity, null);
    }

    /**
     * Same as mob but also records an extra string. The only extra used with it here is charged,
     * on two creeper entries that otherwise match spawn_creeper.
     */
    private static void mobExtra(String id, EventCategory cat, EventRarity rarity,
                                 Item icon, EntityType<?> entity,
                                 int count, String extra) {
        base(id, cat, rarity, icon, EffectType.SPAWN_MOB, 0, 0, count, null, entity, extra);
    }

    /**
     * Fixes the amount at 1 and the type at SPAWN_ANIMAL. It is called only from registerNeutral.
     * Later animal spawns such as spawn_fox go through mob instead, so they are SPAWN_MOB entries
     * and can carry counts above 1.
     */
    private static void animal(String id, EventCategory cat, EventRarity rarity,
                               Item icon, EntityType<?> entity) {
        base(id, cat, rarity, icon, EffectType.SPAWN_ANIMAL, 0, 0, 1, null, entity, null);
    }

    /**
     * Fixes the amount at 1 and the type at SPAWN_BOSS. chaos_three_withers needs SPAWN_BOSS with
     * an amount of 3, so it calls base directly instead.
     */
    private static void boss(String id, EventCategory cat, EventRarity rarity,
                             Item icon, EntityType<?> entity) {
        base(id, cat, rarity, icon, EffectType.SPAWN_BOSS, 0, 0, 1, null, entity, null);
    }

    /**
     * The percent goes into the amplifier slot, not the amount slot, and the duration goes into
     * the duration slot. player_size_tiny, for example, stores amplifier 50, duration 600 and
     * amount 0, so SCALE_PLAYER events keep their size value where potion events keep their
     * amplifier.
     */
    private static void scale(String id, EventCategory cat, EventRarity rarity,
                              Item icon, int percent, int duration) {
        base(id, cat, rarity, icon, EffectType.SCALE_PLAYER, percent, duration, 0, null, null, null);
    }

    /**
     * Stores a number in the amount slot and a mode word in extra, always under TELEPORT_RANDOM.
     * The values registered here run from 8 with short, through 500 with random or chain, up to
     * 9999 with random.
     */
    private static void teleport(String id, EventCategory cat, EventRarity rarity,
                                 Item icon, int amount, String extra) {
        base(id, cat, rarity, icon, EffectType.TELEPORT_RANDOM, 0, 0, amount, null, null, extra);
    }


    /**
     * First group in the chain. The category comes from each call's argument, not from the method
     * it sits in, although every entry in this method happens to pass POSITIVE.
     */
    private static void registerPositive() {

        // diamond_shower and diamond_jackpot pass the same item and differ only in amount (5
        // against 16) and rarity. The item comes from the argument, never from the id text.
        give("diamond_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42415_, 5);

        give("diamond_jackpot", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42415_, 16);

        give("netherite_scrap_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42419_, 2);

        give("netherite_ingot_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42418_, 1);

        give("emerald_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42616_, 10);

        give("gold_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42417_, 8);

        give("iron_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42416_, 12);

        give("lapis_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42534_, 16);

        // Three XP sizes, 50, 200 and 1000, with rarity rising from COMMON through UNCOMMON to
        // EPIC. All three share the fixed icon that xp applies.
        xp("xp_bonus_small", EventCategory.POSITIVE, EventRarity.COMMON, 50);

        xp("xp_bonus_medium", EventCategory.POSITIVE, EventRarity.UNCOMMON, 200);

        xp("xp_bonus_large", EventCategory.POSITIVE, EventRarity.EPIC, 1000);

        // Goes through simple, so nothing about which item or which enchantment is stored. The
        // icon is the only item this event carries.
        simple("enchant_random_item", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42690_, EffectType.ENCHANT_RANDOM_ITEM);

        give("totem_gift", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42747_, 1);

        give("golden_apple_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42436_, 2);

        give("enchanted_golden_apple_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42437_, 1);

        // Amplifier and duration are set independently for each buff. buff_strength stores 1 and
        // 1200, buff_speed stores 1 and 1800, and buff_haste stores 2 and 1200. All of these buffs
        // share the icon Items.f_42589_.
        potion("buff_strength", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42589_, MobEffects.f_19600_, 1, 1200);

        potion("buff_speed", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42589_, MobEffects.f_19596_, 1, 1800);

        potion("buff_haste", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42589_, MobEffects.f_19598_, 2, 1200);

        potion("buff_regeneration", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42589_, MobEffects.f_19605_, 1, 600);

        potion("buff_resistance", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42589_, MobEffects.f_19606_, 1, 1200);

        potion("buff_jump_boost", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42589_, MobEffects.f_19603_, 2, 1200);

        // Amplifier 0 entries, such as fire resistance and water breathing here, differ from the
        // others only in the value stored. Both store a duration of 1800.
        potion("buff_fire_resistance", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42589_, MobEffects.f_19607_, 0, 1800);

        potion("buff_water_breathing", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42589_, MobEffects.f_19608_, 0, 1800);

        potion("buff_night_vision", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42589_, MobEffects.f_19611_, 0, 2400);

        potion("buff_luck", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42589_, MobEffects.f_19621_, 1, 2400);

        potion("buff_absorption", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42589_, MobEffects.f_19617_, 2, 1200);

        potion("buff_health_boost", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42589_, MobEffects.f_19616_, 2, 2400);

        // These loot gifts are plain give entries with an amount of 1, so they are
        // indistinguishable in structure from the ore showers above. Only the item, the rarity and
        // the id set them apart.
        give("rare_loot_elytra", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42741_, 1);

        give("rare_loot_trident", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42713_, 1);

        give("rare_loot_shulker_box", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42265_, 1);

        // Reuses the item from gold_shower with 32 instead of 8, and money_bonus_emerald reuses
        // the one from emerald_shower with 24 instead of 10. The two gifts in each pair share an
        // EffectType and an item and differ in id, amount and rarity.
        give("money_bonus_gold", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42417_, 32);

        give("money_bonus_emerald", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42616_, 24);

        // HEAL entries here carry no amount, amplifier or potion. Every HEAL event in this class
        // is registered through simple, so heal_full, heal_half, divine_shield and the rest differ
        // only in id, icon, category and rarity.
        simple("heal_full", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42677_, EffectType.HEAL);

        // Saturation stored as a potion with amplifier 1 and duration 100. buff_saturation in
        // registerPositive2 uses the same MobEffect with a duration of 400.
        potion("saturation_feast", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42580_, MobEffects.f_19618_, 1, 100);
    }

    /**
     * Neutral group. It mixes time and weather modes, single animal spawns, teleports, small gifts
     * and chat messages. Every call here passes NEUTRAL.
     */
    private static void registerNeutral() {

        // The extra word is all that separates these four time events: day, night, noon and
        // midnight. Later groups add sunrise, sunset and random to the same SET_TIME type.
        simpleExtra("time_to_day", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42524_, EffectType.SET_TIME, "day");

        simpleExtra("time_to_night", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42524_, EffectType.SET_TIME, "night");

        simpleExtra("time_to_noon", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42524_, EffectType.SET_TIME, "noon");

        simpleExtra("time_to_midnight", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42524_, EffectType.SET_TIME, "midnight");

        // Weather modes stored as the extra words clear, rain and thunder. thunder is the only one
        // marked UNCOMMON, and rain and thunder share an icon.
        simpleExtra("weather_clear", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42402_, EffectType.SET_WEATHER, "clear");

        simpleExtra("weather_rain", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42447_, EffectType.SET_WEATHER, "rain");

        simpleExtra("weather_thunder", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42447_, EffectType.SET_WEATHER, "thunder");

        // Each animal entry goes through animal, so its amount is fixed at 1 and its type at
        // SPAWN_ANIMAL. The icon and EntityType are chosen separately in every call.
        animal("spawn_chicken", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42552_, EntityType.f_20555_);

        animal("spawn_cow", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42554_, EntityType.f_20557_);

        animal("spawn_pig", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42630_, EntityType.f_20510_);

        animal("spawn_sheep", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42639_, EntityType.f_20520_);

        animal("spawn_horse", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42567_, EntityType.f_20457_);

        animal("spawn_wolf", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42606_, EntityType.f_20499_);

        animal("spawn_cat", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42550_, EntityType.f_20553_);

        animal("spawn_parrot", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42628_, EntityType.f_20508_);

        animal("spawn_rabbit", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42636_, EntityType.f_20517_);

        animal("spawn_villager", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42601_, EntityType.f_20492_);

        // teleport_short and teleport_long share an icon and differ in both amount (8 against 64)
        // and extra (short against long), so a handler can tell them apart by either value.
        teleport("teleport_short", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42584_, 8, "short");

        teleport("teleport_long", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42584_, 64, "long");

        // Amount 256 with the extra word structure. Its icon is the same item that give_compass
        // hands out.
        teleport("teleport_to_structure", EventCategory.NEUTRAL, EventRarity.EPIC,
                Items.f_42522_, 256, "structure");

        give("give_compass", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42522_, 1);

        give("give_clock", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42524_, 1);

        // Goes through simple, so amount is 0. The other SPAWN_FIREWORK entries store amounts such
        // as 3, 10 or 100.
        simple("firework_celebration", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42688_, EffectType.SPAWN_FIREWORK);

        // The extra here is the single word omen. Chat entries from registerNeutral3 onward store
        // whole sentences in the same slot instead.
        simpleExtra("chat_message_omen", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42516_, EffectType.CHAT_MESSAGE, "omen");
    }

    /**
     * Negative group: lightning, hostile spawns, a boss, a raid, explosions, debuffs, traps, item
     * drops and damage. Every call passes NEGATIVE.
     */
    private static void registerNegative() {

        // lightning_strike stores amount 0 through simple, while lightning_storm below stores 3
        // through simpleAmount. The type and icon are identical, so the amount is the only data
        // difference.
        simple("lightning_strike", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42713_, EffectType.LIGHTNING);

        simpleAmount("lightning_storm", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42713_, EffectType.LIGHTNING, 3);

        // spawn_creeper and spawn_creeper_charged share the entity and a count of 1. They differ
        // in rarity and in the extra word charged, which only mobExtra can store.
        mob("spawn_creeper", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_42555_, EntityType.f_20558_, 1);

        mobExtra("spawn_creeper_charged", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42555_, EntityType.f_20558_, 1, "charged");

        // Counts go into the amount slot: 5 for the zombie horde, 3 for the skeleton squad, 4 for
        // the phantom swarm.
        mob("spawn_zombie_horde", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42608_, EntityType.f_20501_, 5);

        mob("spawn_skeleton_squad", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42642_, EntityType.f_20524_, 3);

        mob("spawn_phantom_swarm", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42714_, EntityType.f_20509_, 4);

        // Recorded as SPAWN_BOSS with amount 1 because it goes through boss. spawn_warden_duo in
        // registerNegative4 uses mob for the same EntityType, so it is SPAWN_MOB with a count of
        // 2.
        boss("spawn_warden", EventCategory.NEGATIVE, EventRarity.MYTHIC,
                Items.f_220194_, EntityType.f_217015_);

        // RAID carries no parameters. raid_village in registerNegative4 stores exactly the same
        // values apart from id.
        simple("trigger_raid", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42660_, EffectType.RAID);

        // small_explosion stores amount 0 and large_explosion stores 2. The words small and large
        // are not read, so only the amount separates the two.
        simple("small_explosion", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42403_, EffectType.EXPLOSION);

        simpleAmount("large_explosion", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41996_, EffectType.EXPLOSION, 2);

        // Debuffs use the same potion path as buffs: APPLY_POTION with the MobEffect in the potion
        // slot. Only the NEGATIVE category and the chosen effect mark them as harmful here.
        potion("debuff_poison", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42591_, MobEffects.f_19614_, 1, 200);

        potion("debuff_weakness", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_42583_, MobEffects.f_19613_, 1, 600);

        potion("debuff_slowness", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_42518_, MobEffects.f_19597_, 2, 600);

        potion("debuff_blindness", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42532_, MobEffects.f_19610_, 0, 300);

        potion("debuff_nausea", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42529_, MobEffects.f_19604_, 0, 300);

        potion("debuff_hunger", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_42583_, MobEffects.f_19612_, 1, 600);

        potion("debuff_mining_fatigue", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41863_, MobEffects.f_19599_, 1, 600);

        potion("debuff_wither", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41951_, MobEffects.f_19615_, 1, 200);

        // Amplifier 1 for duration 100, the shortest duration in this group.
        // debuff_levitation_long in registerNegative3 uses the same MobEffect with amplifier 0 and
        // duration 600.
        potion("debuff_levitation_drop", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42748_, MobEffects.f_19620_, 1, 100);

        potion("debuff_unluck", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_151050_, MobEffects.f_19590_, 1, 2400);

        potion("debuff_glowing", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_151056_, MobEffects.f_19619_, 0, 600);

        // SET_FIRE with no parameters. trap_fire_ring and lava_trap later carry the same empty
        // values and differ only in icon and rarity.
        simple("trap_fire", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42409_, EffectType.SET_FIRE);

        simple("trap_cage", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41863_, EffectType.TRAP_CAGE);

        simple("trap_pitfall", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41830_, EffectType.TRAP_PITFALL);

        // DROP_RANDOM_ITEM stores no count or slot data. drop_hotbar and inventory_drop in
        // registerNegative4 are structurally identical to it.
        simple("drop_random_item", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42155_, EffectType.DROP_RANDOM_ITEM);

        // damage_burst stores amount 4. damage_burst_ii and damage_mega, added later through
        // simple, store 0.
        simpleAmount("damage_burst", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_42383_, EffectType.DAMAGE, 4);
    }

    /**
     * Chaos group. After its own entries it starts the second wave of groups, so this method
     * decides both their membership and where they sit in the list.
     */
    private static void registerChaos() {

        // invert_controls and gravity_flip store 200 in the amount slot. invert_controls_long,
        // invert_ultra, gravity_long and gravity_chaos are later added through simple and store 0.
        simpleAmount("invert_controls", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42522_, EffectType.INVERT_CONTROLS, 200);

        simpleAmount("gravity_flip", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42402_, EffectType.GRAVITY_FLIP, 200);

        // Percent values go into the amplifier slot through scale: 200 for giant and 50 for tiny,
        // both with a duration of 600.
        scale("player_size_giant", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_41913_, 200, 600);

        scale("player_size_tiny", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42518_, 50, 600);

        // Two SPAWN_BOSS entries with amount 1 for different EntityTypes. The same wither
        // EntityType is registered again as chaos_wither_boss, boss_wither and
        // chaos_three_withers.
        boss("spawn_boss_wither", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42686_, EntityType.f_20496_);

        boss("spawn_boss_ender_dragon", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42683_, EntityType.f_20565_);

        simple("duplicate_nearby_mobs", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42007_, EffectType.DUPLICATE_MOBS);

        // These mass entries go through potion, so their EffectType is APPLY_POTION, like any
        // single-target buff. Only the base calls in registerChaos3 store MASS_EFFECT.
        potion("mass_effect_speed_all", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42501_, MobEffects.f_19596_, 2, 600);

        potion("mass_effect_levitation_all", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42714_, MobEffects.f_19620_, 1, 100);

        potion("mass_effect_fire_resistance_all", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42542_, MobEffects.f_19607_, 0, 1200);

        // SPAWN_FIREWORK with amount 10. firework_xl in registerPositive4 stores the same amount
        // under POSITIVE.
        simpleAmount("firework_storm", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42688_, EffectType.SPAWN_FIREWORK, 10);

        simple("block_rain", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_41830_, EffectType.BLOCK_RAIN);

        simple("random_potion_cocktail", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42543_, EffectType.RANDOM_POTION_COCKTAIL);

        simple("swap_held_item", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_41869_, EffectType.SWAP_HELD_ITEM);

        // MASS_EXPLOSION with no numeric data. The same empty parameters recur in explosion_chain,
        // nuclear_ring, nuclear_blast and several later mythic entries.
        simple("chaos_explosion_ring", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42613_, EffectType.MASS_EXPLOSION);

        // Registers the second wave. Because the calls sit here and not in the constructor,
        // removing registerChaos would also drop every later group, and moving these lines would
        // reorder ALL_EVENTS.
        registerPositive2();
        registerNeutral2();
        registerNegative2();
        registerChaos2();
    }


    /**
     * Second positive group, mostly single-item gifts with small counts, plus a few XP, potion and
     * heal entries.
     */
    private static void registerPositive2() {

        give("obsidian_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_41999_, 8);

        give("ancient_debris_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42792_, 2);

        give("crying_obsidian_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42754_, 4);

        give("ender_pearl_bundle", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42584_, 8);

        give("blaze_rod_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42585_, 6);

        give("name_tag_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42656_, 1);

        give("saddle_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42450_, 1);

        give("heart_of_sea", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42716_, 1);

        // nether_star_gift uses the same item that several later events show as their icon. For a
        // give entry, that item is both what is handed out and what is displayed.
        give("nether_star_gift", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42686_, 1);

        give("dragon_egg_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42104_, 1);

        give("diamond_block_gift", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_41959_, 1);

        give("emerald_block_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42110_, 1);

        give("gold_block_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_41912_, 1);

        give("beacon_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42065_, 1);

        give("enchanted_book_gift", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42690_, 1);

        give("turtle_helmet_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42354_, 1);

        give("conduit_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42364_, 1);

        give("totem_of_undying_x2", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42747_, 2);

        give("amethyst_shard_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_151049_, 16);

        give("echo_shard_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_220224_, 3);

        give("sculk_catalyst_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_220194_, 1);

        give("music_disc_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42752_, 1);

        give("diamond_sword_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42388_, 1);

        give("diamond_pickaxe_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42390_, 1);

        give("diamond_chestplate_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42473_, 1);

        // Rarity is set independently of amount: xp_bonus_huge stores 500 at LEGENDARY, while
        // xp_bonus_large stores 1000 at EPIC.
        xp("xp_bonus_huge", EventCategory.POSITIVE, EventRarity.LEGENDARY, 500);

        // The number in the id is not read. This event stores 50 in the amount slot, the same
        // value as xp_bonus_small.
        xp("xp_level_up_5", EventCategory.POSITIVE, EventRarity.RARE, 50);

        // Potion entries with amplifier 0 and durations of 1200 or 2400, each paired with its own
        // icon item.
        potion("buff_conduit_power", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42364_, MobEffects.f_19592_, 0, 1200);

        potion("buff_dolphins_grace", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42526_, MobEffects.f_19593_, 0, 1200);

        potion("buff_hero_of_village", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42616_, MobEffects.f_19595_, 0, 2400);

        potion("buff_slow_falling", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42714_, MobEffects.f_19591_, 0, 1200);

        potion("buff_saturation", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42580_, MobEffects.f_19618_, 1, 400);

        potion("buff_invisibility", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42590_, MobEffects.f_19609_, 0, 800);

        // First registration of the id enchant_held_item. registerPositive5 registers the same id
        // again with identical arguments. Both reach ALL_EVENTS, and BY_ID maps the id to the
        // later one.
        simple("enchant_held_item", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42534_, EffectType.ENCHANT_RANDOM_ITEM);

        // Another HEAL entry through simple. Its parameters match heal_full's apart from icon.
        simple("heal_instant_ii", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42546_, EffectType.HEAL);

        give("golden_carrot_bundle", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42677_, 8);

        give("iron_block_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_41913_, 2);

        give("lapis_block_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_41854_, 2);

        // Large stack counts are stored as plain ints, with no cap applied here. This one stores
        // 32 and string_bundle stores 16.
        give("redstone_bundle", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42451_, 32);

        give("string_bundle", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42401_, 16);
    }

    /**
     * Second neutral group. Its spawns use mob, so they are SPAWN_MOB entries with counts, unlike
     * the SPAWN_ANIMAL entries in registerNeutral.
     */
    private static void registerNeutral2() {

        // Adds the SET_TIME modes sunrise and sunset as extra words, each with a different icon.
        simpleExtra("time_sunrise", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42213_, EffectType.SET_TIME, "sunrise");

        simpleExtra("time_sunset", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42174_, EffectType.SET_TIME, "sunset");

        // Counts from 2 to 6 go into the amount slot, for example 3 for fox, 2 for panda and 5 for
        // bee.
        mob("spawn_fox", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42780_, EntityType.f_20452_, 3);

        mob("spawn_panda", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_41911_, EntityType.f_20507_, 2);

        mob("spawn_bee", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42784_, EntityType.f_20550_, 5);

        mob("spawn_bat", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42454_, EntityType.f_20549_, 6);

        mob("spawn_squid", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42532_, EntityType.f_20480_, 4);

        mob("spawn_turtle", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42279_, EntityType.f_20490_, 3);

        mob("spawn_axolotl", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_151057_, EntityType.f_147039_, 2);

        mob("spawn_goat", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_220219_, EntityType.f_147035_, 3);

        mob("spawn_frog", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42518_, EntityType.f_217012_, 4);

        mob("spawn_allay", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_41942_, EntityType.f_217014_, 2);

        // spawn_iron_golem and spawn_snow_golem are SPAWN_MOB entries with counts of 1 and 2.
        // registerNeutral4 adds near-copies with _n ids and the same counts.
        mob("spawn_iron_golem", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42416_, EntityType.f_20460_, 1);

        mob("spawn_snow_golem", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42047_, EntityType.f_20528_, 2);

        mob("spawn_dolphin", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42526_, EntityType.f_20559_, 3);

        // Same MobEffect as debuff_glowing. This one is NEUTRAL with a duration of 400;
        // debuff_glowing is NEGATIVE with 600. Category is stored, not inferred from the effect.
        potion("effect_glowing", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_151056_, MobEffects.f_19619_, 0, 400);

        potion("effect_slow_falling", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42714_, MobEffects.f_19591_, 0, 600);

        give("food_bundle", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42406_, 8);

        give("torch_bundle", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42000_, 32);

        give("arrow_bundle", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42412_, 32);

        give("oak_boat_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42453_, 1);

        give("minecart_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42449_, 1);

        give("map_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42676_, 1);

        give("spyglass_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_151059_, 1);

        give("lantern_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42778_, 4);

        // A gift of 3 of the same item that several EXPLOSION events use as their icon. Here it
        // goes through give, so it is a GIVE_ITEM entry.
        give("tnt_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_41996_, 3);

        give("scaffolding_bundle", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42340_, 16);

        give("glass_bundle", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_41904_, 16);

        give("wool_bundle", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_41870_, 16);

        give("gravel_bundle", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_41832_, 16);

        // SPAWN_FIREWORK with amount 3. small_firework_n in registerNeutral4 stores the same
        // values under a different id.
        simpleAmount("small_firework", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42688_, EffectType.SPAWN_FIREWORK, 3);
    }

    /**
     * Second negative group: hostile spawns with counts, debuffs, and a few trap and explosion
     * entries.
     */
    private static void registerNegative2() {

        mob("spawn_drowned", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42713_, EntityType.f_20562_, 3);

        mob("spawn_husk", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_41830_, EntityType.f_20458_, 4);

        mob("spawn_stray", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_41980_, EntityType.f_20481_, 3);

        mob("spawn_witch", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42590_, EntityType.f_20495_, 2);

        mob("spawn_pillager", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42717_, EntityType.f_20513_, 4);

        // Single-count spawns such as ravager and ghast are still SPAWN_MOB here, not SPAWN_BOSS.
        // The type depends only on which helper is called.
        mob("spawn_ravager", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42450_, EntityType.f_20518_, 1);

        mob("spawn_vindicator", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42386_, EntityType.f_20493_, 3);

        mob("spawn_evoker", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42747_, EntityType.f_20568_, 1);

        mob("spawn_blaze", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42585_, EntityType.f_20551_, 3);

        mob("spawn_ghast", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42586_, EntityType.f_20453_, 1);

        mob("spawn_magma_cube", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_42542_, EntityType.f_20468_, 4);

        mob("spawn_hoglin", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41954_, EntityType.f_20456_, 2);

        mob("spawn_piglin_brute", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42430_, EntityType.f_20512_, 2);

        mob("spawn_enderman_hostile", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42584_, EntityType.f_20566_, 3);

        mob("spawn_shulker", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42748_, EntityType.f_20521_, 2);

        mob("spawn_guardian", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42695_, EntityType.f_20455_, 2);

        mob("spawn_elder_guardian", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41903_, EntityType.f_20563_, 1);

        mob("spawn_silverfish", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_41905_, EntityType.f_20523_, 8);

        mob("spawn_spider", EventCategory.NEGATIVE, EventRarity.COMMON,
                Items.f_41863_, EntityType.f_20479_, 4);

        mob("spawn_cave_spider", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42592_, EntityType.f_20554_, 4);

        // debuff_darkness stores amplifier 0 and duration 200. debuff_bad_omen stores 6000, the
        // longest potion duration in this group.
        potion("debuff_darkness", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_151042_, MobEffects.f_216964_, 0, 200);

        potion("debuff_bad_omen", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42660_, MobEffects.f_19594_, 0, 6000);

        potion("debuff_slow_dig_ii", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41983_, MobEffects.f_19599_, 1, 600);

        potion("debuff_weakness_ii", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42583_, MobEffects.f_19613_, 1, 600);

        potion("debuff_poison_ii", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42591_, MobEffects.f_19614_, 1, 200);

        potion("debuff_wither_ii", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41951_, MobEffects.f_19615_, 1, 100);

        // Goes through simple, so amount is 0, even though lightning_storm stores 3 for the same
        // type.
        simple("lightning_triple", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42713_, EffectType.LIGHTNING);

        simple("lava_trap", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42448_, EffectType.SET_FIRE);

        simple("trap_sand", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41830_, EffectType.TRAP_PITFALL);

        // The id says curse, but the stored type is SWAP_HELD_ITEM, the same as item_scramble and
        // swap_random.
        simple("inventory_curse", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42009_, EffectType.SWAP_HELD_ITEM);

        // EXPLOSION with amount 3, between large_explosion's 2 and explosion_x5's 5.
        simpleAmount("small_explosion_x3", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41996_, EffectType.EXPLOSION, 3);

        potion("debuff_unluck_ii", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41866_, MobEffects.f_19590_, 1, 1200);
    }

    /**
     * Second chaos group. It ends by starting the third wave, which holds most of the catalogue.
     */
    private static void registerChaos2() {

        // The everyone entries go through potion, so they are stored as APPLY_POTION, with nothing
        // that marks them as affecting more than one target.
        potion("everyone_blindness", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42532_, MobEffects.f_19610_, 0, 100);

        potion("everyone_nausea", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42592_, MobEffects.f_19604_, 0, 200);

        potion("everyone_jump_boost", EventCategory.CHAOS, EventRarity.COMMON,
                Items.f_42648_, MobEffects.f_19603_, 2, 400);

        potion("everyone_slow", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42049_, MobEffects.f_19597_, 2, 300);

        potion("everyone_strength", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42593_, MobEffects.f_19600_, 2, 400);

        potion("everyone_wither", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_41951_, MobEffects.f_19615_, 1, 100);

        simple("mass_lightning_chaos", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_151041_, EffectType.LIGHTNING);

        // Goes through simple, not teleport, so this TELEPORT_RANDOM entry stores amount 0 and a
        // null extra where the others store a number and a mode word.
        simple("random_teleport_all", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42545_, EffectType.TELEPORT_RANDOM);

        simple("block_rain_chaos", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42146_, EffectType.BLOCK_RAIN);

        simple("potion_roulette", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42590_, EffectType.RANDOM_POTION_COCKTAIL);

        simple("item_scramble", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_41869_, EffectType.SWAP_HELD_ITEM);

        simple("mob_duplication_chaos", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42007_, EffectType.DUPLICATE_MOBS);

        // Stored with amount 0. chaos_firework_x20 further down stores 20 for the same type.
        simple("firework_apocalypse", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42689_, EffectType.SPAWN_FIREWORK);

        simple("nuclear_ring", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42686_, EffectType.MASS_EXPLOSION);

        // Counts of 10, 5, 5, 8, 4 and 6 for these chaos spawns. The entities repeat ones
        // registered under NEGATIVE, and only the category separates them.
        mob("spawn_zombie_x10", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42583_, EntityType.f_20501_, 10);

        mob("spawn_creeper_x5", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42403_, EntityType.f_20558_, 5);

        mob("spawn_enderman_x5", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42584_, EntityType.f_20566_, 5);

        mob("spawn_phantom_x8", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42714_, EntityType.f_20509_, 8);

        mob("spawn_wither_skeletons", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42679_, EntityType.f_20497_, 4);

        mob("spawn_piglin_army", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42417_, EntityType.f_20511_, 6);

        // Scale percents 10 and 300 with a duration of 400 each, stored in the amplifier and
        // duration slots.
        scale("player_ant", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_41940_, 10, 400);

        scale("player_titan", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_41913_, 300, 400);

        simpleAmount("tnt_barrage", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_41996_, EffectType.EXPLOSION, 5);

        // Same EntityType and icon as spawn_boss_wither, and both are CHAOS MYTHIC. Only the id
        // differs.
        boss("chaos_wither_boss", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42686_, EntityType.f_20496_);

        simpleAmount("chaos_firework_x20", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42688_, EffectType.SPAWN_FIREWORK, 20);

        // Starts the third wave in a fixed order: positives 3 to 5, neutrals 3 and 4, negatives 3
        // to 5, then chaos 3 to 5. The last entry added by registerChaos5 becomes the last element
        // of ALL_EVENTS.
        registerPositive3();
        registerPositive4();
        registerPositive5();
        registerNeutral3();
        registerNeutral4();
        registerNegative3();
        registerNegative4();
        registerNegative5();
        registerChaos3();
        registerChaos4();
        registerChaos5();
    }

    /**
     * Third positive group. Every entry is a give, so each stores one item and an amount.
     */
    private static void registerPositive3() {

        give("copper_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_151051_, 32);

        give("raw_iron_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_151050_, 24);

        give("raw_gold_shower", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_151053_, 16);

        give("coal_shower", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42413_, 32);

        give("quartz_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42692_, 32);

        give("glowstone_dust_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42525_, 24);

        give("slimeball_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42518_, 16);

        give("gunpowder_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42403_, 16);

        give("sugar_cane_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_41909_, 32);

        // bamboo_gift stores 64, the highest amount in this group. Counts here run from 1 to 64.
        give("bamboo_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_41911_, 64);

        give("cactus_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_41982_, 16);

        give("kelp_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_41910_, 32);

        give("wheat_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42405_, 32);

        give("carrot_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42619_, 16);

        give("potato_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42620_, 16);

        give("beetroot_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42732_, 16);

        give("pumpkin_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42046_, 8);

        give("melon_slice_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42575_, 16);

        give("chorus_fruit_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42730_, 16);

        give("sweet_berries_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42780_, 16);

        give("glow_berries_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_151079_, 16);

        give("dried_kelp_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42576_, 32);

        give("mushroom_stew_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42400_, 4);

        give("rabbit_stew_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42699_, 4);

        give("honey_bottle_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42787_, 8);

        give("glistering_melon_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42546_, 8);

        give("pufferfish_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42529_, 4);

        give("tropical_fish_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42528_, 8);

        give("cooked_salmon_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42531_, 16);

        give("cooked_mutton_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42659_, 16);

        give("cooked_rabbit_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42698_, 16);

        give("cooked_chicken_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42582_, 16);

        give("cooked_porkchop_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42486_, 16);

        give("steak_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42580_, 16);

        // Tool and armour gifts each store an amount of 1. Nothing groups them into sets; each is
        // its own event.
        give("iron_sword_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42383_, 1);

        give("iron_pickaxe_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42385_, 1);

        give("iron_axe_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42386_, 1);

        give("iron_shovel_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42384_, 1);

        give("iron_hoe_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42387_, 1);

        give("iron_helmet_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42468_, 1);

        give("iron_chestplate_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42469_, 1);

        give("iron_leggings_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42470_, 1);

        give("iron_boots_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42471_, 1);

        give("gold_sword_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42430_, 1);

        give("gold_pickaxe_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42432_, 1);

        give("gold_helmet_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42476_, 1);

        give("gold_chestplate_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42477_, 1);

        give("gold_leggings_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42478_, 1);

        give("gold_boots_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42479_, 1);

        give("diamond_helmet_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42472_, 1);

        give("diamond_leggings_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42474_, 1);

        give("diamond_boots_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42475_, 1);

        give("bow_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42411_, 1);

        give("crossbow_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42717_, 1);

        give("shield_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42740_, 1);

        give("fishing_rod_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42523_, 1);

        give("flint_steel_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42409_, 1);

        give("shears_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42574_, 1);

        give("lead_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42655_, 4);

        give("water_bucket_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42447_, 1);

        give("milk_bucket_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42455_, 1);

        give("ender_chest_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42108_, 1);

        give("hopper_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42155_, 4);

        give("dropper_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42162_, 4);

        give("dispenser_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_41855_, 2);

        give("piston_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_41869_, 4);

        give("sticky_piston_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_41862_, 4);

        give("observer_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42264_, 4);

        give("comparator_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42351_, 4);

        give("repeater_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42350_, 8);

        give("daylight_detector_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42152_, 2);

        give("lodestone_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42790_, 1);

        give("lightning_rod_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_151041_, 2);

        give("spore_blossom_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_151014_, 4);

        give("moss_block_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_151016_, 16);

        give("azalea_gift", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_151012_, 4);

        give("flowering_azalea_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_151013_, 4);

        give("sculk_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_220192_, 16);

        give("sculk_sensor_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_151042_, 4);

        // Each disc gift is a separate give with a different item and amount 1. Rarity rises from
        // RARE to MYTHIC across them.
        give("disc_mall_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42705_, 1);

        give("disc_blocks_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42702_, 1);

        give("disc_cat_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42701_, 1);

        give("disc_chirp_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42703_, 1);

        give("disc_far_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42704_, 1);

        give("disc_mellohi_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42706_, 1);

        give("disc_stal_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42707_, 1);

        give("disc_wait_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42711_, 1);

        give("disc_ward_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42709_, 1);

        give("disc_pigstep_gift", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42712_, 1);

        give("disc_otherside_gift", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_186363_, 1);

        give("disc_5_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_220217_, 1);

        // trident_gift stores the same item and rarity as rare_loot_trident. Their ids differ, so
        // BY_ID keeps both.
        give("trident_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42713_, 1);

        // Netherite gear gifts are all MYTHIC with amount 1, one event per item.
        give("netherite_sword_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42393_, 1);

        give("netherite_pickaxe_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42395_, 1);

        give("netherite_axe_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42396_, 1);

        give("netherite_helmet_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42480_, 1);

        give("netherite_chestplate_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42481_, 1);

        give("netherite_leggings_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42482_, 1);

        give("netherite_boots_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42483_, 1);
    }

    /**
     * Fourth positive group: stronger potions, XP waves, heals, large gifts, friendly spawns and
     * fireworks.
     */
    private static void registerPositive4() {

        // The roman numerals in these ids are not read. buff_strength_ii stores amplifier 1, the
        // same as buff_strength, and differs in icon, rarity and duration.
        potion("buff_strength_ii", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42593_, MobEffects.f_19600_, 1, 1200);

        potion("buff_speed_ii", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42501_, MobEffects.f_19596_, 1, 1200);

        potion("buff_haste_ii", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42417_, MobEffects.f_19598_, 1, 1200);

        potion("buff_regen_ii", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42586_, MobEffects.f_19605_, 1, 600);

        potion("buff_resistance_ii", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42415_, MobEffects.f_19606_, 1, 1200);

        potion("buff_jump_ii", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42648_, MobEffects.f_19603_, 2, 1200);

        potion("buff_luck_ii", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42616_, MobEffects.f_19621_, 1, 2400);

        potion("buff_absorption_ii", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42436_, MobEffects.f_19617_, 3, 2400);

        potion("buff_health_boost_ii", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42716_, MobEffects.f_19616_, 3, 2400);

        // buff_overdrive stores amplifier 3 for a duration of 1200. buff_berserker stores
        // amplifier 3 with 600.
        potion("buff_overdrive", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42686_, MobEffects.f_19596_, 3, 1200);

        potion("buff_berserker", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42388_, MobEffects.f_19600_, 3, 600);

        // Marathon entries store amplifier 0 with a duration of 6000, trading strength for length.
        potion("buff_marathon_speed", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42402_, MobEffects.f_19596_, 0, 6000);

        potion("buff_marathon_haste", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42432_, MobEffects.f_19598_, 0, 6000);

        potion("buff_inferno_long", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42542_, MobEffects.f_19607_, 0, 6000);

        potion("buff_deep_sea_long", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42695_, MobEffects.f_19608_, 0, 6000);

        potion("buff_ghost_walk", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42714_, MobEffects.f_19591_, 0, 2400);

        potion("buff_vampire", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42591_, MobEffects.f_19605_, 0, 1200);

        potion("buff_dolphins_grace_long", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42526_, MobEffects.f_19593_, 0, 3600);

        potion("buff_conduit_power_long", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42364_, MobEffects.f_19592_, 0, 3600);

        potion("buff_hero_long", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42616_, MobEffects.f_19595_, 0, 6000);

        // buff_all_might and buff_invincible each store one MobEffect, since a potion entry has
        // room for only one.
        potion("buff_all_might", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42065_, MobEffects.f_19600_, 2, 2400);

        potion("buff_invincible", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42747_, MobEffects.f_19606_, 3, 1200);

        // XP waves store 250, 1000, 2000 and 5000 in the amount slot, using the shared XP icon.
        xp("xp_wave_250", EventCategory.POSITIVE, EventRarity.UNCOMMON, 250);

        xp("xp_wave_1000", EventCategory.POSITIVE, EventRarity.RARE, 1000);

        xp("xp_wave_2000", EventCategory.POSITIVE, EventRarity.EPIC, 2000);

        xp("xp_wave_5000", EventCategory.POSITIVE, EventRarity.LEGENDARY, 5000);

        // These XP entries store 7, 28, 160 and 550 as given. No conversion from the level number
        // in the id happens here.
        xp("xp_level_1", EventCategory.POSITIVE, EventRarity.COMMON, 7);

        xp("xp_level_3", EventCategory.POSITIVE, EventRarity.UNCOMMON, 28);

        xp("xp_level_10", EventCategory.POSITIVE, EventRarity.RARE, 160);

        xp("xp_level_20", EventCategory.POSITIVE, EventRarity.EPIC, 550);

        // heal_half, heal_with_regen and divine_shield store the same empty parameters as
        // heal_full. Only icon, rarity and id differ.
        simple("heal_half", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42575_, EffectType.HEAL);

        simple("heal_with_regen", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42586_, EffectType.HEAL);

        simple("divine_shield", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42747_, EffectType.HEAL);

        give("ender_pearl_x16", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42584_, 16);

        give("firework_rocket_x32", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42688_, 32);

        give("netherite_scrap_x4", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42419_, 4);

        give("netherite_ingot_x2", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42418_, 2);

        give("blaze_powder_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42593_, 16);

        give("magma_cream_gift", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42542_, 16);

        give("ghast_tear_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42586_, 8);

        give("wither_skull_gift", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42679_, 1);

        // diamond_x32 stores amount 32 of the item used by diamond_shower. emerald_x64 and
        // iron_ingot_x64 store 64.
        give("diamond_x32", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42415_, 32);

        give("emerald_x64", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42616_, 64);

        give("gold_ingot_x32", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42417_, 32);

        give("iron_ingot_x64", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42416_, 64);

        // A SPAWN_MOB entry under POSITIVE. The category is independent of the effect type, so a
        // spawn can be positive, neutral, negative or chaos.
        mob("spawn_trader", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42494_, EntityType.f_20494_, 1);

        mob("spawn_mooshroom", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42400_, EntityType.f_20504_, 1);

        mob("spawn_bee_colony", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42786_, EntityType.f_20550_, 8);

        mob("spawn_ocelot", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42526_, EntityType.f_20505_, 2);

        mob("spawn_mule", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42009_, EntityType.f_20503_, 1);

        mob("spawn_donkey", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42009_, EntityType.f_20560_, 1);

        mob("spawn_llama_p", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42655_, EntityType.f_20466_, 3);

        mob("spawn_polar_bear", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42527_, EntityType.f_20514_, 1);

        mob("spawn_panda_twins", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_41911_, EntityType.f_20507_, 2);

        // firework_xl stores 10 and firework_xxl stores 30, each with a different icon.
        simpleAmount("firework_xl", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42688_, EffectType.SPAWN_FIREWORK, 10);

        simpleAmount("firework_xxl", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42689_, EffectType.SPAWN_FIREWORK, 30);
    }

    /**
     * Fifth positive group: block and rare-item gifts, top-tier potions, one XP entry, a repeat
     * enchant entry and a large firework.
     */
    private static void registerPositive5() {

        give("knowledge_book", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42750_, 1);

        give("echo_shard_x4", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_220224_, 4);

        give("amethyst_x32", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_151049_, 32);

        give("iron_block_x4", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_41913_, 4);

        give("gold_block_x4", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_41912_, 4);

        give("diamond_block_x4", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_41959_, 4);

        give("emerald_block_x4", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42110_, 4);

        // netherite_block_gift stores one of the item that chaos_colossus also uses as its icon.
        give("netherite_block_gift", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42791_, 1);

        give("lapis_x64", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_42534_, 64);

        give("redstone_x64", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42451_, 64);

        give("string_x32", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42401_, 32);

        give("bone_meal_x32", EventCategory.POSITIVE, EventRarity.COMMON,
                Items.f_42499_, 32);

        give("tnt_x16", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_41996_, 16);

        give("obsidian_x16", EventCategory.POSITIVE, EventRarity.UNCOMMON,
                Items.f_41999_, 16);

        give("crying_obsidian_x16", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42754_, 16);

        give("ancient_debris_x4", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42792_, 4);

        give("heart_sea_x2", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42716_, 2);

        give("nether_star_x2", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42686_, 2);

        give("beacon_x2", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42065_, 2);

        give("dragon_egg_x1", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42104_, 1);

        give("enchanted_book_x4", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42690_, 4);

        give("enchanted_golden_apple_x4", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42437_, 4);

        give("totem_x4", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42747_, 4);

        give("elytra_gift", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42741_, 1);

        give("conduit_x2", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42364_, 2);

        give("respawn_anchor_gift", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42767_, 1);

        // The tier three buffs store amplifier 2 or 3 with durations of 1200 to 6000.
        // buff_absorption_iii stores amplifier 4.
        potion("buff_strength_iii", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42593_, MobEffects.f_19600_, 2, 2400);

        potion("buff_speed_iii", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42501_, MobEffects.f_19596_, 2, 2400);

        potion("buff_haste_iii", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42417_, MobEffects.f_19598_, 2, 2400);

        potion("buff_resistance_iii", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42415_, MobEffects.f_19606_, 3, 2400);

        potion("buff_luck_iii", EventCategory.POSITIVE, EventRarity.MYTHIC,
                Items.f_42616_, MobEffects.f_19621_, 3, 6000);

        potion("buff_absorption_iii", EventCategory.POSITIVE, EventRarity.EPIC,
                Items.f_42436_, MobEffects.f_19617_, 4, 6000);

        potion("buff_regen_iii", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42586_, MobEffects.f_19605_, 2, 1200);

        // Stores 5000, the same amount as xp_wave_5000, but at MYTHIC instead of LEGENDARY.
        xp("xp_level_50", EventCategory.POSITIVE, EventRarity.MYTHIC, 5000);

        // Second registration of enchant_held_item, identical to the first. As the later one, it
        // is the entry BY_ID returns for that id.
        simple("enchant_held_item", EventCategory.POSITIVE, EventRarity.RARE,
                Items.f_42534_, EffectType.ENCHANT_RANDOM_ITEM);

        // firework_mega stores 50. firework_mega_c in registerChaos3 stores the same amount under
        // CHAOS.
        simpleAmount("firework_mega", EventCategory.POSITIVE, EventRarity.LEGENDARY,
                Items.f_42689_, EffectType.SPAWN_FIREWORK, 50);
    }

    /**
     * Third neutral group: time modes, neutral-tagged spawns, chat sentences and many material
     * gifts.
     */
    private static void registerNeutral3() {

        // time_3am stores the mode word midnight and time_6am stores sunrise. The hour in the id
        // is not read.
        simpleExtra("time_3am", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42524_, EffectType.SET_TIME, "midnight");

        simpleExtra("time_6am", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42524_, EffectType.SET_TIME, "sunrise");

        mob("spawn_cod", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42526_, EntityType.f_20556_, 8);

        mob("spawn_tropical", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42528_, EntityType.f_20489_, 6);

        mob("spawn_glow_squid", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_151056_, EntityType.f_147034_, 4);

        mob("spawn_spider_neutral", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42401_, EntityType.f_20479_, 3);

        mob("spawn_slime_neutral", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42518_, EntityType.f_20526_, 3);

        // spawn_zombie_neutral uses the same EntityType as spawn_zombie_horde but is tagged
        // NEUTRAL with a count of 2.
        mob("spawn_zombie_neutral", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42583_, EntityType.f_20501_, 2);

        mob("spawn_skeleton_neutral", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42500_, EntityType.f_20524_, 2);

        mob("spawn_piglin_neutral", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42417_, EntityType.f_20511_, 3);

        mob("spawn_zombified_piglin", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42587_, EntityType.f_20531_, 3);

        mob("spawn_skeleton_horse", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42500_, EntityType.f_20525_, 1);

        mob("spawn_zombie_horse", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42583_, EntityType.f_20502_, 1);

        // A single-count SPAWN_MOB entry at EPIC, stored like any other mob entry.
        mob("spawn_giant", EventCategory.NEUTRAL, EventRarity.EPIC,
                Items.f_42583_, EntityType.f_20454_, 1);

        // From here the CHAT_MESSAGE extra holds a whole sentence instead of a short word, so the
        // same slot carries both forms.
        simpleExtra("chat_fortune", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42516_, EffectType.CHAT_MESSAGE,
                "The winds of chaos whisper your name...");

        simpleExtra("chat_warning", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42516_, EffectType.CHAT_MESSAGE,
                "Something wicked this way comes.");

        simpleExtra("chat_blessing", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42516_, EffectType.CHAT_MESSAGE,
                "The chaos gods smile upon you today.");

        simpleExtra("chat_curse", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42516_, EffectType.CHAT_MESSAGE,
                "Your fate is sealed.");

        simpleExtra("chat_prophecy", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42516_, EffectType.CHAT_MESSAGE,
                "A great event approaches on the horizon.");

        simpleExtra("chat_chaos_speaks", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42516_, EffectType.CHAT_MESSAGE,
                "CHAOS SPEAKS: ALL IS ONE AND ONE IS CHAOS.");

        simpleExtra("chat_omen_rising", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42516_, EffectType.CHAT_MESSAGE,
                "An omen rises from the void beneath your feet.");

        simpleExtra("chat_luck", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42516_, EffectType.CHAT_MESSAGE,
                "Fortune smiles. Or does it?");

        // Neutral material gifts. Each stores one item and one amount, for example 16 for
        // bone_gift and 64 for netherrack_gift.
        give("bone_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42500_, 16);

        give("feather_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42402_, 32);

        give("leather_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42454_, 16);

        give("spider_eye_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42591_, 8);

        give("rotten_flesh_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42583_, 16);

        give("ink_sac_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42532_, 16);

        give("prismarine_crystal_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42696_, 16);

        give("sponge_gift", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_41902_, 2);

        give("nether_brick_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42691_, 32);

        give("soul_sand_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42049_, 16);

        give("netherrack_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42048_, 64);

        give("basalt_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42051_, 32);

        give("blackstone_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42755_, 32);

        give("nether_gold_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_41836_, 8);

        give("shroomlight_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42783_, 8);

        give("sea_lantern_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42251_, 8);

        give("campfire_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42781_, 2);

        give("soul_campfire_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42782_, 2);

        give("grindstone_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42773_, 1);

        give("smithing_table_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42775_, 1);

        give("stonecutter_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42776_, 1);

        give("loom_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42719_, 1);

        give("bell_gift", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42777_, 1);

        give("armor_stand_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42650_, 2);

        give("item_frame_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42617_, 8);

        give("painting_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42487_, 4);

        give("tnt_minecart_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42693_, 2);

        give("hopper_minecart_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42694_, 2);

        give("chest_minecart_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42519_, 2);

        give("oak_sign_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42438_, 8);
    }

    /**
     * Fourth neutral group: more material gifts, neutral-tagged spawns, and repeated time, weather
     * and firework entries.
     */
    private static void registerNeutral4() {

        give("end_stone_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42102_, 32);

        give("purpur_block_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42004_, 16);

        give("end_rod_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42001_, 16);

        give("chorus_plant_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42002_, 8);

        give("shulker_shell_gift", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42748_, 2);

        give("dragon_breath_gift", EventCategory.NEUTRAL, EventRarity.EPIC,
                Items.f_42735_, 4);

        // Only one Item and one amount can be stored, so dye_all_colors holds a single item with a
        // count of 64, and wool_rainbow holds a single item with 16.
        give("dye_all_colors", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42535_, 64);

        give("wool_rainbow", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_41937_, 16);

        give("concrete_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42246_, 16);

        give("glass_pane_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42027_, 32);

        give("glowstone_block_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42054_, 8);

        give("barrel_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42768_, 2);

        give("smoker_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42769_, 1);

        give("blast_furnace_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42770_, 1);

        give("cartography_table_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42771_, 1);

        give("fletching_table_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42772_, 1);

        give("glow_item_frame_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_151063_, 4);

        give("flower_pot_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42618_, 4);

        give("pointed_dripstone_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_151087_, 16);

        give("sculk_shrieker_gift", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_220195_, 1);

        give("gilded_blackstone_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42758_, 4);

        give("warped_stem_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_41844_, 32);

        give("crimson_stem_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_41843_, 32);

        // smithing_template_gift stores one item with amount 1. Its icon is that same item.
        give("smithing_template_gift", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_265918_, 1);

        give("spectral_arrow_kit", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42737_, 16);

        give("arrow_tipped_kit", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42738_, 16);

        give("book_quill_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42614_, 2);

        give("rabbit_hide_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42649_, 16);

        give("fermented_eye_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42592_, 4);

        give("prismarine_shard_gift", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42695_, 16);

        give("nether_quartz_gift", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42692_, 32);

        // The _n suffix entries are ordinary SPAWN_MOB records under NEUTRAL, with counts from 1
        // to 10.
        mob("spawn_zombie_villager", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42583_, EntityType.f_20530_, 3);

        mob("spawn_vex_n", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42383_, EntityType.f_20491_, 3);

        mob("spawn_endermite_n", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42584_, EntityType.f_20567_, 4);

        mob("spawn_phantom_n", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42714_, EntityType.f_20509_, 2);

        mob("spawn_bat_n", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42454_, EntityType.f_20549_, 10);

        mob("spawn_strider_n", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42685_, EntityType.f_20482_, 1);

        mob("spawn_zoglin_n", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42583_, EntityType.f_20500_, 1);

        // Same values as spawn_snow_golem, and spawn_iron_golem_n matches spawn_iron_golem. The
        // ids differ, so all four appear in BY_ID.
        mob("spawn_snow_golem_n", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42047_, EntityType.f_20528_, 2);

        mob("spawn_iron_golem_n", EventCategory.NEUTRAL, EventRarity.RARE,
                Items.f_42416_, EntityType.f_20460_, 1);

        potion("effect_slow_falling_n", EventCategory.NEUTRAL, EventRarity.UNCOMMON,
                Items.f_42714_, MobEffects.f_19591_, 0, 800);

        potion("effect_glowing_n", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_151056_, MobEffects.f_19619_, 0, 600);

        simpleAmount("small_firework_n", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42688_, EffectType.SPAWN_FIREWORK, 3);

        // Goes through simple, so this SET_WEATHER entry stores a null extra, while weather_clear
        // stores the word clear.
        simple("weather_clear_n", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_41904_, EffectType.SET_WEATHER);

        // weather_rain_n stores rain as its extra, and the two time entries below store noon and
        // night, matching earlier modes.
        simpleExtra("weather_rain_n", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42447_, EffectType.SET_WEATHER, "rain");

        simpleExtra("time_noon_n", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_42206_, EffectType.SET_TIME, "noon");

        simpleExtra("time_night_n", EventCategory.NEUTRAL, EventRarity.COMMON,
                Items.f_41938_, EffectType.SET_TIME, "night");
    }

    /**
     * Third negative group: stronger debuffs, spawn squads, traps, explosions and long curses.
     */
    private static void registerNegative3() {

        // debuff_slowness_iv stores amplifier 3 for a duration of 400. The suffixes on these ids
        // do not feed the stored numbers.
        potion("debuff_slowness_iv", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42049_, MobEffects.f_19597_, 3, 400);

        potion("debuff_weakness_iii", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42583_, MobEffects.f_19613_, 2, 400);

        potion("debuff_mining_iii", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41983_, MobEffects.f_19599_, 2, 600);

        potion("debuff_hunger_iii", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42583_, MobEffects.f_19612_, 2, 400);

        // Amplifier 2 for a duration of 200 at LEGENDARY. debuff_poison_iii stores the same
        // numbers at EPIC.
        potion("debuff_wither_iii", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_41951_, MobEffects.f_19615_, 2, 200);

        potion("debuff_poison_iii", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42591_, MobEffects.f_19614_, 2, 200);

        potion("debuff_levitation_long", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42714_, MobEffects.f_19620_, 0, 600);

        potion("debuff_darkness_ii", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_151042_, MobEffects.f_216964_, 1, 400);

        potion("debuff_blindness_ii", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42532_, MobEffects.f_19610_, 1, 300);

        // Same entity, count and extra as spawn_creeper_charged. The icon and rarity differ, and
        // the two ids are distinct entries.
        mobExtra("spawn_charged_creeper", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42403_, EntityType.f_20558_, 1, "charged");

        mob("spawn_wsk_duo", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42679_, EntityType.f_20497_, 2);

        mob("spawn_witch_coven", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42590_, EntityType.f_20495_, 3);

        mob("spawn_pillager_squad", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42717_, EntityType.f_20513_, 6);

        mob("spawn_evoker_duo", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42747_, EntityType.f_20568_, 2);

        mob("spawn_blaze_squad", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42585_, EntityType.f_20551_, 4);

        mob("spawn_ghast_duo", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42586_, EntityType.f_20453_, 2);

        mob("spawn_elder_guardian_duo", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_41903_, EntityType.f_20563_, 2);

        mob("spawn_ravager_duo", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42450_, EntityType.f_20518_, 2);

        mob("spawn_vex_swarm", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42383_, EntityType.f_20491_, 8);

        simple("trap_fire_ring", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42613_, EffectType.SET_FIRE);

        simple("trap_obsidian", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41999_, EffectType.TRAP_CAGE);

        simple("trap_deep_pit", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41905_, EffectType.TRAP_PITFALL);

        // explosion_medium stores amount 0 through simple, as small_explosion does, so the two
        // differ only in icon and rarity.
        simple("explosion_medium", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41996_, EffectType.EXPLOSION);

        simple("explosion_chain", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42693_, EffectType.MASS_EXPLOSION);

        simple("damage_burst_ii", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42500_, EffectType.DAMAGE);

        // Curse entries store durations of 6000. curse_unluck_10min stores 12000 with amplifier 2.
        potion("curse_slowness_5min", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41863_, MobEffects.f_19597_, 1, 6000);

        potion("curse_weakness_5min", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42583_, MobEffects.f_19613_, 1, 6000);

        potion("curse_hunger_5min", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42583_, MobEffects.f_19612_, 1, 6000);

        potion("curse_nausea_5min", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42592_, MobEffects.f_19604_, 0, 6000);

        potion("curse_mining_5min", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41983_, MobEffects.f_19599_, 1, 6000);

        potion("curse_unluck_10min", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41866_, MobEffects.f_19590_, 2, 12000);

        potion("curse_blindness_long", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42532_, MobEffects.f_19610_, 0, 2400);

        potion("curse_wither_long", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_41951_, MobEffects.f_19615_, 0, 400);

        potion("curse_levitation_xl", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42714_, MobEffects.f_19620_, 0, 1200);
    }

    /**
     * Fourth negative group: large spawn armies, bosses, a raid, rain and drop effects, and long
     * teleports.
     */
    private static void registerNegative4() {

        // Army counts stored as given: 20 zombies, 15 skeletons, 12 spiders. No upper bound on
        // counts is enforced here.
        mob("spawn_zombie_army", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42583_, EntityType.f_20501_, 20);

        mob("spawn_skeleton_army", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42500_, EntityType.f_20524_, 15);

        mob("spawn_spider_army", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41863_, EntityType.f_20479_, 12);

        mob("spawn_phantom_nightmare", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42714_, EntityType.f_20509_, 12);

        mob("spawn_enderman_army", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42584_, EntityType.f_20566_, 10);

        mob("spawn_silverfish_infest", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41905_, EntityType.f_20523_, 20);

        mob("spawn_magma_army", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42542_, EntityType.f_20468_, 10);

        mob("spawn_cave_spider_nest", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42592_, EntityType.f_20554_, 10);

        mob("spawn_drowned_army", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42713_, EntityType.f_20562_, 8);

        mob("spawn_husk_army", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41830_, EntityType.f_20458_, 10);

        mob("spawn_stray_army", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41980_, EntityType.f_20481_, 8);

        mob("spawn_witch_army", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42590_, EntityType.f_20495_, 6);

        mob("spawn_pillager_siege", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42717_, EntityType.f_20513_, 10);

        mob("spawn_vindicator_army", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42386_, EntityType.f_20493_, 6);

        mob("spawn_ghast_trio", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42586_, EntityType.f_20453_, 3);

        mob("spawn_blaze_army", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42585_, EntityType.f_20551_, 8);

        mob("spawn_piglin_brute_squad", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42433_, EntityType.f_20512_, 4);

        mob("spawn_shulker_nest", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42748_, EntityType.f_20521_, 4);

        mob("spawn_guardian_legion", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42695_, EntityType.f_20455_, 10);

        mob("spawn_slime_army", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42518_, EntityType.f_20526_, 10);

        // boss_wither goes through boss, so it stores amount 1 as SPAWN_BOSS under NEGATIVE. The
        // other two wither boss entries are CHAOS.
        boss("boss_wither", EventCategory.NEGATIVE, EventRarity.MYTHIC,
                Items.f_42686_, EntityType.f_20496_);

        boss("boss_elder_guardian", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_41903_, EntityType.f_20563_);

        simple("raid_village", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42660_, EffectType.RAID);

        // lightning_x5 stores amount 5. lightning_storm_x10 in registerNegative5 is added through
        // simple and stores 0.
        simpleAmount("lightning_x5", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42713_, EffectType.LIGHTNING, 5);

        // For BLOCK_RAIN, the only item stored is the icon. lava_rain, tnt_rain and obsidian_rain
        // differ only in id, icon and rarity.
        simple("lava_rain", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42448_, EffectType.BLOCK_RAIN);

        simple("tnt_rain", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41996_, EffectType.BLOCK_RAIN);

        simple("gravity_long", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42402_, EffectType.GRAVITY_FLIP);

        simple("mass_damage", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42500_, EffectType.MASS_EXPLOSION);

        simple("drop_hotbar", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42009_, EffectType.DROP_RANDOM_ITEM);

        simple("inventory_drop", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42009_, EffectType.DROP_RANDOM_ITEM);

        simple("swap_random", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_41869_, EffectType.SWAP_HELD_ITEM);

        // A SPAWN_MOB entry with a count of 2 for the same EntityType that spawn_warden registers
        // as SPAWN_BOSS.
        mob("spawn_warden_duo", EventCategory.NEGATIVE, EventRarity.MYTHIC,
                Items.f_220224_, EntityType.f_217015_, 2);

        // Both entries store the mode word random, with amounts of 500 and 2000.
        teleport("teleport_far_chaos", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42545_, 500, "random");

        teleport("teleport_extreme", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42545_, 2000, "random");
    }

    /**
     * Fifth negative group: mythic curses, small hoglin and zoglin packs, traps, and explosions.
     */
    private static void registerNegative5() {

        // A potion entry stores a single MobEffect, so debuff_all_bad holds one effect at
        // amplifier 1 for a duration of 200.
        potion("debuff_all_bad", EventCategory.NEGATIVE, EventRarity.MYTHIC,
                Items.f_41951_, MobEffects.f_19615_, 1, 200);

        potion("debuff_curse_mega", EventCategory.NEGATIVE, EventRarity.MYTHIC,
                Items.f_41866_, MobEffects.f_19590_, 3, 6000);

        mob("spawn_zombie_villager_n", EventCategory.NEGATIVE, EventRarity.UNCOMMON,
                Items.f_42583_, EntityType.f_20530_, 5);

        mob("spawn_hoglin_horde", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41954_, EntityType.f_20456_, 5);

        mob("spawn_zoglin_pack", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_42583_, EntityType.f_20500_, 3);

        simple("explosion_mega", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_42613_, EffectType.EXPLOSION);

        simple("trap_lava_cage", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_42448_, EffectType.TRAP_CAGE);

        simple("trap_deep_gravel", EventCategory.NEGATIVE, EventRarity.RARE,
                Items.f_41832_, EffectType.TRAP_PITFALL);

        simple("damage_mega", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41951_, EffectType.DAMAGE);

        // Like debuff_all_bad, it stores one MobEffect, here amplifier 1 for a duration of 400.
        potion("curse_all_debuffs", EventCategory.NEGATIVE, EventRarity.MYTHIC,
                Items.f_42592_, MobEffects.f_19604_, 1, 400);

        simple("lightning_storm_x10", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_151041_, EffectType.LIGHTNING);

        simple("obsidian_rain", EventCategory.NEGATIVE, EventRarity.EPIC,
                Items.f_41999_, EffectType.BLOCK_RAIN);

        // EXPLOSION with amount 5. explosion_mega above goes through simple and stores 0.
        simpleAmount("explosion_x5", EventCategory.NEGATIVE, EventRarity.LEGENDARY,
                Items.f_41996_, EffectType.EXPLOSION, 5);
    }

    /**
     * Third chaos group: extreme scaling, randomizers, block rains, the only MASS_EFFECT entries,
     * bosses, explosions and fireworks.
     */
    private static void registerChaos3() {

        // Scale percents 5, 500 and 1 go into the amplifier slot, with durations of 600 or 400.
        scale("player_micro", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_41940_, 5, 600);

        scale("player_macro", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_41913_, 500, 600);

        scale("player_nano", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_41939_, 1, 400);

        simple("invert_controls_long", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_41869_, EffectType.INVERT_CONTROLS);

        simple("item_shuffle_all", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42009_, EffectType.SWAP_HELD_ITEM);

        simple("potion_party", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42589_, EffectType.RANDOM_POTION_COCKTAIL);

        simple("potion_madness", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42736_, EffectType.RANDOM_POTION_COCKTAIL);

        simple("diamond_rain", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42415_, EffectType.BLOCK_RAIN);

        simple("gravel_rain", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_41832_, EffectType.BLOCK_RAIN);

        simple("sand_rain", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_41830_, EffectType.BLOCK_RAIN);

        // base is called directly because no helper combines MASS_EFFECT with a MobEffect. potion
        // would force APPLY_POTION. These four entries are the only ones stored as MASS_EFFECT.
        base("mass_speed_ii", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42501_, EffectType.MASS_EFFECT, 1, 1200, 0, MobEffects.f_19596_, null, null);

        base("mass_strength_ii", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42593_, EffectType.MASS_EFFECT, 1, 1200, 0, MobEffects.f_19600_, null, null);

        base("mass_regen", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42586_, EffectType.MASS_EFFECT, 0, 600, 0, MobEffects.f_19605_, null, null);

        base("mass_invisibility", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42590_, EffectType.MASS_EFFECT, 0, 1200, 0, MobEffects.f_19609_, null, null);

        simple("dupe_mobs_x2", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42007_, EffectType.DUPLICATE_MOBS);

        // boss applied to elder guardian and ravager EntityTypes. Elsewhere these same EntityTypes
        // appear in mob entries as SPAWN_MOB.
        boss("chaos_elder_guardian", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_41903_, EntityType.f_20563_);

        boss("chaos_ravager", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42450_, EntityType.f_20518_);

        simpleAmount("explosion_wave_5", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_41996_, EffectType.EXPLOSION, 5);

        // EXPLOSION with amount 10, double explosion_wave_5's 5.
        simpleAmount("explosion_wave10", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_41996_, EffectType.EXPLOSION, 10);

        simple("nuclear_blast", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42686_, EffectType.MASS_EXPLOSION);

        simpleAmount("firework_mega_c", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42688_, EffectType.SPAWN_FIREWORK, 50);

        // firework_ultra stores 100, the highest SPAWN_FIREWORK amount in the class.
        simpleAmount("firework_ultra", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42689_, EffectType.SPAWN_FIREWORK, 100);

        potion("chaos_everyone_blind", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42532_, MobEffects.f_19610_, 0, 100);

        potion("chaos_mass_nausea", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42592_, MobEffects.f_19604_, 0, 300);

        potion("chaos_mass_wither", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_41951_, MobEffects.f_19615_, 1, 100);

        potion("chaos_mass_poison", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42591_, MobEffects.f_19614_, 1, 200);

        // A give entry under CHAOS. Category and effect type are independent, so gifts can sit in
        // any category.
        give("chaos_loot_drop", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42009_, 1);

        // chaos_diamond_shower stores 16 at LEGENDARY. chaos_netherite_drop stores 4 at MYTHIC.
        give("chaos_diamond_shower", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42415_, 16);

        give("chaos_netherite_drop", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42418_, 4);

        // time_random and weather_random store the mode word random, a value no earlier time or
        // weather entry uses.
        simpleExtra("time_random", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42524_, EffectType.SET_TIME, "random");

        simpleExtra("weather_random", EventCategory.CHAOS, EventRarity.COMMON,
                Items.f_151041_, EffectType.SET_WEATHER, "random");
    }

    /**
     * Fourth chaos group: twenty-strong spawn waves, extreme scaling, boss entries, randomizers
     * and animal floods.
     */
    private static void registerChaos4() {

        // Counts of 20 are stored for most of these waves. chaos_ghast_10, chaos_shulker_10,
        // chaos_ravager_5, chaos_evoker_5 and chaos_warden_3 store smaller counts.
        mob("chaos_zombie_20", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42583_, EntityType.f_20501_, 20);

        mob("chaos_creeper_20", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42403_, EntityType.f_20558_, 20);

        mob("chaos_enderman_20", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42584_, EntityType.f_20566_, 20);

        mob("chaos_skeleton_20", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42500_, EntityType.f_20524_, 20);

        mob("chaos_blaze_20", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42585_, EntityType.f_20551_, 20);

        mob("chaos_wsk_20", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42679_, EntityType.f_20497_, 20);

        mob("chaos_guardian_20", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42695_, EntityType.f_20455_, 20);

        mob("chaos_phantom_20", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42714_, EntityType.f_20509_, 20);

        mob("chaos_ghast_10", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42586_, EntityType.f_20453_, 10);

        mob("chaos_vex_20", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42383_, EntityType.f_20491_, 20);

        mob("chaos_warden_3", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_220224_, EntityType.f_217015_, 3);

        mob("chaos_shulker_10", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42748_, EntityType.f_20521_, 10);

        mob("chaos_ravager_5", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42450_, EntityType.f_20518_, 5);

        mob("chaos_evoker_5", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42747_, EntityType.f_20568_, 5);

        // chaos_flea stores 2 percent for 300, and chaos_colossus stores 999 percent for 200.
        // scale applies no bounds.
        scale("chaos_flea", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_41939_, 2, 300);

        scale("chaos_colossus", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42791_, 999, 200);

        // Calls base directly so the entry is SPAWN_BOSS with amount 3. boss would have fixed the
        // amount at 1.
        base("chaos_three_withers", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42686_, EffectType.SPAWN_BOSS, 0, 0, 3, null, EntityType.f_20496_, null);

        boss("chaos_dragon", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42104_, EntityType.f_20565_);

        simple("potion_roulette_xl", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42543_, EffectType.RANDOM_POTION_COCKTAIL);

        simple("invert_ultra", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_41862_, EffectType.INVERT_CONTROLS);

        simple("gravity_chaos", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42402_, EffectType.GRAVITY_FLIP);

        // Same category, rarity, item and amount as chaos_diamond_shower. chaos_netherite_x4
        // likewise matches chaos_netherite_drop. Only the ids differ, so both pairs stay distinct
        // in BY_ID.
        give("chaos_diamond_x16", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42415_, 16);

        give("chaos_netherite_x4", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42418_, 4);

        simple("swap_chaos_x5", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_41869_, EffectType.SWAP_HELD_ITEM);

        simpleAmount("tnt_barrage_10", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_41996_, EffectType.EXPLOSION, 10);

        mob("chaos_bee_army", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42784_, EntityType.f_20550_, 20);

        mob("chaos_wolf_pack", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42500_, EntityType.f_20499_, 20);

        // Passive animal floods store 20 at COMMON rarity, the lowest rarity for such large
        // counts.
        mob("chaos_chicken_tsunami", EventCategory.CHAOS, EventRarity.COMMON,
                Items.f_42521_, EntityType.f_20555_, 20);

        mob("chaos_cow_stampede", EventCategory.CHAOS, EventRarity.COMMON,
                Items.f_42405_, EntityType.f_20557_, 20);

        mob("chaos_sheep_rainbow", EventCategory.CHAOS, EventRarity.COMMON,
                Items.f_41870_, EntityType.f_20520_, 20);

        mob("chaos_pig_invasion", EventCategory.CHAOS, EventRarity.COMMON,
                Items.f_42619_, EntityType.f_20510_, 20);

        mob("chaos_llama_caravan", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42655_, EntityType.f_20466_, 10);

        mob("chaos_panda_horde", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_41911_, EntityType.f_20507_, 8);

        mob("chaos_fox_frenzy", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42780_, EntityType.f_20452_, 12);

        mob("chaos_axolotl_flood", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_151057_, EntityType.f_147039_, 10);

        mob("chaos_frog_rain", EventCategory.CHAOS, EventRarity.UNCOMMON,
                Items.f_42518_, EntityType.f_217012_, 15);

        mob("chaos_allay_swarm", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_41942_, EntityType.f_217014_, 10);

        mob("chaos_dolphin_flood", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_42526_, EntityType.f_20559_, 10);
    }

    /**
     * Final group. When it returns, control unwinds through registerChaos2 and registerChaos back
     * to the constructor, and EVENTS is complete.
     */
    private static void registerChaos5() {

        simple("absolute_chaos_1", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42686_, EffectType.MASS_EXPLOSION);

        simple("absolute_chaos_2", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42065_, EffectType.DUPLICATE_MOBS);

        simple("absolute_chaos_3", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42104_, EffectType.BLOCK_RAIN);

        // Despite its CHAOS category and MYTHIC rarity, chaos_mass_all stores HEAL with no
        // parameters, the same as heal_full.
        simple("chaos_mass_all", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42747_, EffectType.HEAL);

        simple("chaos_sky_fall", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42146_, EffectType.BLOCK_RAIN);

        simple("chaos_thunder_god", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42713_, EffectType.LIGHTNING);

        simple("chaos_army_of_doom", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42007_, EffectType.DUPLICATE_MOBS);

        // Uppercase sentences stored as CHAT_MESSAGE extras, each at MYTHIC rarity except
        // chaos_reborn at LEGENDARY.
        simpleExtra("chaos_ragnarok", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42686_, EffectType.CHAT_MESSAGE,
                "RAGNAROK HAS BEGUN!");

        simpleExtra("chaos_end_days", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42104_, EffectType.CHAT_MESSAGE,
                "THE END DAYS APPROACH...");

        simpleExtra("chaos_blessing", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42065_, EffectType.CHAT_MESSAGE,
                "THE CHAOS GODS GRANT YOU POWER!");

        simpleExtra("chaos_void", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42545_, EffectType.CHAT_MESSAGE,
                "THE VOID STARES BACK.");

        simpleExtra("chaos_reborn", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42747_, EffectType.CHAT_MESSAGE,
                "YOU HAVE BEEN REBORN IN CHAOS!");

        // chaos_finale stores 64 fireworks. chaos_jackpot below stores 64 of a block item through
        // give.
        simpleAmount("chaos_finale", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42689_, EffectType.SPAWN_FIREWORK, 64);

        give("chaos_jackpot", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_41959_, 64);

        give("chaos_netherite_flood", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42418_, 8);

        give("chaos_beacon_x4", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42065_, 4);

        // Amount 9999 with the mode word random. teleport_chaos_loop below stores 500 with chain,
        // the only entry using that word.
        teleport("teleport_void_edge", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42545_, 9999, "random");

        teleport("teleport_chaos_loop", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42522_, 500, "chain");

        potion("chaos_super_speed", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42402_, MobEffects.f_19596_, 4, 1200);

        potion("chaos_super_strength", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42593_, MobEffects.f_19600_, 4, 1200);

        // A single MobEffect with amplifier 3 and duration 6000. A potion entry cannot hold more
        // than one effect.
        potion("chaos_all_buffs", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42065_, MobEffects.f_19621_, 3, 6000);

        potion("chaos_mega_poison", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42592_, MobEffects.f_19614_, 3, 400);

        potion("chaos_ultra_wither", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_41951_, MobEffects.f_19615_, 3, 200);

        simple("chaos_reverse_world", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42522_, EffectType.INVERT_CONTROLS);

        simple("chaos_giant_explosion", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42613_, EffectType.MASS_EXPLOSION);

        // A SPAWN_MOB entry stores one EntityType, so chaos_all_mobs holds one entity with a count
        // of 20.
        mob("chaos_all_mobs", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_42007_, EntityType.f_20501_, 20);

        mob("chaos_warden_5", EventCategory.CHAOS, EventRarity.MYTHIC,
                Items.f_220224_, EntityType.f_217015_, 5);

        mob("chaos_piglin_army", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42417_, EntityType.f_20511_, 20);

        mob("chaos_pillager_horde", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42717_, EntityType.f_20513_, 20);

        mob("chaos_drowned_flood", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42713_, EntityType.f_20562_, 20);

        mob("chaos_magma_army", EventCategory.CHAOS, EventRarity.LEGENDARY,
                Items.f_42542_, EntityType.f_20468_, 20);

        mob("chaos_spider_flood", EventCategory.CHAOS, EventRarity.RARE,
                Items.f_41863_, EntityType.f_20479_, 20);

        // Last call in the chain, so chaos_endermite_cloud is the final element of ALL_EVENTS.
        mob("chaos_endermite_cloud", EventCategory.CHAOS, EventRarity.EPIC,
                Items.f_42584_, EntityType.f_20567_, 20);
    }
}
