/*
 * Turns ad lifecycle moments into report events. Each public method packs caller values and fields
 * of an AdModel into a JSONObject under resolved keys, then hands it to ReportEvent.Builder with a
 * tag, label, ad id, ad type and request id. Most paths funnel through dispatchEvent (public
 * wrapper logEvent) or sendEvent, which defer the build through runSafely, so a caller on the main
 * thread only posts work. sendReport builds on the caller's thread. Some methods add side effects
 * after the report, such as uploading show or click tracking URLs, AdClickHandler calls or the
 * cached-ad store check. Inner payloads are mostly serialized to strings before nesting, so later
 * edits to an inner object are not seen.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bytedance.JProtect;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.cache.HostFailureTracker;
import com.bytedance.sdk.component.f.log.Logger3;
import com.bytedance.sdk.component.network.header.Headers;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.AdConstants;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate.AdItemContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate.AdItemParser;
import com.bytedance.sdk.openadsdk.core.model.AdLoadRequest;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.security.SecurityHelper;
import com.bytedance.sdk.openadsdk.core.settings.SettingsKeys;
import com.bytedance.sdk.openadsdk.core.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.device.AdStats;
import com.bytedance.sdk.openadsdk.device.CachedAdStore;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.device.DeviceInfo2;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;
import com.bytedance.sdk.openadsdk.gecko.GeckoManager;
import com.bytedance.sdk.openadsdk.payload.EventCallback;
import com.bytedance.sdk.openadsdk.report.upload.EventReporter;
import com.bytedance.sdk.openadsdk.report2.ReportManager;
import com.bytedance.sdk.openadsdk.macro.TrackingUrls;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stateless holder of static report helpers. The only shared state lives in the collaborators it
 * calls: CachedAdStore, AppContext settings, and the executors reached through ExecutorUtils.
 */
public class AdReporter {


