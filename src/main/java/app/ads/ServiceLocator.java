/*
 * Wires ad services together in the constructor, passing each provider into those built after it.
 * Most providers are wrapped by SupplierFactory.memoize, so callers receive the wrapper and not an
 * object built right away. The order of assignments matters: a field read before it is assigned is
 * still null, so moving a line above its dependencies would pass null into a factory.
 */
package app.ads;

import android.content.Context;

public final class ServiceLocator {
    public final ContextProviderRef context;
    public final SettingsStore settingsStore;
    public final LazyValue requestProvider;
    public final LazyValue clockProvider;
    public final LazyValue sessionProvider;
    public final LazyValue eventProvider;
    public final ContextProviderRef appContext;
    public final LazyValue loaderProvider;

    public ServiceLocator(AdOptions options, Context context, String clientId) {
        this.context = (ContextProviderRef) ContextProviderRef.of(context);
        // The settings store is built directly and is shared by the session factory below.
        this.settingsStore = new SettingsStore(this.context, options.baseProvider, options.settingsProvider);
        // The request provider is built from options.baseProvider, the same value the settings
        // store receives, and is passed to the session, event and loader factories.
        this.requestProvider = SupplierFactory.memoize(new RequestFactory(options.baseProvider, 2));
        this.clockProvider = SupplierFactory.memoize(AdHelper.DEFAULT_FACTORY);
        // The session factory depends on the settings store, request provider and clock provider,
        // so it must come after all three.
        this.sessionProvider = SupplierFactory.memoize(
                new SessionFactory(this.context, options.sessionDependency, options.sessionInstance,
                        this.settingsStore, this.requestProvider, this.clockProvider));
        this.eventProvider = SupplierFactory.memoize(
                new EventFactory(this.sessionProvider, this.requestProvider, this.clockProvider, 2));
        // clientId is wrapped separately through ContextProviderRef.ofNullable and reaches only
        // LoaderFactory.
        this.appContext = (ContextProviderRef) ContextProviderRef.ofNullable(clientId);
        this.loaderProvider = SupplierFactory.memoize(
                new LoaderFactory(this.appContext, this.sessionProvider, this.context,
                        this.requestProvider, this.clockProvider, options.loaderConfig, options.loaderDependency));
    }
}
