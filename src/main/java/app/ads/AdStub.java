/*
 * Decodes incoming binder transactions by code, reads each call's arguments from the request
 * parcel, and forwards the call to this object cast to AdServiceImpl; the cast throws
 * ClassCastException for any other subclass. Each handled code writes the no-exception marker to
 * the reply before any result and returns true, while code 4 and unlisted codes return false.
 * Several branches lock the service and check for the main thread before touching shared state
 * such as currentAd, listeners and userData.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbx;
import com.google.android.gms.ads.internal.client.zzby;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.zzt;

import java.util.regex.Pattern;

public abstract class AdStub extends InterfaceBinder implements AdService {
    public AdStub() {
        super(Strings.Decoder.decodeString(""));
    }

    @Override
    public final boolean dispatchTransaction(int i2, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Reply flag for code 20; it stays false unless a current ad has a shown handle that is
        // not yet used.
        boolean z = false;
        // Shared by codes 3 and 16; it stays null when the caller passes a null binder, and that
        // null is stored, clearing the listener.
        Object listener = null;
        switch (i2) {
            case 1: {
                // The typed request is read first, and finishReading is called only after it.
                AdRequestParcel adRequestParcel = (AdRequestParcel) BinderUtils.readTyped(parcel, AdRequestParcel.CREATOR);
                BinderUtils.finishReading(parcel);
                AdServiceImpl service = (AdServiceImpl) this;
                // Holding the service lock keeps currentAd and the loader from changing between
                // the checks below and the load call.
                synchronized (service) {
                    ThreadChecks.Checker.checkMainThread(Strings.Decoder.decodeString(""));
                    String adUnit = adRequestParcel.adUnit;
                    JsonConfigKey key = AdsConstants.AD_UNIT_SKIP_PATTERN;
                    // Reads the configured skip pattern; when it or the ad unit is null, the
                    // pattern check is bypassed.
                    String str2 = (String) zzba.zzc().e0nA(key);
                    // Breaking out of this labelled block skips the load but still writes the
                    // normal reply below.
                    load: {
                        if (str2 != null && adUnit != null) {
                            try {
                                // An ad unit matching the configured pattern is not loaded
                                if (Pattern.matches(str2, adUnit)) {
                                    break load;
                                }
                            } catch (RuntimeException e2) {
                                String s3 = Strings.Decoder.decodeString("");
                                zzt.zzo().XRJkd(e2, s3);
                            }
                        }
                        // An already loaded ad blocks a new load unless the reload flag is
                        // configured true; for example, isLoaded true with the flag false skips
                        // the load.
                        if (service.isLoaded() && !((Boolean) zzba.zzc().e0nA(AdsConstants.ALLOW_RELOAD_WHEN_LOADED)).booleanValue()) {
                            break load;
                        }
                        NoOpSink sink = new NoOpSink();
                        // Drops the previous ad before the new request starts.
                        service.currentAd = null;
                        AdLoader loader = service.loader;
                        loader.config.options.mode = 1;
                        // Results go to a DispatchCallback built with the service and the value
                        // 14, and the fresh NoOpSink is passed as the sink.
                        loader.load(adRequestParcel.requestData, adRequestParcel.adUnit, sink, new DispatchCallback(service, 14));
                    }
                }
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                AdServiceImpl service = (AdServiceImpl) this;
                synchronized (service) {
                    service.show(null);
                }
                parcel2.writeNoException();
                return true;
            }
            case 3: {
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    // A binder from the same process returns its local AdEventListener; otherwise
                    // a proxy is wrapped around the remote binder.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(Strings.Decoder.decodeString(""));
                    if (queryLocalInterface instanceof AdEventListener) {
                        listener = (AdEventListener) queryLocalInterface;
                    } else {
                        listener = new AdEventListenerProxy(readStrongBinder);
                    }
                }
                BinderUtils.finishReading(parcel);
                AdServiceImpl service = (AdServiceImpl) this;
                ThreadChecks.Checker.checkMainThread(Strings.Decoder.decodeString(""));
                // Stored without taking the service lock, unlike codes 1, 2, 12 and 13.
                service.listeners.adListener.set(listener);
                parcel2.writeNoException();
                return true;
            }
            // Code 4 has no handler and shares the default result of false.
            case 4:
            default:
                return false;
            case 5: {
                AdServiceImpl service = (AdServiceImpl) this;
                ThreadChecks.Checker.checkMainThread(Strings.Decoder.decodeString(""));
                boolean loaded = service.isLoaded();
                parcel2.writeNoException();
                ClassLoader classLoader = BinderUtils.classLoader;
                // Boolean results go over the wire as an int, 1 for true and 0 for false.
                parcel2.writeInt(loaded ? 1 : 0);
                return true;
            }
            case 6: {
                AdServiceImpl service = (AdServiceImpl) this;
                // Codes 6 to 8 pass a null wrapper; codes 9 to 11 read one from the request and
                // call the same methods with it.
                service.pause(null);
                parcel2.writeNoException();
                return true;
            }
            case 7:
                ((AdServiceImpl) this).resume(null);
                parcel2.writeNoException();
                return true;
            case 8:
                ((AdServiceImpl) this).destroy(null);
                parcel2.writeNoException();
                return true;
            case 9: {
                Wrappers.Wrapped wrapper = StringUtils2.readWrapper(parcel, parcel);
                ((AdServiceImpl) this).pause(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 10: {
                Wrappers.Wrapped wrapper2 = StringUtils2.readWrapper(parcel, parcel);
                ((AdServiceImpl) this).resume(wrapper2);
                parcel2.writeNoException();
                return true;
            }
            case 11: {
                Wrappers.Wrapped wrapper3 = StringUtils2.readWrapper(parcel, parcel);
                ((AdServiceImpl) this).destroy(wrapper3);
                parcel2.writeNoException();
                return true;
            }
            case 12: {
                // Stays null, and null is written, when there is no current ad or the ad has no
                // adapter info.
                String str = null;
                AdServiceImpl service = (AdServiceImpl) this;
                synchronized (service) {
                    AdBase ad = service.currentAd;
                    if (ad != null) {
                        AdapterInfo adapterInfo = ad.adapterInfo;
                        if (adapterInfo != null) {
                            str = adapterInfo.className;
                        }
                    }
                }
                parcel2.writeNoException();
                parcel2.writeString(str);
                return true;
            }
            case 13: {
                String readString = parcel.readString();
                BinderUtils.finishReading(parcel);
                AdServiceImpl service = (AdServiceImpl) this;
                synchronized (service) {
                    ThreadChecks.Checker.checkMainThread(Strings.Decoder.decodeString(""));
                    // A null string read from the request is stored as is, replacing any earlier
                    // user id.
                    service.userData.userId = readString;
                }
                parcel2.writeNoException();
                return true;
            }
            case 14: {
                // zzbx.zzb converts the raw binder to a zzby listener; a null result clears the
                // metadata listener instead of being wrapped.
                zzby metadataListener = zzbx.zzb(parcel.readStrongBinder());
                BinderUtils.finishReading(parcel);
                AdServiceImpl service = (AdServiceImpl) this;
                ThreadChecks.Checker.checkMainThread(Strings.Decoder.decodeString(""));
                if (metadataListener == null) {
                    service.listeners.setMetadataListener(null);
                } else {
                    // The wrapper keeps a reference to the service alongside the caller's
                    // listener.
                    service.listeners.setMetadataListener(new MetadataListenerWrapper(service, metadataListener));
                }
                parcel2.writeNoException();
                return true;
            }
            case 15: {
                Bundle metadata = ((AdServiceImpl) this).getAdMetadata();
                parcel2.writeNoException();
                // The bundle follows the no-exception marker, so the caller reads the marker
                // first.
                BinderUtils.writeTypedObject(parcel2, metadata);
                return true;
            }
            case 16: {
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 != null) {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface(Strings.Decoder.decodeString(""));
                    if (queryLocalInterface2 instanceof ExtraListener) {
                        listener = (ExtraListener) queryLocalInterface2;
                    } else {
                        listener = new ExtraListener(readStrongBinder2);
                    }
                }
                BinderUtils.finishReading(parcel);
                AdServiceImpl service = (AdServiceImpl) this;
                ThreadChecks.Checker.checkMainThread(Strings.Decoder.decodeString(""));
                service.listeners.extraListener.set(listener);
                parcel2.writeNoException();
                return true;
            }
            case 17:
                // The string is read and discarded so the request is consumed; the service is not
                // called for this code.
                parcel.readString();
                BinderUtils.finishReading(parcel);
                parcel2.writeNoException();
                return true;
            case 18: {
                Wrappers.Wrapped wrapper4 = StringUtils2.readWrapper(parcel, parcel);
                ((AdServiceImpl) this).show(wrapper4);
                parcel2.writeNoException();
                return true;
            }
            case 19: {
                String readString2 = parcel.readString();
                BinderUtils.finishReading(parcel);
                ((AdServiceImpl) this).setAppPackageName(readString2);
                parcel2.writeNoException();
                return true;
            }
            case 20: {
                // currentAd is read once into a local, so both checks below use the same ad.
                LoadedAd loadedAd = ((AdServiceImpl) this).currentAd;
                if (loadedAd != null) {
                    // The reply is true only when get() returns a handle and isUsed on it is
                    // false; a null handle leaves it false.
                    AdHandle handle = (AdHandle) loadedAd.shownAd.get();
                    if (handle != null && !handle.isUsed()) {
                        z = true;
                    }
                }
                parcel2.writeNoException();
                ClassLoader classLoader2 = BinderUtils.classLoader;
                parcel2.writeInt(z ? 1 : 0);
                return true;
            }
            case 21: {
                zzdn responseInfo = ((AdServiceImpl) this).getResponseInfo();
                parcel2.writeNoException();
                // Sends the response info back as a binder interface the caller can call into.
                BinderUtils.writeStrongInterface(parcel2, responseInfo);
                return true;
            }
            case 34: {
                ClassLoader classLoader3 = BinderUtils.classLoader;
                // Any nonzero int decodes as true, matching the 1 and 0 encoding used for replies.
                boolean z2 = parcel.readInt() != 0;
                BinderUtils.finishReading(parcel);
                ((AdServiceImpl) this).setImmersiveMode(z2);
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
