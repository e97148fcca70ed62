/*
 * Builds the JSON that an ad response task passes on to ad creation. Two request-side builders
 * start from lazily built static templates and shallow-copy them. They then merge a JSON object
 * parsed from a server-parameter string and add per-call data, so later keys win over earlier
 * ones. A third builder wraps one item with the ad size, the ad type, e and a fixed 200. Size and
 * type are derived from the ad format in the constructor, and subclasses supply a() and set e
 * before wrapping.
 */
package com.applovin.impl.mediation.b;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class d_2 extends com.applovin.impl.sdk.e.a_2 {
    // Built on first use and then shared by all instances
    private static JSONObject j;
    private static JSONObject k;
    private static JSONObject i;
    /**
     * Adapter parameters; their server parameters supply the string merged into both request
     * builders.
     */
    public final MaxAdapterResponseParameters b;
    public final p d;
    public final JSONObject a;
    public final MaxAdFormat c;
    /**
     * Public and mutable; a(JSONObject) reads it at call time, so a subclass has to set it before
     * wrapping.
     */
    public String e;
    private final AppLovinAdSize l;
    private final AppLovinAdType m;

    public d_2(String taskName, JSONObject response, MaxAdapterResponseParameters parameters, MaxAdFormat format, p sdk) {
        super(taskName, sdk);
        this.a = response;
        this.b = parameters;
        this.c = format;
        this.d = sdk;
        // Both mappings throw IllegalArgumentException for a format they do not handle, so an
        // unsupported format fails when the task is constructed rather than later.
        this.l = a(format);
        this.m = b(format);
    }

    public abstract JSONObject a();

    private JSONObject b() {
        // Read into a local once, so the null check and the return use the same reference.
        JSONObject cached = i;
        if (cached != null) {
            return cached;
        }
        JSONObject baseInfo = new JSONObject();
        JsonUtils.putInt(baseInfo, StringDecoder.decodeString(""), 0);
        JsonUtils.putString(baseInfo, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        JsonUtils.putString(baseInfo, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        JsonUtils.putBoolean(baseInfo, StringDecoder.decodeString(""), true);
        JsonUtils.putBoolean(baseInfo, StringDecoder.decodeString(""), false);
        JsonUtils.putBoolean(baseInfo, StringDecoder.decodeString(""), true);
        JsonUtils.putString(baseInfo, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        JsonUtils.putBoolean(baseInfo, StringDecoder.decodeString(""), true);
        // The nested object is the shared instance from h(), so this template and the one from c()
        // hold the same object.
        JsonUtils.putJSONObject(baseInfo, StringDecoder.decodeString(""), h());
        i = baseInfo;
        return baseInfo;
    }

    private JSONObject c() {
        JSONObject cached = j;
        if (cached != null) {
            return cached;
        }
        JSONObject appInfo = new JSONObject();
        JsonUtils.putInt(appInfo, StringDecoder.decodeString(""), 0);
        JsonUtils.putBoolean(appInfo, StringDecoder.decodeString(""), true);
        JsonUtils.putString(appInfo, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        JsonUtils.putJSONObject(appInfo, StringDecoder.decodeString(""), h());
        j = appInfo;
        return appInfo;
    }

    /**
     * Pairs the string params.i() with the array params.j() in one object.
     */
    private JSONObject d(a_2 params) {
        JSONObject result = new JSONObject();
        JsonUtils.putString(result, StringDecoder.decodeString(""), params.i());
        JsonUtils.putJsonArray(result, StringDecoder.decodeString(""), params.j());
        return result;
    }

    /**
     * Names from l() come first, each tagged with 1 and 1, then names from k(), tagged with 1 and
     * 2; for example l() = [a] and k() = [b] give two entries, a then b.
     */
    private JSONArray e(a_2 params) {
        JSONArray entries = new JSONArray();
        for (String name : params.l()) {
            JSONObject entry = new JSONObject();
            JsonUtils.putString(entry, StringDecoder.decodeString(""), name);
            JsonUtils.putInt(entry, StringDecoder.decodeString(""), 1);
            JsonUtils.putInt(entry, StringDecoder.decodeString(""), 1);
            entries.put(entry);
        }
        for (String name : params.k()) {
            JSONObject entry = new JSONObject();
            JsonUtils.putString(entry, StringDecoder.decodeString(""), name);
            JsonUtils.putInt(entry, StringDecoder.decodeString(""), 1);
            JsonUtils.putInt(entry, StringDecoder.decodeString(""), 2);
            entries.put(entry);
        }
        return entries;
    }

    /**
     * Innermost shared template; b() and c() both embed this same instance.
     */
    private static JSONObject h() {
        JSONObject cached = k;
        if (cached != null) {
            return cached;
        }
        JSONObject info = new JSONObject();
        JsonUtils.putBoolean(info, StringDecoder.decodeString(""), true);
        k = info;
        return info;
    }

    /**
     * Wraps a single item. Size and type are stored as their toString text, e is read at call time
     * and 200 is fixed; for example an INTERSTITIAL task stores size INTERSTITIAL and type
     * REGULAR.
     */
    public JSONObject a(JSONObject item) {
        JSONObject result = new JSONObject();
        JsonUtils.putString(result, StringDecoder.decodeString(""), this.l.toString());
        JsonUtils.putString(result, StringDecoder.decodeString(""), this.m.toString());
        JsonUtils.putString(result, StringDecoder.decodeString(""), this.e);
        JsonUtils.putInt(result, StringDecoder.decodeString(""), 200);
        JSONArray items = new JSONArray();
        items.put(item);
        JsonUtils.putJsonArray(result, StringDecoder.decodeString(""), items);
        return result;
    }

    /**
     * Always emits three items numbered 1, 8 and 4 in that order, each carrying one string from
     * params; a fourth item, numbered 2 and holding a string and two ints, is added only when
     * params.f() passes isValidString.
     */
    private JSONArray c(a_2 params) {
        JSONArray items = new JSONArray();
        JSONObject item = new JSONObject();
        JsonUtils.putInt(item, StringDecoder.decodeString(""), 1);
        JSONObject itemData = new JSONObject();
        JsonUtils.putString(itemData, StringDecoder.decodeString(""), params.c());
        JsonUtils.putJSONObject(item, StringDecoder.decodeString(""), itemData);
        items.put(item);
        JSONObject item2 = new JSONObject();
        JsonUtils.putInt(item2, StringDecoder.decodeString(""), 8);
        JSONObject itemData2 = new JSONObject();
        JsonUtils.putString(itemData2, StringDecoder.decodeString(""), params.d());
        JsonUtils.putJSONObject(item2, StringDecoder.decodeString(""), itemData2);
        items.put(item2);
        JSONObject item3 = new JSONObject();
        JsonUtils.putInt(item3, StringDecoder.decodeString(""), 4);
        JSONObject itemData3 = new JSONObject();
        JsonUtils.putString(itemData3, StringDecoder.decodeString(""), params.e());
        JsonUtils.putJSONObject(item3, StringDecoder.decodeString(""), itemData3);
        items.put(item3);
        if (StringUtils.isValidString(params.f())) {
            JSONObject item4 = new JSONObject();
            JsonUtils.putInt(item4, StringDecoder.decodeString(""), 2);
            JSONObject itemData4 = new JSONObject();
            JsonUtils.putString(itemData4, StringDecoder.decodeString(""), params.f());
            JsonUtils.putInt(itemData4, StringDecoder.decodeString(""), params.g());
            JsonUtils.putInt(itemData4, StringDecoder.decodeString(""), params.h());
            JsonUtils.putJSONObject(item4, StringDecoder.decodeString(""), itemData4);
            items.put(item4);
        }
        return items;
    }

    public JSONObject a(String id, JSONObject first, JSONObject second) {
        // The shallow copy keeps per-call keys out of the cached template, but nested objects such
        // as the one from h() are still shared with it.
        JSONObject result = JsonUtils.shallowCopy(b());
        // If the server string holds a key also used below for id, first or second, the value
        // passed here wins, because those are put after the merge.
        JsonUtils.putAll(result, JsonUtils.deserialize(this.b.getServerParameters().getString(StringDecoder.decodeString(""))));
        JsonUtils.putString(result, StringDecoder.decodeString(""), id);
        JsonUtils.putJSONObject(result, StringDecoder.decodeString(""), first);
        JsonUtils.putJSONObject(result, StringDecoder.decodeString(""), second);
        return result;
    }

    /**
     * The identifier from params.b() is written twice: once inside the innermost payload and once
     * beside the wrapper object.
     */
    private JSONObject b(a_2 params) {
        JSONObject payload = new JSONObject();
        JsonUtils.putJsonArray(payload, StringDecoder.decodeString(""), c(params));
        JsonUtils.putJSONObject(payload, StringDecoder.decodeString(""), d(params));
        JsonUtils.putJsonArray(payload, StringDecoder.decodeString(""), e(params));
        JsonUtils.putString(payload, StringDecoder.decodeString(""), params.b());
        JSONObject wrapper = new JSONObject();
        JsonUtils.putJSONObject(wrapper, StringDecoder.decodeString(""), payload);
        JSONObject result = new JSONObject();
        JsonUtils.putString(result, StringDecoder.decodeString(""), params.b());
        JsonUtils.putJSONObject(result, StringDecoder.decodeString(""), wrapper);
        return result;
    }

    public JSONObject a(a_2 params) {
        // Same order as the other builder: the copied template, then the merged server fields,
        // then the built payload, which replaces any server field of that name.
        JSONObject result = JsonUtils.shallowCopy(c());
        JsonUtils.putAll(result, JsonUtils.deserialize(this.b.getServerParameters().getString(StringDecoder.decodeString(""))));
        JsonUtils.putJSONObject(result, StringDecoder.decodeString(""), b(params));
        return result;
    }

    private static AppLovinAdSize a(MaxAdFormat maxAdFormat) {
        // Checked first, so any format for which isFullscreenAd() is true maps to the INTERSTITIAL
        // size before the specific checks below.
        if (maxAdFormat.isFullscreenAd()) {
            return AppLovinAdSize.INTERSTITIAL;
        }
        if (MaxAdFormat.BANNER == maxAdFormat) {
            return AppLovinAdSize.BANNER;
        }
        if (MaxAdFormat.LEADER == maxAdFormat) {
            return AppLovinAdSize.LEADER;
        }
        if (MaxAdFormat.MREC == maxAdFormat) {
            return AppLovinAdSize.MREC;
        }
        if (MaxAdFormat.NATIVE == maxAdFormat) {
            return AppLovinAdSize.NATIVE;
        }
        throw new IllegalArgumentException(StringDecoder.decodeString("") + maxAdFormat);
    }

    private static AppLovinAdType b(MaxAdFormat maxAdFormat) {
        // Ad-view formats and plain interstitial share REGULAR; each other supported format maps
        // to its own type.
        if (maxAdFormat.isAdViewAd() || MaxAdFormat.INTERSTITIAL == maxAdFormat) {
            return AppLovinAdType.REGULAR;
        }
        if (MaxAdFormat.NATIVE == maxAdFormat) {
            return AppLovinAdType.NATIVE;
        }
        if (MaxAdFormat.REWARDED == maxAdFormat) {
            return AppLovinAdType.INCENTIVIZED;
        }
        if (MaxAdFormat.REWARDED_INTERSTITIAL == maxAdFormat) {
            return AppLovinAdType.AUTO_INCENTIVIZED;
        }
        if (MaxAdFormat.APP_OPEN == maxAdFormat) {
            return AppLovinAdType.APP_OPEN;
        }
        throw new IllegalArgumentException(StringDecoder.decodeString("") + maxAdFormat);
    }
}
