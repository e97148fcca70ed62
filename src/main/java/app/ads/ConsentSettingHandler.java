/*
 * Message handler for an ad web view. It reads one string parameter and stores it, parsed as a
 * boolean, in the context's FileLifecycleCache, but only when it matches one of two accepted
 * values. IOException is reported to the shared error sink.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.util.Map;

public final class ConsentSettingHandler implements MessageHandler {
    @Override
    public final void handleMessage(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        try {
            String str = (String) map.get(C.Strings.decodeString(""));
            if (!CryptoHelper.matches(C.Strings.decodeString(""), str) && !CryptoHelper.matches(C.Strings.decodeString(""), str)) {
                return;
            }
            FileLifecycleCache fileLifecycleCache = CacheRegistry.getInstance(adWebView.getContext());
            // parseBoolean gives true only for "true" in any letter case, so the other accepted
            // value stores false.
            boolean zParseBoolean = Boolean.parseBoolean(str);
            fileLifecycleCache.store.putBoolean(C.Strings.decodeString(""), zParseBoolean);
        } catch (IOException e) {
            String message = C.Strings.decodeString("");
            zzt.zzo().XRJkd(e, message);
        }
    }
}
