// Stand-in for Minecraft 1.20.1 (not the game): names how vertices would be drawn; here a plain value with its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    // entityTranslucent (as read from the mod's use)
    public static RenderType m_110470_(ResourceLocation texture) {
        // A new value each call; the game reuses one per texture.
        return new RenderType("entity_translucent", texture);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && java.util.Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() { return name.hashCode() * 31 + java.util.Objects.hashCode(texture); }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}
