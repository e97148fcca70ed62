/*
 * Builds a new AdRequestDispatcher on each get() call from lazily supplied dependencies. Most
 * values come from the providers' get() and are cast to the types the dispatcher takes. The
 * context is instead read through ContextHolder2.getContext(), and the executor is the static
 * rdQ_2.e0nA, null-checked before use.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.rdQ_2;

import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceProvider implements ParamsSupplier {
    public final LazyValue contextProvider;
    public final LazyValue configProvider;
    public final LazyValue loaderProvider;
    public final LazyValue sessionProvider;
    public final LazyValue httpProvider;
    public final LazyValue storageProvider;
    public final LazyValue dispatcherProvider;
    public final LazyValue executorProvider;
    public final LazyValue schedulerProvider;
    public final LazyValue logProvider;
    public final LazyValue settingsProvider;

    public AdServiceProvider(final LazyValue contextProvider, final LazyValue configProvider, final LazyValue loaderProvider, final LazyValue sessionProvider, final LazyValue httpProvider, final LazyValue storageProvider, final LazyValue dispatcherProvider, final LazyValue schedulerProvider, final LazyValue logProvider, final LazyValue settingsProvider) {
        super();
        EmptyTable checker = CheckUtils.CHECKER;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.loaderProvider = loaderProvider;
        this.sessionProvider = sessionProvider;
        this.httpProvider = httpProvider;
        this.storageProvider = storageProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.executorProvider = checker;
        this.schedulerProvider = schedulerProvider;
        this.logProvider = logProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final AdRequestDispatcher get() {
        // contextProvider must itself be a ContextHolder2, since it is cast directly rather than
        // asked for a value.
        final Context context = ((ContextHolder2)this.contextProvider).getContext();
        final AdRequester config = (AdRequester)this.configProvider.get();
        final SignalBuffer loader = (SignalBuffer)this.loaderProvider.get();
        final SessionStore sessionStore = (SessionStore)this.sessionProvider.get();
        final SignalCollector client = (SignalCollector)this.httpProvider.get();
        final AsyncStringDispatcher dispatcher = (AsyncStringDispatcher)this.storageProvider.get();
        final EntryLookup dispatcherHolder = (EntryLookup)this.dispatcherProvider.get();
        final TaskExecutor executor = rdQ_2.e0nA;
        // Fails here before the dispatcher is built if the static executor is null.
        Checks.checkNotNull(executor);
        final ScheduledExecutorService scheduler = (ScheduledExecutorService)this.schedulerProvider.get();
        final RequestTracker tracker = (RequestTracker)this.logProvider.get();
        final RequestBatch batch = (RequestBatch)this.settingsProvider.get();
        return new AdRequestDispatcher(context, config, loader, sessionStore, client, dispatcher, dispatcherHolder, executor, scheduler, tracker, batch);
    }
}
