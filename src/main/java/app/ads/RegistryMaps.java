/*
 * Copies two maps from a MutableRegistry into new HashMaps, so later changes to the registry's
 * maps do not reach these copies.
 */
package app.ads;

import java.util.HashMap;

public final class RegistryMaps {
    public final HashMap keyCreators;
    public final HashMap keyManagers;

    public RegistryMaps(MutableRegistry mutableRegistry) {
        this.keyCreators = new HashMap(mutableRegistry.keyManagers);
        this.keyManagers = new HashMap(mutableRegistry.primitiveWrappers);
    }
}
