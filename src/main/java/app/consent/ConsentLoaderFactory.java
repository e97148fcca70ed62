/*
 * Provider that builds a new ConsentRequester on each get call. It resolves the application,
 * logger, state holder and executor wrapper from their providers, takes the main handler and the
 * shared serial executor from ThreadUtils, and gets the app context and the service factory by
 * casting their providers to concrete types.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;

public final class ConsentLoaderFactory implements Provider2 {
    public final Provider2 applicationProvider;
    public final Provider2 emptyHolderProvider;
    public final Provider2 loggerProvider;
    public final Provider2 stateHolderProvider;
    public final Provider2 appContextProvider;
    public final Provider2 serviceFactoryProvider;
    public final Provider2 executorProvider;

    public ConsentLoaderFactory(Provider2 application, Provider2 emptyHolder, Provider2 logger, Provider2 stateHolder, Provider2 appContext, Provider2 serviceFactory, Provider2 executor) {
        this.applicationProvider = application;
        this.emptyHolderProvider = emptyHolder;
        this.loggerProvider = logger;
        this.stateHolderProvider = stateHolder;
        this.appContextProvider = appContext;
        this.serviceFactoryProvider = serviceFactory;
        this.executorProvider = executor;
    }

    @Override
    public final ConsentRequester get() {
        Application application = (Application) this.applicationProvider.get();
        EmptyHolder emptyHolder = (EmptyHolder) this.emptyHolderProvider.get();
        Handler handler = ThreadUtils.mainHandler;
        // Each shared value from ThreadUtils is passed to com.facebook.appevents.YQutwv_2.siE
        // before it is used.
        com.facebook.appevents.YQutwv_2.siE(handler);
        SerialExecutor serialExecutor = ThreadUtils.sharedInstance;
        com.facebook.appevents.YQutwv_2.siE(serialExecutor);
        // appContextProvider and serviceFactoryProvider are cast to AppContextProvider and
        // ServiceFactory to reach their typed get, so any other Provider2 given in those places
        // throws ClassCastException.
        return new ConsentRequester(application, handler, serialExecutor, (com.google.android.gms.internal.consent_sdk.e0nA) this.loggerProvider.get(), (ConsentStateHolder) this.stateHolderProvider.get(), ((AppContextProvider) this.appContextProvider).get(), ((ServiceFactory) this.serviceFactoryProvider).get(), (ExecutorWrapper) this.executorProvider.get());
    }
}
