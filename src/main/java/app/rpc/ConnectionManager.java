/*
 * Shares one service binding per ConnectionRequest among many ServiceConnections. bindService
 * looks up or creates a ConnectionInfo in a map, holding that map's monitor the whole time. It
 * registers the caller's connection there, then binds, re-binds or replays an existing connection
 * depending on the info's state. A CallbackHandler on the given looper, with a
 * ConnectionHandlerCallback pointing back at this manager, takes messages keyed by request.
 * Binding again cancels any queued message 0 for that request.
 */
package app.rpc;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.measurement.StringTable;
import app.os.CallbackHandler;
import app.stats.ConnectionMonitor;

import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionManager
extends ServiceConnector {
    @GuardedBy(value="connectionStatus")
    public final HashMap connectionStatuses;
    public final Context appContext;
    public volatile CallbackHandler handler;
    public final ConnectionMonitor connectionMonitor;
    public final long retryDelayMs;
    public final long maxIdleTimeMs;

    public ConnectionManager(Context context, Looper looper) {
        this.connectionStatuses = new HashMap();
        ConnectionHandlerCallback callback = new ConnectionHandlerCallback(this);
        this.appContext = context.getApplicationContext();
        this.handler = new CallbackHandler(looper, callback);
        this.connectionMonitor = ConnectionMonitor.getInstance();
        this.retryDelayMs = 5000L;
        this.maxIdleTimeMs = 300000L;
    }

    @Override
    public final boolean bindService(ConnectionRequest connectionRequest, ServiceConnection connection, String tag, @Nullable Executor executor) {
        StringTable.StringDecoder.decodeString("");
        synchronized (this.connectionStatuses) {
            // Every ServiceConnection for an equal request shares one ConnectionInfo.
            ConnectionInfo connectionInfo = (ConnectionInfo)this.connectionStatuses.get(connectionRequest);
            // The first caller for a request creates the info, registers its connection and starts
            // the bind before the info becomes visible in the map.
            if (connectionInfo == null) {
                connectionInfo = new ConnectionInfo(this, connectionRequest);
                connectionInfo.connections.put(connection, connection);
                connectionInfo.bind(tag, executor);
                this.connectionStatuses.put(connectionRequest, connectionInfo);
            } else {
                // Drops any message 0 still queued on the handler for this request, so a pending
                // action for it is cancelled when a new connection joins.
                this.handler.removeMessages(0, connectionRequest);
                // Registering the same ServiceConnection twice for one request throws instead of
                // being ignored.
                if (connectionInfo.connections.containsKey(connection)) {
                    String requestText = connectionRequest.toString();
                    throw new IllegalStateException(StringTable.StringDecoder.decodeString("") + requestText);
                }
                connectionInfo.connections.put(connection, connection);
                // In state 2 a new bind starts. In state 1 the stored component name and binder go
                // straight to the new connection. In any other state the connection is only
                // registered and waits.
                switch (connectionInfo.state) {
                    case 2: {
                        connectionInfo.bind(tag, executor);
                        break;
                    }
                    case 1: {
                        connection.onServiceConnected(connectionInfo.componentName, connectionInfo.binder);
                        break;
                    }
                }
            }
            // Reports the shared info's bound flag, which may have been set by an earlier caller
            // rather than by this call.
            return connectionInfo.bound;
        }
    }

}
