/*
 * Runnable that hands the stored component name and the handler's owner to
 * ConnectionManager.onServiceDisconnected when it runs.
 */
package app.measurement;

import android.content.ComponentName;

public final class ServiceUnbindTask implements Runnable {
    public final ComponentName componentName;
    public final ServiceConnectionHandler outer;

    public ServiceUnbindTask(ServiceConnectionHandler outer, ComponentName componentName) {
        this.outer = outer;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        ConnectionManager.onServiceDisconnected(this.outer.owner, this.componentName);
    }
}
