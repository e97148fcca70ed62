/*
 * Sends one HTTP POST when run and posts a DeliveryTask with the outcome to the dispatcher. The
 * constructor stores the target, body, optional headers, tag and callback, and rejects an empty
 * tag. run() configures the connection like the GET task and adds each header. If there is a body,
 * it is gzipped through the storage's event converter and streamed with a fixed length. The
 * response body is read fully into memory. Every exit path closes any open output stream,
 * disconnects and posts one DeliveryTask. On an IOException the exception is included. Any other
 * throwable is reported without one and rethrown.
 */
package app.measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class HttpPostTask implements Runnable {
    public final URL url;
    public final byte[] body;
    public final LogCallback callback;
    public final String tag;
    /**
     * Raw map: each key and value is cast to String when added, so a non-String entry fails with
     * ClassCastException in run().
     */
    public final Map headers;
    public final ConnectivityChecker service;

    public HttpPostTask(ConnectivityChecker service, String tag, URL url, byte[] body, Map headers, LogCallback callback) {
        this.service = service;
        ArgumentChecks.Preconditions.checkNotEmpty(tag);
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.tag = tag;
        this.headers = headers;
    }

    @Override
    public final void run() {
        service.connectDelegate();
        OutputStream outputStream = null;
        HttpURLConnection urlConnection = null;
        // Stays 0 if the request fails before a status is read, for example during connect or
        // while writing the body.
        int responseCode = 0;
        Map<String, List<String>> headerFields = null;
        byte[] byteArray;
        try {
            ServiceDelegate delegate = service;
            URLConnection openConnection = url.openConnection();
            if (!(openConnection instanceof HttpURLConnection)) {
                throw new IOException(StringDecoder.decodeString(""));
            }
            urlConnection = (HttpURLConnection) openConnection;
            urlConnection.setDefaultUseCaches(false);
            Objects.requireNonNull(delegate.components);
            urlConnection.setConnectTimeout(60000);
            Objects.requireNonNull(delegate.components);
            urlConnection.setReadTimeout(61000);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setDoInput(true);
            Map map2 = headers;
            if (map2 != null) {
                // addRequestProperty appends rather than replaces, so these headers sit alongside
                // any the connection already has.
                for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
                    urlConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }
            // A null body sends no payload and skips the compression, logging and output-stream
            // steps.
            if (body != null) {
                EventConverter converter = service.storage.eventConverter;
                AppMeasurement.ensureInitialized(converter);
                // The compressed bytes, not body, are what is sent. The logged length and the
                // streaming length both come from this array.
                byte[] gzip = converter.gzip(body);
                EventLogger verboseLogger = service.components.getLogger().verboseLogger;
                int length = gzip.length;
                verboseLogger.logWithOneArg(StringDecoder.decodeString(""), length);
                urlConnection.setDoOutput(true);
                urlConnection.addRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                // Fixed-length streaming sends exactly length bytes without buffering the request.
                // Writing more or fewer bytes than length makes the write or the close fail.
                urlConnection.setFixedLengthStreamingMode(length);
                urlConnection.connect();
                outputStream = urlConnection.getOutputStream();
                outputStream.write(gzip);
                outputStream.close();
                // Already closed; the error paths only close a stream whose write failed.
                outputStream = null;
            }
            responseCode = urlConnection.getResponseCode();
            headerFields = urlConnection.getHeaderFields();
            InputStream inputStream2 = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // For status 400 and above getInputStream throws, so an error response is posted
                // from the IOException branch with its code and headers.
                inputStream2 = urlConnection.getInputStream();
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream2.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                byteArray = byteArrayOutputStream.toByteArray();
            } finally {
                if (inputStream2 != null) {
                    inputStream2.close();
                }
            }
        } catch (IOException e2) {
            // Non-null only if connect, getOutputStream or write failed after the stream was
            // obtained. A close failure here is logged with the tag and not rethrown.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e9) {
                    service.components.getLogger().errorLogger.logWithValues(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(tag), e9);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // The posted task carries the IOException and no body, so the callback can tell a
            // failure from an empty response.
            service.components.getDispatcher().post(new DeliveryTask(tag, callback, responseCode, e2, null, headerFields));
            return;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e4) {
                    service.components.getLogger().errorLogger.logWithValues(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(tag), e4);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            service.components.getDispatcher().post(new DeliveryTask(tag, callback, responseCode, null, null, headerFields));
            throw th;
        }
        // Success path: the body array is complete and the input stream is already closed by the
        // finally block.
        urlConnection.disconnect();
        service.components.getDispatcher().post(new DeliveryTask(tag, callback, responseCode, null, byteArray, headerFields));
    }
}
