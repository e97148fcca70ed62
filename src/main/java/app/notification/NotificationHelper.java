/*
 * Shows custom-layout notifications through one NotificationManagerCompat bound to the application
 * context. show is called directly or through showWithMask, which turns mask bits into arguments.
 * It substitutes the collapsed view when no expanded view is given. It then has createNotification
 * create the channel on first use, posts under info.id, and can send an analytics event. canNotify
 * reports whether a channel's notifications would appear. The shared instance comes from
 * InstanceHolder, so the application must be available before NotificationHelper is first
 * initialized.
 */
package app.notification;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;

import com.cyrito.CyriToManagerPro;
import com.cyrito.event.PhoneManagerProAnalytics;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class NotificationHelper {

    public static final Placeholder placeholder = new Placeholder();

    public static final class Placeholder {
    }

    public static final class InstanceHolder {
        public static final InstanceHolder instance = new InstanceHolder();

        public static final NotificationHelper helper = new NotificationHelper();
    }

    public static final NotificationHelper instance = InstanceHolder.instance.helper;

    public final NotificationManagerCompat notifications;

    public NotificationHelper() {
        notifications = NotificationManagerCompat.from(CyriToManagerPro.HOLDER.getApplication());
    }

    /**
     * Any Throwable is caught and printed, so failures never reach the caller and the notification
     * may simply not appear.
     */
    @SuppressLint("MissingPermission")
    public final void show(RemoteViews collapsedView, RemoteViews expandedView, model.NotificationInfo info, boolean reportMiss, boolean alwaysNew) {
        try {
            // A null expanded view means the collapsed view also serves as the big and heads-up
            // layout.
            if (expandedView == null) {
                expandedView = collapsedView;
            }
            NotificationManagerCompat store = this.notifications;
            Notification notification = createNotification(collapsedView, expandedView, info);
            // Cancelling the untagged notification with the same id first means it is posted fresh
            // rather than updated in place.
            if (alwaysNew) {
                store.cancel(null, info.id);
            }
            store.notify(info.id, notification);
            // On API 33 and above, the event is reported only when the permission named by the
            // decoded string is granted. On older versions, it is always reported.
            if (reportMiss) {
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.TIRAMISU) {
                    boolean permissionGranted =
                            ContextCompat.checkSelfPermission(
                                    CyriToManagerPro.HOLDER.getApplication(), StringDecoder.decodeString("")) == PackageManager.PERMISSION_GRANTED;
                    if (permissionGranted) {
                        PhoneManagerProAnalytics.reportBackgroundEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                    }
                } else {
                    PhoneManagerProAnalytics.reportBackgroundEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A channel is created only when none exists for info.channelId. It is named after its id,
     * with lights, vibration and sound off. An existing channel is reused unchanged, so
     * info.importance only takes effect the first time an id is seen.
     */
    public final Notification createNotification(RemoteViews collapsedView, RemoteViews expandedView, model.NotificationInfo info) {

        if (notifications.getNotificationChannel(info.channelId) == null) {
            notifications.createNotificationChannel(new NotificationChannelCompat.Builder(info.channelId, info.importance)
                    .setName(info.channelId).setLightsEnabled(false).setVibrationEnabled(false).setSound(null, null).build());
        }

        return new CustomNotification(collapsedView, expandedView, info).build();
    }

    /**
     * Returns false for a null context or when the app's notifications are disabled. Otherwise it
     * returns true unless the channel exists with IMPORTANCE_NONE; a channel that does not exist
     * yet counts as allowed.
     */
    public final boolean canNotify(Context context, String id) {
        if (context == null || !notifications.areNotificationsEnabled()) {
            return false;
        }

        NotificationChannelCompat channelSpec = notifications.getNotificationChannelCompat(id);
        return (channelSpec == null || channelSpec.getImportance() != NotificationManager.IMPORTANCE_NONE);
    }

    // Bits of mask select defaults: 2 drops the expanded view, 0x10 cancels the previous notification first
    public static void showWithMask(NotificationHelper helper, RemoteViews collapsedView, RemoteViews expandedView, model.NotificationInfo info, int mask) {
        // reportMiss is always false on this path. For example, mask 0x12 drops the expanded view
        // and cancels the previous notification.
        helper.show(collapsedView, (mask & 2) != 0 ? null : expandedView, info, false, (mask & 0x10) != 0);
    }

}
