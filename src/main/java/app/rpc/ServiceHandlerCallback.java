/*
 * Handler callback that runs delayed connection housekeeping for a ConnectionManager, keyed by the
 * ConnectionRequest in message.obj. Message code 0 drops a connection that has no pending
 * services, unbinding it first if it is bound. Code 1 forces a connection still in state 3 through
 * onServiceDisconnected. Both run under the lock on connectionStatuses, which is shared with the
 * manager, and any other code returns false.
 */
package app.rpc;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;

import java.util.Objects;

import app.measurement.StringTable;

public final class ServiceHandlerCallback implements Handler.Callback {
    public final ConnectionManager connectionManager;

    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                // Returning false lets the Handler fall through to its own handleMessage for codes
                // handled elsewhere.
                return false;
            }
            // A connection still in state 3 is reported as disconnected
            synchronized (this.connectionManager.connectionStatuses) {
                ConnectionRequest connectionRequest = (ConnectionRequest) message.obj;
                ConnectionState connectionState = (ConnectionState) this.connectionManager.connectionStatuses.get(connectionRequest);
                if (connectionState != null && connectionState.state == 3) {
                    String.valueOf(connectionRequest);
                    StringTable.decodeString("");
                    new Exception();
                    StringTable.decodeString("");
                    ComponentName componentName = connectionState.componentName;
                    if (componentName == null) {
                        Objects.requireNonNull(connectionRequest);
                        componentName = null;
                    }
                    // With no recorded component name, a ComponentName is built from the request's
                    // package name; checkNotNull throws if that name is null.
                    if (componentName == null) {
                        componentName = new ComponentName((String) Preconditions.checkNotNull(connectionRequest.packageName), StringTable.decodeString(""));
                    }
                    connectionState.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        // Unbinds and drops a connection that no longer has pending services
        synchronized (this.connectionManager.connectionStatuses) {
            ConnectionRequest connectionRequest2 = (ConnectionRequest) message.obj;
            ConnectionState connectionState2 = (ConnectionState) this.connectionManager.connectionStatuses.get(connectionRequest2);
            if (connectionState2 != null && connectionState2.pendingServices.isEmpty()) {
                if (connectionState2.bound) {
                    StringTable.decodeString("");
                    // The pending code-1 message for this request is cancelled before unbinding,
                    // so it cannot fire for a connection that is already gone.
                    connectionState2.manager.handler.removeMessages(1, connectionState2.connectionRequest);
                    connectionState2.manager.connectionMonitor.unbindService(connectionState2.manager.appContext, connectionState2);
                    connectionState2.bound = false;
                    connectionState2.state = 2;
                }
                // The entry is removed even when it was not bound, as long as nothing is pending.
                this.connectionManager.connectionStatuses.remove(connectionRequest2);
            }
        }
        return true;
    }

    public ServiceHandlerCallback(ConnectionManager connectionManager2) {
        this.connectionManager = connectionManager2;
    }
}
