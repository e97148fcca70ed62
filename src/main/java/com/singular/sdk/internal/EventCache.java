/*
 * Collects events in memory and in a persistent pair store, merges events that share a payload
 * key, and hands them to EventFlushTask for sending. recordEvent builds the key from the session
 * count plus three required fields. A repeated key adds the new values into the pending event and
 * raises its count, while a new key gets a fresh entry numbered by a persistent counter. cacheLock
 * guards the pending map and the session count against the flush task. Failures are logged and
 * posted to the upload thread by reportError.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.session.AppUtils;
import app.session.ErrorReportTask;
import app.session.PairStore;
import app.session.Store;
import app.session.TagLogger;
import app.session.UploadThread;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventCache
{
    public static EventCache instance = null;
    /**
     * JSON key under which the session count is placed in each payload key. recordEvent removes it
     * again from the body it stores for a new event.
     */
    public static final String counterKey = StringDecoder.decode("");
    public static final TagLogger logger = new TagLogger(EventCache.class.getSimpleName());
    /**
     * Fair single-permit semaphores. cacheLock guards pendingEvents and sessionCount between
     * recordEvent and EventFlushTask, and flushLock lets only one flush run at a time.
     */
    public Semaphore cacheLock = new Semaphore(1, true);
    public Semaphore flushLock = new Semaphore(1, true);
    public Store storage = null;
    public Context context = null;
    public boolean enabled = false;
    public boolean optedOut = false;
    public String sessionKey = null;
    /**
     * Fields copied from the event info into the payload key. If any one is missing, getString
     * throws JSONException out of buildPayload.
     */
    public String[] requiredKeys = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Starts from the stored counter. Each flush raises it by one, so events recorded after a
     * flush form different keys from those recorded before it.
     */
    public long sessionCount;
    public interface SessionListener { }
    public interface CacheListener { }
    public SessionListener callbacks = null;
    public CacheListener handler = null;

    /**
     * Maps a payload key string to its pending BaseApi. The same keys are mirrored in the
     * PairStore so pending events persist.
     */
    public ConcurrentHashMap pendingEvents = new ConcurrentHashMap<>();

    /**
     * store must be a PairStore, because its context is read to load the session counter. enabled
     * and optedOut always start as false.
     */
    public EventCache(Context context, Store store, SessionListener callbacks, CacheListener handler) {
        this.storage = store;
        this.callbacks = callbacks;
        this.handler = handler;
        this.sessionCount = AppUtils.getStoredCounter(((PairStore) store).context);
        Objects.requireNonNull(SingularInitializer.instance.config.sdkConfig);
        this.enabled = false;
        Objects.requireNonNull(SingularInitializer.instance.config.sdkConfig);
        this.optedOut = false;
        this.context = context;
    }

    /**
     * While enabled is false, events stay pending and are not sent.
     */
    public final void flush() {
        if (!this.enabled) {
            return;
        }
        try {
            Executors.newSingleThreadExecutor().execute(new EventFlushTask(this));
        } catch (Throwable ex) {
            logger.error(AppUtils.stackTraceToString(ex));
            this.reportError(ex);
        }
    }

    /**
     * Clears anything already queued on the upload handler before posting, so only the latest
     * error report waits there. RuntimeExceptions thrown here are swallowed, so reporting an error
     * does not raise a new one to the caller.
     */
    public final void reportError(Throwable ex) {
        try {
            UploadThread uploadThread = UploadThread.getInstance(this.context, Boolean.FALSE);
            Handler uploadHandler = uploadThread.handler;
            if (uploadHandler != null) {
                ErrorReportTask task = new ErrorReportTask(uploadThread, ex);
                uploadHandler.removeCallbacksAndMessages(null);
                uploadThread.handler.post(task);
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Builds the string that decides merging: the current sessionCount plus the three required
     * fields from the api's info JSON. For example, two events with equal fields recorded in the
     * same session give the same key, but after a flush raises sessionCount from 4 to 5 their keys
     * differ.
     */
    public final String buildPayload(BaseApi api) throws JSONException {
        logger.debug(StringDecoder.decode("") + api.getKey());
        JSONObject apiInfo = new JSONObject(api.get(StringDecoder.decode("")));
        JSONObject newPayload = new JSONObject();
        newPayload.put(counterKey, this.sessionCount);
        for (String component: this.requiredKeys) {
            String value = apiInfo.getString(component);
            try {
                newPayload.put(component, value);
            } catch (JSONException ex) {
                logger.error(AppUtils.stackTraceToString(ex));
            }
        }
        logger.debug(StringDecoder.decode("") + newPayload.toString());
        return newPayload.toString();
    }

    public static void recordEvent(EventCache cache, BaseApi api) throws JSONException {
        // Synchronizing on the cache serializes concurrent recordEvent calls. cacheLock also keeps
        // EventFlushTask out while the map is changed.
        synchronized (cache) {
            try {
                cache.cacheLock.acquire();
            } catch (InterruptedException ex) {
                logger.error(AppUtils.stackTraceToString(ex));
            }
            long eventTimestamp = System.currentTimeMillis();
            try {
                String payload = cache.buildPayload(api);
                logger.debug(StringDecoder.decode("") + api.getKey());
                logger.debug(StringDecoder.decode("") + payload);
                JSONObject newInfo = new JSONObject(api.get(StringDecoder.decode("")));
                if (cache.pendingEvents.containsKey(payload)) {
                    // Merge into the already pending event with the same payload
                    BaseApi oldApi = (BaseApi) cache.pendingEvents.get(payload);
                    JSONObject oldInfo = new JSONObject(oldApi.get(StringDecoder.decode("")));
                    // Worked case: a pending entry with newPrice source 2.0, total 3.0 and count
                    // 1, merged with an event of 1.5 and 1.5, becomes 3.5, 4.5 and count 2, and
                    // its timestamp field becomes now.
                    double newPrice = oldInfo.getDouble(StringDecoder.decode(""))
                        + newInfo.getDouble(StringDecoder.decode(""));
                    double newTotal = oldInfo.getDouble(StringDecoder.decode(""))
                        + newInfo.getDouble(StringDecoder.decode(""));
                    int newCount = oldInfo.getInt(StringDecoder.decode("")) + 1;
                    oldInfo.put(StringDecoder.decode(""), newPrice);
                    oldInfo.put(StringDecoder.decode(""), newTotal);
                    oldInfo.put(StringDecoder.decode(""), newCount);
                    oldInfo.put(StringDecoder.decode(""), eventTimestamp);
                    oldApi.put(StringDecoder.decode(""), oldInfo.toString());
                    logger.debug(StringDecoder.decode("") + oldApi.getKey());
                    // The store update happens after cacheLock is released, so a flush is not held
                    // up by disk writes; the map already holds the merged entry.
                    cache.cacheLock.release();
                    ((PairStore) cache.storage).updatePair(payload, oldApi.getKey());
                } else {
                    // A new entry stores the payload without the session counter, sets the count
                    // to 1, and writes the current time under two keys.
                    JSONObject newPayload = new JSONObject(payload);
                    newPayload.remove(counterKey);
                    double newPrice = newInfo.getDouble(StringDecoder.decode(""));
                    double newTotal = newInfo.getDouble(StringDecoder.decode(""));
                    newPayload.put(StringDecoder.decode(""), newPrice);
                    newPayload.put(StringDecoder.decode(""), newTotal);
                    newPayload.put(StringDecoder.decode(""), 1);
                    newPayload.put(StringDecoder.decode(""), newInfo.getBoolean(StringDecoder.decode("")));
                    newPayload.put(StringDecoder.decode(""), newInfo.getBoolean(StringDecoder.decode("")));
                    newPayload.put(StringDecoder.decode(""), eventTimestamp);
                    newPayload.put(StringDecoder.decode(""), eventTimestamp);
                    api.put(StringDecoder.decode(""), newPayload.toString());
                    String counterKey = StringDecoder.decode("");
                    String counterPrefix = StringDecoder.decode("");
                    SharedPreferences prefs = cache.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                    // The persistent counter reads -1 when absent, so the first entry gets 0; a
                    // stored 7 gives 8. commit writes synchronously, so the number is saved before
                    // it is used.
                    long counter = prefs.getLong(StringDecoder.decode(""), -1) + 1;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong(StringDecoder.decode(""), counter);
                    editor.commit();
                    api.put(counterKey, counterPrefix + String.valueOf(counter));
                    // When opted out, the event gets an extra field before it is cached and
                    // stored.
                    if (cache.optedOut) {
                        api.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    cache.pendingEvents.put(payload, api);
                    cache.cacheLock.release();
                    ((PairStore) cache.storage).insertPair(payload, api.getKey());
                    logger.debug(StringDecoder.decode("") + api.getKey());
                }
            } catch (Throwable ex) {
                cache.cacheLock.release();
                logger.error(AppUtils.stackTraceToString(ex));
                cache.reportError(ex);
                throw ex;
            }
        }
    }
}
