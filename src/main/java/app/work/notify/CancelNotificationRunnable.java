/*
 * Runnable that cancels one notification by id through the service's Faw5v field; the service and
 * the id are captured at construction, and the cancel happens on whichever thread runs it.
 */
package app.work.notify;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService systemForegroundService, int i) {
        this.service = systemForegroundService;
        this.notificationId = i;
    }


    @Override
    public final void run() {
        SystemForegroundService systemForegroundService = service;
        systemForegroundService.Faw5v.cancel(notificationId);
    }
}
