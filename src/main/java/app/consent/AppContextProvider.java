/*
 * Provider that builds a fresh ConsentFlow on each get from the application, a new
 * ApplicationHolder and the form object.
 */
package app.consent;

import android.app.Application;

public final class AppContextProvider implements Provider {
    public final Provider applicationProvider;
    public final Provider configProvider;
    public final Provider formProvider;

    public AppContextProvider(
            Provider applicationProvider,
            Provider configProvider,
            Provider formProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
        this.formProvider = formProvider;
    }

    @Override
    public ConsentFlow get() {
        // configProvider must be an ApplicationProvider, since it is cast to call newAppCache; any
        // other Provider throws ClassCastException here.
        return new ConsentFlow((Application) applicationProvider.get(), ((ApplicationProvider) configProvider).newAppCache(), (com.google.android.gms.internal.consent_sdk.e0nA) formProvider.get());
    }
}
