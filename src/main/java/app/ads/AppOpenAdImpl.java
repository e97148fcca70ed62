/*
 * Implements AppOpenAd by delegating to an AdService. show wraps the activity and hands it, along
 * with a shared FullScreenCallbackHolder, to initialize; the setters update that holder or call
 * the service. A RemoteException is logged rather than thrown, so callers never see it. The
 * full-screen callback is stored twice: locally so the getter can return it, and in the holder,
 * which is the object the service receives.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzfe;

import app.measurement.StringDecoder;
import app.ads.ObjectWrapperImpl;

public final class AppOpenAdImpl extends AppOpenAd {
   public final AdService adService;
   @NonNull
   public final String adUnitId;
   /**
    * One holder exists per ad and is created up front, so show can pass it before any callback is
    * set; a callback set later replaces what the same holder carries.
    */
   public final FullScreenCallbackHolder holder = new FullScreenCallbackHolder();
   @Nullable
   public FullScreenContentCallback fullScreenCallback;
   @Nullable
   public OnPaidEventListener paidEventListener;
   
   @Override
   @NonNull
   public final ResponseInfo getResponseInfo() {
      zzdn info;
      try {
         info = adService.getVideoController();
      } catch (RemoteException e) {
         AdLog.logRemoteError(StringDecoder.decode(""), e);
         // On a remote failure, null goes to ResponseInfo.zzb instead of an exception, and
         // whatever zzb returns for it is what callers get.
         info = null;
      }
      return ResponseInfo.zzb(info);
   }
   
   @Override
   public final void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {
      fullScreenCallback = fullScreenContentCallback;
      holder.callback = fullScreenCallback;
   }
   
   @Override
   public final void setImmersiveMode(boolean muted) {
      try {
         adService.setMuted(muted);
      } catch (RemoteException e) {
         AdLog.logRemoteError(StringDecoder.decode(""), e);
      }
   }
   
   @Override
   public final void setOnPaidEventListener(@Nullable OnPaidEventListener onPaidEventListener) {
      // The listener is stored before the remote call, so the getter returns the new listener even
      // if setAdListener fails.
      paidEventListener = onPaidEventListener;
      try {
         adService.setAdListener(new zzfe(onPaidEventListener));
      } catch (RemoteException e) {
         AdLog.logRemoteError(StringDecoder.decode(""), e);
      }
   }
   
   @Override
   public final void show(@NonNull Activity activity) {
      try {
         adService.initialize(new ObjectWrapperImpl<>(activity), holder);
      } catch (RemoteException e) {
         AdLog.logRemoteError(StringDecoder.decode(""), e);
      }
   }
   
   public AppOpenAdImpl(AdService adService, String adUnitId) {
      this.adService = adService;
      this.adUnitId = adUnitId;
   }
   
   @Override
   public final String getAdUnitId() {
      return adUnitId;
   }
   
   @Override
   @Nullable
   public final FullScreenContentCallback getFullScreenContentCallback() {
      return fullScreenCallback;
   }
   
   @Override
   @Nullable
   public final OnPaidEventListener getOnPaidEventListener() {
      return paidEventListener;
   }
}
