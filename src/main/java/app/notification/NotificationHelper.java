package app.notification;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;

import com.cyrito.CyriToManagerPro;
import com.cyrito.event.PhoneManagerProAnalytics;

import compat.ChannelSpec;
import compat.ConnectivityChecker;

import permission.PermissionHelper;

public final class NotificationHelper {

    public static final Placeholder placeholder = new Placeholder();

    public static final class Placeholder {
    }

    public static final class InstanceHolder {
        public static final InstanceHolder instance = new InstanceHolder();

        public static final NotificationHelper helper = new NotificationHelper();
    }

    public static final NotificationHelper helper = InstanceHolder.instance.helper;

    public final ConnectivityChecker store;

    public NotificationHelper() {
        store = new ConnectivityChecker(CyriToManagerPro.Companion.getApplication());
    }

    @SuppressLint("MissingPermission")
    public final void show(RemoteViews collapsedView, RemoteViews expandedView, model.NotificationInfo info, boolean reportMiss, boolean alwaysNew) {
        try {
            if (expandedView == null) {
                expandedView = collapsedView;
            }
            ConnectivityChecker store = this.store;
            Notification notification = createNotification(collapsedView, expandedView, info);
            if (alwaysNew) {
                store.notificationManager.cancel(null, info.id);
            }
            store.notify(info.id, notification);
            if (reportMiss) {
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.TIRAMISU) {
                    boolean permissionGranted =
                            PermissionHelper.checkSelfPermission(
                                    CyriToManagerPro.Companion.getApplication(), StringDecoder.decodeString("")) == PackageManager.PERMISSION_GRANTED;
                    if (permissionGranted) {
                        PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.Companion;
                        PhoneManagerProAnalytics.reportBackgroundEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                    }
                } else {
                    PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.Companion;
                    PhoneManagerProAnalytics.reportBackgroundEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final Notification createNotification(RemoteViews collapsedView, RemoteViews expandedView, model.NotificationInfo info) {

        if (store.getNotificationChannel(info.channelId) == null) {
            ChannelSpec spec = new ChannelSpec(info.channelId, info.importance);
            spec.name = info.channelId;
            spec.importance = info.importance;
            spec.lightsEnabled = false;
            spec.vibrationEnabled = false;
            spec.sound = null;
            spec.audioAttributes = null;

            NotificationChannel channel = null;
            int version = Build.VERSION.SDK_INT;
            // Build the platform channel from the spec on API 26+
            if (version >= Build.VERSION_CODES.O) {
                channel = ChannelSpec.ChannelApi26.createNotificationChannel(spec.id, spec.name, spec.importance);
                ChannelSpec.ChannelApi26.setDescription(channel, spec.description);
                ChannelSpec.ChannelApi26.setGroup(channel, spec.groupId);
                ChannelSpec.ChannelApi26.setShowBadge(channel, true);
                ChannelSpec.ChannelApi26.setSound(channel, spec.sound, spec.audioAttributes);
                ChannelSpec.ChannelApi26.enableLights(channel, spec.lightsEnabled);
                ChannelSpec.ChannelApi26.setLightColor(channel, 0);
                ChannelSpec.ChannelApi26.setVibrationPattern(channel, spec.vibrationPattern);
                ChannelSpec.ChannelApi26.enableVibration(channel, spec.vibrationEnabled);
                if (version >= Build.VERSION_CODES.R) {
                    String parentId = spec.parentId;
                    if (parentId != null) {
                        String conversationId = spec.conversationId;
                        if (conversationId != null) {
                            ChannelSpec.ChannelApi30.setConversationId(channel, parentId, conversationId);
                        }
                    }
                }
            }
            if (version >= Build.VERSION_CODES.O) {
                ConnectivityChecker.ChannelCreator.createNotificationChannel(store.notificationManager, channel);
            }
        }

        return new CustomNotification(collapsedView, expandedView, info).build();
    }

    public final boolean canNotify(Context context, String id) {
        if (context == null || !store.areNotificationsEnabled()) {
            return false;
        }

        ChannelSpec channelSpec = store.getChannelSpec(id);
        return (channelSpec == null || channelSpec.importance != NotificationManager.IMPORTANCE_NONE);
    }

    // Bits of mask select defaults: 2 drops the expanded view, 0x10 cancels the previous notification first
    public static void showWithMask(NotificationHelper helper, RemoteViews collapsedView, RemoteViews expandedView, model.NotificationInfo info, int mask) {
        helper.show(collapsedView, (mask & 2) != 0 ? null : expandedView, info, false, (mask & 0x10) != 0);
    }

}
