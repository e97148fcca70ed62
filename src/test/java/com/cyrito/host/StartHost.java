package com.cyrito.host;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command's host: runs the app in Robolectric from the manifest's launcher through its
 * Application class, prints each screen and writes a PNG of it, and takes the steps given in the
 * system property start.args (space separated):
 * click:ID_NAME, back, broadcast:ACTION, wait:MILLIS, notifications, open-notification:INDEX.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int screen;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's shared storage, which the cleaning and scanning pages read
        ShadowEnvironment.addExternalDir("sdcard");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, launchers.get(0).activityInfo.name);
        launch(main);
        settle();
        print("start");
        String args = System.getProperty("start.args", "").trim();
        for (String step : args.isEmpty() ? new String[0] : args.split("\\s+")) {
            String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String value = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            Activity top = top();
            switch (name) {
                case "click":
                    View view = top == null ? null : findById(top.getWindow().getDecorView(), value);
                    if (view == null) {
                        System.out.println("no view " + value);
                    } else {
                        view.performClick();
                    }
                    break;
                case "back":
                    if (top != null) {
                        top.onBackPressed();
                    }
                    break;
                case "broadcast":
                    app.sendBroadcast(new Intent(value).setPackage(app.getPackageName()));
                    app.sendBroadcast(new Intent(value));
                    break;
                case "wait":
                    ShadowLooper.idleMainLooper(Long.parseLong(value), java.util.concurrent.TimeUnit.MILLISECONDS);
                    break;
                case "notifications":
                    listNotifications(app);
                    break;
                case "open-notification":
                    StatusBarNotification[] posted = ((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getActiveNotifications();
                    Notification notification = posted[Integer.parseInt(value)].getNotification();
                    notification.contentIntent.send();
                    break;
                default:
                    System.out.println("unknown step " + step);
            }
            settle();
            print(step);
        }
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            controller.setup();
        } catch (Throwable e) {
            System.out.println("could not open " + intent.getComponent() + ": " + e);
            e.printStackTrace(System.out);
        }
    }

    // Opens what the app started, closes what it finished, and lets the main looper run
    private void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 20; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            Intent next;
            while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("started outside the app: " + next);
                    continue;
                }
                Activity top = top();
                if (top != null) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                launch(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    try {
                        done.pause().stop().destroy();
                    } catch (Throwable ignored) {
                        // it may be paused already
                    }
                    changed = true;
                    if (i == stack.size() && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void print(String step) throws Exception {
        Activity top = top();
        System.out.println("=== screen " + screen + " after " + step + ": " + (top == null ? "no activity" : top.getClass().getName()));
        if (top == null) {
            screen++;
            return;
        }
        View root = top.getWindow().getDecorView();
        printViews(root, "  ");
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", screen++, top.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + file.getPath());
    }

    private void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + id + " " + view.getClass().getSimpleName() + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + " ");
            }
        }
    }

    private View findById(View view, String idName) {
        if (view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE) {
            try {
                if (idName.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (Exception ignored) {
                // an id without a name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findById(group.getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void listNotifications(Application app) {
        StatusBarNotification[] posted = ((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getActiveNotifications();
        for (int i = 0; i < posted.length; i++) {
            Notification n = posted[i].getNotification();
            System.out.println("  notification " + i + ": id " + posted[i].getId() + " channel " + n.getChannelId()
                    + " title " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + (n.contentIntent == null ? " (no content intent)" : ""));
        }
    }
}
