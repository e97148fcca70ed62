/*
 * Describes one bid returned for an ad source and converts it to and from JSON so it can be stored
 * and restored. parse and toJson mirror each other's fields, including a nested object for
 * levelCount; compareTo orders responses by sortPrice, highest first. Synchronized methods guard
 * the notified flag and the lazily created offer list, whose best item is chosen by
 * AdUtils.getScore.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import app.ads.LogStringHelper;

import text.TextBuilder;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.bidding.result.BidAdResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Basic information of bidding info
 */
public final class BidResponse extends AdapterBidResult implements Comparable{
    public String requestId;
    public String adUnitId;
    public String networkName;
    public String adSourceId;
    /**
     * expireTime is compared with System.currentTimeMillis in isExpired, so it holds epoch
     * milliseconds.
     */
    public long loadTime;
    public long expireTime;
    public double mediaPrice;
    public double displayPrice;

    public String payload;
    public String extraData;
    public int levelCount;
    public double rawPrice;
    public String currency;
    public String notifyUrl;
    public String placementId;
    /**
     * When 1 and mediaPrice is positive, parse replaces price and sortPrice with mediaPrice.
     */
    public int priceType;
    public boolean marked;

    public OfferInfo bidResult;

    // Returns the previous notified state and marks this response as notified
    public synchronized boolean getAndSetNotified() {
        boolean notified = this.notified;
        this.notified = true;
        return notified;
    }


    private boolean notified;

    public synchronized void clearBiddingNotice() {
        this.biddingNotice = null;
    }

    public List<Offer> offers;

    public synchronized void addOffer(Offer offer) {
        if (offer == null) return;
        if (offers == null) {
            // Created on the first non-null offer and wrapped with Collections.synchronizedList,
            // so single calls on the list from outside this object are locked too.
            offers = Collections.synchronizedList(new ArrayList(4));
        }
        // Duplicates, judged by equals, are skipped, so adding the same offer twice leaves one
        // entry.
        if (!offers.contains(offer)) {
            offers.add(offer);
        }
    }

    public synchronized OfferItem getBestOfferItem() {
        OfferItem offerItem = null;
        if (offers != null) {
            for (Offer offer : offers) {
                OfferItem offerItem1 = offer.getOfferItem();
                // Starts from null and replaces the current item only when another scores strictly
                // higher, so among equal scores the earliest offer wins; offers whose item is null
                // are passed over.
                if (offerItem1 != null &&
                        com.anythink.core.common.adselect.AdUtils.getScore(offerItem1) > com.anythink.core.common.adselect.AdUtils.getScore(offerItem)) {
                    offerItem = offerItem1;
                }
            }
        }
        return offerItem;
    }

    public synchronized void clearOffers() {
        if (offers != null) {
            offers.clear();
        }
    }

    public boolean isExpired() {
        // An expireTime of 0, as left by parse when its key is missing, always reads as expired.
        return expireTime < System.currentTimeMillis();
    }

    public String toJson() {
        JSONObject result = new JSONObject();
        // Any exception from put is swallowed, and the JSON built up to that point is still
        // returned.
        try {
            result.put(StringDecoder.decodeString(""), token);
            result.put(StringDecoder.decodeString(""), requestId);

            result.put(StringDecoder.decodeString(""), originPrice);
            result.put(StringDecoder.decodeString(""), price);
            result.put(StringDecoder.decodeString(""), winNoticeUrl);
            result.put(StringDecoder.decodeString(""), loseNoticeUrl);
            result.put(StringDecoder.decodeString(""), placementId);
            result.put(StringDecoder.decodeString(""), priceType);
            result.put(StringDecoder.decodeString(""), isSuccess ? 1 : 0);
            result.put(StringDecoder.decodeString(""), rank);
            result.put(StringDecoder.decodeString(""), errorMsg);
            result.put(StringDecoder.decodeString(""), loadTime);
            result.put(StringDecoder.decodeString(""), expireTime);
            result.put(StringDecoder.decodeString(""), notified);

            result.put(StringDecoder.decodeString(""), adSourceId);

            result.put(StringDecoder.decodeString(""), displayNoticeUrl);
            result.put(StringDecoder.decodeString(""), currency);
            result.put(StringDecoder.decodeString(""), rawPrice);
            // levelCount is nested in its own object; parse reads it back from that object.
            JSONObject levelInfo = new JSONObject();
            levelInfo.put(StringDecoder.decodeString(""), levelCount);
            result.put(StringDecoder.decodeString(""), levelInfo);
            // An empty or null notifyUrl is left out instead of written.
            if (!TextUtils.isEmpty(notifyUrl)) {
                result.put(StringDecoder.decodeString(""), notifyUrl);
            }

            result.put(StringDecoder.decodeString(""), mediaPrice);
            result.put(StringDecoder.decodeString(""), payload);

            result.put(StringDecoder.decodeString(""), displayPrice);
            result.put(StringDecoder.decodeString(""), extraData);

            result.put(StringDecoder.decodeString(""), useType);
            result.put(StringDecoder.decodeString(""), sortPrice);
            result.put(StringDecoder.decodeString(""), sessionData);
        } catch (Throwable r) {
        }

        return result.toString();
    }

