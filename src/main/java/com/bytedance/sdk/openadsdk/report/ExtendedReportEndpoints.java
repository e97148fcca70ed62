/*
 * Adds two static string getters next to the pair inherited from ReportEndpoints. Each getter
 * joins decoded pieces in a fixed order and decodes them again on every call, with nothing cached.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

public class ExtendedReportEndpoints extends ReportEndpoints {

    /**
     * Fourteen pieces are concatenated left to right, so reordering them changes the result.
     */
    public static String getExtendedUrl() {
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
     * Follows the same pattern with five pieces.
     */
    public static String getExtendedPath() {
        return StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("") +
                StringDecoder.decode("");
    }
}
