/*
 * Static helpers that turn ad and playback facts into event reports. Most build a fresh HashMap of
 * extras, choose a type entry from AdModel.isVideoAd, and pass the map to AdReporter with a label
 * and, for some, a timestamp or duration. reportSize instead queues a ReportTask on ReportManager,
 * and reportAdEvent sends no map at all. No state is kept between calls.
 */
package com.bytedance.sdk.openadsdk.component.eventlog;

import app.measurement.StringDecoder;

import util.DebugLog;

import com.applovin.impl.mediation.XRJkd_2;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.ConfigReader;
import com.bytedance.sdk.openadsdk.device.AdStats;
import com.bytedance.sdk.openadsdk.report.AdReporter;
import com.bytedance.sdk.openadsdk.report.event.InterceptedRequest;
import com.bytedance.sdk.openadsdk.report.event.EventBuilder;
import com.bytedance.sdk.openadsdk.report2.ReportManager;
import com.bytedance.sdk.openadsdk.report2.ReportTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    public static void reportSize(final int width, final int height) {
        // The JSON is built only when the queued task's build method runs, using the captured
        // width and height.
        ReportManager.getInstance().submitTask(new ReportTask() {
            @Override
            public InterceptedRequest build() throws Exception {
                final JSONObject json = new JSONObject();
                json.put(StringDecoder.decodeString(""), width);
                json.put(StringDecoder.decodeString(""), height);
                return EventBuilder.create()
                        .setCategory(StringDecoder.decodeString(""))
                        .setLabel(json.toString());
            }
        });
    }

    public static void reportAdStatus(final AdModel ad) {
        final String type = AdModel.isVideoAd(ad)
                ? StringDecoder.decodeString("") : StringDecoder.decodeString("") ;
        final HashMap<String, Object> extras = new HashMap<String, Object>();
        extras.put(StringDecoder.decodeString(""), type);
        AdReporter.reportMap(ad,
                StringDecoder.decodeString(""),
                extras);
    }

    public static void reportProgress(final AdModel ad, final int id,
                                      int percent, float seconds) {
        final String key = StringDecoder.decodeString("");
        final String type = AdModel.isVideoAd(ad) ? "" : "";
        final HashMap<String, Object> extras = new HashMap<String, Object>();
        // Each helper fills extras and yields the key for the next value
        extras.put(DebugLog.buildKey(percent, extras,
                DebugLog.buildKey(id, extras,
                        XRJkd_2.xQ(type, extras, key, ""),
                        ""), ""), seconds);

        AdReporter.reportMap(ad, StringDecoder.decodeString(""), extras);
    }

    public static void reportVideoState(AdModel ad, long timestamp, boolean start) {
        final HashMap<String, Object> extras = new HashMap<String, Object>();
        // getVideoInfo must be non-null here, or this throws before anything is reported.
        extras.put(StringDecoder.decodeString(""), ad.getVideoInfo().getWidth());
        extras.put(StringDecoder.decodeString(""), ad.getVideoInfo().getHeight());

        // 1 marks a start and 2 anything else; the flag goes into the label that buildKey builds
        // alongside the size entries.
        final int flag = start ? 1 : 2;
        final String page = StringDecoder.decodeString("");
        final String label = DebugLog.buildKey(flag, extras, page, "");

        AdReporter.reportExtras(ad, label, timestamp, extras);
    }

    public static void reportVideoSpeed(AdModel ad, long timestamp, float speed,
                                        boolean prefetch) {
        final HashMap<String, Object> extras = new HashMap<String, Object>();

        final String type = AdModel.isVideoAd(ad)
                ? StringDecoder.decodeString("")
                : StringDecoder.decodeString("");

        extras.put(StringDecoder.decodeString(""), type);

        if (prefetch) {
            extras.put(StringDecoder.decodeString(""), speed);
            // Timestamp divided by 10 and then by speed, truncated: 2000 at speed 2.0 gives 100. A
            // speed of 0 makes the double Infinity, which the cast turns into Integer.MAX_VALUE.
            extras.put(StringDecoder.decodeString(""), (int) (timestamp * 1.0 / 10.0 / speed));
        } else {
            extras.put(StringDecoder.decodeString(""), speed);
        }

        AdReporter.reportMap(ad,
                StringDecoder.decodeString(""),
                extras);
    }

    public static void reportAdEvent(AdModel ad) {
        // The event is reported with a null map, so no extras are attached.
        AdReporter.reportMap(ad, StringDecoder.decodeString(""), (Map) null);
    }

    /**
     * Uses the same label scheme as reportVideoState, but the map carries no size entries.
     */
    public static void reportVideoStatus(AdModel ad, long timestamp, boolean start) {
        final HashMap<String, Object> extras = new HashMap<String, Object>();

        final int flag = start ? 1 : 2;
        final String page = StringDecoder.decodeString("");
        final String label = DebugLog.buildKey(flag, extras, page, "");

        AdReporter.reportExtras(ad, label, timestamp, extras);
    }

    public static void reportDuration(AdModel ad, long timestamp) {
        final HashMap<String, Object> extras = new HashMap<String, Object>();

        final String type = AdModel.isVideoAd(ad)
                ? StringDecoder.decodeString("")
                : StringDecoder.decodeString("");
        extras.put(StringDecoder.decodeString(""), type);
        AdReporter.reportExtras(ad, StringDecoder.decodeString(""), timestamp, extras);
    }

    public static void reportVideoStats(AdModel ad, int percent, ConfigReader stats) {
        final HashMap<String, Object> extras = new HashMap<String, Object>();
        final String type = AdModel.isVideoAd(ad)
                ? StringDecoder.decodeString("")
                : StringDecoder.decodeString("");
        extras.put(StringDecoder.decodeString(""), type);
        extras.put(StringDecoder.decodeString(""), percent);

        // Stays 0 when stats is null, and the report then carries only the type and percent
        // entries.
        long duration = 0;

        if (stats != null) {
            final AdStats info = AdStats.create();
            // The new AdStats is handed to the reader before any getter is called.
            stats.setStats(info);
            extras.put(StringDecoder.decodeString(""), stats.getLoadDuration());
            extras.put(StringDecoder.decodeString(""), stats.getFirstFrameTime());

            extras.put(StringDecoder.decodeString(""), stats.getBufferDuration());
            extras.put(StringDecoder.decodeString(""), stats.getBufferCount());
            extras.put(StringDecoder.decodeString(""), stats.getPlayCount());
            extras.put(StringDecoder.decodeString(""), stats.getErrorCount());
            extras.put(StringDecoder.decodeString(""), stats.hasError ? 1 : 0);
            // The error code entry is added only when an error was recorded, while the flag above
            // is present whenever stats exist.
            if (stats.hasError) {
                extras.put(StringDecoder.decodeString(""), stats.errorCode);
            }
            // The last playback position is sent as the report's duration argument.
            duration = stats.getLastPosition();
        }
        AdReporter.reportExtras(ad, StringDecoder.decodeString(""), duration, extras);
    }
}
