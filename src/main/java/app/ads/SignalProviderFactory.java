/*
 * Supplier that builds a new SignalProvider on each get. It combines two shared background
 * executors from rdQ_2 with settings from holderProvider, after checking that both executors are
 * non-null.
 */
package app.ads;

public final class SignalProviderFactory implements ParamsSupplier {

    public final ValueSupplier7 clockProvider;
    public final ValueSupplier7 executorProvider;
    public final ValueSupplier7 holderProvider;

    @Override
    public final SignalProvider get() {
        final BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.xQ;
        Preconditions.checkNotNull(backgroundExecutor);
        final BackgroundExecutor backgroundExecutor2 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        Preconditions.checkNotNull(backgroundExecutor2);
        // holderProvider must be an ExecutorProvider, or the cast throws ClassCastException.
        SignalSettings settings = ((ExecutorProvider) holderProvider).get();
        return new SignalProvider(backgroundExecutor, backgroundExecutor2, settings);
    }

    /**
     * Only holderProvider comes from the caller. The clock and executor providers are fixed shared
     * instances.
     */
    public SignalProviderFactory(ValueSupplier7 holderProvider) {
        SwitchFactory switchFactory = MiscUtils.TIMEOUT_POLICY;
        CheckerSupplier checker;
        checker = CheckUtils.CHECKER;
        this.clockProvider = switchFactory;
        this.executorProvider = checker;
        this.holderProvider = holderProvider;
    }
}
