// Stand-in for Minecraft 1.20.1 (not the game): a player: profile, inventory, food, experience.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    protected FoodData f_36097_ = new FoodData(); // foodData
    public int f_36078_;   // experienceLevel
    public int f_36079_;   // totalExperience
    public float f_36080_; // experienceProgress

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0f);
    }

    public GameProfile m_36316_() { return gameProfile; }  // getGameProfile
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); } // getName
    public Inventory m_150109_() { return inventory; }     // getInventory
    public FoodData m_36324_() { return f_36097_; }        // getFoodData

    /** Shows a message to this player; a plain player has no screen (ServerPlayer and LocalPlayer show it). */
    public void m_5661_(Component message, boolean actionBar) {} // displayClientMessage

    @Override public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    /** Throws the stack out as an item entity in front of the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { // drop
        if (stack.m_41619_()) return null;
        // Ignores includeThrowerName and sets no pickup delay or random spread, unlike the game;
        // the 1.32 offset matches a standing player's eye height minus 0.3.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack.m_41777_());
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }

    @Override public String describe() {
        StringBuilder inv = new StringBuilder();
        for (int i = 0; i < inventory.m_6643_(); i++)
            if (!inventory.m_8020_(i).m_41619_()) inv.append(inv.length() > 0 ? ", " : "").append(i).append(": ").append(inventory.m_8020_(i));
        return super.describe() + " food " + f_36097_.m_38702_() + String.format(" xp level %d (%.0f%%, total %d)", f_36078_, f_36080_ * 100, f_36079_)
                + " inventory [" + inv + "]";
    }

    public int m_36323_() { // getXpNeededForNextLevel
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    public void m_6756_(int amount) { // giveExperiencePoints
        // No score increase here, unlike the game, which also adds the amount to the player's
        // score.
        f_36080_ += (float) amount / m_36323_();
        f_36079_ = Math.max(0, Math.min(f_36079_ + amount, Integer.MAX_VALUE));
        while (f_36080_ < 0f) {
            float f = f_36080_ * m_36323_();
            if (f_36078_ > 0) { f_36078_--; f_36080_ = 1f + f / m_36323_(); }
            else { f_36078_ = 0; f_36080_ = 0f; }
        }
        while (f_36080_ >= 1f) {
            f_36080_ = (f_36080_ - 1f) * m_36323_();
            f_36078_++;
            f_36080_ /= m_36323_();
        }
    }
}
