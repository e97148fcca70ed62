/*
 * Carries the app key, app version, string parameters and listener of a report request, plus an
 * error code and a listener-invoked flag. The request constructor flattens the request into
 * parameters through buildParams and then keeps the request as source. toMap merges the key, the
 * version and the parameters into a new map for sending.
 */
package com.ironsource.sdk.data;

import com.applovin.impl.mediation.XRJkd_2;
import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.GetServiceRequest;
import com.ironsource.sdk.listeners.Advertisement;

import java.util.HashMap;
import java.util.Map;

import static app.measurement.StringDecoder.decodeString;

/**
 * Request parameters and state of a report.
 */
public final class ReportPayload {
    public Advertisement listener;
    public GetServiceRequest source;
    public int mErrorCode;
    public boolean mListenerInvoked;

    public String appKey;
    public Map<String, String> extraParams;
    public String appVersion;
    /**
     * Starts at -1.
     */
    public int retryCount = -1;

    /**
     * Initializes a new instance with the request details.
     */
    public ReportPayload(GetServiceRequest request) {
        // The four-argument constructor sets source to null, so source has to be assigned after
        // this call; reversing the two steps would lose the request.
        this(request.appKey, request.appVersion, buildParams(request), request.listener);

        source = request;
    }

    public ReportPayload(String appKey, String appVersion, Map<String, String> extraParams, Advertisement listener) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.extraParams = extraParams;
        this.listener = listener;

        this.mErrorCode = 0;
        this.mListenerInvoked = false;

        this.source = null;
    }

    /**
     * Puts the app key, the version and three flags as "true" or "false" text. It then adds width,
     * height and label for the ad size, using decoded defaults and an empty label when adSize is
     * null, and the advanced-loading flag. request.extraParams is copied last, so any of its keys
     * that match a built key replace the built value.
     */
    private static Map<String, String> buildParams(GetServiceRequest request) {
        final HashMap<String, String> params = new HashMap<>();

        params.put(decodeString(""), request.appKey);

        params.put(decodeString(""), request.appVersion);

        params.put(decodeString(""),
                Boolean.toString(request.enabled));

        params.put(decodeString(""),
                Boolean.toString(request.debug));

        params.put(decodeString(""),
                Boolean.toString(request.active));

        // ad size, with defaults when no size is set
        String widthKey = XRJkd_2.xQ("", params, decodeString(""), "");
        params.put(widthKey,
                request.adSize != null ? Integer.toString(request.adSize.width) : decodeString(""));
        String heightKey = decodeString("");
        params.put(heightKey,
                request.adSize != null ? Integer.toString(request.adSize.height) : decodeString(""));
        String labelKey = decodeString("");
        params.put(labelKey, request.adSize != null ? request.adSize.label : "");

        params.put(decodeString(""),
                Boolean.toString(request.isAdvancedLoading()));

        // additional parameters
        if (request.extraParams != null) {
            for (final Map.Entry<String, String> entry : request.extraParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        return params;
    }

    public final Map<String, String> toMap() {
        final Map<String, String> map = new HashMap<String, String>();

        // App key
        map.put(decodeString(""), appKey);

        // App version
        map.put(decodeString(""), appVersion);

        // Additional params
        if (this.extraParams != null) {
            // putAll runs after the two fixed entries, so extraParams entries with the same keys
            // overwrite the app key and version.
            map.putAll(extraParams);
        }

        return map;
    }

    /**
     * Sets the error code.
     *
     * @param errorCode the error code to store
     */
    public final synchronized void setErrorCode(int errorCode) {
        // synchronized serializes this write with other synchronized access to the same instance.
        this.mErrorCode = errorCode;

    }
}
