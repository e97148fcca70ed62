/*
 * Broadcast receiver, shared through INSTANCE, that asks the Scheduler singleton to refresh.
 */
package app.receiver;

import app.measurement.StringDecoder;
import scheduler.Scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到指定 Action 的广播时触发刷新
 */
public final class ActionBroadcastReceiver extends BroadcastReceiver {
    public static final ActionBroadcastReceiver INSTANCE = new ActionBroadcastReceiver();

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent gives a null action, which never equals the decoded action, so it is
        // ignored.
        if (! StringDecoder.decodeString("").equals(action)) return;

        // A null context skips the refresh.
        if (context != null) {
            Scheduler.INSTANCE.refresh();
        }
    }
}
