// Stand-in for Minecraft 1.20.1 (not the game): damage type tags the mod tests for.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(new ResourceLocation("minecraft", "bypasses_invulnerability")); // BYPASSES_INVULNERABILITY
}
