/*
 * Timed task that asks the measurement service for the conditional user properties matching origin
 * and name, with the BundleFuture passed along to receive them. execute requires the client's
 * service to be set when the task runs. onComplete completes the future with null.
 */
package app.analytics2;

import android.os.RemoteException;

public final class GetConditionalUserPropertiesTask extends TimedRunnable {

    public final ClientContext client;
    public final String origin;
    public final String name;
    public final BundleFuture callback;

    @Override
    public final void execute() throws RemoteException {
        final MeasurementService measurementService = client.service;
        // Throws if the client has no service at the moment the task runs.
        Preconditions.Checks.checkNotNull(measurementService);
        measurementService.getConditionalUserProperties(origin, name, callback);
    }

    public GetConditionalUserPropertiesTask(final ClientContext context, final String origin, final String name, final BundleFuture bundleFuture) {
        super(context, true);
        client = context;
        this.origin = origin;
        this.name = name;
        callback = bundleFuture;
    }

    @Override
    public final void onComplete() {
        // Sets the callback to null when the task completes.
        callback.set(null);
    }

}
