/*
 * Follows connectivity broadcasts for an AppMeasurement owner. onReceive compares the owner's
 * ConnectivityChecker result with the last known state and posts a PeriodicPoller only when that
 * state changes. unregister detaches the receiver and clears both flags.
 */
package app.measurement;

import app.ads.PeriodicPoller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final AppMeasurement owner;
    public boolean connected;
    public boolean registered;

    public ConnectivityReceiver(AppMeasurement owner) {
        this.owner = owner;
    }

    /**
     * The dispatcher check throws unless the caller runs on the worker thread that drains its
     * taskQueue. The receiver is detached only while registered is set, and an
     * IllegalArgumentException from unregisterReceiver is logged instead of thrown.
     */
    public final void unregister() {
        this.owner.assertMainThread();
        this.owner.getTaskDispatcher().disconnectDelegate();
        this.owner.getTaskDispatcher().disconnectDelegate();
        if (registered) {
            this.owner.getLogger().verboseLogger.
            		logMessage(StringDecoder.decodeString(""));
            registered = false;
            connected = false;
            Context context = this.owner.environment.context;
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                this.owner.getLogger().
                errorLogger.logWithOneArg(StringDecoder.decodeString(""), e);
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.owner.assertMainThread();
        String action = intent.getAction();
        this.owner.getLogger().
        	verboseLogger.logWithOneArg(StringDecoder.decodeString(""), action);
        if (StringDecoder.decodeString("").equals(action)) {
            ConnectivityChecker connectivityChecker = this.owner.connectivityChecker;
            AppMeasurement.checkNotNull(connectivityChecker);
            boolean isNetworkConnected = connectivityChecker.isNetworkConnected();
            // Only a real change posts work, so repeated broadcasts with the same state add no
            // polling tasks; the new state is stored before posting.
            if (connected != isNetworkConnected) {
                connected = isNetworkConnected;
                this.owner.getTaskDispatcher().
                post(new PeriodicPoller(this, isNetworkConnected));
                return;
            }
            return;
        }
        // Any other action is logged as a warning and otherwise ignored.
        this.owner.getLogger().
        	warnLogger.logWithOneArg(StringDecoder.decodeString(""), action);
    }
}
