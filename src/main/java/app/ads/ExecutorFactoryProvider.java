/*
 * Builds a new TimedAdLoader on each zzb call. It takes current values from three stored
 * providers, calls a fourth through its concrete factory type, and adds a background executor read
 * from a static field.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Provider that resolves four dependencies plus a static executor and
 * constructs a {@link TimedAdLoader}.
 */
public final class ExecutorFactoryProvider implements ValueSupplier {

    public final ValueSupplier7 bridgeProvider;
    public final ValueSupplier7 clientProvider;
    public final ValueSupplier7 listenerSetProvider;
    public final ValueSupplier7 executorProvider;
    public final ValueSupplier7 timestampProvider;

    public ExecutorFactoryProvider(
            final ValueSupplier7 bridge2Dep,
            final ValueSupplier7 clientDep,
            final ValueSupplier7 listenerSetDep,
            final ValueSupplier7 executorDep
    ) {
        final EmptyTable checker = CheckUtils.CHECKER;
        this.bridgeProvider = bridge2Dep;
        this.clientProvider = clientDep;
        this.listenerSetProvider = listenerSetDep;
        this.executorProvider = executorDep;
        // The fifth provider is fixed to the shared CheckUtils.CHECKER rather than taken from a
        // parameter.
        this.timestampProvider = checker;
    }

    @Override
    public TimedAdLoader zzb() {
        final RequestFactory requestFactory = (RequestFactory) this.bridgeProvider.zzb();
        // The provider itself is cast to ServiceFactory10, not its result, so any other supplier
        // type fails here with ClassCastException.
        final SignalGenerator client = ((ServiceFactory10) this.clientProvider).zzb();
        final ListenerSet listenerSet = (ListenerSet) this.listenerSetProvider.zzb();
        final ScheduledExecutorService schedExec = (ScheduledExecutorService) this.executorProvider.zzb();
        final BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        // Checked on every call, since the static field is read fresh each time.
        AdsUtils.checkNotNull(executor);
        return new TimedAdLoader(requestFactory, client, listenerSet, schedExec, executor);
    }
}
