/*
 * Builds a map from component type to provider out of a set of registrations and keeps one
 * provider per type. The highest priority wins. On equal priority the later registration in the
 * set's iteration order replaces the earlier one, so with a tie the result depends on that order.
 */
package app.shared;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.google.firebase.inject.Provider;

@KeepForSdk
public class ComponentRegistry {

    public final Map<Class<?>, Provider<?>> factories = new HashMap<>();

    public ComponentRegistry(Set<Registration> registrations) {
        // Skip registrations with a lower priority than the one already registered for the same type.
        Map<Class<?>, Integer> priorities = new HashMap<>();
        for (Registration registration : registrations) {
            final Class<?> componentType = registration.getComponentType();
            final Integer existingPriority = priorities.get(componentType);
            // priorities and factories always gain a key together, so existingPriority is non-null
            // whenever factories already holds the type, and checkNotNull only asserts that.
            if (factories.containsKey(componentType)
                    && registration.getPriority() < Preconditions.checkNotNull(existingPriority).intValue()) {
                continue;
            }
            // This is reached for a new type or for a priority greater than or equal to the stored
            // one. With priority 1 and then 5, the map keeps 5; with 5 and then 1, it also keeps
            // 5.
            priorities.put(componentType, registration.getPriority());
            factories.put(componentType, registration.getFactory());
        }
    }

    /**
     * A factory registered for a type together with its priority.
     */
    @KeepForSdk
    public static class Registration {

        public Class<?> componentType;
        public Provider<?> factory;
        public int priority;

        public final Class<?> getComponentType() {
            return componentType;
        }

        public final Provider<?> getFactory() {
            return factory;
        }

        public final int getPriority() {
            return priority;
        }
    }
}
