/*
 * Android ServiceConnection for one connection generation of a BaseConnectionClient. On connect it
 * stores a service broker under the client's lock and posts message 7 with a ConnectRunnable. On
 * disconnect it clears the broker and posts message 6, so the rest of the work runs on the
 * client's handler.
 */
package app.rpc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.measurement.StringTable;

public final class ClientServiceConnection implements ServiceConnection {
    public final BaseConnectionClient client;
    /**
     * Sent as arg1 of each posted message; the handler drops a message whose generation no longer
     * matches the client's.
     */
    public final int connectionGeneration;

    public ClientServiceConnection(BaseConnectionClient entry, int i) {
        this.client = entry;
        this.connectionGeneration = i;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        if (service == null) {
            BaseConnectionClient.sendStateMessage(this.client);
            return;
        }
        synchronized (this.client.serviceBrokerLock) {
            BaseConnectionClient client = this.client;
            IInterface queryLocalInterface = service.queryLocalInterface(StringTable.decodeString(""));
            // Uses the local object when it implements ServiceCallbacks; otherwise it wraps the
            // remote binder in a CallbacksProxy.
            client.serviceBroker = (queryLocalInterface == null || !(queryLocalInterface instanceof ServiceCallbacks)) ? new CallbacksProxy(service) : (ServiceCallbacks) queryLocalInterface;
        }
        BaseConnectionClient client2 = this.client;
        int i = this.connectionGeneration;
        client2.handler.sendMessage(client2.handler.obtainMessage(7, i, -1, new ConnectRunnable(client2, 0)));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.client.serviceBrokerLock) {
            this.client.serviceBroker = null;
        }
        Handler handler = this.client.handler;
        // The arg2 value of 1 becomes the cause that the handler passes to onConnectionSuspended.
        handler.sendMessage(handler.obtainMessage(6, this.connectionGeneration,1));
    }
}
