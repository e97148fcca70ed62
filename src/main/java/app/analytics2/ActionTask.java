/*
 * Runs one action request on the owning connection's measurement service, passing the extras, the
 * caller's future and the inherited result callback. When it finishes, onComplete fills the future
 * with null.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;

public final class ActionTask extends TimedRunnable {
    public final ClientContext owner;
    public final Bundle extras;
    public final BundleFuture callback;

    public ActionTask(ClientContext analyticsConnection, Bundle bundle, BundleFuture bundleFuture) {
        super(analyticsConnection, true);
        this.owner = analyticsConnection;
        this.extras = bundle;
        this.callback = bundleFuture;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.owner.service;
        // Stops before the call if the connection currently holds no service.
        Preconditions.Checks.checkNotNull(measurementService);
        ((MeasurementService) measurementService).performAction(this.extras, this.callback, this.resultCallback);
    }

    @Override
    public final void onComplete() {
        // A null result still completes the future, so a waiting caller is released.
        this.callback.complete(null);
    }
}
