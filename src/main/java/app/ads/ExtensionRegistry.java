package app.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds extensions in a map, in one of three forms: the shared empty registry EMPTY, a lazily
 * loaded global registry, or a new instance backed by a mutable HashMap.
 */
public final class ExtensionRegistry {
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
    /**
     * Volatile so a thread that sees it non-null also sees the fully loaded registry without
     * taking the lock.
     */
    public static volatile ExtensionRegistry globalInstance;
    public final Map extensions;

    public ExtensionRegistry() {
        this.extensions = new HashMap();
    }

    /**
     * Double-checked locking: the first read skips the lock once loaded, and the second check
     * inside the lock keeps RegistryLoader.load from running twice when threads race.
     */
    public static ExtensionRegistry getGeneratedRegistry() {
        ExtensionRegistry extensionRegistry = globalInstance;
        if (extensionRegistry != null) {
            return extensionRegistry;
        }
        synchronized (ExtensionRegistry.class) {
            ExtensionRegistry extensionRegistry2 = globalInstance;
            if (extensionRegistry2 != null) {
                return extensionRegistry2;
            }
            ExtensionRegistry loaded = RegistryLoader.load();
            globalInstance = loaded;
            return loaded;
        }
    }

    /**
     * The flag is ignored; this constructor always uses Collections.emptyMap, which rejects
     * writes, and it is the one used for EMPTY.
     */
    public ExtensionRegistry(boolean z) {
        this.extensions = Collections.emptyMap();
    }
}
