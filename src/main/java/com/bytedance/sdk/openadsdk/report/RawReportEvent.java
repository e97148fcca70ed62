/*
 * Wraps an already built JSON payload as a ReportEvent.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class RawReportEvent extends ReportEvent {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);
    public RawReportEvent(String logId, JSONObject payload) {
        super(logId, payload);
    }

    /**
     * Returns the payload untouched, skipping the base class's field filling, callback and built
     * flag.
     */
    @Override
    public JSONObject buildPayload() {
        return payload;
    }
}
