/*
 * Decodes binder transactions for a native ad and routes each transaction code to the matching
 * method. Every call casts this object to AdInterfaceStub, so any concrete subclass must be one.
 * Getter codes write the no-exception header and then the result into the reply parcel. Setter
 * codes read their argument from the request, check that no data remains, and reply with only the
 * header. Unknown codes return false so the base binder can handle them, and handled codes return
 * true.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcv;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.client.zzdf;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public abstract class NativeAdBinderStub extends InterfaceBinder implements AdsServiceInterface {
    public NativeAdBinderStub() {
        super(Strings.decodeString(""));
    }

    /**
     * i is the transaction code, parcel1 the request and parcel2 the reply; writeNoException must
     * come before each result so the caller reads the reply in step.
     */
    @Override
    public final boolean dispatchTransaction(
         int i, Parcel parcel1, Parcel parcel2)
         throws RemoteException {

        // Code 1 has no case here, so code 1 and any code outside 2 to 32 return false.
        switch (i) {
         case 2:
             String responseId = ((AdInterfaceStub) this).getResponseId();
             parcel2.writeNoException();
             parcel2.writeString(responseId);
             break;
         case 3:
             // List results use writeList, as code 23 does for signals.
             List adapterNames = ((AdInterfaceStub) this).getAdapterNames();
             parcel2.writeNoException();
             parcel2.writeList(adapterNames);
             break;
         case 4:
             String adUnitId = ((AdInterfaceStub) this).getAdUnitId();
             parcel2.writeNoException();
             parcel2.writeString(adUnitId);
             break;
         case 5:
             ImageCallback mediaContent =
                   ((AdInterfaceStub) this).getMediaContent();
             parcel2.writeNoException();
             BinderUtils.writeParcelable(parcel2, mediaContent);
             break;
         case 6:
             String adapterVersion = ((AdInterfaceStub) this).getAdapterVersion();
             parcel2.writeNoException();
             parcel2.writeString(adapterVersion);
             break;
         case 7:
             String mediationAdapterClass = ((AdInterfaceStub) this).getMediationAdapterClass();
             parcel2.writeNoException();
             parcel2.writeString(mediationAdapterClass);
             break;
         case 8:
             // The aspect ratio is the only floating-point result and goes out as a double.
             double aspectRatio = ((AdInterfaceStub) this).getAspectRatio();
             parcel2.writeNoException();
             parcel2.writeDouble(aspectRatio);
             break;
         case 9:
             String body = ((AdInterfaceStub) this).getBody();
             parcel2.writeNoException();
             parcel2.writeString(body);
             break;
         case 10:
             String headline = ((AdInterfaceStub) this).getHeadline();
             parcel2.writeNoException();
             parcel2.writeString(headline);
             break;
         case 11:
             zzdq adListener = ((AdInterfaceStub) this).getAdListener();
             parcel2.writeNoException();
             BinderUtils.writeParcelable(parcel2, adListener);
             break;
         case 12:
             // Code 12 reads the adUnitName field directly instead of calling a getter.
             String adUnitName = ((AdInterfaceStub) this).adUnitName;
             parcel2.writeNoException();
             parcel2.writeString(adUnitName);
             break;
         case 13:
             ((AdInterfaceStub) this).showInterstitial();
             parcel2.writeNoException();
             break;
         case 14:
             AdMetadata metadata =
                     ((AdInterfaceStub) this).getVideoProcessor();
             parcel2.writeNoException();
             BinderUtils.writeParcelable(parcel2, metadata);
             break;
         case 15:
             // Bundle arguments are read with Bundle.CREATOR, and checkNoData confirms that the
             // request held nothing more before the bundle is used.
             Bundle bundle =
                   (Bundle)
                         BinderUtils.readParcelable(parcel1, Bundle.CREATOR);
             BinderUtils.checkNoData(parcel1);
             ((AdInterfaceStub) this).restoreState(bundle);
             parcel2.writeNoException();
             break;
         case 16:
             Bundle bundle2 =
                   (Bundle)
                         BinderUtils.readParcelable(parcel1, Bundle.CREATOR);
             BinderUtils.checkNoData(parcel1);
             // Code 16 asks whether the ad should show for the given bundle; booleans travel as
             // ints, 1 for true and 0 for false, as in codes 24 and 30.
             boolean shouldShowAd = ((AdInterfaceStub) this).shouldShowAd(bundle2);
             parcel2.writeNoException();
             int boolFlag = shouldShowAd ? 1 : 0;
             parcel2.writeInt(boolFlag);
             break;
         case 17:
             Bundle bundle3 =
                   (Bundle)
                         BinderUtils.readParcelable(parcel1, Bundle.CREATOR);
             BinderUtils.checkNoData(parcel1);
             ((AdInterfaceStub) this).loadAd(bundle3);
             parcel2.writeNoException();
             break;
         case 18:
             com.google.android.gms.internal.ads.YHBGR_2 adManager =
                ((AdInterfaceStub) this).adManager;
             // The caller receives an object wrapper around the ad manager, not the manager
             // itself.
             AdSessionHandle.ObjectWrapperImpl wrapper = new AdSessionHandle.ObjectWrapperImpl(
                     adManager);
             parcel2.writeNoException();
            BinderUtils.writeParcelable(parcel2, wrapper);
             break;
          case 19:

            AdSessionHandle.IObjectWrapper
                  imageFileBinder =  ((AdInterfaceStub) this).mediaHolder.getBinder();
             parcel2.writeNoException();
             BinderUtils.writeParcelable(parcel2, imageFileBinder);
             break;
          case 20:
             Bundle extras = ((AdInterfaceStub) this).getExtras();
             parcel2.writeNoException();
             BinderUtils.writeBundle(parcel2, extras);
             break;
          case 21:
             // A null binder becomes a null callback, and setRemoteCallback receives it as it is.
             IBinder binder = parcel1.readStrongBinder();
             RemoteCallback remoteCallback;
             if (binder == null) {
                 remoteCallback = null;
             } else {
                 IInterface localInterface =
                         binder.queryLocalInterface(Strings.decodeString(""));
                 // If the binder lives in this process, its local interface is used directly;
                 // otherwise calls go through a proxy over the binder.
                 remoteCallback = localInterface instanceof RemoteCallback
                         ? (RemoteCallback) localInterface
                         : new RemoteCallbackProxy(binder);
             }
             BinderUtils.checkNoData(parcel1);
             ((AdInterfaceStub) this).setRemoteCallback(remoteCallback);
             parcel2.writeNoException();
             break;
          case 22:
             ((AdInterfaceStub) this).destroy();
             parcel2.writeNoException();
             break;
          case 23:
             List signals = ((AdInterfaceStub) this).getSignals();
             parcel2.writeNoException();
             parcel2.writeList(signals);
             break;
          case 24:
             boolean isLoaded = ((AdInterfaceStub) this).isLoaded();
             parcel2.writeNoException();
             parcel2.writeInt(isLoaded ? 1 : 0);
             break;
          case 25:
             // Codes 25, 26 and 32 follow one pattern: read a strong binder from the request, pass
             // it through a static method of the listener type, verify that no data remains, then
             // hand the result to the setter.
             zzcw adListenerBinder =
                  zzcv.zzb(parcel1.readStrongBinder());
             BinderUtils.checkNoData(parcel1);
             ((AdInterfaceStub) this).setAdListener(adListenerBinder);
             parcel2.writeNoException();
             break;
          case 26:
             zzcs fullScreenListener =
                  zzcr.zzb(parcel1.readStrongBinder());
             BinderUtils.checkNoData(parcel1);
             ((AdInterfaceStub) this).setFullScreenListener(fullScreenListener);
             parcel2.writeNoException();
             break;
          case 27:
             ((AdInterfaceStub) this).resume();
             parcel2.writeNoException();
             break;
          case 28:
             ((AdInterfaceStub) this).pause();
             parcel2.writeNoException();
             break;
          case 29:
             VideoControls iconAd = ((AdInterfaceStub) this).getIconAd();
             parcel2.writeNoException();
             BinderUtils.writeParcelable(parcel2, iconAd);
             break;
          case 30:
             boolean adReady =  ((AdInterfaceStub) this).isReady();
             parcel2.writeNoException();
             parcel2.writeInt(adReady ? 1 : 0);
             break;
          case 31:
             zzdn videoController = ((AdInterfaceStub) this).getVideoController();
             parcel2.writeNoException();
             BinderUtils.writeParcelable(parcel2, videoController);
             break;
          case 32:
             zzdg controllerListener =
                  zzdf.zzb(parcel1.readStrongBinder());
             BinderUtils.checkNoData(parcel1);
             ((AdInterfaceStub) this).setVideoController(controllerListener);
             parcel2.writeNoException();
             break;
          default:
             return false;
       }
       return true;
    }
}
