// Stand-in for Minecraft 1.20.1 (not the game): what a particle spawn names (its type).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType
}
