/*
 * Relays a mediation adapter's app-open ad load result back to an AdConfig. On success it stores
 * the returned MediationAppOpenAd on the wrapper, notifies the config and returns an AdLoadResult
 * built from that config. On either failure variant it logs the adapter's class name with the
 * error, then reports through the config. A RemoteException from a config call is logged as a
 * warning and swallowed, so these callbacks never throw it.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;

public final class AdLoadCallbackAdapter implements MediationAdLoadCallback {
    public final MediationAdapterWrapper adapter;
    public final AdConfig config;


    @Override
    public final void onFailure(AdError adError) {
        try {
            AdLog.error(this.adapter.mediationAdapter.getClass().getCanonicalName() + StringStore.StringStore.decodeString("") + adError.getCode() + StringStore.StringStore.decodeString("") + adError.getMessage() + StringStore.StringStore.decodeString("") + adError.getDomain());
            // Error details are set before the error and code are reported, so listeners reached
            // through reportError can already see them.
            this.config.setErrorDetails(adError.zza());
            this.config.reportError(adError.getCode(), adError.getMessage());
            this.config.reportErrorCode(adError.getCode());
        } catch (RemoteException e) {
            AdLog.warn("", e);
        }
    }

    @Override
    public final Object onSuccess(Object result) {
        // A result of any other type throws ClassCastException here, and that is not caught.
        MediationAppOpenAd adCallback = (MediationAppOpenAd) result;

        try {
            this.adapter.appOpenAd = adCallback;
            this.config.onSuccess();
        } catch (RemoteException e) {
            AdLog.warn("", e);
        }

        // Returned even when the config's onSuccess threw RemoteException, because that exception
        // is swallowed above.
        return new AdLoadResult(this.config);
    }

    @Override
    public final void onFailure(String message) {
        try {
            AdLog.error(this.adapter.mediationAdapter.getClass().getCanonicalName() + StringStore.StringStore.decodeString("") + message);
            // The string-only failure has no numeric code, so 0 is reported both with the message
            // and on its own.
            this.config.reportError(0, message);
            this.config.reportErrorCode(0);
        } catch (RemoteException e) {
            AdLog.warn("", e);
        }
    }

    public AdLoadCallbackAdapter(MediationAdapterWrapper adapter, AdConfig config) {
        this.adapter = adapter;
        this.config = config;
    }
}
