/*
 * Adapts an ad-loading session to the zzbt interface. Loads go through zzaa, which checks the
 * thread, device and request, refuses while isSessionActive is true, clears currentSession, and
 * hands the request to AdRequestLoader with a MetadataBundle built from this object. The show
 * methods zzW and zzX, the lifecycle methods zzx, zzz and zzB, and the id getters read
 * currentSession under this object's lock. When no session is held they do nothing, return null or
 * report error code 9. Listener setters forward into AdEventRelay or AdEventForwarder2, and
 * enabledFlag, seeded from a config entry and changed by zzL, is passed to both show calls.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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

import javax.annotation.concurrent.GuardedBy;

public final class AdLoaderSession extends zzbt {
   public final Context context;
   public final zzq adSize;
   public final String adUnitId;
   public final AdRequestLoader adLoader;
   public final AdEventRelay callbacks;
   public final AdEventForwarder2 eventHolder;
   /**
    * Guarded by this object's lock. It is null until a session is attached and is cleared at the
    * start of each load in zzaa.
    */
   @GuardedBy("this")
   @Nullable
   public InterstitialController currentSession;
   public final ReporterConfig requestInfo;
   /**
    * The option passed to currentSession.show. Its initial value comes from the SESSION_FLAG
    * config entry, and zzL can overwrite it later.
    */
   @GuardedBy("this")
   public boolean enabledFlag;
   public final AdUrlHandler stackTraceReporter;

   public AdLoaderSession(Context context, zzq adSize, String adUnitId, AdRequestLoader codecLink, AdEventRelay errorReporter, AdEventForwarder2 kccRegistry, ReporterConfig eventMonitorFactory, AdUrlHandler monitoredClassName) {
      this.adSize = adSize;
      this.adUnitId = adUnitId;
      this.context = context;
      this.adLoader = codecLink;
      this.callbacks = errorReporter;
      this.eventHolder = kccRegistry;
      this.requestInfo = eventMonitorFactory;
      // The config entry is read once, at construction. Later changes to it do not reach this
      // session; only zzL changes the field afterwards.
      boolean beatLevel = (Boolean)zzba.zzc().e0nA(AdsConstants.SESSION_FLAG);
      this.enabledFlag = beatLevel;
      this.stackTraceReporter = monitoredClassName;
   }

   @Override
   public final synchronized boolean zzY() {
      // Reports whether a load is in progress by asking the loader, not by looking at
      // currentSession.
      return this.adLoader.isLoading();
   }

   @Override
   public final synchronized boolean zzZ() {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      // True only when a session exists and its loader's active flag is false; see
      // isSessionActive.
      return this.isSessionActive();
   }

   /**
    * Starts a load and returns whether the loader accepted it. The steps run in this order: a
    * possible main-thread check, the device and request check, the refusal while a session is
    * active, then initialization and the loader call.
    */
   @Override
   public final synchronized boolean zzaa(zzl adRequest) {
      int beatLevel = 0;
      // beatLevel stays 0 unless both FLAG_NINE and DEVICE_CHECK_FLAG are on. The main-thread
      // check below is therefore skipped only when both flags are on and requestInfo.minVersion is
      // at least VERSION_THRESHOLD. For example, minVersion 5 with threshold 3 and both flags on
      // skips it, and turning either flag off restores it.
      if ((Boolean)AdFlags.FLAG_NINE.get()) {
         beatLevel = (Boolean)zzba.zzc().e0nA(AdsConstants.DEVICE_CHECK_FLAG) ? 1 : 0;
      }

      if (this.requestInfo.minVersion < (Integer)zzba.zzc().e0nA(AdsConstants.VERSION_THRESHOLD) || beatLevel == 0) {
         ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      }

      zzt.zzp();
      // When zzs.zzD reports true for the context and the request's zzs field is null, the load is
      // refused. Error code 4 goes to callbacks if it is set, and false is returned.
      if (zzs.zzD(this.context) && adRequest.zzs == null) {
         AdLog.info(Strings.Decoder.decodeString(""));
         if (this.callbacks != null) {
            this.callbacks.notifyFailure(AdErrorUtil.createError(4, null, null));
         }
         return false;
      } else if (this.isSessionActive()) {
         return false;
      } else {
         AdInitializer.initialize(this.context, adRequest.zzf);
         // currentSession is cleared before the loader is called. Show calls made from now until a
         // new session is attached report error 9 instead of showing the previous session.
         this.currentSession = null;
         return this.adLoader.load(adRequest, this.adUnitId, new AdRequestOptions(this.adSize), new MetadataBundle(this));
      }
   }

   /**
    * Forwards destroy to the current session's event target, cast to AdServiceBundle, or does
    * nothing when no session is held.
    */
   @Override
   public final synchronized void zzx() {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      if (this.currentSession != null) {
         ((AdServiceBundle)this.currentSession).eventTarget.destroy(null);
      }
   }

   /**
    * Stores the metadata listener before starting the load, so it is already set when the load
    * runs. The boolean result of zzaa is dropped.
    */
   @Override
   public final void zzy(zzl adRequest, zzbk adMetadataListener) {
      this.callbacks.adMetadataListener.set(adMetadataListener);
      this.zzaa(adRequest);
   }

   /**
    * Forwards resume to the current session's event target, or does nothing when no session is
    * held.
    */
   @Override
   public final synchronized void zzz() {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      if (this.currentSession != null) {
         ((AdServiceBundle)this.currentSession).eventTarget.resume(null);
      }
   }

   @Override
   public final void zzA() {
   }

   @Override
   public final synchronized void zzB() {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      if (this.currentSession != null) {
         ((AdServiceBundle)this.currentSession).eventTarget.setCallback(null);
      }
   }

   /**
    * Changes the option given to later show calls only.
    */
   @Override
   public final synchronized void zzL(boolean value) {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      this.enabledFlag = value;
   }

   @Override
   public final void zzN(boolean value) {
   }

   /**
    * Sets the loader's response listener directly after the main-thread check.
    */
   @Override
   public final synchronized void zzO(AdResponseListener authManager) {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      this.adLoader.responseListener = authManager;
   }

   @Override
   public final void zzR(String asset) {
   }

   @Override
   public final void zzT(String appId) {
   }

   /**
    * Returns the id of the current session's loader, or null when there is no session or it has no
    * loader. zzt computes the same value.
    */
   @Override
   @Nullable
   public final synchronized String zzs() {
      return this.currentSession != null && ((AdServiceBundle)this.currentSession).loader != null ? ((AdServiceBundle)this.currentSession).loader.id : null;
   }

   /**
    * Returns the ad unit id given at construction, not a value from the session.
    */
   @Override
   public final synchronized String zzr() {
      return this.adUnitId;
   }

   @Override
   @Nullable
   public final synchronized String zzt() {
      return this.currentSession != null && ((AdServiceBundle)this.currentSession).loader != null ? ((AdServiceBundle)this.currentSession).loader.id : null;
   }

   @Override
   public final void zzU(zzfl appInstallationTracker) {
   }

   @Override
   public final void zzD(zzbh adListener) {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      this.callbacks.setAdListener(adListener);
   }

   @Override
   public final void zzE(zzby adListener) {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
   }

   @Override
   public final void zzF(zzq adSizeParcel) {
   }

   @Override
   public final void zzG(zzcb appEventListener) {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      this.callbacks.setAppEventListener(appEventListener);
   }

   @Override
   public final void zzH(CallbackListener cb) {
   }

   @Override
   public final void zzI(zzw request) {
   }

   /**
    * Unlike zzD, zzG and zzP, this setter does no main-thread check.
    */
   @Override
   public final void zzJ(zzci listener) {
      this.callbacks.videoListener.set(listener);
   }

   @Override
   public final void zzK(zzdu state) {
   }

   @Override
   public final void zzM(RemoteInterface launchActivity) {
   }

   @Override
   public final void zzP(zzdg listener) {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      this.callbacks.setFullScreenListener(listener);
   }

   @Override
   public final zzbh zzi() {
      return this.callbacks.getAdListener();
   }

   /**
    * Reads the app event listener while holding the relay's lock, not this object's lock.
    */
   @Override
   public final zzcb zzj() {
      AdEventRelay relay = this.callbacks;
      synchronized(relay) {
         return (zzcb)relay.appEventListener.get();
      }
   }

   /**
    * Returns a new, empty Bundle after the main-thread check.
    */
   @Override
   public final Bundle zzd() {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      return new Bundle();
   }

   @Override
   public final zzq zzg() {
      return null;
   }

   @Override
   public final zzdq zzl() {
      return null;
   }

   /**
    * Returns the session's loader only when MEDIATION_FLAG is on. Otherwise it returns null even
    * if a session exists.
    */
   @Override
   @Nullable
   public final synchronized zzdn zzk() {
      return !(Boolean)zzba.zzc().e0nA(AdsConstants.MEDIATION_FLAG) ? null : (this.currentSession == null ? null : ((AdServiceBundle)this.currentSession).loader);
   }

   @Override
   public final void zzQ(AppEventHolder appEventSetter, String skuDetailsToken) {
   }

   /**
    * The reward listener goes to eventHolder, not to callbacks like the other listeners.
    */
   @Override
   public final void zzS(RewardListener rewardedVideoAdListener) {
      this.eventHolder.rewardListeners.set(rewardedVideoAdListener);
   }

   /**
    * Shows the current session in the Activity unwrapped from the handle, or sends error code 9
    * through callbacks when no session is held. Unlike zzX, it has no main-thread check and takes
    * the lock in a synchronized block.
    */
   @Override
   public final void zzW(AdSessionHandle.WrappedObject activity) {
      synchronized(this) {
         if (this.currentSession == null) {
            AdLog.warn(Strings.Decoder.decodeString(""));
            this.callbacks.notifyError(AdErrorUtil.createError(9, null, null));
         } else {
            // When STACK_TRACE_FLAG is on, the stack trace at the moment of showing is reported
            // before show is called.
            if ((Boolean)zzba.zzc().e0nA(AdsConstants.STACK_TRACE_FLAG)) {
               this.stackTraceReporter.sink.report(new Throwable().getStackTrace());
            }

            this.currentSession.show(this.enabledFlag, (Activity)AdSessionHandle.Wrappers.unwrap(activity));
         }
      }
   }

   /**
    * Works like zzW but runs a main-thread check first and passes a null Activity to show.
    */
   @Override
   public final synchronized void zzX() {
      ThreadGuard.Checks.checkMainThread(Strings.Decoder.decodeString(""));
      if (this.currentSession == null) {
         AdLog.warn(Strings.Decoder.decodeString(""));
         this.callbacks.notifyError(AdErrorUtil.createError(9, null, null));
      } else {
         if ((Boolean)zzba.zzc().e0nA(AdsConstants.STACK_TRACE_FLAG)) {
            this.stackTraceReporter.sink.report(new Throwable().getStackTrace());
         }

         this.currentSession.show(this.enabledFlag, null);
      }
   }

   /**
    * For example, a session whose loader's active flag is false gives true, while an active flag
    * of true or no session gives false. zzaa refuses a new load when this is true.
    */
   public final synchronized boolean isSessionActive() {
      return this.currentSession != null && !this.currentSession.adLoader.active.get() ? true : false;
   }

   @Override
   public final AdSessionHandle.WrappedObject zzn() {
      return null;
   }

   @Override
   public final void zzC(zzbe clickListener) {
   }

   @Override
   public final void zzab(zzcf listener) {
   }
}
