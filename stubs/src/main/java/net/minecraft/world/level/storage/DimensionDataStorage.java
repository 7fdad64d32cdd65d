// Stand-in for Minecraft 1.20.1 (not the game): SavedData by name; saveAll() writes them to an in-memory store that later loads read back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>(); // stands in for the data/*.dat files

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) { // computeIfAbsent
        SavedData cached = cache.get(name);
        if (cached != null) return (T) cached;
        CompoundTag tag = stored.get(name);
        T data = tag != null ? load.apply(tag.m_6426_()) : create.get();
        cache.put(name, data);
        return data;
    }

    /** Host-facing: writes every cached SavedData through its save() and empties the cache (a world reload). */
    public void saveAll() {
        // Saves every cached entry even when it is not dirty; Minecraft writes only SavedData
        // marked dirty.
        cache.forEach((name, data) -> {
            stored.put(name, data.m_7176_(new CompoundTag()));
            data.m_77760_(false);
        });
        cache.clear();
    }

    /** Host-facing: each SavedData loaded now, by name. */
    public void forEachSaved(java.util.function.BiConsumer<String, SavedData> action) { cache.forEach(action); }
}
