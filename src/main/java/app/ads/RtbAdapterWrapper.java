/*
 * Adapts a mediation RtbAdapter to the AdServiceStub3 service interface. Each load call unwraps
 * the context from the remote service, turns the server-parameter JSON into a Bundle and takes the
 * adapter's own extras from the request. It then builds the configuration type for its format and
 * hands it to the adapter together with a callback object. collectSignals maps a format name to an
 * AdFormat before asking the adapter for signals. Failures on these paths are logged and replaced
 * by a bare RemoteException, while the show methods act only on ad fields that some other code has
 * set.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;
import com.google.android.gms.ads.mediation.rtb.RtbSignalData;
import com.google.android.gms.ads.mediation.zza;
import com.google.android.gms.ads.zzb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RtbAdapterWrapper extends AdServiceStub3 {
    public final RtbAdapter adapter;
    /**
     * The three ad fields are public and start null. No method here assigns them, and each show
     * method returns false while its field is still null.
     */
    public MediationAppOpenAd appOpenAd;
    public MediationRewardedAd rewardedAd;
    public MediationInterstitialAd interstitialAd;
    /**
     * Empty until setAdUnitId is called. Each load reads it while building the configuration, so a
     * change affects only later loads.
     */
    public String adUnitId = "";

    public RtbAdapterWrapper(RtbAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void loadBannerAd(String bidResponse, String serverParameters, zzl adRequest, ObjectWrappers.RemoteService remoteService, RemoteAdListener remoteAdListener, AdConfig adConfig, zzq adSizeParcel) throws RemoteException {
        try {
            // The banner callback gets only the listener and config, whereas the interstitial,
            // rewarded and app-open callbacks are also handed this wrapper.
            BannerLoadCallback callback = new BannerLoadCallback(remoteAdListener, adConfig);
            // Banner and interscroller configurations also take an ad size built from three fields
            // of adSizeParcel, and no other format's configuration has a size argument. The
            // remaining request fields are passed in the same order for every format.
            this.adapter.loadRtbBannerAd(new MediationBannerAdConfiguration((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService), bidResponse, jsonToBundle(serverParameters), getExtras(adRequest), isTestDeviceEnabled(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, extractStringParam(serverParameters, adRequest), zzb.zzc(adSizeParcel.zze, adSizeParcel.zzb_2, adSizeParcel.zza), this.adUnitId), callback);
        } catch (Throwable e) {
            // Any throwable here is logged and replaced by a new RemoteException with no cause, so
            // the detail survives only in the log. This covers the RemoteException jsonToBundle
            // throws on bad JSON as well as anything the adapter throws during the call.
            AdLog.error(Strings.Pool.get(""), e);
            throw new RemoteException();
        }
    }

    @Override
    public final void loadRewardedInterstitialAd(String bidResponse, String serverParameters, zzl adRequest, ObjectWrappers.RemoteService remoteService, AppEventCallback appEventCallback, AdConfig adConfig) throws RemoteException {
        try {
            RewardedAdLoadCallbackAdapter callback = new RewardedAdLoadCallbackAdapter(this, appEventCallback, adConfig);
            // Rewarded interstitial shares the rewarded configuration type and callback class with
            // loadRewardedAd; only the adapter method differs.
            this.adapter.loadRtbRewardedInterstitialAd(new MediationRewardedAdConfiguration((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService), bidResponse, jsonToBundle(serverParameters), getExtras(adRequest), isTestDeviceEnabled(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, extractStringParam(serverParameters, adRequest), this.adUnitId), callback);
        } catch (Throwable e) {
            AdLog.error(Strings.Pool.get(""), e);
            throw new RemoteException();
        }
    }

    @Override
    public final void loadInterstitialAd(String bidResponse, String serverParameters, zzl adRequest, ObjectWrappers.RemoteService remoteService, Listener listener, AdConfig adConfig) throws RemoteException {
        try {
            InterstitialLoadCallbackAdapter callback = new InterstitialLoadCallbackAdapter(this, listener, adConfig);
            this.adapter.loadRtbInterstitialAd(new MediationInterstitialAdConfiguration((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService), bidResponse, jsonToBundle(serverParameters), getExtras(adRequest), isTestDeviceEnabled(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, extractStringParam(serverParameters, adRequest), this.adUnitId), callback);
        } catch (Throwable e) {
            AdLog.error(Strings.Pool.get(""), e);
            throw new RemoteException();
        }
    }

    @Override
    public final boolean showInterstitialAd(ObjectWrappers.RemoteService remoteService) throws RemoteException {
        // Copying the field into a local means the null check and the showAd call use one
        // instance, even if the field is reassigned in between.
        MediationInterstitialAd mediationInterstitialAd = this.interstitialAd;
        if (mediationInterstitialAd == null) {
            return false;
        }
        try {
            mediationInterstitialAd.showAd((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService));
        } catch (Throwable e) {
            // A failure inside showAd is only logged and true is still returned, so the result
            // tells the caller that an ad was present, not that it was shown.
            AdLog.error("", e);
        }
        return true;
    }

    @Override
    public final boolean showAppOpenAd(ObjectWrappers.RemoteService remoteService) throws RemoteException {
        // Same contract as showInterstitialAd: false only when no app-open ad is held.
        MediationAppOpenAd mediationAppOpenAd = this.appOpenAd;
        if (mediationAppOpenAd == null) {
            return false;
        }
        try {
            mediationAppOpenAd.showAd((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService));
        } catch (Throwable e) {
            AdLog.error("", e);
        }
        return true;
    }

    @Override
    public final boolean showRewardedAd(ObjectWrappers.RemoteService remoteService) throws RemoteException {
        // Same contract, applied to the rewarded ad field.
        MediationRewardedAd mediationRewardedAd = this.rewardedAd;
        if (mediationRewardedAd == null) {
            return false;
        }
        try {
            mediationRewardedAd.showAd((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService));
        } catch (Throwable e) {
            AdLog.error("", e);
        }
        return true;
    }

    public final Bundle getExtras(zzl adRequest) {
        // Extras are nested under the adapter's runtime class name, so each adapter reads only its
        // own bundle; for example, an adapter of class pkg.MyAdapter reads zzm's entry under
        // "pkg.MyAdapter". A missing outer or inner bundle yields a new empty Bundle, never null.
        Bundle bundle = adRequest.zzm;
        if (bundle != null) {
            bundle = bundle.getBundle(this.adapter.getClass().getName());
            if (bundle != null) {
                return bundle;
            }
        }
        return new Bundle();
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public final void collectSignals(ObjectWrappers.RemoteService remoteService, String format, Bundle networkExtras, Bundle serverParameters, zzq adSizeParcel, ShowCallback showCallback) throws RemoteException {
        try {
            SignalCallbackAdapter signalCallbackAdapter = new SignalCallbackAdapter(this, showCallback, 4);
            RtbAdapter rtbAdapter = this.adapter;
            // The hash switch only narrows the candidates, and equals then confirms the exact
            // name, since distinct strings can share a hash code. A hash that matches no case, or
            // a failed equals, leaves formatIndex at -1.
            int hashCode = format.hashCode();
            int formatIndex;
            switch (hashCode) {
                case -1396342996:
                    if (format.equals(Strings.Pool.get(""))) {
                        formatIndex = 0;
                        break;
                    }
                    formatIndex = -1;
                    break;
                case -1052618729:
                    if (format.equals(Strings.Pool.get(""))) {
                        formatIndex = 4;
                        break;
                    }
                    formatIndex = -1;
                    break;
                case -239580146:
                    if (format.equals(Strings.Pool.get(""))) {
                        formatIndex = 2;
                        break;
                    }
                    formatIndex = -1;
                    break;
                case 604727084:
                    if (format.equals(Strings.Pool.get(""))) {
                        formatIndex = 1;
                        break;
                    }
                    formatIndex = -1;
                    break;
                case 1167692200:
                    if (format.equals(Strings.Pool.get(""))) {
                        formatIndex = 5;
                        break;
                    }
                    formatIndex = -1;
                    break;
                case 1911491517:
                    if (format.equals(Strings.Pool.get(""))) {
                        formatIndex = 3;
                        break;
                    }
                    formatIndex = -1;
                    break;
                default:
                    formatIndex = -1;
                    break;
            }
            AdFormat adFormat;
            // Each index maps to one AdFormat. -1 reaches the default branch and throws
            // IllegalArgumentException, which the catch below logs and turns into a
            // RemoteException.
            switch (formatIndex) {
                case 0:
                    adFormat = com.google.android.gms.ads.AdFormat.BANNER;
                    break;
                case 1:
                    adFormat = com.google.android.gms.ads.AdFormat.INTERSTITIAL;
                    break;
                case 2:
                    adFormat = com.google.android.gms.ads.AdFormat.REWARDED;
                    break;
                case 3:
                    adFormat = com.google.android.gms.ads.AdFormat.REWARDED_INTERSTITIAL;
                    break;
                case 4:
                    adFormat = com.google.android.gms.ads.AdFormat.NATIVE;
                    break;
                case 5:
                    adFormat = com.google.android.gms.ads.AdFormat.APP_OPEN_AD;
                    break;
                default:
                    throw new IllegalArgumentException(Strings.Pool.get(""));
            }
            MediationConfiguration mediationConfiguration = new MediationConfiguration(adFormat, serverParameters);
            // The adapter always receives a one-entry list holding the requested format and the
            // server parameters exactly as passed.
            List<MediationConfiguration> arrayList = new ArrayList<>();
            arrayList.add(mediationConfiguration);
            // networkExtras goes to the adapter as given, unlike the load paths, which pick
            // per-adapter extras with getExtras. The ad size comes from adSizeParcel, as in
            // loadBannerAd.
            rtbAdapter.collectSignals(new RtbSignalData((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService), arrayList, networkExtras, zzb.zzc(adSizeParcel.zze, adSizeParcel.zzb_2, adSizeParcel.zza)), signalCallbackAdapter);
        } catch (Throwable e) {
            AdLog.error(Strings.Pool.get(""), e);
            throw new RemoteException();
        }
    }

    @Override
    public final void loadInterscrollerAd(String bidResponse, String serverParameters, zzl adRequest, ObjectWrappers.RemoteService remoteService, RemoteAdListener remoteAdListener, AdConfig adConfig, zzq adSizeParcel) throws RemoteException {
        try {
            // Interscroller reuses the banner configuration with ad size but has its own callback
            // class and adapter method.
            MediationAdWrapper callback = new MediationAdWrapper(remoteAdListener, adConfig);
            this.adapter.loadRtbInterscrollerAd(new MediationBannerAdConfiguration((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService), bidResponse, jsonToBundle(serverParameters), getExtras(adRequest), isTestDeviceEnabled(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, extractStringParam(serverParameters, adRequest), zzb.zzc(adSizeParcel.zze, adSizeParcel.zzb_2, adSizeParcel.zza), this.adUnitId), callback);
        } catch (Throwable e) {
            AdLog.error(Strings.Pool.get(""), e);
            throw new RemoteException();
        }
    }

    @Override
    public final void loadAppOpenAd(String bidResponse, String serverParameters, zzl adRequest, ObjectWrappers.RemoteService remoteService, IRewardedAdListener iRewardedAdListener, AdConfig adConfig) throws RemoteException {
        try {
            ResultCallback4 callback = new ResultCallback4(this, iRewardedAdListener, adConfig);
            this.adapter.loadRtbAppOpenAd(new MediationAppOpenAdConfiguration((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService), bidResponse, jsonToBundle(serverParameters), getExtras(adRequest), isTestDeviceEnabled(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, extractStringParam(serverParameters, adRequest), this.adUnitId), callback);
        } catch (Throwable e) {
            AdLog.error(Strings.Pool.get(""), e);
            throw new RemoteException();
        }
    }

    @Override
    public final void loadRewardedAd(String bidResponse, String serverParameters, zzl adRequest, ObjectWrappers.RemoteService remoteService, AppEventCallback appEventCallback, AdConfig adConfig) throws RemoteException {
        try {
            RewardedAdLoadCallbackAdapter callback = new RewardedAdLoadCallbackAdapter(this, appEventCallback, adConfig);
            this.adapter.loadRtbRewardedAd(new MediationRewardedAdConfiguration((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService), bidResponse, jsonToBundle(serverParameters), getExtras(adRequest), isTestDeviceEnabled(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, extractStringParam(serverParameters, adRequest), this.adUnitId), callback);
        } catch (Throwable e) {
            AdLog.error(Strings.Pool.get(""), e);
            throw new RemoteException();
        }
    }

    @Override
    public final void loadNativeAdSimple(String bidResponse, String serverParameters, zzl adRequest, ObjectWrappers.RemoteService remoteService, BannerCallback bannerCallback, AdConfig adConfig) throws RemoteException {
        // Delegates with null native ad options, so the native configuration is built without any
        // options.
        loadNativeAd(bidResponse, serverParameters, adRequest, remoteService, bannerCallback, adConfig, null);
    }

    @Override
    public final void loadNativeAd(String bidResponse, String serverParameters, zzl adRequest, ObjectWrappers.RemoteService remoteService, BannerCallback bannerCallback, AdConfig adConfig, NativeAdOptionsData nativeAdOptions) throws RemoteException {
        try {
            AdLoadCallbackAdapter3 callback = new AdLoadCallbackAdapter3(bannerCallback, adConfig);
            this.adapter.loadRtbNativeAd(new MediationNativeAdConfiguration((Context) ObjectWrappers.ObjectWrapper.unwrap(remoteService), bidResponse, jsonToBundle(serverParameters), getExtras(adRequest), isTestDeviceEnabled(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, extractStringParam(serverParameters, adRequest), this.adUnitId, nativeAdOptions), callback);
        } catch (Throwable e) {
            AdLog.error(Strings.Pool.get(""), e);
            throw new RemoteException();
        }
    }

    @Override
    public final SdkVersion getAdapterVersion() throws RemoteException {
        // The adapter's version info is read on every call and converted with
        // SdkVersion.fromVersionInfo; getSdkVersion does the same for the SDK's version info.
        return SdkVersion.fromVersionInfo(this.adapter.getVersionInfo());
    }

    @Override
    @Nullable
    public final zzdq getVideoController() {
        RtbAdapter rtbAdapter = this.adapter;
        // Only adapters that also implement zza can supply a controller. Other adapters, and any
        // throwable from the call (which is logged), give null.
        if (rtbAdapter instanceof zza) {
            try {
                return ((zza) rtbAdapter).getVideoController();
            } catch (Throwable e) {
                AdLog.error("", e);
                return null;
            }
        }
        return null;
    }

    @Override
    public final SdkVersion getSdkVersion() throws RemoteException {
        return SdkVersion.fromVersionInfo(this.adapter.getSDKVersionInfo());
    }

    public static final Bundle jsonToBundle(String json) throws RemoteException {
        // The raw JSON text is logged at debug level before parsing, and a null argument is logged
        // as the text null.
        AdLog.debug(Strings.Pool.get("").concat(String.valueOf(json)));
        try {
            Bundle bundle = new Bundle();
            // Null input skips parsing and returns an empty Bundle. Otherwise every top-level key
            // is copied as a string, because getString turns non-string values into text; for
            // example, {"a":1,"b":true} gives a="1" and b="true".
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                bundle = new Bundle();
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    bundle.putString(key, jsonObject.getString(key));
                }
            }
            return bundle;
        } catch (JSONException e) {
            AdLog.error("", e);
            throw new RemoteException();
        }
    }

    public static final boolean isTestDeviceEnabled(zzl adRequest) {
        // A set zzf flag decides the result at once. Only when it is clear does zzay.zzb() run and
        // DeviceUtils.isTestDevice() supply the answer.
        if (!adRequest.zzf) {
            zzay.zzb();
            if (!DeviceUtils.isTestDevice()) {
                return false;
            }
        }
        return true;
    }

    // Falls back to the request's value when the parameter is absent or the JSON is invalid.
    @Nullable
    public static final String extractStringParam(String serverParameters, zzl adSlotConfig) {
        // Starting from zzu means any JSONException, whether the text fails to parse or the key is
        // absent, leaves the request's value in place. A key mapped to a non-string value is
        // turned into text by getString.
        String fallbackValue = adSlotConfig.zzu;
        try {
            fallbackValue = new JSONObject(serverParameters).getString(Strings.Pool.get(""));
        } catch (JSONException ignore) {
        }
        return fallbackValue;
    }
}
