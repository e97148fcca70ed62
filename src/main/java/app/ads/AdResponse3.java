/*
 * Holds a native ad's assets and the lists of tracker URLs from an ad response. The JSON
 * constructor fills the URL lists. The no-argument constructor leaves them null, and build then
 * fills the mutable asset fields with values that create reads from a remote AdResponse. Text
 * values from build are stored through putString in a map shared with getString. Most accessors
 * are synchronized on the instance, so they share one lock with the writes made through putString.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzel;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Holds the assets of a native ad; text assets are kept in a map by key. */
@ParametersAreNonnullByDefault
public final class AdResponse3 {
    /**
     * Filled only by the JSON constructor. On instances made by build every one of these is null.
     */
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

    /**
     * Parses the URL lists from one response object. A failure on any required read aborts the
     * constructor with JSONException.
     */
    public AdResponse3(JSONObject json) throws JSONException {
        String key = StringStore.StringStore.decodeString("");
        json.optString(key);
        key = StringStore.StringStore.decodeString("");
        // Unlike the later lists this one uses getJSONArray, so an absent key or a non-array value
        // throws JSONException.
        JSONArray urlArray = json.getJSONArray(key);
        int length = urlArray.length();
        // Pre-sized to the array length. The loop still rereads the length on each pass.
        ArrayList urls = new ArrayList(length);

        for (int i = 0; i < urlArray.length(); ++i) {
            String url = urlArray.getString(i);
            urls.add(url);
        }

        // Made unmodifiable so holders of clickUrls cannot change it. The backing list is local
        // and is not kept anywhere else.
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
        // Stays null rather than becoming a list when the nested object is absent, so readers of
        // webViewUrls must check for null.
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
        // The nested object is serialised back to JSON text. When it is absent, extraJson stays
        // null.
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
        // The fallback is null, so signature is null when the key is absent.
        value = json.optString(key, (String) fallback);
        this.signature = value;
        key = StringStore.StringStore.decodeString("");
        long fallbackLong = -1L;
        json.optLong(key, fallbackLong);
    }

    /**
     * Used by build. Every response-list field is null here, so code reading them on built
     * instances must handle null.
     */
    public AdResponse3() {
        this.clickUrls = null;
        this.impressionUrls = null;
        this.trackingUrls = null;
        this.renderUrls = null;
        this.vastUrls = null;
        this.rewardUrls = null;
        this.closeUrls = null;
        this.resourceUrls = null;
        this.webViewUrls = null;
        this.extraJson = null;
        this.manualTrackers = null;
        this.signature = null;
    }

    /**
     * Text assets by key, written only through putString, so the map never holds a null value.
     */
    public final ArrayMapLib.ArrayMapBase textAssets = new ArrayMapLib.ArrayMapBase<>();
    public final ArrayMapLib.ArrayMapBase imageAssets = new ArrayMapLib.ArrayMapBase<>();
    public zzel adInfo;
    public zzdq sessionInfo;
    public int type;
    public ImageCallback adapter;
    public List images;
    public Bundle extras;
    public View secondaryView;
    public AdSessionHandle.IObjectWrapper adChoicesContent;
    public double starRating;
    @Nullable
    public AdSessionHandle.IObjectWrapper mediaContent;
    public AdMetadata metadata;
    public ImageCallback mediaAdapter;
    public AdWebView icon;
    @Nullable
    public AdWebView logo;
    public AdWebView mediaWebView;
    public View primaryView;
    public String headline;
    @Nullable
    public String label;
    @Nullable
    public AdComponent component;
    /**
     * Starts as an empty list rather than null, so getExtraAssets never returns null unless the
     * field is reassigned.
     */
    public List extraAssets = Collections.emptyList();
    public View bodyView;
    public float mediaScale;

    @Nullable
    public static AdResponse3 create(AdResponse adResponse) {
        AdResponse3 adResponse2;
        try {
            // Session info goes through wrap, which yields null for null session info. Both views
            // are unwrapped with unwrapObject, which gives null for a null wrapper.
            adResponse2 = build(wrap(adResponse.getSessionInfo(), adResponse), adResponse.getMetadata(), (View) unwrapObject(adResponse.getPrimaryView()), adResponse.getHeadline(), adResponse.getImages(), adResponse.getBody(), adResponse.getExtras(), adResponse.getAdvertiser(), (View) unwrapObject(adResponse.getSecondaryView()), adResponse.getCallback(), adResponse.getStore(), adResponse.getPrice(), adResponse.getStarRating(), adResponse.getAdapter(), adResponse.getCallToAction(), adResponse.getMediaScale());
        }
        catch (RemoteException ex) {
            AdLog.error(Strings.Strings.decodeString(""), ex);
            adResponse2 = null;
        }
        return adResponse2;
    }

