/*
 * Holds one message: an id, a JSON payload, a byte code and subcode, a tag, timing fields and a
 * priority. parse builds an instance from a JSON string, and toJson writes the id, payload, tag,
 * subcode and code back out under keys from StringDecoder. The payload can also come from the
 * provider passed to the second constructor. getPayload asks that provider, keyed by getSourceKey,
 * only while no payload is cached, and keeps the result.
 */
package com.bytedance.sdk.component.e.a.message;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.event.core.model.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessage implements ApiRequest {
    public JSONObject payload;
    private String sourceKey;
    private String messageId;
    private byte code;
    private long timestamp;
    private long endTime;
    private long duration;
    /**
     * Provider that getPayload asks for a payload; the second constructor is the only place that
     * assigns it.
     */
    private GetServiceRequest retryPolicy;
    private byte subCode;
    private String tag;
    private byte priority;

    /**
     * Used only by parse, so every field keeps its default until the setters run.
     */
    private JsonMessage() {
    }

    public JsonMessage(String messageId, JSONObject payload) {
        this.messageId = messageId;
        this.payload = payload;
    }

    public JsonMessage(String messageId, GetServiceRequest retryPolicy) {
        this.messageId = messageId;
        this.retryPolicy = retryPolicy;
    }

    /**
     * Returns null when the input is not valid JSON. Missing keys read as 0 for code and subcode,
     * a null payload, and empty strings for id and tag.
     */
    public static ApiRequest parse(String input) {
        try {
            JSONObject json = new JSONObject(input);
            int codeVal = json.optInt(StringDecoder.decodeString("")); 
            int subCodeVal = json.optInt(StringDecoder.decodeString("")); 
            ApiRequest msg = new JsonMessage();
            // The casts keep only the low 8 bits, so a stored 300 becomes 44 and 200 becomes -56.
            msg.setCode((byte) codeVal);
            msg.setSubCode((byte) subCodeVal);
            msg.setPayload(json.optJSONObject(StringDecoder.decodeString(""))); 
            msg.setMessageId(json.optString(StringDecoder.decodeString("")));
            msg.setTag(json.optString(StringDecoder.decodeString("")));
            return msg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public GetServiceRequest getRetryPolicy() {
        return retryPolicy;
    }

    @Override
    public byte getPriority() {
        return priority;
    }

    @Override
    public String toJson() {
        // A message whose id is null or empty cannot be serialised; a message parsed without an id
        // field ends up here.
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        JSONObject jo = new JSONObject();
        // A failure while adding fields is swallowed, so the returned string may lack the keys
        // after the failing put.
        try {
            jo.put(StringDecoder.decodeString(""), messageId); 
            // This may trigger the lazy load. JSONObject.put with a null value leaves the key out,
            // so a missing payload or tag produces no key.
            jo.put(StringDecoder.decodeString(""), getPayload()); 
            jo.put(StringDecoder.decodeString(""), getTag()); 
            jo.put(StringDecoder.decodeString(""), subCode); 
            jo.put(StringDecoder.decodeString(""), code); 
        } catch (Throwable ignored) {
        }
        return jo.toString();
    }

    @Override
    public synchronized JSONObject getPayload() {
        // built lazily from the provider when no payload was given
        if (payload == null && retryPolicy != null) {
            // The method is synchronized, so concurrent callers share one load. If the provider
            // returns null, the next call asks it again.
            payload = retryPolicy.loadPayload(getSourceKey());
        }
        return payload;
    }

    @Override
    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setCode(byte code) {
        this.code = code;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void setSubCode(byte subCode) {
        this.subCode = subCode;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public byte getCode() {
        return code;
    }

    @Override
    public byte getSubCode() {
        return subCode;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getTag() {
        return tag;
    }
}
