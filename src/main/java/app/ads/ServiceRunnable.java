/*
 * Runnable that performs one signal request on a service and routes a RemoteException into a
 * future, so the failure reaches whoever waits on that future instead of escaping run().
 */
package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;

public final class ServiceRunnable implements Runnable {
    public final SignalService service;
    public final AdServiceInterface request;
    public final Bundle extras;
    public final List paramList;
    public final JsonSignalReporter callback;
    public final ResultFuture errorHandler;

    public ServiceRunnable(SignalService service, AdServiceInterface request, Bundle extras, List paramList, JsonSignalReporter callback, ResultFuture errorHandler) {
        this.service = service;
        this.request = request;
        this.extras = extras;
        this.paramList = paramList;
        this.callback = callback;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void run() {
        var service = this.service;
        var request = this.request;
        var extras = this.extras;
        var params = this.paramList;
        var callback = this.callback;
        var future = this.errorHandler;
        // A null service fails here with NullPointerException, which is not caught and propagates
        // out of run().
        Objects.requireNonNull(service);
        try {
            service.requestSignals(request, extras, params, callback);
        } catch (RemoteException e) {
            // Only RemoteException is captured. On success, this method leaves the future
            // untouched.
            future.setException(e);
        }
    }
}
