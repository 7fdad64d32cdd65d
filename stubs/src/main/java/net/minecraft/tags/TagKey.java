// Stand-in for Minecraft 1.20.1 (not the game): the name of a tag (a set of registry entries).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
    @Override public String toString() { return "#" + location; }
}
