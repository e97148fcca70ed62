/*
 * Adapts one mediation adapter object, of either the newer Adapter API or the legacy
 * MediationAdapter family, to the remote mediation interface of MediationAdapterStub. Each load
 * method checks which interfaces the wrapped object implements. It then builds either a legacy
 * RequestConfig or NativeRequestConfig, or a Mediation*AdConfiguration, from the zzl request and a
 * server-parameter JSON string, and passes it to the adapter with a callback object around the
 * AdProvider. Show and getter methods read public ad fields that this class does not assign
 * itself, so they only work after a load callback has filled them. setMediationCallback must run
 * before the stored-context rewarded calls and isInitialized. Unsupported type combinations log
 * the expected and actual class names and throw RemoteException.
 */
package app.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ipc.ObjectWrapper;
import app.ipc.RemoteService;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.OnContextChangedListener;
import com.google.android.gms.ads.mediation.OnImmersiveModeUpdatedListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.zza;
import com.google.android.gms.ads.zzb;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a mediation {@link Adapter} or {@link MediationAdapter} behind the remote mediation interface.
 */
public final class MediationAdapterWrapper extends MediationAdapterStub {
    /**
     * The wrapped adapter, fixed at construction. Each method chooses its path by which of
     * Adapter, MediationAdapter, MediationBannerAdapter, MediationInterstitialAdapter,
     * MediationNativeAdapter, zza or the listener interfaces this object implements. When the
     * object implements both a legacy and the newer interface, the legacy check comes first in the
     * banner, interstitial and native paths.
     */
    public final MediationExtrasReceiver mediationAdapter;
    /**
     * Both constructors set this to the empty string. It is passed as the last configuration
     * argument for banner, interscroller, interstitial and native loads. App open and rewarded
     * loads pass a literal empty string instead.
     */
    public final String extraInfo;
    /**
     * Context wrapper stored by setMediationCallback and null before that call. showRewardedAd and
     * loadRewardedAdFromInterface use it instead of taking a context parameter.
     */
    public RemoteService wrappedContext;
    /**
     * Listener stored by setMediationCallback. isInitialized reports whether it is non-null, and
     * loadRewardedAdFromInterface wraps it as the AdProvider for rewarded loads.
     */
    public AdLoaderListener callbackHolder;
    /**
     * Not assigned in this class. getInterscrollerAd returns null while it is null.
     */
    public MediationInterscrollerAd interscrollerAd;
    /**
     * Loaded native mapper for the Adapter path. It is not assigned in this class, and
     * getUnifiedNativeAdMapper reads it only when the adapter is an Adapter.
     */
    public UnifiedNativeAdMapper nativeAdMapper;
    /**
     * Rewarded ad read by both rewarded show methods, which throw RemoteException while it is
     * null.
     */
    public MediationRewardedAd rewardedAd;
    /**
     * Interstitial ad shown by showInterstitialInContext on the Adapter path. A null value there
     * causes RemoteException.
     */
    public MediationInterstitialAd interstitialAd;
    /**
     * Banner view returned by getBannerView for Adapter instances. Legacy banner adapters are
     * asked for their view directly instead.
     */
    public View bannerView;
    /**
     * App open ad shown by showAppOpenAd, which throws RemoteException while it is null.
     */
    public MediationAppOpenAd appOpenAd;
    /**
     * Assigned only on the legacy native path of loadNativeAd. getUnifiedNativeAdMapper reads the
     * listener's unifiedMapper through it. Each legacy native load replaces it, so the previous
     * listener's mapper is no longer reachable.
     */
    public NativeListenerWrapper nativeListener;

    /**
     * Wraps a newer-API adapter. No other state is set, so the rewarded-with-stored-context
     * methods and isInitialized depend on a later setMediationCallback.
     */
    public MediationAdapterWrapper(@NonNull Adapter mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
        this.extraInfo = "";
    }

    /**
     * Wraps a legacy adapter. The lifecycle calls onPause2, onResume2 and onDestroy2 are forwarded
     * only for this kind.
     */
    public MediationAdapterWrapper(@NonNull MediationAdapter mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
        this.extraInfo = "";
    }

