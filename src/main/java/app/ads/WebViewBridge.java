/*
 * Links JavaScript messages to a hidden ad `WebView` that is created in the constructor. Every
 * send method formats a script through `Preconditions` and ends in `execute`, which runs the
 * script on the main thread. Listeners are wrapped before they are registered on the adapter, and
 * the lifecycle methods report whether the adapter is alive or destroy it.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcet;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class WebViewBridge implements AdLifecycle, JsBridge {
    public final WebViewAdapter adapter;

    /**
     * `zzt.zzz()` is called before the web view is created. The returned object must be both a
     * `WebViewAdapter` and a `View` or a cast throws, and creation may throw `zzcet`.
     */
    public WebViewBridge(Context context, DeviceInfo DeviceInfo) throws zzcet {
        zzt.zzz();
        WebViewHandle webView = AdCreatorKt.createAdWebView(context, AdSizeKind.empty(), "", false, false, null, null, DeviceInfo, null, null, new LogBuffer(), null, null);
        this.adapter = (WebViewAdapter) webView;
        ((View) webView).setWillNotDraw(true);
    }

    public static final void runOnUiThread(Runnable runnable) {
        boolean z;
        zzay.zzb();
        // On the main looper the runnable runs at once; from any other thread it is posted through
        // `zzs.zza` and runs later, so callers cannot rely on it having finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            runnable.run();
        } else {
            zzs.zza.post(runnable);
        }
    }

    @Override // app.ads.AdLifecycle
    public final boolean isRunning() {
        return this.adapter.isAlive();
    }

    @Override // app.ads.AdLifecycle
    public final Subscriptions getResult() {
        // Each call returns a new `Subscriptions` bound to this bridge.
        return new Subscriptions(this);
    }

    @Override // app.ads.AdLifecycle
    public final void stop() {
        // After `stop`, `isRunning` reports whatever the destroyed adapter's `isAlive` returns.
        this.adapter.destroy();
    }

    @Override // app.ads.JsBridge
    public final void execute(String str) {
        // The script is wrapped with this bridge in a task of kind 0, so all script execution goes
        // through `runOnUiThread`.
        runOnUiThread(new TaskRunner2(this, str, 0));
    }

    @Override // app.ads.JsBridge
    public final void sendJson(String str, JSONObject jSONObject) {
        // Sends the JSON as text through the string formatter, unlike `sendEvent`, which uses the
        // JSON formatter and also writes a debug log.
        Preconditions.postStringMessage(this, str, jSONObject.toString());
    }

    @Override // app.ads.JsBridge
    public final void sendString(String str, String str2) {
        Preconditions.postStringMessage(this, str, str2);
    }

    @Override // app.ads.JsBridge
    public final void sendEvent(String str, JSONObject jSONObject) {
        Preconditions.postJsonMessage(this, str, jSONObject);
    }

    @Override // app.ads.JsBridge
    public final void sendMap(String str, Map<String, ?> map) {
        // The map reaches `sendEvent` only if it converts to JSON; otherwise nothing is sent.
        Preconditions.postMapMessage(this, str, map);
    }

    @Override // app.ads.JsBridge
    public final void addListener(String str, MessageHandler MessageHandler2) {
        // The listener is stored inside a `CompositeHandler` that also holds this bridge, not as
        // given.
        this.adapter.addHandler(str, new CompositeHandler(this, MessageHandler2));
    }

    @Override // app.ads.JsBridge
    public final void removeListener(String str, MessageHandler MessageHandler2) {
        this.adapter.removeHandler(str, new PrioritizedHandler(MessageHandler2, 3));
    }
}
