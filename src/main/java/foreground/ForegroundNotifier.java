package foreground;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyrito.ForegroundService;

import compat.ContextHelper;

import jb.ChannelSpec;
import jb.ConnectivityChecker;

public final class ForegroundNotifier {

    public static final ForegroundNotifier placeholder = null;
    public static final ForegroundNotifier instance = Singleton.INSTANCE;
    public Notification notification;
    public int foregroundId = 2;
    public Class<?> serviceClass;
    public boolean started;
    public boolean running;

    public final void prepareChannel(Context context, Notification notification) {
        this.notification = notification;
        foregroundId = 3;
        serviceClass = ForegroundService.class;
        ConnectivityChecker notificationsChecker = new ConnectivityChecker(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notify = this.notification;
            if (notify == null) {
                throw null;
            }
            String channelId = notify.getChannelId();
            if (notificationsChecker.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ConnectivityChecker.ChannelRegistrar.createNotificationChannel(notificationsChecker.notificationManager, channel);
                }
            }
        }
    }

    public final void start(Context context) {
        try {
            Intent serviceIntent = new Intent(context, serviceClass);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextHelper.Api26Calls.startForegroundService(context, serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
            started = true;
            ConnectivityChecker notificationsChecker = new ConnectivityChecker(context);
            boolean activated;
            if (notificationsChecker.areNotificationsEnabled()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    activated = true;
                } else {
                    Notification notify = this.notification;
                    if (notify == null) {
                        throw null;
                    }
                    String channelId = notify.getChannelId();
                    ChannelSpec info = notificationsChecker.getChannelSpec(channelId);
                    // A blocked channel means the notification is not actually shown
                    activated = !(info != null && info.importance == NotificationManager.IMPORTANCE_NONE);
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
        started = false;
        running = false;
        try {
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

    public static final class Singleton {
        public static final Singleton NULL = null;
        public static final ForegroundNotifier INSTANCE = new ForegroundNotifier();
    }
}
