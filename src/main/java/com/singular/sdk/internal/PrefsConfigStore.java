/*
 * Config loader backed by shared preferences. load reads a stored JSON string and parses it into a
 * RetryScheduler, and save hands the config to a ConfigSaveTask; both run off the caller's thread.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import app.session.AppUtils;
import app.session.RetryScheduler;
import app.session.TagLogger;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class PrefsConfigStore extends ConfigLoader {

    public static final TagLogger LOG = new TagLogger(PrefsConfigStore.class.getSimpleName());
    public Context context;

    public PrefsConfigStore(Context context2) {
        this.context = context2;
    }

    @Override
    public final void load(final ConfigCallback callback) {
        // Each call creates a fresh single-thread executor, so separate loads and saves run on
        // different threads with no ordering between them.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    SharedPreferences prefs = PrefsConfigStore.this.context.getSharedPreferences(StringDecoder.decodeString(""), 0);
                    String stored = prefs.getString(StringDecoder.decodeString(""), null);
                    // A missing key is reported as failure, the same as a parse error, so the
                    // callback cannot tell a config that was never saved from one that could not
                    // be read.
                    if (stored == null) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }
                    RetryScheduler loaded = RetryScheduler.fromJson(new JSONObject(stored));
                    // When callback is null, the loaded config is discarded.
                    if (callback != null) {
                        callback.onSuccess(loaded);
                    }
                } catch (Throwable t) {
                    LOG.warn(AppUtils.stackTraceToString(t));
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    @Override
    public final void save(RetryScheduler config) {
        Executors.newSingleThreadExecutor().execute(new ConfigSaveTask(this, config));
    }
}
