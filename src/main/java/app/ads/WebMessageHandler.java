/*
 * Acts on command messages that arrive as URI strings and keeps a map from numeric id to ad
 * session. handleMessage checks a feature flag, turns the URI into a string-keyed map and picks an
 * action from one entry. Two actions need no id: one clears the map and dispatches a signal, the
 * other destroys every session and then clears. The remaining actions parse an id and then create,
 * load, show or destroy a banner or interstitial session. Creates go through the injected factory
 * under a configured cap, and outcomes are reported to the EventReporter; parseRequestConfig
 * builds the options for loads.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.JsonReader;

import app.measurement.StringDecoder;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class WebMessageHandler extends AbstractStubParcel {
    /**
     * Supplies the SessionRequest that each create command fills in and builds.
     */
    public final ValueSupplier6 factory;
    /**
     * Receives outcome reports: reportCreated, reportLatency for rejected creates, the two
     * missing-session reports, and the clear signal.
     */
    public final EventReporter callbacks;
    /**
     * Maps a Long session id to an AdSession. Only the two create commands add entries. Lookups
     * pass a long, which autoboxes to a Long that equals the stored key.
     */
    public final HashMap handlers = new HashMap();

    public WebMessageHandler(ValueSupplier6 factory, EventReporter callbacks) {
        this.factory = factory;
        this.callbacks = callbacks;
    }

    /**
     * Builds the request parcel for a load command from one optional map entry. With no such
     * entry, the builder's defaults are returned as they are. Otherwise the value is read as a
     * JSON object whose recognised members set builder options, and unknown members are skipped.
     * Only this parsed path goes on to fill the extras bundle below.
     */
    public static zzl parseRequestConfig(Map map) {
        zzm requestBuilder = new zzm();
        String decodeString = StringDecoder.decodeString("");
        String str = (String) map.get(decodeString);
        if (str == null) {
            return requestBuilder.zza();
        }
        // Uri.decode undoes percent-encoding, so %7B%7D becomes {} before JSON parsing.
        str = Uri.decode(str);
        JsonReader jsonReader = new JsonReader(new StringReader(str));
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                // The hash picks a candidate name and equals confirms it. The variable is then
                // reused as a case index from 0 to 6, with -1 for an unrecognised name, including
                // one that shares a hash but fails equals.
                int hashCode = nextName.hashCode();
                switch (hashCode) {
                    case -1289032093:
                        if (nextName.equals(StringDecoder.decodeString(""))) {
                            hashCode = 0;
                            break;
                        }
                        hashCode = -1;
                        break;
                    case -839117230:
                        if (nextName.equals(StringDecoder.decodeString(""))) {
                            hashCode = 2;
                            break;
                        }
                        hashCode = -1;
                        break;
                    case -733436947:
                        if (nextName.equals(StringDecoder.decodeString(""))) {
                            hashCode = 4;
                            break;
                        }
                        hashCode = -1;
                        break;
                    case -99890337:
                        if (nextName.equals(StringDecoder.decodeString(""))) {
                            hashCode = 6;
                            break;
                        }
                        hashCode = -1;
                        break;
                    case 523149226:
                        if (nextName.equals(StringDecoder.decodeString(""))) {
                            hashCode = 1;
                            break;
                        }
                        hashCode = -1;
                        break;
                    case 597632527:
                        if (nextName.equals(StringDecoder.decodeString(""))) {
                            hashCode = 5;
                            break;
                        }
                        hashCode = -1;
                        break;
                    case 1411582723:
                        if (nextName.equals(StringDecoder.decodeString(""))) {
                            hashCode = 3;
                            break;
                        }
                        hashCode = -1;
                        break;
                    default:
                        hashCode = -1;
                        break;
                }
                // Dispatches on the index. 0 reads a nested object of string pairs into a Bundle,
                // and 1 reads a string array. 2 reads a boolean, 3 and 4 read booleans stored as 1
                // or 0, 5 reads a string and 6 reads an int. -1 skips the value so the reader
                // stays on the next name.
                if (hashCode != 0) {
                    if (hashCode != 1) {
                        if (hashCode != 2) {
                            if (hashCode != 3) {
                                if (hashCode != 4) {
                                    if (hashCode != 5) {
                                        if (hashCode != 6) {
                                            jsonReader.skipValue();
                                        } else {
                                            requestBuilder.zzc(jsonReader.nextInt());
                                        }
                                    } else {
                                        str = jsonReader.nextString();
                                        // A string outside RequestConfiguration.zza is consumed
                                        // and dropped, leaving the builder's default.
                                        if (RequestConfiguration.zza.contains(str)) {
                                            requestBuilder.zzf(str);
                                        }
                                    }
                                } else if (jsonReader.nextBoolean()) {
                                    requestBuilder.zzh(1);
                                } else {
                                    requestBuilder.zzh(0);
                                }
                            } else if (jsonReader.nextBoolean()) {
                                requestBuilder.zzg(1);
                            } else {
                                requestBuilder.zzg(0);
                            }
                        } else {
                            requestBuilder.zzd(jsonReader.nextBoolean());
                        }
                    } else {
                        // Every element must be a string; an empty array still sets an empty list.
                        jsonReader.beginArray();
                        ArrayList arrayList = new ArrayList();
                        while (jsonReader.hasNext()) {
                            arrayList.add(jsonReader.nextString());
                        }
                        jsonReader.endArray();
                        requestBuilder.zze(arrayList);
                    }
                } else {
                    jsonReader.beginObject();
                    Bundle bundle = new Bundle();
                    while (jsonReader.hasNext()) {
                        // A repeated name overwrites the earlier value in the Bundle.
                        bundle.putString(jsonReader.nextName(), jsonReader.nextString());
                    }
                    jsonReader.endObject();
                    requestBuilder.zzb(bundle);
                }
            }
            // Reached only once every member has been consumed; it closes the top-level object.
            jsonReader.endObject();
        } catch (IOException e) {
            // After a read error, options set before it are kept and a parcel is still built.
            AdLog.error(StringDecoder.decodeString(""));
        }
        zzl parcel = requestBuilder.zza();
        // Looks up a nested Bundle under one key in the parcel's zzm bundle.
        Bundle bundle2 = parcel.zzm.getBundle(StringDecoder.decodeString(""));
        // Without a stored bundle, the request's own bundle is stored and used instead.
        if (bundle2 == null) {
            bundle2 = parcel.zzc;
            parcel.zzm.putBundle(StringDecoder.decodeString(""), bundle2);
        }
        // Copies every field of the first parcel in order, with bundle2 in place of zzc. Either
        // way, the new parcel's third argument is the same Bundle object that zzm now holds under
        // that key.
        return new zzl(parcel.zza, parcel.zzb, bundle2, parcel.zzd, parcel.zze, parcel.zzf, parcel.zzg, parcel.zzh, parcel.zzi, parcel.zzj, parcel.zzk, parcel.zzl, parcel.zzm, parcel.zzn, parcel.zzo, parcel.zzp, parcel.zzq, parcel.zzr, parcel.zzs, parcel.zzt, parcel.zzu, parcel.zzv, parcel.zzw, parcel.zzx);
    }

    @Override
    public final void handleMessage(String str) throws RemoteException {
        // The flag is read on every call, so switching it off takes effect at the next message.
        if (!((Boolean) zzba.zzc().getValue(AdFlags.HANDLER_ENABLED)).booleanValue()) {
            return;
        }
        // String.valueOf turns a null message into the text "null" for the log only; Uri.parse
        // still receives the original value.
        String valueOf = String.valueOf(str);
        zze.zza(StringDecoder.decodeString("").concat(valueOf));
        Uri parse = Uri.parse(str);
        zzt.zzp();
        Map zzL = zzs.zzL(parse);
        String str2 = (String) zzL.get(StringDecoder.decodeString(""));
        // Covers both a missing action (null) and an empty one.
        if (TextUtils.isEmpty(str2)) {
            AdLog.error(StringDecoder.decodeString(""));
            return;
        }
        // The two id-less actions are matched first, before any id is parsed, so they work on
        // messages that carry no id. Index 0 empties the map and signals, and index 1 destroys and
        // then empties.
        int hashCode = str2.hashCode();
        int i;
        if (hashCode != 579053441) {
            if (hashCode == 871091088 && str2.equals(StringDecoder.decodeString(""))) {
                i = 0;
            } else {
                i = -1;
            }
        } else if (str2.equals(StringDecoder.decodeString(""))) {
            i = 1;
        } else {
            i = -1;
        }
        if (i == 0) {
            // Sessions leave the map, but destroy is not called on them here.
            this.handlers.clear();
            EventReporter eventReporter = this.callbacks;
            // A handler built without a reporter fails here with NullPointerException.
            Objects.requireNonNull(eventReporter);
            eventReporter.dispatch(new AdSignalPayload(StringDecoder.decodeString("")));
            return;
        }
        if (i == 1) {
            // Every session is destroyed before the map is cleared. Clearing inside the loop would
            // throw ConcurrentModificationException.
            for (AdSession session : (Collection<AdSession>) this.handlers.values()) {
                session.destroy();
            }
            this.handlers.clear();
            return;
        }
        // Every other action needs a numeric id from a second entry.
        String decodeString2 = (String) zzL.get(StringDecoder.decodeString(""));
        long parseLong;
        try {
            // requireNonNull turns a missing id into NullPointerException, so one catch logs and
            // drops both an absent id (logged as "null") and a non-numeric one such as "12a".
            // Long.parseLong accepts a sign, so "-5" is a valid id.
            Objects.requireNonNull(decodeString2);
            parseLong = Long.parseLong(decodeString2);
        } catch (NumberFormatException | NullPointerException unused) {
            AdLog.error(StringDecoder.decodeString("").concat(String.valueOf(decodeString2)));
            return;
        }
        // Uses the same hash-then-equals match to map the action to 0 to 6. An unconfirmed name
        // keeps -1 and falls to the default branch.
        int i2 = -1;
        switch (str2.hashCode()) {
            case -1790951212:
                if (str2.equals(StringDecoder.decodeString(""))) {
                    i2 = 2;
                }
                break;
            case -1266374734:
                if (str2.equals(StringDecoder.decodeString(""))) {
                    i2 = 5;
                }
                break;
            case -257098725:
                if (str2.equals(StringDecoder.decodeString(""))) {
                    i2 = 4;
                }
                break;
            case 393881811:
                if (str2.equals(StringDecoder.decodeString(""))) {
                    i2 = 0;
                }
                break;
            case 585513149:
                if (str2.equals(StringDecoder.decodeString(""))) {
                    i2 = 1;
                }
                break;
            case 1671767583:
                if (str2.equals(StringDecoder.decodeString(""))) {
                    i2 = 6;
                }
                break;
            case 2109237041:
                if (str2.equals(StringDecoder.decodeString(""))) {
                    i2 = 3;
                }
                break;
            default:
                break;
        }
        // Cases 0 to 2 handle banners and 3 to 5 mirror them for interstitials, while 6 destroys
        // either kind. Both kinds share one id space in handlers.
        switch (i2) {
            case 0: {
                // The cap is checked before the duplicate check. With MAX_HANDLERS at 2 and two
                // sessions stored, a third create is rejected through reportLatency even if its id
                // is new, and a cap of 0 rejects every create.
                if (this.handlers.size() >= ((Integer) zzba.zzc().getValue(AdFlags.MAX_HANDLERS)).intValue()) {
                    AdLog.warn(StringDecoder.decodeString(""));
                    this.callbacks.reportLatency(parseLong);
                    return;
                }
                // Boxed once, so containsKey and put use the same Long key.
                Long key = parseLong;
                // An existing id is rejected, not replaced, so a create never overwrites a stored
                // session.
                if (this.handlers.containsKey(key)) {
                    AdLog.error(StringDecoder.decodeString(""));
                    this.callbacks.reportLatency(parseLong);
                    return;
                }
                String adUnitId = (String) zzL.get(StringDecoder.decodeString(""));
                if (TextUtils.isEmpty(adUnitId)) {
                    AdLog.warn(StringDecoder.decodeString(""));
                    this.callbacks.reportLatency(parseLong);
                    return;
                }
                // The request is filled with the id and ad unit, then built. The build result's
                // tag, file, extra and key are cast to the session's long id, CacheComponent,
                // AdOptions and String; a value of any other type there throws ClassCastException.
                SessionRequest request = this.factory.getValue();
                request.id = parseLong;
                Objects.requireNonNull(adUnitId);
                request.adUnitId = adUnitId;
                LazyFileBytes8 built = request.build();
                long longValue = (Long) built.tag;
                CacheComponent cacheComponent = (CacheComponent) built.file;
                Context context = cacheComponent.context;
                // Each session gets its own EventReporter over the component's fileSource,
                // separate from this handler's callbacks.
                EventReporter eventReporter = new EventReporter(cacheComponent.fileSource);
                AdSession bannerSession = new BannerSession(longValue, context, eventReporter, (AdOptions) built.extra, (String) built.key);
                // The map key and the created report use the message's id, while the session
                // itself was built with the id read back from built.tag.
                this.handlers.put(key, bannerSession);
                this.callbacks.reportCreated(parseLong);
                zze.zza(StringDecoder.decodeString("") + parseLong + StringDecoder.decodeString("") + adUnitId);
                return;
            }
            case 1: {
                // For an unknown id, the message is logged and reported as a missing banner, and
                // nothing is created.
                AdSession session = (AdSession) this.handlers.get(parseLong);
                if (session == null) {
                    AdLog.error(StringDecoder.decodeString(""));
                    this.callbacks.reportBannerMissing(parseLong);
                    return;
                }
                // The load options come from the same message's entries, through
                // parseRequestConfig.
                session.load(parseRequestConfig(zzL));
                return;
            }
            case 2: {
                AdSession session = (AdSession) this.handlers.get(parseLong);
                if (session == null) {
                    AdLog.error(StringDecoder.decodeString(""));
                    this.callbacks.reportBannerMissing(parseLong);
                    return;
                }
                session.show();
                return;
            }
            case 3: {
                // Same checks, in the same order, as the banner create; only the session type
                // built differs.
                if (this.handlers.size() >= ((Integer) zzba.zzc().getValue(AdFlags.MAX_HANDLERS)).intValue()) {
                    AdLog.warn(StringDecoder.decodeString(""));
                    this.callbacks.reportLatency(parseLong);
                    return;
                }
                Long key = parseLong;
                if (this.handlers.containsKey(key)) {
                    AdLog.error(StringDecoder.decodeString(""));
                    this.callbacks.reportLatency(parseLong);
                    return;
                }
                String adUnitId = (String) zzL.get(StringDecoder.decodeString(""));
                if (TextUtils.isEmpty(adUnitId)) {
                    AdLog.warn(StringDecoder.decodeString(""));
                    this.callbacks.reportLatency(parseLong);
                    return;
                }
                SessionRequest request = this.factory.getValue();
                request.id = parseLong;
                Objects.requireNonNull(adUnitId);
                request.adUnitId = adUnitId;
                LazyFileBytes8 built = request.build();
                long longValue = (Long) built.tag;
                CacheComponent cacheComponent = (CacheComponent) built.file;
                Context context = cacheComponent.context;
                EventReporter eventReporter = new EventReporter(cacheComponent.fileSource);
                AdSession interstitialSession = new InterstitialSession(longValue, context, eventReporter, (AdOptions) built.extra, (String) built.key);
                this.handlers.put(key, interstitialSession);
                this.callbacks.reportCreated(parseLong);
                zze.zza(StringDecoder.decodeString("") + parseLong + StringDecoder.decodeString("") + adUnitId);
                return;
            }
            case 4: {
                // An unknown id is reported as a missing interstitial.
                AdSession session = (AdSession) this.handlers.get(parseLong);
                if (session == null) {
                    AdLog.error(StringDecoder.decodeString(""));
                    this.callbacks.reportInterstitialMissing(parseLong);
                    return;
                }
                session.load(parseRequestConfig(zzL));
                return;
            }
            case 5: {
                AdSession session = (AdSession) this.handlers.get(parseLong);
                if (session == null) {
                    AdLog.error(StringDecoder.decodeString(""));
                    this.callbacks.reportInterstitialMissing(parseLong);
                    return;
                }
                session.show();
                return;
            }
            case 6: {
                // An unknown id here is only logged, with no report to callbacks, unlike the load
                // and show cases.
                Long key = parseLong;
                AdSession session = (AdSession) this.handlers.get(key);
                if (session == null) {
                    AdLog.error(StringDecoder.decodeString(""));
                    return;
                }
                // destroy runs before remove, so if destroy throws, the entry stays in the map.
                session.destroy();
                this.handlers.remove(key);
                zze.zza(StringDecoder.decodeString("") + parseLong);
                return;
            }
            default:
                // Reached for an action that matches none of the seven, after its id has already
                // parsed. A message with an unknown action and no numeric id is dropped at the id
                // check instead.
                AdLog.error(StringDecoder.decodeString("").concat(str2));
                return;
        }
    }

    @Override
    public final void clearHandlers() {
        this.handlers.clear();
    }
}
