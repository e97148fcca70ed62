/*
 * Performs one HTTP GET when run and hands the outcome to the dispatcher for delivery. The
 * constructor stores the URL and callback and rejects an empty label. run() opens the connection
 * with fixed timeouts, no caching and no redirect following, then reads the whole body into
 * memory. Each exit path disconnects and calls notifyResult once. An IOException is passed along
 * with null data. Any other throwable is reported with no exception and no data, then rethrown.
 */
package app.measurement;

import app.remote.client.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HttpGetTask implements Runnable {
    public final URL url;
    public final ResponseCallback callback;
    public final DisabledFlag client;

    public HttpGetTask(DisabledFlag client, String label, URL targetUrl, ResponseCallback responseCallback) {
        this.client = client;
        ArgumentChecks.Preconditions.checkNotEmpty(label);
        url = targetUrl;
        callback = responseCallback;
    }

    /**
     * Posts the outcome, wrapped in a ResponseHandler, to the components' dispatcher instead of
     * handling it on the thread that runs this task.
     */
    public final void notifyResult(int statusCode, Exception exception, byte[] data, Map<String, List<String>> map) {
        client.components.getDispatcher().post(new ResponseHandler(this, statusCode, exception, data, map));
    }

    @Override
    public final void run() {
        client.connectDelegate();
        HttpURLConnection httpUrlConnection = null;
        Map<String, List<String>> headerFields = null;
        // Stays 0 when the failure comes before a status line is read, so a connection failure is
        // reported with code 0 and null headers.
        int responseCode = 0;
        byte[] byteArray;
        try {
            ServiceDelegate delegate = client;
            URLConnection openConnection = url.openConnection();
            // A URL whose connection is not HTTP fails here as an IOException, so the catch below
            // reports it like a network error.
            if (!(openConnection instanceof HttpURLConnection)) {
                throw new IOException(StringDecoder.decodeString(""));
            }
            httpUrlConnection = (HttpURLConnection) openConnection;
            httpUrlConnection.setDefaultUseCaches(false);
            Objects.requireNonNull(delegate.components);
            httpUrlConnection.setConnectTimeout(60000);
            Objects.requireNonNull(delegate.components);
            httpUrlConnection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx response is reported with its own code and
            // headers.
            httpUrlConnection.setInstanceFollowRedirects(false);
            httpUrlConnection.setDoInput(true);
            responseCode = httpUrlConnection.getResponseCode();
            headerFields = httpUrlConnection.getHeaderFields();
            InputStream inputStream = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // HttpURLConnection throws from getInputStream for status 400 and above, so such
                // responses arrive in the IOException branch with responseCode and headerFields
                // already set.
                inputStream = httpUrlConnection.getInputStream();
                byte[] bArr = new byte[1024];
                // Copies in 1024-byte chunks until read returns 0 or -1. The complete body is held
                // in memory.
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                byteArray = byteArrayOutputStream.toByteArray();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            notifyResult(responseCode, e, null, headerFields);
            return;
        } catch (Throwable th) {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            notifyResult(responseCode, null, null, headerFields);
            // The failure is reported before rethrowing, so the callback still gets a result even
            // when the thread dies.
            throw th;
        }
        httpUrlConnection.disconnect();
        notifyResult(responseCode, null, byteArray, headerFields);
    }
}
