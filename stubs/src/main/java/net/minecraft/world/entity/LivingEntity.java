// Stand-in for Minecraft 1.20.1 (not the game): a living entity: health, effects, hands, gravity.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final float maxHealth;
    private float health;
    protected int f_20919_; // deathTime
    public float f_20883_;  // yBodyRot
    public float f_20885_;  // yHeadRot
    public float f_20900_;  // xxa (strafe input)
    public float f_20902_;  // zza (forward input)

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier s = DefaultAttributes.m_22297_(type);
        // Max health is fixed once here, at construction, while Minecraft reads it from a live
        // attribute that modifiers can change.
        maxHealth = s != null && s.m_22258_(Attributes.f_22276_) ? (float) s.m_22245_(Attributes.f_22276_) : (float) Attributes.f_22276_.m_22082_();
        health = maxHealth;
    }

    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_);
    }

    public float m_21223_() { return health; }        // getHealth
    public float m_21233_() { return maxHealth; }     // getMaxHealth
    public void m_21153_(float h) { health = Math.max(0f, Math.min(h, maxHealth)); } // setHealth
    @Override public boolean m_6084_() { return !m_213877_() && health > 0f; } // isAlive

    // ---- effects ----
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects
    public boolean m_21023_(MobEffect e) { return activeEffects.containsKey(e); }       // hasEffect
    public MobEffectInstance m_21124_(MobEffect e) { return activeEffects.get(e); }    // getEffect
    public boolean m_21195_(MobEffect e) { return activeEffects.remove(e) != null; }   // removeEffect

    public boolean m_7292_(MobEffectInstance inst) { // addEffect
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) {
            activeEffects.put(inst.m_19544_(), new MobEffectInstance(inst));
            return true;
        }
        return old.m_19558_(inst);
    }

    // ---- hands ----
    public ItemStack m_21120_(InteractionHand hand) { return handItems[hand.ordinal()]; } // getItemInHand
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }         // getMainHandItem
    public void m_21008_(InteractionHand hand, ItemStack stack) { handItems[hand.ordinal()] = stack; } // setItemInHand

    @Override public String describe() {
        return super.describe() + String.format(" health %.1f/%.1f", health, maxHealth) + (activeEffects.isEmpty() ? "" : " effects " + activeEffects.values());
    }

    @Override public float m_6080_() { return f_20885_; } // getYHeadRot

    // ---- damage ----
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Damage is taken in full in this stub, while Minecraft also applies armor, resistance and
        // the brief invulnerability after a hit.
        if (m_6673_(source) || m_213877_() || health <= 0f) return false;
        m_21153_(health - amount);
        if (health <= 0f) m_6667_(source);
        return true;
    }

    /**
     * Dying does nothing in this stub, while Minecraft's die drops loot, credits the killer and
     * announces the death.
     */
    public void m_6667_(DamageSource source) {} // die

    // ---- ticking ----
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        tickEffects();
        if (health <= 0f) {
            if (++f_20919_ >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
            return;
        }
        m_8107_();
    }

    private void tickEffects() {
        for (Iterator<MobEffectInstance> it = activeEffects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance e = it.next();
            if (!e.m_19552_(this, () -> {})) it.remove();
        }
    }

    /** Movement: gravity. */
    public void m_8107_() { // aiStep
        // Only gravity moves the entity here, and the strafe and forward inputs are never read,
        // while Minecraft's aiStep also walks, jumps and applies friction.
        moveWithGravity(m_20068_() ? 0 : 0.08, 0.98);
    }
}
