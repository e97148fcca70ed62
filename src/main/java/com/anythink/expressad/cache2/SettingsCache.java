/*
 * Holds one lazily created instance that keeps a settings string in memory and mirrors it to a
 * file in the settings cache directory. A fetch asks ConfigLoader for the app key's config, unless
 * preferences already hold that same key. A non-empty result is kept in the field and written to
 * disk on a background task through WriteTask. The key is then saved in preferences so later calls
 * skip the load. The file reads back as a string, or as an empty string when it is missing or
 * unreadable.
 */
package com.anythink.expressad.cache2;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.foundation.util.FileUtil;
import com.anythink.expressad.foundation.common.request.listener.LoadCallback;
import com.anythink.expressad.settings.ConfigLoader;
import com.anythink.expressad.foundation.storage.prefs.PreferenceCache;

import java.io.File;

public class SettingsCache {
    private String value;

    private static volatile SettingsCache instance;

    /**
     * Preference key whose stored value is compared with the incoming app key to decide whether
     * loading can be skipped.
     */
    private static final String cacheKey = StringDecoder.decodeString("");

    private static final String sanitizedValue = StringDecoder.decodeString("").replaceAll(StringDecoder.decodeString(""), "").replaceAll(StringDecoder.decodeString(""), "");

    /**
     * Assigns the in-memory value on the given instance and returns the same string so a caller
     * can use it inline.
     */
    public static String storeValue(SettingsCache self, String value) {
        self.value = value;
        return value;
    }

    public static String getSanitizedValue() {
        return sanitizedValue;
    }

    /**
     * Gives an empty string rather than null when the file is missing, unreadable or reading
     * throws, so callers only need an emptiness check.
     */
    private static String readCacheFile() {
        String result = "";
        try {
            String path = ResourceDirManager.getPath(CacheLocation.SETTINGS);
            String fileName = StringDecoder.decodeString("");
            File file = new File(path, fileName);
            if (file.exists() && file.canRead()) {
                result = FileUtil.readFileToString(file);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static SettingsCache getInstance() {
        if (instance == null) {
            synchronized (SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns before the file is written, since the write runs later on the shared executor.
     */
    public static void saveAsync(SettingsCache self, String data) {
        TaskExecutor.getInstance().post(new WriteTask(self, data));
    }

    private void fetchConfig(Context context, String appKey) {
        if (context == null) {
            return;
        }

        // Skip loading when the stored key already matches
        String cachedKey = PreferenceCache.getInstance().getString(cacheKey);
        // Example: stored "abc" with appKey "abc" returns early; an empty stored value or "abd"
        // goes on to load.
        if (!TextUtils.isEmpty(cachedKey) && cachedKey.equals(appKey)) {
            return;
        }

        try {
            new ConfigLoader(context).load(appKey, null, new LoadCallback() {
                @Override
                public final void onSuccess(String config) {
                    // Empty or null config is ignored, so the held value and file are never
                    // blanked; the key is recorded only after success, so a failed load is retried
                    // on the next call.
                    if (!TextUtils.isEmpty(config)) {
                        SettingsCache.storeValue(SettingsCache.this, config);
                        SettingsCache.saveAsync(SettingsCache.this, config);
                        PreferenceCache.getInstance().putString(StringDecoder.decodeString(""), appKey);
                    }
                }

                // Failure leaves the held value, file and stored key unchanged.
                @Override
                public final void onFailed() {
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void persistAsync(String data) {
        TaskExecutor.getInstance().post(new WriteTask(this, data));
    }

    /**
     * Private so instances come only from getInstance.
     */
    private SettingsCache() {
    }
}
