/*
 * Lazily builds one cache holder per ad format and reuses it for later requests of that format.
 * The first request for a format reads three integer and three string flags for it, builds a
 * config, wraps it in a cache, and pairs that cache with a writer bound to the caller's state and
 * event.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzfan;

import java.util.HashMap;

public final class AdManagerCache {

    /**
     * Keyed by ad format; values are the AdCacheHolder built on the first request for that format.
     */
    public final HashMap cache = new HashMap();

    /**
     * A later call with the same format returns the stored holder, and the context, state and
     * event passed with it are ignored.
     */
    public final AdCacheHolder get(zzfan adFormat, Context context, AdCacheState cacheState, EventTask event) {
        AdCacheHolder cached = (AdCacheHolder) this.cache.get(adFormat);
        if (cached != null) {
            return cached;
        }

        // Only formats R, F and qZ get a flag-driven config; any other format leaves this null and
        // the cache is built with a null config.
        AdCacheConfig cacheConfig = null;
        if (adFormat == zzfan.R) {
            cacheConfig = new AdCacheConfig(context, adFormat, ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_R_FIRST_INT)).intValue(), ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_R_SECOND_INT)).intValue(), ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_R_THIRD_INT)).intValue(), (String) zzba.zzc().e0nA(AdFlags.FORMAT_R_FIRST_STRING), (String) zzba.zzc().e0nA(AdFlags.FORMAT_R_SECOND_STRING), (String) zzba.zzc().e0nA(AdFlags.FORMAT_R_THIRD_STRING));
        } else if (adFormat == zzfan.F) {
            cacheConfig = new AdCacheConfig(context, adFormat, ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_F_FIRST_INT)).intValue(), ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_F_SECOND_INT)).intValue(), ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_F_THIRD_INT)).intValue(), (String) zzba.zzc().e0nA(AdFlags.FORMAT_F_FIRST_STRING), (String) zzba.zzc().e0nA(AdFlags.FORMAT_F_SECOND_STRING), (String) zzba.zzc().e0nA(AdFlags.FORMAT_F_THIRD_STRING));
        } else if (adFormat == zzfan.qZ) {
            cacheConfig = new AdCacheConfig(context, adFormat, ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_QZ_FIRST_INT)).intValue(), ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_QZ_SECOND_INT)).intValue(), ((Integer) zzba.zzc().e0nA(AdFlags.FORMAT_QZ_THIRD_INT)).intValue(), (String) zzba.zzc().e0nA(AdFlags.FORMAT_QZ_FIRST_STRING), (String) zzba.zzc().e0nA(AdFlags.FORMAT_QZ_SECOND_STRING), (String) zzba.zzc().e0nA(AdFlags.FORMAT_QZ_THIRD_STRING));
        }

        // The writer and holder share this one cache instance, so writes through the writer land
        // in the cache the holder exposes.
        AdCache source = new AdCache(cacheConfig);
        AdCacheWriter writer = new AdCacheWriter(source, cacheState, event);
        AdCacheHolder created = new AdCacheHolder(source, writer);
        this.cache.put(adFormat, created);
        return created;
    }
}
