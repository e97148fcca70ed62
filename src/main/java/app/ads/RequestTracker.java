/*
 * Tracks the ad loaders for one request tag and records the outcome as each response arrives.
 * Loaders and the loader list are wrapped as synchronized collections, so registration and lookup
 * may happen from different threads. recordLoad updates the entry keyed by the response's qZ
 * value.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzu;
import com.google.android.gms.internal.ads.jb_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RequestTracker {
    public JsonConfig adResponse = null;
    public jb_2 loadedAd = null;
    public zzu currentLoader = null;
    public final Map loaders;
    public final List loaderList;
    public final String requestTag;

    public RequestTracker(String str) {
        this.loaders = Collections.synchronizedMap(new HashMap());
        this.loaderList = Collections.synchronizedList(new ArrayList());
        this.requestTag = str;
    }

    public final void recordLoad(jb_2 response, long j, @Nullable zze error, boolean z) {
        String str = response.qZ;
        // A response whose qZ key was never registered in loaders is ignored completely, including
        // for loadedAd.
        if (!this.loaders.containsKey(str)) {
            return;
        }
        // Only the first recorded response is kept; later calls update their own loader entries
        // but leave loadedAd alone.
        if (this.loadedAd == null) {
            this.loadedAd = response;
        }
        zzu entry = (zzu) this.loaders.get(str);
        entry.zzb = j;
        entry.zzc = error;
        // The entry becomes currentLoader only when the trackCurrentLoader flag is on and the
        // caller passes z true, so a later qualifying call replaces an earlier one.
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.trackCurrentLoader)).booleanValue() && z) {
            this.currentLoader = entry;
        }
    }
}
