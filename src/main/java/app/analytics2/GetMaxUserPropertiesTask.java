/*
 * Timed task that asks the measurement service for the maximum user properties for an origin, with
 * the BundleFuture passed along to receive the answer. The client's service must be set when
 * execute runs. onComplete completes the future with null.
 */
package app.analytics2;

import android.os.RemoteException;

public final class GetMaxUserPropertiesTask extends TimedRunnable {

    public final ClientContext client;
    public final String origin;
    public final BundleFuture callback;

    @Override
    public final void execute() throws RemoteException {
        final MeasurementService measurementService = client.service;
        Preconditions.Checks.checkNotNull(measurementService);
        measurementService.getMaxUserProperties(origin, callback);
    }

    public GetMaxUserPropertiesTask(final ClientContext context, final String origin, final BundleFuture bundleFuture) {
        super(context, true);
        client = context;
        this.origin = origin;
        callback = bundleFuture;
    }

    @Override
    public final void onComplete() {
        callback.set(null);
    }

}
