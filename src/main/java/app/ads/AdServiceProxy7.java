/*
 * Binder proxy whose getters each send an empty request under a fixed transaction code and turn
 * the reply into a typed result. Getters that read a binder or a typed object recycle the reply
 * themselves after reading. The three session-handle getters instead pass the whole reply parcel
 * straight to a helper rather than reading it here.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdq;

public final class AdServiceProxy7 extends BinderProxyBase {
    public final AdMetadata getNativeAd() throws RemoteException {
        // The result must be taken out of the reply before recycle(), because the parcel cannot be
        // used once it is recycled.
        Parcel reply = transactWithReply(19, obtainRequest());
        var result = AdMetadataStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final zzdq getAppEventDelegate() throws RemoteException {
        Parcel reply = transactWithReply(16, obtainRequest());
        var result = zzdp.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ImageCallback getAdManager() throws RemoteException {
        Parcel reply = transactWithReply(5, obtainRequest());
        var result = BinderAdapter.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final AdSessionHandle.RemoteObject getAdView() throws RemoteException {
        // Codes 20, 21 and 15 go through the same helper, and only the transaction code differs
        // between the three calls.
        return com.anythink.basead.ui.IiKaXw_2.xQ(transactWithReply(20, obtainRequest()));
    }

    public final AdSessionHandle.RemoteObject getInterstitialAd() throws RemoteException {
        return com.anythink.basead.ui.IiKaXw_2.xQ(transactWithReply(21, obtainRequest()));
    }

    public final Bundle getAdInfoBundle() throws RemoteException {
        Parcel reply = transactWithReply(13, obtainRequest());
        // Bundle.CREATOR tells readTypedObject how to rebuild the Bundle from the reply.
        var result = (Bundle) BinderUtils.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    public final AdSessionHandle.RemoteObject getRewardedAd() throws RemoteException {
        return com.anythink.basead.ui.IiKaXw_2.xQ(transactWithReply(15, obtainRequest()));
    }

    public AdServiceProxy7(IBinder binder) {
        super(binder,
                Strings.decodeString(""));
    }
}
