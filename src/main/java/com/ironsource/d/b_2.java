/*
 * Sends HTTP requests through HttpURLConnection and keeps two process-wide registries in a lazily
 * created singleton: impression data listeners and header names mapped to value lists. A request
 * is described by the immutable a_2, which is filled in through the a_3 builder and executed by
 * the static a(a_2). That method writes a body only for one method, reads the reply into a c_2,
 * and returns status codes of 400 and above as responses rather than throwing.
 */
package com.ironsource.d;

import app.measurement.StringDecoder;

import com.ironsource.environment.a_2$1;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import android.util.Pair;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 {
    public static b_2 R = null;
    // Registered impression data listeners
    public final HashSet<ImpressionDataListener> e0nA = new HashSet();
    public ConcurrentHashMap<String, List<String>> xQ = new ConcurrentHashMap();

    /**
     * Creates the singleton on first use. Synchronizing on the class keeps concurrent first calls
     * from creating two instances.
     */
    public static synchronized b_2 a() {
        if (R == null) {
            R = new b_2();
        }
        return R;
    }

    /**
     * The url and the body must both be non-null and non-empty for every method, or
     * InvalidParameterException is thrown before anything is opened.
     */
    public static c_2 a(a_2 request) throws IOException {
        boolean isValid = (request.e0nA != null) && (!request.e0nA.isEmpty()) && (request.R != null) && (!request.R.isEmpty());
        if (!isValid) {
            throw new InvalidParameterException(StringDecoder.decodeString(""));
        }

        HttpURLConnection connection = null;
        InputStream in = null;
        c_2 response = new c_2();

        try {
            String url = request.e0nA;

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.IiKaXw);
            connection.setReadTimeout(request.oz);
            connection.setRequestMethod(request.xQ);

            e0nA(connection, request.XRJkd);

            // Only the one decoded method writes a body. Its length header holds the encoded byte
            // count rather than String.length(), so a character that encodes to two bytes counts
            // twice.
            if (StringDecoder.decodeString("").equals(request.xQ)) {
                byte[] bytes = request.R.getBytes(request.b);
                int requestSize = bytes.length;
                connection.setRequestProperty(StringDecoder.decodeString(""), Integer.toString(requestSize));
                xQ(connection, bytes);
            }

            in = connection.getInputStream();
            // If the server returns an error status such as 404, getInputStream throws. The catch
            // below then records 404 in a, leaves b unset and returns the response.
            response.a = connection.getResponseCode();

            if (in != null) {
                response.b = a_2$1.a(in);
            }
        } catch (IOException e) {
            // HTTP error responses (400 and above) are returned with their status code instead of thrown
            if (connection == null || (response.a = connection.getResponseCode()) < 400) {
                // Network failures with no status, or with a status below 400, are rethrown to the
                // caller. getResponseCode itself may also throw here.
                throw e;
            }
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        } finally {
            // The stream is closed and the connection disconnected on every path, including the
            // error ones.
            if (in != null) {
                in.close();
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Sends the body to url using the decoded default method, the 15000 ms timeouts and the
     * default charset from the builder, with headers appended.
     */
    public static c_2 a(String url, String jsonObject, List<Pair<String, String>> headers) throws IOException {
        a_2.a_3 builder = new a_2.a_3();
        builder.b = url;
        builder.d = jsonObject;
        builder.c = StringDecoder.decodeString("");
        builder.a(headers);
        return a(builder.a());
    }

    /**
     * setRequestProperty replaces any earlier value for the same key, so a repeated header name
     * keeps its last value.
     */
    public static void e0nA(HttpURLConnection connection, List<Pair<String, String>> headers) {
        for (Pair<String, String> header : headers) {
            connection.setRequestProperty(header.first, header.second);
        }
    }

    /**
     * setDoOutput must be set before getOutputStream to send a body. The stream is closed on both
     * success and failure before any error is rethrown.
     */
    public static void xQ(HttpURLConnection connection, byte[] bodyBytes) throws IOException {
        connection.setDoOutput(true);

        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

        try {
            dos.write(bodyBytes);
            dos.flush();
            dos.close();
        } catch (Throwable e) {
            dos.close();
            throw e;
        }
    }

    /**
     * Adding, removing and clearing listeners all lock this instance, so they do not interleave.
     */
    public void a(ImpressionDataListener callback) {
        synchronized (this) {
            this.e0nA.add(callback);
        }
    }

    /**
     * Replaces any list already stored under headerKey.
     */
    public void a(String headerKey, List<String> headerValue) {
        this.xQ.put(headerKey, headerValue);
    }

    /**
     * Returns the listener set itself, not a copy.
     */
    public HashSet<ImpressionDataListener> b() {
        return this.e0nA;
    }

    public void b(ImpressionDataListener callback) {
        synchronized (this) {
            this.e0nA.remove(callback);
        }
    }

    public void c() {
        synchronized (this) {
            this.e0nA.clear();
        }
    }

    public ConcurrentHashMap<String, List<String>> d() {
        return this.xQ;
    }

    // Immutable HTTP request description
    public static final class a_2 {
        // body
        public final String R;
        // connect timeout in milliseconds
        public final int IiKaXw;
        // request method
        public final String xQ;
        // read timeout in milliseconds
        public final int oz;
        // url
        public final String e0nA;
        // request headers
        public ArrayList<Pair<String, String>> XRJkd;
        // body charset
        public final String b;

        /**
         * Copies the builder's headers into a new list, so later changes to the builder do not
         * affect this request.
         */
        public a_2(a_3 httpRequestBuilder) {
            this.e0nA = httpRequestBuilder.b;
            this.xQ = httpRequestBuilder.c;
            this.R = httpRequestBuilder.d;
            this.XRJkd = new ArrayList(httpRequestBuilder.e0nA);
            this.IiKaXw = httpRequestBuilder.xQ;
            this.oz = httpRequestBuilder.R;
            this.b = httpRequestBuilder.IiKaXw;
        }

        // Builder for requests
        public static final class a_3 {
            // connect timeout in milliseconds
            public int xQ = 15000;
            // body
            public String d;
            // url
            public String b;
            // request method
            public String c = StringDecoder.decodeString("");
            // body charset
            public String IiKaXw = StringDecoder.decodeString("");
            // request headers
            public ArrayList e0nA = new ArrayList();
            // read timeout in milliseconds
            public int R = 15000;

            /**
             * Appends the headers and returns the builder for chaining. Repeated calls accumulate
             * headers rather than replacing them.
             */
            public final a_3 a(List<Pair<String, String>> headers) {
                this.e0nA.addAll(headers);
                return this;
            }

            /**
             * Each call produces a separate request with its own snapshot of the current header
             * list.
             */
            public final a_2 a() {
                return new a_2(this);
            }
        }
    }
}
