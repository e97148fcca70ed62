/*
 * Handles an event from an ad web view by building a service configuration (service name, view
 * width, window token, retry count, scale and optional label) from the event map. It then passes
 * the built configuration to zzt.zzj().zzj. If the required key is empty or missing, a message is
 * logged and nothing else happens. The view must be attached to a window, because a null window
 * token throws NullPointerException before the try block.
 */
package app.ads;

import android.os.IBinder;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import app.measurement.Strings;

import java.util.Map;

public final class PopupHandler implements EventListener3 {

    @Override
    public final void show(Object obj, Map map) {
        String str = Strings.decode("");
        AdWebView webView = (AdWebView) obj;
        if (TextUtils.isEmpty((CharSequence) map.get(str))) {
            zze.zza(Strings.decode(""));
            return;
        }
        String key = Strings.decode("");
        ServiceConfigBuilder builder = new ServiceConfigBuilder();
        // Both setters are called again on every path below, so these first values never reach
        // build().
        builder.setRetryCount(8388691);
        builder.setScale(-1.0f);
        builder.initBits = (byte) ((byte) (builder.initBits | 8) | 1);
        builder.serviceName = (String) map.get(key);
        builder.mode = webView.getWidth();
        builder.initBits |= 16;
        IBinder windowToken = webView.asView().getWindowToken();
        if (windowToken == null) {
            throw new NullPointerException(Strings.decode(""));
        }
        builder.binder = windowToken;
        if (map.containsKey(Strings.decode("")) && map.containsKey(Strings.decode(""))) {
            // The two parsed values are combined by bitwise OR, e.g. 48 | 3 gives 51; otherwise 81
            // is used. A non-numeric value throws NumberFormatException out of show.
            builder.setRetryCount(Integer.parseInt((String) map.get(Strings.decode(""))) | Integer.parseInt((String) map.get(Strings.decode("")))
            );
        } else {
            builder.setRetryCount(81);
        }
        if (map.containsKey(Strings.decode(""))) {
            builder.setScale(Float.parseFloat((String) map.get(Strings.decode("")
            )));
        } else {
            builder.setScale(0.02f);
        }
        if (map.containsKey(Strings.decode(""))) {
            builder.label = (String) map.get(Strings.decode("")
            );
        }
        // Only a NullPointerException from the call is caught; it is reported and logged, then the
        // method returns.
        try {
            zzt.zzj().zzj(webView, builder.build());
            return;
        } catch (NullPointerException e) {
            String source = Strings.decode("");
            zzt.zzo().reportException(e, source);
            zze.zza(Strings.decode(""));
            return;
        }
    }
}
