/*
 * Process-wide registry of key managers, kept as a RegistryMaps snapshot in an AtomicReference.
 * Lookups read the current snapshot without taking a lock. Registration copies the snapshot into a
 * MutableRegistry, adds the factory, and sets a new snapshot, so a reader holds whichever snapshot
 * was set last.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class PrimitiveRegistry {
    public static final PrimitiveRegistry INSTANCE = new PrimitiveRegistry();
    public final AtomicReference registry;

    public PrimitiveRegistry() {
        MutableRegistry mutableRegistry = new MutableRegistry();
        RegistryMaps registryMaps = new RegistryMaps(mutableRegistry);
        this.registry = new AtomicReference(registryMaps);
    }

    public final Class getPrimitive(Class cls) throws GeneralSecurityException {
        RegistryMaps registryMaps = (RegistryMaps) this.registry.get();
        if (registryMaps.keyManagers.containsKey(cls)) {
            return ((KeyManagerFactory) registryMaps.keyManagers.get(cls)).zza();
        }
        String name = cls.toString();
        // A class with no registered manager leads to a throw with the class's toString in the
        // message.
        String format = text.MessageFormatter.format("", new StringBuilder(), name, "");
        throw new GeneralSecurityException(format);
    }

    /**
     * synchronized stops two registrations from copying the same snapshot, where one would
     * overwrite the other's addition. If the add throws, set is never reached and the old snapshot
     * stays.
     */
    public final synchronized void registerKeyManager(PrimitiveFactory2 primitiveFactory) throws GeneralSecurityException {
        MutableRegistry mutableRegistry = new MutableRegistry((RegistryMaps) this.registry.get());
        mutableRegistry.registerKeyManager(primitiveFactory);
        RegistryMaps registryMaps = new RegistryMaps(mutableRegistry);
        this.registry.set(registryMaps);
    }
}
