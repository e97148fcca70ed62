package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether the package named in the message has a launch Intent and
 * reports the result back as an event map.
 *
 * <p>
 *   Availability is determined by querying the
 *   {@link android.content.pm.PackageManager} for a launch Intent of the
 *   supplied package name. A {@code null} result means the target app is
 *   either not installed or not launchable.
 * </p>
 */
public final class LaunchIntentChecker implements MessageHandler {
    public static final LaunchIntentChecker INSTANCE = new LaunchIntentChecker();


    @Override
    public final void handle(Object obj, Map map) {
        ActivityContextProvider provider = (ActivityContextProvider)obj;
        DefaultHandler handler=AdsConstants.DEFAULT_HANDLER;
        AdFlag flag= AdSettingsKt.LAUNCH_CHECK_FLAG;
        if (!((Boolean) zzba.zzc().e0nA(flag)).booleanValue()) {
            AdLog.logError(Strings.Strings.decodeString(""));
        } else {
            String str = (String) map.get(Strings.Strings.decodeString(""));
            if (TextUtils.isEmpty(str)) {
                AdLog.logError(Strings.Strings.decodeString(""));
            } else {
                HashMap hashMap = new HashMap();
                Boolean isLaunchable = provider.getContext().getPackageManager().getLaunchIntentForPackage(str) != null;
                hashMap.put(str, isLaunchable);
                zze.zza(Strings.Strings.decodeString("") + str + Strings.Strings.decodeString("") + isLaunchable);
                ((ListenerBase) provider).onEventMap(Strings.Strings.decodeString(""), hashMap);
            }
        }
    }
}
