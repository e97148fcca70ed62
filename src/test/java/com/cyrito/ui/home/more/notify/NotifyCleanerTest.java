/*
 * Robolectric tests of the notification cleaner. One test walks the whole flow: the cleaner page
 * opens the block page, an installed app is switched on, and the cleaner is reopened. A
 * notification from that app is then posted to the listener service, which must cancel it; the
 * cleaner must list it with the app's label and ticker and clean it through to the result page.
 * Other tests check the block page's order and the enabled-first comparator, the home card's route
 * to the listener settings, and that other apps' and ongoing notifications stay. Tests set
 * NotifyCleaner.instance.notBlockPackages directly before the service sees any notification.
 */
package com.cyrito.ui.home.more.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AppListAdapter;
import adapter.SortComparator;
import adapters.NotifyAdapter;

import app.measurement.StringDecoder;

import com.cyrito.R;
import com.cyrito.ui.app.permission.StartGuideGetPermissionPage;
import com.cyrito.ui.app.permission.data.PermissionType;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.ex.result.StartAllResultPage;
import com.cyrito.ui.home.more.notify.block.StartNotifyPage;
import com.cyrito.ui.home.more.notify.notification.NotifyCleaner;
import com.cyrito.ui.home.more.notify.notification.service.NotifyListenerService;

