/*
 * Manages one banner ad slot behind the ads client interface. It holds the slot's ad unit id, its
 * size and the request parameters it shares with its AdHolder, and it passes load, pause, resume,
 * impression, resize and destroy calls to the current BannerAdapter when there is one. Every load
 * goes through loadAd, which hands the request to AdHolder.requestAd together with an
 * AdRequestCallback. The constructor registers this object as a listener on the holder's
 * requester, to be notified on the holder's executor. The instance lock guards requestState and
 * adLoader, while listener state lives in the AdEventRelay under that relay's own locking.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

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
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Collections;

import javax.annotation.concurrent.GuardedBy;

public final class BannerAdManager extends zzbt implements AdLifecycle2 {
    /**
     * Relay that holds the ad, app-event and full-screen listeners; zzi, zzD, zzj, zzG and zzP
     * read and write listeners only through it.
     */
    public final AdEventRelay listeners;

    /**
     * Same object as adHolder.requestParams, set in the constructor, so every write here also
     * changes what the holder uses for its requests.
     */
    @GuardedBy("this")
    public final AdLoaderParams requestState;

    /**
     * Not assigned anywhere in this class; every method here that reads it checks for null first
     * and falls back to a default or does nothing.
     */
    @GuardedBy("this")
    @Nullable
    public BannerAdapter adLoader;

    public final AdHolder adHolder;
    public final Context context;
    public final String adUnitId;
    /**
     * Size most recently requested for the slot; zzF replaces it, and zza and zzaa copy its zzn
     * value into requestState.isLoading before loading.
     */
    public zzq adSize;
    public final DeviceInfo options;

    /**
     * Only stores references and registers with the requester; no ad is requested until zzaa or
     * zza calls loadAd.
     */
    public BannerAdManager(Context context2, zzq zzq, String str, AdHolder holder, AdEventRelay eventRelay, DeviceInfo deviceInfo) {
        context = context2;
        adHolder = holder;
        adSize = zzq;
        adUnitId = str;
        listeners = eventRelay;
        requestState = holder.requestParams;
        options = deviceInfo;
        holder.requester.addListener(this, holder.executor);
    }

    /**
     * Returns true when the device version is below the MAX_QUEUE_SIZE setting or when the gated
     * flag is off. Example: with FLAG_SIX off, adOfFlag stays false and the result is true for any
     * version; with both flags on, version 5 and a setting of 3, both sides are false and the
     * result is false. Callers use the result only to decide whether to run the
     * Checks.r6S_2.IiKaXw call, and the operation itself continues either way.
     */
    public final boolean isAdAvailable() {
        boolean adOfFlag;
        if ((Boolean) AdFlags.FLAG_SIX.value()) {
            adOfFlag = (Boolean) zzba.zzc().e0nA(AdSettingsKt.FIRST_FLAG);
        } else {
            adOfFlag = false;
        }
        int version = options.version;
        IntPreference maxQueueSize = AdSettingsKt.MAX_QUEUE_SIZE;
        return version < ((Integer) zzba.zzc().e0nA(maxQueueSize)).intValue() || !adOfFlag;
    }

    @Override
    public final synchronized void zzN(boolean z) {
        if (isAdAvailable()) {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        // Stored whether or not the check above ran.
        this.requestState.hasAdManagerOptions = z;
    }

    @Override
    public final void zza() {
        int refreshDelay;
        synchronized (this) {
            boolean z = false;
            // The slot counts as on screen only when the container's parent is a View and zzs.zzT
            // accepts it; a missing parent or a non-View parent goes to the refresh branch.
            if (adHolder.container.getParent() instanceof View) {
                View view = (View) this.adHolder.container.getParent();
                zzt.zzp();
                if (zzs.zzT(view, view.getContext())) {
                    z = true;
                }
            }
            // Reload while the banner is on screen, otherwise hand the delay to the requester.
            if (z) {
                // Starts from the stored size, but when a loader with a view exists and
                // requestState.isLoading is set, the size is rebuilt from that view with
                // AdHelper.buildAdSizes.
                zzq size = this.requestState.adSizeConfig;
                if (!(this.adLoader == null || this.adLoader.getView() == null || !this.requestState.isLoading)) {
                    size = AdHelper.buildAdSizes(context, Collections.singletonList(this.adLoader.getView()));
                }
                // Java monitors are reentrant, so this nested block takes the lock this thread
                // already holds.
                synchronized (this) {
                    AdLoaderParams requestState2 = this.requestState;
                    requestState2.adSizeConfig = size;
                    // isLoading was read above to choose the size and is now overwritten from
                    // adSize.zzn, so the order of these two steps matters.
                    requestState2.isLoading = this.adSize.zzn;
                }
                // Reloads with the request stored in requestState.adLoader; a RemoteException is
                // logged and swallowed, so the notifier sees no failure.
                try {
                    loadAd(this.requestState.adLoader);
                    return;
                } catch (RemoteException unused) {
                    AdLogger.zzj(StringTable.StringDecoder.decodeString(""));
                    return;
                }
            } else {
                // refreshDelay is read under the state holder's own lock, then passed to
                // scheduleRefresh while only this object's lock is held.
                AdRequester requester = this.adHolder.requester;
                AdStateHolder stateHolder = this.adHolder.stateHolder;
                synchronized (stateHolder) {
                    refreshDelay = stateHolder.refreshDelay;
                }
                requester.scheduleRefresh(refreshDelay);
            }
        }
    }

    @Override
    public final boolean zzZ() {
        return false;
    }

    @Override
    public final void zzW(ObjectWrappers.RemoteService remoteService) {
    }

    @Override
    @Nullable
    public final synchronized zzdn zzk() {
        // Returns null when FOURTH_FLAG is off or no loader exists; otherwise returns the loader's
        // adInfo, which may itself be null.
        if (!(Boolean) zzba.zzc().e0nA(AdSettingsKt.FOURTH_FLAG)) {
            return null;
        }
        BannerAdapter loader = this.adLoader;
        if (loader == null) {
            return null;
        }
        return loader.adInfo;
    }

    @Override
    public final String zzr() {
        String str;
        synchronized (this) {
            str = this.adUnitId;
        }
        return str;
    }

    @Override
    public final boolean zzY() {
        boolean zza;
        synchronized (this) {
            // Delegates to adHolder.zza() while holding this object's lock.
            zza = adHolder.zza();
        }
        return zza;
    }

    @Override
    public final void zzy(zzl zzl, zzbk zzbk) {
    }

    @Override
    public final synchronized void zzB() {
        // The check runs only when the version is below MIN_QUEUE_SIZE if FLAG_FOUR and
        // SECOND_FLAG are both on, and it runs every time otherwise. Example: flags on, version 10
        // and a minimum of 12 run it; version 12 skips it. zzz and zzx follow the same pattern
        // with their own flags before pausing or recording an impression.
        if ((Boolean) AdFlags.FLAG_FOUR.value() && (Boolean) zzba.zzc().e0nA(AdSettingsKt.SECOND_FLAG)) {
            if (this.options.version < ((Integer) zzba.zzc().e0nA(AdSettingsKt.MIN_QUEUE_SIZE)).intValue()) {
                Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
            }
        } else {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        // The loader is read through its LoadedAd type, which exposes the lifecycle used to resume
        // it.
        LoadedAd loadedAd = this.adLoader;
        if (loadedAd != null) {
            loadedAd.lifecycle.resume(null);
        }
    }

    @Override
    public final synchronized void zzz() {
        if ((Boolean) AdFlags.FLAG_SEVEN.value() && (Boolean) zzba.zzc().e0nA(AdSettingsKt.THIRD_FLAG)) {
            if (this.options.version < ((Integer) zzba.zzc().e0nA(AdSettingsKt.MIN_QUEUE_SIZE)).intValue()) {
                Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
            }
        } else {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        LoadedAd loadedAd = this.adLoader;
        if (loadedAd != null) {
            loadedAd.lifecycle.pause(null);
        }
    }

    @Override
    public final synchronized void zzx() {
        if ((Boolean) AdFlags.FLAG_FIVE.value() && (Boolean) zzba.zzc().e0nA(AdSettingsKt.FIFTH_FLAG)) {
            if (this.options.version < ((Integer) zzba.zzc().e0nA(AdSettingsKt.MIN_QUEUE_SIZE)).intValue()) {
                Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
            }
        } else {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        LoadedAd loadedAd = this.adLoader;
        if (loadedAd != null) {
            loadedAd.recordImpression();
        }
    }

    @Override
    public final synchronized void zzA() {
        // Only the loader is destroyed; requestState, adSize and the listeners keep their values.
        Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        BannerAdapter loader = this.adLoader;
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public final synchronized void zzO(ManagerOption option) {
        Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        // Stored on the holder rather than in requestState.
        this.adHolder.option = option;
    }

    @Override
    public final void zzT(String str) {
    }

    @Override
    public final void zzC(zzbe zzbe) {
        if (isAdAvailable()) {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        // The listener is set under listenerHolder's own lock, not this object's.
        ListenerHolder holder = this.adHolder.listenerHolder;
        synchronized (holder) {
            holder.listener = zzbe;
        }
    }

    @Override
    public final Bundle zzd() {
        // Returns a new empty Bundle on every call.
        Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        return new Bundle();
    }

    @Override
    public final void zzS(AdStats stats) {
    }

    @Override
    public final void zzQ(AdDebugger debugger, String str) {
    }

    @Override
    public final void zzM(RemoteInterface remote) {
    }

    /**
     * Like the other empty overrides here, this ignores its argument and changes no state.
     */
    @Override
    public final void zzI(zzw zzw) {
    }

    @Override
    public final void zzL(boolean z) {
    }

    @Override
    public final void zzK(zzdu zzdu) {
    }

    @Override
    public final void zzJ(zzci zzci) {
    }

    @Override
    public final void zzR(String str) {
    }

    @Override
    public final void zzE(zzby zzby) {
        Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final zzbh zzi() {
        return this.listeners.getAdListener();
    }

    @Override
    public final void zzD(zzbh zzbh) {
        if (isAdAvailable()) {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        this.listeners.setAdListener(zzbh);
    }

    @Override
    public final zzcb zzj() {
        zzcb zzcb;
        AdEventRelay relay = this.listeners;
        synchronized (relay) {
            // Read under the relay's lock and cast to zzcb; returns whatever the relay holds,
            // including null.
            zzcb = (zzcb) relay.appEventListener.get();
        }
        return zzcb;
    }

    @Override
    public final void zzG(zzcb zzcb) {
        if (isAdAvailable()) {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        this.listeners.setAppEventListener(zzcb);
    }

    @Override
    public final synchronized void zzU(zzfl zzfl) {
        if (isAdAvailable()) {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        // Sets requestState.adSize, which is a different field from this class's adSize.
        this.requestState.adSize = zzfl;
    }

    @Override
    public final ObjectWrappers.RemoteService zzn() {
        if (isAdAvailable()) {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        // Wraps the holder's container in a new ObjectWrappers.xQ_2 on every call.
        return new ObjectWrappers.xQ_2<>(this.adHolder.container);
    }

    @Override
    public final synchronized boolean zzaa(zzl zzl) throws RemoteException {
        // Copies the current adSize into the shared request state before loading, so the holder
        // requests that size. Unlike zza, this never derives the size from the loader's view.
        zzq zzq;
        synchronized (this) {
            zzq = this.adSize;
        }
        synchronized (this) {
            AdLoaderParams requestState2 = this.requestState;
            requestState2.adSizeConfig = zzq;
            requestState2.isLoading = this.adSize.zzn;
        }
        return loadAd(zzl);
    }

    @Override
    public final void zzP(zzdg zzdg) {
        if (isAdAvailable()) {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        this.listeners.setFullScreenListener(zzdg);
    }

    public final synchronized boolean loadAd(zzl zzl) throws RemoteException {
        if (isAdAvailable()) {
            Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        }
        zzt.zzp();
        // Rejects the load when zzs.zzD holds for the context and the request has no zzs value: it
        // logs, sends error code 4 through the relay when one is set, and returns false without
        // calling the holder.
        if (zzs.zzD(this.context) && zzl.zzs == null) {
            AdLogger.zzg(StringTable.StringDecoder.decodeString(""));
            AdEventRelay relay = this.listeners;
            if (relay != null) {
                relay.notifyError(AdErrorUtil.createError(4, null, null));
            }
            return false;
        }
        // Runs AdSetup.initialize with the request's zzf before requesting; the result of
        // requestAd is the return value of this method.
        AdSetup.initialize(this.context, zzl.zzf);
        return this.adHolder.requestAd(zzl, this.adUnitId, null, new AdRequestCallback(this, 11));
    }

    @Override
    public final synchronized zzq zzg() {
        zzq zzq;
        // With a loader, the size is rebuilt from its primary controller; without one, the last
        // stored adSizeConfig is returned.
        Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        BannerAdapter loader = this.adLoader;
        if (loader != null) {
            zzq = AdHelper.buildAdSizes(this.context, Collections.singletonList(loader.getPrimaryController()));
        } else {
            zzq = this.requestState.adSizeConfig;
        }
        return zzq;
    }

    @Override
    public final synchronized void zzF(zzq zzq) {
        // Updates both the shared request state and adSize, so later zza and zzaa loads use the
        // new size, and pushes it to a live loader together with the container.
        Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        this.requestState.adSizeConfig = zzq;
        this.adSize = zzq;
        BannerAdapter loader = this.adLoader;
        if (loader != null) {
            loader.updateAdSize(this.adHolder.container, zzq);
        }
    }

    @Override
    @Nullable
    public final synchronized zzdq zzl() {
        // Null when no loader exists; otherwise returns the loader's getAdSize result.
        Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        BannerAdapter loader = this.adLoader;
        if (loader == null) {
            return null;
        }
        return loader.getAdSize();
    }

    @Override
    public final synchronized void zzab(zzcf zzcf) {
        Checks.r6S_2.IiKaXw(StringTable.StringDecoder.decodeString(""));
        this.requestState.appEventConfig = zzcf;
    }

    @Override
    @Nullable
    public final synchronized String zzt() {
        // Returns the loaded ad's info name, or null when there is no loader or no adInfo; zzs has
        // the same body.
        if (this.adLoader != null) {
            AdInfo info = this.adLoader.adInfo;
            if (info != null) {
                return info.name;
            }
            return null;
        }
        return null;
    }

    @Override
    public final void zzX() {
    }

    @Override
    @Nullable
    public final synchronized String zzs() {
        if (this.adLoader != null) {
            AdInfo info = this.adLoader.adInfo;
            if (info != null) {
                return info.name;
            }
            return null;
        }
        return null;
    }

    @Override
    public final void zzH(CallbackListener listener) {
    }
}
