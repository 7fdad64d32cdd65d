// Stand-in for Minecraft 1.20.1 (not the game): an effect with its remaining duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier); }

    public MobEffect m_19544_() { return effect; }  // getEffect
    public int m_19557_() { return duration; }      // getDuration
    public int m_19564_() { return amplifier; }     // getAmplifier

    /** Merges a new instance of the same effect: a stronger one wins, an equal one extends the time. */
    public boolean m_19558_(MobEffectInstance other) { // update
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        return changed;
    }

    /** One tick: the time runs down; false once it has run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onUpdate) { // tick
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override public String toString() {
        return effect.m_19481_() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