import model.AppItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotifyCleanerTest {
    /**
     * The one package the tests install and block. Notifications from any other package must be
     * left in place.
     */
    private static final String BLOCKED = "com.example.chat";

    /**
     * Each step sleeps 20 ms of real time for work on other threads, then advances the main looper
     * by 100 ms so posted and delayed tasks run. For example, idle(10) covers one second of looper
     * time.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aBlockedAppsNotificationIsCaughtListedAndCleaned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager gets a package labelled Chat. The block page can list it, and
        // the cleaner later shows that label as the notification's title.
        PackageInfo info = new PackageInfo();
        info.packageName = BLOCKED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = BLOCKED;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(info);

        // The cleaner's history button opens the block page, where the chat app is switched on
        StartCleanNotifyPage cleaner = Robolectric.buildActivity(StartCleanNotifyPage.class).setup().get();
        // The settings icon in the cleaner's title bar starts the block page. The test reads that
        // intent and builds the page from it.
        cleaner.getBinding().viewTitle.imgSettings.performClick();
        Intent blockIntent = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(StartNotifyPage.class.getName(), blockIntent.getComponent().getClassName());
        StartNotifyPage block = Robolectric.buildActivity(StartNotifyPage.class, blockIntent).setup().get();
        // The app list is filled while the looper runs, so ten idle steps pass before the adapter
        // is read.
        idle(10);
        RecyclerView apps = block.getBinding().rvNotificationApp;
        AppListAdapter appAdapter = (AppListAdapter) apps.getAdapter();
        int row = 0;
        // The row is found by package name rather than a fixed index, because other installed
        // packages share the list. The loop relies on BLOCKED being listed.
        while (!appAdapter.items.get(row).packageName.equals(BLOCKED)) {
            row++;
        }
        // Scrolling to the row plus one idle step lets the list bind it, so its view holder
        // exists.
        apps.scrollToPosition(row);
        idle(1);
        View appRow = apps.findViewHolderForAdapterPosition(row).itemView;
        // Clicking the row switches the app on: the item's enabled flag and the row's switchTurn
        // both become true.
        appRow.performClick();
        assertTrue(appAdapter.items.get(row).enabled);
        assertTrue(((SwitchCompat) appRow.findViewById(R.id.switchTurn)).isChecked());
        // Going back from the block page starts the cleaner page again through a new intent.
        block.onBackPressed();
        Intent back = shadowOf(block).getNextStartedActivity();
        assertEquals(StartCleanNotifyPage.class.getName(), back.getComponent().getClassName());

        // The switch's stored copy is dropped (hidden store layout): set what it would have stored
        NotifyCleaner.instance.notBlockPackages = Collections.singletonList(BLOCKED);
        // The cleaner is rebuilt from the back intent after notBlockPackages is set, so this page
        // and the service below both treat the chat app as blocked.
        cleaner = Robolectric.buildActivity(StartCleanNotifyPage.class, back).setup().get();
        // Robolectric keeps the window hidden, where Lottie pauses: show it as the device would
        cleaner.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle(2);
        // With nothing caught yet, the cleaner shows its empty layout.
        assertEquals(View.VISIBLE, cleaner.getBinding().layoutEmpty.getVisibility());

        // The service is created directly and told it is connected, so onNotificationPosted runs
        // as it would once the system binds it.
        NotifyListenerService service = Robolectric.buildService(NotifyListenerService.class).create().get();
        service.onListenerConnected();
        // A non-ongoing notification from BLOCKED, with id 7 and the ticker See you at six. The
        // list is expected to show that ticker as the item's text.
        StatusBarNotification sbn = new StatusBarNotification(BLOCKED, BLOCKED, 7, null, Process.myUid(), 0, 0,
                new Notification.Builder(app, "chat").setTicker("See you at six").build(), Process.myUserHandle(), 1000L);
        // The notification is also added as active so a cancel has something to remove. Zero
        // active notifications afterwards shows the service cancelled it.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        assertEquals(0, service.getActiveNotifications().length);
        NotifyAdapter listed = (NotifyAdapter) cleaner.getBinding().rvNotify.getAdapter();
        // The list fills asynchronously. Up to 50 idle steps are allowed, stopping as soon as an
        // item appears.
        for (int i = 0; i < 50 && listed.items.isEmpty(); i++) {
            idle(1);
        }
        assertEquals(1, listed.items.size());
        // The title is the app's label Chat, not its package name.
        assertEquals("Chat", listed.items.get(0).title);
        assertEquals("See you at six", listed.items.get(0).text);
        assertEquals(View.VISIBLE, cleaner.getBinding().btnCleanAll.getVisibility());

        cleaner.getBinding().btnCleanAll.performClick();
        // Clean all must end by starting the result page. Forty steps give four seconds of looper
        // time for that to happen.
        idle(40);
        Intent result = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(StartAllResultPage.class.getName(), result.getComponent().getClassName());
        // After handing over to the result page, the cleaner finishes itself.
        assertTrue(cleaner.isFinishing());
    }

    @Test
    public void theBlockPageListsAppsByNameWithTheSwitchedOnOnesFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These three packages get no label, so only their package names tell them apart.
        for (String pkg : new String[] {"com.example.maps", "com.example.chat", "com.example.game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        StartNotifyPage block = Robolectric.buildActivity(StartNotifyPage.class).setup().get();
        // Loading counts as done once pbLoading is no longer visible, checked for at most 100
        // steps.
        for (int i = 0; i < 100 && block.getBinding().pbLoading.getVisibility() == View.VISIBLE; i++) {
            idle(1);
        }
        List<String> listed = new ArrayList<>();
        for (AppItem item : ((AppListAdapter) block.getBinding().rvNotificationApp.getAdapter()).items) {
            listed.add(item.packageName);
        }
        List<String> byName = new ArrayList<>(listed);
        Collections.sort(byName);
        assertTrue(listed.containsAll(Arrays.asList("com.example.chat", "com.example.game", "com.example.maps")));
        // The listed package names must already equal their own sorted copy, for example chat,
        // game, maps in that order, with any other installed packages placed among them.
        assertEquals(byName, listed);

        // This checks the comparator on its own: switched-on b and d come before a and c, and each
        // part is in name order.
        List<AppItem> mixed = new ArrayList<>(Arrays.asList(new AppItem("c", false), new AppItem("b", true),
                new AppItem("a", false), new AppItem("d", true)));
        Collections.sort(mixed, SortComparator.BY_ENABLED_THEN_NAME);
        List<String> order = new ArrayList<>();
        for (AppItem item : mixed) {
            order.add(item.packageName);
        }
        assertEquals(Arrays.asList("b", "d", "a", "c"), order);
    }

    @Test
    public void homesNotifyCardAsksForListenerAccessWithTheGuideOverTheSettings() {
        StartHomePage home = Robolectric.buildActivity(StartHomePage.class).setup().get();
        // The notify card on the home page opens the permission page first.
        home.getBinding().layoutMoreTool.cardNotify.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StartGetNotifyPermissionPage.class.getName(), next.getComponent().getClassName());
        StartGetNotifyPermissionPage page = Robolectric.buildActivity(StartGetNotifyPermissionPage.class, next).setup().get();

        // Enable starts the listener settings for a result. The guide page must follow once 500 ms
        // of looper time has passed.
        page.getBinding().btnEnable.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(StartGuideGetPermissionPage.class.getName(), guide.getComponent().getClassName());
        assertEquals(PermissionType.NOTIFY, guide.getSerializableExtra(StringDecoder.decodeString("")));
    }

    @Test
    public void notificationsOfOtherAppsAndOngoingOnesStay() {
        // Only BLOCKED is in the blocked list here.
        NotifyCleaner.instance.notBlockPackages = Collections.singletonList(BLOCKED);
        NotifyListenerService service = Robolectric.buildService(NotifyListenerService.class).create().get();
        service.onListenerConnected();
        Application app = RuntimeEnvironment.getApplication();
        // The mail notification comes from a package not in the list, and the chat one is marked
        // ongoing.
        StatusBarNotification other = new StatusBarNotification("com.example.mail", "com.example.mail", 1, null,
                Process.myUid(), 0, 0, new Notification.Builder(app, "mail").build(), Process.myUserHandle(), 1L);
        StatusBarNotification ongoing = new StatusBarNotification(BLOCKED, BLOCKED, 2, null, Process.myUid(), 0, 0,
                new Notification.Builder(app, "chat").setOngoing(true).build(), Process.myUserHandle(), 2L);
        shadowOf(service).addActiveNotification(other);
        shadowOf(service).addActiveNotification(ongoing);

        service.onNotificationPosted(other);
        service.onNotificationPosted(ongoing);

        // Both notifications are still active, so neither was cancelled: other packages stay, and
        // ongoing notifications stay even from a blocked app.
        assertEquals(2, service.getActiveNotifications().length);
    }
}
