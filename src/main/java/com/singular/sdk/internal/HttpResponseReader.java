/*
 * Runs a prepared HTTP connection, reads the whole body, and passes the status code and body to a
 * listener, whose boolean result becomes the return value. A body with one particular content
 * encoding is unzipped through GZIPInputStream; any other body is read as is. The status, body,
 * request number and elapsed time are logged at debug level.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;
import app.session.AppUtils;
import app.session.TagLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public final class HttpResponseReader
{
    public static final TagLogger LOG = new TagLogger(HttpResponseReader.class.getSimpleName());
    public static int requestCount = 0;
    public static final String[] defaults = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public static boolean readResponse(Singular singular, SdkConfig.ConfigListener callback, long start, int requestCount, HttpURLConnection connection) throws IOException {
        connection.connect();
        int responseCode = connection.getResponseCode();
        StringBuffer sb = new StringBuffer();
        // For error statuses, HttpURLConnection's getInputStream throws IOException, so those
        // responses reach the caller as exceptions instead of reaching the listener.
        InputStream is = connection.getInputStream();
        InputStreamReader isr = (connection.getContentEncoding() != null && connection.getContentEncoding().equals(StringDecoder.decode("")))?
            new InputStreamReader(new GZIPInputStream(is)):new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String line;
        while (true) {
            // readLine drops line terminators, so a multi-line body is joined without newlines.
            line = br.readLine();
            if (line == null) {
                break;
            }
            sb.append(line);
        }
        String response = sb.toString();
        connection.disconnect();
        TagLogger utilsLog = AppUtils.log;
        // Elapsed time in milliseconds since the caller's start time; for example, a start 250 ms
        // ago logs 250.
        long requestAge = System.currentTimeMillis() - start;
        LOG.debugFormat(StringDecoder.decode(""), responseCode, response);
        LOG.debugFormat(StringDecoder.decode(""), requestCount, requestAge);
        return callback.onEvent(singular, responseCode, response);
    }
}
