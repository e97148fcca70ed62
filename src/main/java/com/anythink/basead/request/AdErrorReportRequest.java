/*
 * Builds an error-report HTTP request from a JSON string plus extra parameters and gives the
 * NetworkRequest machinery a gzip-compressed body. getUrl must run before getBody or putParam,
 * because getUrl is what parses requestJson into requestBody and merges extraParams into it.
 * buildHeader always adds one fixed header, and adds a user-agent header when ClickValidator
 * accepts the ad type with the ad source's base config. On error, the request's headers and body
 * go to EventReporter and AdEventReporter; responses are ignored and isAcceptedCode accepts no
 * status code.
 */
package com.anythink.basead.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.click.ClickValidator;
import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigStrings;
import com.anythink.core.common.EventReporter;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.BaseConfig;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.net.NetworkRequest;
import com.anythink.core.common.adselect.DeviceInfo;
import com.applovin.impl.mediation.XRJkd_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdErrorReportRequest extends NetworkRequest {
    public AdResultInfo adSource;
    public JSONObject requestBody;
    public String requestJson;
    public int adType;
    public String reportUrl;
    /**
     * getUrl copies these entries into requestBody, replacing any key of the same name parsed from
     * requestJson.
     */
    public Map<String, Object> extraParams;

    public AdErrorReportRequest(int type,
                                AdResultInfo adSource,
                                String requestJson,
                                Map<String, Object> extraInfo) {
        this.adType = type;
        this.adSource = adSource;
        this.extraParams = extraInfo;
        this.requestJson = requestJson;
    }

    public final void putParam(String str) {
        try {
            // A null or empty value leaves the body unchanged.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // requestBody is assigned only by getUrl, so this depends on getUrl having run; any
            // failure here is printed, not thrown.
            requestBody.put(StringDecoder.decodeString(""), str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getUrl() {
        try {
            // When requestJson is empty, requestBody keeps its previous value (null on a fresh
            // request) and extraParams is not merged.
            if (!TextUtils.isEmpty(requestJson)) {
                // Each call builds a new JSONObject, so calling getUrl again discards anything
                // added earlier through putParam.
                requestBody = new JSONObject(requestJson);
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    requestBody.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            // A malformed requestJson is only printed; the URL is still resolved and returned.
            e.printStackTrace();
        }
        ConfigStrings.getInstance();
        // The URL comes from ConfigStrings rather than from the request fields, and is kept in
        // reportUrl so onError can report it.
        reportUrl = ConfigStrings.getConfigText2();
        return reportUrl;
    }

    @Override
    public final byte[] getBody() {
        // The serialized JSON text is the payload, compressed by the inherited gzip helper.
        return gzip(requestBody.toString());
    }

    @Override
    public final Object parseResponse(Object response) {
        return null;
    }

    @Override
    public final void onFailure(AdError error) {

    }

    @Override
    public final void onError(AdError error) {
        // Headers are flattened into a JSON object; an exception while copying keeps whatever
        // entries were copied before it.
        JSONObject headerJSON = new JSONObject();
        Map<String, String> header = buildHeader();
        if (header != null) {
            try {
                for (String key : header.keySet()) {
                    headerJSON.put(key, header.get(key));
                }
            } catch (Exception e) {
            }
        }
        String result = headerJSON.toString();
        // The body is reported as an empty string when no requestBody has been built.
        String reqBody = requestBody != null ? requestBody.toString() : "";
        // Calling getUrl here parses requestJson again and refreshes reportUrl before both are
        // reported, with RequestError.errorJson(1000) as the error payload.
        EventReporter.getInstance().report(1, getUrl(), result, reqBody, RequestError.errorJson(1000));
        // The failed request's platform code and message are reported together with the URL that
        // getUrl resolved just above.
        AdEventReporter.reportRaw(StringDecoder.decodeString(""), error.getPlatformCode(), error.getPlatformMSG(), reportUrl, "", StringDecoder.decodeString(""), "");
    }

    @Override
    public final boolean isAcceptedCode(int code) {
        return false;
    }

    @Override
    public final int getTransportType() {
        return 1;
    }

    @Override
    public final Map<String, String> buildHeader() {
        Map<String, String> headers = new HashMap<>();
        // This entry is added unconditionally, so the returned map always has at least one header.
        headers.put(XRJkd_2.xQ("", headers, StringDecoder.decodeString(""), ""), StringDecoder.decodeString(""));
        if (adSource != null) {
            BaseConfig config = adSource.getBaseConfig();
            if (config != null) {
                // The user-agent header needs three things: a non-null ad source, a non-null base
                // config and ClickValidator approval; DeviceInfo must also return a non-empty
                // agent.
                boolean isClickable = ClickValidator.isClickable(adType, config);
                if (isClickable) {
                    String userAgent = DeviceInfo.getUserAgent();
                    if (!TextUtils.isEmpty(userAgent)) {
                        headers.put(StringDecoder.decodeString(""), userAgent);
                    }
                }
            }
        }
        return headers;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getSignKey() {
        return null;
    }

    @Override
    public final Map<String, Object> getCustomParams() {
        return null;
    }

    @Override
    public final String getBaseUrl() {
        return null;
    }

    @Override
    public final String getBaseHeader() {
        return null;
    }
}
