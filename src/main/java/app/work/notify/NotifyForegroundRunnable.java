/*
 * Runnable that posts a notification under a given id through the service's Faw5v field. The
 * service, the id and the Notification are captured at construction, and the post happens on
 * whichever thread calls run.
 */
package app.work.notify;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotifyForegroundRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyForegroundRunnable(SystemForegroundService systemForegroundService, int i, Notification notification) {
        this.service = systemForegroundService;
        this.notificationId = i;
        this.notification = notification;
    }


    @Override
    public final void run() {
        SystemForegroundService systemForegroundService = this.service;
        systemForegroundService.Faw5v.notify(this.notificationId, this.notification);
    }
}
