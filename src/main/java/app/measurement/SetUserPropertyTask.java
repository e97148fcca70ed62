/*
 * Runnable that prepares the service's connector and queues a PendingTask carrying the name,
 * origin, flag and result callback through runWhenConnected. The upload parameters are built with
 * false before being handed to that task.
 */
package app.measurement;

import app.analytics2.Callbacks;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class SetUserPropertyTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final Callbacks.ResultCallback callback;
    public final String name;
    public final String origin;
    public final boolean flag;

    public SetUserPropertyTask(AppMeasurementDynamiteService service, Callbacks.ResultCallback callback, String name, String origin, boolean flag) {
        this.service = service;
        this.callback = callback;
        this.name = name;
        this.origin = origin;
        this.flag = flag;
    }

    @Override
    public final void run() {
        ServiceConnector component = service.R.Faw5v();
        Callbacks.ResultCallback callback = this.callback;
        String str = name;
        String str2 = origin;
        boolean z = flag;
        // Both checks run before the upload parameters are built, and the PendingTask receives
        // those parameters together with this task's fields.
        component.ensureReady();
        component.ensureAlive();
        Action connectionInfo = component.buildUploadParams(false);
        component.runWhenConnected(new PendingTask(component, str, str2, connectionInfo, z, callback));
    }
}
