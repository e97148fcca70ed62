/*
 * Runnable that holds the result of one request, meaning its URL, status code, error, body and
 * headers, and passes them all to the callback's onLog when run.
 */
package app.measurement;

import java.util.Map;

import app.common.Preconditions;

public final class DeliveryTask implements Runnable {
    public final LogCallback callback;
    public final int statusCode;
    public final Throwable error;
    public final byte[] body;
    public final String url;
    public final Map headers;

    public DeliveryTask(String url, LogCallback callback, int statusCode, Throwable error, byte[] body, Map headers) {
        // Only the callback must be non-null; the error, body, URL and headers are stored as
        // given, including null.
        Preconditions.checkNotNull(callback);
        this.callback = callback;
        this.statusCode = statusCode;
        this.error = error;
        this.body = body;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.callback.onLog(this.url, this.statusCode, this.error, this.body, this.headers);
    }
}
