package com.cyrito.ui.home.more.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.cyrito.ui.home.more.notify.notification.NotifyCleaner;
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo;
import com.cyrito.ui.home.more.notify.notification.service.NotifyListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import strings.StringTable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotifyCleanerTest {
    private static final String BLOCKED = "com.example.chat";

    @Test
    public void blockedAppsNotificationIsCancelledAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = BLOCKED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = BLOCKED;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(info);
        // What the block page's switch sets (its stored copy is dropped: see README)
        NotifyCleaner.instance.notBlockPackages = Collections.singletonList(BLOCKED);

        List<NotifyInfo> handedOn = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handedOn.add((NotifyInfo) intent.getSerializableExtra(StringTable.decode("")));
            }
        }, new IntentFilter(StringTable.decode("")), Context.RECEIVER_NOT_EXPORTED);

        NotifyListenerService service = Robolectric.buildService(NotifyListenerService.class).create().get();
        service.onListenerConnected();
        Notification notification = new Notification.Builder(app, "chat").setTicker("See you at six").build();
        StatusBarNotification sbn = new StatusBarNotification(BLOCKED, BLOCKED, 7, null, Process.myUid(), 0, 0,
                notification, Process.myUserHandle(), 1000L);
        ShadowNotificationListenerService shadow = shadowOf(service);
        shadow.addActiveNotification(sbn);
        service.onNotificationPosted(sbn);

        assertEquals(0, service.getActiveNotifications().length);
        for (int i = 0; i < 100 && handedOn.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, handedOn.size());
        NotifyInfo caught = handedOn.get(0);
        assertNotNull(caught);
        assertEquals(BLOCKED, caught.packageName);
        assertEquals("Chat", caught.title);
        assertEquals("See you at six", caught.text);
        assertTrue(caught.postTime == 1000L);
    }

    @Test
    public void notificationsOfOtherAppsAndOngoingOnesStay() {
        NotifyCleaner.instance.notBlockPackages = Collections.singletonList(BLOCKED);
        NotifyListenerService service = Robolectric.buildService(NotifyListenerService.class).create().get();
        service.onListenerConnected();
        Application app = RuntimeEnvironment.getApplication();
        StatusBarNotification other = new StatusBarNotification("com.example.mail", "com.example.mail", 1, null,
                Process.myUid(), 0, 0, new Notification.Builder(app, "mail").build(), Process.myUserHandle(), 1L);
        StatusBarNotification ongoing = new StatusBarNotification(BLOCKED, BLOCKED, 2, null, Process.myUid(), 0, 0,
                new Notification.Builder(app, "chat").setOngoing(true).build(), Process.myUserHandle(), 2L);
        shadowOf(service).addActiveNotification(other);
        shadowOf(service).addActiveNotification(ongoing);

        service.onNotificationPosted(other);
        service.onNotificationPosted(ongoing);

        assertEquals(2, service.getActiveNotifications().length);
    }
}
