/*
 * Provider that builds a new AppOpenAdLoader on each get call from a context and a request handler
 * factory taken from two providers.
 */
package app.ads;

import android.content.Context;

public final class ServiceFactory8 implements ParamsSupplier {
    public final ValueSupplier7 contextProvider;
    public final ValueSupplier7 configProvider;

    public ServiceFactory8(ValueSupplier7 contextProvider, ValueSupplier7 configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final AppOpenAdLoader get() {
        // Both providers are read on every call and their results are cast, so they must supply a
        // Context and a RequestHandlerFactory.
        Context context = (Context) this.contextProvider.get();
        RequestHandlerFactory adConfig = (RequestHandlerFactory) this.configProvider.get();
        return new AppOpenAdLoader(context, adConfig);
    }
}
