/*
 * Supplies the listener of the held AdViewHolder, which may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ValueSupplier3 implements ParamsSupplier {

    public final AdViewHolder value;

    public ValueSupplier3(AdViewHolder value) {
        this.value = value;
    }

    @Override
    @Nullable
    public final Object get() {
        return value.listener;
    }

}
