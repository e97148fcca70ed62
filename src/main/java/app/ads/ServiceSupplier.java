/*
 * Supplier that builds a service object from other suppliers each time zzb is called. The kind
 * decides how the primary, secondary and holder fields are cast and combined. Kinds 2 and 3 also
 * require the shared background executor to be non-null.
 */
package app.ads;

import android.content.Context;

import java.util.Set;

public final class ServiceSupplier implements ParamsSupplier {

    public final int kind;
    public final Object holder;
    public final ValueSupplier7 primary;
    public final ValueSupplier7 secondary;

    public ServiceSupplier(ValueSupplier7 primary, ValueSupplier7 secondary, ValueSupplier7 holder, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.holder = holder;
    }

    /**
     * This constructor always makes kind 3 and fills secondary with CheckUtils.CHECKER. Only
     * primary is used by that branch.
     */
    public ServiceSupplier(MiscUtils utils, ValueSupplier7 primary) {
        EmptyTable empty = CheckUtils.CHECKER;
        this.kind = 3;
        this.holder = utils;
        this.primary = primary;
        this.secondary = empty;
    }

    @Override
    public final Object zzb() {
        switch (kind) {
            case 0: {
                BinderSource binderSource = (BinderSource) this.primary.zzb();
                LazyInitializer initializer = (LazyInitializer) this.secondary.zzb();
                // Fails fast when no executor is available, before the binder object is built.
                ObjectFactory factory = Checks.selectExecutor();
                Checks.checkNotNull(factory);
                return new ServiceListenerBinder(binderSource.binder, initializer, factory);
            }
            case 1: {
                Context context = (Context) this.primary.zzb();
                SignalSource signalSource = (SignalSource) this.secondary.zzb();
                // Here holder is read as a DeviceInfoSource for the reporter config, not called as
                // a plain supplier.
                ReporterConfig info = ((DeviceInfoSource) ((ValueSupplier7) this.holder)).getReporterConfig();
                return new ServerSignalLoader(context, signalSource, info);
            }
            case 2: {
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Checks.checkNotNull(executor);
                // In this branch secondary is read directly as a ConfigHolder2 rather than through
                // zzb.
                AdConfig config = ((ConfigHolder2) this.secondary).getSignal();
                KeysetDecryptor decryptor = (KeysetDecryptor) ((ValueSupplier7) this.holder).zzb();
                return new SharedPreferencesTask(executor, config);
            }
            default: {
                AdEventLogger logger = (AdEventLogger) this.primary.zzb();
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Checks.checkNotNull(executor);
                // The logger is wrapped with the executor into a listener set, and that set is
                // returned as the supplied value.
                Set listeners = MiscUtils.wrapListener(logger, executor);
                Checks.checkNotNull(listeners);
                return listeners;
            }
        }
    }
}
