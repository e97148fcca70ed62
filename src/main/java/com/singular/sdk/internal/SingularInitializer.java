/*
 * Builds the process-wide config state and event cache. initialize installs a new instance holding
 * the cached or default RetryScheduler and starts the remote config load. It then creates an
 * EventCache over a PairStore, restores pending API calls from stored key/value rows, and
 * registers a SessionCallbacks listener under a unique key so that later config results reach it.
 * Before registering, it checks the configReady and loading flags and calls the matching method on
 * the new listener. The cache is published as EventCache.instance and started last.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.Cursor;

import app.session.AppUtils;
import app.session.PairStore;
import app.session.RetryScheduler;
import app.session.TagLogger;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class SingularInitializer {
    public static SingularInitializer instance;
    public ConfigLoader localLoader;
    public ConfigLoader remoteLoader;
    /**
     * Maps each registration key to an InitListener; ConfigUpdateListener walks it on every config
     * result.
     */
    public HashMap requests = new HashMap();
    public boolean loading = false;
    public boolean configReady = false;
    /**
     * Set by ConfigUpdateListener: true when a new successful config does not equal the previous
     * one.
     */
    public boolean configChanged = false;
    public RetryScheduler config;

    public SingularInitializer(ConfigLoader local, ConfigLoader remote) {
        this.localLoader = local;
        this.remoteLoader = remote;
    }

    public static void initialize(ConfigLoader local, ConfigLoader remote, RetryScheduler cached, InitMarker init) {
        SingularInitializer init2 = new SingularInitializer(local, remote);
        if (cached == null) {
            init2.config = new RetryScheduler();
        } else {
            init2.config = cached;
        }
        instance = init2;
        init2.remoteLoader.load(new ConfigUpdateListener(init2));
        // init must be a SessionPair; any other InitMarker implementation makes this cast throw
        // ClassCastException.
        SessionPair pair = (SessionPair) init;
        Context context = pair.first.context;
        PairStore pairStore = new PairStore(pair.second.context);
        ParamsBinding binding = new ParamsBinding(pair);
        ApiResponseHandler handler = new ApiResponseHandler(pair);
        TagLogger cacheLog = EventCache.logger;
        cacheLog.debug(StringDecoder.decodeString("") + PairStore.class.getName());
        EventCache cache = new EventCache(context, pairStore, binding, handler);
        cacheLog.debug(StringDecoder.decodeString(""));
        PairStore store = (PairStore) cache.store;
        Objects.requireNonNull(store);
        TagLogger storeLog = PairStore.logger;
        storeLog.debug(StringDecoder.decodeString(""));
        PairStore.Helper helper = store.helper;
        Objects.requireNonNull(helper);
        storeLog.debug(StringDecoder.decodeString(""));
        // Read the persisted key/value rows back from the database
        HashSet entries = new HashSet();
        Cursor cursor = null;
        try {
            cursor = helper.database.rawQuery(StringDecoder.decodeString(""), null);
            // An empty result skips the loop, because moveToFirst on an empty cursor has no row to
            // read.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    String key = cursor.getString(cursor.getColumnIndex(PairStore.Helper.COLUMN_KEY));
                    String value = cursor.getString(cursor.getColumnIndex(PairStore.Helper.COLUMN_VALUE));
                    // Rows are collected in a HashSet of entries, so identical key/value pairs
                    // collapse into one.
                    entries.add(new AbstractMap.SimpleEntry<>(key, value));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            TagLogger errorLog = PairStore.logger;
            errorLog.warn(StringDecoder.decodeString("") + e.getMessage());
            errorLog.warn(AppUtils.stackTraceToString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        TagLogger restoreLog = PairStore.logger;
        restoreLog.debug(StringDecoder.decodeString("") + entries.size() + StringDecoder.decodeString(""));
        restoreLog.debug(StringDecoder.decodeString("") + entries.size() + StringDecoder.decodeString(""));
        for (Map.Entry entry : (HashSet<Map.Entry>) entries) {
            try {
                // Each row is rebuilt with BaseApi.XRJkd. A row that throws is logged and skipped,
                // so one bad row does not stop the rest, and a repeated key overwrites the earlier
                // entry.
                cache.pendingApis.put(entry.getKey(), BaseApi.XRJkd((String) entry.getValue()));
            } catch (Throwable e) {
                EventCache.logger.warn(AppUtils.stackTraceToString(e));
            }
        }
        EventCache.logger.debug(StringDecoder.decodeString("") + cache.pendingApis.size() + StringDecoder.decodeString(""));
        SingularInitializer init3 = instance;
        SessionCallbacks cb = new SessionCallbacks(cache);
        if (init3.configReady) {
            cb.onConfigStale();
        }
        if (init3.loading) {
            cb.onConfigFailed();
        }
        // Joining a random UUID with the current time in milliseconds makes a key collision
        // between registrations unlikely.
        String key = UUID.randomUUID().toString() + StringDecoder.decodeString("") + System.currentTimeMillis();
        init3.requests.put(key, cb);
        cache.sessionKey = key;
        EventCache.instance = cache;
        // start runs only after the listener is registered and the cache is published as
        // EventCache.instance.
        cache.start();
    }

    public interface InitListener {
        void onConfigStale();

        void onConfigFailed();
    }

    public interface InitMarker {
    }
}
