/*
 * Saves and reads one string per app ID through the store from ConfigRegistry, under a key built
 * from that ID. Both methods swallow every exception.
 */
package com.bytedance.sdk.component.f.log;

import android.content.Context;

import app.ads.AdStringUtils;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.cache.ConfigRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventReporter {

    public static void report(Context appContext, int enable, String infoCode, int appId) {
        try {
            Map<String, Object> data = new LinkedHashMap<>();
            // When enable is not 1 the map stays empty, yet it is still passed to save.
            if (1 == enable) {
                data.put(buildKey(appId), infoCode);
            }
            ReportLogger.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + infoCode);
            if (ConfigRegistry.getInstance().getConfig(appId).getStore() != null) {
                ConfigRegistry.getInstance().getConfig(appId).getStore().save(appContext, data);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 获取信息
     */
    public static String fetch(Context appContext, int enable, int appId) {
        Object value = "";
        try {
            if (1 == enable) {
                if (ConfigRegistry.getInstance().getConfig(appId).getStore() != null) {
                    value = ConfigRegistry.getInstance().getConfig(appId).getStore().get(appContext, buildKey(appId), "");
                }
            }
        } catch (Exception e) {
        }
        // A non-String value, a missing store or enable other than 1 each yield an empty string.
        return value instanceof String ? String.valueOf(value) : "";
    }

    private static String buildKey(int appId) {
        StringBuilder b = new StringBuilder();

        // report and fetch both build their key here, so they address the same entry for an app
        // ID.
        return AdStringUtils.appendLabeled("", b, appId);
    }
}
