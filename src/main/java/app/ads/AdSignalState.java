/*
 * Records the progress of one ad request and turns it into JSON for a CacheStore keyed by the
 * request id. The listener methods update shared fields: onResult sets the error code and the two
 * signal strings, onLoadStarted sets the signals holder and state F, and onFailure keeps the
 * failed response and sets state qZ. toJson reads these fields, serializing the holder through
 * adToJson and each response chain through responseToJson. The INCLUDE_SIGNAL_STATE setting
 * decides which of the error, load-start and failure events store the state.
 */
package app.ads;

import android.os.IBinder;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzu;
import com.google.android.gms.internal.ads.zzdrs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdSignalState implements ClientCallback, ResultListener, LoadStartListener {

    public final String adUnitId;
    public final String adRequestId;
    public final CacheStore cacheStore;
    public boolean closed;
    public int errorCode;
    public boolean notified;
    public zze response;
    public SignalsHolder signalsHolder;
    public zzdrs state;
    public String signalSource;
    public String signalUrl;

    public AdSignalState(CacheStore cacheStore, AdConfig adRequest, String adUnitId) {
        this.cacheStore = cacheStore;
        this.adUnitId = adUnitId;
        this.adRequestId = adRequest.requestId;
        this.errorCode = 0;
        // Until a listener runs, toJson reports state R and an error code converted from 0.
        this.state = zzdrs.R;
    }

    /**
     * Writes id, timestamp and version every time. The payload is added only when SIGNAL_DATA_PREF
     * is on and it is non-empty. The two signal strings are added only when onResult gave them
     * non-empty values.
     */
    public final JSONObject adToJson(SignalsHolder holder) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Strings.decoder.decodeString(""), holder.id);
        json.put(Strings.decoder.decodeString(""), holder.timestamp);
        json.put(Strings.decoder.decodeString(""), holder.version);
        BooleanPreference booleanPreference = AdSettingsKt.SIGNAL_DATA_PREF;
        if (((Boolean) zzba.zzc().e0nA(booleanPreference)).booleanValue()) {
            String payload = holder.payload;
            if (!TextUtils.isEmpty(payload)) {
                String payloadText = String.valueOf(payload);
                AdLog.zze(Strings.decoder.decodeString("").concat(payloadText));
                // A payload that is not JSON object text makes new JSONObject throw JSONException,
                // which aborts the whole serialization.
                json.put(Strings.decoder.decodeString(""), new JSONObject(payload));
            }
        }
        if (!TextUtils.isEmpty(this.signalSource)) {
            String source = this.signalSource;
            json.put(Strings.decoder.decodeString(""), source);
        }
        if (!TextUtils.isEmpty(this.signalUrl)) {
            String url = this.signalUrl;
            json.put(Strings.decoder.decodeString(""), url);
        }
        JSONArray entriesJson = new JSONArray();
        // Each entry becomes its own object with name and value, the zzd field when
        // INCLUDE_EXTRA_INFO is on, and its response chain.
        for (zzu entry : (List<zzu>) holder.entries) {
            JSONObject entryJson = new JSONObject();
            String entryName = entry.zza;
            entryJson.put(Strings.decoder.decodeString(""), entryName);
            long entryValue = entry.zzb;
            entryJson.put(Strings.decoder.decodeString(""), entryValue);
            BooleanPreference extraInfoPreference = AdSettingsKt.INCLUDE_EXTRA_INFO;
            if (((Boolean) zzba.zzc().e0nA(extraInfoPreference)).booleanValue()) {
                entryJson.put(Strings.decoder.decodeString(""), zzay.zzb().rdQ(entry.zzd));
            }
            zze entryResponse = entry.zzc;
            // JSONObject.put with a null value stores no key, so an entry without a response
            // simply lacks that field.
            entryJson.put(Strings.decoder.decodeString(""), entryResponse == null ? null : responseToJson(entryResponse));
            entriesJson.put(entryJson);
        }
        json.put(Strings.decoder.decodeString(""), entriesJson);
        return json;
    }

    /**
     * Recurses through zzd, so a response wrapping two others yields three nested objects; the
     * innermost has no child key because its zzd is null.
     */
    public static JSONObject responseToJson(zze response) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Strings.decoder.decodeString(""), response.zzc);
        json.put(Strings.decoder.decodeString(""), response.zza);
        json.put(Strings.decoder.decodeString(""), response.zzb);
        zze childResponse = response.zzd;
        json.put(Strings.decoder.decodeString(""), childResponse == null ? null : responseToJson(childResponse));
        return json;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Strings.decoder.decodeString(""), this.state);
        String id = com.google.android.gms.internal.ads.jb_2.e0nA(this.errorCode);
        json.put(Strings.decoder.decodeString(""), id);
        BooleanPreference booleanPreference = AdSettingsKt.INCLUDE_SIGNAL_STATE;
        if (((Boolean) zzba.zzc().e0nA(booleanPreference)).booleanValue()) {
            // notified is written whenever the setting is on, and closed only when notified is
            // true.
            json.put(Strings.decoder.decodeString(""), this.notified);
            if (this.notified) {
                json.put(Strings.decoder.decodeString(""), this.closed);
            }
        }
        JSONObject adJson = null;
        // A holder from onLoadStarted wins. Only without one does the code fall back to the failed
        // response's zze binder, which must be a SignalsHolder or the cast throws
        // ClassCastException.
        if (this.signalsHolder != null) {
            adJson = adToJson(this.signalsHolder);
        } else {
            zze resp = this.response;
            if (resp != null) {
                IBinder binder = resp.zze;
                if (binder != null) {
                    SignalsHolder holder = (SignalsHolder) binder;
                    adJson = adToJson(holder);
                    // With no entries, the failure response itself is added as a one-element
                    // array, so the output still carries it.
                    if (holder.entries.isEmpty()) {
                        JSONArray responsesJson = new JSONArray();
                        JSONObject responseJson = responseToJson(this.response);
                        responsesJson.put(responseJson);
                        adJson.put(Strings.decoder.decodeString(""), responsesJson);
                    }
                }
            }
        }
        // If neither a holder nor a binder was found, adJson is null and put leaves the key out.
        json.put(Strings.decoder.decodeString(""), adJson);
        return json;
    }

    @Override
    public final void onError(AdEvent adRequest) {
        // Stores only when INCLUDE_SIGNAL_STATE is off; with it on, onLoadStarted and onFailure do
        // the storing instead.
        if (!((Boolean) zzba.zzc().e0nA(AdSettingsKt.INCLUDE_SIGNAL_STATE)).booleanValue()) {
            this.cacheStore.store(this.adRequestId, this);
        }
    }

    @Override
    public final void onLoadStarted(AdServiceBundle rewardedAdConfig) {
        this.signalsHolder = rewardedAdConfig.loader;
        this.state = zzdrs.F;
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.INCLUDE_SIGNAL_STATE)).booleanValue()) {
            this.cacheStore.store(this.adRequestId, this);
        }
    }

    @Override
    public final void onResult(SignalRequest2 signal) {
        // The error code comes from the first item only; an empty list keeps the previous code, 0
        // by default.
        if (!((List) signal.data.items).isEmpty()) {
            this.errorCode = ((com.google.android.gms.internal.ads.jb_2) ((List) signal.data.items).get(0)).xQ;
        }
        // An empty label or caption leaves the earlier signalSource or signalUrl in place.
        if (!TextUtils.isEmpty(((JsonConfig) signal.data.config).label)) {
            this.signalSource = ((JsonConfig) signal.data.config).label;
        }
        if (!TextUtils.isEmpty(((JsonConfig) signal.data.config).caption)) {
            this.signalUrl = ((JsonConfig) signal.data.config).caption;
        }
    }

    @Override
    public final void onFailure(zze response) {
        // toJson falls back to the response kept here when no signals holder was set.
        this.state = zzdrs.qZ;
        this.response = response;
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.INCLUDE_SIGNAL_STATE)).booleanValue()) {
            this.cacheStore.store(this.adRequestId, this);
        }
    }
}
