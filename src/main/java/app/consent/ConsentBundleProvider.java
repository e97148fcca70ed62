/*
 * Provider that assembles a ConsentHolder2 from the consent SDK object and a ConsentRequester,
 * fetching each dependency anew on every get.
 */
package app.consent;

public final class ConsentBundleProvider implements Provider {
    public final Provider sdkProvider;
    public final Provider prefsProvider;
    public final Provider formProvider;

    public ConsentBundleProvider(
            Provider sdkProvider,
            Provider prefsProvider,
            Provider formProvider) {
        this.sdkProvider = sdkProvider;
        this.prefsProvider = prefsProvider;
        this.formProvider = formProvider;
    }

    @Override
    public Object get() {
        com.google.android.gms.internal.consent_sdk.e0nA sdk = (com.google.android.gms.internal.consent_sdk.e0nA) sdkProvider.get();
        // prefsProvider must be a ConsentRequesterProvider for this cast; the three providers are
        // queried in order sdk, requester, form state.
        ConsentRequester requester = ((ConsentRequesterProvider) prefsProvider).get();
        ConsentStateHolder state = (ConsentStateHolder) formProvider.get();
        return new ConsentHolder2(sdk, requester);
    }
}
