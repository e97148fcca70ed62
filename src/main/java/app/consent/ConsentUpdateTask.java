/*
 * Runs one refresh of consent information. It fetches request settings for the activity, sends the
 * request, derives a ConsentInfo, stores part of it, updates shared state, and hands the result to
 * the form listener. Failures become error callbacks posted on the requester's handler instead.
 */
package app.consent;

import app.ads.DispatchTask;
import app.consentform.ConsentCallback;
import app.consentform.ConsentRequestParams;
import app.consentform.DebugSettings;
import app.consentform.FormListener;
import app.measurement.StringDecoder;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.Objects;

public final class ConsentUpdateTask implements Runnable {
    public final ConsentRequester requester;
    public final Activity activity;
    public final ConsentRequestParams params;
    public final FormListener listener;
    public final ConsentCallback callback;

    public ConsentUpdateTask(ConsentRequester requester, Activity activity, ConsentRequestParams requestParams, FormListener requestListener, ConsentCallback callback) {
        this.requester = requester;
        this.activity = activity;
        this.params = requestParams;
        this.listener = requestListener;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ConsentRequester requester = this.requester;
        Activity activity = this.activity;
        ConsentRequestParams requestParams = this.params;
        FormListener requestListener = this.listener;
        ConsentCallback callback = this.callback;
        // This check sits outside the try, so a null requester escapes run instead of being
        // reported to the callback.
        Objects.requireNonNull(requester);
        try {
            DebugSettings debugSettings = requestParams.debugSettings;
            if (debugSettings == null || !debugSettings.enabled) {
                DeviceIds.getDeviceId(requester.application);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
            // fetch builds the request from the activity and params, sendRequest returns the
            // parsed config, and the updater turns it into the info used below. A zzi error from
            // any of these steps goes to the callback through CallbackRunnable.
            ConsentConfig config = requester.sendRequest(requester.settings.fetch(activity, requestParams));
            ConsentInfo info = new ConsentInfoUpdater(requester.listener, config).update();
            com.google.android.gms.internal.consent_sdk.e0nA consentStore = requester.store;
            int errorCode = info.errorCode;
            // The error code and privacy options status name are written through the store, and
            // the state reference is set, before the listener task is queued. The listener's work
            // therefore starts after all three updates.
            consentStore.xQ.edit().putInt(StringDecoder.decodeString(""), errorCode).apply();
            String name = info.privacyOptionsStatus.name();
            consentStore.xQ.edit().putString(StringDecoder.decodeString(""), name).apply();
            ConsentStateHolder consentStateHolder = requester.state;
            consentStateHolder.ref.set(info.pendingValue);
            requester.logger.executor.execute(new DispatchTask(requester, requestListener, info, 2));
        } catch (zzi error) {
            requester.handler.post(new CallbackRunnable(callback, error));
        } catch (RuntimeException e) {
            // Any other runtime failure becomes a new zzi with code 1, whose message ends with the
            // stack trace. It is delivered through ActionRunnable rather than CallbackRunnable.
            requester.handler.post(new ActionRunnable(callback, new zzi(1, StringDecoder.decodeString("").concat(String.valueOf(Log.getStackTraceString(e))))));
        }
    }
}
