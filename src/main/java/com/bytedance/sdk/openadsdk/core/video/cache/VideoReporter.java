/*
 * Sends video-cache telemetry for an ad through AdReporter, gated by the ad's flags. Preload
 * events need the cache flag, while duration and error events go out when either the report flag
 * or the cache flag is set, each with a small map of values.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.report.AdReporter;

import java.util.HashMap;

public class VideoReporter {

    // 预加载触发
    public static void reportPreload(Context context, AdModel ad) {
        // Unlike the other two methods, there is no null check on ad here before the flag check.
        if (AdFlagUtils.hasCacheFlag(ad)) {
            AdReporter.reportExtraMap(context, ad, StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), null);
        }
    }

    // 预加载耗时 + 下载耗时
    public static void reportDuration(Context context, AdModel ad, long preloadDuration, long downloadDuration) {
        if (ad == null) {
            return;
        }
        if (AdFlagUtils.hasReportFlag(ad) || AdFlagUtils.hasCacheFlag(ad)) {
            HashMap<String, Object> extendMap = new HashMap<>();
            // Both values are millisecond durations from PreloadTimings and may be 0 when no
            // timing was kept.
            extendMap.put(StringDecoder.decodeString(""), preloadDuration);
            extendMap.put(StringDecoder.decodeString(""), downloadDuration);
            AdReporter.reportExtraMap(context, ad, StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), extendMap);
        }
    }

    // 错误统一上报
    public static void reportError(Context context, AdModel ad, int code, String msg) {
        if (ad == null) {
            return;
        }
        if (AdFlagUtils.hasReportFlag(ad) || AdFlagUtils.hasCacheFlag(ad)) {
            HashMap<String, Object> errorMap = new HashMap<>();
            // The manager sends -700 for a failed download, -701 for a missing URL, -702 when
            // already cached, -704 when unzipping fails, or the HTTP status; msg may be null.
            errorMap.put(StringDecoder.decodeString(""), code);
            errorMap.put(StringDecoder.decodeString(""), msg);
            AdReporter.reportExtraMap(context, ad, StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), errorMap);
        }
    }
}
