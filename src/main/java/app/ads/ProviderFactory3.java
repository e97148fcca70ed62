/*
 * Provider that builds one of two objects, chosen by index: 0 builds an AdRequestCoordinator and
 * any other value a ViewSignalSource. Each get call builds a fresh object from the five supplied
 * providers. Those providers must have the concrete types that the chosen branch casts them to.
 */
package app.ads;

import android.content.Context;

public final class ProviderFactory3 implements ParamsSupplier {
    public final int index;
    public final ValueSupplier7 firstProvider;
    public final ValueSupplier7 secondProvider;
    public final ValueSupplier7 thirdProvider;
    public final ValueSupplier7 fourthProvider;
    public final ValueSupplier7 fifthProvider;

    public ProviderFactory3(ValueSupplier7 primary, ValueSupplier7 variantProvider, ValueSupplier7 timeSource, ValueSupplier7 queueProvider, ValueSupplier7 executorProvider, int sourceType) {
        this.index = sourceType;
        this.firstProvider = primary;
        this.secondProvider = variantProvider;
        this.thirdProvider = timeSource;
        this.fourthProvider = queueProvider;
        this.fifthProvider = executorProvider;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // The context comes from ContextSource directly rather than through get; the other
                // four providers supply the tracker, scheduler, event sink and result listener.
                Context context = ((ContextSource) this.firstProvider).getContext();
                AdRequestTracker adRequestTracker = (AdRequestTracker) this.secondProvider.get();
                return new AdRequestCoordinator(context, adRequestTracker, (Scheduler) this.thirdProvider.get(), (AdEventSink) this.fourthProvider.get(), (ResultListener2) this.fifthProvider.get());
            default:
                // This branch reads nothing from secondProvider and takes a shared service from a
                // static field that must not be null. It reads the signal and container straight
                // from the fourth and fifth providers.
                ObjectFactory holderV5 = (ObjectFactory) this.firstProvider.get();
                SharedService sharedService = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(sharedService);
                return new ViewSignalSource(holderV5, sharedService, ((ContextSource) this.thirdProvider).getContext(), ((ConfigHolder2) this.fourthProvider).getSignal(), ((FieldValueProvider) this.fifthProvider).holder.container);
        }
    }
}
