/*
 * Collects request fields through chained private setters and joins them in buildParams into one
 * string. Each non-empty text field, a non-zero size type and a true debug flag are appended in a
 * fixed order, each behind its own decoded key. Device info is then always appended between two
 * decoded pieces, followed by an optional raw suffix. The constructor and newInstance are private,
 * so instances are made only from inside the class, and placementId is stored but never written
 * into the string.
 */
package com.anythink.expressad.mbbanner.request;

import app.text.IntAppender;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.text.TextUtils;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.util.DeviceInfo2;

/**
 * Builds the request parameter string from the values that have been set.
 */
public final class ParamBuilder {

    /**
     * Decoded once when the class loads and shared by all callers.
     */
    public static final String PREFIX = StringDecoder.decodeString("");
    public static final String SEPARATOR = StringDecoder.decodeString("");
    public static final String DEFAULT_VALUE = StringDecoder.decodeString("");

    private String appId;
    private String placementId;
    private String adType;
    private String unitId;
    private String requestId;
    private String channel;
    private String extra;
    private int sizeType;
    private boolean debugMode;
    private String suffix;

    private ParamBuilder() {
    }

    private static ParamBuilder newInstance() {
        return new ParamBuilder();
    }

    /**
     * Each setter returns this so calls can be chained; the value is only read when buildParams
     * runs.
     */
    private ParamBuilder setAppId(String id) {
        appId = id;
        return this;
    }

    private ParamBuilder setPlacementId(String id) {
        placementId = id;
        return this;
    }

    private ParamBuilder setAdType(String type) {
        adType = type;
        return this;
    }

    private ParamBuilder setUnitId(String id) {
        unitId = id;
        return this;
    }

    private ParamBuilder setRequestId(String id) {
        requestId = id;
        return this;
    }

    private ParamBuilder setChannel(String ch) {
        channel = ch;
        return this;
    }

    private ParamBuilder setExtra(String ext) {
        extra = ext;
        return this;
    }

    private ParamBuilder setSuffix(String suf) {
        suffix = suf;
        return this;
    }

    private ParamBuilder setSizeType(int type) {
        sizeType = type;
        return this;
    }

    private ParamBuilder setDebugMode(boolean debug) {
        debugMode = debug;
        return this;
    }

    private String getAppId() {
        return appId;
    }

    private String getPlacementId() {
        return placementId;
    }

    private String getAdType() {
        return adType;
    }

    private String getUnitId() {
        return unitId;
    }

    private String getRequestId() {
        return requestId;
    }

    private String getChannel() {
        return channel;
    }

    private String getExtra() {
        return extra;
    }

    private String getSuffix() {
        return suffix;
    }

    private int getSizeType() {
        return sizeType;
    }

    /**
     * Null or empty fields are left out together with their key; for example, with only appId and
     * sizeType 2 set, the result is the appId part, the size part, then the device block.
     */
    private String buildParams() {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(appId)) {
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb, appId, "");
        }
        if (!TextUtils.isEmpty(adType)) {
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb, adType, "");
        }
        if (!TextUtils.isEmpty(unitId)) {
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb, unitId, "");
        }
        if (!TextUtils.isEmpty(requestId)) {
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb, requestId, "");
        }
        if (!TextUtils.isEmpty(channel)) {
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb, channel, "");
        }
        if (!TextUtils.isEmpty(extra)) {
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb, extra, "");
        }
        // Zero counts as unset, so a size type of 0 is never sent.
        if (sizeType != 0) {
            sb.append(StringDecoder.decodeString(""));
            IntAppender.appendInt(sb, sizeType, "");
        }
        if (debugMode) {
            sb.append(StringDecoder.decodeString(""));
        }

        // The device block is added on every call, whatever fields were set.
        sb.append(StringDecoder.decodeString(""));
        SdkManager.getInstance().getAppContext();
        sb.append(DeviceInfo2.getInfo());
        sb.append(StringDecoder.decodeString(""));

        // Unlike the fields above, the suffix is appended as is, not through ParamUtils.
        if (!TextUtils.isEmpty(suffix)) {
            sb.append(StringDecoder.decodeString(""));
            sb.append(suffix);
        }

        return sb.toString();
    }
}
