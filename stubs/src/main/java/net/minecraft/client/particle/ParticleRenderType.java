// Stand-in for Minecraft 1.20.1 (not the game): names how a particle would be drawn; a plain value here.
package net.minecraft.client.particle;

public final class ParticleRenderType {
    // PARTICLE_SHEET_TRANSLUCENT
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");

    private final String name;

    private ParticleRenderType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
