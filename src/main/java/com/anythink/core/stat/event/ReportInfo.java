/*
 * Mutable record of one ad report event, with getters and setters, that can be serialized two
 * ways. toJson writes only fields that carry a value, skipping null, empty strings and numeric
 * zero, and returns whatever was built so far if a put fails. toString builds a debug text of
 * every field, ending with a closing brace, including extraInfo and priority, which toJson leaves
 * out.
 */
package com.anythink.core.stat.event;

import app.measurement.StringDecoder;

import app.ads.StringBuilderUtils;

import intutil.IntAppender;

import android.support.v4.media.session.xQ_2;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportInfo {

    public static final int MAX_CACHE_SIZE = 4;
    public static final int DEFAULT_BATCH_SIZE = 10;

    private String adUnitId;        //广告位id
    private int adType;             //广告位类型
    private String title;           //广告标题
    private String description;     //广告描述
    private double rating;          //评分
    private long timestamp;         //时间戳
    private String requestId;       //requestId
    private String extraInfo;       //额外信息
    private int priority;           //优先级

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final int getAdType() {
        return adType;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final double getRating() {
        return rating;
    }

    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            putIfPresent(jsonObject, StringDecoder.decodeString(""), adUnitId);
            putIfPresent(jsonObject, StringDecoder.decodeString(""), title);
            putIfPresent(jsonObject, StringDecoder.decodeString(""), description);
            // rating, timestamp and adType are autoboxed here to Double, Long and Integer, the
            // types that putIfPresent's zero checks test for.
            putIfPresent(jsonObject, StringDecoder.decodeString(""), rating);
            putIfPresent(jsonObject, StringDecoder.decodeString(""), timestamp);
            putIfPresent(jsonObject, StringDecoder.decodeString(""), requestId);
            putIfPresent(jsonObject, StringDecoder.decodeString(""), adType);
        } catch (Exception e) {

        }

        return jsonObject;
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder(StringDecoder.decodeString(""));
        StringBuilderUtils.appendField(append, adUnitId, '\'', "");
        IntAppender.appendField(append, adType, "");
        StringBuilderUtils.appendField(append, title, '\'', "");
        StringBuilderUtils.appendField(append, description, '\'', "");
        // rating is appended as a raw number, followed by a decoded separator, instead of going
        // through a field helper.
        append.append(rating);
        append.append(StringDecoder.decodeString(""));
        xQ_2.xQ(append, timestamp, "");
        StringBuilderUtils.appendField(append, requestId, '\'', "");
        StringBuilderUtils.appendField(append, extraInfo, '\'', "");
        // priority is appended last, and the closing brace finishes the returned text.
        return StringBuilderUtils.appendAndFinish(append, priority, '}');
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setRating(double rating) {
        this.rating = rating;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns without writing when the key is empty or the value is null, an empty string or
     * numeric zero. For example, rating 0.0 or timestamp 0L never appear in the JSON.
     */
    private static void putIfPresent(JSONObject obj, String key, Object value) throws JSONException {
        if (value == null || TextUtils.isEmpty(key)) {
            return;
        }
        if (value instanceof String && ((String) value).isEmpty()) {
            return;
        }
        // Zero counts as unset, so an adType of exactly 0 cannot be reported.
        if (value instanceof Integer && ((Integer) value).intValue() == 0) {
            return;
        }
        if (value instanceof Long && ((Long) value).longValue() == 0) {
            return;
        }
        if (value instanceof Double && ((Double) value).doubleValue() == 0.0) {
            return;
        }
        // One key is stored as the string form of its value, so an Integer 5 becomes "5"; all
        // other keys keep their original type.
        if (key.equals(StringDecoder.decodeString(""))) {
            obj.put(key, String.valueOf(value));
        } else {
            obj.put(key, value);
        }
    }
}
