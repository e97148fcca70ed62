/*
 * Turns one JSON ad response into an AdResponse3 when invoked as a Callable. The type is checked
 * against the allowed types in the loader context's ad config. For type 3, the headline must also
 * be present and in the allowed set. Any failure throws zzeek with code 1. It then copies a star
 * rating and six optional string fields into the response; the first string may get a prefix,
 * depending on a flag on the request.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzeek;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class AdResponseParser
        implements Callable {
    public final AdLoaderContext renderContext;
    public final com.google.android.gms.internal.ads.jb_2 adRequest;
    public final JSONObject response;

    @Override
    public final Object call()
            throws zzeek {
        AdLoaderContext context = this.renderContext;
        com.google.android.gms.internal.ads.jb_2 request = this.adRequest;
        JSONObject json = this.response;
        AdResponse3 adResponse = new AdResponse3();
        // A missing or non-numeric type becomes -1, which passes the check below only if "-1" is
        // among the allowed types.
        int type = json.optInt(StringTable.StringDecoder.decodeString(""), -1);
        // Each field is written while holding the response object's own monitor, and every write
        // below follows the same pattern.
        synchronized(adResponse) {
            adResponse.type = type;
        }
        String headline = json.optString(StringTable.StringDecoder.decodeString(""));
        synchronized(adResponse) {
            adResponse.headline = headline;
        }
        JSONObject storeObject = json.optJSONObject(StringTable.StringDecoder.decodeString(""));
        // The store is null when the nested object is absent, not an empty string.
        String store = storeObject != null ? storeObject.optString(StringTable.StringDecoder.decodeString("")) : null;
        synchronized(adResponse) {
            adResponse.store = store;
        }
        AdConfig adConfig = (AdConfig)context.settings.adConfig;
        // The type is compared as a decimal string; for example, type 3 must appear as "3" in
        // allowedTypes.
        if(!adConfig.allowedTypes.contains(Integer.toString(adResponse.getType()))) {
            int responseType = adResponse.getType();
            // The rejected type number is appended into the error message.
            String message = TextFormat.appendInt("", new StringBuilder(), responseType);
            throw new zzeek(1, message);
        }
        // Only type 3 has the headline rules. A missing headline and a headline outside
        // allowedHeadlines each raise their own message.
        if(adResponse.getType() == 3) {
            if(adResponse.getHeadline() == null) {
                String message = StringTable.StringDecoder.decodeString("");
                throw new zzeek(1, message);
            }
            if(!adConfig.allowedHeadlines.contains(adResponse.getHeadline())) {
                String message = StringTable.StringDecoder.decodeString("");
                throw new zzeek(1, message);
            }
        }
        // A missing or non-numeric rating is stored as -1.0.
        double starRating = json.optDouble(StringTable.StringDecoder.decodeString(""), -1.0);
        synchronized(adResponse) {
            adResponse.starRating = starRating;
        }
        // Using null as the default keeps absent keys as null in the response rather than turning
        // them into empty strings.
        String value = json.optString(StringTable.StringDecoder.decodeString(""), null);
        // When the request flag iG1 is set, zzt.zzp() is called first, and the escaped zzs.zzu()
        // result is put in front of the value.
        if(request.iG1) {
            zzt.zzp();
            value = TextJoiner.Concat.join("", Utils2.TextBuilder.escape(zzs.zzu()), value);
        }
        adResponse.putString(StringTable.StringDecoder.decodeString(""), value);
        String value1 = json.optString(StringTable.StringDecoder.decodeString(""), null);
        adResponse.putString(StringTable.StringDecoder.decodeString(""), value1);
        String value2 = json.optString(StringTable.StringDecoder.decodeString(""), null);
        adResponse.putString(StringTable.StringDecoder.decodeString(""), value2);
        String value3 = json.optString(StringTable.StringDecoder.decodeString(""), null);
        adResponse.putString(StringTable.StringDecoder.decodeString(""), value3);
        String value4 = json.optString(StringTable.StringDecoder.decodeString(""), null);
        adResponse.putString(StringTable.StringDecoder.decodeString(""), value4);
        String value5 = json.optString(StringTable.StringDecoder.decodeString(""), null);
        adResponse.putString(StringTable.StringDecoder.decodeString(""), value5);
        return adResponse;
    }

    public AdResponseParser(AdLoaderContext renderContext, com.google.android.gms.internal.ads.jb_2 adRequest, JSONObject response) {
        this.renderContext = renderContext;
        this.adRequest = adRequest;
        this.response = response;
    }
}
