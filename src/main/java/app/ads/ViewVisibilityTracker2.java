/*
 * Tracks whether one weakly held view is on screen and records when it last became fully visible.
 * setView attaches the view and registers scroll and layout observers, a broadcast receiver and
 * activity lifecycle callbacks. Each of these events calls updateVisibility, which packs every
 * reason the view is hidden into a bitmask. When the mask changes, lastChangeTime becomes the
 * elapsedRealtime of the change for mask 0, or a negative code for any other mask. These listeners
 * are removed again when the view is replaced or detached.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.measurement.StringDecoder;

public final class ViewVisibilityTracker2 implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener, Application.ActivityLifecycleCallbacks {

    @Nullable
    public final PowerManager powerManager;
    public final ScreenStateReceiver config;
    @Nullable
    public final KeyguardManager keyguardManager;
    @Nullable
    public WeakReference viewRef;
    public WeakReference observerRef;

    public final Context context;
    public WeakLifecycleCallbacks lifecycleCallbacks;
    public Application application;
    public VisibilityReceiver receiver;
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * -1 means no mask has been computed yet. The mask uses bits up to 64, so it fits in a byte.
     */
    public byte lastState = -1;
    /**
     * -1 means the window's own visibility is used; activity lifecycle events set other values.
     */
    public int overrideVisibility = -1;
    /**
     * Codes: -3 means no view, -2 means a view is set but not yet measured, and -3 minus the mask
     * records a hidden view. Otherwise it holds the elapsedRealtime at which the view became fully
     * visible.
     */
    public long lastChangeTime = -3L;

    public ViewVisibilityTracker2(Context context, ScreenStateReceiver config) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.powerManager = (PowerManager) this.context.getSystemService(StringDecoder.decode(""));
        this.keyguardManager = (KeyguardManager) this.context.getSystemService(StringDecoder.decode(""));
        // Lifecycle callbacks are set up only when the application context is an Application;
        // otherwise application stays null and activity events never arrive.
        if (this.context instanceof Application) {
            this.application = (Application) this.context;
            this.lifecycleCallbacks = new WeakLifecycleCallbacks(this.application, this);
        }
        // setView(null) puts a reference holding null into viewRef and sets lastChangeTime to -3.
        this.setView(null);
    }

    /**
     * The flag is applied only when the activity's decor view shares the tracked view's root, so
     * events from other activities leave overrideVisibility alone.
     */
    public void updateActivityVisibility(Activity activity, int activityFlag) {
        if(viewRef == null) return;
        Window window = activity.getWindow();
        if(window == null) return;
        View decor = window.peekDecorView();
        View view = getView();
        if(view == null || decor == null || view.getRootView() != decor.getRootView()) return;
        overrideVisibility = activityFlag;
    }

    public void setView(View view) {
        View oldView = getView();
        // The previous view is detached and its listeners removed before replacement, so
        // registrations are not duplicated.
        if (oldView != null) {
            oldView.removeOnAttachStateChangeListener(this);
            unregisterListeners(oldView);
        }

        viewRef = new WeakReference(view);
        long newChangeTime = -3L;

        if (view != null) {
            // Registers right away if the view has a window token, or if its window visibility is
            // not GONE (8). In either case, onViewAttachedToWindow registers again on attach.
            if(view.getWindowToken() != null) {
                registerListeners(view);
            } else if(view.getWindowVisibility() != 8) {
                registerListeners(view);
            }

            view.addOnAttachStateChangeListener(this);
            // -2 marks a view that is set but whose visibility has not been computed yet.
            newChangeTime = -2L;
        }

        this.lastChangeTime = newChangeTime;
    }

    public void unregisterListeners(View view) {
        try {
            // First removes the listeners from the observer captured at registration, which may
            // differ from the view's current observer; the current one is cleaned below.
            if (observerRef != null) {
                ViewTreeObserver observer = (ViewTreeObserver) observerRef.get();
                if (observer != null && observer.isAlive()) {
                    observer.removeOnScrollChangedListener(this);
                    observer.removeGlobalOnLayoutListener(this);
                }
                observerRef = null;
            }
        } catch (Exception e) {
            ;
        }

        try {
            ViewTreeObserver inner = view.getViewTreeObserver();
            if (inner.isAlive()) {
                inner.removeOnScrollChangedListener(this);
                inner.removeGlobalOnLayoutListener(this);
            }
        } catch (Exception feed) {
            ;
        }

        // The receiver is nulled even if unregistering threw, so the next registerListeners
        // creates and registers a new one.
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception tar) {
                ;
            }

            receiver = null;
        }

        // lifecycleCallbacks is unregistered but kept, so registerListeners can register the same
        // instance again.
        if (application != null) {
            try {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception e) {
                ;
            }
        }

    }

    public void registerListeners(View view) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        // The observer is held weakly so that unregisterListeners can reach this same instance
        // later.
        if (observer.isAlive()) {
            observerRef = new WeakReference(observer);
            observer.addOnScrollChangedListener(this);
            observer.addOnGlobalLayoutListener(this);
        }

        // The null check keeps a second call, such as setView followed by onViewAttachedToWindow,
        // from registering another receiver.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            receiver = new VisibilityReceiver(this);
            context.registerReceiver(receiver, filter);
        }

        if (application != null) {
            try {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception feeder) {
                ;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        updateActivityVisibility(activity, 0);
        updateVisibility();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        updateVisibility();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing the tracked view's activity sets a nonzero override, which sets bit 64 until a
        // start, resume or reattach resets it.
        updateActivityVisibility(activity, 4);
        updateVisibility();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        updateActivityVisibility(activity, 0);
        updateVisibility();
        mainHandler.post(new DispatchRunnable5(this, 0));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        updateVisibility();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        updateActivityVisibility(activity, 0);
        updateVisibility();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        updateVisibility();
    }

    @Override
    public void onGlobalLayout() {
        updateVisibility();
    }

    @Override
    public void onScrollChanged() {
        updateVisibility();
    }

    @Nullable
    public View getView() {
        return viewRef != null ? (View) viewRef.get() : null;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Attaching clears any activity override so the window's own visibility counts again.
        overrideVisibility = -1;
        registerListeners(view);
        updateVisibility();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        overrideVisibility = -1;
        updateVisibility();
        mainHandler.post(new DispatchRunnable5(this, 0));
        // The final visibility is computed while the view is still reachable, and only then are
        // its listeners removed.
        unregisterListeners(view);
    }

    public void updateVisibility() {
        if(viewRef == null) return;
        View view = getView();
        if (view == null) {
            // A collected view resets both fields to their "no view" values.
            lastChangeTime = -3L;
            lastState = -1;
        } else {
            int state = 0;
            // Bit 1: the view's own visibility is not VISIBLE (0). Bit 2: it is not shown. Bit 4:
            // the screen is off.
            if (view.getVisibility() != 0) {
                state |= 1;
            }

            if (!view.isShown()) {
                state |= 2;
            }

            if(powerManager != null && !powerManager.isScreenOn()) {
                state |= 4;
            }

            // Bit 8 is considered only when config.screenOn is false. It is then set unless the
            // keyguard is in restricted input mode and the hosting activity's window flags have
            // bit 0x00080000 set.
            if(!config.screenOn) {
                if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
                    boolean activityVisible = false;
                    char[] hexChars = ConversionUtils.HEX_CHARS;
                    View root = view.getRootView();
                    if (root == null) root = view;
                    Context context = root.getContext();
                    // Walk up to 10 wrapper levels looking for the hosting activity
                    for (int depth = 0; context instanceof ContextWrapper && depth < 10; depth++) {
                        if (context instanceof Activity) {
                            android.view.Window window = ((Activity) context).getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams attrs = window.getAttributes();
                                activityVisible = attrs != null && (attrs.flags & 0x00080000) != 0;
                            }
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (!activityVisible) {
                        state |= 8;
                    }
                } else {
                    state |= 8;
                }
            }

            Rect rect = new Rect();
            // Bit 16 is set when no part of the view is visible in global coordinates, and bit 32
            // when its local visible rect is empty.
            if (!view.getGlobalVisibleRect(rect)) {
                state |= 16;
            }

            rect = new Rect();
            if (!view.getLocalVisibleRect(rect)) {
                state |= 32;
            }

            int windowVisibility = view.getWindowVisibility();
            // The override wins over the real window visibility, and any nonzero result sets bit
            // 64.
            int finalVisibility = overrideVisibility != -1 ? overrideVisibility : windowVisibility;
            if (finalVisibility != 0) {
                state |= 64;
            }

            // Example: a view set invisible and so not shown gives mask 3, and lastChangeTime
            // becomes -6. A later mask of 0 stores the current elapsedRealtime. Nonzero masks give
            // codes of -4 or lower, which keeps them distinct from -2 and -3. An unchanged mask
            // keeps the earlier time.
            if (lastState != state) {
                lastState = (byte) state;
                lastChangeTime = lastState == 0 ? SystemClock.elapsedRealtime() : -3L - lastState;
            }

        }
    }

    public long getLastChangeTime() {
        // A code of -2 or lower is collapsed to -3 once the view has been collected. Positive
        // timestamps are returned as they are.
        if (lastChangeTime <= -2L && getView() == null) {
            lastChangeTime = -3L;
        }

        return lastChangeTime;
    }
}
