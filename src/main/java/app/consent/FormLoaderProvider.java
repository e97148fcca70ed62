/*
 * Produces a new PreferenceUpdater on each get, built from the current values of two providers and
 * the shared main-thread executor; ConsentComponent constructs it with instanceProvider and
 * appContextProvider.
 */
package app.consent;

import android.app.Application;

public final class FormLoaderProvider implements Provider2 {

    public final Provider2 applicationProvider;
    public final Provider2 preferencesProvider;

    public FormLoaderProvider(
            Provider2 providerOfApplication,
            Provider2 providerOfPreferences) {
        this.applicationProvider = providerOfApplication;
        this.preferencesProvider = providerOfPreferences;
    }

    @Override
    public final PreferenceUpdater get() {
        // Both providers are queried on every call and their results are cast, so they must yield
        // an Application and an e0nA.
        Application application = (Application) applicationProvider.get();
        com.google.android.gms.internal.consent_sdk.e0nA preferences =
                (com.google.android.gms.internal.consent_sdk.e0nA) preferencesProvider.get();
        MainThreadExecutor executor = ThreadUtils.mainExecutor;
        com.facebook.appevents.YQutwv_2.siE(executor);
        return new PreferenceUpdater(application, preferences, executor);
    }
}
