/*
 * Holds the process-wide SDK state in a lazily built singleton. It owns a worker thread for its
 * own tasks, an API manager with a second worker thread and a SQLite-backed queue, a string cache
 * stored as JSON in shared preferences, and the flags for first launch and finished startup. The
 * constructor records first launch, reloads the cache and posts a startup task to the worker. That
 * task builds the environment, starts config loading and creates the session tracker before
 * setting started. Events sent before then are retried on the worker, and later sends, deep links
 * and session starts read the shared instance and its settings.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.ToNumberPolicy;

import config.Settings2;

import json.JsonBuilder;

import app.session.AppUtils;
import app.session.Environment2;
import app.session.SdkConstants;
import app.session.SessionTracker;
import util.SettingOverride;
import app.session.SqliteEventQueue;
import app.session.TagLogger;
import app.session.WorkerThread2;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class BundleWrapper {
    public static BundleWrapper instance;
    public static final TagLogger LOG;
    /**
     * Counts delayed retries posted by sendEvent. It is static, so the limit of ten applies to all
     * events together, not to each event.
     */
    public static int pendingRetries;
    public Map<String, Object> sessionParams;
    public Map<String, Object> eventParams;
    public Map<String, Object> linkParams;
    public Environment2 environment;
    public SessionTracker connector;
    public double sampleRate;
    public String deviceToken;
    /**
     * Set only as the last step of the startup task on the worker thread. Both sendEvent and the
     * startup task check it.
     */
    public boolean started;
    /**
     * True when the first-launch flag was missing from preferences at construction. startSession
     * clears it.
     */
    public boolean firstRun;
    public final Context context;
    public Settings2 settings;
    public final WorkerThread2 worker;
    public final ApiManager apiManager;
    /**
     * String map reloaded from a JSON string in preferences at construction and written back as a
     * whole by persistCache.
     */
    public HashMap<String, String> cache;

    static {
        LOG = new TagLogger(StringDecoder.decodeString(""));
        pendingRetries = 0;
    }

    /**
     * Creation is double-checked under the class lock. The logger's environment and level are set
     * only when the instance is first built. The settings passed in replace the instance's
     * settings on every call, so the settings from the latest call win.
     */
    public static BundleWrapper getInstance(final Context context, final Settings2 settings) throws IOException {
        if (instance == null) {
            synchronized (BundleWrapper.class) {
                if (instance == null) {
                    TagLogger.environment = settings.environment;
                    TagLogger.logLevel = settings.logLevel;
                    instance = new BundleWrapper(context, settings);
                }
            }
        }
        instance.settings = settings;
        return instance;
    }

    public BundleWrapper(final Context context, final Settings2 settings) throws IOException {
        this.started = false;
        this.firstRun = false;
        LOG.debugFormat(StringDecoder.decodeString(""), SdkConstants.SDK_VERSION);
        LOG.debugFormat(StringDecoder.decodeString(""), SdkConstants.SDK_NAME);
        LOG.debugFormat(StringDecoder.decodeString(""), settings);

        final Context appContext = context.getApplicationContext();
        // A context whose application context is not an Application makes construction fail before
        // any thread is started or any preference is touched.
        if (!(appContext instanceof Application)) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }

        this.context = appContext;

        this.settings = settings;
        this.worker = new WorkerThread2(StringDecoder.decodeString(""));
        this.apiManager = new ApiManager(
                new WorkerThread2(StringDecoder.decodeString("")),
                context,
                new SqliteEventQueue(context)
        );

        final TagLogger log = AppUtils.LOG;

        final SharedPreferences prefs = this.context
                .getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);

        // First launch is detected by a boolean preference that defaults to false. It is written
        // as true with a blocking commit, so the next construction sees it. firstRun then stays
        // true in this process until startSession.
        if (!prefs.getBoolean(StringDecoder.decodeString(""), false)) {
            final SharedPreferences.Editor ed = this.context
                    .getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE)
                    .edit();
            ed.putBoolean(StringDecoder.decodeString(""), true);

            ed.commit();

            firstRun = true;
        }

        // The worker must be running before postToHandler is used below, because posting goes
        // through its handler.
        this.worker.start();

        final String cacheString = getPreferences()
                .getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        JSONObject baseCache;
        // A missing or malformed stored string makes the JSONObject constructor throw, and startup
        // falls back to an empty cache instead of failing.
        try {
            baseCache = new JSONObject(cacheString);
        } catch (final Throwable t) {
            baseCache = new JSONObject();
        }

        final HashMap<String, String> newCache = new HashMap<>();
        for (final Iterator<String> iter = baseCache.keys(); iter.hasNext(); ) {
            // A key whose value can't be read is skipped without stopping the loop over the other
            // keys.
            try {
                final String key = iter.next();
                newCache.put(key, baseCache.getString(key));
            } catch (final Throwable t) {
            }
        }
        cache = newCache;

        // Runs only when the settings carry overrides. The merged copy replaces the cache and is
        // persisted only if it holds five entries or fewer.
        if (this.settings.overrides.size() != 0) {
            final HashMap<String, String> newMap = (HashMap<String, String>) cache.clone();

            for (final SettingOverride ov : (Collection<SettingOverride>) this.settings.overrides.values()) {
                Objects.requireNonNull(ov);
                if (!newMap.containsKey(null)) {
                    newMap.put(null, null);
                }
            }

            if (newMap.size() <= 5) {
                cache = newMap;
                persistCache();
                if (cache == null) {
                    cache = null;
                    persistCache();
                }
            }
        }

        final BundleWrapper self = this;
        // The rest of startup runs later on the worker thread, so the constructor returns before
        // the environment, config loading and session tracker exist. Callers must check started
        // before relying on them.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                final BundleWrapper owner = BundleWrapper.this;
                // A second startup task that runs after started was set only logs a warning, so
                // startup work is done once.
                if (owner.started) {
                    LOG.warn(StringDecoder.decodeString(""));
                    return;
                }
                try {
                    Objects.requireNonNull(owner.settings);
                    if (!AppUtils.isBlank(null)) {
                        final String key = StringDecoder.decodeString("");
                        Objects.requireNonNull(owner.settings);
                        final SharedPreferences.Editor ed = owner.getPreferences().edit();
                        ed.putString(key, null);
                        ed.commit();
                    }

                    Objects.requireNonNull(owner.settings);
                    Objects.requireNonNull(owner.settings);
                    Objects.requireNonNull(owner.settings);
                    final Object environmentLog = Environment2.LOG;
                    final Context appContext = self.context;
                    Objects.requireNonNull(owner.settings);
                    final Boolean collectOAID = owner.settings.collectOAID;
                    self.environment = new Environment2(appContext, collectOAID);

                    if (AppUtils.isBlank(owner.getPreferences()
                            .getString(StringDecoder.decodeString(""), null))) {
                        Objects.requireNonNull(owner.settings);
                        if (!AppUtils.isBlank(null)) {
                            Objects.requireNonNull(owner.settings);
                            StringDecoder.decodeString("");
                            throw null;
                        }
                    }

                    final Object storeLog = PrefsConfigStore.LOG;
                    final PrefsConfigStore store = new PrefsConfigStore(owner.context);
                    final Object fetcherLog = ConfigFetcher.LOG;
                    final ConfigFetcher fetcher = new ConfigFetcher(new HttpRequestSender());

                    // This same instance fills both slots of the pair.
                    final SessionPair sessions = new SessionPair(owner, self);

                    // Config loading starts only while the initializer's static instance is still
                    // null. The chained callback carries the stored loader, fetcher and pair on to
                    // the initializer for either outcome.
                    if (SingularInitializer.instance == null) {
                        store.load(new ChainedCallback(store, fetcher, sessions));
                    }

                    self.connector = new SessionTracker(self);

                    // started is set last, so sendEvent keeps retrying until the tracker exists.
                    // Any throw above skips this line and is only logged, which leaves started
                    // false.
                    owner.started = true;

                    LOG.info(StringDecoder.decodeString(""));
                } catch (final Throwable t) {
                    LOG.error(StringDecoder.decodeString(""), t);
                }
            }
        });
    }

    public final void sendEvent(final ApiSubmitEvent.EventRequest event) {
        // When this stored boolean is set, the event is dropped with only a debug log.
        if (getPreferences().getBoolean(StringDecoder.decodeString(""), false)) {
            LOG.debug(StringDecoder.decodeString(""));
            return;
        }

        // not initialized yet: try again shortly, at most 10 times
        if (!(started && instance != null && connector != null)) {
            // The retry calls sendEvent again with the same event after 200 ms on the worker. Once
            // the shared count reaches ten, every later event that arrives before startup is
            // dropped without any log.
            final Runnable retry = new Runnable() {
                @Override
                public void run() {
                    sendEvent(event);
                }
            };
            if (pendingRetries < 10) {
                worker.getHandler().postDelayed(retry, 200);
                pendingRetries++;
            }
        }
        // otherwise, process the event
        else {
            // After startup, each event is built and routed by SubmitEventTask on the worker
            // thread.
            postToHandler(new SubmitEventTask(event));
        }
    }

    public final void deliverDeepLink(final JSONObject deepLink) {
        // Parses the deep link JSON into a Map using the given number policy, then runs a
        // DeepLinkTask on a new single-thread executor. Nothing happens when parsing yields null
        // or no deep-link listener is set, and any error is only logged at debug level.
        try {
            final JsonBuilder builder = new JsonBuilder();
            final ToNumberPolicy policy = ToNumberPolicy.qZ;
            Objects.requireNonNull(policy);
            builder.numberPolicy = policy;
            final Map deepLinkParams = builder.build().fromJson(deepLink.toString(), Map.class);

            final com.applovin.exoplayer2.e.i.DeviceAttributionHandler dll = settings.deepLinkListener;

            if (deepLinkParams == null || dll == null) {
                return;
            }

            Executors.newSingleThreadExecutor().execute(new DeepLinkTask(dll, deepLinkParams));
        } catch (final Throwable t) {
            LOG.debug(StringDecoder.decodeString("") + t.getMessage());
        }
    }

    public final void startSession(final long skdInitStartTime) {
        // Let's request for the session now
        final ApiStartSession request = new ApiStartSession(skdInitStartTime);
        request.putAll(ApiStartSession.Params.create(skdInitStartTime, instance));
        instance.apiManager.submit(request);
        final BundleWrapper current = instance;
        Objects.requireNonNull(current.settings);
        // firstRun is cleared only after the parameters were built and the request was queued, so
        // the parameters are created while it may still be true.
        current.firstRun = false;
    }

    public final void persistCache() {
        // A null cache is replaced by an empty map first, so an empty JSON object is stored
        // instead of failing. commit blocks until the write is done.
        if (cache == null) {
            cache = new HashMap<>();
        }

        final JSONObject jObj = new JSONObject(cache);
        final SharedPreferences prefs = getPreferences();
        final SharedPreferences.Editor ed = prefs.edit();
        ed.putString(StringDecoder.decodeString(""), jObj.toString());
        ed.commit();
    }

    public final void postToHandler(final Runnable r) {
        // Tasks posted here run one after another, in posting order, on the single worker thread.
        worker.getHandler().post(r);
    }

    public final SharedPreferences getPreferences() {
        // Looks the preferences file up by name on every call instead of keeping a reference.
        return context.getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);
    }
}
