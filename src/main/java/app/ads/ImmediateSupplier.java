/*
 * Supplier that returns a fixed value. of rejects null, while ofNullable maps null to the shared
 * EMPTY instance, whose get returns null.
 */
package app.ads;

import java.util.Objects;

import app.measurement.StringDecoder;

public final class ImmediateSupplier implements ParamsSupplier, MapSupplier {
    public static final ImmediateSupplier EMPTY = new ImmediateSupplier(null);
    public final Object value;

    public ImmediateSupplier(Object obj) {
        this.value = obj;
    }

    public static ParamsSupplier of(Object value) {
        String decoded = StringDecoder.decodeString("");
        // The decoded text becomes the NullPointerException message when value is null.
        Objects.requireNonNull(value, decoded);
        return new ImmediateSupplier(value);
    }

    public static ParamsSupplier ofNullable(Object value) {
        return value == null ? EMPTY : new ImmediateSupplier(value);
    }

    @Override // app.ads.ParamsSupplier
    public final Object get() {
        return this.value;
    }
}
