/*
 * Checks three things. The application starts the foreground service. That service runs in the
 * foreground with the ongoing toolbar under id 3. Tapping the torch button leads to the toolbar
 * being posted again under the same id.
 */
package com.cyrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyrito.remote.monitor.RemoteViewsClicks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ToolbarNotificationTest {
    @Test
    public void toolbarRunsInTheForegroundServiceAndIsPostedAgainOnItsTorchButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CyriToManagerPro.onCreate built the toolbar and started its service
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // The service is built with the intent the application sent, so its start command sees the
        // same extras.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        Notification toolbar = shadowOf(service).getLastForegroundNotification();
        // The toolbar uses 3 as its foreground id, and the check after the click reads the
        // notification back under that id.
        assertEquals(3, shadowOf(service).getLastForegroundNotificationId());
        assertNotEquals(0, toolbar.flags & Notification.FLAG_ONGOING_EVENT);

        // Fires the torch button's pending intent from the collapsed view. Idling the main looper
        // then lets the broadcast and the repost it leads to run.
        RemoteViewsClicks.clickIntent(toolbar.contentView, R.id.toolbarFlash).send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3));
    }
}
