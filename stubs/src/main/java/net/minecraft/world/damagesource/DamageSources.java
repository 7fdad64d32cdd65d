// Stand-in for Minecraft 1.20.1 (not the game): the damage sources a level hands out.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    private static final TagKey<DamageType> IS_FIRE = new TagKey<>(new ResourceLocation("minecraft", "is_fire"));
    private static final TagKey<DamageType> IS_EXPLOSION = new TagKey<>(new ResourceLocation("minecraft", "is_explosion"));
    private static final TagKey<DamageType> IS_LIGHTNING = new TagKey<>(new ResourceLocation("minecraft", "is_lightning"));

    private static final DamageType GENERIC = new DamageType("generic", Set.of());
    private static final DamageType ON_FIRE = new DamageType("onFire", Set.of(IS_FIRE));
    private static final DamageType OUT_OF_WORLD = new DamageType("outOfWorld", Set.of(DamageTypeTags.f_268738_));
    private static final DamageType LIGHTNING = new DamageType("lightningBolt", Set.of(IS_LIGHTNING));
    private static final DamageType EXPLOSION = new DamageType("explosion", Set.of(IS_EXPLOSION));

    /**
     * Each call builds a new source here, while the game hands back one shared instance per type
     * for generic, fire, void and lightning.
     */
    public DamageSource m_269264_() { return new DamageSource(GENERIC, null); } // generic
    public DamageSource onFire() { return new DamageSource(ON_FIRE, null); }
    public DamageSource fellOutOfWorld() { return new DamageSource(OUT_OF_WORLD, null); }
    public DamageSource lightningBolt() { return new DamageSource(LIGHTNING, null); }
    public DamageSource explosion(Entity source) { return new DamageSource(EXPLOSION, source); }
}
