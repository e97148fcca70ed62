/*
 * Tracks whether one weakly held view is visible and reports each result to registered listeners
 * as a VisibilityEvent. Scroll and global-layout callbacks from the view tree, the view's attach
 * and detach, and activity lifecycle events all call computeVisibility with a reason code. It
 * gathers the view's rectangles and window visibility, applies flag-controlled checks and sends
 * rects divided by display density. attachToView adds the tree listeners, a broadcast receiver and
 * the lifecycle callbacks; detachFromView removes them, so the two run in pairs.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbz;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ViewVisibilityTracker implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, Application.ActivityLifecycleCallbacks {
    public final PowerManager powerManager;
    public Application application;
    public final Context context;
    public final DisplayMetrics displayMetrics;
    public final KeyguardManager keyguardManager;
    public ActivityLifecycleTracker lifecycleCallbacks;
    /**
     * Weak reference to the ViewTreeObserver the listeners were added to, so detach can remove
     * them from that observer even if the view's current observer is a different one.
     */
    public WeakReference observerRef;
    /**
     * VisibilityListeners to notify; while this set is empty computeVisibility returns at once.
     */
    public final HashSet listeners;
    public final Rect screenRect;
    @Nullable
    public ScreenStateReceiver2 screenStateReceiver;
    /**
     * Weak, so the tracker does not keep the view alive; a cleared reference is handled like a
     * null view, with window visibility 8 and not visible.
     */
    public WeakReference viewRef;
    /**
     * Visible state sent in the last event, used to skip scroll passes that change nothing.
     */
    public boolean wasVisible;
    /**
     * -1 means use the view's real window visibility; otherwise an activity callback has set 0 or
     * 4 for the window holding the view. Reset to -1 on attach and detach.
     */
    public int windowVisibilityOverride;

    /**
     * throttleDurationMs is static, so it is already set when this instance field is built even
     * though it is declared below.
     */
    public final zzbz throttle = new zzbz(throttleDurationMs);
    /**
     * Read from a flag once, when the class is initialised, so every tracker uses that value.
     */
    public static final long throttleDurationMs = (Long) zzba.zzc().e0nA(AdFlags.THROTTLE_DURATION_MS);

    public ViewVisibilityTracker(Context context, View view) {
        this.wasVisible = false;
        this.windowVisibilityOverride = -1;
        this.listeners = new HashSet();
        // The application context is stored; the window and keyguard services come from the passed
        // context, the power service from the stored one.
        this.context = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Strings.decodeString(""));
        this.powerManager = (PowerManager) this.context.getSystemService(Strings.decodeString(""));
        this.keyguardManager = (KeyguardManager) context.getSystemService(Strings.decodeString(""));
        // Lifecycle tracking is set up only when the application context is an Application;
        // otherwise application and lifecycleCallbacks stay null and attach and detach skip that
        // step.
        if (this.context instanceof Application) {
            this.application = (Application) this.context;
            this.lifecycleCallbacks = new ActivityLifecycleTracker(this.application, this);
        }
        this.displayMetrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        this.screenRect = rect;
        // screenRect spans the default display in raw pixels from (0,0); it is scaled by density
        // only when an event is built.
        rect.right = windowManager.getDefaultDisplay().getWidth();
        this.screenRect.bottom = windowManager.getDefaultDisplay().getHeight();
        // In a freshly built tracker viewRef is still null, so no previous view is detached here.
        WeakReference previousRef = this.viewRef;
        View previousView = null;
        if (previousRef != null) {
            previousView = (View) previousRef.get();
        }
        if (previousView != null) {
            previousView.removeOnAttachStateChangeListener(this);
            detachFromView(previousView);
        }
        this.viewRef = new WeakReference(view);
        if (view != null) {
            // A view that is already attached gets its hooks now, because onViewAttachedToWindow
            // will not fire for it; the attach-state listener handles later attaches and detaches.
            if (view.isAttachedToWindow()) {
                attachToView(view);
            }
            view.addOnAttachStateChangeListener(this);
        }
    }

    public final void detachFromView(View view) {
        // Each removal step has its own try block, so one logged failure does not stop the rest of
        // the cleanup.
        try {
            // Listeners are removed from the stored observer first, since the view's observer may
            // have been replaced, and then from the view's current observer as well.
            WeakReference weakReference = this.observerRef;
            if (weakReference != null) {
                ViewTreeObserver storedObserver = (ViewTreeObserver) weakReference.get();
                if (storedObserver != null && storedObserver.isAlive()) {
                    storedObserver.removeOnScrollChangedListener(this);
                    storedObserver.removeGlobalOnLayoutListener(this);
                }
                this.observerRef = null;
            }
        } catch (Exception e) {
            AdLog.zzh(Strings.decodeString(""), e);
        }
        try {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnScrollChangedListener(this);
                viewTreeObserver.removeGlobalOnLayoutListener(this);
            }
        } catch (Exception e) {
            AdLog.zzh(Strings.decodeString(""), e);
        }
        // The receiver is cleared even if unregistering throws, so the next attachToView registers
        // a fresh one.
        if (this.screenStateReceiver != null) {
            try {
                zzt.zzv().zzd(this.context, this.screenStateReceiver);
            } catch (IllegalStateException e) {
                AdLog.zzh(Strings.decodeString(""), e);
            } catch (Exception e) {
                zzt.zzo().XRJkd(e, Strings.decodeString(""));
            }
            this.screenStateReceiver = null;
        }
        // application is not cleared here, so a later attach registers the same lifecycleCallbacks
        // again.
        Application application = this.application;
        if (application != null) {
            try {
                application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            } catch (Exception e) {
                AdLog.zzh(Strings.decodeString(""), e);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Created, started and resumed mark the view's window visible (0) and paused marks it
        // invisible (4); the other lifecycle events only recompute and post the runnable.
        onActivityVisibilityChanged(activity, 0);
        computeVisibility(3);
        scheduleUpdate();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        computeVisibility(3);
        scheduleUpdate();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        onActivityVisibilityChanged(activity, 4);
        computeVisibility(3);
        scheduleUpdate();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        onActivityVisibilityChanged(activity, 0);
        computeVisibility(3);
        scheduleUpdate();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        computeVisibility(3);
        scheduleUpdate();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        onActivityVisibilityChanged(activity, 0);
        computeVisibility(3);
        scheduleUpdate();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        computeVisibility(3);
        scheduleUpdate();
    }

    @Override
    public final void onGlobalLayout() {
        computeVisibility(2);
        scheduleUpdate();
    }

    /**
     * Scroll uses reason 1, the only reason computeVisibility can skip, and posts no runnable.
     */
    @Override
    public final void onScrollChanged() {
        computeVisibility(1);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.windowVisibilityOverride = -1;
        attachToView(view);
        computeVisibility(3);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Visibility is computed and the runnable posted before detachFromView removes the
        // observer listeners, receiver and lifecycle callbacks.
        this.windowVisibilityOverride = -1;
        computeVisibility(3);
        scheduleUpdate();
        detachFromView(view);
    }

    public final void onActivityVisibilityChanged(Activity activity, int i) {
        if (this.viewRef != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View peekDecorView = window.peekDecorView();
                View view = (View) this.viewRef.get();
                // The override applies only when the activity's decor view shares a root with the
                // tracked view, meaning the event concerns the window holding it; peekDecorView
                // returns null instead of creating a decor view.
                if (view != null && peekDecorView != null && view.getRootView() == peekDecorView.getRootView()) {
                    this.windowVisibilityOverride = i;
                }
            }
        }
    }

    public final Rect scaleRect(Rect rect) {
        return new Rect(scaleValue(rect.left), scaleValue(rect.top), scaleValue(rect.right), scaleValue(rect.bottom));
    }

    /**
     * Converts pixels to density-independent units by dividing by density and truncating toward
     * zero; at density 2.0, both 300 px and 301 px give 150.
     */
    public final int scaleValue(int i) {
        return (int) (((float) i) / this.displayMetrics.density);
    }

    /**
     * The set ignores a listener added twice; the reason-3 pass that follows is never skipped and
     * notifies every listener while a view reference is set.
     */
    public final void addListener(VisibilityListener visibilityListener) {
        this.listeners.add(visibilityListener);
        computeVisibility(3);
    }

    // i: 1 = scroll, 2 = layout, 3 = lifecycle or attach state change
    public final void computeVisibility(int i) {
        // Returns only when there are no listeners or no view was ever set; a collected view still
        // goes through and yields an event with empty rects and not visible.
        if (this.listeners.isEmpty()) {
            return;
        }
        WeakReference weakReference = this.viewRef;
        if (weakReference == null) {
            return;
        }
        View view = (View) weakReference.get();
        Rect viewRect = new Rect();
        Rect globalRect = new Rect();
        Rect localRect = new Rect();
        Rect hitRect = new Rect();
        boolean globalVisible = false;
        boolean localVisible = false;
        int[] screenLocation = new int[2];
        int[] windowLocation = new int[2];
        if (view != null) {
            globalVisible = view.getGlobalVisibleRect(globalRect);
            localVisible = view.getLocalVisibleRect(localRect);
            view.getHitRect(hitRect);
            // Location lookups can throw; on failure both arrays stay {0,0}, so viewRect falls
            // back to the origin with the view's size.
            try {
                view.getLocationOnScreen(screenLocation);
                view.getLocationInWindow(windowLocation);
            } catch (Exception e) {
                AdLog.zzh(Strings.decodeString(""), e);
            }
            // viewRect is the view's full bounds in screen pixels, ignoring clipping: a 300x50
            // view at (100,200) gives (100,200,400,250).
            viewRect.left = screenLocation[0];
            viewRect.top = screenLocation[1];
            viewRect.right = viewRect.left + view.getWidth();
            viewRect.bottom = viewRect.top + view.getHeight();
        }
        List<Rect> list;
        // With the flag on, each ancestor that is a scroll container and partly visible adds its
        // scaled global visible rect; the walk stops at the first parent that is not a View.
        if (!((Boolean) zzba.zzc().e0nA(AdFlags.SCROLL_CONTAINER_CHECK)).booleanValue() || view == null) {
            list = Collections.emptyList();
        } else {
            try {
                ArrayList arrayList = new ArrayList();
                for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                    View parentView = (View) parent;
                    Rect parentRect = new Rect();
                    if (parentView.isScrollContainer() && parentView.getGlobalVisibleRect(parentRect)) {
                        arrayList.add(scaleRect(parentRect));
                    }
                }
                list = arrayList;
            } catch (Exception e) {
                zzt.zzo().XRJkd(e, Strings.decodeString(""));
                list = Collections.emptyList();
            }
        }
        // A missing view counts as window visibility 8 (GONE), and a value set by an activity
        // callback replaces the real one.
        int windowVisibility = view != null ? view.getWindowVisibility() : 8;
        int override = this.windowVisibilityOverride;
        if (override != -1) {
            windowVisibility = override;
        }
        zzt.zzp();
        long visibleArea = zzs.zzs(view);
        int visible = 0;
        // Visible (1) needs the zzs.zzP check, getGlobalVisibleRect and getLocalVisibleRect both
        // returning true, and window visibility 0; the strict flag also requires visibleArea to
        // reach MIN_VISIBLE_AREA.
        if (((Boolean) zzba.zzc().e0nA(AdFlags.STRICT_VISIBILITY_CHECK)).booleanValue()) {
            if (view != null) {
                zzt.zzp();
                if (zzs.zzP(view, this.powerManager, this.keyguardManager) && globalVisible && localVisible && visibleArea >= ((long) ((Integer) zzba.zzc().e0nA(AdFlags.MIN_VISIBLE_AREA)).intValue()) && windowVisibility == 0) {
                    visible = 1;
                }
            }
        } else if (view != null) {
            zzt.zzp();
            if (zzs.zzP(view, this.powerManager, this.keyguardManager) && globalVisible && localVisible && windowVisibility == 0) {
                visible = 1;
            }
        }
        if (((Boolean) zzba.zzc().e0nA(AdFlags.FLAG_VISIBILITY_CHECK)).booleanValue()) {
            zzt.zzp();
            // Bit mask of each check with the final result in bit 0: 64 zzP, 8 global, 16 local,
            // 128 window visibility 0, 32 area; passing everything except area under the
            // non-strict check gives 64|8|16|128|1 = 217.
            int flags = (true != zzs.zzP(view, this.powerManager, this.keyguardManager) ? 0 : 64) | (true != globalVisible ? 0 : 8) | (localVisible ? 16 : 0) | (windowVisibility == 0 ? 128 : 0) | (visibleArea >= ((long) ((Integer) zzba.zzc().e0nA(AdFlags.MIN_VISIBLE_AREA)).intValue()) ? 32 : 0) | visible;
            zzt.zzp();
            zzs.zzF(view, flags, null);
        }
        // A scroll pass is dropped when throttle.zzb() is false and the visible state matches the
        // last one sent; a change of state always goes through.
        if (i == 1 && !this.throttle.zzb() && visible == (this.wasVisible ? 1 : 0)) {
            return;
        }
        // A scroll pass is also dropped when the view is invisible and was invisible, even if the
        // throttle lets it through; reasons 2 and 3 always notify.
        if (visible != 0 || this.wasVisible || i != 1) {
            zzt.zzB().elapsedRealtime();
            this.powerManager.isScreenOn();
            boolean attached = view != null && view.isAttachedToWindow();
            int currentWindowVisibility = view != null ? view.getWindowVisibility() : 8;
            // Every rect is divided by density before sending; attached state and window
            // visibility are read fresh from the view, without the activity override.
            VisibilityEvent visibilityEvent = new VisibilityEvent(attached, currentWindowVisibility, scaleRect(this.screenRect), scaleRect(viewRect), scaleRect(globalRect), globalVisible, scaleRect(localRect), localVisible, scaleRect(hitRect), visible != 0, list);
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((VisibilityListener) it.next()).onVisibilityChanged(visibilityEvent);
            }
            // Set only after the listeners run, so it always matches the last event sent.
            this.wasVisible = visible != 0;
        }
    }

    public final void scheduleUpdate() {
        // Posts a StartPlaybackRunnable for this tracker, with argument 0, to zzs.zza instead of
        // running it inline.
        zzs.zza.post(new StartPlaybackRunnable(this, 0));
    }

    public final void attachToView(View view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // Only a live observer is stored and used; a dead one leaves observerRef as it was.
        if (viewTreeObserver.isAlive()) {
            this.observerRef = new WeakReference(viewTreeObserver);
            viewTreeObserver.addOnScrollChangedListener(this);
            viewTreeObserver.addOnGlobalLayoutListener(this);
        }
        // One receiver is kept at a time; repeated attaches reuse it until detach unregisters and
        // clears it.
        if (this.screenStateReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Strings.decodeString(""));
            intentFilter.addAction(Strings.decodeString(""));
            intentFilter.addAction(Strings.decodeString(""));
            this.screenStateReceiver = new ScreenStateReceiver2(this);
            zzt.zzv().zzc(this.context, this.screenStateReceiver, intentFilter);
        }
        Application application = this.application;
        // lifecycleCallbacks is registered on each attach and unregistered on each detach, keeping
        // the registrations paired.
        if (application != null) {
            try {
                application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            } catch (Exception e) {
                AdLog.zzh(Strings.decodeString(""), e);
            }
        }
    }
}
