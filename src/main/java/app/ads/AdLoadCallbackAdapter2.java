/*
 * Passes the result of a mediated interstitial ad load on to an AdConfig. A failure is logged with
 * the adapter's class name and recorded on the config as error extras, code and message. A success
 * stores the ad on the wrapper, notifies the config and returns an InterstitialAdWrapper over that
 * same config, while a failure given only as a string is turned into an AdError and handled the
 * same way.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;

import strings.Strings;

public final class AdLoadCallbackAdapter2 implements MediationAdLoadCallback {
    public final MediationAdapterWrapper adapter;
    public final AdConfig config;

    public AdLoadCallbackAdapter2(MediationAdapterWrapper adapter, AdConfig config) {
        this.adapter = adapter;
        this.config = config;
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            AdLog.info(adapter.mediationAdapter.getClass().getCanonicalName() + Strings.decodeString("") + adError.getCode() + Strings.decodeString("") + adError.getMessage() + Strings.decodeString("") + adError.getDomain());
            // The three setters run in this order, and a RemoteException from any of them skips
            // the rest and is only logged.
            this.config.setErrorExtras(adError.zza());
            this.config.setError(adError.getCode(), adError.getMessage());
            this.config.setErrorCode(adError.getCode());
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public final Object onSuccess(Object obj) {
        MediationInterstitialAd ad = (MediationInterstitialAd) obj;
        try {
            // The ad is stored on the adapter before the config is notified.
            this.adapter.interstitialAd = ad;
            this.config.notifyLoaded();
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        // A wrapper is returned even if notifyLoaded throws, because the catch only logs.
        return new InterstitialAdWrapper(this.config);
    }

    @Override
    public final void onFailure(String str) {
        // String-only failures carry code 0, so the config records 0 as the error code.
        onFailure(new AdError(0, str, Strings.decodeString("")));
    }
}
