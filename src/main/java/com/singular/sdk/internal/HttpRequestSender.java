/*
 * Sends a signed HTTPS request with a JSON body and reports the result through a callback.
 * sendRequest appends each header entry, URL-encoded, to a query string that starts from the
 * configured endpoint. It signs that string with the API key and builds the URL from the base URL,
 * the path, the query and the signature. openConnection writes the params map as the JSON body.
 * The response is read line by line, unzipped when the content encoding matches, and handed to the
 * callback with its status code.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import android.net.Uri;

import util.text.TextAppendUtil;

import text.TextBuilder;

import app.session.AppUtils;
import app.session.SdkConstants;
import app.session.TagLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class HttpRequestSender extends BaseHttpClient {

    public final TagLogger log;

    static {
        StringDecoder.decodeString("");
    }

    public HttpRequestSender() {
        super(StringDecoder.decodeString(""));
        final String simpleName = HttpRequestSender.class.getSimpleName();
        log = new TagLogger(simpleName);
    }

    /**
     * Returns null instead of throwing on any failure. This includes a non-HTTPS URL, where the
     * cast fails. sendRequest treats null as a failed request. The connect and read timeouts are
     * both ten seconds.
     */
    public final HttpURLConnection openConnection(final String url, final Map<String, String> headers) {
        try {
            HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url).openConnection();

            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setRequestMethod(StringDecoder.decodeString(""));

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            urlConnection.setUseCaches(false);

            urlConnection.setRequestProperty(StringDecoder.decodeString(""), SdkConstants.USER_AGENT);
            urlConnection.setRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            urlConnection.setRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

            try {
                // A null map becomes an empty JSON object, so a body is always written. The writer
                // is closed, which flushes the body, before the connection is returned.
                final JSONObject body = (headers != null) ? new JSONObject(headers) : new JSONObject();
                final OutputStreamWriter osw = new OutputStreamWriter(urlConnection.getOutputStream(), StringDecoder.decodeString(""));
                osw.write(body.toString());
                osw.close();
                return urlConnection;
            } catch (final Throwable t) {
                log.error(StringDecoder.decodeString(""), t);
                log.warn(AppUtils.stackTraceToString(t));
                return null;
            }
        } catch (final Throwable t) {
            log.warn(AppUtils.stackTraceToString(t));
            return null;
        }
    }

    public final void sendRequest(final String path, final Map<String, String> headers, final Map<String, String> params, final ResponseCallback cb) {
        // Reads the endpoint and the API key from the static bundle instance, so this must run
        // after that instance exists. Errors reach the callback through onFailure instead of being
        // thrown.
        String queryString = StringDecoder.decodeString("") + BundleWrapper.instance.settings.endpoint;
        if (headers != null) {
            // Each header becomes an encoded key and value appended in the map's iteration order,
            // so the signed string depends on that order. For a header a=b, the string becomes the
            // endpoint, then the first separator and a, then the second separator and b.
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                queryString = TextBuilder.of(queryString)
                        .append(StringDecoder.decodeString(""))
                        .append(Uri.encode(entry.getKey()))
                        .append(StringDecoder.decodeString(""))
                        .append(Uri.encode(entry.getValue()))
                        .toString();
            }
        }

        // The signature covers the whole query string, including the endpoint, and is keyed by the
        // API key. It is appended after the query when the URL is built.
        final String sig = AppUtils.digestHex(queryString, BundleWrapper.instance.settings.apiKey);
        final String url = baseUrl + path + TextAppendUtil.appendTo("", TextBuilder.of(queryString), sig);

        HttpURLConnection c = null;
        try {
            c = openConnection(url, params);

            if (c == null) {
                final String msg = StringDecoder.decodeString("");
                cb.onFailure(msg);
                log.warn(msg);
                return;
            }

            c.connect();

            // The status is read before the body. getInputStream throws for error statuses such as
            // 4xx, so those responses reach onFailure instead of onResponse.
            final int statusCode = c.getResponseCode();

            StringBuffer response = new StringBuffer();

            InputStream inputStream = c.getInputStream();
            InputStreamReader isr;
            if (c.getContentEncoding() != null && c.getContentEncoding().equals(StringDecoder.decodeString("")))
                isr = new InputStreamReader(new GZIPInputStream(inputStream));
            else
                isr = new InputStreamReader(inputStream);
            final BufferedReader rd = new BufferedReader(isr);
            String line;
            // Lines are joined without their line breaks, so a multi-line body arrives as a single
            // line.
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }

            cb.onResponse(response.toString(), statusCode);

        } catch (final Throwable t) {
            final String msg = StringDecoder.decodeString("") + t.getMessage();
            cb.onFailure(msg);
            log.warn(AppUtils.stackTraceToString(t));
        } finally {
            // The connection is disconnected only when one was opened. A null connection returns
            // early above with nothing to close.
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
