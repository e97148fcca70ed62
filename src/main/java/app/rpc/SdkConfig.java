/*
 * Handler that runs a BaseConnectionClient's connection state machine on its looper, switching on
 * message.what. A message whose arg1 differs from the client's connectionGeneration is stale: task
 * messages 1, 2 and 7 are cancelled and recycled, and other stale messages are dropped. For
 * current messages, codes 3, 4 and 5 report a failed ConnectionResult and code 6 suspends the
 * connection. Codes 1, 2 and 7 run the queued BaseTask when it holds a result.
 */
package app.rpc;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import app.binder.BaseHandler;
import app.measurement.StringTable;

public final class SdkConfig extends BaseHandler {

    public final BaseConnectionClient client;

    public SdkConfig(BaseConnectionClient baseClient, Looper looper) {
        super(looper);
        this.client = baseClient;
    }

    /**
     * Cancels and recycles the BaseTask held in obj, for task messages that will not run.
     */
    public static final void releaseMessage(Message message) {
        BaseTask baseTask = (BaseTask) message.obj;
        baseTask.cancel();
        baseTask.recycle();
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.client.connectionGeneration.get() != message.arg1) {
            boolean z = false;
            int i = message.what;
            if (i == 2 || i == 1 || i == 7) {
                z = true;
            }
            if (z) {
                releaseMessage(message);
            }
        } else {
            int i = message.what;
            // These four codes are acted on only while the client is connecting; otherwise the
            // message goes to releaseMessage.
            if (i == 1 || i == 7 || i == 4 || i == 5) {
                if (!this.client.isConnecting()) {
                    releaseMessage(message);
                    return;
                }
            }

            int i2 = message.what;

            if (i2 == 4) {
                // arg2 holds the status code of the failure.
                this.client.connectionResult = new ConnectionResult(message.arg2, null, null);
                BaseConnectionClient baseConnectionClient = this.client;
                // When isClientClassPresent is false or retryPending is set, the failure is
                // reported. Otherwise the client is moved to state 3 and nothing is reported.
                if (!BaseConnectionClient.isClientClassPresent(baseConnectionClient) || this.client.retryPending) {
                    ConnectionResult connectionResult = this.client.connectionResult;
                    if (connectionResult == null) {
                        // Status 8 is used when no result is stored, the same default as code 5.
                        connectionResult = new ConnectionResult(8, null, null);
                    }
                    this.client.connectionResultCallback.onComplete(connectionResult);
                    this.client.recordConnectionFailure(connectionResult);
                    return;
                }
                this.client.setState(3, null);
                return;
            }

            if (i2 == 5) {
                ConnectionResult connectionResult2 = this.client.connectionResult;
                ConnectionResult connectionResult = connectionResult2 == null ? new ConnectionResult(8, null, null) : connectionResult2;
                this.client.connectionResultCallback.onComplete(connectionResult);
                this.client.recordConnectionFailure(connectionResult);
                return;
            }

            if (i2 == 3) {
                Object obj = message.obj;
                // obj is used as the result's PendingIntent only when it is one; any other value
                // gives a result without an intent.
                ConnectionResult connectionResult = new ConnectionResult(message.arg2, obj instanceof PendingIntent ? (PendingIntent) obj : null, null);
                this.client.connectionResultCallback.onComplete(connectionResult);
                this.client.recordConnectionFailure(connectionResult);
                return;
            }

            if (i2 == 6) {
                // The client enters state 5 while listeners receive onConnectionSuspended with
                // cause arg2. It moves on to state 1 only if it is still in 5, so any state a
                // listener sets is kept.
                this.client.setState(5, null);
                BaseConnectionClient baseConnectionClient = this.client;
                BaseConnectionClient.ConnectionCallbacks connectionCallbacks = baseConnectionClient.connectionCallbacks;
                if (connectionCallbacks != null) {
                    connectionCallbacks.onConnectionSuspended(message.arg2);
                }
                this.client.lastSuspendedCause = message.arg2;
                this.client.lastSuspendedTime = System.currentTimeMillis();
                BaseConnectionClient.setStateIfCurrent(this.client, 5, 1, null);
                return;
            }

            // Code 2 tasks need a connected client and are released otherwise.
            if (i2 == 2 && !this.client.isConnected()) {
                releaseMessage(message);
                return;
            }


            int i3 = message.what;
            if (i3 == 2 || i3 == 1 || i3 == 7) {
                BaseTask baseTask = (BaseTask) message.obj;
                Object result;
                // result is read under the task's lock. The task runs only when result is
                // non-null, and the cancelled flag does not stop it here.
                synchronized (baseTask) {
                    result = baseTask.result;
                    if (baseTask.cancelled) {
                        baseTask.toString();
                        StringTable.decodeString("");
                        StringTable.decodeString("");
                        StringTable.decodeString("");
                    }
                }
                if (result != null) {
                    try {
                        baseTask.execute();
                    } catch (RuntimeException e) {
                        throw e;
                    }
                }
                // Whether or not it ran, the task is marked cancelled under its lock and then
                // recycled.
                synchronized (baseTask) {
                    baseTask.cancelled = true;
                }
                baseTask.recycle();
            } else {
                // Any other code is logged with a new Exception for its stack trace and otherwise
                // ignored.
                String prefix = StringTable.decodeString("");
                Exception e2 = new Exception();
                Log.wtf(StringTable.decodeString(""), prefix + message.what, e2);
                return;
            }
        }
    }
}
