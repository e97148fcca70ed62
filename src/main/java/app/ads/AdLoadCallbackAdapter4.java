/*
 * One class serves two roles, chosen by which constructor built it. In the first role it is a load
 * callback for an app-open mediation ad that passes results to a rewarded-ad listener. In the
 * second it is a builder: zza and zzb collect a ValueHolder and a zzag, and zzc then assembles a
 * SignalsComponent from them. The three fields are untyped and are cast differently in each role,
 * so each method works only on an instance built by the matching constructor.
 */
package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.nonagon.signalgeneration.zzag;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;

import app.measurement.StringDecoder;

public final class AdLoadCallbackAdapter4 implements MediationAdLoadCallback, zzg {
    public final Object listener;
    /**
     * In callback use, context holds the AdProvider and loader holds the RtbAdapterWrapper. In
     * builder use, zza and zzb fill them in.
     */
    public Object context,loader;

    public AdLoadCallbackAdapter4(RtbAdapterWrapper k, IRewardedAdListener listener, AdProvider adProvider) {
        this.loader = k;
        this.listener = listener;
        this.context = adProvider;
    }

    /**
     * Builder constructor: context and loader stay null until zza and zzb set them, and zzc checks
     * both before it uses them.
     */
    public AdLoadCallbackAdapter4(AdOptions adOptions) {
        this.listener = adOptions;
    }

    public AdLoadCallbackAdapter4(AdEventSink adEventSink, SignalRequest2 signalRequest2, ResultListener2 resultListener2) {
        this.listener = resultListener2;
        this.context = adEventSink;
        this.loader = signalRequest2;
    }

    @Override
    public final void onFailure(AdError adError) {
        // The AdError is converted with zza and forwarded. A RemoteException from the listener is
        // logged and not rethrown.
        try {
            ((IRewardedAdListener) listener).onAdFailedToLoad(adError.zza());
        } catch (RemoteException e) {
            AdLog.logException("", e);
        }
    }

    @Override
    @Nullable
    public final Object onSuccess(Object o) {
        MediationAppOpenAd mediationAppOpenAd = (MediationAppOpenAd) o;
        InterstitialAdWrapper mediationAppOpenAdAdapter = null;
        // A null ad sends an error message to the listener instead of onAdLoaded, and the method
        // returns null.
        if (mediationAppOpenAd == null) {
            AdLog.logMessage(StringDecoder.decode(""));

            try {
                ((IRewardedAdListener) listener).onErrorMessage(StringDecoder.decode(""));
            } catch (RemoteException e) {
                AdLog.logException("", e);
            }
        } else {
            // The ad is stored on the wrapper before the listener is notified, so the listener can
            // already reach it.
            try {
                ((RtbAdapterWrapper) loader).appOpenAd = mediationAppOpenAd;
                ((IRewardedAdListener) listener).onAdLoaded();
            } catch (RemoteException e) {
                AdLog.logException("", e);
            }
            // This is reached even when onAdLoaded threw, because that catch only logs and falls
            // through.
            mediationAppOpenAdAdapter = new InterstitialAdWrapper((AdProvider) context);
        }

        return mediationAppOpenAdAdapter;
    }

    @Override
    public final void onFailure(String msg) {
        // A plain message is wrapped in an AdError with code 0 and handled by the AdError
        // overload.
        AdError error = new AdError(0, msg, StringDecoder.decode(""));
        onFailure(error);
    }

    @Override
    public final zzh zzc() {
        // zzc needs zza and zzb to have been called first; otherwise these checks fail on the null
        // fields.
        AdsUtils.checkNotNullOfClass((ValueHolder) context, ValueHolder.class);
        AdsUtils.checkNotNullOfClass((zzag) loader, zzag.class);
        return new SignalsComponent((AdOptions) listener, (zzag) loader, new MiscUtils(), (ValueHolder) context);
    }

    @Override
    public final zzg zza(ValueHolder valueHolder) {
        context = valueHolder;
        // Returns this so the builder calls can be chained.
        return this;
    }

    @Override
    public final zzg zzb(zzag zzag) {
        loader = zzag;
        return this;
    }

    /**
     * Codes 1 to 5 each map to their own fixed string, and any other code gets the default one.
     */
    public static String getErrorReason(int reason) {
        switch (reason) {
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }
}
