/*
 * Runs a device session around the app's real code. run() prepares the device, creates the app,
 * opens its launcher page, then performs each scripted step, calling settle() after each step that
 * completes and printing the screen after every step. A stack of Page records models tasks: app
 * pages are driven by Robolectric activity controllers, and pages outside the app hold only their
 * intent until the user returns. system() does the platform's share after each slice of looper
 * time: it starts and stops recorded services, opens recorded activity starts, closes finishing
 * pages and resumes the uncovered top. The stack, the services map and the background flag persist
 * from step to step, so each step acts on what the earlier ones left.
 */
package com.cyrito.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.text.Layout;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start command's host: runs the app in Robolectric from the manifest's launcher through its
 * Application class, prints each screen and writes a PNG of it, and takes the steps given in the
 * system property start.args (space separated; the README's "Start" section lists them). It does the
 * device's, the system's and the user's part only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class StartHost {
    // A page of the app, or a page outside it that the app opened (no controller)
    private static final class Page {
        /**
         * Null for a page outside the app; much of the host checks this to tell app pages from
         * outside ones.
         */
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        /**
         * Negative when the page was opened without asking for a result. close and
         * returnFromOutside deliver a result only for a code of 0 or more.
         */
        final int requestCode;
        /**
         * The app activity on top when this page opened; it receives the result. Null if no app
         * page was open.
         */
        final Activity starter;
        /**
         * The task the page belongs to: the target's taskAffinity for a new task, otherwise the
         * task of the page below. Pages outside the app use "outside".
         */
        final String task;
        /**
         * True while the page is paused and stopped under another page or the home screen. cover
         * and uncover check it so they never repeat a lifecycle move.
         */
        boolean stopped;

        Page(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity starter, String task) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.starter = starter;
            this.task = task;
        }
    }

    // The device's own pages: its settings, package installer, browser and app store (package, data schemes, actions)
    private static final String[][] SYSTEM_PAGES = {
        {"com.android.settings", ",package", Settings.ACTION_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION,
            Settings.ACTION_USAGE_ACCESS_SETTINGS, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BATTERY_SAVER_SETTINGS},
        {"com.android.packageinstaller", "package", Intent.ACTION_DELETE, Intent.ACTION_UNINSTALL_PACKAGE},
        {"com.android.browser", "http,https", Intent.ACTION_VIEW},
        {"com.android.vending", "market", Intent.ACTION_VIEW},
    };

    /**
     * Pages of all tasks from bottom to top; the last entry is what the user sees.
     */
    private final List<Page> stack = new ArrayList<>();
    /**
     * Running app services by class name. Each is built once and reused for later starts, and
     * bound notification listeners are kept here too.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Processes reported by the ActivityManager shadow, one for each package installed by the app
     * step.
     */
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
    /**
     * Windows already told they are visible, so each gets dispatchAppVisibility(true) only once
     * until cover takes it out.
     */
    private final Set<View> shownWindows = new HashSet<>();
    private Application app;
    // The system's context until the app starts, then the app's
    private Context device;
    /**
     * Number of the next printed screen, used in the header and in the PNG file name.
     */
    private int screen;
    /**
     * How many of the shown toasts have been printed, so each print lists only the new ones.
     */
    private int toastsSeen;
    /**
     * Start id for the next onStartCommand, counted across all services.
     */
    private int serviceStarts;
    /**
     * Plug value from the last battery step; 0 means unplugged. It lets battery send a power
     * broadcast only when the plugged state flips.
     */
    private int plugged;
    /**
     * Id of the last notification posted by notifyFromApp.
     */
    private int posted;
    /**
     * Installs made so far, which keeps each installed package's uid distinct.
     */
    private int installs;
    /**
     * True from home until front or a new app page opens. While set, print shows the home screen,
     * uncover does nothing and system() marks no window shown.
     */
    private boolean background;

    /**
     * Runs the single test through JUnit so the host can start as a program. It prints each
     * failure's trace and exits with 0 only when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The device, before the app starts: shared storage, a back camera with a flash, a battery
        device = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
        ShadowEnvironment.addExternalDir("sdcard");
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(device.getSystemService(CameraManager.class)).addCamera("0", camera);
        // 80 percent and unplugged, sent before the app exists so the app's first battery read
        // finds it.
        battery("80:none");
        // Getting the application creates it through its Application class; from here on device is
        // the app's context.
        device = app = RuntimeEnvironment.getApplication();
        // The system creates the app's content providers as it starts the app
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider declared in the manifest is built from its class name and created
            // under its authority, before any page opens.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider.authority);
        }
        // The system pages must be installed before the launch so the first screen can already
        // resolve intents to them. settle then runs whatever that first page started.
        systemPages();
        launcher();
        settle();
        print("start");
        String args = System.getProperty("start.args", "").trim();
        // A step is name:value, split at the first colon, and a step without a colon gets an empty
        // value. For example click:list_item:2 becomes step("click", "list_item:2").
        for (String step : args.isEmpty() ? new String[0] : args.split("\\s+")) {
            int colon = step.indexOf(':');
            try {
                step(colon < 0 ? step : step.substring(0, colon), colon < 0 ? "" : step.substring(colon + 1));
                settle();
            } catch (Throwable e) {
                // Anything thrown by the step or by the looper work it triggered is printed. The
                // run then goes on with the next step, and the screen is still printed.
                System.out.println("  the app's main thread threw (on a device the app would stop here): " + e);
                e.printStackTrace(System.out);
            }
            print(step);
        }
    }

    // Installs the device's own pages; a page that nothing on the device handles can't be opened
    private void systemPages() throws Exception {
        for (String[] system : SYSTEM_PAGES) {
            // Each system package gets one activity, <package>.Main, and every action in its row
            // resolves to it.
            ComponentName page = new ComponentName(system[0], system[0] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
            // Marks the package as a system app, as the device's own apps are.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(system[0]).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
            for (String action : Arrays.copyOfRange(system, 2, system.length)) {
                // The limit -1 keeps empty strings: the settings row's ",package" gives "" and
                // "package". So each settings action gets one filter with no data and one for
                // package: URIs, while the browser gets one filter for http and one for https.
                for (String scheme : system[1].split(",", -1)) {
                    IntentFilter filter = new IntentFilter(action);
                    filter.addCategory(Intent.CATEGORY_DEFAULT);
                    if (!scheme.isEmpty()) {
                        filter.addDataScheme(scheme);
                    }
                    shadowOf(app.getPackageManager()).addIntentFilterForActivity(page, filter);
                }
            }
        }
        // From here on, starting an activity that nothing installed resolves throws, as it does on
        // a device.
        shadowOf(app).checkActivities(true);
        // The app itself was installed just now: no runtime permission or special access is given yet
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Install and update times are now, so the app sees itself as newly installed.
        self.firstInstallTime = self.lastUpdateTime = System.currentTimeMillis();
        // Each of these starts denied; access() routes the special accesses to app ops or settings
        // and the rest to runtime permissions.
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.PACKAGE_USAGE_STATS, Manifest.permission.SYSTEM_ALERT_WINDOW}) {
            access(permission, false);
        }
    }

    private void step(String name, String value) throws Exception {
        // The value is split at its first colon only. For click:list_item:2 parts is {"list_item",
        // "2"}, and for file:Download/a.bin:1048576 it is the path and the size.
        String[] parts = value.split(":", 2);
        switch (name) {
            case "click":
                // Without an index the first matching view (n = 0) is tapped.
                View view = find(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
                if (view == null) {
                    System.out.println("no view " + value);
                    break;
                }
                // A tap in the view's middle (on a text, on its first line's words): it goes down on the view,
                // or on the nearest view around it that takes it, and up again there
                float x = view.getWidth() / 2f;
                float y = view.getHeight() / 2f;
                Layout layout = view instanceof TextView ? ((TextView) view).getLayout() : null;
                if (layout != null && layout.getLineCount() > 0) {
                    // For text the tap lands in the middle of the first line. With left padding 16
                    // and a line from 0 to 80, x = 16 + (0 + 80) / 2 = 56.
                    x = ((TextView) view).getTotalPaddingLeft() + (layout.getLineLeft(0) + layout.getLineRight(0)) / 2;
                    y = ((TextView) view).getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
                }
                long now = SystemClock.uptimeMillis();
                MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
                // If the view doesn't take the down event, the event moves into the parent's
                // coordinates (adding the child's offset and subtracting the parent's scroll), and
                // the parent tries it. This repeats up to the root.
                while (!view.onTouchEvent(touch) && view.getParent() instanceof View) {
                    View parent = (View) view.getParent();
                    touch.offsetLocation(view.getLeft() - parent.getScrollX(), view.getTop() - parent.getScrollY());
                    view = parent;
                }
                // The up event is still sent; the note only tells the reader that the tap reached
                // a disabled view.
                if (!view.isEnabled()) {
                    System.out.println(value + " (disabled)");
                }
                // The up event goes to the view that took the down, at the same point, which
                // completes the tap.
                touch.setAction(MotionEvent.ACTION_UP);
                view.onTouchEvent(touch);
                touch.recycle();
                break;
            case "type":
                View field = find(parts[0], 0);
                if (field instanceof TextView) {
                    // Focus comes first, then the text. A '+' in the step stands for a space, so
                    // type:name:Jo+Ann enters "Jo Ann"; with no text part the field is emptied.
                    field.requestFocus();
                    ((TextView) field).setText(parts.length > 1 ? parts[1].replace('+', ' ') : "");
                } else {
                    System.out.println("no field " + parts[0]);
                }
                break;
            case "back":
                back();
                break;
            case "broadcast":
                app.sendBroadcast(new Intent(value));
                break;
            // wait advances only the looper's clock. sleep also lets real time pass, for threads
            // that measure wall time.
            case "wait":
                pass(Long.parseLong(value), false);
                break;
            case "sleep":
                pass(Long.parseLong(value), true);
                break;
            case "file":
                // file:Download/a.bin:1048576 makes a file of 1 MiB under shared storage.
                file(parts[0], Long.parseLong(parts[1]));
                break;
            case "image":
                image(parts[0], parts[1]);
                break;
            case "ls":
                // Lists one folder of shared storage; a missing folder prints nothing.
                File[] files = new File(Environment.getExternalStorageDirectory(), value).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    System.out.println("  " + f.getName() + (f.isDirectory() ? "/" : " " + f.length()));
                }
                break;
            case "app":
                // app:org.sample.notes:Notes:8192 installs a package labelled Notes with an
                // 8192-byte APK, and app:org.sample.notes:- removes it. The size defaults to 4096,
                // and because the value is split at every colon, a label can't contain one.
                String[] pkg = value.split(":");
                if ("-".equals(pkg[1])) {
                    removeApp(pkg[0]);
                } else {
                    installApp(pkg[0], pkg[1].replace('+', ' '), pkg.length > 2 ? Long.parseLong(pkg[2]) : 4096);
                }
                break;
            case "grant":
            case "revoke":
                access(value, name.equals("grant"));
                break;
            case "result":
                Page top = top();
                // Only a page outside the app can be given a result by the user; any value other
                // than OK counts as a cancel.
                if (top == null || top.controller != null) {
                    System.out.println("no outside page is open");
                } else {
                    returnFromOutside(value.equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                }
                break;
            case "battery":
                battery(value);
                break;
            case "wifi":
                wifi(value.equals("on"));
                break;
            case "home":
                // The flag is set before cover, so the system's pass that follows marks no window
                // visible until front.
                background = true;
                cover();
                break;
            case "front":
                background = false;
                // With no app page left, front acts like tapping the launcher icon; otherwise the
                // top page resumes if it is an app page.
                if (topActivity() == null) {
                    launcher();
                } else {
                    uncover();
                }
                break;
            case "notifications":
                listNotifications();
                break;
            case "open-notification":
            case "notification-button":
                StatusBarNotification[] shown = notificationManager().getActiveNotifications();
                int index = Integer.parseInt(parts[0]);
                // Indexes follow the order of getActiveNotifications, as printed by the
                // notifications step.
                if (index >= shown.length) {
                    System.out.println("no notification " + index + " is posted");
                } else if (name.equals("open-notification")) {
                    openNotification(shown[index]);
                } else {
                    notificationButton(shown[index].getNotification(), parts[1]);
                }
                break;
            case "notify":
                notifyFromApp(parts[0], parts[1].replace('+', ' '));
                break;
            case "push":
                push(value);
                break;
            default:
                System.out.println("unknown step " + name);
        }
    }

    // The user taps the app's icon
    private void launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The first launcher activity found in the app's package is opened. FLAG_ACTIVITY_NEW_TASK
        // makes open start a task from its affinity.
        main.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // -1 means no result is expected.
        open(main, -1);
    }

    // Lets the main looper's clock run for that long, with real time passing too where asked
    private void pass(long millis, boolean realTime) throws Exception {
        // Time moves in 20 ms slices with the system's pass after each, so services and pages
        // started during the wait are handled in time. For example wait:50 idles 20, 20, then 10
        // ms.
        for (long done = 0; done < millis; done += 20) {
            if (realTime) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, millis - done)));
            system();
        }
    }

    // Runs the main looper until the system has nothing left to open, start or close
    private void settle() throws Exception {
        // At most 20 rounds of 100 ms of looper time, ending early once a pass changes nothing.
        // Pages that keep starting pages stop being followed after the 20th round.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!system()) {
                return;
            }
        }
    }

    // The system's part between steps: starts services, opens pages, closes finished ones; true if any changed
    private boolean system() throws Exception {
        boolean changed = false;
        // Drains every recorded service start. changed is set in the loop's update part, so only a
        // loop that ran at least once marks a change.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; changed = true) {
            startService(started);
        }
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; changed = true) {
            stopService(stopped.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            // A service that called stopSelf is destroyed here.
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                stopService(name);
            }
        }
        List<ShadowActivity.IntentForResult> opened = new ArrayList<>();
        // The shadow hands back the most recent start first, so inserting each at the front
        // restores the order in which the app started them.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            opened.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : opened) {
            open(next.intent, next.requestCode);
            changed = true;
        }
        // Runs from the top down, so removing an entry never shifts an index still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Page page = stack.get(i);
            if (page.controller != null && page.controller.get().isFinishing()) {
                stack.remove(i);
                close(page);
                changed = true;
            }
        }
        // With finished pages gone, the new top resumes if it was covered, unless the app is in
        // the background.
        uncover();
        // The windows on screen are shown, where Lottie runs its animations
        for (View window : windows()) {
            // A window counts only once it has a ViewRootImpl, that is once it is attached.
            // Nothing is marked while the app is in the background.
            if (!background && window.getViewRootImpl() != null && shownWindows.add(window)) {
                window.getViewRootImpl().dispatchAppVisibility(true);
            }
        }
        return changed;
    }

    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved the way the system would. A start that resolves to
        // nothing or to another package is only reported.
        if (component == null) {
            ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
            component = resolved == null ? null : new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("  service outside the app: " + intent);
            return;
        }
        try {
            ServiceController<? extends Service> service = services.get(component.getClassName());
            // A service is created once, and each later start reaches it as another command, as a
            // running service would.
            if (service == null) {
                service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent).create();
                services.put(component.getClassName(), service);
            }
            // withIntent sets the intent the command sees. ++serviceStarts gives start ids 1, 2, 3
            // and so on across all services.
            service.withIntent(intent).startCommand(0, ++serviceStarts);
            System.out.println("  service started: " + component.getClassName());
        } catch (Throwable e) {
            System.out.println("  could not start " + component.getClassName() + ": " + e);
            e.printStackTrace(System.out);
        }
    }

    private void stopService(String name) {
        // A name missing from the map (never started, or already stopped) changes nothing.
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null) {
            service.destroy();
            System.out.println("  service stopped: " + name);
        }
    }

    // The system opens a page the app started: its own in its task, any other as a page outside the app
    private void open(Intent intent, int requestCode) {
        // Taken before the stack changes: the current top decides the new page's task, and the top
        // app activity is where its result will go.
        Activity starter = topActivity();
        Page top = top();
        ComponentName component = intent.getComponent();
        // The system looks an intent up by its action: with neither a page nor an action, nothing on the device takes it
        ResolveInfo resolved = component != null || intent.getAction() == null ? null : app.getPackageManager().resolveActivity(intent, 0);
        if (resolved != null) {
            component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        if (component == null) {
            System.out.println("  no page takes " + intent);
            return;
        }
        // A page in another package gets no controller. The app's top page is stopped, and the
        // outside page waits for result, back or front.
        if (!component.getPackageName().equals(app.getPackageName())) {
            System.out.println("  opened outside the app: " + intent + " in " + component.getPackageName());
            cover();
            stack.add(new Page(null, intent, requestCode, starter, "outside"));
            return;
        }
        String className = component.getClassName();
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
            // A page joins the top page's task unless NEW_TASK is set or nothing is open.
            // String.valueOf turns a null affinity into "null", so the equals in the loop below
            // still works.
            boolean newTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 || top == null;
            String task = newTask ? String.valueOf(info.taskAffinity) : top.task;
            // CLEAR_TASK closes every page of that task from the top down before the new page
            // opens; pages of other tasks stay.
            if (newTask && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).task.equals(task)) {
                        close(stack.remove(i));
                    }
                }
            }
            // The page below is stopped before the new one is created. The background flag is
            // cleared because an opening page brings the app to the front.
            cover();
            background = false;
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent);
            Page page = new Page(controller, intent, requestCode, starter, task);
            stack.add(page);
            try {
                // setup runs create, start, postCreate, resume and visible. A page that throws
                // during it is taken off the stack so it never counts as open, and the outer catch
                // reports the error.
                controller.setup();
            } catch (Throwable e) {
                stack.remove(page);
                throw e;
            }
        } catch (Throwable e) {
            System.out.println("  could not open " + className + ": " + e);
            e.printStackTrace(System.out);
        }
    }

    // Destroys a page; a page opened for a result hands it to the page that started it
    private void close(Page page) {
        // A page outside the app has nothing to destroy; returnFromOutside gives its result
        // instead.
        if (page.controller == null) {
            return;
        }
        Activity activity = page.controller.get();
        // A result goes back only if this page was opened for one and its starter still lives,
        // carrying the code and data that the page set.
        if (page.requestCode >= 0 && page.starter != null && !page.starter.isDestroyed()) {
            shadowOf(page.starter).receiveResult(page.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        try {
            // A page that was covered earlier is already stopped, so it goes straight to destroy.
            if (!page.stopped) {
                page.controller.pause().stop();
            }
            page.controller.destroy();
        } catch (Throwable e) {
            // Errors while closing are printed and not rethrown, so the system's pass carries on.
            System.out.println("  closing " + activity.getClass().getName() + ": " + e);
        }
    }

    // The top page goes to the background (another page opens over it, or the user goes home)
    private void cover() {
        Page top = top();
        if (top != null && top.controller != null && !top.stopped) {
            top.stopped = true;
            top.controller.pause().stop();
            View decor = top.controller.get().getWindow().getDecorView();
            // The decor leaves shownWindows, so system() marks it visible again when the page
            // returns.
            if (decor.getViewRootImpl() != null && shownWindows.remove(decor)) {
                decor.getViewRootImpl().dispatchAppVisibility(false);
            }
        }
    }

    // The top page comes back to the front
    private void uncover() {
        Page top = top();
        // Only a stopped app page that isn't finishing comes back, and only when the app isn't in
        // the background; a finishing page is closed by system() instead.
        if (top != null && top.controller != null && top.stopped && !background && !top.controller.get().isFinishing()) {
            top.stopped = false;
            // restart calls onRestart and onStart before resume calls onResume.
            top.controller.restart().resume();
        }
    }

    // The user comes back from the page outside the app, with its result
    private void returnFromOutside(int resultCode) {
        Page page = stack.remove(stack.size() - 1);
        String action = String.valueOf(page.intent.getAction());
        // Confirming the package installer's uninstall page with OK removes the package named in
        // its URI: package:org.sample.app gives org.sample.app.
        if (resultCode == Activity.RESULT_OK && page.intent.getData() != null
                && (action.equals(Intent.ACTION_DELETE) || action.equals(Intent.ACTION_UNINSTALL_PACKAGE))) {
            removeApp(page.intent.getData().getSchemeSpecificPart());
        }
        // The starter gets only the code, with no data intent.
        if (page.requestCode >= 0 && page.starter != null && !page.starter.isDestroyed()) {
            shadowOf(page.starter).receiveResult(page.intent, resultCode, null);
        }
    }

    private void back() {
        Page top = top();
        if (top == null) {
            System.out.println("no page is open");
        } else if (top.controller == null) {
            returnFromOutside(Activity.RESULT_CANCELED);
        } else {
            // Back goes to the topmost window: a dialog gets onBackPressed, any other extra window
            // gets a back key down and up, and with only the page's own window the activity
            // handles it. The list holds at least the decor here, so the last index is always
            // valid.
            List<View> windows = windows();
            View window = windows.get(windows.size() - 1);
            Dialog dialog = dialogOf(window);
            if (dialog != null) {
                dialog.onBackPressed();
            } else if (windows.size() > 1) {
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                top.controller.get().onBackPressed();
            }
        }
    }

    private Page top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private Activity topActivity() {
        // Pages outside the app are skipped; the app page under them is the one that started them.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller != null) {
                return stack.get(i).controller.get();
            }
        }
        return null;
    }

    // The windows of the page on top: its own first, then its dialogs and pop-ups in the order they opened
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Page top = top();
        if (top == null || top.controller == null) {
            return windows;
        }
        Activity activity = top.controller.get();
        windows.add(activity.getWindow().getDecorView());
        // Each attached root view is matched to the top activity by unwrapping context wrappers
        // until an Activity, or a context that isn't a wrapper, is reached.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // The page's own decor is already first, and hidden windows are left out.
            if (context == activity && root != windows.get(0) && root.getVisibility() == View.VISIBLE) {
                windows.add(root);
            }
        }
        return windows;
    }

    private static Dialog dialogOf(View window) {
        // Only a dialog that is showing and whose decor is this window counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getDecorView() == window) {
                return dialog;
            }
        }
        return null;
    }

    // The N-th shown view with that id name, in the topmost window that has one; a modal dialog keeps taps off what is under it
    private View find(String idName, int n) {
        List<View> windows = windows();
        // The search goes from the topmost window down, and the first window with more than n
        // matches gives the answer.
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> found = new ArrayList<>();
            collect(windows.get(w), idName, found);
            if (found.size() > n) {
                return found.get(n);
            }
            int flags = ((WindowManager.LayoutParams) windows.get(w).getLayoutParams()).flags;
            // A window with neither NOT_TOUCH_MODAL nor NOT_FOCUSABLE is modal, so the search
            // stops there and returns null instead of looking beneath it. A window with either
            // flag lets the search go on to the one below.
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                return null;
            }
        }
        return null;
    }

    private static void collect(View view, String idName, List<View> found) {
        // A hidden subtree is skipped whole. Matches are collected depth-first in child order,
        // which sets what index n counts.
        if (!view.isShown()) {
            return;
        }
        if (idName.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), idName, found);
            }
        }
    }

    private static String idName(View view) {
        try {
            // A view with no id gives "". An id that the resources can't name, such as one
            // generated at runtime, is printed as its number.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private void print(String step) throws Exception {
        Page top = top();
        // The header names the home screen, no page, the intent of a page outside the app, or the
        // top activity's class.
        System.out.println("=== screen " + screen + " after " + step + ": " + (background ? "home screen, the app in the background"
                : top == null ? "no page" : top.controller == null ? "outside the app: " + top.intent
                : top.controller.get().getClass().getName()));
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Prints only toasts shown since the last print. A toast without a custom view has its
        // text read from its shadow's text field.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            System.out.println("  toast: " + (toast.getView() != null ? texts(toast.getView()) : field(Shadow.extract(toast), "text")));
        }
        List<View> windows = windows();
        // The home screen or a page outside the app has no window to print or draw, but the screen
        // number still advances.
        if (background || windows.isEmpty()) {
            screen++;
            return;
        }
        View root = windows.get(0);
        printViews(root, "  ");
        // A size of at least 1 keeps createBitmap from throwing on a page that hasn't been laid
        // out.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            Dialog dialog = dialogOf(window);
            System.out.println("  window " + (dialog != null ? dialog.getClass().getName() : window.getClass().getSimpleName()) + ":");
            printViews(window, "   ");
            // Each further window dims what is below it and is drawn centered: a 600x400 dialog on
            // a 1080x1920 page is drawn at (240, 760).
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // top has a controller here, because windows() is empty for a page outside the app. The
        // file name is the two-digit screen number and the activity's simple name, such as
        // 03-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", screen++, top.controller.get().getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + file.getPath());
    }

    /**
     * Prints each visible view that has an id or text, one more space of indent per depth, with
     * its state: on or off for compound buttons, stars for ratings, value/max for determinate
     * progress bars, the last loaded URL of a web view, and a disabled mark. RatingBar is tested
     * before ProgressBar, so a rating shows stars and not progress. A view that isn't visible
     * hides its whole subtree.
     */
    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + id + " " + view.getClass().getSimpleName() + (text.isEmpty() ? "" : " \"" + text + "\"")
                    + (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " on" : " off") : "")
                    + (view instanceof RatingBar ? " " + ((RatingBar) view).getRating() + " stars"
                    : view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()
                    ? " " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax() : "")
                    + (view instanceof WebView ? " " + shadowOf((WebView) view).getLastLoadedUrl() : "")
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }

    /**
     * Joins the texts under a view depth-first with single spaces and skips empty ones: children
     * "A", "", "B" give "A B".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            out.append(out.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return out.toString();
    }

    /**
     * Only the object's own class is searched for the field, not its superclasses.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    // A file of that size in shared storage, indexed in the media store
    private void file(String path, long bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes a file of that size without writing its bytes.
            out.setLength(bytes);
        }
        // A null collection means the generic files collection, with no width or height.
        index(file, null, 0, 0);
    }

    // A real JPEG or PNG (by the name's ending) of that size in shared storage, indexed in the media store
    private void image(String path, String size) throws Exception {
        // size is WIDTHxHEIGHT, for example 640x480.
        int width = Integer.parseInt(size.split("x")[0]);
        int height = Integer.parseInt(size.split("x")[1]);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A gradient with a pattern, so the image isn't one flat color. At (320, 240) in
                // 640x480 the pixel is red 127, green 127 and blue 76800 mod 256 = 0.
                bitmap.setPixel(x, y, Color.rgb(x * 255 / width, y * 255 / height, (x * y) % 256));
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Any name that doesn't end in .png is written as JPEG.
        boolean png = path.toLowerCase().endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        index(file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, width, height);
    }

    private void index(File file, Uri images, int width, int height) {
        String root = Environment.getExternalStorageDirectory().getPath();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // RELATIVE_PATH is the folder below the storage root with a trailing slash: for
        // <root>/DCIM/Camera/a.jpg it is DCIM/Camera/.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getParent().substring(root.length()).replaceFirst("^/", "") + "/");
        // An unknown extension falls back to application/octet-stream.
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime == null ? "application/octet-stream" : mime);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The media store counts this date in seconds, so the milliseconds are divided by 1000.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        if (images != null) {
            values.put(MediaStore.MediaColumns.WIDTH, width);
            values.put(MediaStore.MediaColumns.HEIGHT, height);
        }
        try {
            app.getContentResolver().insert(images != null ? images : MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
        } catch (RuntimeException e) {
            // If the media store refuses the insert, the host prints a note and the file stays on
            // disk.
            System.out.println("  not indexed in the media store: " + e.getMessage());
        }
    }

    // A user app: its APK file at its sourceDir, a running process, and the system's package-added broadcast
    private void installApp(String packageName, String label, long bytes) throws Exception {
        // The APK goes in a folder named after the package, next to the app's own data folder.
        File dir = new File(app.getDataDir().getParentFile(), packageName);
        File apk = new File(dir, "base.apk");
        dir.mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            out.setLength(bytes);
        }
        // Uids start above FIRST_APPLICATION_UID + 100 and grow by one per install: 10101, 10102
        // and so on.
        int uid = Process.FIRST_APPLICATION_UID + 100 + ++installs;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.dataDir = dir.getPath();
        info.applicationInfo.uid = uid;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, uid, new String[]{packageName});
        process.uid = uid;
        // Reported as a running service process.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        processes.add(process);
        // The whole list is handed over each time, so earlier installs stay listed.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);
        // The data URI is package:<name>, and EXTRA_UID gives receivers the new package's uid.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)).putExtra(Intent.EXTRA_UID, uid));
    }

    private void removeApp(String packageName) {
        shadowOf(app.getPackageManager()).removePackage(packageName);
        // Processes are matched by process name, which installApp sets to the package name.
        processes.removeIf(process -> process.processName.equals(packageName));
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", packageName, null)));
    }

    // The user grants or revokes an access, where the system keeps it
    private void access(String permission, boolean granted) throws Exception {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Special accesses are kept as app ops or settings, not as runtime permissions;
        // MODE_ERRORED marks one as denied.
        int mode = granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED;
        switch (permission) {
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
                break;
            case Manifest.permission.PACKAGE_USAGE_STATS:
                shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                // Overlay permission is a single global flag in the Settings shadow.
                ShadowSettings.setCanDrawOverlays(granted);
                break;
            case Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE:
                Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
                // Each notification listener service declared by the app gets the change.
                for (ResolveInfo resolved : app.getPackageManager().queryIntentServices(bind, 0)) {
                    listenerAccess(new ComponentName(app, resolved.serviceInfo.name), granted);
                }
                break;
            default:
                // Anything else is treated as a runtime permission and granted or denied on the
                // app's shadow.
                if (granted) {
                    shadowOf(app).grantPermissions(permission);
                } else {
                    shadowOf(app).denyPermissions(permission);
                }
        }
    }

    // Notification access: the system binds the listener and connects it, or disconnects and unbinds it
    private void listenerAccess(ComponentName component, boolean granted) throws Exception {
        shadowOf(notificationManager()).setNotificationListenerAccessGranted(component, granted);
        // The secure setting holds the one granted component in flattened form; revoking sets it
        // to "".
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", granted ? component.flattenToString() : "");
        ServiceController<? extends Service> listener = services.get(component.getClassName());
        // A listener is bound and connected only once; granting again while it is bound changes
        // nothing else.
        if (granted && listener == null) {
            Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setComponent(component);
            listener = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), bind).create().bind();
            services.put(component.getClassName(), listener);
            ((NotificationListenerService) listener.get()).onListenerConnected();
            System.out.println("  listener connected: " + component.getClassName());
        } else if (!granted && listener != null) {
            ((NotificationListenerService) listener.get()).onListenerDisconnected();
            // After onListenerDisconnected the listener leaves the map, then it is unbound and
            // destroyed, so a later grant builds a new one.
            services.remove(component.getClassName());
            listener.unbind().destroy();
        }
    }

    // Another app posts a notification, which the system hands to the bound listeners
    private void notifyFromApp(String packageName, String title) {
        // The channel "host" doesn't need to exist, because this notification never goes through
        // the NotificationManager; only the listeners see it.
        Notification notification = new Notification.Builder(app, "host").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setTicker(title).build();
        // Each post gets the next id and carries the other package's name under the host's own
        // uid.
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, ++posted, null, Process.myUid(), 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
        boolean heard = false;
        for (ServiceController<? extends Service> service : services.values()) {
            if (service.get() instanceof NotificationListenerService) {
                // Adding to the shadow's active list first lets the listener's
                // getActiveNotifications see it during onNotificationPosted.
                shadowOf((NotificationListenerService) service.get()).addActiveNotification(sbn);
                ((NotificationListenerService) service.get()).onNotificationPosted(sbn);
                heard = true;
            }
        }
        if (!heard) {
            System.out.println("  no listener is bound");
        }
    }

    // A push message: the system hands it to the app's messaging receiver as a high-priority broadcast
    private void push(String data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // data is key=value pairs separated by commas, with '+' for a space: title=Hi+there,id=7
        // gives extras title "Hi there" and id "7". A key without '=' gets an empty value.
        for (String pair : data.split(",")) {
            String[] keyValue = pair.split("=", 2);
            intent.putExtra(keyValue[0], keyValue.length > 1 ? keyValue[1].replace('+', ' ') : "");
        }
        app.sendBroadcast(intent);
    }

    // The battery's state: a sticky battery-changed broadcast, BatteryManager's figures, and a power broadcast when the plug changes
    private void battery(String value) {
        String[] parts = value.split(":");
        int level = Integer.parseInt(parts[0]);
        // The plug's position in this list is its EXTRA_PLUGGED value: none 0, ac 1, usb 2,
        // wireless 4, with the empty entry filling 3.
        int plug = Arrays.asList("none", "ac", "usb", "", "wireless").indexOf(parts.length > 1 ? parts[1] : "none");
        // 80:none gives DISCHARGING, 40:usb gives CHARGING and 100:ac gives FULL.
        int status = plug == 0 ? BatteryManager.BATTERY_STATUS_DISCHARGING
                : level >= 100 ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_CHARGING;
        // A sticky broadcast, so a receiver registered later for ACTION_BATTERY_CHANGED still gets
        // the last state.
        device.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plug)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        BatteryManager manager = device.getSystemService(BatteryManager.class);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, status);
        shadowOf(manager).setIsCharging(plug > 0);
        // A power broadcast goes out only when the plugged state flips. Switching from ac to usb
        // sends none, and a first step of none after the start's none sends none either.
        if ((plug > 0) != (plugged > 0)) {
            device.sendBroadcast(new Intent(plug > 0 ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED));
        }
        plugged = plug;
    }

    // Wi-Fi on (connected to a home network, the active network) or off (mobile data active)
    private void wifi(boolean on) throws Exception {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(on);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (on) {
            // WifiInfo reports the SSID with quotes, so they are part of the value.
            shadowOf(info).setSSID("\"Home\"");
            shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
            shadowOf(info).setRssi(-55);
            shadowOf(info).setLinkSpeed(144);
        }
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(active);
        // The capabilities are set on the network that getActiveNetwork returns, so a caller
        // checking capabilities sees the same transport as the network info.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), new NetworkCapabilities.Builder()
                .addTransportType(on ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build());
        // The state broadcast is followed by the connectivity broadcast, so receivers of either
        // hear of the change.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private NotificationManager notificationManager() {
        return app.getSystemService(NotificationManager.class);
    }

    private void listNotifications() {
        StatusBarNotification[] shown = notificationManager().getActiveNotifications();
        for (int i = 0; i < shown.length; i++) {
            Notification n = shown[i].getNotification();
            System.out.println("  notification " + i + ": id " + shown[i].getId() + " channel " + n.getChannelId()
                    + " title " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + (n.contentIntent == null ? " (no content intent)" : ""));
            if (n.contentView != null) {
                // Custom layouts are inflated into a throwaway parent so their views can be
                // printed.
                printViews(n.contentView.apply(app, new FrameLayout(app)), "   ");
            }
            if (n.bigContentView != null) {
                System.out.println("   expanded:");
                printViews(n.bigContentView.apply(app, new FrameLayout(app)), "   ");
            }
        }
    }

    // The user taps the notification: its content intent is sent, and an auto-cancel one goes away
    private void openNotification(StatusBarNotification shown) throws Exception {
        Notification n = shown.getNotification();
        if (n.contentIntent == null) {
            System.out.println("  the notification has no content intent");
            return;
        }
        // send fires what the pending intent holds; an activity it starts is picked up by system()
        // in the next settle.
        n.contentIntent.send();
        // Only an auto-cancel notification is removed after the tap.
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notificationManager().cancel(shown.getTag(), shown.getId());
        }
    }

    // The user taps a view of the notification's own layout
    private void notificationButton(Notification n, String idName) {
        View button = null;
        for (RemoteViews views : new RemoteViews[]{n.contentView, n.bigContentView}) {
            if (views != null && button == null) {
                // Applying with a handler sends each clicked view's pending intent through send.
                // The collapsed layout is searched before the expanded one.
                View shown = views.apply(app, new FrameLayout(app), (view, intent, response) -> send(intent));
                button = shown.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
            }
        }
        if (button == null) {
            System.out.println("  no view " + idName + " in the notification");
        } else {
            button.performClick();
        }
    }

    /**
     * true tells RemoteViews the click was handled; a cancelled intent gets a note and returns
     * false.
     */
    private static boolean send(PendingIntent intent) {
        try {
            intent.send();
            return true;
        } catch (PendingIntent.CanceledException e) {
            System.out.println("  the notification's intent was cancelled");
            return false;
        }
    }
}
