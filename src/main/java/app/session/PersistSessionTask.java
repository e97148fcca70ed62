/*
 * Runnable that records its timestamp as the tracker's last event time. It then writes the session
 * start, last event time and accumulated time to private shared preferences, unregisters the
 * tracker's connectivity receiver and finally clears a flag on the shared SDK instance. Once that
 * flag is cleared, CallbackProxyHandler can queue session updates again.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.singular.sdk.internal.fgbCS_2;
import measurement.StringTable;

public final class PersistSessionTask implements Runnable {

    public final SessionTracker tracker;

    public final long timestamp;

    public PersistSessionTask(SessionTracker tracker, long timestamp) {
        this.tracker = tracker;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        tracker.lastEventTime = timestamp;

        // persist session info
        try {
            SharedPreferences.Editor e = tracker.sdk.e0nA
                    .getSharedPreferences(StringTable.decode(""), Context.MODE_PRIVATE).edit();
            e.putLong(StringTable.decode(""), tracker.sessionStart);
            e.putLong(StringTable.decode(""), tracker.lastEventTime);
            e.putLong(StringTable.decode(""), tracker.accumulatedTime);
            // commit writes synchronously on the running thread; any failure while saving is only
            // logged as a warning.
            e.commit();
        } catch (Throwable t) {
            SessionTracker.log.warn(AppUtils.throwableToString(t));
        }

        // Cleared first so that a later registerReceiver call skips registration when the
        // callbacks are hooked.
        tracker.needsReceiver = false;
        if (tracker.receiver != null) {
            // attempt to unregister
            try {
                // The platform throws if this receiver is not registered; that exception is
                // swallowed.
                tracker.sdk.e0nA.unregisterReceiver(tracker.receiver);
                SessionTracker.log.debug(StringTable.decode(""));
            } catch (Throwable t) {}
        }

        fgbCS_2.xtKLh.IiKaXw.EG0Bxd = false;
    }
}
