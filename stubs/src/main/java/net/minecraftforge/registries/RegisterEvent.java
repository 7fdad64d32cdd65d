// Stand-in for Forge 47 (not the game): mod-bus event posted once per registry while mods load; listeners add their entries to it.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) { this.registry = registry; }

    /** Host-facing: posts one RegisterEvent per registry on the mod bus, as Forge does while mods load. */
    public static void postAll(IEventBus modBus) {
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) modBus.post(new RegisterEvent(registry));
    }

    public IForgeRegistry<?> getForgeRegistry() { return registry; }

    /** Registers into the given registry when it is the one this event is for. */
    public <T> void register(IForgeRegistry<T> target, ResourceLocation name, Supplier<T> valueSupplier) {
        if (target == registry) target.register(name, valueSupplier.get());
    }
}
