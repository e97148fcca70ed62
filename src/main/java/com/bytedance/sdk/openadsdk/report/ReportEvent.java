/*
 * Models one analytics event and carries it from builder to sender. Builder collects string
 * fields, and dispatch constructs the event. The constructor seeds the payload with the session
 * id, stamps the creation time and draws a sequence number from EventReporter.counter only when
 * the fields pass the reportability rules. dispatch then writes the builder's timestamp into the
 * payload and hands the event to EventReporter.sendEvent. The remaining fields are copied into the
 * payload lazily, once, on the first successful buildPayload or getJson call.
 */
package com.bytedance.sdk.openadsdk.report;

import app.ads.AdStringUtils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.message.base.GetServiceRequest;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.c.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device.AppInfo2;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.payload.EventCallback;
import com.bytedance.sdk.openadsdk.report.payload.JsonWriter2;
import com.bytedance.sdk.openadsdk.payload.TimestampJsonWriter;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEvent implements GetServiceRequest {

    /**
     * Set only after a successful fill, so a failed fill is retried on the next buildPayload call.
     */
    private AtomicBoolean built = new AtomicBoolean(false);
    private EventCallback callback;
    public final JSONObject payload;
    public final String logId;
    /**
     * Stays 0 when assignSequence returned early or the event came from the payload-only
     * constructor.
     */
    private long sequence;
    private long createTime;
    private String sessionId;
    private String slotId;
    private String materialId;
    private String scene;
    private String sourceKey;
    private String elapsedTime;
    private String startTime;
    private String extraId;
    private String networkCode;
    private String order;
    private JSONObject extraJson = new JSONObject();

    /**
     * putOpt skips null values, so unset builder fields add no key. Numeric strings are parsed: an
     * unparsable elapsed time is written as 0, while an unparsable start time or order is left
     * out. extraJson is copied last, so its keys overwrite any same-named key written above.
     */
    private void fillPayload() throws JSONException {
        payload.putOpt(StringDecoder.decode(""), sessionId);
        payload.putOpt(StringDecoder.decode(""), slotId);
        payload.putOpt(StringDecoder.decode(""), materialId);
        payload.putOpt(StringDecoder.decode(""), scene);
        if (!TextUtils.isEmpty(elapsedTime)) {
            try {
                StringDecoder.decode("");
                payload.putOpt(StringDecoder.decode(""), Long.parseLong(elapsedTime));
            } catch (NumberFormatException ignore) {
                StringDecoder.decode("");
                payload.putOpt(StringDecoder.decode(""), 0L);
            }
        }
        if (!TextUtils.isEmpty(startTime)) {
            try {
                StringDecoder.decode("");
                payload.putOpt(StringDecoder.decode(""), Long.parseLong(startTime));
            } catch (Exception ignore) {
            }
        }
        if (!TextUtils.isEmpty(sourceKey)) {
            payload.putOpt(StringDecoder.decode(""), sourceKey);
        }
        if (!TextUtils.isEmpty(order)) {
            try {
                StringDecoder.decode("");
                payload.putOpt(StringDecoder.decode(""), Integer.parseInt(order));
            } catch (NumberFormatException ignore) {
            }
        }
        payload.putOpt(AdStringUtils.decode("", "", ""), StringDecoder.decode(""));
        try {
            StringDecoder.decode("");
            payload.putOpt(StringDecoder.decode(""), networkCode);
        } catch (Exception ignore) {
        }

        // Flatten all the extra json into the standard payload map as top-level k-v
        // The extraJson should legally not be null at this point
        Iterator<String> keys = extraJson.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            Object v = extraJson.opt(k);
            payload.putOpt(k, v);
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public JSONObject getJson(String logId) {
        return buildPayload();
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    /**
     * After the first successful fill the cached payload is returned, and the callback fires only
     * on that success. On a Throwable the error is logged, built stays false, and the partially
     * filled payload is still returned.
     */
    public JSONObject buildPayload() {
        if (built.get()) {
            return payload;
        }
        try {
            fillPayload();
            if (callback != null) {
                callback.onPayloadBuilt(payload);
            }
            built.set(true);
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(""), e);
        }
        return payload;
    }

    /**
     * Deep copies by serializing and reparsing, then drops one key from the copy only, leaving the
     * shared payload intact. If reparsing fails, the original payload object itself is returned.
     */
    public JSONObject copyPayload() {
        JSONObject jsonObject = buildPayload();
        try {
            jsonObject = new JSONObject(jsonObject.toString());
            jsonObject.remove(StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getLogId() {
        return logId;
    }

    /**
     * Uses the given payload as is, with no callback, no sequence number, a zero create time and
     * an empty extraJson.
     */
    public ReportEvent(String logId, JSONObject payload) {
        this.logId = logId;
        this.payload = payload;
    }

    public ReportEvent(Builder builder) {
        // An empty or null builder log id is replaced by a generated one; an empty scene likewise
        // gets a default value.
        logId = TextUtils.isEmpty(Builder.getLogId(builder)) ? AppInfo2.generateLogId() : Builder.getLogId(builder);
        callback = Builder.getCallback(builder);
        sourceKey = Builder.getSourceKey(builder);
        slotId = Builder.getSlotId(builder);
        materialId = Builder.getMaterialId(builder);
        scene = TextUtils.isEmpty(Builder.getScene(builder)) ? StringDecoder.decode("") : Builder.getScene(builder);
        order = Builder.getOrder(builder);
        elapsedTime = Builder.getElapsedTime(builder);
        startTime = Builder.getStartTime(builder);
        extraId = Builder.getExtraId(builder);
        networkCode = Builder.getNetworkCode(builder);
        sessionId = Builder.getSessionId(builder);
        // A null builder extraJson is replaced by a new empty object, which is also stored back
        // into the builder, so builder and event share the same JSONObject afterwards.
        extraJson = Builder.setExtraJson(builder, Builder.getExtraJson(builder) != null ? Builder.getExtraJson(builder) : new JSONObject());

        // Only the session id goes in at this point. The other fields wait for fillPayload,
        // although dispatch writes the timestamp into this payload before that.
        payload = new JSONObject();
        if (!TextUtils.isEmpty(Builder.getSessionId(builder))) {
            try {
                StringDecoder.decode("");
                payload.put(StringDecoder.decode(""), Builder.getSessionId(builder));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        createTime = System.currentTimeMillis();
        // Assign sequence number for valid events
        assignSequence();
    }

    /**
     * Leaves sequence at 0 by returning early unless the event qualifies. With extraJson present,
     * an event that passes isReportable still fails when protoKey equals one constant or
     * protoValue is non-empty and untracked. An event that fails isReportable needs three things:
     * a usable elapsed time (checked when protoKey is empty or equals that constant), a tracked
     * scene or protoValue, and a non-empty sourceKey or protoKeyOther.
     */
    private void assignSequence() {
        if (extraJson == null) {
            if (!isReportable(elapsedTime, scene, sourceKey)) return;
        } else {
            String protoKey = extraJson.optString(StringDecoder.decode(""));
            String protoValue = extraJson.optString(StringDecoder.decode(""));
            String protoKeyOther = extraJson.optString(StringDecoder.decode(""));
            if (isReportable(elapsedTime, scene, sourceKey)) {
                if (!TextUtils.isEmpty(protoKey)) {
                    StringDecoder.decode("");
                    if (TextUtils.equals(protoKey, StringDecoder.decode(""))) {
                        return;
                    }
                }
                if (!TextUtils.isEmpty(protoValue) && !isTrackedType(protoValue)) {
                    return;
                }
            } else {
                boolean checkElapsedTime = TextUtils.isEmpty(protoKey);
                if (!checkElapsedTime) {
                    StringDecoder.decode("");
                    checkElapsedTime = TextUtils.equals(protoKey, StringDecoder.decode(""));
                }
                if (checkElapsedTime) {
                    if (TextUtils.isEmpty(elapsedTime)) {
                        return;
                    }
                    StringDecoder.decode("");
                    if (TextUtils.equals(elapsedTime, StringDecoder.decode(""))) {
                        return;
                    }
                }
                if ((TextUtils.isEmpty(scene) || !isTrackedType(scene)) && (TextUtils.isEmpty(protoValue) || !isTrackedType(protoValue))) {
                    return;
                }
                if (TextUtils.isEmpty(sourceKey) && TextUtils.isEmpty(protoKeyOther)) {
                    return;
                }
            }
        }
        // Each qualifying event gets a distinct, increasing value from the counter shared by all
        // events.
        sequence = EventReporter.counter.incrementAndGet();
    }

    /**
     * Callers check for empty first, since a null argument would throw here.
     */
    private boolean isTrackedType(String eventType) {
        return eventType.equals(StringDecoder.decode(""))
                || eventType.equals(StringDecoder.decode(""))
                || eventType.equals(StringDecoder.decode(""))
                || eventType.equals(StringDecoder.decode(""));
    }

    /**
     * Requires a non-empty elapsed time that differs from one constant, a non-empty extra key, and
     * a scene equal to one of four constants. The builder constructor replaces a null or empty
     * scene with a default before this runs.
     */
    private boolean isReportable(String elapsedTime, String scene, String extraKey) {
        if (TextUtils.isEmpty(elapsedTime)) return false;
        StringDecoder.decode("");
        if (TextUtils.equals(elapsedTime, StringDecoder.decode(""))) return false;
        if (TextUtils.isEmpty(extraKey)) return false;
        return scene.equals(StringDecoder.decode(""))
                || scene.equals(StringDecoder.decode(""))
                || scene.equals(StringDecoder.decode(""))
                || scene.equals(StringDecoder.decode(""));
    }

    /**
     * Prefers the type stored in the payload under one key and falls back to materialId when that
     * is empty. Either value is then looked up in EventTypes.eventTypes.
     */
    public boolean isTrackedEvent() {
        if (payload == null) {
            return false;
        }
        String protoValue = payload.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(protoValue)) {
            return TextUtils.isEmpty(materialId) ? false : EventTypes.eventTypes.contains(materialId);
        }
        return EventTypes.eventTypes.contains(protoValue);
    }

    /**
     * Collects event fields without validating them; the static getters let the ReportEvent
     * constructor read them.
     */
    public static final class Builder {
        private final long timestamp;
        private final String networkCode;
        private String logId;
        private EventCallback callback;
        private JsonWriter2 writer;
        private String sessionId;
        private String slotId;
        private String materialId;
        private String scene;
        private String sourceKey;
        private String elapsedTime;
        private String startTime;
        private String order;
        private String extraId;
        private JSONObject extraJson;

        public Builder(long timestamp) {
            this.timestamp = timestamp;
            // The network type is captured once here, so it reflects when the builder was created,
            // not dispatch time.
            this.networkCode = String.valueOf(NetworkUtils.getNetworkType(AppContext.getContext()));
        }

        public static String getLogId(Builder builder) {
            return builder.logId;
        }

        public static EventCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getSourceKey(Builder builder) {
            return builder.sourceKey;
        }

        public static String getSlotId(Builder builder) {
            return builder.slotId;
        }

        public static String getMaterialId(Builder builder) {
            return builder.materialId;
        }

        public static String getScene(Builder builder) {
            return builder.scene;
        }

        public static String getOrder(Builder builder) {
            return builder.order;
        }

        public static String getElapsedTime(Builder builder) {
            return builder.elapsedTime;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setMaterialId(String a) {
            this.materialId = a;
            return this;
        }

        public Builder setScene(String playScene) {
            this.scene = playScene;
            return this;
        }

        public Builder setSourceKey(String sourceKey) {
            this.sourceKey = sourceKey;
            return this;
        }

        public Builder setElapsedTime(String elapsedTime) {
            this.elapsedTime = elapsedTime;
            return this;
        }

        public Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public static String getStartTime(Builder builder) {
            return builder.startTime;
        }

        public Builder setExtraId(String extraId) {
            this.extraId = extraId;
            return this;
        }

        public static String getExtraId(Builder builder) {
            return builder.extraId;
        }

        public static String getNetworkCode(Builder builder) {
            return builder.networkCode;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static JSONObject getExtraJson(Builder builder) {
            return builder.extraJson;
        }

        /**
         * Unlike the instance setter, this one accepts null and returns the value it stored.
         */
        public static JSONObject setExtraJson(Builder builder, JSONObject extraJson) {
            builder.extraJson = extraJson;
            return extraJson;
        }

        public Builder setExtraJson(JSONObject extraJson) {
            // A null argument keeps any earlier value rather than clearing it.
            if (extraJson == null) {
                return this;
            }
            this.extraJson = extraJson;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * The callback is set before construction because the constructor copies it. A failure
         * while writing the timestamp is logged, and the event is still sent. In multi-process
         * mode sending runs as a background task; otherwise it runs on the caller's thread before
         * dispatch returns.
         */
        public void dispatch(EventCallback callback) {
            this.callback = callback;
            final ReportEvent event = new ReportEvent(this);
            try {
                if (writer != null) {
                    writer.write(event.payload, this.timestamp);
                } else {
                    new TimestampJsonWriter().write(event.payload, this.timestamp);
                }
            } catch (Throwable e) {
                Logger2.error(StringDecoder.decode(""), e);
            }
            if (MultiProcessUtils.isMultiProcess()) {
                ExecutorUtils.submitBackgroundTask(new NamedRunnable(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        EventReporter.sendEvent(event);
                    }
                });
            } else {
                EventReporter.sendEvent(event);
            }
        }
    }
}
