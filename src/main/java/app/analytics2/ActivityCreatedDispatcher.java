/*
 * Forwards an activity-created event to the host's measurement service through a timed runnable.
 * The constructor captures the component, saved state and activity; execute later copies at most
 * one nested bundle out of the saved state rather than passing the whole state on. It then calls
 * the service with the start time held by the base class.
 */
package app.analytics2;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import checks.Checks;
import strings.StringDecoder;
import app.analytics2.ActivityWrapper;

public final class ActivityCreatedDispatcher extends TimedRunnable {
    
    public final Bundle savedState;
    public final Activity activity;
    public final ActivityComponent parent;

    public ActivityCreatedDispatcher(ActivityComponent activityComponent, Bundle bundle, Activity activity) {
        super(activityComponent.host, true);
        this.parent = activityComponent;
        this.savedState = bundle;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
	    Bundle bundle = null;
        // A null saved state yields a null bundle. If the key is missing, or its value is not a
        // Bundle, the result is an empty bundle.
        if (savedState != null) {
            bundle = new Bundle();
            if (savedState.containsKey(StringDecoder.decodeString(""))) {
                Object orig = savedState.get(StringDecoder.decodeString(""));
                if (orig instanceof Bundle) {
                    bundle.putBundle(StringDecoder.decodeString(""), (Bundle) orig);
                }
            }
        }

	    MeasurementService service = parent.host.measurementService;
        // The host's service must be set before this runnable executes, or this check fails.
        Checks.checkNotNull(service);
        service.onActivityCreated(new ActivityWrapper<>(activity), bundle, startElapsedMillis);
    }
}
