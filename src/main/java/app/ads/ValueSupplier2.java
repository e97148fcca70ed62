/*
 * Supplier whose zzb reads the holder's value at each call rather than capturing it at
 * construction.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ValueSupplier2 implements ParamsSupplier {

    public final ValueHolder holder;

    public ValueSupplier2(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    @Nullable
    public final Object zzb() {
        return holder.value;
    }
}
