/*
 * Holds one verification script entry (URL, vendor key, parameters and type) and converts it to
 * and from JSON. The factories create and fromJson return null instead of an instance when the
 * framework value does not match a required constant, the URL is empty, or the URL cannot be
 * parsed. equals and hashCode cover all four fields, so the set built by fromJsonArray keeps only
 * one of any identical entries.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerificationResource {
    private final URL resourceUrl;
    private final String vendorKey;
    private final String verificationParameters;
    private final String type;

    /**
     * new URL throws MalformedURLException for an unparseable string, and both factories turn that
     * into null. resourceUrl is therefore never null, which lets hashCode use it without a check.
     */
    private VerificationResource(String url, String vendorKey, String params, String type) throws MalformedURLException {
        this.vendorKey = vendorKey;
        resourceUrl = new URL(url);
        verificationParameters = params;
        this.type = type;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    /**
     * Vendor key, parameters and type are written only when non-empty, and fromJson reads omitted
     * keys back as empty strings. Any exception while building the object returns null.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            json.put(StringDecoder.decodeString(""), resourceUrl.toString());
            if (!TextUtils.isEmpty(vendorKey)) {
                json.put(StringDecoder.decodeString(""), vendorKey);
            }
            if (!TextUtils.isEmpty(verificationParameters)) {
                json.put(StringDecoder.decodeString(""), verificationParameters);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put(StringDecoder.decodeString(""), type);
            }
            return json;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerificationResource)) {
            return false;
        }

        VerificationResource other = (VerificationResource) obj;

        if (!isEqualValue(vendorKey, other.vendorKey)) {
            return false;
        }
        if (!isEqualValue(resourceUrl, other.resourceUrl)) {
            return false;
        }
        if (!isEqualValue(verificationParameters, other.verificationParameters)) {
            return false;
        }
        if (!isEqualValue(type, other.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (vendorKey != null ? vendorKey.hashCode() : 0);
        result = 31 * result + resourceUrl.hashCode();
        result = 31 * result + (verificationParameters != null ? verificationParameters.hashCode() : 0);
        result = 31 * result + (type != null? type.hashCode() : 0);
        return result;
    }

    /**
     * Null-safe equality: two nulls match, while a null and a non-null value do not.
     */
    private boolean isEqualValue(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }


    public static VerificationResource create(String apiFramework, String url, String vendorKey, String params, String type) {
        // The framework name is compared case-insensitively with a fixed constant. A null
        // apiFramework fails, because equalsIgnoreCase returns false for null.
        if (!StringDecoder.decodeString("").equalsIgnoreCase(apiFramework) || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return new VerificationResource(url, vendorKey, params, type);
        } catch (Throwable e) {
        }
        return null;
    }

    public static VerificationResource fromJson(JSONObject json) {
        try {
            // optString returns an empty string for a missing key, so an absent vendor key,
            // parameters or type becomes "" here rather than null, as it may via create. Any
            // exception, including an unparseable URL, yields null.
            String apiFramework = json.optString(StringDecoder.decodeString(""));
            String url = json.optString(StringDecoder.decodeString(""));
            if (!StringDecoder.decodeString("").equalsIgnoreCase(apiFramework) || TextUtils.isEmpty(url)) {
                return null;
            }
            String vendorKey = json.optString(StringDecoder.decodeString(""));
            String params = json.optString(StringDecoder.decodeString(""));
            String type = json.optString(StringDecoder.decodeString(""));
            return new VerificationResource(url, vendorKey, params, type);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Never returns null. A failed fromJson adds a null element, which the HashSet keeps at most
     * once. A non-object element makes getJSONObject throw, which ends the loop and returns the
     * entries read so far.
     */
    public static Set<VerificationResource> fromJsonArray(JSONArray jsonArray) {
        Set<VerificationResource> verificationResources = new HashSet<>();
        if (jsonArray == null) {
            return verificationResources;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                verificationResources.add(fromJson(jsonArray.getJSONObject(i)));
            }
        } catch (Throwable e) {

        }
        return verificationResources;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }

    public URL getResourceUrl() {
        return resourceUrl;
    }
}
