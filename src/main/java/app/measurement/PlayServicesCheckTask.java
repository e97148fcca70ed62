/*
 * Runnable that checks Google Play services before forwarding an event request. It must run off
 * the main thread once the storage helper has started. The availability status is compared against
 * the fixed minimum version passed at the check. On any nonzero status it logs a warning and
 * answers the callback at once with an empty byte array. Otherwise it queues a MultiModeTask that
 * carries the request, app id and callback, to run when the helper is connected.
 */
package app.measurement;

import app.apiutil.PlayServicesAvailability;
import app.analytics2.ResultCallback;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Objects;

public final class PlayServicesCheckTask implements Runnable {
    public final ResultCallback callback;
    public final String appId;
    public final AppMeasurementDynamiteService service;
    public final EventRecord2 request;

    public PlayServicesCheckTask(AppMeasurementDynamiteService appMeasurementDynamiteService, ResultCallback resultCallback, EventRecord2 eventRecord2, String str) {
        this.service = appMeasurementDynamiteService;
        this.callback = resultCallback;
        this.request = eventRecord2;
        this.appId = str;
    }

    @Override
    public final void run() {
        ServiceManager storageHelper = this.service.R.getStorageHelper();
        ResultCallback resultCallback = this.callback;
        EventRecord2 eventRecord2 = this.request;
        String str = this.appId;
        storageHelper.ensureNotMainThread();
        storageHelper.checkStarted();
        ServiceDelegate serviceDelegate = storageHelper.appContext.getAnalyticsHelper();
        // Fails fast with a NullPointerException if the helper has no analytics delegate, before
        // its context is used.
        Objects.requireNonNull(serviceDelegate);
        if (PlayServicesAvailability.INSTANCE.getVersionStatus(serviceDelegate.appContext.context, 12451000) != 0) {
            storageHelper.appContext.getLogger().warnLogger.log(StringDecoder.decodeString(""));
            // The callback gets an answer on this path too, so it is never left pending when
            // services are unavailable.
            storageHelper.appContext.getAnalyticsHelper().sendResult(resultCallback, new byte[0]);
        } else {
            storageHelper.runWhenConnected(new MultiModeTask(storageHelper, eventRecord2, str, resultCallback));
        }
    }
}
