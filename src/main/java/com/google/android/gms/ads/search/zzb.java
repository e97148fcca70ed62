/*
 * Chains setters that each return this: network extras and adapter bundles go to the one shared
 * zzdw held in e0nA, and zze keeps a query string in xQ.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzdw;
import com.google.android.gms.ads.mediation.NetworkExtras;

public final class zzb {
    /**
     * Null until zze is called.
     */
    public String xQ;

    public final zzdw e0nA = new zzdw();

    public final zzb zzb(Class networkExtras, Bundle bundle) {
        e0nA.zzq(networkExtras, bundle);
        return this;
    }

    public final zzb zzc(NetworkExtras networkExtras) {
        e0nA.zzu(networkExtras);
        return this;
    }

    public final zzb zzd(Class adapter, Bundle bundle) {
        e0nA.zzt(adapter, bundle);
        return this;
    }

    public final zzb zze(String query) {
        this.xQ = query;
        return this;
    }

}
