/*
 * Holds a weak reference to a WebView and drives it through ScriptEngine script calls.
 * dispatchEventWithData builds one JSON event and passes it to a script along with the session id,
 * a placeholder object and optional extra data. That event carries the ad session, a device
 * description, two fixed entries, partner name and version, the app's package name, the HTML and
 * an optional base URL. setVolume sends a single float through the same path. Because only a weak
 * reference is held, getWebView can return null once the reference is cleared or collected.
 */
package app.ads;

import android.os.Build;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewEventDispatcher {
    /**
     * Taken from System.nanoTime, so it only works for measuring elapsed time, not as a clock
     * reading.
     */
    public long createdNanos;
    public WeakRef webViewRef;
    public int sessionState;

    public WebViewEventDispatcher() {
        this.createdNanos = System.nanoTime();
        this.sessionState = 1;
        // The reference starts out empty, so getWebView returns null until it is replaced.
        this.webViewRef = new WeakRef(null);
    }

    public void dispatchEvent(AdSession2 session, WebViewAdSession webViewSession) {
        // Same event, with no extra data passed to the script.
        this.dispatchEventWithData(session, webViewSession, null);
    }

    public final void dispatchEventWithData(AdSession2 session, WebViewAdSession webViewSession, JSONObject data) {
        String sessionId = session.sessionId;
        JSONObject eventObject = new JSONObject();
        JsonUtils2.putSafely(eventObject, StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""));
        JsonUtils2.putSafely(eventObject, StringTable.StringDecoder.decodeString(""), webViewSession.adSession);
        JSONObject deviceObject = new JSONObject();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The device name is the escaped manufacturer followed by the model.
        String deviceName = TextJoiner.Concat.join("", Utils2.TextBuilder.escape(manufacturer), model);
        JsonUtils2.putSafely(deviceObject, StringTable.StringDecoder.decodeString(""), deviceName);
        // The platform SDK level is sent as a decimal string.
        JsonUtils2.putSafely(deviceObject, StringTable.StringDecoder.decodeString(""), Integer.toString(Build.VERSION.SDK_INT));
        JsonUtils2.putSafely(deviceObject, StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""));
        JsonUtils2.putSafely(eventObject, StringTable.StringDecoder.decodeString(""), deviceObject);
        JSONArray supportedArray = new JSONArray();
        supportedArray.put(StringTable.StringDecoder.decodeString(""));
        supportedArray.put(StringTable.StringDecoder.decodeString(""));
        JsonUtils2.putSafely(eventObject, StringTable.StringDecoder.decodeString(""), supportedArray);
        JSONObject partnerObject = new JSONObject();
        JsonUtils2.putSafely(partnerObject, StringTable.StringDecoder.decodeString(""), webViewSession.owner.partnerName);
        JsonUtils2.putSafely(partnerObject, StringTable.StringDecoder.decodeString(""), webViewSession.owner.partnerVersion);
        JsonUtils2.putSafely(eventObject, StringTable.StringDecoder.decodeString(""), partnerObject);
        JSONObject appObject = new JSONObject();
        JsonUtils2.putSafely(appObject, StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""));
        // This needs ContextHolder3.INSTANCE.appContext to be set before any event is dispatched.
        JsonUtils2.putSafely(appObject, StringTable.StringDecoder.decodeString(""), ContextHolder3.INSTANCE.appContext.getApplicationContext().getPackageName());
        JsonUtils2.putSafely(eventObject, StringTable.StringDecoder.decodeString(""), appObject);
        // The base URL key is written only when a base URL is present, while the HTML key is
        // always written.
        if(webViewSession.baseUrl != null) {
            JsonUtils2.putSafely(eventObject, StringTable.StringDecoder.decodeString(""), webViewSession.baseUrl);
        }
        JsonUtils2.putSafely(eventObject, StringTable.StringDecoder.decodeString(""), webViewSession.html);
        JSONObject placeholderObject = new JSONObject();
        Iterator iterator = Collections.unmodifiableList(webViewSession.placeholders).iterator();
        if(iterator.hasNext()) {
            Placeholder2 placeholder = (Placeholder2)iterator.next();
            throw null;
        }
        ScriptEngine.INSTANCE.evaluate(this.getWebView(), StringTable.StringDecoder.decodeString(""), new Object[]{sessionId, eventObject, placeholderObject, data});
    }

    /**
     * Does nothing here; non-final so subclasses can supply their own reset.
     */
    public void reset() {
    }

    public final void setVolume(float volume) {
        // The float is boxed into the argument array for the script call.
        ScriptEngine.INSTANCE.evaluate(this.getWebView(), StringTable.StringDecoder.decodeString(""), new Object[]{volume});
    }

    public final WebView getWebView() {
        return (WebView)this.webViewRef.get();
    }

    public void clearWebView() {
        // After this, script calls receive a null web view from getWebView.
        this.webViewRef.clear();
    }
}
