/*
 * Shared singleton that holds the notification, id and service class used to run a foreground
 * service. prepareChannel must run first: it stores the notification, sets the id to 3 and the
 * class to ForegroundService, and on Android 8+ creates a silent channel for the notification's
 * channel id when none exists. start launches that service and records two flags: active means the
 * launch was issued, and running means notifications can actually appear. showForeground promotes
 * a given service using the stored id and notification. stop clears both flags and removes the
 * notification. Its fields are public and unsynchronized.
 */
package foreground;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyrito.ForegroundService;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class ForegroundNotifier {

    public static final ForegroundNotifier companion = null;
    /**
     * Taken from the holder class, so it is created when Singleton is first initialized.
     */
    public static final ForegroundNotifier instance = Singleton.INSTANCE;
    public Notification notification;
    /**
     * Starts at 2, and prepareChannel sets it to 3.
     */
    public int foregroundId = 2;
    /**
     * Set only by prepareChannel, and start builds its Intent from it.
     */
    public Class<?> serviceClass;
    public boolean active;
    /**
     * true only when start also found notifications enabled and the channel not blocked.
     */
    public boolean running;

    public final void prepareChannel(Context context, Notification notification) {
        this.notification = notification;
        foregroundId = 3;
        serviceClass = ForegroundService.class;
        NotificationManagerCompat notificationsChecker = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notify = this.notification;
            if (notify == null) {
                // throw null raises NullPointerException, which is not caught here, so a missing
                // notification fails at this point on Android 8+.
                throw null;
            }
            String channelId = notify.getChannelId();
            // An existing channel is left as it is, so its current settings are kept.
            if (notificationsChecker.getNotificationChannel(channelId) == null) {
                // The channel id doubles as its visible name, at default importance with sound,
                // lights and vibration turned off.
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationsChecker.createNotificationChannel(channel);
                }
            }
        }
    }

    public final void start(Context context) {
        try {
            Intent serviceIntent = new Intent(context, serviceClass);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
            // Set only after the start call returns; if the start throws, the catch below leaves
            // both flags as they were.
            active = true;
            NotificationManagerCompat notificationsChecker = NotificationManagerCompat.from(context);
            boolean activated;
            // Example: notifications enabled on Android 8+ with the channel at IMPORTANCE_NONE
            // gives running false. A channel that does not exist (info null) counts as shown.
            if (notificationsChecker.areNotificationsEnabled()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    activated = true;
                } else {
                    Notification notify = this.notification;
                    if (notify == null) {
                        throw null;
                    }
                    String channelId = notify.getChannelId();
                    NotificationChannelCompat info = notificationsChecker.getNotificationChannelCompat(channelId);
                    // A blocked channel means the notification is not actually shown
                    activated = !(info != null && info.getImportance() == NotificationManager.IMPORTANCE_NONE);
                }
            } else {
                activated = false;
            }
            running = activated;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void stop(Service service) {
        // Both flags are cleared before stopForeground, so they read false even if that call
        // fails.
        active = false;
        running = false;
        try {
            // STOP_FOREGROUND_REMOVE here and true below both remove the notification along with
            // the foreground state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            } else {
                service.stopForeground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showForeground(Service service) {
        try {
            // The id is 3 after prepareChannel and 2 otherwise.
            int id = foregroundId;
            Notification foregroundNotification = notification;
            if (foregroundNotification == null) {
                throw null;
            }
            service.startForeground(id, foregroundNotification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for the lazily built instance; NULL is always null.
     */
    public static final class Singleton {
        public static final Singleton NULL = null;
        public static final ForegroundNotifier INSTANCE = new ForegroundNotifier();
    }
}
