/*
 * Rewrites placeholder macros in a list of tracking URLs and returns a new list. Each URL passes
 * through a fixed chain of String.replace steps, and each step sees the output of the one before
 * it, so the order of steps decides what a later placeholder can match. The two-argument buildUrls
 * does timestamp, SDK-value and optional random substitution. The three-argument overload runs the
 * same first steps, then adds values from the ad model, PreferenceCache and DeviceInfo before the
 * random step. The input list is never modified.
 */
package com.bytedance.sdk.openadsdk.macro;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.com.bytedance.overseas.sdk.settings.PreferenceCache;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 负责把 URL 列表中的宏占位符替换为实际值。
 */
public class TrackingUrls {

    /**
     * 基础宏替换：当前时间戳与 SDK 取得的值。
     */
    public static List<String> buildUrls(List<String> urls, boolean replaceRandom) {
        // The SDK value is read once, before the null check, so every URL in one call gets the
        // same value.
        String sdkValue = AdSdkUtils.getSdkValue(AppContext.getContext());
        // A null list gives a new empty list, never null.
        if (urls == null) {
            return new ArrayList<>();
        }

        ArrayList<String> result = new ArrayList<>();
        for (String url : urls) {
            if (url.contains(StringDecoder.decodeString("")) || url.contains(StringDecoder.decodeString(""))) {
                // One timestamp is taken per URL, so both placeholder spellings in that URL get
                // the same millisecond value, while separate URLs can get different values.
                long nowTime = System.currentTimeMillis();
                url = url.replace(StringDecoder.decodeString(""), String.valueOf(nowTime))
                        .replace(StringDecoder.decodeString(""), String.valueOf(nowTime));
            }

            // If the SDK value is empty, this step is skipped and both placeholders stay in the
            // URL as literal text.
            if ((url.contains(StringDecoder.decodeString("")) || url.contains(StringDecoder.decodeString(""))) && !TextUtils.isEmpty(sdkValue)) {
                url = url.replace(StringDecoder.decodeString(""), sdkValue).replace(StringDecoder.decodeString(""), sdkValue);
            }

            // Random substitution runs last, so it only sees placeholders that the earlier steps
            // left in place.
            if (replaceRandom) {
                url = replaceRandomMacros(url);
            }
            result.add(url);
        }
        return result;
    }

    /**
     * 用随机数与当前时间替换占位符。
     */
    private static String replaceRandomMacros(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // String.replace puts the same replacement in every occurrence, so all occurrences
                // of the placeholder in one string get one shared random long.
                Random random = new SecureRandom();
                str = str.replace(StringDecoder.decodeString(""), String.valueOf(random.nextLong()));
                // This time is read separately from the one in buildUrls, so it can differ by a
                // few milliseconds from a timestamp already put into the same URL.
                str = str.replace(StringDecoder.decodeString(""), String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 增强宏替换版本：在基础替换之外，再按广告模型、缓存值与设备信息替换更多占位符。
     */
    public static List<String> buildUrls(List<String> urls, boolean replaceRandom, AdModel adModel) {
        // The steps match the two-argument overload up to the SDK-value step. The model-based
        // steps then do nothing when adModel is null, while the cache, constant and user-agent
        // steps run either way.
        String sdkValue = AdSdkUtils.getSdkValue(AppContext.getContext());
        if (urls == null) {
            return new ArrayList<>();
        }

        ArrayList<String> result = new ArrayList<>();
        for (String url : urls) {
            if (url.contains(StringDecoder.decodeString("")) || url.contains(StringDecoder.decodeString(""))) {
                long nowTime = System.currentTimeMillis();
                url = url.replace(StringDecoder.decodeString(""), String.valueOf(nowTime))
                        .replace(StringDecoder.decodeString(""), String.valueOf(nowTime));
            }

            if ((url.contains(StringDecoder.decodeString("")) || url.contains(StringDecoder.decodeString(""))) && !TextUtils.isEmpty(sdkValue)) {
                url = url.replace(StringDecoder.decodeString(""), sdkValue).replace(StringDecoder.decodeString(""), sdkValue);
            }

            // The ad id is filled in only when the model exists and its id is non-empty. Otherwise
            // the placeholder is left unchanged.
            if (url.contains(StringDecoder.decodeString("")) && adModel != null && !TextUtils.isEmpty(adModel.getAdId())) {
                url = url.replace(StringDecoder.decodeString(""), adModel.getAdId());
            }

            if (url.contains(StringDecoder.decodeString("")) && adModel != null) {
                // The model's network type goes through mapConnectionType, so an unmapped type
                // writes -1 into the URL.
                url = url.replace(StringDecoder.decodeString(""), String.valueOf(mapConnectionType(adModel.getConnectionType())));
            }

            if (url.contains(StringDecoder.decodeString(""))) {
                // The cached value is used whether or not a model was passed.
                url = url.replace(StringDecoder.decodeString(""),
                        PreferenceCache.getInstance().getCachedValue());
            }

            if (url.contains(StringDecoder.decodeString(""))) {
                url = url.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }

            if (url.contains(StringDecoder.decodeString(""))) {
                // The single-argument URLEncoder.encode uses the platform default charset to
                // encode the user agent.
                url = url.replace(StringDecoder.decodeString(""), URLEncoder.encode(DeviceInfo.getUserAgent()));
            }

            if (replaceRandom) {
                url = replaceRandomMacros(url); // 随机数等
            }

            result.add(url);
        }
        return result;
    }

    /**
     * 将 SDK 内部网络类型映射到上报所用的连接类型值，未知类型返回 -1。
     */
    private static int mapConnectionType(int sdkType) {
        // Types 2, 3 and 4 map to themselves, and 5 and 15 both become 5. Any other type, for
        // example 0 or 1, becomes -1.
        switch (sdkType) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
            case 15:
                return 5;
            default:
                return -1;
        }
    }
}
