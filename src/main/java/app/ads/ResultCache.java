/*
 * Keeps one AdSlotConfig per key, and the first entry for a key wins. put reads two version values
 * from the holder's adapter. Each read is separate, and any Throwable from it is dropped, leaving
 * that value null. It then works out adapter readiness from a settings flag and stores the result.
 * put and getResult are synchronized on this, and those two methods are the only ones here that
 * touch the map.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzezc;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class ResultCache {
    @GuardedBy("this")
    public final HashMap cache = new HashMap();

    public final synchronized void put(String str, @Nullable AdHolder2 adHolder2) {
        // A key that is already present returns before the adapter is touched, so a later holder
        // for the same key never replaces the first entry.
        if (this.cache.containsKey(str)) {
            return;
        }
        SdkVersion versionInfoparcel = null;
        SdkVersion version = null;
        if (adHolder2 != null) {
            try {
                // Any Throwable is discarded and version stays null; the second read below still
                // runs on its own.
                version = adHolder2.adapter.zzl();
            } catch (Throwable e) {
                try {
                    throw new zzezc(e);
                } catch (zzezc ignored) {
                }
            }
        }
        if (adHolder2 != null) {
            try {
                versionInfoparcel = adHolder2.adapter.zzm();
            } catch (Throwable e) {
                try {
                    throw new zzezc(e);
                } catch (zzezc ignored) {
                }
            }
        }
        boolean adapterReady = false;
        // With the flag on, readiness is true only if the holder is non-null and requireAdapter
        // does not throw zzezc. With the flag off it is always true, even for a null holder, which
        // then stores nulls for both versions.
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.adapterCheckEnabled)).booleanValue()) {
            if (adHolder2 != null) {
                try {
                    adHolder2.requireAdapter();
                    adapterReady = true;
                } catch (zzezc ignored) {
                }
            }
        } else {
            adapterReady = true;
        }
        this.cache.put(str, new AdSlotConfig(str, version, versionInfoparcel, adapterReady));
    }

    @Nullable
    public final AdSlotConfig findFirst(List list) {
        for (String str : (List<String>) list) {
            AdSlotConfig slotConfig = getResult(str);
            if (slotConfig != null) {
                return slotConfig;
            }
        }
        return null;
    }

    @Nullable
    public final synchronized AdSlotConfig getResult(String str) {
        return (AdSlotConfig) this.cache.get(str);
    }
}
