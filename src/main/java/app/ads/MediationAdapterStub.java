/*
 * Receiving side of the mediation adapter binder interface. For each transaction code it reads
 * arguments from the data parcel in a fixed order and forwards them to MediationAdapterWrapper,
 * which it reaches by casting this. Load requests carry a wrapped object, request parcels,
 * parameter strings and an optional callback binder. Getter codes write their result after the
 * no-exception header as a strong interface or a parcelable. Reads must follow exactly the order
 * the caller wrote, because a Parcel is consumed sequentially.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;
import com.google.android.gms.ads.mediation.OnContextChangedListener;

import app.ipc.ObjectWrapper;
import app.ipc.RemoteService;
import util.Strings;

import java.util.ArrayList;

/**
 * Declared abstract, yet most cases cast this to MediationAdapterWrapper. Any concrete subclass
 * that is not one fails with ClassCastException on the first such case.
 */
public abstract class MediationAdapterStub extends InterfaceBinder implements IMediationAdapter {
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1: {
                // The read order here is wrapper, size, request, params, then callback binder.
                // Swapping any two reads would shift every later value to the wrong field.
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzq adSize = (zzq) BinderUtils.readParcelable(data, zzq.CREATOR);
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                IBinder binder = data.readStrongBinder();
                // A null binder leaves provider null, and that null is forwarded to the load call
                // as is.
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    // queryLocalInterface returns the object itself when it lives in this process
                    // under the given descriptor, so no proxy is needed. Otherwise it returns
                    // null, and AdProviderProxy wraps the remote binder.
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                // Runs only after the last argument is read, so it checks the position just past
                // the final field.
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadBannerAd(wrapper, adSize, adRequest, params, null, provider);
                // In every handled case the header is written first, and any result follows it.
                reply.writeNoException();
                return true;
            }
            case 2: {
                // Reads nothing from data; the view is written after the header as a strong
                // interface.
                RemoteService bannerView = ((MediationAdapterWrapper) this).getBannerView2();
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, bannerView);
                return true;
            }
            // Interstitial load laid out like case 1 without the ad size. It passes null where
            // cases 6 and 7 pass the extra string.
            case 3: {
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                IBinder binder = data.readStrongBinder();
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadInterstitialAd(wrapper, adRequest, params, null, provider);
                reply.writeNoException();
                return true;
            }
            // Codes 4, 5, 8 and 9 read no arguments and call straight through to the wrapper.
            case 4:
                ((MediationAdapterWrapper) this).showInterstitial2();
                reply.writeNoException();
                return true;
            case 5:
                ((MediationAdapterWrapper) this).onDestroy2();
                reply.writeNoException();
                return true;
            // Same as case 1 but with a second string read between params and the binder,
            // forwarded where case 1 passes null. For example, a caller writing wrapper, size,
            // request, "a", "b" and a binder reaches loadBannerAd with "a", "b" and the provider.
            case 6: {
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzq adSize = (zzq) BinderUtils.readParcelable(data, zzq.CREATOR);
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                String extraParams = data.readString();
                IBinder binder = data.readStrongBinder();
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadBannerAd(wrapper, adSize, adRequest, params, extraParams, provider);
                reply.writeNoException();
                return true;
            }
            // Interstitial counterpart of case 6; it carries the extra string that case 3 replaces
            // with null.
            case 7: {
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                String extraParams = data.readString();
                IBinder binder = data.readStrongBinder();
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadInterstitialAd(wrapper, adRequest, params, extraParams, provider);
                reply.writeNoException();
                return true;
            }
            case 8:
                ((MediationAdapterWrapper) this).onPause2();
                reply.writeNoException();
                return true;
            case 9:
                ((MediationAdapterWrapper) this).onResume2();
                reply.writeNoException();
                return true;
            case 10: {
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                // Read and discarded so the next read lands on the listener binder. Dropping this
                // line would read the string's bytes as a binder.
                data.readString();
                AdLoaderListener adLoaderListener = CallbackStub.fromBinder(data.readStrongBinder());
                // In this code's layout the extra string comes after the listener, not before the
                // callback as in cases 6 and 7.
                String extraParams = data.readString();
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).setMediationCallback(wrapper, adRequest, adLoaderListener, extraParams);
                reply.writeNoException();
                return true;
            }
            case 11: {
                // Only the request and params are read here; no wrapper or callback binder is part
                // of this code.
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadRewardedAdWithListener(adRequest, params);
                reply.writeNoException();
                return true;
            }
            case 12:
                ((MediationAdapterWrapper) this).showRewardedAd();
                reply.writeNoException();
                return true;
            case 13: {
                // The boolean travels as an int, 1 for true and 0 for false, written after the
                // header.
                int isInitialized = ((MediationAdapterWrapper) this).isInitialized() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(isInitialized);
                return true;
            }
            case 14: {
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                String extraParams = data.readString();
                IBinder binder = data.readStrongBinder();
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                NativeAdOptionsParcel nativeAdOptionsParcel = (NativeAdOptionsParcel) BinderUtils.readParcelable(data, NativeAdOptionsParcel.CREATOR);
                ArrayList<String> stringList = data.createStringArrayList();
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadNativeAd(wrapper, adRequest, params, extraParams, provider, nativeAdOptionsParcel, stringList);
                reply.writeNoException();
                return true;
            }
            // Codes 15 and 16 never consult the wrapper and always reply with a null interface.
            case 15:
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, null);
                return true;
            case 16:
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, null);
                return true;
            case 17: {
                // Codes 17, 18 and 19 each reply with a fresh empty Bundle, whatever the adapter
                // holds.
                Bundle bundle = new Bundle();
                reply.writeNoException();
                BinderUtils.writeReturnParcelable(reply, bundle);
                return true;
            }
            case 18: {
                Bundle bundle = new Bundle();
                reply.writeNoException();
                BinderUtils.writeReturnParcelable(reply, bundle);
                return true;
            }
            case 19: {
                Bundle bundle = new Bundle();
                reply.writeNoException();
                BinderUtils.writeReturnParcelable(reply, bundle);
                return true;
            }
            case 20: {
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                // The second string is consumed only to keep the parcel aligned; after it, this
                // code behaves exactly like code 11.
                data.readString();
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadRewardedAdWithListener(adRequest, params);
                reply.writeNoException();
                return true;
            }
            case 21: {
                RemoteService wrapper = StringUtils2.readObjectWrapper(data, data);
                MediationAdapterWrapper mediationAdapterWrapper = (MediationAdapterWrapper) this;
                // The unwrapped object is cast to Context, so a wrapper holding anything else
                // throws ClassCastException here.
                Context context = (Context) ObjectWrapper.unwrap(wrapper);
                MediationExtrasReceiver mediationAdapter = mediationAdapterWrapper.adapter;
                // Only adapters implementing OnContextChangedListener are told of the new context.
                // For any other adapter the context is dropped, and the call still replies
                // normally.
                if (mediationAdapter instanceof OnContextChangedListener) {
                    ((OnContextChangedListener) mediationAdapter).onContextChanged(context);
                }
                reply.writeNoException();
                return true;
            }
            case 22:
                reply.writeNoException();
                // Always replies 0 as an int after the header, without consulting the wrapper.
                reply.writeInt(0);
                return true;
            case 23:
                // Every argument is still read and the parcel checked before the error is logged.
                // Then RemoteException is thrown in place of writing a reply.
                RemoteService.Stub.asInterface(data.readStrongBinder());
                CallbackStub.fromBinder(data.readStrongBinder());
                data.createStringArrayList();
                BinderUtils.enforceNoDataAvail(data);
                AdLog.logError(Strings.decodeString(""));
                throw new RemoteException();
            case 24: {
                NativeListenerWrapper nativeListenerWrapper = ((MediationAdapterWrapper) this).nativeListener;
                // adData stays null unless a native listener exists and its ad is an AdHolder; in
                // every other case a null interface is written back.
                AdData adData = null;
                if (nativeListenerWrapper != null) {
                    NativeCustomTemplateAd nativeCustomTemplateAd = nativeListenerWrapper.nativeAd;
                    if (nativeCustomTemplateAd instanceof AdHolder) {
                        adData = ((AdHolder) nativeCustomTemplateAd).data;
                    }
                }
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, adData);
                return true;
            }
            case 25: {
                // Any non-zero int counts as true, so a caller writing 2 enables the mode just as
                // 1 does.
                boolean enabled = data.readInt() != 0;
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).setImmersiveMode(enabled);
                reply.writeNoException();
                return true;
            }
            case 26: {
                // Reads nothing; the controller returned by the wrapper is written as a strong
                // interface after the header.
                zzdq videoController2 = ((MediationAdapterWrapper) this).getVideoController2();
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, videoController2);
                return true;
            }
            case 27: {
                // Returns whatever mapper the wrapper holds, written as a strong interface.
                AdResponse unifiedNativeAdMapper = ((MediationAdapterWrapper) this).getUnifiedNativeAdMapper();
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, unifiedNativeAdMapper);
                return true;
            }
            case 28: {
                // Rewarded load uses the same layout as case 3: no ad size and no extra string,
                // only wrapper, request, params and the binder.
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                IBinder binder = data.readStrongBinder();
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadRewardedAd(wrapper, adRequest, params, provider);
                reply.writeNoException();
                return true;
            }
            case 30: {
                // Only the wrapper is read, and it is passed unchanged to the show call.
                RemoteService wrapper = StringUtils2.readObjectWrapper(data, data);
                ((MediationAdapterWrapper) this).showRewardedAdInContext(wrapper);
                reply.writeNoException();
                return true;
            }
            case 31: {
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                IBinder binder = data.readStrongBinder();
                ServiceCallback serviceCallback = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    // Same local-or-proxy lookup as the load cases, but for the ServiceCallback
                    // interface. A null binder leaves the callback null.
                    serviceCallback = localInterface instanceof ServiceCallback ? (ServiceCallback) localInterface : new ServiceCallbackProxy(binder);
                }
                // createTypedArrayList rebuilds each element through ResultParcel.CREATOR and
                // returns null when the caller wrote a null list.
                ArrayList resultList = data.createTypedArrayList(ResultParcel.CREATOR);
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).initialize2(wrapper, serviceCallback, resultList);
                reply.writeNoException();
                return true;
            }
            case 32: {
                // Same layout and lookup as the rewarded load in case 28, routed to the rewarded
                // interstitial loader.
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                IBinder binder = data.readStrongBinder();
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadRewardedInterstitialAd(wrapper, adRequest, params, provider);
                reply.writeNoException();
                return true;
            }
            case 33: {
                MediationExtrasReceiver mediationAdapter = ((MediationAdapterWrapper) this).adapter;
                // Version info is available only when the adapter extends Adapter. For other
                // adapters a null parcelable is written after the header.
                SdkVersion sdkVersion = mediationAdapter instanceof Adapter ? SdkVersion.fromVersionInfo(((Adapter) mediationAdapter).getVersionInfo()) : null;
                reply.writeNoException();
                BinderUtils.writeReturnParcelable(reply, sdkVersion);
                return true;
            }
            case 34: {
                MediationExtrasReceiver mediationAdapter = ((MediationAdapterWrapper) this).adapter;
                // Same as case 33 but reports the SDK version rather than the adapter's own
                // version.
                SdkVersion sdkVersion = mediationAdapter instanceof Adapter ? SdkVersion.fromVersionInfo(((Adapter) mediationAdapter).getSDKVersionInfo()) : null;
                reply.writeNoException();
                BinderUtils.writeReturnParcelable(reply, sdkVersion);
                return true;
            }
            case 35: {
                // Layout matches case 6, with ad size and both strings, but the request goes to
                // the interscroller loader.
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzq adSize = (zzq) BinderUtils.readParcelable(data, zzq.CREATOR);
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                String extraParams = data.readString();
                IBinder binder = data.readStrongBinder();
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadInterscrollerAd(wrapper, adSize, adRequest, params, extraParams, provider);
                reply.writeNoException();
                return true;
            }
            case 36: {
                MediationInterscrollerAd mediationInterscrollerAd = ((MediationAdapterWrapper) this).interscrollerAd;
                // A new InterscrollerAdBinder is created on every call, so two calls return
                // distinct binder objects for the same ad. The reply is null when the wrapper's
                // field is null.
                InterscrollerAdBinder interscrollerAdBinder = mediationInterscrollerAd != null ? new InterscrollerAdBinder(mediationInterscrollerAd) : null;
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, interscrollerAdBinder);
                return true;
            }
            case 37: {
                // Reads just the wrapper and hands it to the app-open show call.
                RemoteService wrapper = StringUtils2.readObjectWrapper(data, data);
                ((MediationAdapterWrapper) this).showAppOpenAdInContext(wrapper);
                reply.writeNoException();
                return true;
            }
            case 38: {
                // Layout matches case 28: wrapper, request, params and an optional callback
                // binder, with no ad size.
                RemoteService wrapper = RemoteService.Stub.asInterface(data.readStrongBinder());
                zzl adRequest = (zzl) BinderUtils.readParcelable(data, zzl.CREATOR);
                String params = data.readString();
                IBinder binder = data.readStrongBinder();
                AdProvider provider = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
                    provider = localInterface instanceof AdProvider ? (AdProvider) localInterface : new AdProviderProxy(binder);
                }
                BinderUtils.enforceNoDataAvail(data);
                ((MediationAdapterWrapper) this).loadAppOpenAd(wrapper, adRequest, params, provider);
                reply.writeNoException();
                return true;
            }
            case 39: {
                // Like case 37, only the wrapper is read, but it goes to a different show method
                // on the wrapper.
                RemoteService wrapper = StringUtils2.readObjectWrapper(data, data);
                ((MediationAdapterWrapper) this).showAppOpenAd(wrapper);
                reply.writeNoException();
                return true;
            }
            default:
                // Unhandled codes leave the reply untouched and report false.
                return false;
        }
    }

    public MediationAdapterStub() {
        super(Strings.decodeString(""));
    }
}
