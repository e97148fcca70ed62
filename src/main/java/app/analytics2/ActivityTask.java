/*
 * Wraps one of two remote service calls as a TimedRunnable, chosen by kind: kind 0 asks the
 * client's service for a cached app instance id through a BundleFuture, and kind 1 reports an
 * Activity pause with the runnable's timestamp. Each constructor sets kind, owner and target
 * together, and execute and onComplete cast owner and target by kind.
 */
package app.analytics2;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityTask extends TimedRunnable {
    /**
     * 0 selects the instance-id request; any other value selects the pause report.
     */
    public final int kind;
    public final Object owner;
    public final Object target;

    public ActivityTask(ActivityComponent activity, Activity activity2) {
        super(activity.client, true);
        this.kind = 1;
        this.owner = activity;
        this.target = activity2;
    }

    public ActivityTask(ClientContext context, BundleFuture future) {
        super(context, true);
        this.kind = 0;
        this.owner = context;
        this.target = future;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (this.kind) {
            case 0:
                Preconditions.Checks.checkNotNull(((ClientContext) this.owner).service);
                ((ClientContext) this.owner).service.getCachedAppInstanceId((BundleFuture) this.target);
                return;
            default:
                Preconditions.Checks.checkNotNull(((ActivityComponent) this.owner).client.service);
                ((ActivityComponent) this.owner).client.service.onActivityPaused(new app.ipc.ObjectWrapper<>((Activity) this.target), this.timestamp);
                return;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                ((BundleFuture) this.target).complete(null);
                return;
            default:
                return;
        }
    }
}
