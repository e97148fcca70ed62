/*
 * One provider class that builds four kinds of objects, chosen by the selector fixed at
 * construction. Each branch casts the four LazyValue slots and moduleArg to branch-specific types,
 * some resolved with get and some used directly as factories. The constructor arguments must
 * therefore match the selector, or get throws ClassCastException. Selector 0 assembles a component
 * and returns its main entry, 1 builds AdResponseParser2, 2 builds SignalStorage, and any other
 * value builds SignalBuffer. Nothing is cached, so every get constructs anew.
 */
package app.ads;

import app.hiddenapi.AdsIdentity;

public final class SwitchingProviderFactory implements ValueSupplier {
    public final int selector;
    public final LazyValue provider1;
    public final Object moduleArg;
    public final LazyValue provider2;
    public final LazyValue provider3;
    public final LazyValue provider4;

    /**
     * Always sets selector 3, which falls to the default branch in get. That branch reads only the
     * four providers and never the module.
     */
    public SwitchingProviderFactory(Database module, LazyValue provider1, LazyValue provider2, LazyValue provider3, LazyValue provider4) {
        this.selector = 3;
        this.moduleArg = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
    }

    @Override
    public final Object get() {
        // The selector decides which object this provider builds
        switch (selector) {
            case 0: {
                LazyValue lvBackend = provider1;
                ServiceComponent factory = (ServiceComponent) lvBackend.get();

                LazyValue lvComponent = provider2;
                // provider2 is not resolved; the slot object itself must be an
                // AdRequestBuilderFactory whose create supplies the builder.
                AdRequestBuilderFactory component = (AdRequestBuilderFactory) lvComponent;
                AdRequestBuilder2 builder = component.create();

                LazyValue lvConfigurator = provider3;
                ValueProvider configurator = (ValueProvider) lvConfigurator;
                ValueHolder source = configurator.source;

                LazyValue lvDebugManager = provider4;
                SettingsProvider holder = (SettingsProvider) lvDebugManager;
                EnvironmentSettings debugManager = holder.settings;

                Object moduleObj = moduleArg;
                // moduleArg must be a LazyValue that is also a ConnectionInfoProvider, whose typed
                // get supplies the connection info.
                LazyValue connectionLazy = (LazyValue) moduleObj;
                ConnectionInfoProvider provider = (ConnectionInfoProvider) connectionLazy;
                ConnectionInfo connectivityManager = provider.get();

                // All builder fields are set before build. The settings and host modules get fresh
                // instances built with null, and the connection module wraps the connection info
                // with null.
                ComponentBuilder daggerBuilder = factory.newBuilder();

                RequestModule config = new RequestModule(builder);
                daggerBuilder.requestModule = config;
                daggerBuilder.valueHolder = source;
                daggerBuilder.environment = debugManager;

                SettingsModule settingsModule = new SettingsModule(null);
                daggerBuilder.settingsModule = settingsModule;

                ConnectionModule input = new ConnectionModule(connectivityManager, null);
                daggerBuilder.connectionModule = input;

                HostModule service = new HostModule(null);
                daggerBuilder.hostModule = service;

                AdComponent userComponent = (AdComponent) daggerBuilder.build();

                // The entry comes from the freshly built component's mainProvider, so each get
                // also builds a whole new component.
                EntryLookup impl = (EntryLookup) userComponent.mainProvider.get();
                NullChecks.checkNotNull(impl);
                return impl;
            }

            case 1: {
                LazyValue lvBuilder = provider1;
                ParserConfig builder = (ParserConfig) lvBuilder.get();

                // The executor comes from a static field rather than a slot; provider2 is not read
                // in this branch.
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                NullChecks.checkNotNull(executor);

                LazyValue lvParser = provider3;
                BundleFactory parser = (BundleFactory) lvParser;
                // provider3 is used directly as a BundleFactory, and its get supplies the
                // processor bundle.
                ComponentBundle2 signalProcessor = parser.get();

                LazyValue lvRegistry = provider4;
                ComponentHolder registryHolder = (ComponentHolder) lvRegistry.get();

                Object moduleObj = moduleArg;
                LazyValue componentLazy = (LazyValue) moduleObj;
                LookupService lookup = (LookupService) componentLazy.get();

                AdResponseParser2 result = new AdResponseParser2(builder, executor, signalProcessor, registryHolder, lookup);
                return result;
            }

            case 2: {
                LazyValue lvTokenProvider = provider1;
                AdRequestTracker tokenProvider = (AdRequestTracker) lvTokenProvider.get();

                LazyValue lvSession = provider2;
                AsyncStringDispatcher session = (AsyncStringDispatcher) lvSession.get();

                LazyValue lvContext = provider3;
                ResponseFactory context = (ResponseFactory) lvContext;
                // provider3 and provider4 are factories whose create runs on each get, so storage
                // and config are new every time.
                com.google.android.gms.internal.ads.jb_2 storage = context.create();

                LazyValue lvStore = provider4;
                JsonConfigFactory store = (JsonConfigFactory) lvStore;
                JsonConfig adConfig = store.create();

                Object moduleObj = moduleArg;
                LazyValue lifecycleLazy = (LazyValue) moduleObj;
                RequestBatch lifecycle = (RequestBatch) lifecycleLazy.get();

                SignalStorage signalStorage = new SignalStorage(tokenProvider, session, storage, adConfig, lifecycle);
                return signalStorage;
            }

            default: {
                LazyValue lvBase = provider1;
                AdsIdentity base = (AdsIdentity) lvBase.get();

                LazyValue lvFeatureFlags = provider2;
                // provider2 must itself be a FeatureFlagsProvider, whose typed get is called; the
                // other three slots are plain LazyValues resolved with get.
                FeatureFlags featureFlags = ((FeatureFlagsProvider) lvFeatureFlags).get();

                LazyValue lvAppStateTracker = provider3;
                RequestTracker appStateTracker = (RequestTracker) lvAppStateTracker.get();

                LazyValue lvConnectivityTracker = provider4;
                AsyncStringDispatcher connectivityTracker = (AsyncStringDispatcher) lvConnectivityTracker.get();

                SignalBuffer processor = new SignalBuffer(base, featureFlags, appStateTracker, connectivityTracker);
                return processor;
            }
        }
    }

    /**
     * General constructor: selector picks the branch in get, and every slot must hold the type
     * that branch expects. moduleArg comes last here but first in the other constructor.
     */
    public SwitchingProviderFactory(LazyValue provider1, LazyValue provider2, LazyValue provider3, LazyValue provider4, LazyValue moduleArg, int selector) {
        this.selector = selector;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.moduleArg = moduleArg;
    }
}
