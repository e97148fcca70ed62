/*
 * Runs one flush of the event cache. Holding flushLock and cacheLock, it increments the stored
 * session counter and copies it into cache.sessionCount, so events recorded from then on form new
 * keys. It then selects pending events whose key carries a lower session count, starts an
 * EventSendTask for each on its own thread, and waits up to 60 seconds for one semaphore permit
 * per event. The send tasks release these permits directly, or through EventRemoveTask.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;
import app.session.AppUtils;
import app.session.PairStore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class EventFlushTask implements Runnable
{
    public final EventCache cache;

    public EventFlushTask(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        try {
            try {
                // flushLock is taken first and held until the sends have been awaited, so a second
                // flush waits for the first. cacheLock is held only while the counter changes.
                this.cache.flushLock.acquire();
                this.cache.cacheLock.acquire();
            } catch (Throwable ex) {
                EventCache.logger.error(AppUtils.stackTraceToString(ex));
            }
            Context context = ((PairStore) this.cache.storage).context;
            // For example, a stored counter of 4 becomes 5, and pending events keyed with 4 or
            // less are selected below.
            long counter = AppUtils.getStoredCounter(context) + 1;
            try {
                SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(StringDecoder.decode(""), counter);
                editor.commit();
            } catch (Throwable ex) {
                AppUtils.log.error(AppUtils.stackTraceToString(ex));
            }
            // Set even if writing the preference failed, so the in-memory count can run ahead of
            // the stored one.
            this.cache.sessionCount = counter;
            this.cache.cacheLock.release();
            EventCache.logger.debug(StringDecoder.decode("") + this.cache.pendingEvents.size());
            // Shared single-thread executor on which successful sends queue their removals, so
            // removals run one at a time.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Snapshot of the current keys, so events added during the flush are not iterated
            // here.
            String[] keys = (String[]) this.cache.pendingEvents.keySet().toArray(new String[0]);
            // Only events recorded before the new session count are sent
            LinkedList list = new LinkedList();
            for (int index = 0; index < keys.length; index++) {
                if (new JSONObject(keys[index]).getLong(StringDecoder.decode("")) < this.cache.sessionCount) {
                    list.add(keys[index]);
                }
            }
            keys = (String[]) list.toArray(new String[0]);
            // Starts with zero permits. Each send releases one permit: directly on failure, or
            // through EventRemoveTask on success.
            Semaphore semaphore = new Semaphore(0, true);
            for (String key: keys) {
                BaseApi api = (BaseApi) this.cache.pendingEvents.get(key);
                EventCache.logger.debug(StringDecoder.decode("") + key + StringDecoder.decode("")
                                        + api.toString());
                try {
                    Executors.newSingleThreadExecutor().execute(new EventSendTask(this, api, key, executor, semaphore));
                } catch (Throwable ex) {
                    EventCache.logger.error(AppUtils.stackTraceToString(ex));
                    this.cache.reportError(ex);
                }
            }
            try {
                // Returns once all permits arrive or 60 seconds pass. The result is not checked,
                // so slow sends keep running after flushLock is released.
                semaphore.tryAcquire(keys.length, 60, TimeUnit.SECONDS);
            } catch (Throwable ex) {
                EventCache.logger.error(AppUtils.stackTraceToString(ex));
            } finally {
                this.cache.flushLock.release();
            }
        } catch (Throwable ex) {
            EventCache.logger.error(AppUtils.stackTraceToString(ex));
            this.cache.reportError(ex);
        } finally {
            this.cache.cacheLock.release();
        }
    }
}
