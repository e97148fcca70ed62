/*
 * Supplies a new BatteryStatusReader on each get call, built from a shared executor and the
 * context held by the supplier.
 */
package app.ads;

import android.content.Context;

public final class ContextProvider4 implements ParamsSupplier {
    public final ValueSupplier7 table;
    public final ValueSupplier7 contextSupplier;

    public ContextProvider4(ValueSupplier7 contextSupplier) {
        // table is always set to CheckUtils.CHECKER and is not read in get.
        EmptyTable x = CheckUtils.CHECKER;
        this.table = x;
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object get() {
        TaskExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(executor);
        // contextSupplier has to be a ContextHolder2, or this cast throws ClassCastException.
        Context context = ((ContextHolder2) this.contextSupplier).getContext();
        return new BatteryStatusReader(executor, context);
    }
}
