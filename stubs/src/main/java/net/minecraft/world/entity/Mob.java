// Stand-in for Minecraft 1.20.1 (not the game): a mob; right-clicking it goes to mobInteract.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected int f_21364_ = 5; // xpReward
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_(); } // createMobAttributes

    public void m_21530_() { persistenceRequired = true; }         // setPersistenceRequired
    public boolean m_6785_(double distanceToClosestPlayer) { return true; } // removeWhenFarAway
    /**
     * Always true here; the game refuses an already leashed mob or an Enemy.
     */
    public boolean m_6573_(Player player) { return true; }          // canBeLeashed
    protected SoundEvent m_7515_() { return null; }                 // getAmbientSound

    /**
     * Skips the game's lead and name-tag handling before mobInteract.
     */
    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) { // interact
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract
}
