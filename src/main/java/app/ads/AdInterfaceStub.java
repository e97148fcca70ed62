/*
 * Serves the NativeAdBinderStub calls by passing each one to one of two collaborators: lifecycle,
 * listener and show calls go to adManager, while content reads such as extras, response id,
 * adapter names and assets go to mediaHolder. The creative id comes from this object's own field.
 * Every call that touches adManager.rdQ, adManager.tq or adManager.fgbCS holds adManager's
 * monitor, and several reads of mediaHolder hold mediaHolder's monitor, so they line up with other
 * blocks that lock the same objects. isLoaded decides what getSignals returns, and a configuration
 * flag decides whether getVideoController returns anything.
 */
package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.Collections;
import java.util.List;

public final class AdInterfaceStub extends NativeAdBinderStub {
    /**
     * Set once at construction and returned unchanged by getCreativeId; it may be null.
     */
    @Nullable public final String creativeId;
    /**
     * Source of the ad's content. getMediaContent, getMediationAdapterClass, getAspectRatio,
     * getBody and getHeadline read it while holding its monitor.
     */
    public final AdResponse3 mediaHolder;
    public final com.google.android.gms.internal.ads.YHBGR_2 adManager;

    public AdInterfaceStub(@Nullable String creativeId,
                    com.google.android.gms.internal.ads.YHBGR_2 adManager, AdResponse3 mediaHolder) {
        this.creativeId = creativeId;
        this.adManager = adManager;
        this.mediaHolder = mediaHolder;
    }

    @Override
    public final void loadAd(Bundle loadParams) throws RemoteException {
        adManager.ANYI(loadParams);
    }

    @Override
    public final boolean shouldShowAd(Bundle showParams) throws RemoteException {
        return adManager.EG0Bxd(showParams);
    }

    @Override
    public final void reportEvent(Bundle bundle) throws RemoteException {
        adManager.b(bundle);
    }

    @Override
    public final void setAdListener(@Nullable zzcw zzcw) throws RemoteException {
        // Locks adManager while its rdQ listener changes, so the change cannot interleave with
        // other blocks synchronized on adManager.
        com.google.android.gms.internal.ads.YHBGR_2 adManager = this.adManager;
        synchronized (adManager) {
            adManager.rdQ.YQutwv(zzcw);
        }
    }

    @Override
    public final ImageCallback getMediaContent() throws RemoteException {
        synchronized (mediaHolder) {
            return mediaHolder.adapter;
        }
    }

    @Override
    public final void setVideoController(zzdg videoController) throws RemoteException {
        com.google.android.gms.internal.ads.YHBGR_2 adManager = this.adManager;
        synchronized (adManager) {
            // The video controller is handed on while adManager is locked, in the same way as the
            // listener setters.
            adManager.tq.R.set(videoController);
        }
    }

    @Override
    public final void setFullScreenListener(zzcs zzcs) throws RemoteException {
        com.google.android.gms.internal.ads.YHBGR_2 adManager = this.adManager;
        synchronized (adManager) {
            adManager.rdQ.EG0Bxd(zzcs);
        }
    }

    @Override
    public final eC.e0nA getWrappedAdViewCallback() throws RemoteException {
        // Builds a new wrapper on every call, around adManager rather than mediaHolder.
        return new eC.xQ_2<>(adManager);
    }

    @Override
    public final eC.e0nA getWrappedAdView() throws RemoteException {
        return mediaHolder.getWrappedAdView();
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        return mediaHolder.getExtras();
    }

    @Override
    public final void resume() {
        com.google.android.gms.internal.ads.YHBGR_2 adManager = this.adManager;
        synchronized (adManager) {
            adManager.rdQ.zzv();
        }
    }

    @Override
    public final void destroy() throws RemoteException {
        com.google.android.gms.internal.ads.YHBGR_2 adManager = this.adManager;
        synchronized (adManager) {
            adManager.rdQ.zzh();
        }
    }

    @Override
    public final String getResponseId() throws RemoteException {
        return mediaHolder.getResponseId();
    }

