/*
 * Set view that answers membership, emptiness and size by reading the backing map on each call.
 * Changes to the map therefore show in the view at once. The map must be non-null when the view is
 * built.
 */
package app.ads;

import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;

/**
 * Implementation of {@link Map#keySet} on top of an existing map.
 */
public class MapKeySetView extends SetBase {

    public final Map map;

    public MapKeySetView(Map map) {
        this.map = Objects.requireNonNull(map);
    }

    @Override
    public final boolean contains(@CheckForNull Object o) {
        return map.containsKey(o);
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final int size() {
        return map.size();
    }
}
