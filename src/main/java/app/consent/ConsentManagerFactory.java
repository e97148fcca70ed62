/*
 * Provider that builds a new MessageBridge on each get call from the application, activity
 * context, main handler, shared serial executor, executor wrapper, form loader, form presenter and
 * logger.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;

public final class ConsentManagerFactory implements Provider2 {
    public final Provider2 applicationProvider;
    public final Provider2 activityContextProvider;
    public final Provider2 executorProvider;
    public final Provider2 formLoaderProvider;
    public final Provider2 formPresenterProvider;
    public final Provider2 loggerProvider;

    public ConsentManagerFactory(Provider2 application, Provider2 activityContext, Provider2 executor, Provider2 formLoader, Provider2 formPresenter, Provider2 logger) {
        this.applicationProvider = application;
        this.activityContextProvider = activityContext;
        this.executorProvider = executor;
        this.formLoaderProvider = formLoader;
        this.formPresenterProvider = formPresenter;
        this.loggerProvider = logger;
    }

    @Override
    public final MessageBridge get() {
        Application application = (Application) this.applicationProvider.get();
        ActivityContextWrapper activityContext = (ActivityContextWrapper) this.activityContextProvider.get();
        // The handler and executor come from static fields in ThreadUtils rather than from
        // providers, so each bridge gets whatever those fields hold at the time of the call.
        Handler handler = ThreadUtils.mainHandler;
        com.facebook.appevents.YQutwv_2.siE(handler);
        SerialExecutor executor = ThreadUtils.sharedInstance;
        com.facebook.appevents.YQutwv_2.siE(executor);
        ExecutorWrapper executorWrapper = (ExecutorWrapper) this.executorProvider.get();
        // The form loader provider must be a FormLoaderProvider, because it is cast to reach its
        // typed get.
        FormLoaderProvider formLoaderProvider = (FormLoaderProvider) this.formLoaderProvider;
        FormLoader formLoader = formLoaderProvider.get();
        // The presenter is fetched as Object and cast only in the constructor call, so its
        // provider must yield a ConsentFormPresenter or that cast throws.
        Object obj = this.formPresenterProvider.get();
        com.google.android.gms.internal.consent_sdk.e0nA logger = (com.google.android.gms.internal.consent_sdk.e0nA) this.loggerProvider.get();
        return new MessageBridge(application, activityContext, handler, executor, executorWrapper, formLoader, (ConsentFormPresenter) obj, logger);
    }
}
