// Stand-in for Forge 47 (not the game): an event bus (see net.minecraftforge.eventbus.EventBus).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An instance: its public non-static @SubscribeEvent methods; a Class: its public static ones. */
    void register(Object target);

    /** Listener for the event type typetools reads from the consumer's lambda or method reference. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls the listeners of the event's class and supertypes; returns whether the event ended canceled. */
    boolean post(Event event);
}
