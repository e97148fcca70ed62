/*
 * Robolectric test of two broadcasts. A boot-completed broadcast must start the foreground service
 * and replace the monitor timer's periodic job. The unlock broadcast registered by the application
 * must then replace that job once more.
 */
package com.cyrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.measurement.StringDecoder;
import com.cyrito.remote.monitor.GlobalMonitorTimer;

import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RebootUnlockTest {
    @Test
    public void bootRestartsTheServiceAndTheTimerAndUnlockRestartsTheTimer() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the service started by the application's own startup off the queue, so the next
        // one read comes from the boot broadcast.
        shadowOf(app).getNextStartedService();
        // The job as it stood before any broadcast, kept so the test can check it was cancelled.
        Job atStart = GlobalMonitorTimer.instance.periodicJob;

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Broadcasts are delivered through the main looper, so idling it runs the receiver before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Job afterBoot = GlobalMonitorTimer.instance.periodicJob;
        // A cancelled old job plus an active new one shows the timer was restarted, not merely
        // left running.
        assertTrue(atStart.isCancelled() && afterBoot.isActive());

        // The unlock action is a hidden string, as CyriToManagerPro registers it
        app.sendBroadcast(new Intent(StringDecoder.decodeString("")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(afterBoot.isCancelled() && GlobalMonitorTimer.instance.periodicJob.isActive());
    }
}
