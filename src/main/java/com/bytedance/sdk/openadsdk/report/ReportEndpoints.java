/*
 * Provides two static string getters, each concatenating decoded pieces in a fixed order on every
 * call with no caching. ExtendedReportEndpoints inherits them and adds its own pair.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

public class ReportEndpoints {

    /**
     * Fourteen pieces are joined left to right.
     */
    public static String getEndpointUrl() {
        return StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("");
    }

    /**
     * Five pieces are joined left to right.
     */
    public static String getEndpointPath() {
        return StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("");
    }

}
