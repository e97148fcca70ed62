/*
 * Runnable that gathers one ad request's timing and status into a string map and passes it to
 * AdEventReporter.report. The map always holds the request id, ad type, load start and end, a
 * cached marker and two int codes. Render start and end, impression time and a current reading
 * from zzt.zzB() are added only when a config flag is on. Every numeric value is converted to a
 * decimal string.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;

public final class AdTimingReporter implements Runnable {
    public final AdEventReporter reporter;
    public final String requestId;
    public final String adType;
    public final long loadStartMs, loadEndMs, renderStartMs, renderEndMs, impressionMs;
    public final boolean cached;
    public final int errorCode;

    public final int statusCode;


    /**
     * startX is stored as errorCode and startY as statusCode.
     */
    public AdTimingReporter(AdEventReporter reporter, String requestId, String adType, long loadStartMs, long loadEndMs, long renderStartMs, long renderEndMs, long impressionMs, boolean cached, int startX, int startY) {
        this.reporter = reporter;
        this.requestId = requestId;
        this.adType = adType;
        this.loadStartMs = loadStartMs;
        this.loadEndMs = loadEndMs;
        this.renderStartMs = renderStartMs;
        this.renderEndMs = renderEndMs;
        this.impressionMs = impressionMs;
        this.cached = cached;
        this.errorCode = startX;
        this.statusCode = startY;
    }

    @Override
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put(com.applovin.impl.mediation.XRJkd_2.xQ("", map, Strings.decodeString(""), ""),
                requestId);
        map.put(Strings.decodeString(""), adType);
        map.put(Strings.decodeString(""), Long.toString(loadStartMs));
        map.put(Strings.decodeString(""), Long.toString(loadEndMs));

        // Only when the RENDER_TIMING_ENABLED flag is true are these four keys added; otherwise
        // they are absent from the report.
        if (((Boolean) zzba.zzc().get(AdsConstants.RENDER_TIMING_ENABLED))) {
            map.put(Strings.decodeString(""), Long.toString(renderStartMs));
            map.put(Strings.decodeString(""), Long.toString(renderEndMs));
            map.put(Strings.decodeString(""), Long.toString(impressionMs));
            map.put(Strings.decodeString(""), Long.toString(zzt.zzB().xQ()));
        }

        // The first string is chosen when cached is false, the second when it is true.
        map.put(Strings.decodeString(""), true != cached
                ? Strings.decodeString("")
                : Strings.decodeString(""));

        map.put(Strings.decodeString(""), Integer.toString(errorCode));
        map.put(Strings.decodeString(""), Integer.toString(statusCode));
        Strings.decodeString("");
        // The finished map goes to the static report together with the reporter instance.
        AdEventReporter.report(reporter, map);
    }
}
