/*
 * Initializes the SDK's shared state from a caller's context and option map. init stores the
 * application context here and in AppInfo2, runs component setup, and schedules device-info setup
 * 300 ms later. If a map is given, it then copies the id and key into AppInfo2, builds its config,
 * seeds AppConstants from shared preferences and starts StorageChecker. applySettings repeats that
 * tail from the stored fields, so it needs a context from an earlier init, while saveSettings only
 * pushes id, key and config.
 */
package com.anythink.expressad.foundation.sdk;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.config.AppConstants;
import com.anythink.expressad.foundation.config.component.ComponentInitializer;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.StorageChecker;
import com.anythink.expressad.out.SdkConfig;

import java.util.Map;

public class SdkInitializer {
    private static volatile SdkInitializer instance = null;
    private Context context;
    private String appId;
    private String appKey;
    /**
     * Set true only at the end of init's map path; a null context or a null map leaves it false.
     */
    private boolean initialized = false;
    private String userId;
    private static final String tag = StringDecoder.decodeString("");
    private int sequence;


    public final int stage1;


    public final int stage2 = 2;


    public final int stage3 = 3;


    public final int stage4 = 4;


    public final int stage5 = 5;


    public final int stage6 = 6;

    private SdkInitializer() {
        // Defaults kept when the map lacks the matching key.
        this.appId = "";
        this.appKey = "";
        this.stage1 = 1;
    }

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    private static void reset() {
    }

    private void applySettings() {
        AppInfo2.getInstance().setAppId(this.appId);
        AppInfo2.getInstance().setAppKey(this.appKey);
        AppInfo2.getInstance().initConfig();
        // Dereferences this.context, so calling this before init has stored a context throws
        // NullPointerException.
        loadSharedSettings(this.context.getApplicationContext());
        StorageChecker.init(this.context);
        this.initialized = true;
    }

    private void saveSettings() {
        AppInfo2.getInstance().setAppId(this.appId);
        AppInfo2.getInstance().setAppKey(this.appKey);
        AppInfo2.getInstance().initConfig();
    }

    public final void init(Map map, Context context2) {
        // A null context returns before any state changes, including the context field.
        if (context2 == null) {
            return;
        }
        Context applicationContext = context2.getApplicationContext();
        this.context = applicationContext;
        AppInfo2.getInstance().setContext(this.context);
        try {
            // Component setup failures are swallowed so the rest of init still runs.
            ComponentInitializer.init(this.context);
        } catch (Exception unused) {
        }
        // Runs with the context passed in, not the application context
        SdkManager.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The runnable keeps context2 reachable until it runs 300 ms later.
                DeviceInfo2.initialize(context2);
            }
        }, 300L);
        // With a null map the context is set, but id, key, config, preferences and storage setup
        // are skipped.
        if (map == null) {
            return;
        }
        // Each value is replaced only when its key is present. A key mapped to null stores null,
        // which AppInfo2's getters report as empty. A non-String value throws ClassCastException
        // out of init.
        if (map.containsKey(StringDecoder.decodeString(""))) {
            this.appId = (String) map.get(StringDecoder.decodeString(""));
        }
        if (map.containsKey(StringDecoder.decodeString(""))) {
            this.appKey = (String) map.get(StringDecoder.decodeString(""));
        }
        AppInfo2.getInstance().setAppId(this.appId);
        AppInfo2.getInstance().setAppKey(this.appKey);
        AppInfo2.getInstance().initConfig();
        loadSharedSettings(this.context.getApplicationContext());
        StorageChecker.init(this.context);
        this.initialized = true;
    }

    // Stored values are copied only while both constants are still empty
    private static void loadSharedSettings(Context ctx) {
        try {
            String str = "";
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(StringDecoder.decodeString(""), 0);
            String string = "";
            if (sharedPreferences != null) {
                // str serves as the default for both reads before it takes the second stored
                // value, so a missing key yields the same literal default.
                string = sharedPreferences.getString(
                        StringDecoder.decodeString(""), str);
                str = sharedPreferences.getString(
                        StringDecoder.decodeString(""), str);
            }

            if (TextUtils.isEmpty(AppConstants.configValueOne)
                    && TextUtils.isEmpty(AppConstants.configValueTwo)) {
                AppConstants.configValueOne = string;
                AppConstants.configValueTwo = str;
            }
        } catch (Throwable th) {

            // Any failure, including a null ctx, is dropped: the message is read and discarded,
            // and the constants keep their previous values.
            th.getMessage();
        }
    }

    private static String getVersion() {
        return SdkConfig.VERSION;
    }
}