    /**
     * Turns the server-parameter JSON object into a flat Bundle of strings. For AdMobAdapter
     * instances it also stores srcName and, when the request is non-null, the request's zzg int.
     * Finally it removes one fixed key whatever its source. For example, str {"a":"x","b":2} gives
     * a="x" and b="2", because getString returns numbers as text. Malformed JSON or any other
     * failure is logged and rethrown as a bare RemoteException.
     */
    public final Bundle buildAdRequestBundle(String str, zzl adRequest, String srcName) throws RemoteException {
        // String.valueOf makes a null str log as the text null instead of failing the concat.
        AdLog.info(introduce.Strings.decodeString("").concat(String.valueOf(str)));
        try {
            Bundle bundle;
            // A null JSON string yields an empty bundle rather than a parse error.
            if (str != null) {
                JSONObject jSONObject = new JSONObject(str);
                bundle = new Bundle();
                Iterator keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String str2 = (String) keys.next();
                    // Every value is stored with putString, so typed values such as numbers or
                    // booleans reach the adapter only in their text form.
                    bundle.putString(str2, jSONObject.getString(str2));
                }
            } else {
                bundle = new Bundle();
            }
            Object mediationAdapter = this.mediationAdapter;
            // The extra entries are AdMob-specific. Other adapters get only the copied JSON pairs.
            if (mediationAdapter instanceof AdMobAdapter) {
                // srcName is stored as given. The app open and rewarded loads pass null here,
                // which stores a null string under this key.
                bundle.putString(introduce.Strings.decodeString(""), srcName);
                // A null request skips only the int entry. The srcName entry above is still
                // written.
                if (adRequest != null) {
                    bundle.putInt(introduce.Strings.decodeString(""), adRequest.zzg);
                }
            }
            // Runs for every adapter after both the JSON copy and the AdMob additions, so this key
            // never reaches the adapter, whichever source supplied it.
            bundle.remove(introduce.Strings.decodeString(""));
            return bundle;
        } catch (Throwable e) {
            AdLog.error("", e);
            throw new RemoteException();
        }
    }

    /**
     * Reads the value from the server parameters, falling back to the one on the request.
     */
    @Nullable
    public static final String parseJsonString(String str, zzl adRequest) {
        // Starts from the request's zzu value, so adRequest must be non-null. That value is kept
        // when the JSON lookup fails.
        String str2 = adRequest.zzu;

        try {
            // Replaced only when str parses and holds the fixed key. A JSONException from
            // malformed JSON or a missing key leaves the zzu value.
            str2 = new JSONObject(str).getString(introduce.Strings.decodeString(""));
        } catch (JSONException e) {
            // keep the request's value
        }

        return str2;
    }

    /**
     * Returns true at once when the request's zzf flag is set. Otherwise it calls zzay.zzb(),
     * discards the result, and returns AdUtils.isEmulator(). The request must be non-null.
     */
    public static final boolean isConsentGranted(zzl adRequest) {
        boolean z;

        if (!adRequest.zzf) {
            zzay.zzb();
            z = AdUtils.isEmulator();
        } else {
            z = true;
        }

        return z;
    }

    /**
     * Looks up the adapter's own extras inside the request's zzm bundle, keyed by the runtime
     * class name from getName. A nested class is therefore keyed with a dollar sign, for example
     * com.example.Outer$Inner. The result is never null: an empty Bundle is returned when zzm is
     * null or has no entry. Legacy paths do their own lookup and may pass null instead.
     */
    public final Bundle getNetworkExtras(zzl adRequest) {
        Bundle bundle = adRequest.zzm;
        if (bundle != null) {
            Bundle bundle2 = bundle.getBundle(this.mediationAdapter.getClass().getName());
            if (bundle2 != null) {
                return bundle2;
            }
        }
        return new Bundle();
    }

    @Override
    @Nullable
    public final ConnectionStatus getInterscrollerAd() {
        // A new InterscrollerAdBinder is created on each call, so callers should not rely on
        // identity between two calls.
        MediationInterscrollerAd mediationInterscrollerAd = this.interscrollerAd;
        if (mediationInterscrollerAd != null) {
            return new InterscrollerAdBinder(mediationInterscrollerAd);
        }
        return null;
    }

    @Override
    public final void showRewardedAdInContext(RemoteService clientAdServiceProxy) throws RemoteException {
        String canonicalName;
        String canonicalName2;
        if (this.mediationAdapter instanceof Adapter) {
            AdLog.info(introduce.Strings.decodeString(""));
            MediationRewardedAd mediationRewardedAd = this.rewardedAd;
            if (mediationRewardedAd == null) {
                AdLog.debug(introduce.Strings.decodeString(""));
                throw new RemoteException();
            }
            // The unwrapped object is cast to Context, so a wrapper around anything else fails
            // here with ClassCastException instead of RemoteException.
            mediationRewardedAd.showAd((Context) ObjectWrapper.unwrap(clientAdServiceProxy));
            return;
        }
        // Legacy adapters cannot show rewarded ads. The warning names the required interface and
        // the actual class before throwing.
        canonicalName = Adapter.class.getCanonicalName();
        canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
        AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
        throw new RemoteException();
    }

    /**
     * Loads a rewarded ad using the context and listener stored by setMediationCallback. The
     * listener is wrapped in a RewardedLoadListenerWrapper that also holds the adapter. Before
     * setMediationCallback both stored values are null and are passed on as null.
     */
    public final void loadRewardedAdFromInterface(zzl adRequest, String str) throws RemoteException {
        MediationExtrasReceiver mediationAdapter = this.mediationAdapter;
        if (mediationAdapter instanceof Adapter) {
            // Delegates to loadRewardedAd, so the failure handling and configuration building of
            // that method apply here too.
            loadRewardedAd(this.wrappedContext, adRequest, str, new RewardedLoadListenerWrapper((Adapter) mediationAdapter, this.callbackHolder));
            return;
        }
        String canonicalName = Adapter.class.getCanonicalName();
        String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
        AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
        throw new RemoteException();
    }

    @Override
    public final void requestRewardedAd(zzl adRequest, String str) throws RemoteException {
        // Same as loadRewardedAdFromInterface. The stored context and listener are used, not
        // parameters.
        loadRewardedAdFromInterface(adRequest, str);
    }

    @Override
    public final RemoteService getBannerView() throws RemoteException {
        Object mediationAdapter = this.mediationAdapter;
        if (mediationAdapter instanceof MediationBannerAdapter) {
            try {
                return new ObjectWrapper<>(((MediationBannerAdapter) this.mediationAdapter).getBannerView());
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        } else if (mediationAdapter instanceof Adapter) {
            return new ObjectWrapper<>(this.bannerView);
        } else {
            String canonicalName = MediationBannerAdapter.class.getCanonicalName();
            String canonicalName2 = Adapter.class.getCanonicalName();
            String canonicalName3 = this.mediationAdapter.getClass().getCanonicalName();
            // Reached only when the object is neither kind of banner adapter. The message lists
            // both accepted interfaces and the actual class.
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).append(introduce.Strings.decodeString("")).append(canonicalName3).toString());
            throw new RemoteException();
        }
    }

    @Override
    @Nullable
    public final SdkVersion getVersionInfo() {
        // Only the newer Adapter API reports versions. Legacy adapters yield null rather than an
        // exception.
        Object obj = this.mediationAdapter;
        if (!(obj instanceof Adapter)) {
            return null;
        }
        return SdkVersion.fromVersionInfo(((Adapter) obj).getVersionInfo());
    }

    @Override
    @Nullable
    public final SdkVersion getSdkVersionInfo() {
        // Same as getVersionInfo but for the underlying SDK's version, converted through the same
        // SdkVersion.fromVersionInfo.
        Object obj = this.mediationAdapter;
        if (!(obj instanceof Adapter)) {
            return null;
        }
        return SdkVersion.fromVersionInfo(((Adapter) obj).getSDKVersionInfo());
    }

    @Override
    public final boolean isInitialized() throws RemoteException {
        // True only after setMediationCallback has stored a non-null listener. Nothing else in
        // this class sets callbackHolder.
        if (this.mediationAdapter instanceof Adapter) {
            return this.callbackHolder != null;
        } else {
            // Legacy adapters throw here instead of returning false, so callers must handle
            // RemoteException.
            String canonicalName = Adapter.class.getCanonicalName();
            String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
            throw new RemoteException();
        }
    }

    @Override
    @Nullable
    public final AdServiceProxy getAppEventDelegate() {
        // Always null. No app-event delegate is exposed.
        return null;
    }

    @Override
    @Nullable
    public final AdServiceProxy2 getInterstitialOverride() {
        // Always null. No interstitial override is exposed.
        return null;
    }

    @Override
    public final void initialize(RemoteService bridgeFactory, ServiceCallback clientAdServiceProxy, List list) throws RemoteException {
        // Only Adapter instances can be initialized. The service callback is wrapped in oz_2
        // before being handed to the adapter.
        if (this.mediationAdapter instanceof Adapter) {
            com.google.android.gms.internal.ads.oz_2 callback = new com.google.android.gms.internal.ads.oz_2(clientAdServiceProxy);
            ArrayList<MediationConfiguration> arrayList = new ArrayList<>();
            // Unchecked cast: each list element must be a ResultParcel. Any other element throws
            // ClassCastException outside any try block, so it propagates unwrapped.
            for (ResultParcel resultParcel : (List<ResultParcel>) list) {
                AdFormat adFormat;
                String str = resultParcel.formatName;
                // Stays -1 when no case matches, which the second switch maps to a null format.
                int i = -1;
                // First step of the string match: the hash code picks a candidate case, and equals
                // then confirms the exact name, so two names with the same hash cannot map to the
                // wrong format.
                switch (str.hashCode()) {
                    case -1396342996:
                        if (str.equals(introduce.Strings.decodeString(""))) {
                            i = 0;
                            break;
                        }
                        break;
                    case -1052618729:
                        if (str.equals(introduce.Strings.decodeString(""))) {
                            i = 4;
                            break;
                        }
                        break;
                    case -239580146:
                        if (str.equals(introduce.Strings.decodeString(""))) {
                            i = 2;
                            break;
                        }
                        break;
                    case 604727084:
                        if (str.equals(introduce.Strings.decodeString(""))) {
                            i = 1;
                            break;
                        }
                        break;
                    case 1167692200:
                        if (str.equals(introduce.Strings.decodeString(""))) {
                            i = 5;
                            break;
                        }
                        break;
                    case 1911491517:
                        if (str.equals(introduce.Strings.decodeString(""))) {
                            i = 3;
                            break;
                        }
                        break;
                }
                // Second step: the index chosen above becomes an AdFormat. For example, a name
                // whose hash is 604727084 and whose text matches gives i=1, which becomes
                // INTERSTITIAL.
                switch (i) {
                    case 0:
                        adFormat = AdFormat.BANNER;
                        break;
                    case 1:
                        adFormat = AdFormat.INTERSTITIAL;
                        break;
                    case 2:
                        adFormat = AdFormat.REWARDED;
                        break;
                    case 3:
                        adFormat = AdFormat.REWARDED_INTERSTITIAL;
                        break;
                    case 4:
                        adFormat = AdFormat.NATIVE;
                        break;
                    case 5:
                        adFormat = AdFormat.APP_OPEN_AD;
                        break;
                    default:
                        adFormat = null;
                        break;
                }
                // unknown format names are skipped
                if (adFormat != null) {
                    // The parcel's extras travel with the format into the MediationConfiguration
                    // list passed to the adapter.
                    arrayList.add(new MediationConfiguration(adFormat, resultParcel.extras));
                }
            }
            ((Adapter) this.mediationAdapter).initialize((Context) ObjectWrapper.unwrap(bridgeFactory), callback, arrayList);
            return;
        }
        // Legacy adapters are rejected without a warning, unlike most unsupported calls here.
        throw new RemoteException();
    }

    @Override
    public final void loadAdUnsupported(RemoteService bridgeFactory, AdLoaderListener listener, List list) throws RemoteException {
        // This method always logs a warning and throws. No adapter type is accepted.
        AdLog.warn(introduce.Strings.decodeString(""));
        throw new RemoteException();
    }

    @Override
    public final void loadBannerAd(RemoteService adServiceProxy2, zzq adSizeParcel, zzl adRequest, String str, String srcName, AdProvider adProvider) throws RemoteException {
        // The check accepts either banner interface. The AdSize is computed before choosing a path
        // so both paths use the same size.
        Object obj = this.mediationAdapter;
        if ((obj instanceof MediationBannerAdapter) || (obj instanceof Adapter)) {
            AdLog.info(introduce.Strings.decodeString(""));
            // The parcel's zzn flag selects between zzb.zzd, which takes zze and zzb_2, and
            // zzb.zzc, which also takes zza.
            AdSize adSize = adSizeParcel.zzn ? zzb.zzd(adSizeParcel.zze, adSizeParcel.zzb_2) : zzb.zzc(adSizeParcel.zze, adSizeParcel.zzb_2, adSizeParcel.zza);
            Object mediationAdapter = this.mediationAdapter;
            // The legacy interface is checked first, so an object implementing both interfaces
            // goes through requestBannerAd.
            if (mediationAdapter instanceof MediationBannerAdapter) {
                try {
                    MediationBannerAdapter mediationBannerAdapter = (MediationBannerAdapter) this.mediationAdapter;
                    List list = adRequest.zze;
                    // Copying into a HashSet collapses duplicate entries of zze. A null list stays
                    // null rather than becoming empty.
                    HashSet hashSet = list != null ? new HashSet(list) : null;
                    long j = adRequest.zzb;
                    // A zzb value of -1 means no date. Any other value is taken as epoch
                    // milliseconds, so 0 becomes the start of 1970 UTC.
                    Date date = j == -1 ? null : new Date(j);
                    boolean isConsentGranted = isConsentGranted(adRequest);
                    parseJsonString(str, adRequest);
                    RequestConfig requestConfig = new RequestConfig(date, adRequest.zzd, hashSet, adRequest.zzk, isConsentGranted, adRequest.zzg, adRequest.zzr);
                    Bundle bundle = adRequest.zzm;
                    if (bundle != null) {
                        // Legacy adapters receive null when there is no zzm bundle or no entry for
                        // their class, unlike getNetworkExtras.
                        bundle = bundle.getBundle(mediationBannerAdapter.getClass().getName());
                    } else {
                        bundle = null;
                    }
                    // A NativeListenerWrapper around the AdProvider serves as the banner listener.
                    // A RemoteException from buildAdRequestBundle is caught below, logged again,
                    // and replaced by a new RemoteException.
                    mediationBannerAdapter.requestBannerAd((Context) ObjectWrapper.unwrap(adServiceProxy2), new NativeListenerWrapper(adProvider), buildAdRequestBundle(str, adRequest, srcName), adSize, requestConfig, bundle);
                    return;
                } catch (Throwable th) {
                    AdLog.error("", th);
                    throw new RemoteException();
                }
            } else if (mediationAdapter instanceof Adapter) {
                try {
                    Adapter adapter = (Adapter) this.mediationAdapter;
                    // The callback receives this wrapper as well as the provider, so it can reach
                    // the wrapper's public fields.
                    MediationLoadCallbackAdapter mediationLoadCallbackAdapter = new MediationLoadCallbackAdapter(this, adProvider);

                    Context context = (Context) ObjectWrapper.unwrap(adServiceProxy2);
                    // Builds the configuration from the unwrapped context, an empty second
                    // argument, the server-parameter bundle, non-null network extras, the
                    // isConsentGranted result, the request's zzk, zzg and zzt values, the
                    // parseJsonString result, the computed AdSize and extraInfo.
                    adapter.loadBannerAd(new MediationBannerAdConfiguration(context, "", buildAdRequestBundle(str, adRequest, srcName), getNetworkExtras(adRequest), isConsentGranted(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, parseJsonString(str, adRequest), adSize, this.extraInfo), mediationLoadCallbackAdapter);
                    return;
                } catch (Throwable th2) {
                    AdLog.error("", th2);
                    throw new RemoteException();
                }
            }
        } else {
            // Neither banner interface is implemented. The warning lists both accepted interfaces
            // and the actual class.
            String canonicalName = MediationBannerAdapter.class.getCanonicalName();
            String canonicalName2 = Adapter.class.getCanonicalName();
            String canonicalName3 = this.mediationAdapter.getClass().getCanonicalName();
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).append(introduce.Strings.decodeString("")).append(canonicalName3).toString());
            throw new RemoteException();
        }
    }

    @Override
    public final void loadInterscrollerAd(RemoteService bridgeFactory, zzq adSizeParcel, zzl adRequest, String str, String srcName, AdProvider adProvider) throws RemoteException {
        // Interscroller ads exist only on the newer Adapter API.
        if (this.mediationAdapter instanceof Adapter) {
            AdLog.info(introduce.Strings.decodeString(""));
            try {
                Adapter adapter = (Adapter) this.mediationAdapter;
                // Unlike the other callbacks, this one also receives the adapter itself.
                InterscrollerLoadCallbackAdapter interscrollerLoadCallbackAdapter = new InterscrollerLoadCallbackAdapter(this, adProvider, adapter);
                // The size always comes from zzb.zze with zze and zzb_2, without the zzn branch
                // used for banners. The catch is for Exception only, so an Error escapes
                // unwrapped.
                adapter.loadInterscrollerAd(new MediationBannerAdConfiguration((Context) ObjectWrapper.unwrap(bridgeFactory), "", buildAdRequestBundle(str, adRequest, srcName), getNetworkExtras(adRequest), isConsentGranted(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, parseJsonString(str, adRequest), zzb.zze(adSizeParcel.zze, adSizeParcel.zzb_2), this.extraInfo), interscrollerLoadCallbackAdapter);
                return;
            } catch (Exception e) {
                AdLog.error("", e);
                throw new RemoteException();
            }
        } else {
            String canonicalName = Adapter.class.getCanonicalName();
            String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
            throw new RemoteException();
        }
    }

    @Override
    public final void loadInterstitialAd(RemoteService bridgeFactory, zzl adRequest, String str, String srcName, AdProvider adProvider) throws RemoteException {
        Object mediationAdapter = this.mediationAdapter;
        // Follows the banner flow without an AdSize. Legacy adapters are tried first, then Adapter
        // instances.
        if ((mediationAdapter instanceof MediationInterstitialAdapter) || (mediationAdapter instanceof Adapter)) {
            AdLog.info(introduce.Strings.decodeString(""));
            // Shared by both paths. It may be null on the legacy path but is never null on the
            // Adapter path.
            Bundle networkExtras;
            Object mediationAdapter2 = this.mediationAdapter;
            if (mediationAdapter2 instanceof MediationInterstitialAdapter) {
                try {
                    MediationInterstitialAdapter mediationInterstitialAdapter = (MediationInterstitialAdapter) this.mediationAdapter;
                    List list = adRequest.zze;
                    HashSet hashSet = list != null ? new HashSet(list) : null;
                    long j = adRequest.zzb;
                    Date date = j == -1 ? null : new Date(j);
                    boolean isConsentGranted = isConsentGranted(adRequest);
                    parseJsonString(str, adRequest);
                    // Same RequestConfig fields as the legacy banner path: optional date, zzd, the
                    // deduplicated zze set, zzk, the isConsentGranted result, zzg and zzr.
                    RequestConfig requestConfig = new RequestConfig(date, adRequest.zzd, hashSet, adRequest.zzk, isConsentGranted, adRequest.zzg, adRequest.zzr);
                    Bundle bundle = adRequest.zzm;
                    networkExtras = bundle != null ? bundle.getBundle(mediationInterstitialAdapter.getClass().getName()) : null;
                    // A fresh NativeListenerWrapper is created per request. Unlike the native
                    // path, it is not kept in a field.
                    mediationInterstitialAdapter.requestInterstitialAd((Context) ObjectWrapper.unwrap(bridgeFactory), new NativeListenerWrapper(adProvider), buildAdRequestBundle(str, adRequest, srcName), requestConfig, networkExtras);
                    return;
                } catch (Throwable th) {
                    AdLog.error("", th);
                    throw new RemoteException();
                }
            }
            Object obj = this.mediationAdapter;
            if (obj instanceof Adapter) {
                try {
                    Adapter adapter = (Adapter) obj;
                    // The callback holds this wrapper, so a loaded interstitial can later be read
                    // by showInterstitialInContext.
                    InterstitialLoadCallbackAdapter interstitialLoadCallbackAdapter = new InterstitialLoadCallbackAdapter(this, adProvider);
                    Context context = (Context) ObjectWrapper.unwrap(bridgeFactory);
                    Bundle buildAdRequestBundle2 = buildAdRequestBundle(str, adRequest, srcName);
                    networkExtras = getNetworkExtras(adRequest);
                    boolean isConsentGranted = isConsentGranted(adRequest);
                    Location location = adRequest.zzk;
                    int i = adRequest.zzg;
                    // The argument layout matches the banner configuration minus the AdSize.
                    adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(context, "", buildAdRequestBundle2, networkExtras, isConsentGranted, location, i, adRequest.zzt, parseJsonString(str, adRequest), this.extraInfo), interstitialLoadCallbackAdapter);
                    return;
                } catch (Throwable th2) {
                    AdLog.error("", th2);
                    throw new RemoteException();
                }
            } else {
                return;
            }
        }
        // Neither interstitial interface is implemented, so the call warns with both expected
        // names and the actual class, then throws.
        String canonicalName = MediationInterstitialAdapter.class.getCanonicalName();
        String canonicalName2 = Adapter.class.getCanonicalName();
        String canonicalName3 = this.mediationAdapter.getClass().getCanonicalName();
        AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).append(introduce.Strings.decodeString("")).append(canonicalName3).toString());
        throw new RemoteException();
    }

    @Override
    public final void showInterstitial() throws RemoteException {
        Object obj = this.mediationAdapter;
        // Only legacy interstitial adapters show without a context. Adapter instances must use
        // showInterstitialInContext.
        if (obj instanceof MediationInterstitialAdapter) {
            AdLog.info(introduce.Strings.decodeString(""));
            try {
                ((MediationInterstitialAdapter) this.mediationAdapter).showInterstitial();
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        } else {
            String canonicalName = MediationInterstitialAdapter.class.getCanonicalName();
            String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
            throw new RemoteException();
        }
    }

    @Override
    public final void showInterstitialInContext(RemoteService adServiceProxy2) throws RemoteException {
        Object mediationAdapter = this.mediationAdapter;
        String canonicalName;
        String canonicalName2;
        // Legacy adapters are sent to showInterstitial, and the context is ignored. Adapter
        // instances show the stored interstitialAd with the unwrapped context.
        if ((mediationAdapter instanceof Adapter) || (mediationAdapter instanceof MediationInterstitialAdapter)) {
            if (mediationAdapter instanceof MediationInterstitialAdapter) {
                showInterstitial();
                return;
            }
            AdLog.info(introduce.Strings.decodeString(""));
            MediationInterstitialAd mediationInterstitialAd = this.interstitialAd;
            // No interstitial is loaded yet, so the call fails with a debug log instead of a
            // warning.
            if (mediationInterstitialAd == null) {
                AdLog.debug(introduce.Strings.decodeString(""));
                throw new RemoteException();
            }
            mediationInterstitialAd.showAd((Context) ObjectWrapper.unwrap(adServiceProxy2));
            return;
        }
        canonicalName = MediationInterstitialAdapter.class.getCanonicalName();
        canonicalName2 = Adapter.class.getCanonicalName();
        String canonicalName3 = this.mediationAdapter.getClass().getCanonicalName();
        AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).append(introduce.Strings.decodeString("")).append(canonicalName3).toString());
        throw new RemoteException();
    }

    @Override
    public final boolean isVideoEnabled() {
        // Always false, whatever the adapter supports.
        return false;
    }

    @Override
    public final void loadNativeAd(RemoteService bridgeFactory, zzl adRequest, String str, String srcName, AdProvider adProvider, NativeAdOptionsParcel nativeAdOptions, List list) throws RemoteException {
        Object mediationAdapter = this.mediationAdapter;
        // The same two-path structure as interstitial loading. nativeAdOptions reaches both paths,
        // while the extra list reaches only the legacy NativeRequestConfig.
        if ((mediationAdapter instanceof MediationNativeAdapter) || (mediationAdapter instanceof Adapter)) {
            AdLog.info(introduce.Strings.decodeString(""));
            Bundle networkExtras;
            Object mediationAdapter2 = this.mediationAdapter;
            if (mediationAdapter2 instanceof MediationNativeAdapter) {
                try {
                    MediationNativeAdapter mediationNativeAdapter = (MediationNativeAdapter) this.mediationAdapter;
                    List list2 = adRequest.zze;
                    HashSet hashSet = list2 != null ? new HashSet(list2) : null;
                    long j = adRequest.zzb;
                    Date date = j == -1 ? null : new Date(j);
                    boolean isConsentGranted = isConsentGranted(adRequest);
                    parseJsonString(str, adRequest);
                    // NativeRequestConfig carries the RequestConfig fields plus the native options
                    // and the list given to this method.
                    NativeRequestConfig nativeRequestConfig = new NativeRequestConfig(date, adRequest.zzd, hashSet, adRequest.zzk, isConsentGranted, adRequest.zzg, nativeAdOptions, list, adRequest.zzr);
                    Bundle bundle = adRequest.zzm;
                    networkExtras = bundle != null ? bundle.getBundle(mediationNativeAdapter.getClass().getName()) : null;
                    // Assigned before requestNativeAd, so the field already refers to the listener
                    // the adapter was given, even if the adapter calls back during the request.
                    this.nativeListener = new NativeListenerWrapper(adProvider);
                    mediationNativeAdapter.requestNativeAd((Context) ObjectWrapper.unwrap(bridgeFactory), this.nativeListener, buildAdRequestBundle(str, adRequest, srcName), nativeRequestConfig, networkExtras);
                    return;
                } catch (Throwable th) {
                    AdLog.error("", th);
                    throw new RemoteException();
                }
            }
            Object obj = this.mediationAdapter;
            if (obj instanceof Adapter) {
                try {
                    Adapter adapter = (Adapter) obj;
                    // The callback holds this wrapper, which is where the Adapter path's native
                    // mapper is read from later.
                    NativeLoadCallbackAdapter nativeLoadCallbackAdapter = new NativeLoadCallbackAdapter(this, adProvider);
                    Context context = (Context) ObjectWrapper.unwrap(bridgeFactory);
                    Bundle buildAdRequestBundle2 = buildAdRequestBundle(str, adRequest, srcName);
                    networkExtras = getNetworkExtras(adRequest);
                    boolean isConsentGranted = isConsentGranted(adRequest);
                    Location location = adRequest.zzk;
                    int i = adRequest.zzg;
                    // nativeAdOptions is the final configuration argument, after extraInfo.
                    adapter.loadNativeAd(new MediationNativeAdConfiguration(context, "", buildAdRequestBundle2, networkExtras, isConsentGranted, location, i, adRequest.zzt, parseJsonString(str, adRequest), this.extraInfo, nativeAdOptions), nativeLoadCallbackAdapter);
                    return;
                } catch (Throwable th2) {
                    AdLog.error("", th2);
                    throw new RemoteException();
                }
            } else {
                return;
            }
        }
        // Neither native interface is implemented, so the call warns with both expected names and
        // the actual class, then throws.
        String canonicalName = MediationNativeAdapter.class.getCanonicalName();
        String canonicalName2 = Adapter.class.getCanonicalName();
        String canonicalName3 = this.mediationAdapter.getClass().getCanonicalName();
        AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).append(introduce.Strings.decodeString("")).append(canonicalName3).toString());
        throw new RemoteException();
    }

    @Override
    @Nullable
    public final AdResponse getUnifiedNativeAdMapper() {
        // Legacy adapters are checked first and read the mapper through nativeListener. Adapter
        // instances read nativeAdMapper. A new NativeAdMapperWrapper is built per call, and null
        // is returned when nothing has loaded or the adapter is of another type.
        Object obj = this.mediationAdapter;
        if (obj instanceof MediationNativeAdapter) {
            NativeListenerWrapper nativeListener = this.nativeListener;
            if (nativeListener != null) {
                UnifiedNativeAdMapper mapper = nativeListener.unifiedMapper;
                if (mapper != null) {
                    return new NativeAdMapperWrapper(mapper);
                }
            }
        } else if (obj instanceof Adapter) {
            UnifiedNativeAdMapper unifiedNativeAdMapper = this.nativeAdMapper;
            if (unifiedNativeAdMapper != null) {
                return new NativeAdMapperWrapper(unifiedNativeAdMapper);
            }
        }
        return null;
    }

    @Override
    @Nullable
    public final zzdq getVideoController2() {
        Object obj = this.mediationAdapter;
        // Only zza implementers have a video controller. An error from it is logged and yields
        // null instead of an exception.
        if (obj instanceof zza) {
            try {
                return ((zza) obj).getVideoController();
            } catch (Throwable th) {
                AdLog.error("", th);
            }
        }
        return null;
    }

    @Override
    public final void showAppOpenAd(RemoteService adServiceProxy2) throws RemoteException {
        // Only Adapter instances show app open ads. The stored appOpenAd must already be set or
        // RemoteException is thrown.
        if (this.mediationAdapter instanceof Adapter) {
            AdLog.info(introduce.Strings.decodeString(""));
            MediationAppOpenAd mediationAppOpenAd = this.appOpenAd;
            if (mediationAppOpenAd == null) {
                AdLog.debug(introduce.Strings.decodeString(""));
                throw new RemoteException();
            }
            mediationAppOpenAd.showAd((Context) ObjectWrapper.unwrap(adServiceProxy2));
            return;
        }
        String canonicalName = Adapter.class.getCanonicalName();
        String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
        AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
        throw new RemoteException();
    }

    @Override
    public final void loadAppOpenAd(RemoteService bridgeFactory, zzl adRequest, String str, AdProvider adProvider) throws RemoteException {
        // srcName is not a parameter here, so null goes to buildAdRequestBundle. The final
        // configuration argument is a literal empty string rather than extraInfo.
        if (this.mediationAdapter instanceof Adapter) {
            AdLog.info(introduce.Strings.decodeString(""));
            try {
                ((Adapter) this.mediationAdapter).loadAppOpenAd(new MediationAppOpenAdConfiguration((Context) ObjectWrapper.unwrap(bridgeFactory), "", buildAdRequestBundle(str, adRequest, null), getNetworkExtras(adRequest), isConsentGranted(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, parseJsonString(str, adRequest), ""), new AppOpenLoadCallbackAdapter(this, adProvider));
                return;
            } catch (Exception th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        } else {
            String canonicalName = Adapter.class.getCanonicalName();
            String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
            throw new RemoteException();
        }
    }

    @Override
    public final void loadRewardedAd(RemoteService bridgeFactory, zzl adRequest, String str, AdProvider adProvider) throws RemoteException {
        // Built like the app open load, but the configuration goes to loadRewardedAd with a
        // RewardedLoadCallbackAdapter.
        if (this.mediationAdapter instanceof Adapter) {
            AdLog.info(introduce.Strings.decodeString(""));
            try {
                ((Adapter) this.mediationAdapter).loadRewardedAd(new MediationRewardedAdConfiguration((Context) ObjectWrapper.unwrap(bridgeFactory), "", buildAdRequestBundle(str, adRequest, null), getNetworkExtras(adRequest), isConsentGranted(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, parseJsonString(str, adRequest), ""), new RewardedLoadCallbackAdapter(this, adProvider));
                return;
            } catch (Exception th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        } else {
            String canonicalName = Adapter.class.getCanonicalName();
            String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
            throw new RemoteException();
        }
    }

    @Override
    public final void loadRewardedInterstitialAd(RemoteService bridgeFactory, zzl adRequest, String str, AdProvider adProvider) throws RemoteException {
        // Uses the same configuration type and the same callback class as rewarded loading. Only
        // the adapter method differs.
        if (this.mediationAdapter instanceof Adapter) {
            AdLog.info(introduce.Strings.decodeString(""));
            try {
                ((Adapter) this.mediationAdapter).loadRewardedInterstitialAd(new MediationRewardedAdConfiguration((Context) ObjectWrapper.unwrap(bridgeFactory), "", buildAdRequestBundle(str, adRequest, null), getNetworkExtras(adRequest), isConsentGranted(adRequest), adRequest.zzk, adRequest.zzg, adRequest.zzt, parseJsonString(str, adRequest), ""), new RewardedLoadCallbackAdapter(this, adProvider));
                return;
            } catch (Exception e) {
                AdLog.error("", e);
                throw new RemoteException();
            }
        } else {
            String canonicalName = Adapter.class.getCanonicalName();
            String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
            throw new RemoteException();
        }
    }

    @Override
    public final void showRewardedAd() throws RemoteException {
        // Unlike showRewardedAdInContext, the context comes from the field stored by
        // setMediationCallback. It is therefore null if that call never happened.
        if (this.mediationAdapter instanceof Adapter) {
            MediationRewardedAd mediationRewardedAd = this.rewardedAd;
            if (mediationRewardedAd == null) {
                AdLog.debug(introduce.Strings.decodeString(""));
                throw new RemoteException();
            }
            mediationRewardedAd.showAd((Context) ObjectWrapper.unwrap(this.wrappedContext));
            return;
        }
        String canonicalName = Adapter.class.getCanonicalName();
        String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
        AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
        throw new RemoteException();
    }

    @Override
    public final void setMediationCallback(RemoteService bridgeFactory, zzl adRequest, AdLoaderListener listener, String str) throws RemoteException {
        // Stores the context and listener that loadRewardedAdFromInterface, showRewardedAd and
        // isInitialized later rely on. Calling it again overwrites both.
        if (this.mediationAdapter instanceof Adapter) {
            this.wrappedContext = bridgeFactory;
            this.callbackHolder = listener;
            // The listener is called synchronously, before this method returns, with the wrapped
            // adapter object itself.
            listener.onAdImpression(new ObjectWrapper<>(this.mediationAdapter));
            return;
        } else {
            // Legacy adapters cannot take this callback. The call warns with both class names and
            // throws.
            String canonicalName = Adapter.class.getCanonicalName();
            String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
            AdLog.warn(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
            throw new RemoteException();
        }
    }

    @Override
    public final void onDestroy2() throws RemoteException {
        Object obj = this.mediationAdapter;
        // Lifecycle calls reach only legacy MediationAdapter instances. Newer Adapter objects are
        // skipped silently with no exception.
        if (obj instanceof MediationAdapter) {
            try {
                ((MediationAdapter) obj).onDestroy();
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
    }

    @Override
    public final void onPause2() throws RemoteException {
        Object obj = this.mediationAdapter;
        // Same forwarding rule as onDestroy2. Failures from the adapter become RemoteException.
        if (obj instanceof MediationAdapter) {
            try {
                ((MediationAdapter) obj).onPause();
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
    }

    @Override
    public final void onResume2() throws RemoteException {
        Object obj = this.mediationAdapter;
        // Same forwarding rule as onPause2.
        if (obj instanceof MediationAdapter) {
            try {
                ((MediationAdapter) obj).onResume();
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
    }

    @Override
    public final void onContextChanged2(RemoteService adServiceProxy2) throws RemoteException {
        // The context is unwrapped before the type check, so unwrapping runs even when the adapter
        // does not listen. Exceptions from the listener are not caught.
        Context context = (Context) ObjectWrapper.unwrap(adServiceProxy2);
        Object obj = this.mediationAdapter;
        if (obj instanceof OnContextChangedListener) {
            ((OnContextChangedListener) obj).onContextChanged(context);
        }
    }

    @Override
    public final void onImmersiveModeUpdated2(boolean z) throws RemoteException {
        Object mediationAdapter = this.mediationAdapter;
        // Failures from the adapter are logged and swallowed, so this method never throws from the
        // adapter call.
        if (mediationAdapter instanceof OnImmersiveModeUpdatedListener) {
            try {
                ((OnImmersiveModeUpdatedListener) mediationAdapter).onImmersiveModeUpdated(z);
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                return;
            }
        }
        // An adapter without the listener interface gets only an info log. No exception is thrown,
        // unlike most unsupported calls in this class.
        String canonicalName = OnImmersiveModeUpdatedListener.class.getCanonicalName();
        String canonicalName2 = this.mediationAdapter.getClass().getCanonicalName();
        AdLog.info(Utils2.TextBuilder.of(canonicalName).append(introduce.Strings.decodeString("")).append(canonicalName2).toString());
    }
}
