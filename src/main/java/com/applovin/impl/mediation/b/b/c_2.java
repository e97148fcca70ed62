/*
 * Turns a bid response into a native ad load for its first ad. run reads the outer ad array from
 * the inherited payload `a` and then the first inner ad of the first outer entry. It stores that
 * ad's strings in the fields and in the builder `j`, and feeds the ad's arrays through the helper
 * methods. Last, it builds the request payload through a() and schedules a load task that reports
 * to the listener. If either array is empty, run calls onNativeAdLoadFailed with NO_FILL and
 * stops. a() uses what run stored in `j` and `n`, so calling it before run gives defaults and a
 * null `n`.
 */
package com.applovin.impl.mediation.b.b;

import logging.LogUtils;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.request.a_2;
import com.applovin.impl.mediation.request.d_2;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the first ad of a bid response and schedules the native ad load for it.
 */
public class c_2 extends d_2 {

    /**
     * Builder taken from a_2.a(), shared by run (which fills it) and a() (which reads it); each
     * instance has its own.
     */
    private final a_2.a_3 j;
    /**
     * Gets the NO_FILL failures directly and is handed on to the load task, which reports the real
     * outcome.
     */
    private final AppLovinNativeAdLoadListener i;

    private String k = "";
    private String l = "";
    private String m = "";
    /**
     * Stays null unless run finds the key, and a() writes it into the payload as it is.
     */
    @Nullable
    private String n = null;

    public c_2(final JSONObject payload,
               final MaxAdapterResponseParameters responseParams,
               final MaxAdFormat maxAdFormat,
               final AppLovinNativeAdLoadListener listener,
               final p sdk) {
        super(StringDecoder.decodeString(""), payload, responseParams, maxAdFormat, sdk);
        this.j = a_2.a();
        this.i = listener;
    }

