/*
 * Turns a load request into an AdManagerAdView. The wrapped Context is unwrapped to build the
 * view, and the ad listener and app-event listener carried by the request parcel are copied onto
 * it. The view is then posted to the main handler in a DispatchTask, together with this object and
 * the parcel.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import app.ads.IObjectWrapper;
import app.ads.ObjectWrapperImpl;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzg;

public final class AdManagerViewListener extends BinderStub {
  public final OnAdManagerAdViewLoadedListener listener;

  @Override
  public final void loadAd(zzbu adRequestParcel, IObjectWrapper viewWrapper) {
    // If either argument is null, nothing is built or posted.
    if (adRequestParcel != null && viewWrapper != null) {
      Context context = (Context)ObjectWrapperImpl.unwrap(viewWrapper);
      final AdManagerAdView adView = new AdManagerAdView(context);

      try {
        // instanceof is false for null, so a parcel without a zzg leaves the view's ad listener
        // unset.
        if (adRequestParcel.zzi() instanceof zzg) {
          zzg zzb = (zzg)adRequestParcel.zzi();
          adView.setAdListener(zzb != null ? zzb.zzb() : null);
        }
      } catch (RemoteException e) {
        AdLog.logError("", e);
      }

      try {
        if (adRequestParcel.zzj() instanceof AppEventHolder) {
          AppEventHolder zze = (AppEventHolder)adRequestParcel.zzj();
          adView.setAppEventListener(zze != null ? zze.appEventListener : null);
        }
      } catch (RemoteException e) {
        AdLog.logError("", e);
      }

      AdUtils.mainHandler.post(new DispatchTask(this, adView, adRequestParcel));
    }
  }

  public AdManagerViewListener(OnAdManagerAdViewLoadedListener listener) {
    this.listener = listener;
  }
}
