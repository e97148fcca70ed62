/*
 * Pairs collapsed and expanded RemoteViews with a model.NotificationInfo and turns them into a
 * platform Notification through NotificationCompat. The constructor only stores the three values.
 * build reads the application context from the static holder and takes the channel, priority, tap
 * intent and ongoing flag from the info.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cyrito.CyriToManagerPro;
import com.cyrito.R;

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

    /**
     * The channel id is passed both to the Builder constructor and to setChannelId, so both places
     * name the same channel.
     */
    public final Notification build() {
        Context context = CyriToManagerPro.HOLDER.getApplication();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationInfo.channelId);
        // Small icon resource
        builder.setSmallIcon(R.drawable.ic_notify_small);

        builder.setChannelId(notificationInfo.channelId);
        builder.setPriority(notificationInfo.priority);
        builder.setCustomContentView(collapsedContentView);
        builder.setCustomBigContentView(expandedContentView);
        // The expanded view is used for both the big and the heads-up layout, so a heads-up shows
        // the full layout.
        builder.setCustomHeadsUpContentView(expandedContentView);
        // The group key is the current time in milliseconds. Notifications built in different
        // milliseconds therefore fall into separate groups instead of bundling together.
        builder.setGroup(String.valueOf(System.currentTimeMillis()));
        builder.setContentIntent(notificationInfo.pendingIntent);
        builder.setOngoing(notificationInfo.ongoing);
        builder.setStyle(null);

        return builder.build();
    }

}