    /**
     * Class.forName with one argument loads and initializes this class, so calling init forces
     * static initialization ahead of the first report. The catch can't fire for the class's own
     * name and is left empty.
     */
    public static void init() {
        try {
            Class.forName(AdReporter.class.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }


    /**
     * Reports an event whose JSON holds only the ad's extra data and report extra. The timestamp
     * is taken by the caller, so the event carries the call time, not the time the worker runs.
     */
    @JProtect
    @Keep
    private static void sendEvent(final long startTime, final Context context, final AdModel ad, final String tag, final String label) {
        // The ad is dereferenced inside the runnable, so a null ad is rejected before anything is
        // scheduled.
        if (ad == null) return;

        // Running through runSafely keeps JSON building and the builder off the main thread.
        runSafely(new NamedRunnable(AppContext.resolveAppKey(StringDecoder.decodeString(""))) {
            @Override
            public void run() {

                JSONObject jsonObject = new JSONObject();
                try {
                    // putOpt skips a null value, so a missing extra data or report extra leaves
                    // its key absent instead of failing.
                    jsonObject.putOpt(FlowLightView.resolveName(StringDecoder.decodeString("")), ad.getExtraData());
                    jsonObject.putOpt(FlowLightView.resolveName(StringDecoder.decodeString("")), ad.getReportExtra());

                } catch (Exception ignore) {
                }

                // The builder chain ends in report with a null callback, so nothing learns whether
                // delivery succeeded.
                new ReportEvent.Builder(startTime)
                        .tag(tag)
                        .label(label)
                        .adId(ad.getAdId())
                        .adType(ad.getAdType())
                        .eventJson(jsonObject)
                        .requestId(ad.getRequestId())
                        .report((EventCallback) null)
                ;
            }
        });
    }

    /**
     * Public entry to the private dispatchEvent. When called from inside another runSafely task,
     * it schedules a second task unless the current thread is the one runSafely runs inline.
     */
    public static void logEvent(final long startTime, final Context context, final AdModel ad, final String tag, final String label, final JSONObject jsonObject) {
        dispatchEvent(startTime, context, ad, tag, label, jsonObject);
    }


    /**
     * Builds and reports on the calling thread, with no runSafely hop. Unlike dispatchEvent it
     * sets extraData on the builder directly rather than merging ad fields into the JSON. The
     * tracker argument plays no part in the event.
     */
    public static void sendReport(long startTime, AdModel ad, String tag, String label, JSONObject v3Json, PlayProgressTracker tracker, EventCallback listener) {
        if (ad == null) return;
        new ReportEvent.Builder(startTime)
                .adId(ad.getAdId())
                .requestId(ad.getRequestId())
                .extraData(ad.getExtraData())
                .adType(ad.getAdType())
                .tag(tag)
                .label(label)
                .eventJson(v3Json)
                .report(listener);
    }


    /**
     * Sends the sendWithTag payload under a tag resolved here, so callers need not supply one.
     */
    public static void sendDefault(Context context, AdModel ad) {
        if (ad == null) return;
        String defaultTag = ResourceUtils.resolveKey(StringDecoder.decodeString(""));
        sendWithTag(context, ad, defaultTag);
    }

    /**
     * Wraps a two-field object (a resolved string and the number 0) under one key and sends it
     * through reportLogJson. The inner object is nested as a JSONObject, not as a string.
     */
    public static void sendWithTag(Context context, AdModel ad, String tag) {
        if (ad == null) return;
        JSONObject v3Json = new JSONObject();

        try {
            JSONObject clickCreativeJson = new JSONObject();
            clickCreativeJson.putOpt(ResourceUtils.resolveKey(StringDecoder.decodeString("")), ResourceUtils.resolveKey(StringDecoder.decodeString("")));
            clickCreativeJson.putOpt(ResourceUtils.resolveKey(StringDecoder.decodeString("")), 0);

            v3Json.putOpt(ResourceUtils.resolveKey(StringDecoder.decodeString("")), clickCreativeJson);
        } catch (Exception ignored) {

        }
        String label = ResourceUtils.resolveKey(StringDecoder.decodeString(""));
        reportLogJson(context, ad, tag, label, v3Json);
    }


    /**
     * There is no early null-ad check. The JSON is built anyway and dispatchEvent drops the event
     * when ad is null.
     */
    public static void sendCountAndDuration(Context context, AdModel ad, String tag, int playCount, long playDuration) {
        JSONObject v3Json = new JSONObject();

        try {
            JSONObject clickCreativeJson = new JSONObject();
            clickCreativeJson.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), playCount);
            clickCreativeJson.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), playDuration);
            // put, unlike putOpt, throws on a null key or an invalid number. The catch logs the
            // error and the event still goes out with whatever was added before the failure.
            v3Json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), clickCreativeJson);

        } catch (Throwable t) {
            Logger2.logError(t.toString());
        }
        String label = SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));
        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label, v3Json);

    }


    /**
     * Reports play duration next to the ad style. The duration is capped so an overlong value
     * can't skew the event.
     */
    public static void sendDuration(Context context, AdModel ad, String tag, long playDuration) {
        if (ad == null) return;
        JSONObject v3Json = new JSONObject();
        try {
            JSONObject tempJson = new JSONObject();
            tempJson.putOpt(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")));
            tempJson.putOpt(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), 0);
            tempJson.putOpt(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), ad.getAdStyle());
            v3Json.putOpt(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), tempJson);
            // Math.min caps the duration at 600000. For example, 750000 becomes 600000 and 120000
            // stays 120000. Negative values pass through unchanged.
            v3Json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), Math.min(playDuration, 600_000));
        } catch (Exception ignored) {

        }
        String label = SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));
        reportLogJson(context, ad, tag, label, v3Json);
    }


    /**
     * The whole body runs as a task. The null-ad check is inside the task, so a null ad still
     * costs one scheduled task.
     */
    public static void sendBoolean(final Context context, final AdModel ad, final String tag, final long startTime, final boolean isClick) {
        runSafely(new NamedRunnable(AdCandidate.resolveCandidateKey(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                if (ad == null) return;

                JSONObject jsonObject = new JSONObject();

                JSONObject v3Json = new JSONObject();

                try {
                    // Encodes the boolean as 1 for true and 2 for false, not 1/0. Readers of the
                    // field must use the same mapping.
                    jsonObject.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), isClick ? 1 : 2);
                    // The small object is stored as its string form, so the receiver sees a JSON
                    // string, not a nested object.
                    v3Json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), jsonObject.toString());
                    // The caller's startTime is carried as a field, while the event timestamp is
                    // the moment logEvent runs.
                    v3Json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), startTime);
                } catch (Throwable t) {
                    Logger2.logError(t.toString());
                }
                String label = SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));
                logEvent(System.currentTimeMillis(), context, ad, tag, label, v3Json);
            }
        });
    }


    /**
     * Reports a timing from AdStats only when the settings allow event reports, and picks a label
     * that matches the tag.
     */
    @JProtect
    @Keep
    public static void sendWithStats(final Context context, final AdModel ad, final String tag, AdStats stats) {
        if (ad == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        // stats is read on the caller's thread before scheduling, so it must be non-null. The
        // elapsed time is frozen at call time even if the task runs later.
        final long elapsedTime = stats.getElapsedTime();
        runSafely(new NamedRunnable(AdCandidate.resolveCandidateKey(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                // A null context ends the task without reporting, unlike most methods here, which
                // accept a null context.
                if (context == null) {
                    return;
                }

                // The settings switch is checked at run time, not call time, so turning it off
                // drops tasks that are already queued.
                if (!AppContext.getSettings().isEventReportEnabled()) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(Headers.resolveHeaderKey(StringDecoder.decodeString("")), elapsedTime);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // The label defaults to the empty string. The chain assigns the label of the first
                // resolved tag that equals the caller's tag, and an unmatched tag is reported with
                // an empty label.
                String label = "";
                // tag.equals is called on the caller's tag, so a null tag throws inside the task
                // and no event is sent.
                if (tag.equals(Headers.resolveHeaderKey(StringDecoder.decodeString("")))) {
                    label = Headers.resolveHeaderKey(StringDecoder.decodeString(""));
                } else if (tag.equals(Headers.resolveHeaderKey(StringDecoder.decodeString("")))) {
                    label = Headers.resolveHeaderKey(StringDecoder.decodeString(""));
                } else if (tag.equals(Headers.resolveHeaderKey(StringDecoder.decodeString("")))) {
                    label = Headers.resolveHeaderKey(StringDecoder.decodeString(""));
                } else if (tag.equals(Headers.resolveHeaderKey(StringDecoder.decodeString("")))) {
                    label = Headers.resolveHeaderKey(StringDecoder.decodeString(""));
                } else if (tag.equals(Headers.resolveHeaderKey(StringDecoder.decodeString("")))) {
                    label = Headers.resolveHeaderKey(StringDecoder.decodeString(""));
                }
                logEvent(startTime, context, ad, tag, label, jsonObject);
            }
        });

    }


    /**
     * Same as reportWithTime: stamps the current time and sends the ad's extra fields with no
     * caller payload.
     */
    public static void sendSimple(Context context, AdModel ad, String tag, String label) {
        if (ad == null) return;
        long startTime = System.currentTimeMillis();
        sendEvent(startTime, context, ad, tag, label);
    }


    /**
     * Reports duration and percent plus the caller's map. For two specific labels the tracker also
     * adds play progress to the nested object.
     */
    public static void sendMapped(Context context, AdModel ad, String tag, String label, long duration, int percent, Map<String, Object> extraMap, PlayProgressTracker stats) {
        if (ad == null) return;
        JSONObject v3Json = new JSONObject();
        JSONObject tempJson = new JSONObject();
        try {
            v3Json.put(Logger3.xorDecode(StringDecoder.decodeString("")), duration);
            v3Json.put(Logger3.xorDecode(StringDecoder.decodeString("")), percent);

            // Map entries are copied one by one. A null value is accepted by put and removes that
            // key, and a non-JSON-compatible value throws, which aborts the rest of the try block.
            if (extraMap != null) {
                Set<String> set = extraMap.keySet();
                for (String key : set) {
                    tempJson.put(key, extraMap.get(key));
                }
            }
            // Progress is appended only when the label equals one of two resolved keys and a
            // tracker is supplied. It must run before the toString below, or the progress would be
            // missing from the sent string.
            if (Logger3.xorDecode(StringDecoder.decodeString("")).equals(label) || Logger3.xorDecode(StringDecoder.decodeString("")).equals(label)) {
                if (stats != null) {
                    stats.appendProgress(tempJson);
                }
            }
            // The nested object is frozen into a string here. Any later change to tempJson is not
            // reported.
            v3Json.put(Logger3.xorDecode(StringDecoder.decodeString("")), tempJson.toString());
        } catch (Throwable ignored) {
        }
        long startTime = System.currentTimeMillis();
        dispatchEvent(startTime, context, ad, tag, label, v3Json);
    }


    /**
     * Requires a non-null context and param. If either is null, nothing is reported, even though
     * dispatchEvent itself tolerates a null context.
     */
    public static void sendJson(Context context, AdModel ad, String tag, String label, long startTime, JSONObject param) {
        if (ad == null) return;
        if (context == null || param == null) {
            return;
        }
        JSONObject v3Json = new JSONObject();
        try {
            // startTime goes into the payload as a field, and the event itself is stamped with the
            // current time below.
            v3Json.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), startTime);
            v3Json.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), param.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label, v3Json);
    }


    /**
     * Copies the caller's map into an object, serializes it, and dispatches it under the caller's
     * tag and label. A null map sends an empty object string.
     */
    public static void sendMap(Context context, AdModel ad, String tag, String label, Map<String, Object> extraMap) {
        if (ad == null) return;
        JSONObject tempJson = new JSONObject();
        JSONObject v3Json = new JSONObject();
        try {
            if (extraMap != null) {
                Set<String> set = extraMap.keySet();
                for (String key : set) {
                    tempJson.put(key, extraMap.get(key));
                }
            }
            v3Json.put(Logger3.xorDecode(StringDecoder.decodeString("")), tempJson.toString());
        } catch (Throwable t) {
            Logger2.logError(t.toString());
        }
        long startTime = System.currentTimeMillis();
        dispatchEvent(startTime, context, ad, tag, label, v3Json);
    }


    /**
     * With a param, the event carries its string form and goes through dispatchEvent. Without one,
     * it falls back to sendEvent, which sends only the ad's own extra fields.
     */
    public static void sendJsonObject(Context context, AdModel ad, String tag, String label, JSONObject param) {
        if (ad == null) return;
        if (param != null) {
            JSONObject v3Json = new JSONObject();
            try {
                v3Json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), param.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            long startTime = System.currentTimeMillis();
            dispatchEvent(startTime, context, ad, tag, label, v3Json);
        } else {
            long startTime = System.currentTimeMillis();
            sendEvent(startTime, context, ad, tag, label);
        }

        // For one specific label, AdClickHandler.handle runs on the caller's thread right away,
        // possibly before the scheduled report runs. It fires whether or not param was null.
        if (AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")).equals(label)) {
            AdClickHandler.handle(ad);
        }

    }


    /**
     * Requires a context and v3Json. The payload is v3Json as a string plus the caller's
     * starttime, and the event timestamp is the current time.
     */
    public static void sendJsonWithTime(Context context, AdModel ad, String tag, String label, JSONObject v3Json, long starttime) {
        if (ad == null) return;
        if (context == null || v3Json == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), v3Json.toString());
            json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), starttime);
        } catch (Throwable ignored) {
        }
        long startTime = System.currentTimeMillis();
        dispatchEvent(startTime, context, ad, tag, label, json);
    }


    /**
     * Reports an ad-show style event with style, render type, the ad's age, bid price and an
     * optional price override, then fires the show tracking URLs.
     */
    @JProtect
    @Keep
    public static void sendAdInfo(final Context context, final AdModel ad, final String tag, final Map<String, Object> customV3Extra, final Double price) {
        if (ad == null) return;
        // Captured before scheduling, so the event time is the call time, not the time the task
        // runs.
        final long startTime = System.currentTimeMillis();
        runSafely(new NamedRunnable(
                FlowLightView.resolveName(StringDecoder.decodeString(""))) {
            @Override
            public void run() {

                // Stays null if AdClickHandler.prepare throws. The builder below then reports with
                // a null event JSON rather than skipping the event.
                JSONObject eventMeta = null;
                try {
                    AdClickHandler.prepare(ad);
                    eventMeta = new JSONObject();
                    JSONObject detailJson = new JSONObject();
                    if (customV3Extra != null) {
                        Set<String> keys = customV3Extra.keySet();
                        for (String key : keys) {
                            detailJson.put(key, customV3Extra.get(key));
                        }
                    }
                    // Style and render type are written after the caller's map, so they overwrite
                    // any map entries under the same keys.
                    detailJson.put(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), ad.getAdStyle());
                    detailJson.put(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), ad.getRenderType());
                    eventMeta.put(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), detailJson.toString());

                    eventMeta.putOpt(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), ad.getExtraData());
                    // Age in whole seconds. currentTimeMillis/1000 truncates, for example 5000900
                    // ms gives 5000 s, and with a create time of 4880 the age is 120.0. A create
                    // time in the future gives a negative age, which is reported as 0.
                    float showLiveTime = (float) Double
                            .valueOf((System.currentTimeMillis() / 1000) - ad.getCreateTimeSeconds())
                            .floatValue();
                    eventMeta.putOpt(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), showLiveTime > 0 ? showLiveTime : 0f);
                    eventMeta.putOpt(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), ad.getReportExtra());

                    String bidEcpmStr  = ad.getBidEcpm();
                    if (!TextUtils.isEmpty(bidEcpmStr)
                            && !TextUtils.isEmpty(bidEcpmStr)) {
                        try {
                            // Scales the bid to an integer: "1.5" becomes Math.round(150000.0f) =
                            // 150000. An unparsable string is reported as 0 instead of being
                            // dropped.
                            int bidEcpm = Math.round(Float.parseFloat(bidEcpmStr) * 100000);
                            eventMeta.put(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), bidEcpm);
                        } catch (Throwable e) {
                            eventMeta.put(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), 0);
                            e.printStackTrace();
                        }
                    }
                    if (ad.getExtraMap() != null) {

                        try {
                            Object flag = ad.getExtraMap().get(AdConstants.resolveConstantKey(StringDecoder.decodeString("")));
                            // The price override applies only when the ad's extra map flag parses
                            // to the integer 2. A non-numeric flag throws and is swallowed, which
                            // leaves the key from the bid step in place.
                            if (flag != null && Integer.parseInt(flag.toString()) == 2) {
                                // A supplied price wins over the value stored in the extra map.
                                // Both are scaled by 100000 and rounded, for example 0.0123
                                // becomes 1230.
                                if (price != null) {
                                    eventMeta.put(AdConstants.resolveConstantKey(StringDecoder.decodeString("")),
                                            Math.round(price * 100000));
                                } else {
                                    Object originalValue = ad.getExtraMap().get(AdConstants.resolveConstantKey(StringDecoder.decodeString("")));
                                    if (originalValue != null) {
                                        eventMeta.put(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), Math.round(Double.parseDouble(originalValue.toString()) * 100000));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Sits at the end of the try block, so any exception earlier in it (including
                    // from prepare) skips the enqueue while the event is still reported below.
                    BatchTaskQueue.enqueue(ad, tag);
                } catch (Exception ignored) {
                }
                new ReportEvent.Builder(startTime)
                        .tag(tag)
                        .label(AdConstants.resolveConstantKey(StringDecoder.decodeString("")))
                        .adId(ad.getAdId())
                        .adType(ad.getAdType())
                        .eventJson(eventMeta)
                        .requestId(ad.getRequestId())
                        .report((EventCallback) null)
                ;

                // Tracking runs after the report. When convert tracking is on, the show URLs go
                // through AdCandidate.trackItem; otherwise they go through reportNativeAd. When
                // tracking is disabled, neither runs.
                if (!ad.isTrackingDisabled()) {
                    if (ad.isConvertTrackEnabled()) {
                        AdCandidate.trackItem(
                                ad.getShowUrls(),
                                new AdItemContext(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), ad));
                    } else {
                        reportNativeAd(ad);
                    }
                }

                // Runs after every show report, whether or not tracking was done.
                SecurityHelper.reportEmpty();
            }
        });
    }


    /**
     * Passes straight to StatsReporter with no ad, scheduling or JSON building here.
     */
    public static void sendCached(Context context, String tag, long startTime) {
        StatsReporter.reportEvent(context, tag, startTime);
    }


    /**
     * Reports a load event built from the load request, layout choice, display time and extras.
     * For specific labels it also uploads click URLs and notifies AdClickHandler.
     */
    @JProtect
    @Keep
    public static void sendLoad(Context context, String label, AdModel ad, AdLoadRequest loadAdSession, String tag, boolean isDefaultLayout, Map<String, Object> extraObject, int displayTime) {
        final long startTime = System.currentTimeMillis();
        runSafely(new NamedRunnable(
                AdCandidate.resolveCandidateKey(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                // The null-ad check happens inside the task, so a null ad still schedules a task
                // that then returns.
                if (ad == null) return;
                if (context == null) {
                    AppContext.getContext();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Without a load request, none of its nested fields are sent, but the ad's
                    // extra data, age and report extra still are.
                    if (loadAdSession != null) {
                        JSONObject tempJson = loadAdSession.toJson();
                        tempJson.put(Logger3.xorDecode(StringDecoder.decodeString("")), isDefaultLayout);
                        // Only display times of 1 or 2 are included. Values such as 0 or 3 leave
                        // the key out.
                        if (displayTime >= 1 && displayTime <= 2) {
                            tempJson.put(Logger3.xorDecode(StringDecoder.decodeString("")),
                                    displayTime);
                        }
                        if (extraObject != null) {
                            Set<String> keys = extraObject.keySet();
                            for (String key : keys) {
                                tempJson.put(key, extraObject.get(key));
                            }
                        }
                        // Ad style is written after the caller's extras, so it replaces an extra
                        // that uses the same key.
                        tempJson.put(Logger3.xorDecode(StringDecoder.decodeString("")), ad.getAdStyle());
                        jsonObject.put(Logger3.xorDecode(StringDecoder.decodeString("")), tempJson.toString());

                    }
                    jsonObject.putOpt(Logger3.xorDecode(StringDecoder.decodeString("")), ad.getExtraData());
                    float showLiveTime = (float) Double
                            .valueOf((System.currentTimeMillis() / 1000) - ad.getCreateTimeSeconds())
                            .floatValue();
                    jsonObject.putOpt(Logger3.xorDecode(StringDecoder.decodeString("")), showLiveTime > 0 ? showLiveTime : 0f);
                    jsonObject.putOpt(Logger3.xorDecode(StringDecoder.decodeString("")), ad.getReportExtra());

                } catch (Exception ignore) {
                }
                new ReportEvent.Builder(startTime)
                        .tag(tag)
                        .label(label)
                        .adId(ad.getAdId())
                        .adType(ad.getAdType())
                        .eventJson(jsonObject)
                        .requestId(ad.getRequestId())
                        .report((EventCallback) null)
                ;

                // Click URLs are uploaded only for the one label and only when an app id is
                // configured. A label that isn't matched here skips the upload.
                if (!TextUtils.isEmpty(AdSdkUtils.getAppId(AppContext.getContext()))) {
                    if (Logger3.xorDecode(StringDecoder.decodeString("")).equals(label)) {
                        EventReporter.uploadPending(TrackingUrls.buildUrls(ad.getClickUrls(), true));
                    }
                }

                // This handler call uses its own label check, separate from the upload check
                // above.
                if (Logger3.xorDecode(StringDecoder.decodeString("")).equals(label)) {
                    AdClickHandler.handle(ad);
                }
            }
        });

    }


    /**
     * Decides where a task runs. On the main thread it posts to a handler, whose runnable then
     * submits the task with a delay argument of 10. On the thread ExecutorUtils.isOnSpecialThread
     * recognizes, it runs inline right away. Elsewhere it submits with the same delay. A null task
     * is ignored.
     */
    public static void runSafely(NamedRunnable runnable) {
        if (runnable == null) {
            return;
        }

        // From the main thread the handler post adds one more hop before the executor, so the
        // report runs no earlier than the next main-loop turn.
        if (ExecutorUtils.isMainThread()) {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ExecutorUtils.submitTaskDelayed(runnable, 10);
                }
            });

        } else if (ExecutorUtils.isOnSpecialThread()) {
            runnable.run();
        } else {
            ExecutorUtils.submitTaskDelayed(runnable, 10);
        }
    }


    /**
     * A null slot reports an empty slot id. A slot with a non-empty bid adm reports nothing. Any
     * other slot reports its code id through reportCached.
     */
    public static void reportSlot(AdSlot adSlot) {
        String slotId;
        if (adSlot == null) {
            slotId = "";
        } else {
            if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
                return;
            }
            slotId = adSlot.getCodeId();
        }
        reportCached(slotId);
    }

    /**
     * Uploads the ad's show URLs only when an app id is configured. ad is dereferenced without a
     * check, so callers must pass a non-null ad.
     */
    public static void reportNativeAd(AdModel ad) {

        if (!TextUtils.isEmpty(AdSdkUtils.getAppId(AppContext.getContext()))) {
            EventReporter.uploadPending(TrackingUrls.buildUrls(ad.getShowUrls(), true));
        }
    }


    /**
     * Sends the current time inside a stringified nested object. The context comes from
     * AppContext, not the caller.
     */
    public static void reportClick(AdModel ad, String tag) {
        if (ad == null) return;
        JSONObject v3Json = new JSONObject();

        JSONObject tempJson = new JSONObject();
        try {
            long dataMillis = System.currentTimeMillis();
            tempJson.put(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), dataMillis);
            v3Json.put(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), tempJson.toString());
        } catch (Exception ignore) {
        }
        long startTime = System.currentTimeMillis();
        String label = AdItemParser.resolveItemKey(StringDecoder.decodeString(""));
        dispatchEvent(startTime, AppContext.getContext(), ad, tag, label, v3Json);
    }


    /**
     * Only ads whose media type is 2 are reported. All others return before any JSON is built.
     */
    public static void reportVideo(AdModel ad, String tag, int videoDuration, int videoResolution, boolean autoPlay) {
        if (ad == null) return;
        if (ad.getMediaType() != 2) {
            return;
        }

        JSONObject v3Json = new JSONObject();
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put(FlowLightView.resolveName(StringDecoder.decodeString("")), videoDuration);
            tempJson.put(FlowLightView.resolveName(StringDecoder.decodeString("")), videoResolution);
            tempJson.put(FlowLightView.resolveName(StringDecoder.decodeString("")), autoPlay);
            v3Json.put(FlowLightView.resolveName(StringDecoder.decodeString("")), tempJson.toString());
        } catch (Exception ignored) {
        }
        String label = FlowLightView.resolveName(StringDecoder.decodeString(""));
        dispatchEvent(System.currentTimeMillis(), AppContext.getContext(), ad, tag, label, v3Json);
    }


    /**
     * The payload is built on the worker, but the event is sent only when 0 < duration < 200000.
     * For example, 150000 is sent, while 0 and 250000 are dropped silently.
     */
    public static void reportDurationEvent(AdModel ad, String tag, long duration) {
        if (ad == null) return;

        runSafely(new NamedRunnable(Logger3.xorDecode(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                JSONObject tempObject = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    tempObject.put(HostFailureTracker.xorDecode(StringDecoder.decodeString("")), duration);
                    jsonObject.put(HostFailureTracker.xorDecode(StringDecoder.decodeString("")), tempObject.toString());
                } catch (Throwable ignored) {
                }
                if (duration > 0 && duration < 200000) {
                    logEvent(System.currentTimeMillis(), AppContext.getContext(), ad, tag, HostFailureTracker.xorDecode(StringDecoder.decodeString("")), jsonObject);
                }
            }
        });
    }


    /**
     * Puts start and end into a stringified nested object. The event timestamp is when the task
     * runs, not either of the given times.
     */
    public static void reportRange(AdModel ad, String tag, long start, long end) {
        if (ad == null) return;
        runSafely(new NamedRunnable(Logger3.xorDecode(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                JSONObject tempJson = new JSONObject();
                JSONObject json = new JSONObject();
                try {
                    tempJson.put(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), start);
                    tempJson.put(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), end);
                    json.put(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), tempJson.toString());
                } catch (Throwable ignored) {
                }
                String label = AdItemParser.resolveItemKey(StringDecoder.decodeString(""));
                logEvent(System.currentTimeMillis(), AppContext.getContext(), ad, tag, label, json);
            }
        });

    }


    /**
     * Passes -1 as the width, which reportExtras treats as "no width" and omits.
     */
    public static void reportMap(AdModel ad, String tag, Map<String, Object> map) {
        if (ad == null) return;
        reportExtras(ad, tag, -1, map);
    }


    /**
     * Sends the map, plus the width unless it is -1, through sendReport on the worker. In that
     * call the caller's tag lands in the label position and a resolved key takes the tag position.
     */
    public static void reportExtras(AdModel ad, String tag, long width, Map<String, Object> map) {
        if (ad == null) return;
        final long startTime = System.currentTimeMillis();
        runSafely(new NamedRunnable(Headers.resolveHeaderKey(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                JSONObject v3Json = new JSONObject();
                try {
                    // -1 is the sentinel for "no width". Any other value, including 0 or negative
                    // numbers, is written.
                    if (width != -1) {
                        v3Json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), width);
                    }
                    JSONObject tempJson = new JSONObject();
                    if (map != null) {
                        Set<String> keySet = map.keySet();
                        for (String key : keySet) {
                            tempJson.put(key, map.get(key));
                        }
                    }
                    v3Json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), tempJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendReport(startTime, ad, SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), tag, v3Json, null, null);
            }
        });
    }


    /**
     * The value sits in an inner JSONObject nested as an object, not as a string. A null value is
     * skipped by putOpt, leaving the inner object empty.
     */
    public static void reportCustom(AdModel ad, String tag, String value) {
        if (ad == null) return;
        JSONObject jsonObject = new JSONObject();
        JSONObject v3Json = new JSONObject();
        try {
            v3Json.putOpt(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), value);
            jsonObject.putOpt(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), v3Json);
        } catch (Exception ignored) {
        }
        String label = AdCandidate.resolveCandidateKey(StringDecoder.decodeString(""));
        dispatchEvent(System.currentTimeMillis(), AppContext.getContext(), ad, tag, label, jsonObject);
    }


    /**
     * Reports a detail event with caller-chosen fields. label becomes the category, refer becomes
     * the label, and rit and duration become the ad id and extra id as strings. extra is edited in
     * place.
     */
    @JProtect
    @Keep
    public static void reportDetail(AdModel ad, String label, String tag, String refer, long rit, long duration, JSONObject extra) {
        if (ad == null) return;

        final long startTime = System.currentTimeMillis();
        runSafely(new NamedRunnable(AdConstants.resolveConstantKey(StringDecoder.decodeString("")))
        {
            @Override
            public void run() {

                if (extra != null) {

                    JSONObject extraJson = new JSONObject();
                    try {
                        // If extra already carries an echo string, it is parsed and becomes the
                        // base of the nested object. A malformed string throws, and every step
                        // after it in this block is skipped, though the event is still reported.
                        String echo = extra.optString(ResourceUtils.resolveKey(StringDecoder.decodeString("")), null);
                        if (echo != null) {
                            extraJson = new JSONObject(echo);
                        }
                        // Device info is added unless refer equals one specific key. That same key
                        // later triggers the click handling below.
                        if (!ResourceUtils.resolveKey(StringDecoder.decodeString("")).equals(refer)) {
                            extraJson.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), DeviceInfo2.getDeviceInfo(AppContext.getContext()).toString());
                        }

                        // The nested object is written back into the caller's extra as a string,
                        // so the caller sees these changes after the task runs.
                        extra.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), extraJson.toString());
                        extra.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), tag);

                        if (ResourceUtils.resolveKey(StringDecoder.decodeString("")).equals(refer)) {
                            AdClickHandler.handle(ad);
                            // The create time is read from extra, not from the ad. Its age is
                            // computed as in sendAdInfo and clamped at 0.
                            String ts = extra.optString(ResourceUtils.resolveKey(StringDecoder.decodeString("")));
                            long created = AdModel.parseCreateTime(ts);
                            float showLiveTime = (float) Double
                                    .valueOf((System.currentTimeMillis() / 1000) - created)
                                    .floatValue();

                            extra.putOpt(ResourceUtils.resolveKey(StringDecoder.decodeString("")), showLiveTime > 0 ? showLiveTime : 0f);


                            if (!TextUtils.isEmpty(AdSdkUtils.getAppId(AppContext.getContext()))) {
                                if (ad != null) {
                                    EventReporter.uploadPending(TrackingUrls.buildUrls(ad.getClickUrls(), true));

                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Reported even when extra is null or the block above failed partway. category and
                // extraId are set only on this path.
                new ReportEvent.Builder(startTime)
                        .category(label)
                        .tag(tag)
                        .label(refer)
                        .adId(String.valueOf(rit))
                        .extraId(String.valueOf(duration))
                        .adType(ad.getAdType())
                        .eventJson(extra)
                        .requestId(ad.getRequestId())
                        .report((EventCallback) null)
                ;
            }
        });
    }


    /**
     * Reports only when a tracker is given and has started. Otherwise nothing is scheduled. The
     * caller's label goes into the payload, and the event label is a resolved key.
     */
    public static void reportWithCallback(String label, AdModel ad, String tag, PlayProgressTracker tracker) {
        if (ad == null) {
            return;
        }
        if (tracker != null && tracker.hasStarted()) {
            final long startTime = System.currentTimeMillis();
            runSafely(new NamedRunnable(
                    FlowLightView.resolveName(StringDecoder.decodeString("")))
            {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), label);
                        // toJson is called twice, so the string sent comes from the second call
                        // and any change between the calls is reflected.
                        if (tracker != null && tracker.toJson() != null) {
                            jsonObject.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")),
                                    tracker.toJson().toString());
                        }
                    } catch (Throwable ignored) {
                    }
                    logEvent(startTime, AppContext.getContext(), ad, tag, AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), jsonObject);
                }
            });
        }
    }


    /**
     * Reports the ad saved in CachedAdStore, but only while its save time is recent. A stale or
     * future-dated entry clears the store instead.
     */
    public static void reportCached(final String slotId) {
        final long startTime = System.currentTimeMillis();
        runSafely(new NamedRunnable(Headers.resolveHeaderKey(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                try {
                    JSONObject v3Json = new JSONObject();
                    JSONObject tempJson = new JSONObject();
                    tempJson.put(AppContext.resolveAppKey(StringDecoder.decodeString("")), slotId);
                    v3Json.put(AppContext.resolveAppKey(StringDecoder.decodeString("")), tempJson.toString());
                    // For example, an ad saved 90000 ms ago is reported with elapsed 90000, one
                    // saved 700000 ms ago is cleared, and a negative gap from a clock set back is
                    // also cleared.
                    long elapsed = System.currentTimeMillis() - CachedAdStore.getSaveTime();
                    // only a cached ad saved within the last ten minutes is reported, an older one is cleared
                    if (elapsed <= 600000L && elapsed >= 0L) {
                        v3Json.put(AppContext.resolveAppKey(StringDecoder.decodeString("")), elapsed);
                        // The stored JSON is parsed again on each call. A parse failure throws
                        // into the empty catch, and a null result returns; in both cases the store
                        // is left uncleared.
                        AdModel ad = AdParser.parse(new JSONObject(CachedAdStore.getAdJson()));
                        if (ad == null) {
                            return;
                        }
                        // The tag comes from the store, and the event is built synchronously by
                        // sendReport on this worker.
                        sendReport(startTime, ad, CachedAdStore.getTag(),
                                AppContext.resolveAppKey(StringDecoder.decodeString("")),
                                v3Json, null, null);
                    } else {
                        CachedAdStore.clear();
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }


    /**
     * Runs on ThreadPools' background executor rather than through runSafely, and hands an empty
     * JSON object to ReportManager under a resolved key.
     */
    public static void flushCache() {
        ThreadPools.executeBackground(new NamedRunnable(FlowLightView.resolveName(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                try {
                    JSONObject v3Json = new JSONObject();
                    ReportManager.getInstance().reportJsonEvent(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), v3Json);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The common sink for most methods. On the worker it merges the ad's extra data and report
     * extra into the caller's extra (changing it in place), then builds and reports the event with
     * the call-time stamp.
     */
    @JProtect
    @Keep
    private static void dispatchEvent(final long startTime, final Context context, final AdModel ad, final String tag, final String label, final JSONObject extra) {
        if (ad == null) return;
        runSafely(new NamedRunnable(AdConstants.resolveConstantKey(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                try {
                    // A null extra only logs a warning. The event is still reported with a null
                    // JSON body.
                    if (extra != null) {

                        extra.putOpt(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), ad.getExtraData());
                        extra.putOpt(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), ad.getReportExtra());
                    } else {

                        Logger2.logWarning(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), AdItemParser.resolveItemKey(StringDecoder.decodeString("")));
                    }
                } catch (Exception e) {


                }
                new ReportEvent.Builder(startTime)
                        .tag(tag)
                        .label(label)
                        .adId(ad.getAdId())
                        .adType(ad.getAdType())
                        .eventJson(extra)
                        .requestId(ad.getRequestId())
                        .report((EventCallback) null)
                ;
            }
        });
    }


    /**
     * The null-ad check is inside the task. ad.getAdSlot() must be non-null, or the exception is
     * logged and the event goes out with an empty payload.
     */
    public static void reportNativeType(final Context context, final AdModel ad, final String tag) {
        runSafely(new NamedRunnable(AdCandidate.resolveCandidateKey(StringDecoder.decodeString(""))) {
            @Override
            public void run() {
                if (ad == null) return;
                JSONObject extra = new JSONObject();
                JSONObject v3Json = new JSONObject();
                try {
                    extra.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), ad.getAdSlot().getNativeAdType());
                    extra.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), ad.getAdStyle());
                    v3Json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), extra.toString());
                } catch (Throwable t) {
                    Logger2.logError(t.toString());
                }
                long startTime = System.currentTimeMillis();
                String label = SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));
                logEvent(startTime, context, ad, tag, label, v3Json);
            }
        });
    }


    /**
     * Stamps the current time and sends only the ad's extra fields, the same as sendSimple.
     */
    public static void reportWithTime(Context context, AdModel ad, String tag, String label) {
        if (ad == null) return;
        long startTime = System.currentTimeMillis();
        sendEvent(startTime, context, ad, tag, label);
    }


    /**
     * startTime becomes a field, and data is nested as a JSONObject rather than a string. A null
     * data leaves only the time field.
     */
    public static void reportJsonEvent(Context context, AdModel ad, String tag, String label, long startTime, JSONObject data) {
        if (ad == null) return;
        JSONObject v3Json = new JSONObject();
        try {
            v3Json.put(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), startTime);
            if (data != null) {
                v3Json.putOpt(AdConstants.resolveConstantKey(StringDecoder.decodeString("")), data);
            }
        } catch (Exception ignore) {
        }
        logEvent(System.currentTimeMillis(), context, ad, tag, label, v3Json);
    }


    /**
     * Copies the map into an object, stringifies it under a resolved key, and logs it. A null map
     * sends an empty object string.
     */
    public static void reportMapEvent(Context context, AdModel ad, String tag, String label, Map<String, Object> customV3Extra) {
        if (ad == null) return;
        JSONObject jsonObject = new JSONObject();
        JSONObject v3Json = new JSONObject();

        try {
            if (customV3Extra != null) {
                Set<String> keys = customV3Extra.keySet();
                for (String key : keys) {
                    jsonObject.put(key, customV3Extra.get(key));
                }
            }
            v3Json.put(FlowLightView.resolveName(StringDecoder.decodeString("")), jsonObject.toString());
        } catch (Throwable t) {
            Logger2.logError(t.toString());
        }
        logEvent(System.currentTimeMillis(), context, ad, tag, label, v3Json);
    }


    /**
     * A null data sends an empty payload that dispatchEvent still fills with the ad's fields.
     */
    public static void reportTimedJson(Context context, AdModel ad, String tag, String label, JSONObject data) {
        if (ad == null) return;
        JSONObject v3Json = new JSONObject();
        if (data != null) {
            try {
                v3Json.put(HostFailureTracker.xorDecode(StringDecoder.decodeString("")), data.toString());
            } catch (Exception ignore) {
            }
        }

        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label, v3Json);
    }


    /**
     * Sends the given time as a plain field. The event label is a resolved key, and the context
     * comes from AppContext.
     */
    public static void reportLongValue(AdModel ad, String tag, long time) {
        if (ad == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AdItemParser.resolveItemKey(StringDecoder.decodeString("")), time);
        } catch (Exception ignore) {
        }
        logEvent(System.currentTimeMillis(), AppContext.getContext(), ad, tag, AdItemParser.resolveItemKey(StringDecoder.decodeString("")), jsonObject);
    }


    /**
     * Same shape as reportStatsMap and reportExtraMap: the map goes into a string under a key.
     * Only the resolved key differs.
     */
    public static void reportLogMap(Context context, AdModel ad, String tag, String label, Map<String, Object> map) {
        if (ad == null) return;
        JSONObject json = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    extra.put(key, map.get(key));
                }
            }
            json.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), extra.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label, json);
    }


    /**
     * Substitutes an empty object for null data, so dispatchEvent attaches the ad's fields instead
     * of logging its null-extra warning.
     */
    @JProtect
    @Keep
    public static void reportLogJson(Context context, AdModel ad, String tag, String label, JSONObject data) {
        if (ad == null) return;
        JSONObject extra = data;
        if (data == null) {
            extra = new JSONObject();
        }
        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label, extra);
    }


    /**
     * Copies the map and sends it as a string under a resolved key. Errors print a stack trace,
     * and whatever was built so far is still dispatched.
     */
    public static void reportStatsMap(Context context, AdModel ad, String tag, String label, Map<String, Object> map) {
        if (ad == null) return;
        JSONObject json = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    extra.put(key, map.get(key));
                }
            }
            json.put(Headers.resolveHeaderKey(StringDecoder.decodeString("")), extra.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label, json);
    }


    /**
     * The ad's block info is written after the map entries, so it replaces a map entry that uses
     * the same key.
     */
    public static void reportBlockMap(Context context, AdModel ad, String tag, String label, Map<String, Object> map) {
        if (ad == null) return;
        JSONObject json = new JSONObject();
        try {
            JSONObject extra = new JSONObject();
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    extra.put(key, map.get(key));
                }
            }
            extra.put(HostFailureTracker.xorDecode(StringDecoder.decodeString("")), ad.getBlockInfo());
            json.put(HostFailureTracker.xorDecode(StringDecoder.decodeString("")), extra.toString());
        } catch (Exception ignore) {
        }
        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label, json);
    }


    /**
     * Map copy sent as a string. The start time is taken after building, just before dispatch.
     */
    public static void reportExtraMap(Context context, AdModel ad, String tag, String label, Map<String, Object> map) {
        if (ad == null) return;
        JSONObject json = new JSONObject();
        try {
            JSONObject extra = new JSONObject();
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    extra.put(key, map.get(key));
                }
            }
            json.put(Logger3.xorDecode(StringDecoder.decodeString("")), extra.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long startTime = System.currentTimeMillis();
        dispatchEvent(startTime, context, ad, tag, label, json);
    }


    /**
     * Groups resource and loader stat reports. Each method schedules its own task and sends
     * through logEvent, so each event takes two scheduling hops unless it runs inline.
     */
    public static class AdEventSender {

        public static void reportVideoStats(final int rit, final int netType, final int size, final int deviceLevel, final AdModel ad, final String tag) {
            runSafely(new NamedRunnable(AppContext.resolveAppKey(StringDecoder.decodeString(""))) {
                @Override
                public void run() {

                    try {

                        // Nothing is sent for a null tag, an empty resource key or a non-positive
                        // rit. ad itself is not checked, so a null ad throws and the catch ends
                        // the task.
                        if (tag == null || TextUtils.isEmpty(ad.getResourceKey()) || rit <= 0) {
                            return;
                        }

                        JSONObject extraObj = new JSONObject();
                        extraObj.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), ad.getSlotType());
                        extraObj.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), ad.getResourceKey());
                        extraObj.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), (TextUtils.isEmpty(ad.getResourceKey()) || rit <= 0 ? 0 : 1));

                        JSONObject videoInfoObj = new JSONObject();
                        videoInfoObj.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), rit);
                        videoInfoObj.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), netType);
                        videoInfoObj.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), size);
                        videoInfoObj.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), deviceLevel);

                        // The stats object is nested as a JSONObject inside extraObj, and the
                        // whole extraObj is then sent as a string.
                        extraObj.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), videoInfoObj);

                        JSONObject v3Json = new JSONObject();
                        v3Json.put(ResourceUtils.resolveKey(StringDecoder.decodeString("")), extraObj.toString());
                        long startTime = System.currentTimeMillis();
                        String label = ResourceUtils.resolveKey(StringDecoder.decodeString(""));
                        logEvent(startTime, AppContext.getContext(), ad, tag, label, v3Json);
                    } catch (Throwable ignore) {
                        ResourceUtils.resolveKey(StringDecoder.decodeString(""));
                        ResourceUtils.resolveKey(StringDecoder.decodeString(""));
                    }
                }
            });
        }


        public static void reportFileStats(final int netType, final int deviceLevel, final AdModel ad) {
            runSafely(new NamedRunnable(AppContext.resolveAppKey(StringDecoder.decodeString("")))

            {
                @Override
                public void run() {

                    try {
                        // A null model value means nothing is reported. The model plus a resolved
                        // suffix becomes the event tag.
                        String model = DeviceInfo.getModelValue(ad);
                        if (model == null) {
                            return;
                        }
                        String tag = model + SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));

                        JSONObject infoObject = new JSONObject();
                        infoObject.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), deviceLevel);
                        infoObject.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), netType);

                        JSONObject v3json = new JSONObject();
                        v3json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), infoObject.toString());

                        long startTime = System.currentTimeMillis();
                        String label = SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));
                        logEvent(startTime, AppContext.getContext(), ad, tag, label, v3json);
                    } catch (Throwable ignore) {
                        FlowLightView.resolveName(StringDecoder.decodeString(""));
                        FlowLightView.resolveName(StringDecoder.decodeString(""));
                    }
                }
            });
        }


        public static void reportLoaderStats(final long startTime, final AdModel ad, final String tag, final ILoader loader, final String model) {

            runSafely(new NamedRunnable(AppContext.resolveAppKey(StringDecoder.decodeString(""))) {
                @Override
                public void run() {
                    try {
                        if (tag == null) {
                            return;
                        }
                        // The resource count is read on the worker and drives both the count field
                        // and the flag below.
                        int resCount = GeckoManager.getInstance().getResCount2(loader, model);

                        JSONObject extra = new JSONObject();
                        extra.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), ad.getSlotType());
                        extra.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), ad.getResourceKey());
                        // The flag is 1 only when the resource key is non-empty and the count is
                        // positive. For example, a count of 0 gives 0.
                        extra.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), (TextUtils.isEmpty(ad.getResourceKey()) || resCount <= 0 ? 0 : 1));

                        JSONObject videoInfo = new JSONObject();
                        videoInfo.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), resCount);
                        extra.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), videoInfo);

                        JSONObject v3Json = new JSONObject();
                        v3Json.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), extra.toString());
                        // The caller's startTime is kept as a field, while the event is stamped
                        // with the current time.
                        v3Json.put(AdCandidate.resolveCandidateKey(StringDecoder.decodeString("")), startTime);
                        long logTime = System.currentTimeMillis();
                        String label = AdCandidate.resolveCandidateKey(StringDecoder.decodeString(""));
                        logEvent(logTime, AppContext.getContext(), ad, tag, label, v3Json);
                    } catch (Throwable ignore) {
                        AdCandidate.resolveCandidateKey(StringDecoder.decodeString(""));
                        AdCandidate.resolveCandidateKey(StringDecoder.decodeString(""));
                    }
                }
            });
        }


        /**
         * The model value plus a resolved suffix is passed in the tag position, and the caller's
         * tag in the label position. A null param throws into the catch and nothing is sent.
         */
        public static void reportPayload(final String tag, final JSONObject param, final AdModel ad) {
            runSafely(new NamedRunnable(FlowLightView.resolveName(StringDecoder.decodeString("")))

            {
                @Override
                public void run() {
                    try {
                        String model = DeviceInfo.getModelValue(ad);
                        if (model == null) {
                            return;
                        }
                        model += SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));

                        JSONObject v3json = new JSONObject();
                        v3json.put(SettingsKeys.resolveSettingKey(StringDecoder.decodeString("")), param.toString());

                        long startTime = System.currentTimeMillis();
                        logEvent(startTime, AppContext.getContext(), ad, model, tag, v3json);
                    } catch (Throwable ignore) {
                        SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));
                        SettingsKeys.resolveSettingKey(StringDecoder.decodeString(""));
                    }
                }
            });
        }
    }
}
