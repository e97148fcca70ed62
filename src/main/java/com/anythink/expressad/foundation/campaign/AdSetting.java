/*
 * Holds seven settings values (type, status, name, version, label, enabled, remark) that can be
 * serialized and moved to and from JSON under seven key constants. toJson writes all seven fields.
 * fromJson parses a string into a new instance. Any key missing from the input falls back to the
 * same default that a freshly constructed instance has.
 */
package com.anythink.expressad.foundation.campaign;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.base.AdInfoBase;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSetting implements AdInfoBase, Serializable {
    public static final String typeKey;
    public static final String statusKey;
    public static final String nameKey;
    public static final String versionKey;
    public static final String labelKey;
    public static final String enabledKey;
    public static final String remarkKey;

    /**
     * These initial values are the defaults. fromJsonObject repeats them as its optInt/optString
     * fallbacks, so a missing key and a new object agree: type 0, status 1, name "", version 1,
     * label "", enabled 1.
     */
    private int type = 0;

    private int status = 1;

    private String name = "";

    private int version = 1;

    private String label = "";

    private int enabled = 1;

    private String remark = StringDecoder.decodeString("");

    public AdSetting() {
    }

    private void setVersion(int i) {
        this.version = i;
    }

    private int getType() {
        return this.type;
    }

    private int getEnabled() {
        return this.enabled;
    }

    public final int getVersion() {
        return this.version;
    }

    private void setType(int i) {
        this.type = i;
    }

    private int getStatus() {
        return this.status;
    }

    private void setStatus(int i) {
        this.status = i;
    }

    private String getName() {
        return this.name;
    }

    private void setName(String str) {
        this.name = str;
    }

    private String getLabel() {
        return this.label;
    }

    private void setLabel(String str) {
        this.label = str;
    }

    private void setEnabled(int i) {
        this.enabled = i;
    }

    public final String getRemark() {
        return this.remark;
    }

    private void setRemark(String str) {
        this.remark = str;
    }

    /**
     * Puts all seven fields under their key constants. If a put throws JSONException, it prints
     * the stack trace and returns the object holding only the entries written before the failure.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(typeKey, this.type);
            jSONObject.put(statusKey, this.status);
            jSONObject.put(nameKey, this.name);
            jSONObject.put(versionKey, this.version);
            jSONObject.put(labelKey, this.label);
            jSONObject.put(enabledKey, this.enabled);
            jSONObject.put(remarkKey, this.remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    static {
        typeKey = StringDecoder.decodeString("");
        statusKey = StringDecoder.decodeString("");
        nameKey = StringDecoder.decodeString("");
        versionKey = StringDecoder.decodeString("");
        labelKey = StringDecoder.decodeString("");
        enabledKey = StringDecoder.decodeString("");
        remarkKey = StringDecoder.decodeString("");
    }

    /**
     * Returns null for a null or empty string (TextUtils.isEmpty) and for text that is not a valid
     * JSON object. Otherwise it delegates to fromJsonObject.
     */
    public static AdSetting fromJson(String jSONObject) {
        try {
            if (TextUtils.isEmpty(jSONObject)) {
                return null;
            }
            return fromJsonObject(new JSONObject(jSONObject));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * optInt and optString return the given fallback when a key is absent or its value can't be
     * converted. Example: parsing "{}" gives type 0, status 1, name "", label "", enabled 1, and
     * the initializer values for version and remark.
     */
    private static AdSetting fromJsonObject(JSONObject jSONObject) {
        AdSetting adSetting = new AdSetting();
        adSetting.type = jSONObject.optInt(typeKey, 0);
        adSetting.status = jSONObject.optInt(statusKey, 1);
        adSetting.name = jSONObject.optString(nameKey, "");
        adSetting.label = jSONObject.optString(labelKey, "");
        adSetting.enabled = jSONObject.optInt(enabledKey, 1);

        // When the key is absent, the field keeps its initializer value of 1. When present but not
        // numeric, optInt also yields 1.
        if (jSONObject.has(versionKey)) {
            adSetting.version = jSONObject.optInt(versionKey, 1);
        }

        // When the key is absent, remark keeps its initializer value. When present, optString
        // returns it as text, converting non-string values.
        if (jSONObject.has(remarkKey)) {
            adSetting.remark = jSONObject.optString(remarkKey, StringDecoder.decodeString(""));
        }
        return adSetting;
    }
}