    @Override
    public final String getCreativeId() throws RemoteException {
        return creativeId;
    }

    @Override
    public final String getMediationAdapterClass() throws RemoteException {
        synchronized (mediaHolder) {
            // Reads a string entry from mediaHolder under its lock. getBody and getHeadline follow
            // the same pattern.
            return mediaHolder.getString(C.luJu_2.xQ(""));
        }
    }

    @Override
    public final boolean isLoaded() throws RemoteException {
        // Both conditions must hold: at least one extra asset and non-null ad info. An empty asset
        // list gives false even when ad info is present.
        return !mediaHolder.getExtraAssets().isEmpty() && mediaHolder.getAdInfo() != null;
    }

    @Override
    public final void showInterstitial() throws RemoteException {
        adManager.e0nA();
    }

    @Override
    public final boolean isReady() {
        com.google.android.gms.internal.ads.YHBGR_2 adManager = this.adManager;
        boolean ready;
        // The value is read inside adManager's lock and returned only after the lock is released.
        synchronized (adManager) {
            ready = adManager.rdQ.zzB();
        }
        return ready;
    }

    @Override
    public final void setAppEventListener(Bk2s appEventListener) throws RemoteException {
        com.google.android.gms.internal.ads.YHBGR_2 adManager = this.adManager;
        synchronized (adManager) {
            adManager.rdQ.b(appEventListener);
        }
    }

    @Override
    public final zzdq getAdListener() throws RemoteException {
        return mediaHolder.getSessionInfo();
    }

    @Override
    public final String getAdUnitId() throws RemoteException {
        return mediaHolder.getAdUnitId();
    }

    @Override
    public final String getAdapterVersion() throws RemoteException {
        return mediaHolder.getAdapterVersion();
    }

    @Override
    @Nullable
    public final zzdn getVideoController() throws RemoteException {
        // When the flag read through zzba.zzc() is false, the method returns null without touching
        // adManager, so callers must handle null.
        if (!((Boolean) zzba.zzc().e0nA(AdsConstants.videoControllerEnabled
        )).booleanValue()) {
            return null;
        }
        return adManager.b_4;
    }

    @Override
    public final double getAspectRatio() throws RemoteException {
        synchronized (mediaHolder) {
            // Reads the double under mediaHolder's lock, so the read is ordered with other blocks
            // that lock mediaHolder.
            return mediaHolder.starRating;
        }
    }

    @Override
    public final String getBody() throws RemoteException {
        synchronized (mediaHolder) {
            return mediaHolder.getString(C.luJu_2.xQ(""));
        }
    }

    @Override
    public final String getHeadline() throws RemoteException {
        synchronized (mediaHolder) {
            return mediaHolder.getString(C.luJu_2.xQ(""));
        }
    }

    @Override
    public final List getAdapterNames() throws RemoteException {
        return mediaHolder.getAdapterNames();
    }

    @Override
    public final VideoControls getIconAd() throws RemoteException {
        return adManager.luJu.e0nA();
    }

    @Override
    public final void pause() {
        com.google.android.gms.internal.ads.YHBGR_2 adManager = this.adManager;
        synchronized (adManager) {
            // The container is read inside the lock. With no container, only a log line is written
            // and no task is scheduled.
            AdContainer container = adManager.fgbCS;
            if (container == null) {
                AdLogger.log(C.luJu_2.xQ(""));
            } else {
                // The instanceof result is captured now and handed to ContainerTask through
                // adManager.NE.execute, so the task gets the container's kind as it was at the
                // time of this call.
                boolean isViewContainer = container instanceof ViewAdContainer;
                adManager.NE.execute(new ContainerTask(adManager,
                        isViewContainer));
            }
        }
    }

    @Override
    public final AdMetadata getVideoProcessor() throws RemoteException {
        return mediaHolder.getVideoProcessor();
    }

    @Override
    public final List getSignals() throws RemoteException {
        // Gives the asset list only when isLoaded holds. If ad info is missing or no assets exist,
        // callers get an immutable empty list.
        return (isLoaded() ? mediaHolder.getExtraAssets() : Collections.emptyList());
    }
}
