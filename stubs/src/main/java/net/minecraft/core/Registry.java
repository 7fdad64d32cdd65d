// Stand-in for Minecraft 1.20.1 (not the game): a registry of values by id (a plain two-way map).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) { // register
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceLocation m_7981_(T value) { return byValue.get(value); } // getKey
    /**
     * An unknown id gives null here, while the game's defaulted item registry returns air instead.
     */
    public T m_7745_(ResourceLocation id) { return byId.get(id); }           // get
    @Override public java.util.Iterator<T> iterator() { return byId.values().iterator(); }
}
