/*
 * Wraps a map so that equals, hashCode and toString all come from that map, making bundles with
 * equal contents equal. A bundle never equals a non-ParamBundle, and EMPTY holds an unmodifiable
 * empty map.
 */
package app.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ParamBundle {
    public static final ParamBundle EMPTY = new ParamBundle(
            Collections.unmodifiableMap(new HashMap<>()));

    public final Map map;

    public ParamBundle(Map map) {
        this.map = map;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ParamBundle)) {
            return false;
        }

        ParamBundle bundle = (ParamBundle) other;
        return this.map.equals(bundle.map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }
}
