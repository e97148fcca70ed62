/*
 * Runs one of two remote calls on the measurement service, chosen by which constructor built the
 * task. A ClientContext with a BundleFuture sets kind 0, which asks for the current screen class
 * and hands the future to the service. An ActivityComponent with an Activity sets kind 1, which
 * reports that activity as destroyed along with the inherited startElapsedMillis. The target and
 * activity fields are typed Object and are cast back in execute and onComplete according to kind.
 */
package app.analytics2;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityDestroyedTask extends TimedRunnable {
    public final Object target;
    public final int kind;
    public final Object activity;

    public ActivityDestroyedTask(ActivityComponent activityComponent, Activity activity) {
        super(activityComponent.client, true);
        this.kind = 1;
        this.target = activityComponent;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (this.kind) {
            case 0:
                MeasurementService measurementService = ((ClientContext) this.target).service;
                Preconditions.Checks.checkNotNull(measurementService);
                measurementService.getCurrentScreenClass((BundleFuture) this.activity);
                break;
            default:
                MeasurementService service = ((ActivityComponent) this.target).client.service;
                Preconditions.Checks.checkNotNull(service);
                Activity act = (Activity) this.activity;
                service.onActivityDestroyed(new Wrappers.ActivityWrapper<>(act), this.startElapsedMillis);
                break;
        }
    }

    public ActivityDestroyedTask(ClientContext clientContext, BundleFuture bundleFuture) {
        super(clientContext, true);
        this.kind = 0;
        this.target = clientContext;
        this.activity = bundleFuture;
    }

    @Override
    public final void onComplete() {
        // Only kind 0 has completion work, which gives the waiting future a null result; kind 1
        // does nothing here.
        switch (this.kind) {
            case 0:
                ((BundleFuture) this.activity).onResult(null);
                return;

        }
    }
}
