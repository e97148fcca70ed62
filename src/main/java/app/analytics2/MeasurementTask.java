/*
 * TimedRunnable that, when executed, sends one remote call chosen by which constructor built it.
 * Kind 0, built from a ClientContext and a name, ends an ad-unit exposure. Kind 1, built from an
 * ActivityComponent and an Activity, reports an activity start. Both paths pass startElapsedMillis
 * from TimedRunnable as the timestamp.
 */
package app.analytics2;

import android.app.Activity;
import android.os.RemoteException;

import app.common.Checks;
import app.analytics2.ActivityWrapper;

public final class MeasurementTask extends TimedRunnable {
    public final int kind;
    public final Object source;
    public final Object target;

    public MeasurementTask(ClientContext clientContext, String str) {
        super(clientContext, true);
        this.kind = 0;
        this.source = clientContext;
        this.target = str;
    }

    @Override
    public final void execute() throws RemoteException {
        // source and target are stored as Object, so these casts rely on kind having been set by
        // the matching constructor. Any kind other than 0 takes the activity path.
        switch (this.kind) {
            case 0:
                MeasurementService service = ((ClientContext) this.source).service;
                Checks.checkNotNull(service);
                service.endAdUnitExposure((String) this.target, this.startElapsedMillis);
                return;
            default:
                MeasurementService activityService = ((ActivityComponent) this.source).context.service;
                Checks.checkNotNull(activityService);
                activityService.onActivityStarted(new ActivityWrapper<>((Activity) this.target), this.startElapsedMillis);
                return;
        }
    }

    public MeasurementTask(ActivityComponent activityComponent, Activity activity) {
        super(activityComponent.context, true);
        this.kind = 1;
        this.source = activityComponent;
        this.target = activity;
    }
}
