// Stand-in for Forge 47 (not the game): a registry as a map from name to object, filled during RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override
    public void register(ResourceLocation key, V value) {
        if (entries.containsKey(key)) throw new IllegalArgumentException("Duplicate registration " + key + " in " + name);
        entries.put(key, value);
    }

    @Override
    public V getValue(ResourceLocation key) { return entries.get(key); }

    @Override
    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
