/*
 * Fetches a remote configuration in the background, throttled by timestamps, and hands the result
 * to the listener of the config registered under configId. In an isolated process the path is
 * refreshIfDue, then maybeRefresh, then refreshAsync on the shared executor, then finishRefresh,
 * then requestUrlByIndex, which walks the URL list. A response that parses is stored via
 * parseResponse and reported as message 101; running out of URLs gives 102. handleMessage then
 * clears the requesting and inFlight guards so a later refresh can start. In other processes only
 * syncConfigInBackground runs, delegating to the listener's refreshConfig at most once an hour.
 * All paths share lastRequestTime, which loadFromPrefs may seed from SharedPreferences.
 */
package com.bytedance.sdk.component.cache;

import helpers.MessageFormatter;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.RequestManager;
import com.bytedance.sdk.component.net.callback.DownloadListener2;
import com.bytedance.sdk.component.download.BaseDownloader;
import com.bytedance.sdk.component.download.GetRequest;
import com.bytedance.sdk.component.f.log.Logger2;
import com.bytedance.sdk.component.net.util.NetworkChecker;
import com.bytedance.sdk.component.thread.handler.HandlerProvider;
import com.bytedance.sdk.component.utils.RewardLogger;
import com.bytedance.sdk.component.utils.SystemUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ReportScheduler implements RewardLogger.MessageCallback {
    /**
     * Gate for onNetworkChanged, written only by setEnabled.
     */
    private static boolean sDebug;
    /**
     * One pool shared by every instance, created lazily by getExecutor or replaced through
     * setExecutor.
     */
    private static ThreadPoolExecutor executor;
    private RequestManager httpClient;
    private final Context context;
    /**
     * Computed once at construction, it selects between the fetch path and the listener-sync path.
     */
    private final boolean isIsolated;
    private int configId;
    /**
     * When true, addRequestParams adds one extra query parameter.
     */
    private volatile boolean forceRefresh = false;

    /**
     * Cleared by maybeRefresh, which also zeroes both timestamps on its first call; while it stays
     * set, handleMessage retries refresh after each result.
     */
    private boolean firstRun = true;
    /**
     * Set by finishRefresh before a fetch and cleared by handleMessage; maybeRefresh returns at
     * once while it is true.
     */
    private boolean requesting = false;
    /**
     * Time of the last successful fetch or listener sync, or the stored value read by
     * loadFromPrefs.
     */
    private long lastRequestTime = 0;
    /**
     * Time of the last attempt that found the network available; maybeRefresh uses it to allow at
     * most one attempt per two minutes.
     */
    private long lastLocationTime = 0;

    /**
     * Whether a network fetch is currently in progress.
     */
    private AtomicBoolean inFlight = new AtomicBoolean(false);

    /**
     * Whether in-memory state has been loaded from SharedPreferences.
     */
    private volatile boolean loaded = false;
    /**
     * Messages sent to this handler come back to handleMessage.
     */
    public final RewardLogger handler = HandlerProvider.getInstance().createHandler(this, StringDecoder.decodeString(""));

    public ReportScheduler(Context context, int configId) {
        this.context = context;
        this.isIsolated = SystemUtils.isIsolatedProcess(context);
        this.configId = configId;
    }

    private void maybeRefresh(boolean forceRefresh2) {
        if (requesting) {
            return;
        }
        if (firstRun) {
            firstRun = false;
            lastRequestTime = 0;
            lastLocationTime = 0;
        }

        // 6 * 60 * 1000 = 360,000 ms (6 minutes) when forced, otherwise 12 * 60 * 60 * 1000 =
        // 43,200,000 ms (12 hours).
        long interval = forceRefresh2 ? 6 * 60 * 1000L : 12 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        // Skip if within interval
        if (now - lastRequestTime <= interval) {
            return;
        }
        // A second throttle: for example, a forced call one minute after the last
        // network-available attempt is dropped once prefs are loaded, but always passes before
        // loadFromPrefs has run.
        if (now - lastLocationTime > 2 * 60 * 1000L || !loaded) {
            refreshAsync();
        }
    }

    /**
     * Double-checked creation of a two-thread pool with a 20-second keep-alive.
     * allowCoreThreadTimeOut lets it shrink to zero when idle, and the unbounded queue means
     * execute does not reject tasks.
     */
    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (ReportScheduler.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(2, 2, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }



    /**
     * Starts the URL chain at index 0 when at least one URL exists; finishRefresh ignores the
     * returned value.
     */
    private boolean tryRequestFirst() {
        String[] urls = getUrls();
        if (urls == null || urls.length == 0) {
            return false;
        }
        requestUrlByIndex(0);
        return false;
    }


    /**
     * Built on first use with 10-second connect, read and write timeouts, then reused for every
     * request.
     */
    private RequestManager getHttpClient() {
        if (httpClient == null) {
            httpClient = new RequestManager.Builder().setConnectTimeout(10, TimeUnit.SECONDS).setReadTimeout(10, TimeUnit.SECONDS).setWriteTimeout(10, TimeUnit.SECONDS).build();
        }
        return httpClient;
    }


    /**
     * Returns true as soon as the task is queued, whether or not a fetch follows. lastLocationTime
     * is recorded before the inFlight check, so even a skipped attempt restarts the two-minute
     * window. inFlight is released later by handleMessage, or by finishRefresh if the request
     * throws synchronously.
     */
    public boolean refreshAsync() {
        Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + inFlight.get());

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean isAvailable = NetworkChecker.isAvailable(context);

                if (isAvailable) {
                    lastLocationTime = System.currentTimeMillis();

                    // Prevent concurrent network requests
                    if (!inFlight.compareAndSet(false, true)) {
                        Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        return;
                    }
                    // isAvailable is true here, so finishRefresh goes on to request rather than
                    // sending 102.
                    finishRefresh(isAvailable);
                }
            }
        });
        return true;
    }

    /**
     * Loads the stored state or triggers a background sync; does nothing on the main thread.
     */
    public void refreshOnBackground() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }

        try {
            // Isolated processes load stored state here; others ask the listener to sync, subject
            // to the hourly limit.
            if (isIsolated) {
                loadFromPrefs();
            } else {
                syncConfigInBackground();
            }
        } catch (Throwable ignored) {
            // silently ignore
        }
    }

    /**
     * Takes the URLs from the registered config's locator and falls back to an empty array, so the
     * result is never null.
     */
    public String[] getUrls() {
        String[] urls = null;
        if (ConfigRegistry.getInstance().getConfig(configId).getLocator() != null) {
            urls = ConfigRegistry.getInstance().getConfig(configId).getLocator().getUrls();
        }
        if (urls == null || urls.length <= 0) {
            urls = new String[]{
            };
        }
        return urls;
    }

    public void refresh() {
        refreshIfDue(false);
    }

    /**
     * Despite the parameter name, this only sets the flag that lets onNetworkChanged act.
     */
    public static void setEnabled(boolean debug) {
        ReportScheduler.sDebug = debug;
    }

    /**
     * Loads stored state first, so lastRequestTime reflects the persisted fetch time. It then sets
     * requesting so maybeRefresh ignores further calls until handleMessage clears it. Only
     * exceptions thrown before the request is enqueued reach the catch; asynchronous outcomes
     * report through 101 or 102.
     */
    public void finishRefresh(boolean isAvailable) {
        Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        loadFromPrefs();

        requesting = true;
        if (!isAvailable) {
            handler.sendEmptyMessage(102);
            return;
        }

        try {
            tryRequestFirst();
        } catch (Exception ignored) {
            inFlight.set(false);
        }
    }

    public static void setExecutor(ThreadPoolExecutor executor2) {
        executor = executor2;
    }

    /**
     * 1 * 60 * 60 * 1000 = 3,600,000 ms. The timestamp is updated before the listener runs, so a
     * listener that throws still uses up the hour.
     */
    public synchronized void syncConfigInBackground() {
        // At most once per hour
        if (System.currentTimeMillis() - lastRequestTime > 1 * 60 * 60 * 1000L) {
            lastRequestTime = System.currentTimeMillis();
            try {
                if (ConfigRegistry.getInstance().getConfig(configId).getListener() != null) {
                    ConfigRegistry.getInstance().getConfig(configId).getListener().refreshConfig();
                }
            } catch (Exception ignored) {
                // silently ignore
            }
        }
    }

    /**
     * In an isolated process this goes through maybeRefresh's interval checks. Otherwise it only
     * schedules a listener sync while lastRequestTime is still 0; once any sync has stamped it,
     * calls on this path do nothing.
     */
    public synchronized void refreshIfDue(boolean forceRefresh2) {
        if (isIsolated) {
            maybeRefresh(forceRefresh2);
        } else {
            if (lastRequestTime <= 0) {
                try {
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            ReportScheduler.this.syncConfigInBackground();
                        }
                    });
                } catch (Throwable ignored) {

                }
            }
        }
    }




    /**
     * Send an empty message to the handler to notify a specific event.
     */
    private void sendMessage(int what) {
        RewardLogger handler2 = handler;
        if (handler2 != null) {
            handler2.sendEmptyMessage(what);
        }
    }


    /**
     * Runs at most once per instance. A stored time later than the clock is clamped to now: a
     * value one hour ahead would otherwise hold back a 12-hour interval for 13 hours instead of
     * 12.
     */
    public synchronized void loadFromPrefs() {
        if (loaded) {
            return;
        }
        // Set before loading, so the listener's cached-config load runs at most once even if it
        // throws.
        loaded = true;

        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);
        long lastRefresh = sp.getLong(StringDecoder.decodeString(""), 0);
        long now = System.currentTimeMillis();
        this.lastRequestTime = (lastRefresh > now) ? now : lastRefresh;

        try {

            if (ConfigRegistry.getInstance().getConfig(configId).getListener() != null) {
                ConfigRegistry.getInstance().getConfig(configId).getListener().loadCachedConfig();
            }
        } catch (Exception ignored) {
            // silently ignore
        }
    }

    /**
     * Does nothing unless setEnabled(true) was called. Isolated processes use the forced 6-minute
     * interval; others go through the unforced refresh.
     */
    public static void onNetworkChanged(Context ctx, int configId) {
        if (!sDebug) {
            return;
        }
        ReportScheduler consumer = ConfigRegistry.getInstance().getConfig(configId, ctx);
        if (consumer != null) {
            if (SystemUtils.isIsolatedProcess(ctx)) {
                consumer.refreshIfDue(true);
            } else {
                consumer.refresh();
            }
        }
    }

    /**
     * 101: a request succeeded; 102: all requests failed or the network was unavailable.
     */
    @Override
    public void handleMessage(Message msg) {
        // Both codes clear requesting and inFlight, allowing the next fetch; only 101 records the
        // success time. Any other code is ignored.
        int i = msg.what;
        if (i == 101) {
            requesting = false;
            lastRequestTime = System.currentTimeMillis();
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            if (firstRun) {
                refresh();
            }
            inFlight.set(false);
        } else if (i == 102) {
            requesting = false;
            if (firstRun) {
                refresh();
            }
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            inFlight.set(false);
        }
    }

    /**
     * Accepts a String, whose status field is checked here, or a JSONObject, whose status the
     * caller has already checked. getJSONObject throws if the nested object is absent, leaving the
     * outcome to the caller. On success the current time is written to SharedPreferences under the
     * instance lock, and the nested object goes to the listener's updateConfig.
     */
    private boolean parseResponse(Object response) throws Exception {
        JSONObject root = null;
        if (response instanceof String) {
            String responseStr = (String) response;
            if (TextUtils.isEmpty(responseStr)) {
                return false;
            }
            root = new JSONObject(responseStr);
            String code = root.getString(StringDecoder.decodeString(""));
            if (!StringDecoder.decodeString("").equals(code)) {
                return false;
            }
        } else if (response instanceof JSONObject) {
            root = (JSONObject) response;
        }

        if (root == null) {
            return false;
        }

        JSONObject configObj = root.getJSONObject(StringDecoder.decodeString(""));
        synchronized (this) {
            SharedPreferences sp = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
            SharedPreferences.Editor editor = sp.edit();
            long savedTime = System.currentTimeMillis();
            editor.putLong(StringDecoder.decodeString(""), savedTime);
            editor.apply();
        }
        if (ConfigRegistry.getInstance().getConfig(configId).getListener() != null) {
            ConfigRegistry.getInstance().getConfig(configId).getListener().updateConfig(configObj);
        }
        return true;
    }

    /**
     * Requests the URL at the given index; on failure the next URL is tried,
     * and event 102 is sent once all URLs are exhausted.
     */
    private void requestUrlByIndex(final int index) {
        // Each failure advances by one index through the callbacks, so with two URLs a run goes 0
        // fails, 1 fails, then index 2 is past the end and 102 is sent. An empty entry or an
        // unbuildable URL ends the chain with 102 immediately, without trying later URLs.
        String[] urls = getUrls();
        if (urls == null || urls.length <= index) {
            sendMessage(102);
            return;
        }
        String env = urls[index];
        if (TextUtils.isEmpty(env)) {
            sendMessage(102);
            return;
        }
        try {
            String url = buildUrl(env);
            if (TextUtils.isEmpty(url)) {
                sendMessage(102);
                return;
            }
            GetRequest call = getHttpClient().createConnectionFactory();
            call.setUrl(url);
            addRequestParams(call);

            call.enqueue(new DownloadListener2() {
                @Override
                public void onResponse(BaseDownloader call, DownloadResponse response) {
                    // Only a successful response is examined; a body that is not valid JSON moves
                    // on to the next URL.
                    if (response != null && response.isSuccessful()) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.getBody());
                        } catch (Exception ignored) {

                        }
                        if (jsonObject == null) {
                            requestUrlByIndex(index + 1);
                            return;
                        }
                        String status = null;
                        try {
                            status = jsonObject.getString(StringDecoder.decodeString(""));
                        } catch (Exception ignored) {

                        }
                        // A missing status leaves status null, which fails this comparison, so the
                        // next URL is tried.
                        if (!StringDecoder.decodeString("").equals(status)) {
                            requestUrlByIndex(index + 1);
                            return;
                        }
                        try {
                            // A true result reports success with 101; false moves on to the next
                            // URL.
                            if (parseResponse(jsonObject)) {
                                sendMessage(101);
                            } else {
                                requestUrlByIndex(index + 1);
                            }
                        } catch (Exception ignored) {

                        }
                    } else {
                        requestUrlByIndex(index + 1);
                    }
                }

                @Override
                public void onFailure(BaseDownloader call, IOException e) {
                    requestUrlByIndex(index + 1);
                }
            });
        } catch (Throwable e) {
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e);
        }
    }

    /**
     * Returns null for empty input, which requestUrlByIndex treats as a failure; otherwise it
     * builds the URL with MessageFormatter around env.
     */
    private String buildUrl(String env) {
        if (TextUtils.isEmpty(env)) {
            return null;
        }
        return MessageFormatter.format("", new StringBuilder(), env, "");
    }

    /**
     * Adds location, ABI and app/device query parameters to the request.
     */
    private void addRequestParams(GetRequest call) {
        if (call == null) {
            return;
        }

        // Coordinate info
        Address location = null;
        if (ConfigRegistry.getInstance().getConfig(configId).getLocator() != null) {
            location = ConfigRegistry.getInstance().getConfig(configId).getLocator().getLastAddress(context);
        }
        // Coordinates are sent only when both latitude and longitude are present; locality is
        // URI-encoded and skipped when empty.
        if (location != null && location.hasLatitude() && location.hasLongitude()) {
            call.addQueryParam(StringDecoder.decodeString(""), "" + location.getLatitude());
            call.addQueryParam(StringDecoder.decodeString(""), "" + location.getLongitude());
            String locality = location.getLocality();
            if (!TextUtils.isEmpty(locality)) {
                call.addQueryParam(StringDecoder.decodeString(""), Uri.encode(locality));
            }
        }

        if (forceRefresh) {
            call.addQueryParam(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }

        try {
            // The first supported ABI entry; catching Throwable means a missing field or an empty
            // array only drops this parameter.
            String abi = Build.SUPPORTED_ABIS[0];
            call.addQueryParam(StringDecoder.decodeString(""), abi);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // App and device parameters are added only when a locator is registered; the version code
        // and OS version are turned into strings by concatenation.
        if (ConfigRegistry.getInstance().getConfig(configId).getLocator() != null) {
            call.addQueryParam(StringDecoder.decodeString(""), "" + ConfigRegistry.getInstance().getConfig(configId).getLocator().getVersionCode());

            call.addQueryParam(StringDecoder.decodeString(""), ConfigRegistry.getInstance().getConfig(configId).getLocator().getAppName());

            call.addQueryParam(StringDecoder.decodeString(""), ConfigRegistry.getInstance().getConfig(configId).getLocator().getPackageName());

            call.addQueryParam(StringDecoder.decodeString(""), "" + ConfigRegistry.getInstance().getConfig(configId).getLocator().getOsVersion());

            call.addQueryParam(StringDecoder.decodeString(""), ConfigRegistry.getInstance().getConfig(configId).getLocator().getDeviceId());
        }

    }

}
