/*
 * Holds one report entry (code, message, parameters, timestamp, extra) and offers two static
 * helpers that read a setting from a ReportPayload's extraParams.
 */
package com.ironsource.sdk.report;

import app.measurement.Strings;

import com.ironsource.sdk.data.DataConstants;
import com.ironsource.sdk.data.ReportPayload;

import java.util.Map;

public class ReportEvent {
    /**
     * Falls back to defaultStatus when the payload, its extraParams or the decoded key is absent.
     * Otherwise "true" in any letter case gives ENABLED, and any other text, such as "yes", gives
     * DISABLED.
     */
    public static DataConstants.Mode resolveStatus(ReportPayload payload, DataConstants.Mode defaultStatus) {
        if (payload == null) {
            return defaultStatus;
        }
        Map<String, String> extraParams = payload.extraParams;
        if (extraParams == null) {
            return defaultStatus;
        }
        if (extraParams.get(Strings.decodeString("")) == null) {
            return defaultStatus;
        }
        return Boolean.parseBoolean(payload.extraParams.get(Strings.decodeString("")))
                ? DataConstants.Mode.ENABLED : DataConstants.Mode.DISABLED;
    }

    /**
     * The same parse without a default: a null payload or a missing key gives false, and "TRUE"
     * gives true.
     */
    public static boolean isFlagSet(ReportPayload payload){
         boolean f=payload==null?false:payload.extraParams.get(Strings.decodeString(""))==null?false:
                 Boolean.parseBoolean(payload.extraParams.get(Strings.decodeString("")));
         return f;
    }
    public final int code;
    public final String message;
    /**
     * Stored as passed, so later changes to the caller's map are visible here.
     */
    public final Map<String, Object> params;
    public final long timestamp;
    public final String extra;
    public ReportEvent(int code, String message, Map<String, Object> params, long timestamp, String extra) {
        this.code = code;
        this.message = message;
        this.params = params;
        this.timestamp = timestamp;
        this.extra = extra;
    }
    public int getCode() {
        return this.code;
    }
    public String getMessage() {
        return this.message;
    }
    public Map<String, Object> getParams() {
        return this.params;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    public String getExtra() {
        return this.extra;
    }
}
