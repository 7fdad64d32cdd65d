// Stand-in for Forge 47 (not the game): a registry of named game objects.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    V getValue(ResourceLocation key);

    /** The name the value was registered under, or null. */
    ResourceLocation getKey(V value);
}
