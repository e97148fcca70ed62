/*
 * Receives incoming binder transactions and turns each numbered code into a call on the
 * RtbAdapterWrapper that this class is cast to. For a call, dispatchTransaction reads arguments
 * from the request parcel in a fixed order and resolves callback binders into local objects or
 * proxies. It then invokes the implementation and writes a no-exception header, plus any result,
 * to the reply. The read order in each case must match the order in which the remote caller wrote
 * the fields, or every later field is misparsed. Codes this switch does not list return false.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

public abstract class AdServiceStub3 extends InterfaceBinder implements AdServiceInterface {
    public AdServiceStub3() {
        super(Strings.Strings.decodeString(""));
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * Returns true once a listed code has been handled and its reply written. Any other code, such
     * as 4, 6 through 9 or 12, returns false without touching either parcel. Codes 10, 11 and 19
     * are the only handled ones that call no method on the implementation. All the others cast
     * this to RtbAdapterWrapper, so a subclass of any other type throws ClassCastException on
     * them.
     */
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        switch (i) {
            // Reads, in order, a wrapper, a string, two Bundles, a zzq and an optional callback,
            // then passes all of them to collectSignals. Here the zzq sits in the middle, while in
            // the load codes it comes last.
            case 1:
                AdSessionHandle.IObjectWrapper wrapper = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                String string = parcel.readString();
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                Bundle bundle = (Bundle) BinderUtils.readParcelable(parcel, creator);
                Bundle bundle2 = (Bundle) BinderUtils.readParcelable(parcel, creator);
                zzq zzqVar = (zzq) BinderUtils.readParcelable(parcel, zzq.CREATOR);
                ShowCallback showCallback;
                // A null binder gives a null callback. A binder in this process registered under
                // the decoded descriptor is returned directly by queryLocalInterface and used
                // without a proxy. Any other binder is wrapped in ShowCallbackProxy. Every
                // callback read below uses the same three-way choice, each with its own proxy
                // class.
                IBinder binder2 = parcel.readStrongBinder();
                if (binder2 == null) {
                    showCallback = null;
                } else {
                    IInterface queryLocalInterface0 = binder2.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface0 instanceof ShowCallback) {
                        showCallback = (ShowCallback) queryLocalInterface0;
                    } else {
                        showCallback = new ShowCallbackProxy(binder2);
                    }
                }
                // As in the other multi-argument cases, finishReading follows the last read and
                // comes before the implementation is called.
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).collectSignals(wrapper, string, bundle, bundle2, zzqVar, showCallback);
                // The status header must come first in the reply. If collectSignals throws, this
                // line is skipped and the exception leaves dispatchTransaction.
                parcel2.writeNoException();
                return true;
            // Codes 2 and 3 read nothing and reply with an SdkVersion written after the status
            // header.
            case 2:
                SdkVersion zzf = ((RtbAdapterWrapper) this).zzf();
                parcel2.writeNoException();
                BinderUtils.writeParcelable(parcel2, zzf);
                return true;
            case 3:
                SdkVersion zzg = ((RtbAdapterWrapper) this).zzg();
                parcel2.writeNoException();
                BinderUtils.writeParcelable(parcel2, zzg);
                return true;
            // The zzdq result is written as a binder interface, not as a parcelable, so the caller
            // receives a live object reference.
            case 5:
                zzdq zze = ((RtbAdapterWrapper) this).zze();
                parcel2.writeNoException();
                BinderUtils.writeInterface(parcel2, zze);
                return true;
            // Codes 10 and 11 parse their arguments but pass nothing on, replying with success
            // only.
            case 10:
                AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                BinderUtils.finishReading(parcel);
                parcel2.writeNoException();
                return true;
            case 11:
                parcel.createStringArray();
                Bundle[] bundleArr = parcel.createTypedArray(Bundle.CREATOR);
                BinderUtils.finishReading(parcel);
                parcel2.writeNoException();
                return true;
            // Banner load layout: two strings, a zzl, a wrapper, a callback binder, an adapter
            // binder, and finally a zzq.
            case 13:
                String string2 = parcel.readString();
                String string3 = parcel.readString();
                zzl zzlVar = (zzl) BinderUtils.readParcelable(parcel, zzl.CREATOR);
                AdSessionHandle.IObjectWrapper asInterface = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IAdCallbackService callbackService;
                IBinder binder4 = parcel.readStrongBinder();
                if (binder4 == null) {
                    callbackService = null;
                } else {
                    IInterface queryLocalInterface = binder4.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface instanceof IAdCallbackService) {
                        callbackService = (IAdCallbackService) queryLocalInterface;
                    } else {
                        callbackService = new NativeCallbackProxy(binder4);
                    }
                }
                // RemoteFactory.fromBinder turns the next binder into the RemoteAdapter handed to
                // the load call. The load codes that take an adapter read this binder right after
                // the callback.
                RemoteAdapter adapter = RemoteFactory.fromBinder(parcel.readStrongBinder());
                zzq zzqVar2 = (zzq) BinderUtils.readParcelable(parcel, zzq.CREATOR);
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).loadBannerAd(string2, string3, zzlVar, asInterface, callbackService, adapter, zzqVar2);
                parcel2.writeNoException();
                return true;
            // Same layout as code 13 without the trailing zzq. The callback is a Listener, wrapped
            // in MediationAdapterProxy when it is not local.
            case 14:
                String string4 = parcel.readString();
                String string5 = parcel.readString();
                zzl zzlVar2 = (zzl) BinderUtils.readParcelable(parcel, zzl.CREATOR);
                AdSessionHandle.IObjectWrapper asInterface2 = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                Listener listener;
                IBinder binder5 = parcel.readStrongBinder();
                if (binder5 == null) {
                    listener = null;
                } else {
                    IInterface queryLocalInterface2 = binder5.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface2 instanceof Listener) {
                        listener = (Listener) queryLocalInterface2;
                    } else {
                        listener = new MediationAdapterProxy(binder5);
                    }
                }
                RemoteAdapter adapter2 = RemoteFactory.fromBinder(parcel.readStrongBinder());
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).loadInterstitialAd(string4, string5, zzlVar2, asInterface2, listener, adapter2);
                parcel2.writeNoException();
                return true;
            // Codes 15, 17 and 24 read a single wrapper through ObjectWrapperReader and write the
            // boolean result as an int. For example, a true from showInterstitialAd is sent as 1
            // and false as 0.
            case 15:
                AdSessionHandle.IObjectWrapper asInterface3 = ObjectWrapperReader.read(parcel, parcel);
                boolean showInterstitialAd = ((RtbAdapterWrapper) this).showInterstitialAd(asInterface3);
                parcel2.writeNoException();
                parcel2.writeInt(showInterstitialAd ? 1 : 0);
                return true;
            // Same layout as code 14, with an AppEventCallback resolved through
            // AppEventCallbackProxy, routed to loadRewardedAd.
            case 16:
                String string6 = parcel.readString();
                String string7 = parcel.readString();
                zzl zzlVar3 = (zzl) BinderUtils.readParcelable(parcel, zzl.CREATOR);
                AdSessionHandle.IObjectWrapper asInterface4 = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                AppEventCallback appEventCallback;
                IBinder binder6 = parcel.readStrongBinder();
                if (binder6 == null) {
                    appEventCallback = null;
                } else {
                    IInterface queryLocalInterface3 = binder6.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface3 instanceof AppEventCallback) {
                        appEventCallback = (AppEventCallback) queryLocalInterface3;
                    } else {
                        appEventCallback = new AppEventCallbackProxy(binder6);
                    }
                }
                RemoteAdapter adapter3 = RemoteFactory.fromBinder(parcel.readStrongBinder());
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).loadRewardedAd(string6, string7, zzlVar3, asInterface4, appEventCallback, adapter3);
                parcel2.writeNoException();
                return true;
            case 17:
                AdSessionHandle.IObjectWrapper asInterface5 = ObjectWrapperReader.read(parcel, parcel);
                boolean showRewardedAd = ((RtbAdapterWrapper) this).showRewardedAd(asInterface5);
                parcel2.writeNoException();
                parcel2.writeInt(showRewardedAd ? 1 : 0);
                return true;
            // Codes 18 and 22 both reach loadNativeAd. Code 18 reads no options parcel, so it
            // passes null as the last argument.
            case 18:
                String string8 = parcel.readString();
                String string9 = parcel.readString();
                zzl zzlVar4 = (zzl) BinderUtils.readParcelable(parcel, zzl.CREATOR);
                AdSessionHandle.IObjectWrapper asInterface6 = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                BannerCallback bannerCallback;
                IBinder binder7 = parcel.readStrongBinder();
                if (binder7 == null) {
                    bannerCallback = null;
                } else {
                    IInterface queryLocalInterface4 = binder7.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface4 instanceof BannerCallback) {
                        bannerCallback = (BannerCallback) queryLocalInterface4;
                    } else {
                        bannerCallback = new BannerCallbackProxy(binder7);
                    }
                }
                RemoteAdapter adapter4 = RemoteFactory.fromBinder(parcel.readStrongBinder());
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).loadNativeAd(string8, string9, zzlVar4, asInterface6, bannerCallback, adapter4, null);
                parcel2.writeNoException();
                return true;
            // Stores the string straight into the wrapper's adUnitId field without calling any
            // method. A null string written by the caller is stored as null.
            case 19:
                String string10 = parcel.readString();
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).adUnitId = string10;
                parcel2.writeNoException();
                return true;
            // Shares code 16's layout and callback type but routes to loadRewardedInterstitialAd.
            case 20:
                String string11 = parcel.readString();
                String string12 = parcel.readString();
                zzl zzlVar5 = (zzl) BinderUtils.readParcelable(parcel, zzl.CREATOR);
                AdSessionHandle.IObjectWrapper asInterface7 = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                AppEventCallback appEventCallback2;
                IBinder binder8 = parcel.readStrongBinder();
                if (binder8 == null) {
                    appEventCallback2 = null;
                } else {
                    IInterface queryLocalInterface5 = binder8.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface5 instanceof AppEventCallback) {
                        appEventCallback2 = (AppEventCallback) queryLocalInterface5;
                    } else {
                        appEventCallback2 = new AppEventCallbackProxy(binder8);
                    }
                }
                RemoteAdapter adapter5 = RemoteFactory.fromBinder(parcel.readStrongBinder());
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).loadRewardedInterstitialAd(string11, string12, zzlVar5, asInterface7, appEventCallback2, adapter5);
                parcel2.writeNoException();
                return true;
            // Shares code 13's layout, including the trailing zzq, but routes to
            // loadInterscrollerAd.
            case 21:
                String string13 = parcel.readString();
                String string14 = parcel.readString();
                zzl zzlVar6 = (zzl) BinderUtils.readParcelable(parcel, zzl.CREATOR);
                AdSessionHandle.IObjectWrapper asInterface8 = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IAdCallbackService callbackService2;
                IBinder binder9 = parcel.readStrongBinder();
                if (binder9 == null) {
                    callbackService2 = null;
                } else {
                    IInterface queryLocalInterface6 = binder9.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface6 instanceof IAdCallbackService) {
                        callbackService2 = (IAdCallbackService) queryLocalInterface6;
                    } else {
                        callbackService2 = new NativeCallbackProxy(binder9);
                    }
                }
                RemoteAdapter adapter6 = RemoteFactory.fromBinder(parcel.readStrongBinder());
                zzq zzqVar3 = (zzq) BinderUtils.readParcelable(parcel, zzq.CREATOR);
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).loadInterscrollerAd(string13, string14, zzlVar6, asInterface8, callbackService2, adapter6, zzqVar3);
                parcel2.writeNoException();
                return true;
            case 22:
                String string15 = parcel.readString();
                String string16 = parcel.readString();
                zzl zzlVar7 = (zzl) BinderUtils.readParcelable(parcel, zzl.CREATOR);
                AdSessionHandle.IObjectWrapper asInterface9 = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                BannerCallback bannerCallback2;
                IBinder binder10 = parcel.readStrongBinder();
                if (binder10 == null) {
                    bannerCallback2 = null;
                } else {
                    IInterface queryLocalInterface7 = binder10.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface7 instanceof BannerCallback) {
                        bannerCallback2 = (BannerCallback) queryLocalInterface7;
                    } else {
                        bannerCallback2 = new BannerCallbackProxy(binder10);
                    }
                }
                RemoteAdapter adapter7 = RemoteFactory.fromBinder(parcel.readStrongBinder());
                // The NativeAdOptionsParcel is read after the adapter binder, which is the only
                // difference in parsing from code 18.
                NativeAdOptionsParcel options = (NativeAdOptionsParcel) BinderUtils.readParcelable(parcel, NativeAdOptionsParcel.CREATOR);
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).loadNativeAd(string15, string16, zzlVar7, asInterface9, bannerCallback2, adapter7, options);
                parcel2.writeNoException();
                return true;
            // App-open load reads the same fields as code 14. Its callback is an
            // IRewardedAdListener, wrapped in RewardCallbackProxy when it is not local.
            case 23:
                String string17 = parcel.readString();
                String string18 = parcel.readString();
                zzl zzlVar8 = (zzl) BinderUtils.readParcelable(parcel, zzl.CREATOR);
                AdSessionHandle.IObjectWrapper asInterface10 = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IRewardedAdListener rewardedListener;
                IBinder binder11 = parcel.readStrongBinder();
                if (binder11 == null) {
                    rewardedListener = null;
                } else {
                    IInterface queryLocalInterface8 = binder11.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface8 instanceof IRewardedAdListener) {
                        rewardedListener = (IRewardedAdListener) queryLocalInterface8;
                    } else {
                        rewardedListener = new RewardCallbackProxy(binder11);
                    }
                }
                RemoteAdapter adapter8 = RemoteFactory.fromBinder(parcel.readStrongBinder());
                BinderUtils.finishReading(parcel);
                ((RtbAdapterWrapper) this).loadAppOpenAd(string17, string18, zzlVar8, asInterface10, rewardedListener, adapter8);
                parcel2.writeNoException();
                return true;
            case 24:
                AdSessionHandle.IObjectWrapper asInterface11 = ObjectWrapperReader.read(parcel, parcel);
                boolean showAppOpenAd = ((RtbAdapterWrapper) this).showAppOpenAd(asInterface11);
                parcel2.writeNoException();
                parcel2.writeInt(showAppOpenAd ? 1 : 0);
                return true;
            // Returning false tells the binder layer that this class did not handle the code.
            default:
                return false;
        }
    }
}
