package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class AdResponse3 {
    public final List clickUrls;
    public final List impressionUrls;
    public final List trackingUrls;
    public final List renderUrls;
    public final List vastUrls;
    public final List rewardUrls;
    public final List closeUrls;
    public final List resourceUrls;
    public final List webViewUrls;
    public final String extraJson;
    @Nullable
    public final List manualTrackers;
    @Nullable
    public final String signature;

    public AdResponse3(JSONObject json) throws JSONException {
        String key = StringStore.StringStore.decodeString("");
        json.optString(key);
        key = StringStore.StringStore.decodeString("");
        JSONArray urlArray = json.getJSONArray(key);
        int length = urlArray.length();
        ArrayList urls = new ArrayList(length);

        for (int i = 0; i < urlArray.length(); ++i) {
            String url = urlArray.getString(i);
            urls.add(url);
        }

        List list = Collections.unmodifiableList(urls);
        this.clickUrls = list;
        key = StringStore.StringStore.decodeString("");
        String fallback = null;
        String value = json.optString(key, (String) null);
        zzt.zzg();
        key = StringStore.StringStore.decodeString("");
        list = JsonListParser.parseList(json, key);
        this.impressionUrls = list;
        zzt.zzg();
        key = StringStore.StringStore.decodeString("");
        list = JsonListParser.parseList(json, key);
        this.trackingUrls = list;
        zzt.zzg();
        key = StringStore.StringStore.decodeString("");
        list = JsonListParser.parseList(json, key);
        this.renderUrls = list;
        zzt.zzg();
        key = StringStore.StringStore.decodeString("");
        list = JsonListParser.parseList(json, key);
        this.vastUrls = list;
        zzt.zzg();
        key = StringStore.StringStore.decodeString("");
        list = JsonListParser.parseList(json, key);
        this.rewardUrls = list;
        zzt.zzg();
        key = StringStore.StringStore.decodeString("");
        list = JsonListParser.parseList(json, key);
        this.closeUrls = list;
        zzt.zzg();
        key = StringStore.StringStore.decodeString("");
        list = JsonListParser.parseList(json, key);
        this.resourceUrls = list;
        key = StringStore.StringStore.decodeString("");
        value = json.optString(key);
        key = StringStore.StringStore.decodeString("");
        json.optString(key);
        key = StringStore.StringStore.decodeString("");
        JSONObject nested = json.optJSONObject(key);
        List optionalList;
        if (nested != null) {
            zzt.zzg();
            key = StringStore.StringStore.decodeString("");
            List nestedList = JsonListParser.parseList(nested, key);
            optionalList = nestedList;
        } else {
            optionalList = null;
        }

        this.webViewUrls = optionalList;
        if (nested != null) {
            nested.toString();
        }

        key = StringStore.StringStore.decodeString("");
        nested = json.optJSONObject(key);
        value = null;
        if (nested != null) {
            value = nested.toString();
        }

        this.extraJson = value;
        if (nested != null) {
            key = StringStore.StringStore.decodeString("");
            nested.optString(key);
        }

        key = StringStore.StringStore.decodeString("");
        value = json.optString(key, (String) null);
        key = StringStore.StringStore.decodeString("");
        value = json.optString(key, (String) null);
        key = StringStore.StringStore.decodeString("");
        nested = json.optJSONObject(key);
        if (nested != null) {
            nested.toString();
        }

        zzt.zzg();
        key = StringStore.StringStore.decodeString("");
        optionalList = JsonListParser.parseList(json, key);
        this.manualTrackers = optionalList;
        key = StringStore.StringStore.decodeString("");
        nested = json.optJSONObject(key);
        if (nested != null) {
            nested.toString();
        }

        key = StringStore.StringStore.decodeString("");
        value = json.optString(key, (String) fallback);
        this.signature = value;
        key = StringStore.StringStore.decodeString("");
        long fallbackLong = -1L;
        json.optLong(key, fallbackLong);
    }
}