    @Override
    public int compareTo(Object another) {
        BidResponse anotherBR = (BidResponse) another;
        if (anotherBR == null) {
            return -1;
        }

        if (sortPrice > anotherBR.sortPrice) {
            return -1;
        } else if (sortPrice == anotherBR.sortPrice) {
            return 0;
        } else {
            return 1;
        }
    }

    private final String TAG = LogStringHelper.appendLocalized("", TextBuilder.build(""));


    public int rank;

    public BidResponse(boolean suc, double price, String token, String requestId, String adSourceName, String adSourceId, String payload) {
        // The currency handed to the base class is always USD, whatever the input.
        super(suc, price, token, requestId, adSourceName, adSourceId, payload, ATAdConst.CURRENCY.USD);
    }

    private Listener listener;

    public interface Listener {
        void onCallback();
    }

    public BidAdResult priceInfo;
    private String sessionData;

    private void setDisplayPrice(double displayPrice) {
        this.displayPrice = displayPrice;
    }


    private int compareSortPrice(BidResponse anotherBR) {
        if (anotherBR == null) {
            return -1;
        }

        if (sortPrice > anotherBR.sortPrice) {
            return -1;
        } else if (sortPrice == anotherBR.sortPrice) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns null instead of throwing for malformed input, including null or non-JSON text.
     */
    public static BidResponse parse(String value) {
        try {
            JSONObject result = new JSONObject(value);
            boolean success = result.optInt(StringDecoder.decodeString("")) == 1;

            String token = result.optString(StringDecoder.decodeString(""));
            // price stays 0 when its key is absent.
            double price = 0.f;
            if (result.has(StringDecoder.decodeString(""))) {
                price = result.optDouble(StringDecoder.decodeString(""), 0);
            }
            String requestId = result.optString(StringDecoder.decodeString(""));
            String adSourceType = result.optString(StringDecoder.decodeString(""));
            String adSourceId = result.optString(StringDecoder.decodeString(""));
            String payload = result.optString(StringDecoder.decodeString(""));

            BidResponse bidResponse = new BidResponse(success, price, token, requestId, adSourceType, adSourceId, payload);

            // These fields are overwritten from the JSON after construction, independent of the
            // values given to the constructor.
            bidResponse.requestId = result.optString(StringDecoder.decodeString(""));
            bidResponse.placementId = result.optString(StringDecoder.decodeString(""));
            bidResponse.priceType = result.optInt(StringDecoder.decodeString(""));

            bidResponse.rank = result.optInt(StringDecoder.decodeString(""));
            bidResponse.loadTime = result.optLong(StringDecoder.decodeString(""));
            bidResponse.expireTime = result.optLong(StringDecoder.decodeString(""));
            bidResponse.notified = result.optBoolean(StringDecoder.decodeString(""));

            bidResponse.networkName = result.optString(StringDecoder.decodeString(""));
            bidResponse.adSourceId = result.optString(StringDecoder.decodeString(""));
            bidResponse.adUnitId = result.optString(StringDecoder.decodeString(""));
            bidResponse.currency = result.optString(StringDecoder.decodeString(""));
            bidResponse.rawPrice = result.optDouble(StringDecoder.decodeString(""), 0);
            bidResponse.notifyUrl = result.optString(StringDecoder.decodeString(""));
            JSONObject levelInfo = result.optJSONObject(StringDecoder.decodeString(""));
            if (levelInfo != null) {
                bidResponse.levelCount = levelInfo.optInt(StringDecoder.decodeString(""));
            }

            bidResponse.mediaPrice = result.optDouble(StringDecoder.decodeString(""), 0);
            bidResponse.payload = result.optString(StringDecoder.decodeString(""));

            bidResponse.displayPrice = result.optDouble(StringDecoder.decodeString(""), 0);
            bidResponse.extraData = result.optString(StringDecoder.decodeString(""), "");
            // useType defaults to 1 when missing.
            bidResponse.useType = result.optInt(StringDecoder.decodeString(""), 1);

            // Fallback chain: a missing sortPrice takes bidResponse.price, and a missing
            // originPrice takes the resulting sortPrice, so if price holds 2.0 and neither key
            // exists, both become 2.0.
            bidResponse.sortPrice = result.optDouble(StringDecoder.decodeString(""), bidResponse.price);
            bidResponse.originPrice = result.optDouble(StringDecoder.decodeString(""), bidResponse.sortPrice);

            // Runs after the fallbacks, so originPrice keeps its earlier value: with price,
            // sortPrice and originPrice at 2.0, priceType 1 and mediaPrice 1.5, price and
            // sortPrice become 1.5 while originPrice stays 2.0.
            if (bidResponse.priceType == 1 && bidResponse.mediaPrice > 0) {
                bidResponse.price = bidResponse.mediaPrice;
                bidResponse.sortPrice = bidResponse.mediaPrice;
            }

            // opt returns the raw value, so a nested object or a number is stored as its toString
            // text; a missing key leaves sessionData null.
            Object sessionData = result.opt(StringDecoder.decodeString(""));
            if (sessionData != null) {
                bidResponse.setSessionData(sessionData.toString());
            }

            return bidResponse;
        } catch (Throwable e) {

        }

        return null;
    }

    private void setBidResult(OfferInfo bidResult) {
        this.bidResult = bidResult;
    }

    private OfferInfo getBidResult() {
        return bidResult;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public String getSessionData() {
        return sessionData;
    }

}
