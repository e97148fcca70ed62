/*
 * Combines the maps from two suppliers into one `ItemSet` with mode 0, fetching both maps again on
 * every `get()` call.
 */
package app.ads;

import java.util.Map;

public final class MapMerger implements ParamsSupplier {
    public final ValueSupplier7 first;
    public final ValueSupplier7 second;

    @Override // app.ads.ParamsSupplier
    public final ItemSet get() {
        // Both suppliers must really be `MapSupplier`, otherwise the cast throws
        // `ClassCastException`; the first map always comes before the second in the constructor
        // call.
        Map map = ((MapSupplier) this.first).get();
        Map map2 = ((MapSupplier) this.second).get();
        return new ItemSet(map, map2, 0);
    }

    public MapMerger(ValueSupplier7 first, ValueSupplier7 second) {
        this.first = first;
        this.second = second;
    }
}
