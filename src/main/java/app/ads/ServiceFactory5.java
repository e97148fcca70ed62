/*
 * Supplier that builds one of two objects depending on providerId, taking its inputs from four
 * ValueSupplier7 fields fixed at construction. Id 0 yields a ContextScheduler from a context and a
 * scheduled executor; every other id yields a MediationAdLoader from a requester, a load executor,
 * a signal provider and a loader.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory5 implements ParamsSupplier {
    public final int providerId;
    public final ValueSupplier7 firstProvider;
    public final ValueSupplier7 secondProvider;
    public final ValueSupplier7 thirdProvider;
    public final ValueSupplier7 fourthProvider;

    public ServiceFactory5(ValueSupplier7 first,
                           ValueSupplier7 second,
                           ValueSupplier7 third,
                           ValueSupplier7 fourth,
                           int id
    ) {
        this.providerId = id;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0: {
                // Id 0 needs firstProvider to be a ContextHolder2, or the cast throws
                // ClassCastException; the providers are read on every call, so each get builds a
                // new object.
                Context context = ((ContextHolder2) this.firstProvider).getContext();
                ScheduledExecutorService executor = (ScheduledExecutorService) this.secondProvider.get();
                RequestBatch batch = (RequestBatch) this.fourthProvider.get();

                return new ContextScheduler(context, executor);
            }

            default: {
                AdRequester requester = (AdRequester) this.firstProvider.get();
                LoadExecutor service = (LoadExecutor) this.secondProvider.get();
                // Here the third and fourth providers must be an AdLoaderFactory and a
                // SignalProviderFactory, whose typed get methods are called instead of
                // ValueSupplier7.get.
                AdLoader5 loader = ((AdLoaderFactory) this.thirdProvider).get();
                NamedSignalProvider provider = ((SignalProviderFactory) this.fourthProvider).get();

                return new MediationAdLoader(requester, service, provider, loader);
            }
        }
    }
}
