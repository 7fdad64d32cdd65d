/*
 * Immutable description of one chaos event, set once through the constructor and read only through
 * getters. The trigger handler uses category and rarity to filter and weight the random pick, and
 * the effect and duration to set the inverted-controls time. It also uses the id as the key sent
 * to clients, counted in stats and checked against the disabled list.
 */
package com.selrilin.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ChaosEvent {

    private final String        id;
    private final EventCategory category;
    private final EventRarity   rarity;
    private final Item          icon;
    private final EffectType    effect;
    private final int           amplifier;
    /**
     * A positive value is sent as the invert duration for INVERT_CONTROLS events; 0 or less makes
     * the handler send 200 instead.
     */
    private final int           duration;
    private final int           amount;
    private final MobEffect     potionEffect;
    private final EntityType<?> entityType;
    private final String        extra;

    public ChaosEvent(String id, EventCategory category, EventRarity rarity,
                      Item icon, EffectType effect,
                      int amplifier, int duration, int amount,
                      MobEffect potionEffect, EntityType<?> entityType, String extra) {
        this.id           = id;
        this.category     = category;
        this.rarity       = rarity;
        this.icon         = icon;
        this.effect       = effect;
        this.amplifier    = amplifier;
        this.duration     = duration;
        this.amount       = amount;
        this.potionEffect = potionEffect;
        this.entityType   = entityType;
        this.extra        = extra;
    }

    public String         getId()           { return id; }
    public EventCategory  getCategory()     { return category; }
    public EventRarity    getRarity()       { return rarity; }
    public Item           getIcon()         { return icon; }
    public EffectType     getEffect()       { return effect; }
    public int            getAmplifier()    { return amplifier; }
    public int            getDuration()     { return duration; }
    public int            getAmount()       { return amount; }
    public MobEffect      getPotionEffect() { return potionEffect; }
    public EntityType<?>  getEntityType()   { return entityType; }
    public String         getExtra()        { return extra; }

    /**
     * The key is built from the id, so renaming an event's id also changes its translation key.
     */
    public String getTranslationKey() { return "selrilin.event." + id; }
}
