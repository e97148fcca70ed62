/*
 * Reads one decoded key from a message map. If the key is present, it runs a zzby with the
 * target's context, the host info's R value and that string. The target must be both an
 * ActivityContextProvider and an AdViewHost. If the key is missing, it logs a warning and does
 * nothing.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzby;

import java.util.Map;

import app.measurement.StringDecoder;

public final class ShareUrlHandler implements MessageHandler {
    public static final ShareUrlHandler INSTANCE = new ShareUrlHandler();

    @Override
    public final void accept(Object obj, Map map) {
        ActivityContextProvider contextProvider = (ActivityContextProvider) obj;
        AdsConfigValue configValue = AdsConstants.DEFAULT;
        String str = (String) map.get(StringDecoder.decodeString(""));
        if (str == null) {
            AdLog.warn(StringDecoder.decodeString(""));
        } else {
            new zzby(contextProvider.getContext(), ((AdViewHost) contextProvider).getHostInfo().R, str).zzb();
        }
    }
}
