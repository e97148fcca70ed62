/*
 * Builds one analytics event through chained setters and serializes it to JSON for the reporting
 * pipeline. Each setter stores a field and returns the builder typed as T, so a subclass keeps its
 * own type through the whole chain. toJson combines fixed SDK, app, timestamp and device entries
 * with whichever event fields were set. Every JSON key comes from a decode call made during
 * serialization.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.measurement.StringDecoder;

import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.cache.HostFailureTracker;
import com.bytedance.sdk.component.utils.CrashFiles;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.com.bytedance.overseas.sdk.settings.PreferenceCache;

import org.json.JSONObject;

/**
 * The self-referencing type parameter lets setters return a subclass type; create() uses the raw
 * EventBuilder as T.
 */
public class EventBuilder<T extends EventBuilder> implements InterceptedRequest {
    private String sdkVersion = ResourceUtils.decode(StringDecoder.decodeString(""));
    /**
     * Captured once at construction in whole seconds, so 2500 ms becomes 2; it marks when the
     * builder was made, not when it is serialized.
     */
    private long timestamp = System.currentTimeMillis() / 1000L;
    private String category;
    private String label;
    private String action;
    private String target;
    /**
     * count and state both start at 0, but toJson writes state every time and writes count only
     * when it is above 0.
     */
    private int count = 0;
    private String source;
    private String detail;
    private String value;
    private int state = 0;
    private String extra;

    public static EventBuilder<EventBuilder> create() {
        return new EventBuilder<>();
    }

    @JProtect
    @Keep
    private JSONObject getDeviceInfo() {
        JSONObject json = new JSONObject();

        // Any failure while filling entries is swallowed, so the caller gets whatever entries were
        // added before it; the first entry is always the constant 1.
        try {
            json.put(HostFailureTracker.decode(StringDecoder.decodeString("")), 1);
            json.put(FlowLightView.decode(StringDecoder.decodeString("")), Build.MODEL);
            json.put(FlowLightView.decode(StringDecoder.decodeString("")), Build.MANUFACTURER);
            json.put(FlowLightView.decode(StringDecoder.decodeString("")), DeviceInfo.getPackageName());
            json.put(FlowLightView.decode(StringDecoder.decodeString("")), DeviceInfo.getUserAgent());
            json.put(FlowLightView.decode(StringDecoder.decodeString("")), PreferenceCache.getInstance().getCachedValue());
        } catch (Throwable ignore) {}

        return json;
    }

    @JProtect
    @Keep
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // The fixed entries are attempted first on every call. A Throwable anywhere stops the
        // remaining puts, and the partly filled object is still returned.
        try {
            json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getSdkVersion());
            json.put(ResourceUtils.decode(StringDecoder.decodeString("")), DeviceInfo.getVersionName());
            json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getTimestamp());
            json.put(ResourceUtils.decode(StringDecoder.decodeString("")), CrashFiles.getInfo(AppContext.getContext()));
            // A null or empty value from AdGlobalManager is written as an empty string, so this
            // key is always present.
            json.put(ResourceUtils.decode(StringDecoder.decodeString("")), TextUtils.isEmpty(AdGlobalManager.getInstance().getData()) ? "" : AdGlobalManager.getInstance().getData());
            json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getDeviceInfo());

            // Optional string fields are skipped when null or empty, so an unset field produces no
            // key at all rather than a null entry.
            if (!TextUtils.isEmpty(getCategory())) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getCategory());
            }
            json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getState());
            if (!TextUtils.isEmpty(getExtra())) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getExtra());
            }
            if (!TextUtils.isEmpty(getAction())) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getAction());
            }
            if (!TextUtils.isEmpty(getTarget())) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getTarget());
            }
            // Zero and negative counts are both left out, including the default 0.
            if (getCount() > 0) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getCount());
            }

            if (!TextUtils.isEmpty(getSource())) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getSource());
            }

            if (!TextUtils.isEmpty(getDetail())) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getDetail());
            }

            if (!TextUtils.isEmpty(getLabel())) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getLabel());
            }

            if (!TextUtils.isEmpty(getValue())) {
                json.put(ResourceUtils.decode(StringDecoder.decodeString("")), getValue());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The unchecked cast holds only when T is this object's class or a supertype of it. Every
     * setter returns through here.
     */
    private T self() {
        return (T) this;
    }

    public String getSdkVersion() {
        // Never returns null: a null or empty decoded version becomes an empty string.
        return TextUtils.isEmpty(sdkVersion) ? "" : sdkVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public T setCategory(String category) {
        this.category = category;
        return self();
    }

    public String getCategory() {
        return category;
    }

    public T setLabel(String label) {
        this.label = label;
        return self();
    }

    public String getLabel() {
        return label;
    }

    public T setAction(String action) {
        this.action = action;
        return self();
    }

    public String getAction() {
        return action;
    }

    public T setTarget(String target) {
        this.target = target;
        return self();
    }

    public String getTarget() {
        return target;
    }

    public T setCount(int count) {
        this.count = count;
        return self();
    }

    public int getCount() {
        return count;
    }

    public T setSource(String source) {
        this.source = source;
        return self();
    }

    public String getSource() {
        return source;
    }

    public T setDetail(String detail) {
        this.detail = detail;
        return self();
    }

    public String getDetail() {
        return detail;
    }

    public T setValue(String value) {
        this.value = value;
        return self();
    }

    public String getValue() {
        return value;
    }

    public T setState(int state) {
        this.state = state;
        return self();
    }

    public int getState() {
        return state;
    }

    public T setExtra(String extra) {
        this.extra = extra;
        return self();
    }

    public String getExtra() {
        return extra;
    }


}
