/*
 * Opens an HTTP connection to a request's URL and follows redirects by hand, up to a limit. The
 * final connection is kept so close can disconnect it. openConnection reads one timeout from
 * settings and applies it as both the connect and the read timeout on every hop. It turns off
 * automatic redirects and treats any 3xx status as a redirect. The target comes from a response
 * header and is resolved against the current URL. Only two schemes are accepted; anything else, a
 * missing header or a non-HTTP connection throws IOException. close does nothing when no
 * connection was stored.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.Set;

public final class RedirectingConnection extends AbstractConnection {
    /**
     * Starts as Assertions.INSTANCE and is replaced by a ConstantSupplier of -1 on each
     * openConnection.
     */
    public ResultSupplier2<Integer> responseSupplier;
    @Nullable
    public HttpURLConnection connection;
    @Nullable
    public ConnectionRequest request = null;

    public RedirectingConnection() {
        this.responseSupplier = Assertions.INSTANCE;
    }

    @Override
    public final void close() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

    public final HttpURLConnection openConnection(ConnectionRequest connectionRequest) throws IOException {
        this.responseSupplier = new ConstantSupplier(-1);
        this.request = connectionRequest;
        Integer.valueOf(265).intValue();
        ((Integer) this.responseSupplier.supply()).intValue();
        ConnectionRequest currentRequest = this.request;
        // request was just set from the argument, so a null argument fails here with
        // NullPointerException.
        Objects.requireNonNull(currentRequest);
        String originalUrl = currentRequest.url;
        Set set = FileCache.pendingUrls;
        zzt.zzw();
        // Read once per call, so every hop of one call uses the same timeout in milliseconds.
        int timeoutMs = ((Integer) zzba.zzc().e0nA(AdSettingsKt.connectTimeout)).intValue();
        URL urlObj = new URL(originalUrl);
        int maxRedirects = 0;
        while (true) {
            // The count rises before the check, so at most 20 connections open. For example, 19
            // redirects followed by a 200 succeed, but a 20th redirect leads to a 21st pass, which
            // throws.
            maxRedirects++;
            if (maxRedirects > 20) {
                throw new IOException(Strings.Strings.decodeString(""));
            }
            URLConnection urlConnection = urlObj.openConnection();
            urlConnection.setConnectTimeout(timeoutMs);
            urlConnection.setReadTimeout(timeoutMs);
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException(Strings.Strings.decodeString(""));
            }
            HttpURLConnection urlConnection2 = (HttpURLConnection) urlConnection;
            DebugLogger debugLogger = new DebugLogger();
            debugLogger.logRequest(urlConnection2, null);
            // With automatic following off, each redirect comes back here, where it is counted and
            // its scheme is checked.
            urlConnection2.setInstanceFollowRedirects(false);
            int responseCode = urlConnection2.getResponseCode();
            debugLogger.logResponse(urlConnection2, responseCode);
            // Integer division groups status codes: 302/100 is 3, so it redirects; 200/100 is 2
            // and returns; -1, which getResponseCode gives for an invalid HTTP response, gives 0
            // and also returns.
            if (responseCode / 100 != 3) {
                // The returned connection stays open and is stored so close can disconnect it
                // later.
                this.connection = urlConnection2;
                return urlConnection2;
            }
            String redirectUriStr = urlConnection2.getHeaderField(Strings.Strings.decodeString(""));
            if (redirectUriStr == null) {
                throw new IOException(Strings.Strings.decodeString(""));
            }
            urlObj = new URL(urlObj, redirectUriStr);
            String scheme = urlObj.getProtocol();
            if (scheme == null) {
                throw new IOException(Strings.Strings.decodeString(""));
            }
            // Passes only when the scheme equals one of the two accepted values; the exception
            // message ends with the rejected scheme.
            if (!scheme.equals(Strings.Strings.decodeString(""))) {
                if (!scheme.equals(Strings.Strings.decodeString(""))) {
                    String protocol = Strings.Strings.decodeString("");
                    throw new IOException(protocol.concat(scheme));
                }
            }
            AdLog.warn(Strings.Strings.decodeString("").concat(redirectUriStr));
            // Each redirect's connection is disconnected before the next hop, so only the final
            // one is kept.
            urlConnection2.disconnect();
        }
    }
}
