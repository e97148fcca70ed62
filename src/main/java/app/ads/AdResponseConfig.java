/*
 * Parses an ad response JSON object into a list of AdResponse3 entries and five URL lists. Each
 * element of a required array is parsed on its own, and a malformed element is skipped without
 * aborting the whole response. The URL lists come from an optional nested object and are all left
 * null when that object is absent.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Strings;

public final class AdResponseConfig {
    /**
     * Holds only the entries that parsed, in source order. For example, a three-element array
     * whose second element is malformed yields the first and third entries.
     */
    public final List ads;
    /**
     * This and the four URL lists below are null, not empty, when the response has no details
     * object, so readers must null-check them.
     */
    public final List clickUrls;
    public final List impressionUrls;
    public final List manualImpressionUrls;
    public final List downloadUrls;
    public final List closeUrls;

    public AdResponseConfig(JSONObject json) throws JSONException {
        // The indented dump is built only when level 2 logging is enabled, so the serialization
        // cost is skipped otherwise.
        if (AdLog.isLoggable(2)) {
            String dump = String.valueOf(json.toString(2));
            zze.zza(Strings.decodeString("").concat(dump));
        }
        // getJSONArray throws JSONException when the key is missing or is not an array. That
        // exception leaves the constructor and aborts construction, unlike the per-entry failures
        // caught below.
        JSONArray adArray = json.getJSONArray(Strings.decodeString(""));
        ArrayList adList = new ArrayList(adArray.length());
        int i = -1;
        for (int index = 0; index < adArray.length(); index++) {
            AdResponse3 adResponse3;
            try {
                adResponse3 = new AdResponse3(adArray.getJSONObject(index));
            } catch (JSONException ignored) {
                // A bad element is dropped and the loop moves on, so one malformed entry does not
                // discard the rest.
                continue;
            }
            String signature = adResponse3.signature;
            Strings.decodeString("").equalsIgnoreCase(signature);
            adList.add(adResponse3);
            // remembers the first entry whose list holds the marker value
            if (i < 0) {
                // The scan runs only until a first match is recorded; i stays -1 when no entry's
                // click list contains the value.
                Iterator it = adResponse3.clickUrls.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equals(Strings.decodeString(""))) {
                        i = index;
                        break;
                    }
                }
            }
        }
        adArray.length();
        ads = Collections.unmodifiableList(adList);
        json.optString(Strings.decodeString(""));
        json.optInt(Strings.decodeString(""), -1);
        json.optLong(Strings.decodeString(""), -1L);
        JSONObject details = json.optJSONObject(Strings.decodeString(""));
        // Each final field must be assigned on every path, which is why the else branch sets all
        // five lists to null explicitly.
        if (details != null) {
            details.optLong(Strings.decodeString(""), -1L);
            zzt.zzg();
            clickUrls = UrlUtils.parseUrls(details, Strings.decodeString(""));
            zzt.zzg();
            impressionUrls = UrlUtils.parseUrls(details, Strings.decodeString(""));
            zzt.zzg();
            manualImpressionUrls = UrlUtils.parseUrls(details, Strings.decodeString(""));
            zzt.zzg();
            downloadUrls = UrlUtils.parseUrls(details, Strings.decodeString(""));
            zzt.zzg();
            closeUrls = UrlUtils.parseUrls(details, Strings.decodeString(""));
            details.optBoolean(Strings.decodeString(""), false);
            details.optLong(Strings.decodeString(""), -1L);
            LabelEntry.fromJsonArray(details.optJSONArray(Strings.decodeString("")));
            details.optBoolean(Strings.decodeString(""), false);
            details.optBoolean(Strings.decodeString(""), false);
            details.optBoolean(Strings.decodeString(""), false);
            details.optBoolean(Strings.decodeString(""), false);
        } else {
            clickUrls = null;
            impressionUrls = null;
            manualImpressionUrls = null;
            downloadUrls = null;
            closeUrls = null;
        }
    }
}
