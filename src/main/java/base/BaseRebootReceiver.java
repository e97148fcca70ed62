/*
 * On any broadcast it receives, starts the toolbar notifier with the application context and
 * restarts app monitoring from scratch.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrito.remote.monitor.GlobalMonitorTimer;

import foreground.ForegroundNotifier;

/** After a reboot (or another system event) restarts the toolbar service and the monitor timer. */
public abstract class BaseRebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // With no context there is nothing to start from, so the broadcast is ignored.
        if (context == null) {
            return;
        }
        ForegroundNotifier.instance.start(context.getApplicationContext());
        GlobalMonitorTimer timer = GlobalMonitorTimer.instance;
        // Both earlier jobs are cancelled first, so none is left running beside the ones
        // startMonitoring begins.
        if (timer.monitorJob != null) {
            timer.monitorJob.cancel(null);
        }
        if (timer.periodicJob != null) {
            timer.periodicJob.cancel(null);
        }
        timer.startMonitoring();
    }
}
