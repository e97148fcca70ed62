/*
 * Forwards ad click notifications to an optional remote listener while holding this object's lock,
 * as the GuardedBy rule on the field requires. Both click callbacks make the same zzb call. A
 * RemoteException is logged and swallowed, and a null listener turns the call into a no-op.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzbe;
import app.measurement.StringTable;

import javax.annotation.concurrent.GuardedBy;

public final class ClickListenerAdapter implements zza, AdMetadataListener {
    @GuardedBy("this")
    public zzbe listener;

    @Override
    public final synchronized void onAdClicked() {
        zzbe listener = this.listener;
        if (listener != null) {
            try {
                listener.zzb();
            } catch (RemoteException e) {
                AdLog.warn(StringTable.StringDecoder.decodeString(""), e);
            }
        }
    }

    @Override
    public final synchronized void onClickEvent() {
        zzbe listener = this.listener;
        if (listener != null) {
            try {
                listener.zzb();
            } catch (RemoteException e) {
                AdLog.warn(StringTable.StringDecoder.decodeString(""), e);
            }
        }
    }

    @Override
    public final synchronized void onClickSuppressed() {
    }
}
