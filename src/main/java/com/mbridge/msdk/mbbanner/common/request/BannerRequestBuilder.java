/*
 * Collects banner request fields through chained setters and turns them into one query string in
 * buildQuery. Instances come only from create(), and each setter returns the same builder, so the
 * setters can be called in any order. Only buildQuery fixes the order of the output.
 */
package com.mbridge.msdk.mbbanner.common.request;

import numbers.IntAppender;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.text.TextUtils;

public final class BannerRequestBuilder {

    private String   adUnitId;
    private String   sessionTag;
    private String   sizeInfo;
    private String   templateId;
    private String   requestType;
    private String   channel;
    private int      adType;
    private String   extra;
    private boolean  testMode;

    /**
     * Private, so create() is the only way to get a builder.
     */
    private BannerRequestBuilder() {
    }

    public static BannerRequestBuilder create() {
        return new BannerRequestBuilder();
    }

    public BannerRequestBuilder setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public BannerRequestBuilder setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
        return this;
    }

    public BannerRequestBuilder setSizeInfo(String sizeInfo) {
        this.sizeInfo = sizeInfo;
        return this;
    }

    public BannerRequestBuilder setTemplateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public BannerRequestBuilder setRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public BannerRequestBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public BannerRequestBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public BannerRequestBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public BannerRequestBuilder setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    /*
     * Generate query string
     */
    public String buildQuery() {
        // Each string field is written only when it is neither null nor empty, as a fixed prefix
        // followed by the value through ParamUtils.appendDecoded, always in the order adUnitId,
        // sessionTag, sizeInfo, templateId, requestType, channel.
        StringBuilder url = new StringBuilder();

        if (!TextUtils.isEmpty(adUnitId)) {
            url.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(url, adUnitId, "");
        }
        if (!TextUtils.isEmpty(sessionTag)) {
            url.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(url, sessionTag, "");
        }
        if (!TextUtils.isEmpty(sizeInfo)) {
            url.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(url, sizeInfo, "");
        }
        if (!TextUtils.isEmpty(templateId)) {
            url.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(url, templateId, "");
        }
        if (!TextUtils.isEmpty(requestType)) {
            url.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(url, requestType, "");
        }
        if (!TextUtils.isEmpty(channel)) {
            url.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(url, channel, "");
        }
        // adType 0 is the unset default and is left out, so a caller cannot send 0; any other
        // value, negatives included, goes through IntAppender.
        if (adType != 0) {
            url.append(StringDecoder.decodeString(""));
            IntAppender.appendInt(url, adType, "");
        }
        // Test mode adds only fixed text and carries no value of its own; false adds nothing.
        if (testMode) {
            url.append(StringDecoder.decodeString(""));
            url.append(StringDecoder.decodeString(""));
        }

        // The device info section is written on every call, between two fixed pieces, so a builder
        // with no fields set still returns it.
        url.append(StringDecoder.decodeString(""));
        url.append(com.mbridge.msdk.foundation.tools.DeviceUtils.getDeviceInfo(com.mbridge.msdk.foundation.controller.DeviceInfoManager.getInstance().getAppContext()));
        url.append(StringDecoder.decodeString(""));

        // extra comes last and is appended as given, without the ParamUtils.appendDecoded step the
        // other strings go through, so the caller must pass it ready for the query.
        if (!TextUtils.isEmpty(extra)) {
            url.append(StringDecoder.decodeString(""));
            url.append(extra);
        }

        return url.toString();
    }
}
