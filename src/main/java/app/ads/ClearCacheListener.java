/*
 * Handles a bridge message by casting the target to `WebViewHandle` and making one static call
 * through `zzt.zzj()`; the map is ignored.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class ClearCacheListener implements MessageHandler {
    @Override // app.ads.MessageHandler
    public final void handle(Object obj, Map map) {
        // The cast throws `ClassCastException` if the target is not a `WebViewHandle`, even though
        // the value is not used afterwards.
        WebViewHandle webView = (WebViewHandle) obj;
        zzt.zzj().zzg();
    }
}
