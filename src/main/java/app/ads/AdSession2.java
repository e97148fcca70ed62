/*
 * Runs one ad measurement session over a WebView. The constructor picks a web session wrapper,
 * adds the session to ListenerRegistry2's pending collection and injects an initial JSON config.
 * reset() adds it to the active collection, and the first active session also starts the shared
 * lifecycle, view-tree and volume trackers. attachView() and bindView() record the main ad view
 * and extra views. end() tears the session down, stops the shared trackers when the last active
 * session leaves, and sets webSession to null, so calls that use it belong before end().
 */
package app.ads;

import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzffn;
import com.google.android.gms.internal.ads.zzffq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AdSession2 extends ViewBinder {
    public static final Pattern VALIDATION_PATTERN = Pattern.compile(Strings.Strings.decode(""));
    /**
     * Holds the ViewSignalInfo entries added by bindView, at most one per view, compared by
     * identity.
     */
    public final ArrayList trackedViews = new ArrayList();
    public final WebViewAdSession context;
    public WebViewEventDispatcher webSession;
    /**
     * Replaced by attachView; cleared by end() or when another session attaches the same view.
     */
    public ViewWeakRef viewRef;
    /**
     * Guards reset() so the registry and tracker setup runs at most once per session.
     */
    public boolean started;
    /**
     * Once set, attachView, bindView and end all return at once.
     */
    public boolean finished;
    public final String sessionId;

    @Override
    public final void attachView(View view) {
        if (this.finished) {
            return;
        }

        View adView = getAdView();

        // Attaching the view already held is a no-op, so the timestamp and state are not touched.
        if (adView == view) {
            return;
        }

        this.viewRef = new ViewWeakRef(view);
        // Records when the view changed and sets the web session's state to 1.
        this.webSession.lastUpdateNanos = System.nanoTime();
        this.webSession.state = 1;

        // Another session showing the same view loses it
        Collection active = ListenerRegistry2.INSTANCE.getActive();
        if (active != null && !active.isEmpty()) {
            for (Object activeSession : active) {
                AdSession2 session = (AdSession2) activeSession;
                if (session != this) {
                    View otherAdView = session.getAdView();
                    if (otherAdView == view) {
                        // Only the other session's view reference is cleared; that session stays
                        // in the active collection.
                        session.viewRef.clear();
                    }
                }
            }
        }
    }

    @Override
    public final void end() {
        if (this.finished) {
            return;
        }

        this.viewRef.clear();

        if (!this.finished) {
            this.trackedViews.clear();
        }

        this.finished = true;
        ScriptEngine.INSTANCE.inject(this.webSession.getWebView(), Strings.Strings.decode(""));

        ListenerRegistry2 registry = ListenerRegistry2.INSTANCE;
        // Read before the removals so the teardown below runs only on the change from some active
        // sessions to none.
        boolean hadActive = registry.hasActive();

        // Removed from both collections, because the constructor adds it to pending and reset()
        // adds it to active without removing it from pending.
        registry.pending.remove(this);
        registry.active.remove(this);

        // The last active session stops the shared trackers
        if (hadActive && !registry.hasActive()) {
            SettingsManager settings = SettingsManager.getInstance();

            ViewTreeTracker tracker = ViewTreeTracker.INSTANCE;
            // Cancels any delayed flush before clearing the tracked views, so the delayed runnable
            // does not run after teardown.
            Handler handler = ViewTreeTracker.pendingHandler;
            if (handler != null) {
                handler.removeCallbacks(ViewTreeTracker.delayRunnable);
                ViewTreeTracker.pendingHandler = null;
            }
            tracker.trackedViews.clear();
            ViewTreeTracker.MAIN_HANDLER.post(new TaskRunner(tracker, 7));

            LifecycleCallbacks callbacks = LifecycleCallbacks.INSTANCE;
            callbacks.enabled = false;
            callbacks.paused = false;
            callbacks.settings = null;

            // Undoes the content observer registration made when the first session was reset.
            settings.sessionData.context.getContentResolver().unregisterContentObserver(settings.sessionData);
        }

        // The web view is released only after the final script injection above has used it.
        this.webSession.clearWebView();
        this.webSession = null;
    }

    @Override
    public final void bindView(View view, zzffq obstructions) {
        if (!this.finished) {

            if (!VALIDATION_PATTERN.matcher(Strings.Strings.decode("")).matches()) {
                throw new IllegalArgumentException(Strings.Strings.decode(""));
            }

            // Identity scan of the tracked views; a view already present is ignored, so the
            // obstructions from its first bindView call are kept.
            for (Object viewSignalInfoObj : this.trackedViews) {
                ViewSignalInfo existingInfo = (ViewSignalInfo) viewSignalInfoObj;
                if (existingInfo.viewWrapper.get() == view) {
                    return;
                }
            }

            Strings.Strings.decode("");
            this.trackedViews.add(new ViewSignalInfo(view, obstructions));
        }
    }

    public final View getAdView() {
        // Holds whatever viewRef wraps, which is null right after construction.
        return (View) this.viewRef.get();
    }

    @Override
    public final void reset() {
        if (this.started) {
            return;
        }

        this.started = true;
        ListenerRegistry2 registry = ListenerRegistry2.INSTANCE;

        // Read before adding this session so only the first active session runs the shared setup.
        boolean hadActive = registry.hasActive();
        registry.active.add(this);

        // The first active session starts the shared trackers
        if (!hadActive) {
            SettingsManager settings = SettingsManager.getInstance();

            LifecycleCallbacks callbacks = LifecycleCallbacks.INSTANCE;
            callbacks.settings = settings;
            callbacks.enabled = true;
            callbacks.paused = false;
            callbacks.register();

            ViewTreeTracker.INSTANCE.scheduleFlush();

            VolumeObserver sessionVolData = settings.sessionData;
            // Seeds lastVolume with the current volume and dispatches it before observing changes,
            // so listeners start from a known value.
            sessionVolData.lastVolume = sessionVolData.getVolume();
            sessionVolData.dispatchVolume();

            // Watches Settings.System and its descendants; end() unregisters this observer when
            // the last active session leaves.
            sessionVolData.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, sessionVolData);
        }

        // The shared volume is pushed before start() so the session begins with a current value.
        this.webSession.setVolume(SettingsManager.getInstance().volume);
        this.webSession.start(this, this.context);
    }

    public AdSession2(BitmapMapper imageData, WebViewAdSession context) {
        this.context = context;
        this.sessionId = UUID.randomUUID().toString();
        this.viewRef = new ViewWeakRef(null);
        this.started = false;
        this.finished = false;

        zzffn adSessionType = this.context.adSession;

        // Types F and qZ wrap the context's WebView in a JsEnabledWebView; any other type gets a
        // MapBackedWebView over a read-only view of itemsByKey.
        if (adSessionType != zzffn.F && adSessionType != zzffn.qZ) {
            this.webSession = new MapBackedWebView(Collections.unmodifiableMap(context.itemsByKey));
        } else {
            this.webSession = new JsEnabledWebView(this.context.webView);
        }

        this.webSession.reset();
        ListenerRegistry2.INSTANCE.pending.add(this);

        ScriptEngine engine = ScriptEngine.INSTANCE;
        WebView webView = this.webSession.getWebView();

        // The dataN locals all alias config, so the five putSafely calls fill one object with url,
        // scale, width, height and a true flag before it is injected.
        JSONObject config = new JSONObject();
        JSONObject data = config;
        String key = Strings.Strings.decode("");
        JsonUtils2.putSafely(data, key, imageData.url);

        JSONObject data2 = config;
        key = Strings.Strings.decode("");
        JsonUtils2.putSafely(data2, key, imageData.scale);

        JSONObject data3 = config;
        key = Strings.Strings.decode("");
        JsonUtils2.putSafely(data3, key, imageData.width);

        JSONObject data4 = config;
        key = Strings.Strings.decode("");
        JsonUtils2.putSafely(data4, key, imageData.height);

        JSONObject data5 = config;
        key = Strings.Strings.decode("");
        JsonUtils2.putSafely(data5, key, Boolean.TRUE);

        engine.inject(webView, Strings.Strings.decode(""), config);
    }
}