    /**
     * Fills a fresh instance and fixes type at 6. Text values go through putString, so a null
     * argument leaves that key absent instead of storing null.
     */
    public static AdResponse3 build(zzdq sessionInfo, AdMetadata adConfig, View primaryView, String headline, List images, String body, Bundle extras, String advertiser, View secondaryView, AdSessionHandle.IObjectWrapper callback, String store, String price, double starRating, ImageCallback adapter, String callToAction, float mediaScale) {
        final AdResponse3 adResponse = new AdResponse3();
        adResponse.type = 6;
        adResponse.sessionInfo = sessionInfo;
        adResponse.metadata = adConfig;
        adResponse.primaryView = primaryView;
        adResponse.putString(Strings.Strings.decodeString(""), headline);
        adResponse.images = images;
        adResponse.putString(Strings.Strings.decodeString(""), body);
        adResponse.extras = extras;
        adResponse.putString(Strings.Strings.decodeString(""), advertiser);
        adResponse.secondaryView = secondaryView;
        adResponse.adChoicesContent = callback;
        adResponse.putString(Strings.Strings.decodeString(""), store);
        adResponse.putString(Strings.Strings.decodeString(""), price);
        adResponse.starRating = starRating;
        adResponse.adapter = adapter;
        adResponse.putString(Strings.Strings.decodeString(""), callToAction);
        // mediaScale is the only field that build writes inside the instance lock.
        synchronized (adResponse) {
            adResponse.mediaScale = mediaScale;
        }
        return adResponse;
    }

    @Nullable
    public final ImageCallback getCallbackInterface() {
        ImageCallback callback = null;
        final List images = this.images;
        if (images != null) {
            if (!images.isEmpty()) {
                final Object value = this.images.get(0);
                if (value instanceof IBinder) {
                    callback = BinderAdapter.asInterface((IBinder)value);
                }
            }
        }
        return callback;
    }

    /**
     * A null value removes the key, so getString returns null both for a key never set and for one
     * cleared this way.
     */
    public final synchronized void putString(final String s, final String value) {
        if (value == null) {
            this.textAssets.remove(s);
        }
        else {
            this.textAssets.put(s, value);
        }
    }

    public final synchronized String getString(final String s) {
        // The default of null covers absent keys. The cast holds because putString only stores
        // Strings.
        return (String)this.textAssets.getOrDefault(s, null);
    }

    /**
     * Null-safe. A null wrapper gives null instead of being passed on to unwrap.
     */
    public static Object unwrapObject(@Nullable final AdSessionHandle.IObjectWrapper objectWrapper) {
        Object unwrap;
        if (objectWrapper == null) {
            unwrap = null;
        }
        else {
            unwrap = AdSessionHandle.ObjectWrapperImpl.unwrap(objectWrapper);
        }
        return unwrap;
    }

    @Nullable
    public static AdWrapper wrap(zzdq sessionInfo, @Nullable AdResponse iconResponse) {
        AdWrapper adWrapper;
        if (sessionInfo == null) {
            adWrapper = null;
        }
        else {
            adWrapper = new AdWrapper(sessionInfo, iconResponse);
        }
        return adWrapper;
    }

    public final synchronized zzdq getSessionInfo() {
        return this.sessionInfo;
    }

    public final synchronized List getExtraAssets() {
        return this.extraAssets;
    }

    public final synchronized int getType() {
        return this.type;
    }

    public final synchronized AdSessionHandle.IObjectWrapper getAdChoicesContent() {
        return this.adChoicesContent;
    }

    @Nullable
    public final synchronized zzel getAdInfo() {
        return this.adInfo;
    }

    public final synchronized List getImages() {
        return this.images;
    }

    public final synchronized String getAdvertiser() {
        return this.getString(Strings.Strings.decodeString(""));
    }

    public final synchronized Bundle getExtras() {
        // Created lazily, so getExtras never returns null. The same Bundle is returned each time,
        // so a caller's edits to it persist.
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    public final synchronized String getBody() {
        return this.getString(Strings.Strings.decodeString(""));
    }

    public final synchronized String getStore() {
        return this.getString(Strings.Strings.decodeString(""));
    }

    @Nullable
    public final synchronized AdSessionHandle.IObjectWrapper getMediaContent() {
        return this.mediaContent;
    }

    public final synchronized AdMetadata getAdConfig() {
        return this.metadata;
    }

    public final synchronized View getSecondaryView() {
        return this.secondaryView;
    }

    @Nullable
    public final synchronized AdWebView getAdChoicesIcon() {
        return this.logo;
    }

    public final synchronized String getHeadline() {
        return this.headline;
    }

    public final synchronized AdWebView getIcon() {
        return this.icon;
    }
}
