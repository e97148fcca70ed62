/*
 * Runnable with two behaviours, chosen by the constructor that built it. In mode 0 it asks the
 * bound measurement service for bytes for an event and hands the result, or null, to a callback.
 * In mode 1 it builds an event from a name, a string and a bundle and dispatches it through the
 * callback target's host. The untyped target, payload and extra fields are cast back according to
 * the mode, so each constructor fixes the types that run expects.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import app.analytics2.ResultCallback;
import app.dispatch.CallbackTarget;
import app.measurement.ProcessInfo;
import app.rpc.Checks;

import java.util.Objects;

public final class ErrorRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final String eventName;
    public final Object extra;

    /**
     * Mode 1 stores a fixed string as payload and puts the bundle in extra; in run the payload
     * becomes the second argument to createEvent.
     */
    public ErrorRunnable(CallbackTarget callbackTarget, String str, Bundle bundle) {
        this.mode = 1;
        this.target = callbackTarget;
        this.eventName = str;
        this.payload = Strings.decodeString("");
        this.extra = bundle;
    }

    /**
     * Mode 0 stores the callback in extra, and it must receive the fetched bytes.
     */
    public ErrorRunnable(UploadService uploadService, EventParcel eventParcel, String str, ResultCallback callback) {
        this.mode = 0;
        this.target = uploadService;
        this.payload = eventParcel;
        this.eventName = str;
        this.extra = callback;
    }

    @Override
    public final void run() {
        // Mode 0 fetches bytes from the service and always replies; otherwise an event is built and dispatched.
        switch (this.mode) {
            case 0:
                // Stays null when the service is unbound or the call throws, so the callback then
                // gets null.
                byte[] bArr = null;
                try {
                    try {
                        IMeasurementService iMeasurementService = ((UploadService) this.target).service;
                        if (iMeasurementService == null) {
                            ((UploadService) this.target).measurement.getLogger().errorLogger.log(Strings.decodeString(""));
                        } else {
                            // Only a successful fetch resets the upload clock.
                            bArr = iMeasurementService.fetchConfigBytes((EventParcel) this.payload, this.eventName);
                            ((UploadService) this.target).resetUploadClock();
                        }
                    } catch (RemoteException e) {
                        ((UploadService) this.target).measurement.getLogger().errorLogger.log(Strings.decodeString(""), e);
                    }
                    // Returning here still passes through the finally block below.
                    return;
                } finally {
                    ((UploadService) this.target).measurement.getAnalyticsHelper().replyBytes((ResultCallback) this.extra, bArr);
                }
            default:
                BundleSanitizer sanitizer = ((HandlerHost) ((CallbackTarget) this.target).host).getSanitizer();
                String str = this.eventName;
                String str2 = (String) this.payload;
                Bundle bundle = (Bundle) this.extra;
                // This only checks that the service factory is non-null and castable to
                // ProcessInfo; the timestamp comes from System.currentTimeMillis.
                Objects.requireNonNull((ProcessInfo) ((HandlerHost) ((CallbackTarget) this.target).host).getServiceFactory());
                long currentTimeMillis = System.currentTimeMillis();
                EventParcel eventParcel = sanitizer.createEvent(str, str2, bundle, Strings.decodeString(""), currentTimeMillis, false);
                HandlerHost handlerHost = (HandlerHost) ((CallbackTarget) this.target).host;
                // Checked before dispatch so that a null event is not passed to dispatchEvent.
                Checks.checkNotNull(eventParcel);
                handlerHost.dispatchEvent(eventParcel, this.eventName);
                return;
        }
    }
}
