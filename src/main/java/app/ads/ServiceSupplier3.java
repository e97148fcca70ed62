/*
 * Provider with two modes chosen by the constructor. The three-supplier constructor sets kind 0,
 * and get then builds a SessionHolder from a Context, a zzg and a MeasurementBridge taken from the
 * suppliers. The other constructor sets kind 1, and get then wraps the ActivityAdTracker from
 * contextProvider in a ListenerWrapper that uses rdQ_2.e0nA.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.rdQ_2;

public final class ServiceSupplier3 implements ParamsSupplier {
    public final int kind;
    public final Object dependency;
    public final ValueSupplier7 contextProvider;
    public final ValueSupplier7 secondaryProvider;

    public ServiceSupplier3(ValueSupplier7 supplier, ValueSupplier7 binding, ValueSupplier7 lazy) {
        this.kind = 0;
        this.contextProvider = supplier;
        this.secondaryProvider = binding;
        this.dependency = lazy;
    }

    public ServiceSupplier3(DependencyBinding binding, ValueSupplier7 contextProvider) {
        // In kind 1, secondaryProvider holds EmptyTable.CHECKER and dependency holds the binding.
        // get reads neither of them for this kind.
        buildSigningPayload buildsigningpayload = EmptyTable.CHECKER;
        this.kind = 1;
        this.dependency = binding;
        this.contextProvider = contextProvider;
        this.secondaryProvider = buildsigningpayload;
    }

    // Builds the object selected by the constructor that was used.
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The suppliers are asked again on every call, so whether the parts are shared
                // between results depends on those suppliers.
                Context context = (Context) ((ValueSupplier7) this.contextProvider).get();
                zzg settings = (zzg) this.secondaryProvider.get();
                MeasurementBridge measurementBridge = (MeasurementBridge) ((ValueSupplier7) this.dependency).get();
                return new SessionHolder(context, settings, measurementBridge);
            default:
                ActivityAdTracker activityAdTracker = (ActivityAdTracker) this.contextProvider.get();
                BackgroundExecutor executor = rdQ_2.e0nA;
                NullChecks.checkNotNull(executor);
                return new ListenerWrapper(activityAdTracker, executor);
        }
    }
}