    @Override
    public JSONObject a() {
        // Starts from the inherited a(...) applied to j.a(), so the payload shows only what run
        // has already put into `j`.
        JSONObject payload = a(j.a());
        JsonUtils.putString(payload, StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        JsonUtils.putString(payload, StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        JsonUtils.putString(payload, StringDecoder.decodeString(""), n);
        return payload;
    }

    @Override
    public void run() {
        // The empty default means a missing array takes the same NO_FILL path as an empty one.
        JSONArray outerAds = JsonUtils.getJSONArray(a,
                StringDecoder.decodeString(""), new JSONArray());
        if (outerAds.length() == 0) {
            if (y.a()) {
                h.d(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
            }
            i.onNativeAdLoadFailed(AppLovinError.NO_FILL);
            return;
        }

        // Only the first outer entry is used, with an empty object as fallback, so a bad entry
        // yields no inner ads and ends in NO_FILL.
        final JSONObject outerAd = JsonUtils.getJSONObject(outerAds, 0, new JSONObject());
        final JSONArray innerAds = JsonUtils.getJSONArray(outerAd,
                StringDecoder.decodeString(""), new JSONArray());
        // Read only for the log lines below; an absent key gives "".
        final String requestId = JsonUtils.getString(outerAd, StringDecoder.decodeString(""), "");

        if (innerAds.length() == 0) {
            if (y.a()) {
                h.d(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
            }
            i.onNativeAdLoadFailed(AppLovinError.NO_FILL);
            return;
        }

        // Only the first inner ad is loaded; any further entries are ignored.
        final JSONObject ad = JsonUtils.getJSONObject(innerAds, 0, new JSONObject());
        k = JsonUtils.getString(ad, StringDecoder.decodeString(""), "");
        if (y.a()) {
            h.b(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
                            + k
                            + StringDecoder.decodeString("")
                            + requestId
                            + StringDecoder.decodeString(""));
        }
        l = JsonUtils.getString(ad, StringDecoder.decodeString(""), "");

        m = JsonUtils.getString(ad, StringDecoder.decodeString(""), "");

        // Null default, unlike the "" defaults above, so an absent key leaves `n` null rather than
        // empty.
        n = JsonUtils.getString(ad, StringDecoder.decodeString(""), null);

        j.a(StringDecoder.decodeString(""));
        j.b(JsonUtils.getString(ad, StringDecoder.decodeString(""), ""));
        j.c(JsonUtils.getString(ad, StringDecoder.decodeString(""), ""));
        j.d(JsonUtils.getString(ad, StringDecoder.decodeString(""), ""));
        // The null default lets `j` keep a null here, while b, c and d always get at least "".
        j.f(JsonUtils.getString(ad, StringDecoder.decodeString(""), null));
        final JSONArray placements = JsonUtils.getJSONArray(ad, StringDecoder.decodeString(""), new JSONArray());
        // Only the first placement is read; optJSONObject returns null for a non-object entry, so
        // `j` then keeps its earlier values for these three settings.
        if (placements.length() > 0) {
            final JSONObject placement = placements.optJSONObject(0);
            if (placement != null) {
                j.e(JsonUtils.getString(placement,
                        StringDecoder.decodeString(""), null));
                // Both ints default to 0 when their keys are absent.
                j.a(JsonUtils.getInt(placement, StringDecoder.decodeString(""), 0));
                j.b(JsonUtils.getInt(placement, StringDecoder.decodeString(""), 0));
            }
        }

        // Null defaults mark an absent array, which every helper checks before looping.
        final JSONArray vastUrls = JsonUtils.getJSONArray(ad, StringDecoder.decodeString(""), null);
        final JSONObject innerAdParams = JsonUtils.getJSONObject(outerAd, StringDecoder.decodeString(""), null);
        // Looks in the top-level payload, not the ad; a missing outer object makes the outer
        // lookup return null here.
        final JSONArray impressionEvents = JsonUtils.getJSONArray(
                JsonUtils.getJSONObject(a, StringDecoder.decodeString(""), null),
                StringDecoder.decodeString(""), null);

        // Kept in a local only for naming; the same JSONArray goes straight into j.a.
        final JSONArray allowedNetworks = a(innerAdParams, vastUrls);
        j.a(allowedNetworks);
        j.a(a(vastUrls, impressionEvents));
        // Lists keep insertion order: the ad object's two values first, then matches from
        // vastUrls, then from impressionEvents.
        j.b(a(innerAdParams, vastUrls, impressionEvents));

        // Runs a() and passes its result through the inherited one-argument a(...), after `j` is
        // complete, so the payload carries every value set above.
        final JSONObject payload = a(a());
        if (y.a()) {
            h.b(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
                            + requestId
                            + StringDecoder.decodeString(""));
        }

        final com.applovin.impl.sdk.nativeAd.d_2 loadTask =
                new com.applovin.impl.sdk.nativeAd.d_2(payload, i, d);
        // The load goes through the task manager; run returns without waiting, and the outcome
        // reaches the listener `i` through the task.
        bits.M().a(loadTask, o_2.a_2.a);
    }

    // Collects the two values of the ad object and the matching entries of both arrays.
    private List<String> a(final JSONObject adObject,
                           @Nullable final JSONArray vastBlockingUrls,
                           @Nullable final JSONArray vastUrlsObject) {
        // For an entry of vastBlockingUrls, the second match pattern is tried only when the first
        // gives no valid string.
        final List<String> urls = new ArrayList<>();

        String previewUrl = JsonUtils.getString(adObject, StringDecoder.decodeString(""), null);
        if (StringUtils.isValidString(previewUrl)) {
            if (y.a()) LogUtils.appendAndLog("", new StringBuilder(), previewUrl, h, StringDecoder.decodeString(""));
            urls.add(previewUrl);
        }

        String nativeStyleUrl = JsonUtils.getString(adObject, StringDecoder.decodeString(""), null);
        if (StringUtils.isValidString(nativeStyleUrl)) {
            if (y.a()) LogUtils.appendAndLog("", new StringBuilder(), nativeStyleUrl, h, StringDecoder.decodeString(""));
            urls.add(nativeStyleUrl);
        }

        // A null array adds nothing; each entry is matched by a(Object, String, String), and
        // entries that give an empty or null value are skipped.
        if (vastBlockingUrls != null) {
            for (int i = 0; i < vastBlockingUrls.length(); i++) {
                String blockingUrl = a(JsonUtils.getObjectAtIndex(vastBlockingUrls, i, null),
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                if (!StringUtils.isValidString(blockingUrl)) {
                    blockingUrl = a(JsonUtils.getObjectAtIndex(vastBlockingUrls, i, null),
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""));
                }
                if (!TextUtils.isEmpty(blockingUrl)) {
                    if (y.a())
                        LogUtils.appendAndLog("", new StringBuilder(), blockingUrl, h, StringDecoder.decodeString(""));
                    urls.add(blockingUrl);
                }
            }
        }

        if (vastUrlsObject != null) {
            // Passing null as the first filter means only the second field is compared, so any
            // entry with a matching second field counts.
            for (int i = 0; i < vastUrlsObject.length(); i++) {
                String periodVastUrl = a(JsonUtils.getObjectAtIndex(vastUrlsObject, i, null),
                        null, StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(periodVastUrl)) {
                    if (y.a())
                        LogUtils.appendAndLog("", new StringBuilder(), periodVastUrl, h, StringDecoder.decodeString(""));
                    urls.add(periodVastUrl);
                }
            }
        }

        return urls;
    }

    // Collects one value of the ad object and the matching entries of the array.
    private JSONArray a(final JSONObject adObject,
                        @Nullable final JSONArray vastUrlsObject) {
        // Returns a JSONArray rather than a List because run stores it in `j` through
        // j.a(JSONArray).
        final JSONArray urls = new JSONArray();

        String previewUrl = JsonUtils.getString(adObject, StringDecoder.decodeString(""), null);
        if (StringUtils.isValidString(previewUrl)) {
            if (y.a()) LogUtils.appendAndLog("", new StringBuilder(), previewUrl, h, StringDecoder.decodeString(""));
            urls.put(previewUrl);
        }

        if (vastUrlsObject != null) {
            for (int i = 0; i < vastUrlsObject.length(); i++) {
                // Both filters are set here, so an entry counts only if both of its fields match,
                // ignoring case.
                String periodVastUrl = a(JsonUtils.getObjectAtIndex(vastUrlsObject, i, null),
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(periodVastUrl)) {
                    if (y.a())
                        LogUtils.appendAndLog("", new StringBuilder(), periodVastUrl, h, StringDecoder.decodeString(""));
                    urls.put(periodVastUrl);
                }
            }
        }

        return urls;
    }

    // Collects the matching entries of both arrays, URI-decoded.
    private List<String> a(@Nullable final JSONArray vastUrlsObject,
                           @Nullable final JSONArray impressionEvents) {
        // Unlike the other helpers, this one URI-decodes each match, so "a%20b" is stored as "a
        // b"; nothing is logged.
        final List<String> urls = new ArrayList<>();

        if (vastUrlsObject != null) {
            for (int i = 0; i < vastUrlsObject.length(); i++) {
                String productionVastUrl = a(JsonUtils.getObjectAtIndex(vastUrlsObject, i, null),
                        null, StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(productionVastUrl)) {
                    urls.add(Uri.decode(productionVastUrl));
                }
            }
        }

        // Same filter pattern as the loop above but applied to impression events; a null array
        // adds nothing.
        if (impressionEvents != null) {
            for (int i = 0; i < impressionEvents.length(); i++) {
                String impressionUrl = a(JsonUtils.getObjectAtIndex(impressionEvents, i, null),
                        null, StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(impressionUrl)) {
                    urls.add(Uri.decode(impressionUrl));
                }
            }
        }

        return urls;
    }

    // Returns the entry's value if it is a JSON object whose two fields match the given filters;
    // a filter that is not a valid string is ignored.
    @Nullable
    private String a(final Object value,
                     @Nullable final String eventName,
                     @Nullable final String eventType) {
        // Non-object entries, including the null fallback from getObjectAtIndex, give null.
        if (!(value instanceof JSONObject)) return null;

        final JSONObject object = (JSONObject) value;
        // Missing fields read as "", so any valid filter fails against them.
        final String actualEventName = JsonUtils.getString(object,
                StringDecoder.decodeString(""), "");
        final String actualEventType = JsonUtils.getString(object,
                StringDecoder.decodeString(""), "");

        // Example: eventName null and eventType "x" accepts an entry whose type is "X" whatever
        // its name, because only valid filters are compared.
        if (StringUtils.isValidString(eventName)
                && !eventName.equalsIgnoreCase(actualEventName)) {
            return null;
        }
        if (StringUtils.isValidString(eventType)
                && !eventType.equalsIgnoreCase(actualEventType)) {
            return null;
        }

        // The value field defaults to null, so a matching entry without it still gives null.
        return JsonUtils.getString(object, StringDecoder.decodeString(""), null);
    }
}
