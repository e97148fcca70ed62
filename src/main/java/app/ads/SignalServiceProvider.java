/*
 * Supplier that assembles a new SignalService on each get. The service receives a scheduled
 * executor from executorProvider, two shared background executors that are checked for null, an
 * AdLoaderClient for the context that contextProvider holds, and configProvider passed through
 * SupplierFactory.lazy.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalServiceProvider implements ParamsSupplier {

    public final ValueSupplier7 executorProvider;
    public final ValueSupplier7 clockProvider;
    public final ValueSupplier7 timeoutPolicy;
    public final ValueSupplier7 contextProvider;
    public final ValueSupplier7 configProvider;

    @Override
    public final SignalService get() {
        ScheduledExecutorService executorService = (ScheduledExecutorService) this.executorProvider.get();
        // The executors are read in the order e0nA then xQ, the reverse of SignalProviderFactory,
        // and are passed to SignalService in that order.
        final BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        Preconditions.checkNotNull(backgroundExecutor);
        final BackgroundExecutor secondaryExecutor = com.google.android.gms.internal.ads.rdQ_2.xQ;
        Preconditions.checkNotNull(secondaryExecutor);
        // contextProvider must be an InstanceProvider whose instance is a ContextHolder2.
        Context context = ((ContextHolder2) ((InstanceProvider) contextProvider).instance).getContext();
        // configProvider is handed over through SupplierFactory.lazy rather than read here.
        return new SignalService(executorService, backgroundExecutor, secondaryExecutor, new AdLoaderClient(context), SupplierFactory.lazy(configProvider));
    }

    /**
     * Three providers come from the caller. The clock and timeout-policy providers are fixed
     * shared instances.
     */
    public SignalServiceProvider(ValueSupplier7 executorProvider, ValueSupplier7 contextProvider, ValueSupplier7 configProvider) {
        CheckerSupplier yieldChecker = CheckUtils.CHECKER;
        SwitchFactory switchFactory = MiscUtils.TIMEOUT_POLICY;
        this.executorProvider = executorProvider;
        this.clockProvider = yieldChecker;
        this.timeoutPolicy = switchFactory;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }
}
