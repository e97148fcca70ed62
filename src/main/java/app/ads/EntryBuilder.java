/*
 * Collects a provider under a fixed key in the parent's LinkedHashMap and wraps that map in a
 * MapBackedProvider.
 */
package app.ads;

import java.util.LinkedHashMap;

public final class EntryBuilder extends com.google.android.gms.internal.ads.oz_2 {
    public EntryBuilder() {
        super(1);
    }

    /**
     * Returns this so calls can be chained before build.
     */
    public final EntryBuilder withProvider(ValueSupplier7 provider) {
        super.IiKaXw(Strings.get(""), provider);
        return this;
    }

    public final MapBackedProvider build() {
        LinkedHashMap linkedHashMap = (LinkedHashMap) super.F;
        return new MapBackedProvider(linkedHashMap);
    }
}
