/*
 * Builds a tracking call from one of nine URLs held by TrackingUrls. The constructor picks the URL
 * by resId and resolves it. It splits the result into a scheme, authority and path endpoint plus a
 * JSON object of URL-encoded query parameters and the format value. addParam can add an event
 * value. getVersion stamps the current time into the same object and gzips it as the payload.
 * onError reports the endpoint, headers, parameters and a 1000 error JSON, plus the platform error
 * code and message.
 */
package com.anythink.basead.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.EventReporter;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.model.TrackingUrls;
import com.anythink.core.common.net.NetworkRequest;
import com.applovin.impl.mediation.XRJkd_2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class TrackingRequest extends NetworkRequest {

    public String mTrackingUrl;
    public JSONObject mParams;

    @Override
    public final String getBaseUrl() {
        return null;
    }

    @Override
    public final String getBaseHeader() {
        return null;
    }

    @Override
    public final String getUrl() {
        return mTrackingUrl;
    }

    public TrackingRequest(int resId, TrackingUrls trackingUrls, String format) {
        try {
            String tempUrl = "";
            // resId 1–9 each select one URL; any other value leaves tempUrl as "", which is still
            // passed to resolveUrl.
            switch (resId) {
                case 1:
                    tempUrl = trackingUrls.getTargetUrl();
                    break;
                case 2:
                    tempUrl = trackingUrls.getSourceUrl();
                    break;
                case 3:
                    tempUrl = trackingUrls.getBannerUrl();
                    break;
                case 4:
                    tempUrl = trackingUrls.getVideoUrl();
                    break;
                case 5:
                    tempUrl = trackingUrls.getLandingUrl();
                    break;
                case 6:
                    tempUrl = trackingUrls.getDeepLink();
                    break;
                case 7:
                    tempUrl = trackingUrls.getClickUrl();
                    break;
                case 8:
                    tempUrl = trackingUrls.getImpressionUrl();
                    break;
                case 9:
                    tempUrl = trackingUrls.getCloseUrl();
                    break;
                default:
            }

            String realUrl = trackingUrls.resolveUrl(tempUrl);

            Uri parsedUrl = Uri.parse(realUrl);
            // The query and fragment are dropped from the endpoint. A failure anywhere in this
            // constructor is only printed, which can leave mTrackingUrl or mParams null.
            this.mTrackingUrl = parsedUrl.getScheme() + StringDecoder.decode("") + parsedUrl.getAuthority() + parsedUrl.getPath();
            this.mParams = new JSONObject();

            Set<String> realQueryName = parsedUrl.getQueryParameterNames();
            for (String queryName : realQueryName) {
                // getQueryParameter returns the decoded first value of a name, so repeated names
                // keep only one value. URLEncoder then re-encodes it; for example "a b" becomes
                // "a+b".
                mParams.put(queryName, URLEncoder.encode(parsedUrl.getQueryParameter(queryName)));
            }

            // format is put after the query parameters, so a query parameter with the same key is
            // replaced.
            this.mParams.put(StringDecoder.decode(""), format);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void addParam(String adEvent) {
        try {
            // A null or empty event is ignored; repeated calls overwrite the same key.
            if (TextUtils.isEmpty(adEvent)) {
                return;
            }
            // If the constructor failed and left mParams null, the NullPointerException is caught
            // and printed.
            this.mParams.put(StringDecoder.decode(""), adEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getSignKey() {
        return null;
    }

    @Override
    public final Map<String, String> getTransportType() {
        HashMap<String, String> transportType = new HashMap<>();
        transportType.put(XRJkd_2.xQ("", transportType, StringDecoder.decode(""), ""),
                StringDecoder.decode(""));
        return transportType;
    }

    @Override
    public final byte[] getVersion() {
        if (mParams != null) {
            try {
                // Each call mutates mParams. The timestamp is overwritten on every call, so
                // onError later reports the parameters with the last stamp.
                mParams.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {

            }
            // A null mParams yields an empty payload instead of gzip output.
            return NetworkRequest.gzip(mParams.toString());
        } else {
            return new byte[0];
        }
    }

    @Override
    public final String getCommand() {
        return "";
    }

    @Override
    public final int buildHeader() {
        return 1;
    }

    @Override
    public final Object parseResponse(Object response) {
        return null;
    }

    @Override
    public final boolean isAcceptedCode(int code) {
        return false;
    }

    @Override
    public final Map<String, Object> getCustomParams() {
        return null;
    }

    @Override
    public final void onFailure(AdError errorCode) {

    }

    @Override
    public final void onError(AdError errorCode) {
        JSONObject headers = new JSONObject();
        Map<String, String> extraHeaders = getTransportType();
        if (extraHeaders != null) {
            try {
                Set<String> headKey = extraHeaders.keySet();
                for (String key : headKey) {

                    // Headers are copied one by one; an exception stops the copy and keeps the
                    // headers copied so far.
                    headers.put(key, extraHeaders.get(key));
                }
            } catch (Exception e) {
            }
        }

        String requestHeaders = headers.toString();
        // A null mParams is reported as an empty string.
        String requestParams = mParams != null ? mParams.toString() : "";
        String assUrl = getUrl();
        String responseData = RequestError.errorJson(1000);
        EventReporter.getInstance().report(1, assUrl, requestHeaders, requestParams, responseData);

        AdEventReporter.report(StringDecoder.decode(""), errorCode.getPlatformCode(), errorCode.getPlatformMSG(),
                mTrackingUrl, "", StringDecoder.decode(""), "");
    }

    @Override
    public final Context getContext() {
        return null;
    }

}
