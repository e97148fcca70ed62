/*
 * Relays the three callbacks to a replaceable delegate, each under this object's lock as the
 * GuardedBy annotation requires. When no delegate is set the call is dropped, so callbacks that
 * arrive before a delegate is assigned are neither queued nor replayed.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.internal.zzf;

import javax.annotation.concurrent.GuardedBy;

public final class DelegatingAdListener implements zzf {
    @GuardedBy("this")
    public zzf delegate;

    @Override
    public final synchronized void zza(View view) {
        zzf current = this.delegate;
        if (current != null) {
            current.zza(view);
        }
    }

    @Override
    public final synchronized void zzb_3() {
        zzf current = this.delegate;
        if (current != null) {
            current.zzb_3();
        }
    }

    @Override
    public final synchronized void zzc() {
        zzf current = this.delegate;
        if (current != null) {
            current.zzc();
        }
    }
}
