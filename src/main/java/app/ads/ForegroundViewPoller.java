/*
 * Runs a background thread that repeatedly samples the text and web content of the current
 * activity. It does so only while this process is in the foreground, input is not
 * keyguard-restricted and the screen is on. Each loop iteration checks those conditions and posts
 * work on the activity's content view to the UI thread. It then sleeps for the poll interval and
 * finally blocks on the lock while paused. A failed condition calls pause, after which the thread
 * waits until other code clears the flag and notifies the lock. scanView walks a view tree
 * recursively, counting text and web views.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ForegroundViewPoller extends Thread {
    /**
     * Guards paused; run waits on this monitor, so code that resumes must clear paused and call
     * notify while holding it.
     */
    public final Object lock = new Object();

    public boolean paused = false;

    public boolean started = false;

    public final StateHolder stateHolder;

    public final int retryDelay;

    public final int shortDelay;

    public final int maxDelay;

    public final int retryCount;

    public final int maxNodes;

    public final int maxDepth;

    public final int textLimit;

    /**
     * The sleep is computed in int milliseconds as this value times 1000; for example, 10 gives
     * 10000 ms.
     */
    public final int pollIntervalSeconds;

    public final String flagValue;

    public final boolean enabledFlagOne;

    public final boolean enabledFlagTwo;

    public final boolean enabledFlagThree;

    /**
     * All limits and flags are read once here, so later configuration changes do not reach a
     * running poller; Long settings are narrowed with intValue.
     */
    public ForegroundViewPoller() {
        StateHolder stateHolder = new StateHolder();
        this.stateHolder = stateHolder;
        this.retryDelay = ((Long) ConfigFlags.RETRY_DELAY.get()).intValue();
        this.shortDelay = ((Long) ConfigFlags.SHORT_DELAY.get()).intValue();
        this.maxDelay = ((Long) ConfigFlags.MAX_DELAY.get()).intValue();
        this.retryCount = ((Long) ConfigFlags.RETRY_COUNT.get()).intValue();
        IntPreference intPreference = AdSettingsKt.MAX_NODES;
        this.maxNodes = ((Integer) zzba.zzc().e0nA(intPreference)).intValue();
        this.maxDepth = ((Integer) zzba.zzc().e0nA(AdSettingsKt.MAX_DEPTH)).intValue();
        this.textLimit = ((Integer) zzba.zzc().e0nA(AdSettingsKt.TEXT_LIMIT)).intValue();
        this.pollIntervalSeconds = ((Long) ConfigFlags.POLL_INTERVAL.get()).intValue();
        this.flagValue = (String) zzba.zzc().e0nA(AdSettingsKt.FLAG_VALUE);
        this.enabledFlagOne = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.ENABLED_FLAG_ONE)).booleanValue();
        this.enabledFlagTwo = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.ENABLED_FLAG_TWO)).booleanValue();
        this.enabledFlagThree = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.ENABLED_FLAG_THREE)).booleanValue();
        setName(Strings.Decoder.decodeString(""));
    }

    /**
     * Walks the view tree, handing visible text to the visitor and counting text views and web views.
     */
    public final ViewCounts scanView(@Nullable View view, ViewTextVisitor viewTextVisitor) {
        // A null child yields zero counts, so it leaves the parent's sums unchanged.
        if (view == null) {
            return new ViewCounts(0, 0);
        }
        // Visibility is computed once, before the type checks, and passed along with each text or
        // web view.
        boolean globalVisibleRect = view.getGlobalVisibleRect(new Rect());
        // EditText is a TextView but is excluded, so input fields are never reported; a text view
        // with empty text counts as zero.
        if ((view instanceof TextView) && !(view instanceof EditText)) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (TextUtils.isEmpty(text)) {
                return new ViewCounts(0, 0);
            }
            viewTextVisitor.visitText(text.toString(), globalVisibleRect, textView.getX(), textView.getY(), textView.getWidth(), textView.getHeight());
            return new ViewCounts(1, 0);
        } else if ((view instanceof WebView) && !(view instanceof AdWebView)) {
            WebView webView = (WebView) view;
            // The pending count is raised under the visitor's lock before posting, so it already
            // includes this web view by the time the posted session runs.
            synchronized (viewTextVisitor.lock) {
                viewTextVisitor.pendingWebViews++;
            }
            webView.post(new WebViewSession(this, viewTextVisitor, webView, globalVisibleRect));
            return new ViewCounts(0, 1);
        } else if (!(view instanceof ViewGroup)) {
            return new ViewCounts(0, 0);
        } else {
            // Any other group sums its children's counts; for example, a layout holding two
            // non-empty TextViews and one WebView returns text 2 and web 1.
            ViewGroup viewGroup = (ViewGroup) view;
            int textTotal = 0;
            int webTotal = 0;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                ViewCounts childCounts = scanView(viewGroup.getChildAt(i), viewTextVisitor);
                textTotal += childCounts.textCount;
                webTotal += childCounts.webCount;
            }
            return new ViewCounts(textTotal, webTotal);
        }
    }

    /**
     * The flag takes effect only when run reaches its wait block, after the current iteration's
     * sleep.
     */
    public final void pause() {
        synchronized (this.lock) {
            this.paused = true;
            AdLog.debug(Strings.Decoder.decodeString("") + "true");
        }
    }

    @Override
    public final void run() {
        // The loop never exits; exceptions, including interrupts, are logged and polling
        // continues.
        while (true) {
            try {
                // Stays false if any lookup fails or throws, so every failure leads to a pause.
                boolean screenOn = false;
                try {
                    ActivityTrackerHolder holder = zzt.zzb();
                    Context context;
                    // The tracker is read under the holder's lock; with no tracker there is no
                    // context, and the poller pauses.
                    synchronized (holder.lock) {
                        ActivityTracker tracker = holder.tracker;
                        if (tracker != null) {
                            context = tracker.application;
                        } else {
                            context = null;
                        }
                    }
                    if (context != null) {
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(Strings.Decoder.decodeString(""));
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Strings.Decoder.decodeString(""));
                        if (!(activityManager == null || keyguardManager == null)) {
                            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                            if (runningAppProcesses != null) {
                                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                                while (it.hasNext()) {
                                    ActivityManager.RunningAppProcessInfo next = it.next();
                                    // Only this process's entry matters; the loop breaks there
                                    // whether or not the process is in the foreground.
                                    if (android.os.Process.myPid() == next.pid) {
                                        // 100 is the foreground importance level
                                        if (next.importance == 100 && !keyguardManager.inKeyguardRestrictedInputMode()) {
                                            // The screen state is queried only when the process is
                                            // foreground and input is not keyguard-restricted.
                                            PowerManager powerManager = (PowerManager) context.getSystemService(Strings.Decoder.decodeString(""));
                                            if (powerManager != null) {
                                                screenOn = powerManager.isScreenOn();
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    zzt.zzo().recordException(e, Strings.Decoder.decodeString(""));
                }
                if (!screenOn) {
                    AdLog.debug(Strings.Decoder.decodeString(""));
                    pause();
                } else {
                    // Even with the screen on, a missing current activity pauses the poller.
                    Activity activity = zzt.zzb().getActivity();
                    if (activity == null) {
                        AdLog.debug(Strings.Decoder.decodeString(""));
                        pause();
                    } else {
                        View view = null;
                        try {
                            if (!(activity.getWindow() == null || activity.getWindow().getDecorView() == null)) {
                                // Only the content view under the decor view is used, not the
                                // whole window.
                                view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                            }
                        } catch (Exception e) {
                            zzt.zzo().recordException(e, Strings.Decoder.decodeString(""));
                            AdLog.debug(Strings.Decoder.decodeString(""));
                        }
                        if (view != null) {
                            // The view is handed to a runnable posted to its own message queue, so
                            // the work on it runs on the UI thread rather than this one.
                            view.post(new DispatchRunnable(this, view, 1));
                        }
                    }
                }
                // Runs at the end of every successful iteration, including ones that just paused.
                Thread.sleep(this.pollIntervalSeconds * 1000);
            } catch (InterruptedException e2) {
                AdLog.error(Strings.Decoder.decodeString(""), e2);
            } catch (Exception e3) {
                AdLog.error(Strings.Decoder.decodeString(""), e3);
                zzt.zzo().recordException(e3, Strings.Decoder.decodeString(""));
            }
            // wait releases the lock so pause and resume can acquire it; the while loop rechecks
            // the flag after each wake-up, and interrupts here are ignored.
            synchronized (this.lock) {
                while (this.paused) {
                    try {
                        AdLog.debug(Strings.Decoder.decodeString(""));
                        this.lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}
