// Stand-in for Forge 47 (not the game): a reference to a registry entry, filled when its registry's RegisterEvent runs.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) { this.name = name; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    @SuppressWarnings("unchecked")
    void updateReference(IForgeRegistry<?> registry) { value = (T) registry.getValue(name); }
}
