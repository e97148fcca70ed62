/*
 * Tracks one service binding for a ConnectionManager and passes its callbacks on to every
 * ServiceConnection stored in connections. bindService binds through the manager's
 * ConnectionMonitor. When the bind succeeds, it schedules message 1 for this request after
 * maxIdleTimeMs. Both connection callbacks cancel that message, update the binder and component
 * name, and notify each listener, all under the manager's connectionStatuses lock. state goes from
 * 2 to 3 when binding starts, to 1 on connect, and back to 2 on a failed bind or a disconnect.
 */
package app.rpc;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

import app.tracking.ConnectionMonitor;

public final class ConnectionState implements ServiceConnection, ServiceConnectionListener {
    public final ConnectionManager manager;
    public final ConnectionRequest connectionRequest;
    /**
     * Raw map whose values are the listeners notified on every connect and disconnect.
     */
    public final HashMap connections;
    @Nullable
    public IBinder binder;
    public ComponentName componentName;
    public boolean bound;
    public int state;

    public ConnectionState(ConnectionManager connectionManager, ConnectionRequest connectionRequest) {
        this.manager = connectionManager;
        this.connectionRequest = connectionRequest;
        this.connections = new HashMap();
        this.state = 2;
    }

    public final void bindService(String str, @Nullable Executor executor) {
        this.state = 3;

        // The old policy is saved so the finally block restores it whether the bind succeeds,
        // fails or throws.
        StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();

        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and above, unsafe intent launches are permitted for the duration of the
            // bind call.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(oldPolicy).permitUnsafeIntentLaunch().build());
        }

        try {

            ConnectionMonitor connectionMonitor = this.manager.connectionMonitor;

            Context context = this.manager.appContext;

            this.bound = connectionMonitor.bindService(context, str, this.connectionRequest.resolveKey(context), this, this.connectionRequest.flags, executor);

            if (bound) {

                Message obtainMessage = this.manager.handler.obtainMessage(1, this.connectionRequest);
                Handler handler = this.manager.handler;

                // Both callbacks remove message 1, so it is delivered only if neither callback
                // arrives within maxIdleTimeMs.
                long delayed = this.manager.maxIdleTimeMs;

                handler.sendMessageDelayed(obtainMessage, delayed);

            } else {

                this.state = 2;

                try {
                    ConnectionManager cM = this.manager;
                    // A failed bind is still unbound. An IllegalArgumentException from the unbind
                    // is ignored, and state stays at 2.
                    cM.connectionMonitor.unbindService(cM.appContext, this);
                } catch (IllegalArgumentException e) {

                }
            }
        } finally {
            StrictMode.setVmPolicy(oldPolicy);
        }

    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        synchronized (this.manager.connectionStatuses) {
            this.manager.handler.removeMessages(1, this.connectionRequest);
            this.binder = iBinder;
            this.componentName = componentName;

            HashMap map = this.connections;
            for (ServiceConnection connection : (Collection<ServiceConnection>) map.values()) {
                // Each listener is called while the connectionStatuses lock is held.
                connection.onServiceConnected(componentName, iBinder);
            }

            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {

        synchronized (this.manager.connectionStatuses) {
            this.manager.handler.removeMessages(1, this.connectionRequest);

            this.binder = null;
            this.componentName = componentName;

            HashMap map = this.connections;
            for (ServiceConnection connection : (Collection<ServiceConnection>) map.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
