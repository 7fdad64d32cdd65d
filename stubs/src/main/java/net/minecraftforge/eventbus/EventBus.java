// Stand-in for Forge 47 (not the game): an in-process event bus; listeners by event type, called for the posted event's type and supertypes.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    @Override
    public void register(Object target) {
        if (!registered.add(target)) return; // Forge ignores a second register of the same target
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method m : clazz.getMethods()) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            // as Forge 47: a Class registers its static listeners, an instance its non-static ones
            if (ann == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1)
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation. It has "
                    + m.getParameterCount() + " arguments, but event handler methods require a single argument only.");
            Class<?> type = m.getParameterTypes()[0];
            if (!Event.class.isAssignableFrom(type))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, "
                    + "but takes an argument that is not an Event subtype : " + type);
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(type, ann.priority(), ann.receiveCanceled(), e -> invoke(m, receiver, e)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Failed to resolve consumer event type: " + consumer);
        // Listeners added this way always get NORMAL priority and never receive canceled events,
        // because this stub has no addListener overloads that take a priority or a receiveCanceled
        // flag, as Forge's does.
        listeners.add(new Listener(type, EventPriority.NORMAL, false, e -> ((Consumer<Event>) (Consumer<?>) consumer).accept(e)));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners) if (l.type().isInstance(event)) matching.add(l);
        // Listeners run by priority, HIGHEST first. Unlike Forge, this stub never sets an event
        // phase on the event when each priority group starts.
        matching.sort(Comparator.comparing(Listener::priority)); // stable: registration order within a priority
        for (Listener l : matching) {
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            // A listener's exception is rethrown at once: unchecked ones as they are, checked ones
            // wrapped. Forge's bus also passes the failure to its exception handler.
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
