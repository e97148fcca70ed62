/*
 * Builds a URL from a parameter map and hands it to the executor for dispatch. Three flags read
 * once at construction decide whether it is sent.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ParamMessenger {
    public final boolean allowFlagged;
    public final boolean allowRepeat;
    public final Executor executor;
    public final UrlProvider formatter;
    public final HashMap pending;
    public final boolean logEnabled;
    public final UrlChecker checker;

    public final void sendIfAllowed(Map map, boolean z) {
        // An empty map is logged and dropped before any URL is built.
        if (map.isEmpty()) {
            AdLog.zze(Strings.get(""));
            return;
        }
        String url = this.formatter.buildUrl(map);
        zze.zza(url);
        // The flag comes from one map entry; a missing entry, or any value other than true
        // ignoring case, parses as false.
        boolean parseBoolean = Boolean.parseBoolean((String) map.get(Strings.get("")));
        
        // Dispatch needs logging on, and when z is true it also needs allowRepeat. A flagged map
        // further needs allowFlagged. For example, logEnabled true, z false and flag false
        // dispatch the URL.
        if (this.logEnabled && (!z || this.allowRepeat)){
            if (parseBoolean) {
                if (!this.allowFlagged) {
                    return;
                }
            }
            this.executor.execute(new DispatchRunnable2(this, url,
                    2));
        }
    }

    public ParamMessenger(Executor executor, UrlChecker checker, UrlProvider formatter) {
        String defaultValue = (String) SettingsDefaults.DEFAULT_VALUE.get();
        this.pending = new HashMap();
        this.executor = executor;
        this.checker = checker;
        // The flags are read once here, so later setting changes do not affect this instance.
        this.logEnabled = (Boolean) zzba.zzc().e0nA(AdsConstants.LOG_ENABLED);
        this.formatter = formatter;
        this.allowRepeat = (Boolean) zzba.zzc().e0nA(AdsConstants.ALLOW_REPEAT);
        this.allowFlagged = (Boolean) zzba.zzc().e0nA(AdsConstants.ALLOW_FLAGGED);
    }
}
