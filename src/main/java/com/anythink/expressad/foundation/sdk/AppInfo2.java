/*
 * Holds process-wide app identity for the SDK: an id and key, a strong and a weak context
 * reference, and a JSON config object. SdkInitializer creates the lazy singleton's contents by
 * setting the id, key and context, and PreferenceCache reads getContext to open its preferences
 * file. Until those setters run, readers get null contexts and empty id or key values.
 */
package com.anythink.expressad.foundation.sdk;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo2 {
    public static final String EMPTY_STRING = "";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AppInfo2 instance = null;
    private String appId;
    private String appKey;
    private WeakReference<Activity> activityRef;
    private Context context;
    private WeakReference<Context> contextRef;
    private JSONObject config;
    private boolean loaded;

    private int status = 0;

    private boolean initialized = false;

    private AppInfo2() {
    }

    public static AppInfo2 getInstance() {
        if (instance == null) {
            synchronized (AppInfo2.class) {
                if (instance == null) {
                    instance = new AppInfo2();
                }
            }
        }
        return instance;
    }

    public final String getPackageName() {
        try {
            Context context = this.context;
            // Returns null before setContext has run, and also turns any exception thrown by
            // getPackageName into null.
            return context != null ? context.getPackageName() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void initConfig() {
        // Nothing in this class sets the flag, so initConfig only returns early if it is set by
        // other code.
        if (this.initialized) {
            return;
        }
        try {
            // A new object replaces the config on each call. It is stored before put runs, so a
            // JSONException still leaves an empty config in place. On success it holds one decoded
            // key mapped to 0.
            JSONObject jSONObject = new JSONObject();
            this.config = jSONObject;
            jSONObject.put(StringDecoder.decodeString(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getAppId() {
        String str = this.appId;
        // Collapses null and empty to EMPTY_STRING, so callers never receive null from this getter
        // or getAppKey.
        return (str == null || TextUtils.isEmpty(str)) ? EMPTY_STRING : this.appId;
    }

    public final String getAppKey() {
        String str = this.appKey;
        return (str == null || TextUtils.isEmpty(str)) ? EMPTY_STRING : this.appKey;
    }

    public final void setContext(Context context2) {
        this.context = context2;
    }

    public final void setAppId(String str) {
        this.appId = str;
    }

    private void setStatus(int i2) {
        this.status = i2;
    }

    private void setConfig(JSONObject jSONObject) {
        this.config = jSONObject;
    }

    public final void setAppKey(String str) {
        this.appKey = str;
    }

    public final void setContextRef(Context context2) {
        // Held weakly, so this holder does not keep the context alive. getRefContext returns null
        // if the context was never set or has been collected.
        this.contextRef = new WeakReference<>(context2);
    }

    public final Context getContext() {
        // Strong reference set by setContext; SdkInitializer stores the application context here.
        return this.context;
    }

    public final Context getRefContext() {
        Reference weakReference = this.contextRef;
        if (weakReference == null) {
            return null;
        }
        return (Context) weakReference.get();
    }

    public final int getStatus() {
        return this.status;
    }

    public final JSONObject getConfig() {
        return this.config;
    }
}
