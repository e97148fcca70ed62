/*
 * One shared map from a service type to its instance: register fills it and getService reads it.
 */
package app.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app's services, found by their type. */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    /**
     * A second register for the same type replaces the first.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        // Gives null when nothing is registered for the type.
        return type.cast(services.get(type));
    }
}
