/*
 * Adapts an EventCallback to a Callbacks.EventDispatcher. Each onEvent call goes to the delegate
 * unchanged, and a RemoteException from that call is caught and logged as a warning rather than
 * reaching the caller.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.analytics2.Callbacks;

public final class AppMeasurementForwarder implements EventCallback {
    public final AppMeasurementDynamiteService service;
    public final Callbacks.EventDispatcher delegate;

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        try {
            this.delegate.dispatchEvent(origin, name, params, timestamp);
        } catch (RemoteException exception) {
            // The logger comes from the AppContext read off the service. When that is null, the
            // exception is dropped with no record.
            AppContext appContext = this.service.R;
            if (appContext != null) {
                appContext.getLogger().warnLogger.logWithOneArg(StringDecoder.decodeString(""), exception);
            }
        }
    }

    public AppMeasurementForwarder(AppMeasurementDynamiteService appMeasurementDynamiteService, Callbacks.EventDispatcher eventDispatcher) {
        this.service = appMeasurementDynamiteService;
        this.delegate = eventDispatcher;
    }
}
