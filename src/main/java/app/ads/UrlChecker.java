/*
 * check opens a connection with 60-second connect and read timeouts, follows redirects and skips
 * caches. It sets a request header from userAgent only when one was given. A DebugLogger records
 * the request before the status is read and the response after it. Once the connection is opened,
 * it is disconnected in a finally block. Any runtime or I/O failure is logged with the URL and
 * yields false, so callers see only a boolean.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzay;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests a URL and reports whether it answered with a 2xx status.
 */
public class UrlChecker
    implements SignalCallback {

    @Nullable
    public final String userAgent;

    public UrlChecker(@Nullable String userAgent) {
        this.userAgent = userAgent;
    }

    public UrlChecker() {
        this.userAgent = null;
    }

    @Override
    public boolean check(String url) {
        boolean success = false;
        try {
            AdLog.logDebug(Strings.decodeString("") + url);
            // A malformed URL throws MalformedURLException, which is an IOException, so check
            // returns false.
            URL urlObject = new URL(url);
            HttpURLConnection urlConnection =
                    (HttpURLConnection) urlObject.openConnection();
            try {
                zzay.zzb();
                String userAgent = this.userAgent;
                int timeoutMs = 60000;
                urlConnection.setConnectTimeout(timeoutMs);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setReadTimeout(timeoutMs);
                if (userAgent != null) {
                    urlConnection.setRequestProperty(Strings.decodeString(""), userAgent);
                }
                urlConnection.setUseCaches(false);
                DebugLogger debugLogger = new DebugLogger();
                debugLogger.logRequest(urlConnection, null);
                int responseCode = urlConnection.getResponseCode();
                debugLogger.logResponse(urlConnection, responseCode);
                // Example: 200 and 299 count as success, while 300 or 404 is logged and returns
                // false.
                if (responseCode < 200 || responseCode >= 300) {
                    AdLog.logError(Strings.decodeString("") + responseCode
                            + Strings.decodeString("") + url);

                } else {
                    success = true;
                }
            } finally {
                urlConnection.disconnect();
            }
        } catch (IndexOutOfBoundsException e) {
            AdLog.logError(Strings.decodeString("") + url + Strings.decodeString("") + e.getMessage());
        } catch (RuntimeException | IOException e) {
            AdLog.logError(Strings.decodeString("") + url + Strings.decodeString("") + e.getMessage());
        }
        return success;
    }
}
