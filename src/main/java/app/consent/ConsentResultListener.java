/*
 * Adapts a FormPresenter.ResultListener to FormShowCallback, passing each consent result event
 * through unchanged.
 */
package app.consent;

import app.consentform.Event;
import app.consentform.FormPresenter;
import app.consentform.FormShowCallback;

public final class ConsentResultListener implements FormShowCallback {
    public final FormPresenter.ResultListener presenterCallback;

    public ConsentResultListener(FormPresenter.ResultListener presenterCallback) {
        this.presenterCallback = presenterCallback;
    }

    @Override
    public final void onConsentResult(Event consentResult) {
        presenterCallback.onResult(consentResult);
    }
}
