/*
 * Forwards mediation load results to a rewarded ad listener. Failures go to the listener as error
 * objects. A null ad is reported as an error message. A loaded ad is stored on the holder before
 * the listener is told. Any RemoteException from the listener is logged and swallowed, so it never
 * reaches the mediation caller.
 */
package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

import strings.Strings;

public final class RewardedAdLoadCallbackAdapter implements MediationAdLoadCallback {
  public final AppEventCallback adFactory;
  public final AdConfig callback;
  public final RtbAdapterWrapper rewardedAdHolder;
  
  @Override
  public void onFailure(final AdError adError) {
    try {
      this.adFactory.onAdFailedToLoad(adError.zza());
    } catch (RemoteException ex) {
      AdLogger.logError("", (Throwable)ex);
    } 
  }
  
  @Override
  @Nullable
  public Object onSuccess(final Object result) {
    MediationRewardedAd rewardedAd = (MediationRewardedAd) result;
    // A null result counts as a failure: the listener gets a message instead of onAdLoaded, and no
    // wrapper is returned.
    if (rewardedAd == null) {
      AdLogger.logWarning(Strings.decodeString(""));
      try {
        this.adFactory.onErrorMessage(Strings.decodeString(""));
      } catch (RemoteException ex) {
        AdLogger.logError("", (Throwable)ex);
      } 
      return null;
    } 
    try {
      // The ad is stored before onAdLoaded, so the holder already has it when the listener reacts.
      // It stays stored even if that call throws.
      this.rewardedAdHolder.rewardedAd = rewardedAd;
      this.adFactory.onAdLoaded();
    } catch (RemoteException ex2) {
      AdLogger.logError("", (Throwable)ex2);
    } 
    // Returned even when onAdLoaded threw, because that exception was only logged.
    return new InterstitialAdWrapper(this.callback);
  }

  @Override
  public void onFailure(final String s) {
    // A failure given only as a string gets error code 0 and goes through the AdError overload.
    this.onFailure(new AdError(0, s, Strings.decodeString("")));
  }

  public RewardedAdLoadCallbackAdapter(final RtbAdapterWrapper rewardedAdHolder, final AppEventCallback adFactory, final AdConfig callback) {
    this.rewardedAdHolder = rewardedAdHolder;
    this.adFactory = adFactory;
    this.callback = callback;
  }
}
