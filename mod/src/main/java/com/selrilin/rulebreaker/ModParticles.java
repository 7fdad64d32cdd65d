/*
 * Declares the deferred register for particle types in the `selrilin` namespace, with four simple
 * particle types registered on it. Each RegistryObject only resolves after the register has been
 * attached to the mod event bus and has fired. RuleEngine.giveTreasure calls RB_SPARKLE.get() on
 * the server, so the registration must have happened by then.
 */
package com.selrilin.rulebreaker;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Particle types used by the Rulebreaker (sparkles, runes, petals, circles). */
public final class ModParticles {
    /**
     * Holder of static registry fields only; not meant to be instantiated.
     */
    private ModParticles() {
    }

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "selrilin");

    /**
     * Each supplier builds its particle type lazily when the registry fires. All four use the same
     * constructor argument, false, so they differ only in their registry names.
     */
    public static final RegistryObject<SimpleParticleType> RB_SPARKLE =
            PARTICLES.register("rb_sparkle", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> RB_RUNE =
            PARTICLES.register("rb_rune", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> RB_PETAL =
            PARTICLES.register("rb_petal", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> RB_CIRCLE =
            PARTICLES.register("rb_circle", () -> new SimpleParticleType(false));
}
