/*
 * Returns the source holder's sessionClock field, read fresh on each get so later changes show
 * through; the result may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ValueSupplier5 implements ValueSupplier {
    public final ValueHolder source;

    public ValueSupplier5(ValueHolder o) {
        this.source = o;
    }

    @Override
    @Nullable
    public final Object get() {
        return source.sessionClock;
    }
}
