// Stand-in for Minecraft 1.20.1 (not the game): a mob effect with its id and readable name.
package net.minecraft.world.effect;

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

    @Override public String toString() { return id.toString(); }
}
