// Stand-in for Forge 47's MinecraftForge: the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Map.Entry<Object, Method>> listeners = new CopyOnWriteArrayList<>();

        /**
         * Also takes static methods; Forge takes them only from a registered class.
         */
        public void register(Object target) {
            for (Method method : target.getClass().getMethods())
                if (method.isAnnotationPresent(SubscribeEvent.class))
                    listeners.add(Map.entry(target, method));
        }

        /** Calls each listener whose parameter type the event is an instance of. */
        public void post(Event event) {
            // Ignores priority and cancelling, unlike Forge's bus.
            for (Map.Entry<Object, Method> listener : listeners) {
                if (!listener.getValue().getParameterTypes()[0].isInstance(event))
                    continue;
                try {
                    listener.getValue().invoke(listener.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
