/*
 * Loads a value once at construction and keeps it: fresh from DeviceInfo.getVersionCodeOf and
 * written to preferences when the given timestamp is stale, otherwise read back from those
 * preferences.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.content.Context;

public final class TimedValue {
    private String name;
    private String configKey;
    private String cachedValue;

    public TimedValue(Context context, long time, String configName, String configKey) {// 24hours
        this.name = configName;
        this.configKey = configKey;


        long duration = System.currentTimeMillis() - time;

        // Strictly greater: a time exactly 86,400,000 ms ago still reads the cache, while a time
        // of 0 always refreshes.
        if (duration > 86400000L) {
            cachedValue = com.anythink.core.common.adselect.DeviceInfo.getVersionCodeOf(context, this.configKey);
            com.anythink.core.common.adselect.PrefsUtil.putString(context, StringDecoder.decodeString(""), StringDecoder.decodeString("").concat(String.valueOf(configName)), cachedValue);
        } else {
            // Falls back to an empty string if nothing was stored for configName.
            cachedValue = com.anythink.core.common.adselect.PrefsUtil.getString(context, StringDecoder.decodeString(""), StringDecoder.decodeString("").concat(String.valueOf(configName)), "");
        }

    }

    private String getConfigKey() {
        return configKey;
    }

    public String getName() {
        return name;
    }

    public String getCachedValue() {
        return cachedValue;
    }
}
