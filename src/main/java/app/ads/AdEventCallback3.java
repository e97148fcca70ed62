/*
 * Delivers one stored ad event to a listener object, with kind choosing which listener type the
 * target is cast to and which method is called.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zze;

public final class AdEventCallback3 implements Callback {
    public final int kind;
    public final zze adEvent;

    public AdEventCallback3(zze event, int kind) {
        this.kind = kind;
        this.adEvent = event;
    }

    @Override
    public final void invoke(Object obj) throws RemoteException {
        // Kind 0 casts the target to zzbk and calls zzb with the event; any other kind casts it to
        // AdEventListener2 and calls onAdMetadata, so a target of the wrong type fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                zze zze = this.adEvent;
                ((zzbk) obj).zzb(zze);
                break;
            default:
                zze zze2 = this.adEvent;
                ((AdEventListener2) obj).onAdMetadata(zze2);
                break;
        }
    }
}
