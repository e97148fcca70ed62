/*
 * Bridges a mediation network's banner load result into the AdConfig callback. A failure is logged
 * with the adapter class name, code, message and domain, then reported as response info, error and
 * failure code. A success stores the banner view on the wrapper and reports a load.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;

/**
 * Handles events from a banner ad mediation load callback.
 */
public final class MediationLoadCallbackAdapter implements MediationAdLoadCallback {

  public final AdConfig config;
  public final MediationAdapterWrapper listenerHolder;

  public MediationLoadCallbackAdapter(MediationAdapterWrapper listenerHolder, AdConfig config) {
    this.listenerHolder = listenerHolder;
    this.config = config;
  }

  /**
   * Handles a failure event from a mediation ad load callback.
   */
  @Override
  public final void onFailure(AdError adError) {
    try {
      String canonicalName = listenerHolder.adapter.getClass().getCanonicalName();
      int i = adError.getCode();
      String message = adError.getMessage();
      String domain = adError.getDomain();
      AdLogger.logError(canonicalName + Strings.StringDecoder.decodeString("") + i + Strings.StringDecoder.decodeString("") + message + Strings.StringDecoder.decodeString("") + domain);
      // These three calls run in this order; a RemoteException from any of them skips the rest and
      // is only logged as a warning.
      config.setResponseInfo(adError.zza());
      config.setError(adError.getCode(), adError.getMessage());
      config.notifyFailure(adError.getCode());
    } catch (RemoteException e) {
      AdLogger.logWarning("", e);
    }
  }

  @Override
  public final void onFailure(String str) {
    // A bare message becomes an AdError with code 0.
    onFailure(new AdError(0, str, Strings.StringDecoder.decodeString("")));
  }

  @Override
  public final Object onSuccess(Object obj) {
    MediationAdapterWrapper holder;
    MediationBannerAd mediationBannerAd = (MediationBannerAd) obj;
    try {
      holder = listenerHolder;
      View view = mediationBannerAd.getView();
      // The view is stored before notifyLoaded, and a BannerResult is returned even if notifying
      // throws.
      holder.bannerView = view;
      config.notifyLoaded();
    } catch (RemoteException e) {
      AdLogger.logWarning("", e);
    }
    return new BannerResult(config);
  }
}
