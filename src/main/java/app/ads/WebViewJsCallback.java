/*
 * Handles the result of JavaScript evaluated in a WebView during a view-text traversal. It
 * decrements the visitor's pending count and, for a non-empty JSON result, records the extracted
 * text with the WebView's position and size. The callback that finds the count at zero reports
 * traversal completion to the poller's state holder.
 */
package app.ads;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewJsCallback implements ValueCallback {
    public final WebViewSession poller;
    public final ViewTextVisitor resource;
    public final WebView webView;
    public final boolean topLevel;

    @Override
    public final void onReceiveValue(Object obj) {
        WebViewSession session = this.poller;
        ViewTextVisitor visitor = this.resource;
        WebView webView = this.webView;
        boolean z = this.topLevel;
        String str = (String) obj;
        ForegroundViewPoller foregroundViewPoller = session.poller;
        Objects.requireNonNull(foregroundViewPoller);
        synchronized (visitor.lock) {
            // The decrement runs first, so empty results still count as finished.
            visitor.pendingCount--;
        }
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject(str);
                String textContent = jSONObject.optString(Strings.StringDecoder.decodeString(""));
                // The page title is prepended on its own line unless skipTitle is set or the title
                // is empty; for example, title "News" and text "Body" give "News\nBody".
                if (foregroundViewPoller.skipTitle || TextUtils.isEmpty(webView.getTitle())) {
                    visitor.recordText(textContent, z, webView.getX(), webView.getY(), webView.getWidth(), webView.getHeight());
                } else {
                    visitor.recordText(webView.getTitle() + "\n" + textContent, z, webView.getX(), webView.getY(), webView.getWidth(), webView.getHeight());
                }
            }
            boolean zDone = false;
            // The count is read under the same lock as the decrement, so only a callback that sees
            // zero triggers completion.
            synchronized (visitor.lock) {
                if (visitor.pendingCount == 0) {
                    zDone = true;
                }
            }
            if (zDone) {
                foregroundViewPoller.stateHolder.onTraversalComplete(visitor);
            }
        } catch (JSONException unused) {
            AdLogger.warn(Strings.StringDecoder.decodeString(""));
        } catch (Throwable th) {
            // Any other failure is logged and also reported through zzt.zzo() with a message
            // string.
            AdLogger.error(Strings.StringDecoder.decodeString(""), th);
            String strDecodeString = Strings.StringDecoder.decodeString("");
            zzt.zzo().XRJkd(th, strDecodeString);
        }
    }

    public WebViewJsCallback(WebViewSession session, ViewTextVisitor visitor, WebView webView, boolean z) {
        this.poller = session;
        this.resource = visitor;
        this.webView = webView;
        this.topLevel = z;
    }
}
