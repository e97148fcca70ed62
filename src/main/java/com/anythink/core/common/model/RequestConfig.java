/*
 * Carries the inputs of one ad request and derives per-request copies of itself for different
 * candidate lists. Every with method goes through copyWith, which shares this object's references
 * and swaps in the given candidates. withSortedCandidates also orders and shuffles a second list,
 * then builds the extras2 JSON from the first chosen candidate, frequency records and playable
 * ids.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBidRequestInfo;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.bid.BidFilter;
import com.anythink.core.common.db.AdSourceCache;
import com.anythink.core.common.info.SessionConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestConfig {
    public static final String EMPTY = "";
    public Context context;
    public AdRequestContext unit;
    public String unitId;
    public String placementId;
    public BidRecord bidder;
    public Callback callback;
    public String cacheKey;
    public long cacheTime;
    public String extra;
    public Map<String, Object> extras;
    public JSONObject extras2;
    public OfferInfo2 source;
    public long startTime;
    public long timeout;
    public int adType;
    public boolean enabled = false;
    public String requestId = null;
    public int status = 2;
    public double weight = 0.0d;
    public int index = 0;
    public AdConfigWrapper strategy = null;
    public List<OfferItem> sortedCandidates = null;
    public List<OfferItem> candidates = null;
    public SessionConfig sessionConfig = null;

    /**
     * Fields are assigned by reference, so the copy shares context, extras, strategy, unit and
     * similar objects with this instance; requestId, bidder, callback, sortedCandidates and
     * extras2 are not carried over.
     */
    private RequestConfig copyWith(List<OfferItem> list) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.context = this.context;
        requestConfig.unitId = this.unitId;
        requestConfig.placementId = this.placementId;
        requestConfig.adType = this.adType;
        requestConfig.cacheTime = this.cacheTime;
        requestConfig.strategy = this.strategy;
        // A negative timeout becomes 10000; zero and positive values pass through unchanged.
        if (this.timeout < 0) {
            requestConfig.timeout = 10000L;
        } else {
            requestConfig.timeout = this.timeout;
        }
        requestConfig.enabled = this.enabled;
        requestConfig.cacheKey = this.cacheKey;
        requestConfig.extra = this.extra;
        requestConfig.candidates = list;
        requestConfig.extras = this.extras;
        requestConfig.startTime = this.startTime;
        requestConfig.unit = this.unit;
        requestConfig.source = this.source;
        requestConfig.status = this.status;
        requestConfig.weight = this.weight;
        requestConfig.index = this.index;
        requestConfig.sessionConfig = this.sessionConfig;
        return requestConfig;
    }

    /**
     * copyWith has already copied cacheKey and cacheTime, so the result equals
     * withCandidates(list).
     */
    public final RequestConfig withCacheKey(List<OfferItem> list) {
        RequestConfig copyWith = copyWith(list);
        copyWith.cacheKey = this.cacheKey;
        copyWith.cacheTime = this.cacheTime;
        return copyWith;
    }

    public final RequestConfig withExtra(List<OfferItem> list) {
        RequestConfig copyWith = copyWith(list);
        copyWith.extra = this.extra;
        return copyWith;
    }

    /**
     * With an empty list2, sortedCandidates and extras2 stay null. Otherwise list2 is sorted in
     * place, which reorders the caller's list and needs Comparable elements.
     */
    public final RequestConfig withSortedCandidates(List<OfferItem> list, List<OfferItem> list2) {
        RequestConfig copyWith = copyWith(list);
        copyWith.requestId = this.requestId;
        if (list2.size() > 0) {
            Collections.sort(list2);
            List<OfferItem> shuffled = AdUtils.weightedShuffle(list2, (BidFilter) null);
            copyWith.sortedCandidates = shuffled;
            // After the weighted shuffle, the first entry supplies the common bid parameters and
            // the extra-param lookup below.
            OfferItem offerItem = shuffled.get(0);
            ArrayList arrayList = new ArrayList();
            ArrayList<String> arrayList2 = new ArrayList<>();
            for (OfferItem offerItem2 : shuffled) {
                // Items with playable flag 7 contribute their ad id both as an int and as text;
                // this parse runs outside the try, so a non-numeric id throws
                // NumberFormatException to the caller.
                if (offerItem2.getPlayableFlag() == 7) {
                    arrayList.add(Integer.valueOf(Integer.parseInt(offerItem2.getAdId())));
                    arrayList2.add(offerItem2.getAdId());
                }
            }
            JSONObject jSONObject = new JSONObject();
            ATBidRequestInfo.fillBaseCommonParams(jSONObject, String.valueOf(copyWith.adType), this.strategy.getConfig(), offerItem);
            try {
                String str = String.valueOf(copyWith.adType);
                char c = 65535;
                int hashCode = str.hashCode();
                // The hash of a one-character string is that character's code, so only adType 2
                // (hash 50) or 4 (hash 52) can reach the string comparisons that set c.
                if (hashCode != 50) {
                    if (hashCode == 52 && str.equals(StringDecoder.decodeString(""))) {
                        c = 1;
                    }
                } else if (str.equals(StringDecoder.decodeString(""))) {
                    c = 0;
                }
                if (c == 0) {
                    // If the map lacks the key, toString is called on null and throws; the catch
                    // below then skips every later put, though extras2 still receives whatever was
                    // added before.
                    String charSequence = copyWith.strategy.getConfig().getExtraParams(copyWith.placementId, copyWith.unitId, offerItem).get(StringDecoder.decodeString("")).toString();
                    if (!TextUtils.isEmpty(charSequence)) {
                        jSONObject.put(StringDecoder.decodeString(""), charSequence);
                    }
                } else if (c == 1) {
                    jSONObject.put(StringDecoder.decodeString(""), 2);
                }
                // Marks the request when index has reached the length of the sorted list, for
                // example index 3 with three sorted candidates.
                if (copyWith.index == copyWith.sortedCandidates.size()) {
                    jSONObject.put(StringDecoder.decodeString(""), 2);
                }
                // Day and hour counts go into separate objects keyed by ad source id, and each
                // object is added only when at least one of its counts is positive.
                List<FrequencyRecord> records = AdSourceCache.getInstance(copyWith.context).queryByIds(arrayList2);
                if (records.size() > 0) {
                    JSONObject jSONObject2 = new JSONObject();
                    JSONObject jSONObject3 = new JSONObject();
                    for (FrequencyRecord frequencyRecord : records) {
                        if (frequencyRecord.getDayCount() > 0) {
                            jSONObject2.put(frequencyRecord.getAdSourceId(), frequencyRecord.getDayCount());
                        }
                        if (frequencyRecord.getHourCount() > 0) {
                            jSONObject3.put(frequencyRecord.getAdSourceId(), frequencyRecord.getHourCount());
                        }
                    }
                    if (jSONObject2.length() > 0) {
                        jSONObject.put(StringDecoder.decodeString(""), jSONObject2);
                    }
                    if (jSONObject3.length() > 0) {
                        jSONObject.put(StringDecoder.decodeString(""), jSONObject3);
                    }
                }
                // The id list's toString, such as [12, 40], parses as a JSON array of numbers; an
                // empty list gives an empty array.
                jSONObject.put(StringDecoder.decodeString(""), new JSONArray(arrayList.toString()));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            copyWith.extras2 = jSONObject;
        }
        // Of the copy methods, only this one carries bidder, callback and requestId into the copy.
        copyWith.bidder = this.bidder;
        copyWith.callback = this.callback;
        return copyWith;
    }

    public final RequestConfig withCandidates(List<OfferItem> list) {
        return copyWith(list);
    }
}
