// Stand-in for Minecraft 1.20.1 (not the game): the vanilla mob effects the mod names, with their registry ids.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final MobEffect f_19590_ = reg("unluck", "Unluck", MobEffectCategory.HARMFUL); // UNLUCK
    public static final MobEffect f_19591_ = reg("slow_falling", "Slow Falling", MobEffectCategory.BENEFICIAL); // SLOW_FALLING
    public static final MobEffect f_19592_ = reg("conduit_power", "Conduit Power", MobEffectCategory.BENEFICIAL); // CONDUIT_POWER
    public static final MobEffect f_19593_ = reg("dolphins_grace", "Dolphins Grace", MobEffectCategory.BENEFICIAL); // DOLPHINS_GRACE
    /**
     * Harmful here, while the game files bad omen as neutral.
     */
    public static final MobEffect f_19594_ = reg("bad_omen", "Bad Omen", MobEffectCategory.HARMFUL); // BAD_OMEN
    public static final MobEffect f_19595_ = reg("hero_of_the_village", "Hero Of The Village", MobEffectCategory.BENEFICIAL); // HERO_OF_THE_VILLAGE
    public static final MobEffect f_19596_ = reg("speed", "Speed", MobEffectCategory.BENEFICIAL); // MOVEMENT_SPEED
    public static final MobEffect f_19597_ = reg("slowness", "Slowness", MobEffectCategory.HARMFUL); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19598_ = reg("haste", "Haste", MobEffectCategory.BENEFICIAL); // DIG_SPEED
    public static final MobEffect f_19599_ = reg("mining_fatigue", "Mining Fatigue", MobEffectCategory.HARMFUL); // DIG_SLOWDOWN
    public static final MobEffect f_19600_ = reg("strength", "Strength", MobEffectCategory.BENEFICIAL); // DAMAGE_BOOST
    public static final MobEffect f_19603_ = reg("jump_boost", "Jump Boost", MobEffectCategory.BENEFICIAL); // JUMP
    public static final MobEffect f_19604_ = reg("nausea", "Nausea", MobEffectCategory.HARMFUL); // CONFUSION
    public static final MobEffect f_19605_ = reg("regeneration", "Regeneration", MobEffectCategory.BENEFICIAL); // REGENERATION
    public static final MobEffect f_19606_ = reg("resistance", "Resistance", MobEffectCategory.BENEFICIAL); // DAMAGE_RESISTANCE
    public static final MobEffect f_19607_ = reg("fire_resistance", "Fire Resistance", MobEffectCategory.BENEFICIAL); // FIRE_RESISTANCE
    public static final MobEffect f_19608_ = reg("water_breathing", "Water Breathing", MobEffectCategory.BENEFICIAL); // WATER_BREATHING
    public static final MobEffect f_19609_ = reg("invisibility", "Invisibility", MobEffectCategory.BENEFICIAL); // INVISIBILITY
    public static final MobEffect f_19610_ = reg("blindness", "Blindness", MobEffectCategory.HARMFUL); // BLINDNESS
    public static final MobEffect f_19611_ = reg("night_vision", "Night Vision", MobEffectCategory.BENEFICIAL); // NIGHT_VISION
    public static final MobEffect f_19612_ = reg("hunger", "Hunger", MobEffectCategory.HARMFUL); // HUNGER
    public static final MobEffect f_19613_ = reg("weakness", "Weakness", MobEffectCategory.HARMFUL); // WEAKNESS
    public static final MobEffect f_19614_ = reg("poison", "Poison", MobEffectCategory.HARMFUL); // POISON
    public static final MobEffect f_19615_ = reg("wither", "Wither", MobEffectCategory.HARMFUL); // WITHER
    public static final MobEffect f_19616_ = reg("health_boost", "Health Boost", MobEffectCategory.BENEFICIAL); // HEALTH_BOOST
    public static final MobEffect f_19617_ = reg("absorption", "Absorption", MobEffectCategory.BENEFICIAL); // ABSORPTION
    public static final MobEffect f_19618_ = reg("saturation", "Saturation", MobEffectCategory.BENEFICIAL); // SATURATION
    /**
     * Beneficial here, while the game files glowing as neutral.
     */
    public static final MobEffect f_19619_ = reg("glowing", "Glowing", MobEffectCategory.BENEFICIAL); // GLOWING
    public static final MobEffect f_19620_ = reg("levitation", "Levitation", MobEffectCategory.HARMFUL); // LEVITATION
    public static final MobEffect f_19621_ = reg("luck", "Luck", MobEffectCategory.BENEFICIAL); // LUCK
    public static final MobEffect f_216964_ = reg("darkness", "Darkness", MobEffectCategory.HARMFUL); // DARKNESS

    private static MobEffect reg(String id, String name, MobEffectCategory category) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        // No numeric id or colour is passed here, while the game registers each effect under a
        // fixed numeric id, speed being 1, and gives each its own colour.
        return Registry.m_122965_(BuiltInRegistries.f_256974_, rl, new MobEffect(rl, name, category));
    }
}
