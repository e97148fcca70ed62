/*
 * Stores and reads string values in one named preference store through PrefsUtil, and builds
 * composite keys from an ad unit's app id, unit id and version. The store name is decoded again on
 * every call rather than cached. A lazily created singleton exists alongside these static helpers,
 * which do not use it.
 */
package com.anythink.core.basead;

import app.measurement.StringDecoder;

import android.content.Context;

import textutil.TextBuilder;

import com.anythink.core.common.adselect.PrefsUtil;
import com.anythink.core.common.model.AdUnitInfo;

/**
 * 广告管理类
 */
public class BaseAdManager {

    /**
     * volatile is needed so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile BaseAdManager instance;

    public static BaseAdManager getInstance() {
        if (instance == null) {
            synchronized (BaseAdManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new BaseAdManager();
                }
            }
        }
        return instance;
    }

    private BaseAdManager() {
    }

    public static void saveValue(Context context, String key, String value) {
        PrefsUtil.putString(context, StringDecoder.decodeString(""), key, value);
    }

    public static String loadValue(Context context, String key) {
        // A missing key reads back as the empty string, so callers cannot tell an absent key from
        // one stored as empty.
        return PrefsUtil.getString(context, StringDecoder.decodeString(""), key, "");
    }

    public static void removeValue(Context context, String key) {
        PrefsUtil.remove(context, StringDecoder.decodeString(""), key);
    }

    public static String buildKeyFrom(AdUnitInfo adUnitInfo) {
        if (adUnitInfo == null) {
            // A null info yields an empty key instead of throwing.
            return "";
        }

        return buildKey(adUnitInfo.appId, adUnitInfo.unitId, adUnitInfo.ver);
    }

    public static String buildKey(String appId, String unitId, int ver) {
        // Joins appId, a separator, unitId, a separator and ver, in that order. For example, appId
        // "a", unitId "u" and ver 3 give "a", separator, "u", separator, "3".
        return TextBuilder.builderOf(appId).append(StringDecoder.decodeString("")).append(unitId).append(StringDecoder.decodeString("")).append(ver).toString();
    }
}
