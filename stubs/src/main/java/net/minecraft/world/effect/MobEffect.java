// Stand-in for Minecraft 1.20.1 (not the game): a mob effect with its id and readable name.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final ResourceLocation id;
    private final String name;
    private final MobEffectCategory category;

    public MobEffect(ResourceLocation id, String name, MobEffectCategory category) {
        this.id = id;
        this.name = name;
        this.category = category;
    }

    public String m_19481_() { return "effect." + id.m_135827_() + "." + id.m_135815_(); } // getDescriptionId
    public Component m_19482_() { return Component.m_264568_(m_19481_(), name); }          // getDisplayName
    public MobEffectCategory m_19483_() { return category; }                                // getCategory
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }          // isBeneficial

    @Override public String toString() { return id.toString(); }
}
