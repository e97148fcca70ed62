/*
 * Presents a banner through the zzbt interface. The constructor puts the presenter's ad view into
 * a FrameLayout, with minimum sizes taken from zzg. The zz methods either pass work to the
 * presenter or loaderState, log a warning and do nothing, or are empty. zzA, zzB, zzz and zzx pass
 * destroy, suspend, resume and release to the presenter, and all but zzA run a main-thread check
 * first. Listener setters reach loaderState.eventRelay only when that relay exists.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzbt;
import com.google.android.gms.ads.internal.client.zzby;
import com.google.android.gms.ads.internal.client.zzcb;
import com.google.android.gms.ads.internal.client.zzcf;
import com.google.android.gms.ads.internal.client.zzci;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzdu;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.zzt;

import java.util.Collections;

public final class BannerAdService extends zzbt {
    public final Context context;
    public final zzbh adListener;
    public final AdConfig loaderState;
    public final BannerAdapter presenter;
    public final FrameLayout layout;

    public BannerAdService(Context context, @Nullable zzbh zzbh, AdConfig loaderState, BannerAdapter presenter) {
        this.context = context;
        this.adListener = zzbh;
        this.loaderState = loaderState;
        this.presenter = presenter;
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.removeAllViews();
        // The presenter must be a BannerAdapterImpl for this cast. Its adView fills the frame with
        // -1 width and height, the match-parent value.
        View view = ((BannerAdapterImpl) presenter).adView;
        zzt.zzp();
        frameLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
        // zzg runs here, during construction, so context and presenter must already be assigned
        // above. zzg also runs the main-thread check. It is called twice, and each call builds a
        // new size object.
        frameLayout.setMinimumHeight(this.zzg().zzc);
        frameLayout.setMinimumWidth(this.zzg().zzf);
        this.layout = frameLayout;
    }

    @Override
    public final void zzA() throws RemoteException {
        this.presenter.destroy();
    }

    @Override
    public final void zzB() throws RemoteException {
        DebugLog.Preconditions.checkMainThread(Text.Strings.decodeString(""));
        // Suspends the presenter's state listeners with a null argument; zzz resumes them the same
        // way.
        this.presenter.stateListeners.suspend(null);
    }

    @Override
    public final void zzC(zzbe zzbe) throws RemoteException {
        AdLog.warn(Text.Strings.decodeString(""));
    }

    @Override
    public final void zzD(zzbh zzbh) throws RemoteException {
        AdLog.warn(Text.Strings.decodeString(""));
    }

    @Override
    public final void zzE(zzby zzby) throws RemoteException {
        AdLog.warn(Text.Strings.decodeString(""));
    }

    @Override
    public final void zzF(zzq zzq) throws RemoteException {
        DebugLog.Preconditions.checkMainThread(Text.Strings.decodeString(""));
        BannerAdapter bannerAdapter = this.presenter;
        if (bannerAdapter != null) {
            // The layout made in the constructor is reused; only the presenter's attachment and
            // size change with each zzq.
            bannerAdapter.attachTo(this.layout, zzq);
        }
    }

    @Override
    public final void zzG(zzcb zzcb) throws RemoteException {
        // With no event relay in loaderState, the listener is dropped without any message.
        AdEventRelay adEventRelay = this.loaderState.eventRelay;
        if (adEventRelay != null) {
            adEventRelay.setAppEventListener(zzcb);
        }
    }

    @Override
    public final void zzH(CallbackListener callbackListener) throws RemoteException {
    }

    @Override
    public final void zzI(zzw zzw) throws RemoteException {
    }

    @Override
    public final void zzJ(zzci zzci) {
    }

    @Override
    public final void zzK(zzdu zzdu) throws RemoteException {
    }

    @Override
    public final void zzL(boolean z) throws RemoteException {
    }

    @Override
    public final void zzM(RemoteInterface remoteInterface) throws RemoteException {
    }

    @Override
    public final void zzN(boolean z) throws RemoteException {
        AdLog.warn(Text.Strings.decodeString(""));
    }

    @Override
    public final void zzO(AdResponseListener adResponseListener) throws RemoteException {
        AdLog.warn(Text.Strings.decodeString(""));
    }

    @Override
    public final void zzP(zzdg zzdg) {
        // AD_EVENT_FLAG is read on each call. When it is off, the listener is not stored and only
        // a warning is logged.
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.AD_EVENT_FLAG)).booleanValue()) {
            AdEventRelay adEventRelay = this.loaderState.eventRelay;
            if (adEventRelay != null) {
                adEventRelay.setFullScreenListener(zzdg);
            }
        } else {
            AdLog.warn(Text.Strings.decodeString(""));
        }
    }

    @Override
    public final void zzQ(TaggedCallback taggedCallback, String str) throws RemoteException {
    }

    @Override
    public final void zzR(String str) throws RemoteException {
    }

    @Override
    public final void zzS(OptionsCallback optionsCallback) throws RemoteException {
    }

    @Override
    public final void zzT(String str) throws RemoteException {
    }

    @Override
    public final void zzU(zzfl zzfl) throws RemoteException {
        AdLog.warn(Text.Strings.decodeString(""));
    }

    @Override
    public final void zzW(AdSessionHandle.IObjectWrapper IObjectWrapper) {
    }

    @Override
    public final void zzX() throws RemoteException {
    }

    @Override
    public final boolean zzY() throws RemoteException {
        // zzY and zzZ always report false.
        return false;
    }

    @Override
    public final boolean zzZ() throws RemoteException {
        return false;
    }

    @Override
    public final boolean zzaa(zzl zzl) throws RemoteException {
        // zzaa never loads anything; it only warns and returns false.
        AdLog.warn(Text.Strings.decodeString(""));
        return false;
    }

    @Override
    public final void zzab(zzcf zzcf) throws RemoteException {
        AdLog.warn(Text.Strings.decodeString(""));
    }

    @Override
    public final Bundle zzd() throws RemoteException {
        // This method returns a new empty Bundle on each call.
        AdLog.warn(Text.Strings.decodeString(""));
        return new Bundle();
    }

    @Override
    public final zzq zzg() {
        DebugLog.Preconditions.checkMainThread(Text.Strings.decodeString(""));
        // The size is built from a one-element list that holds the presenter's secondary
        // controller.
        return AdHelper.buildAdSizes(this.context, Collections.singletonList(this.presenter.getSecondaryController()));
    }

    @Override
    public final zzbh zzi() throws RemoteException {
        return this.adListener;
    }

    @Override
    public final zzcb zzj() throws RemoteException {
        return this.loaderState.appEventListener;
    }

    @Override
    public final zzdn zzk() {
        // This returns whatever responseInfo the presenter holds at call time, which may be null.
        return this.presenter.responseInfo;
    }

    @Override
    public final zzdq zzl() throws RemoteException {
        return this.presenter.getRemoteController();
    }

    @Override
    public final AdSessionHandle.IObjectWrapper zzn() throws RemoteException {
        // Each call wraps the same layout in a new wrapper object.
        return new AdSessionHandle.ObjectWrapperImpl<>(this.layout);
    }

    @Override
    public final String zzr() throws RemoteException {
        return this.loaderState.adUnitId;
    }

    @Override
    @Nullable
    public final String zzs() throws RemoteException {
        // zzs and zzt both return the identifier from responseInfo, and null while responseInfo is
        // absent.
        AdResponseDetails details = this.presenter.responseInfo;
        if (details != null) {
            return details.identifier;
        }
        return null;
    }

    @Override
    @Nullable
    public final String zzt() throws RemoteException {
        AdResponseDetails details = this.presenter.responseInfo;
        if (details != null) {
            return details.identifier;
        }
        return null;
    }

    @Override
    public final void zzx() throws RemoteException {
        // Runs the same main-thread check as zzB and zzz before releasing the presenter.
        DebugLog.Preconditions.checkMainThread(Text.Strings.decodeString(""));
        this.presenter.release();
    }

    @Override
    public final void zzy(zzl zzl, zzbk zzbk) {
    }

    @Override
    public final void zzz() throws RemoteException {
        DebugLog.Preconditions.checkMainThread(Text.Strings.decodeString(""));
        this.presenter.stateListeners.resume(null);
    }
}
