/*
 * Supplies the network component's configuration: fixed app identity values, version code 5203,
 * the device id, a host list chosen by region, and key-value storage. Storage goes through
 * multi-process shared preferences under the file named by spFileName. putAll writes to the same
 * file that getString reads, so stored values can be read back by key.
 */
package com.bytedance.sdk.openadsdk.display;

import app.measurement.StringDecoder;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.config.NetworkConfig;
import com.bytedance.sdk.openadsdk.core.AdSdkUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSharedPrefs;

import java.util.Map;

public class SdkInfoProvider implements NetworkConfig {
    private Context context;
    /**
     * This field is public and mutable; getString and putAll use whatever name it holds when they
     * are called.
     */
    public String spFileName = StringDecoder.decodeString("");

    public SdkInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getAppId() {
        return Integer.parseInt(StringDecoder.decodeString(""));
    }

    @Override
    public String getAppName() {
        return StringDecoder.decodeString("");
    }

    @Override
    public String getChannel() {
        return StringDecoder.decodeString("");
    }

    @Override
    public int getVersionCode() {
        return 5203;
    }

    @Override
    public String getDeviceId() {
        return AdSdkUtils.getDeviceId(this.context);
    }

    @Override
    public String[] getHosts() {
        // Returned whenever neither the configured region nor the device time zone picks one of
        // the alternate lists.
        String[] defaultHosts = {
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")};
        // A configured region takes precedence over the device time zone
        String region = AppContext.getSettings().getRegion();
        // A non-empty configured region decides alone: matching either of two region codes selects
        // the first alternate list, and any other region selects the defaults. The device time
        // zone is consulted only when no region is set.
        if (!TextUtils.isEmpty(region)) {
            if (!StringDecoder.decodeString("").equals(region) && !StringDecoder.decodeString("").equals(region)) {
                return defaultHosts;
            }
            return new String[]{
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")};
        }
        int timeZoneType = DeviceInfo.getTimeZoneType();
        // Time zone types 1 and 2 select the second alternate list; every other type falls back to
        // the defaults.
        if (timeZoneType != 2 && timeZoneType != 1) {
            return defaultHosts;
        }
        return new String[]{
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")};
    }

    @Override
    public Address getAddress(Context context) {
        // No location is supplied; callers always receive null.
        return null;
    }

    @Override
    public String getString(Context context, String key, String defaultValue) {
        // The context argument is ignored; the lookup always uses the configured file name.
        return MultiProcessSharedPrefs.getString(this.spFileName, key, defaultValue);
    }

    @Override
    public void putAll(Context context, Map<String, ?> map) {
        // A null map is a no-op. Values of any type not listed below, for example Double, are
        // skipped.
        if (map != null) {
            // An exception stops the loop, but entries written before it stay stored.
            try {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        MultiProcessSharedPrefs.put(this.spFileName, entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        MultiProcessSharedPrefs.put(this.spFileName, entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        MultiProcessSharedPrefs.put(this.spFileName, entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        MultiProcessSharedPrefs.put(this.spFileName, entry.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        MultiProcessSharedPrefs.put(this.spFileName, entry.getKey(), (String) value);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
