/*
 * Static helpers that attach completion callbacks to futures when SignalFlags.ENABLED is true,
 * test a string against a configured pattern and map an AdConfig to a numeric class.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;

import java.util.regex.Pattern;

public final class SignalUtils {

    public static void addSignalCallback(ExecutableFuture future, RequestBatch editLogResultsResponse, ResponseBuilder logRequest, boolean flag) {
        boolean enabled = (Boolean) SignalFlags.ENABLED.get();
        // When the flag is false, no callback is attached and the method returns at once.
        if (!enabled) {
            return;
        }

        SignalCallback callback = new SignalCallback(editLogResultsResponse, logRequest, flag);
        ListenableFutureTask b = rdQ_2.b;
        // The future is wrapped by FutureAdapter before the callback is attached with rdQ_2.b as
        // executor.
        zuehF_2.xtKLh(FutureAdapter.wrap(future), callback, b);
    }

    public static void addSimpleCallback(ExecutableFuture future, ResponseBuilder builder) {
        boolean enabled = (Boolean) SignalFlags.ENABLED.get();
        if (!enabled) {
            return;
        }

        SimpleSignalCallback callback = new SimpleSignalCallback(builder, 6);
        ListenableFutureTask b = rdQ_2.b;
        zuehF_2.xtKLh(FutureAdapter.wrap(future), callback, b);
    }

    // whole-string match against the configured pattern
    public static boolean matchesPattern(String value) {
        // Null or empty input returns false without reading the pattern. The pattern is compiled
        // again on every call.
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            ConfigKey patternKey = AdsConstants.PATTERN;
            String pattern = (String) zzba.zzc().e0nA(patternKey);
            return Pattern.matches(pattern, value);
        }
    }

    public static int signalClass(AdConfig config) {
        // zzf.zze returning 1 or 2 gives 7; any other value, for example 3, gives 23.
        int zze = zzf.zze(config) - 1;
        if (zze != 0 && zze != 1) {
            return 23;
        }

        return 7;
    }
}
