/*
 * Receives broadcasts and, for one expected intent action, posts itself to the given Handler so
 * that run executes on that handler's thread.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import app.measurement.StringTable;

public final class ConnectivityReceiver extends BroadcastReceiver implements Runnable {
    public final Handler handler;

    public ConnectivityReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String expectedAction = StringTable.StringDecoder.decodeString("");
        // Because equals is called on the expected string, a broadcast with a null action simply
        // fails to match instead of throwing.
        if (expectedAction.equals(action)) {
            this.handler.post(this);
        }
    }
}
