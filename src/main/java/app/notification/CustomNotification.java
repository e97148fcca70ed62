package app.notification;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cyrito.CyriToManagerPro;

public final class CustomNotification {

    public final model.NotificationInfo notificationInfo;

    public final RemoteViews collapsedContentView;

    public final RemoteViews expandedContentView;

    public CustomNotification(RemoteViews collapsedContentView,
                              RemoteViews expandedContentView,
                              model.NotificationInfo notificationInfo) {
        this.collapsedContentView = collapsedContentView;
        this.expandedContentView = expandedContentView;
        this.notificationInfo = notificationInfo;
    }

    public final Notification build() {
        Context context = CyriToManagerPro.Companion.getApplication();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationInfo.channelId);
        // Small icon resource
        builder.uFI.icon = 2131231578;

        builder.YHBGR = notificationInfo.channelId;
        builder.XRJkd = notificationInfo.priority;
        builder.PBo = collapsedContentView;
        builder.fgbCS = builder.F = expandedContentView;
        builder.QZu = String.valueOf(System.currentTimeMillis());

        if (notificationInfo.ongoing) {
            builder.uFI.flags |= Notification.FLAG_ONGOING_EVENT;
        } else {
            builder.uFI.flags &= ~Notification.FLAG_ONGOING_EVENT;
        }
        builder.XRJkd(null);

        return builder.e0nA();
    }

}
