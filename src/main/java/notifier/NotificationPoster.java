package notifier;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Posts a notification as it is, e.g. the toolbar notification when its service is not in the foreground. */
public final class NotificationPoster {
    public final NotificationManagerCompat manager;

    public NotificationPoster(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    @SuppressLint("MissingPermission")
    public final void post(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
