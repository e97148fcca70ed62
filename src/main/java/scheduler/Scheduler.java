/*
 * Builds the app's ongoing toolbar notification and posts it again. refresh assembles a
 * CustomNotification from a collapsed and an expanded ViewHolderSpec plus the info from getParams.
 * It then prepares the foreground channel and posts under the foreground id, so each post stands
 * in for the one before. start arms a loop on the main thread that calls refresh once a minute,
 * and each run schedules the next one itself.
 */
package scheduler;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import app.measurement.StringDecoder;
import app.notification.CustomNotification;

import com.cyrito.CyriToManagerPro;
import com.cyrito.general.factory.PendingIntentType;
import com.cyrito.ui.splash.StartSplashPage;

import foreground.ForegroundNotifier;
import model.NotificationInfo;
import notifier.NotificationPoster;
import notify.intents.PendingIntents;
import viewspec.ViewHolderSpec;

import java.util.concurrent.TimeUnit;

/**
 * The toolbar notification: its info, and its views rebuilt and posted again on refresh (a torch toggle, the
 * refresh broadcast, and once a minute after start, for the battery level it shows).
 */
public final class Scheduler {
    public static final Companion companion = new Companion();
    public static final Scheduler INSTANCE = new Scheduler();
    /**
     * One minute in milliseconds, 60000.
     */
    public static final long REFRESH_PERIOD = TimeUnit.MINUTES.toMillis(1);

    /**
     * The handler is bound to the main looper, so every scheduled refresh runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            // The next run is posted only after refresh returns. The gap is therefore one period
            // from the end of one run to the start of the next.
            handler.postDelayed(this, REFRESH_PERIOD);
        }
    };

    public final void start() {
        // Removing any pending run first means a second call to start leaves one loop, not two.
        // The first refresh comes one period after start, not at once.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, REFRESH_PERIOD);
    }

    public final NotificationInfo getParams() {
        Context context = CyriToManagerPro.HOLDER.getApplication();
        NotificationInfo.Builder builder = new NotificationInfo.Builder();
        // The notification takes the foreground notifier's id, the same id refresh posts under.
        builder.id = ForegroundNotifier.instance.foregroundId;
        builder.channelId = StringDecoder.decodeString("");
        builder.priority = NotificationManagerCompat.IMPORTANCE_DEFAULT;
        builder.ongoing = true;
        // A tap on the notification body opens the splash page.
        builder.pendingIntent = PendingIntents.DEFAULT.createPendingIntent(context, PendingIntentType.ACTIVITY,
                new Intent(context, StartSplashPage.class));
        return new NotificationInfo(builder);
    }

    public final void refresh() {
        Context context = CyriToManagerPro.HOLDER.getApplication();
        // The first spec hides the title (collapsed) and the second shows it (expanded).
        Notification notification = new CustomNotification(new ViewHolderSpec(false), new ViewHolderSpec(true), getParams()).build();
        ForegroundNotifier foreground = ForegroundNotifier.instance;
        foreground.prepareChannel(context, notification);
        new NotificationPoster(context).post(foreground.foregroundId, notification);
    }

    public static final class Companion {
    }
}
