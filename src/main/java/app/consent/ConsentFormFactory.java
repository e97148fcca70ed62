/*
 * Provider that builds a new ConsentFormPresenter on each get call, asking each stored provider
 * for its current value. The application, activity context, logger and key-value store are
 * resolved and passed in, while the callback is passed as its provider rather than as a value.
 */
package app.consent;

import android.app.Application;

public final class ConsentFormFactory implements Provider2 {
    public final Provider2 applicationProvider;
    public final Provider2 emptyHolderProvider;
    public final Provider2 activityContextProvider;
    public final Provider2 loggerProvider;
    public final Provider2 keyValueProvider;
    public final Provider2 callbackProvider;

    public ConsentFormFactory(Provider2 application, Provider2 emptyHolder, Provider2 activityContext, Provider2 logger, Provider2 keyValue, Provider2 callback) {
        this.applicationProvider = application;
        this.emptyHolderProvider = emptyHolder;
        this.activityContextProvider = activityContext;
        this.loggerProvider = logger;
        this.keyValueProvider = keyValue;
        this.callbackProvider = callback;
    }

    @Override
    public final Object get() {
        // Each cast expects the matching provider to yield that exact type; a mismatch throws
        // ClassCastException when get is called.
        Application application = (Application) this.applicationProvider.get();
        // Resolved but not handed to the presenter
        EmptyHolder emptyHolder = (EmptyHolder) this.emptyHolderProvider.get();
        ActivityContextWrapper activityContext = (ActivityContextWrapper) this.activityContextProvider.get();
        com.google.android.gms.internal.consent_sdk.e0nA logger = (com.google.android.gms.internal.consent_sdk.e0nA) this.loggerProvider.get();
        KeyValue keyValue = (KeyValue) this.keyValueProvider.get();
        // Nothing is asked of the callback provider here; the presenter receives the provider
        // itself.
        Provider2 callback = this.callbackProvider;
        return new ConsentFormPresenter(application, activityContext, logger, keyValue, callback);
    }
}
