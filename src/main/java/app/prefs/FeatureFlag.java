/*
 * Decides whether a named feature is on. A value saved in per-feature shared preferences is used
 * first, then a manifest meta-data boolean, and otherwise true.
 */
package app.prefs;

import app.measurement.StringDecoder;

import compat.ContextHelper;

import config.Config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class FeatureFlag {

    public static final String KEY;
    public final Config fConfig;

    public boolean enabled;

    public final Context context;

    static {
        StringDecoder.decodeString("");
        KEY = StringDecoder.decodeString("");
    }

    public FeatureFlag(Context context, String featureName,Config config) {
        Context deviceContext;
        // On API 24 and later the preferences come from the context returned by getStorageContext,
        // and older versions use the given context.
        if (Build.VERSION.SDK_INT >= 24) {
            deviceContext = ContextHelper.Api24Impl.getStorageContext(context);
        } else {
            deviceContext = context;
        }
        this.context = deviceContext;
        // The file name is a decoded prefix plus featureName, so each feature keeps its own file.
        SharedPreferences preferences = deviceContext.getSharedPreferences(StringDecoder.decodeString("") + featureName, Context.MODE_PRIVATE);
        fConfig = config;
        // A saved value always wins; the default of true in getBoolean is never used because
        // contains was checked first.
        if (preferences.contains(KEY)) {
            enabled = preferences.getBoolean(KEY, true);
        }
        else {
            enabled = readFromMetaData();
        }
    }


    /**
     * Falls back to true when there is no package manager, no info, no meta-data, no key, or the
     * package is not found. For example, meta-data holding KEY as false gives false.
     */
    private boolean readFromMetaData() {
        boolean value = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return true;
            }
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                return true;
            }
            if (info.metaData != null && info.metaData.containsKey(KEY)) {
                value = info.metaData.getBoolean(KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = true;
        }
        return value;
    }
}
