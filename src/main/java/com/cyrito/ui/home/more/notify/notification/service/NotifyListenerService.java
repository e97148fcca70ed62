/*
 * Receives notifications posted to the status bar and passes each one, together with this service,
 * to the shared NotifyCleaner instance, but only while the system reports the listener as
 * connected. The connected flag is set in onListenerConnected and cleared in
 * onListenerDisconnected, so notifications arriving outside that window are dropped.
 */
package com.cyrito.ui.home.more.notify.notification.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.cyrito.ui.home.more.notify.notification.NotifyCleaner;

public final class NotifyListenerService extends NotificationListenerService {

    /**
     * Written only by the two listener callbacks and read before each hand-off; it is public, so
     * other code can check it.
     */
    public boolean connected;

    @Override // android.service.notification.NotificationListenerService
    public final void onListenerConnected() {
        super.onListenerConnected();
        this.connected = true;
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        this.connected = false;
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        if (!this.connected) {
            return;
        }

        NotifyCleaner manager = NotifyCleaner.instance;
        manager.handleNotification(this, sbn);
    }
}
