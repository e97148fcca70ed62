/*
 * Supplier that returns the map given at construction, which the base class holds; builder()
 * starts a new EntryBuilder.
 */
package app.ads;

import java.util.Map;

public final class MapBackedProvider extends MapSupplierBase implements MapSupplier {
    public MapBackedProvider(Map map) {
        super(map);
    }

    public static EntryBuilder builder() {
        return new EntryBuilder();
    }

    @Override
    public final Object get() {
        return map;
    }
}
