/*
 * Holds a keyset's entries grouped by byte prefix, along with its primary entry, its key class and
 * a bundle of key managers. lookupEntries wraps the given bytes in a PrefixKey for the map lookup.
 * allEntries exposes the map's value lists directly.
 */
package app.ads;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class KeysetHandleIndex {

    public final ConcurrentMap keyMap;
    public final EncodedPayload primaryKeyInfo;
    public final Class keyClass;
    public final ParamBundle keyManagerSet;

    public KeysetHandleIndex(ConcurrentMap keyMap, EncodedPayload encodedPayload, ParamBundle keyManagerSet, Class keyClass) {
        this.keyMap = keyMap;
        this.primaryKeyInfo = encodedPayload;
        this.keyClass = keyClass;
        this.keyManagerSet = keyManagerSet;
    }

    public final boolean hasKeys() {
        // True when the manager bundle's map has at least one entry. AeadWrapper's constructor
        // uses this to decide whether to read configuration.
        return !this.keyManagerSet.map.isEmpty();
    }

    public final List lookupEntries(byte[] bArr) {
        List list = (List) this.keyMap.get(new PrefixKey(bArr));
        // An unknown prefix gives an immutable empty list instead of null, so callers can iterate
        // without a null check.
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    public final Collection allEntries() {
        // Returns the live values view, which reflects later changes to keyMap.
        return this.keyMap.values();
    }

}
