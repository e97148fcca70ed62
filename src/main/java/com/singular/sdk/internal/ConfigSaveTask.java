/*
 * Writes one RetryScheduler configuration into shared preferences as a JSON string, then reports
 * success or failure to the optional callback.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import android.content.SharedPreferences;

import json.JsonSerializer;

import app.session.AppUtils;
import app.session.RetryScheduler;

import java.util.Objects;

import org.json.JSONObject;

public final class ConfigSaveTask implements Runnable {
    public final ConfigLoader.ConfigCallback callback;
    public final RetryScheduler config;
    public final PrefsConfigStore store;

    public ConfigSaveTask(PrefsConfigStore prefsConfigStore, RetryScheduler config) {
        this.store = prefsConfigStore;
        this.config = config;
        this.callback = null;
    }

    @Override
    public void run() {
        try {
            SharedPreferences.Editor editor = this.store.context.getSharedPreferences(StringDecoder.decodeString(""), 0).edit();
            String key = StringDecoder.decodeString("");
            RetryScheduler toSave = this.config;
            // A null config throws here and ends in the outer catch, which logs the stack trace
            // instead of writing anything.
            Objects.requireNonNull(toSave);
            JsonSerializer serializer = new JsonSerializer();
            JSONObject json;
            try {
                json = new JSONObject(serializer.toJson(toSave));
            } catch (Throwable t) {
                RetryScheduler.logger.warn(AppUtils.stackTraceToString(t));
                json = new JSONObject();
            }
            editor.putString(key, json.toString());
            // commit writes synchronously, which blocks only the worker thread running this task.
            editor.commit();
            if (this.callback != null) {
                this.callback.onSuccess(this.config);
            }
        } catch (Throwable t) {
            PrefsConfigStore.LOG.warn(AppUtils.stackTraceToString(t));
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }
    }
}
