// Stand-in for Forge 47 (not the game): collects a mod's entries and registers them when the RegisterEvent for its registry is posted.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private record Entry<T>(RegistryObject<? extends T> object, Supplier<? extends T> supplier) {}

    private final Map<ResourceLocation, Entry<T>> entries = new LinkedHashMap<>();
    private boolean registeredToBus;
    private boolean seenRegisterEvent;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent)
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation key = new ResourceLocation(modid, name);
        if (entries.containsKey(key)) throw new IllegalArgumentException("Duplicate registration " + name);
        RegistryObject<I> ret = new RegistryObject<>(key);
        entries.put(key, new Entry<>(ret, sup));
        return ret;
    }

    public void register(IEventBus bus) {
        if (registeredToBus) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registeredToBus = true;
        bus.addListener(this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        // A registry is matched by object identity here, where Forge compares registry keys, so an
        // entry only lands in the exact registry instance given to create.
        if (event.getForgeRegistry() != registry) return;
        seenRegisterEvent = true;
        entries.forEach((key, entry) -> {
            event.register(registry, key, entry.supplier()::get);
            entry.object().updateReference(registry);
        });
    }
}
