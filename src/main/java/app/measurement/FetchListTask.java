/*
 * Runnable that asks the bound measurement service for conditional properties of an app id and
 * origin, converts them to a list of bundles, and delivers a list to the callback. If the service
 * is unbound or throws RemoteException, the error is logged with the app id and origin and the
 * callback gets the initial empty list.
 */
package app.measurement;

import android.os.RemoteException;

import app.analytics2.ResultCallback;
import app.rpc.Checks;

import java.util.ArrayList;

public final class FetchListTask implements Runnable {
    public final String appId;
    public final ResultCallback callback;
    public final UploadService owner;
    public final String origin;
    public final RequestParcel request;

    public FetchListTask(UploadService uploadService, String str, String str2, RequestParcel requestParcel, ResultCallback callback) {
        this.owner = uploadService;
        this.appId = str;
        this.origin = str2;
        this.request = requestParcel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        try {
            try {
                IMeasurementService iMeasurementService = this.owner.service;
                if (iMeasurementService == null) {
                    this.owner.measurement.getLogger().errorLogger.log(Strings.decodeString(""), this.appId, this.origin);
                } else {
                    // The request is checked only when a service is present, just before it is
                    // sent.
                    Checks.checkNotNull(this.request);
                    arrayList = BundleSanitizer.toBundleList(iMeasurementService.getConditionalProperties(this.appId, this.origin, this.request));
                    // Only a successful call resets the upload clock.
                    this.owner.resetUploadClock();
                }
            } catch (RemoteException e) {
                this.owner.measurement.getLogger().errorLogger.log(Strings.decodeString(""), this.appId, this.origin, e);
            }
        } finally {
            // The finally block sends the reply on every path, including when a runtime exception
            // escapes the try.
            this.owner.measurement.getAnalyticsHelper().replyBundleList(this.callback, arrayList);
        }
    }
}
