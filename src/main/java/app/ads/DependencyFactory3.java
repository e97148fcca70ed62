/*
 * Assembles an AdRequestPipeline from thirteen lazily held providers plus one shared static value.
 * Each call to get() asks every provider for its value in the order of the constructor arguments
 * and passes the results positionally to the pipeline constructor.
 */
package app.ads;

public final class DependencyFactory3 implements ParamsSupplier {
    public final LazyValue loggerProvider;
    public final LazyValue tokenProvider;
    public final LazyValue storageProvider;
    public final LazyValue sessionProvider;
    public final LazyValue cacheProvider;
    public final LazyValue configProvider;
    public final LazyValue adRequesterProvider;
    public final LazyValue listenerProvider;
    public final LazyValue sinkProvider;
    public final LazyValue threadProvider;
    public final LazyValue clockProvider;
    public final LazyValue networkProvider;
    public final LazyValue timerProvider;

    public DependencyFactory3(LazyValue loggerProvider, LazyValue tokenProvider, LazyValue storageProvider, LazyValue sessionProvider, LazyValue cacheProvider, LazyValue configProvider, LazyValue adRequesterProvider, LazyValue listenerProvider, LazyValue sinkProvider, LazyValue threadProvider, LazyValue clockProvider, LazyValue networkProvider, LazyValue timerProvider) {
        this.loggerProvider = loggerProvider;
        this.tokenProvider = tokenProvider;
        this.storageProvider = storageProvider;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
        this.adRequesterProvider = adRequesterProvider;
        this.listenerProvider = listenerProvider;
        this.sinkProvider = sinkProvider;
        this.threadProvider = threadProvider;
        this.clockProvider = clockProvider;
        this.networkProvider = networkProvider;
        this.timerProvider = timerProvider;
    }

    @Override
    public final Object get() {
        // Several providers are cast to concrete provider types, so a provider of another type
        // throws ClassCastException here, at get() time, rather than at construction.
        var logger = ((ServiceProvider) this.loggerProvider).get();
        // The token provider is read through getSignal() rather than get().
        var signal = ((ConfigHolder2) this.tokenProvider).getSignal();
        // Field names and resolved types differ: storageProvider yields the AdRequester,
        // adRequesterProvider the SignalRequest2 and clockProvider the RequestTracker.
        var requester = (AdRequester) this.storageProvider.get();
        var session = ((MapMerger) this.sessionProvider).get();
        var cache = ((AdServiceProvider) this.cacheProvider).get();
        var config = (PipelineConfig) this.configProvider.get();
        var signalRequest = (SignalRequest2) this.adRequesterProvider.get();
        var listener = ((ListenerModule) this.listenerProvider).get();
        var sink = ((SinkModule) this.sinkProvider).get();
        // The shared static value is checked with checkNotNull before the pipeline is built.
        var shared = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(shared);
        var thread = ((ThreadModule) this.threadProvider).get();
        var tracker = (RequestTracker) this.clockProvider.get();
        var network = ((NetworkModule) this.networkProvider).get();
        var timer = ((InstanceProvider) this.timerProvider).get();
        // Argument order must match the AdRequestPipeline constructor, with the shared value
        // tenth, between the sink and the thread.
        return new AdRequestPipeline(logger, signal, requester, session, cache, config, signalRequest, listener, sink, shared, thread, tracker, network, timer);
    }
}
