/*
 * Builds one of three objects on each get call, chosen by id. Id 0 builds a RequestInfoMapper from
 * a context, device info and an ad config. Id 1 calls provide on the source and wraps the shared
 * background executor in an ExecutorSignal. Any other id passes a logger and that executor to
 * Database.wrapListener and returns the resulting set. The second constructor fixes id 2 and uses
 * CheckUtils.CHECKER as defaultSupplier.
 */
package app.ads;

import android.content.Context;

import java.util.Set;

public final class ContextServiceProvider implements ParamsSupplier {

    public final Object source;
    public final ValueSupplier7 contextSupplier;
    public final ValueSupplier7 defaultSupplier;
    public final int id;

    public ContextServiceProvider(ValueSupplier7 contextSupplier, ValueSupplier7 defaultSupplier, ValueSupplier7 source, int id) {
        this.id = id;
        this.contextSupplier = contextSupplier;
        this.defaultSupplier = defaultSupplier;
        this.source = source;
    }

    public ContextServiceProvider(Database original, ValueSupplier7 context) {
        DefaultSupplier ctx = CheckUtils.CHECKER;
        this.id = 2;
        this.source = original;
        this.contextSupplier = context;
        this.defaultSupplier = ctx;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                Context context = (Context) this.contextSupplier.get();
                // Case 0 needs defaultSupplier to be a DeviceInfoSource and source a
                // ConfigHolder2, or the casts throw ClassCastException.
                DeviceInfo deviceInfo2 = ((DeviceInfoSource) this.defaultSupplier).getDeviceInfo();
                AdConfig adConfig = ((ConfigHolder2) ((ValueSupplier7) this.source)).getSignal();
                return new RequestInfoMapper(context, deviceInfo2, adConfig);
            }
            case 1: {
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdHelpers.checkNotNull(executor);
                ((SignalConfigSource) ((ValueSupplier7) this.source)).provide();
                return new ExecutorSignal(executor);
            }
            default: {
                // In this branch contextSupplier must yield an AdEventLogger rather than a
                // Context, as the Database constructor arranges.
                AdEventLogger logger = (AdEventLogger) contextSupplier.get();
                BackgroundExecutor executor2 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdHelpers.checkNotNull(executor2);
                Set x = Database.wrapListener(logger, executor2);
                AdHelpers.checkNotNull(x);
                return x;
            }
        }
    }
}
