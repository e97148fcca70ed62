/*
 * Runnable that carries out one of five small deferred actions, chosen by kind, on a target object
 * with a payload. The actions are: loading a URL in a bridge's WebView, writing a length-prefixed
 * byte array to a stream, passing a parsed URI to a web view client, forwarding a JSON object as
 * an event, or sending a player event with id 1015. target and payload must have the types the
 * chosen case casts them to.
 */
package app.ads;

import android.net.Uri;

import app.hiddenapi.StreamCloser;
import app.measurement.StringTable;

import com.google.android.gms.ads.internal.zzt;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

public final class TaskRunnable7 implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public TaskRunnable7(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebViewBridge webViewBridge = (WebViewBridge) this.target;
                String str = (String) this.payload;
                webViewBridge.webView.loadUrl(str);
                return;
            case 1:
                OutputStream s = (OutputStream) this.target;
                byte[] bArr = (byte[]) this.payload;
                DataOutputStream dataOutputStream = null;
                // Writes the length-prefixed payload; the stream is closed in every case.
                try {
                    dataOutputStream = new DataOutputStream(s);
                    // writeInt puts a 4-byte big-endian length before the data; for example, a
                    // 3-byte payload becomes 7 bytes starting 00 00 00 03.
                    dataOutputStream.writeInt(bArr.length);
                    dataOutputStream.write(bArr);
                } catch (IOException e) {
                    // An I/O failure is logged and reported but not rethrown, so run still returns
                    // normally.
                    AdLogger.logException(StringTable.StringDecoder.decodeString(""), e);
                    zzt.zzo().XRJkd(e, StringTable.StringDecoder.decodeString(""));
                } finally {
                    // If the wrapper was never created, the raw stream is closed directly; closing
                    // the wrapper also closes the stream under it.
                    if (dataOutputStream == null) {
                        StreamCloser.close(s);
                    } else {
                        StreamCloser.close(dataOutputStream);
                    }
                }
                return;
            case 2:
                AdUriHandler adUriHandler = (AdUriHandler) this.target;
                String str2 = (String) this.payload;
                WebViewHandle webViewHandle = adUriHandler.webViewHandle;
                Uri uri = Uri.parse(str2);
                AdWebViewClient webViewClient = ((AdWebView2) webViewHandle.view).webViewClient;
                // When the web view has no client yet, the URI is only logged and is not
                // dispatched.
                if (webViewClient == null) {
                    AdLogger.log(StringTable.StringDecoder.decodeString(""));
                } else {
                    webViewClient.dispatchAdUri(uri);
                }
                return;
            case 3:
                JsonEventForwarder forwarder = (JsonEventForwarder) this.target;
                JSONObject jSONObject = (JSONObject) this.payload;
                forwarder.target.dispatchEvent(StringTable.StringDecoder.decodeString(""), jSONObject);
                return;
            // Covers kind 4 and every other value.
            default:
                PendingEvent pendingEvent = (PendingEvent) this.target;
                EventPayload eventPayload = (EventPayload) this.payload;
                int i = PlatformInfo.LEVEL;
                PlayerEventSource eventSource = (PlayerEventSource) pendingEvent.source;
                int flags = com.google.android.gms.internal.ads.fJ_2.wk9oi;
                EventDispatcher dispatcher = (EventDispatcher) eventSource.host.siE;
                TimedSegmentInfo eventTime = dispatcher.currentEventTime();
                // The same event time goes to sendEvent and to the CallbackAdapter, which is built
                // with code 6.
                dispatcher.sendEvent(eventTime, 1015, new CallbackAdapter(eventTime, eventPayload, 6));
                return;
        }
    }
}
