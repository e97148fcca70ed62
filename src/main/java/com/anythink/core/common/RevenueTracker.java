/*
 * Reports an offer's revenue to Adjust and to AppsFlyer according to the JSON config stored in
 * AdEntityStore for the offer's unit. Each section runs only when its sub-object is present in
 * that config, and the Adjust section also needs a non-empty event token. A missing config, empty
 * JSON text or a parse failure skips both reports. Failures inside trackAdjustEvent are caught
 * there, so they do not stop the AppsFlyer report.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.OfferInfo2;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Title: RevenueTracker
 */
public class RevenueTracker {
    private volatile static RevenueTracker instance;
    private final String eventKeyA = StringDecoder.decodeString("");
    private final String eventKeyB = StringDecoder.decodeString("");

    private RevenueTracker() {
    }

    public static RevenueTracker getInstance() {
        if (instance == null) {
            synchronized (RevenueTracker.class) {
                if (instance == null) {
                    instance = new RevenueTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it needs no instance; a null offer, missing config or empty config text returns
     * without reporting.
     */
    public static void trackRevenue(OfferInfo2 offerInfo) {
        if (offerInfo == null) {
            return;
        }

        try {
            AdSourceConfig adSourceConfig = AdEntityStore.of(SdkManager.getInstance().getAppContext()).get(offerInfo.getUnitId());
            if (adSourceConfig == null) {
                return;
            }
            String configJson = adSourceConfig.getConfigJson();
            if (TextUtils.isEmpty(configJson)) {
                return;
            }
            JSONObject configJSON = new JSONObject(configJson);

            JSONObject adjustJSONObject = configJSON.optJSONObject(StringDecoder.decodeString(""));
            if (adjustJSONObject != null) {
                String eventToken = adjustJSONObject.optString(StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(eventToken)) {
                    String currencyUnit = offerInfo.getSubScene();//币种
                    // For example, a score of 2500 reports a revenue of 2.5.
                    double revenue = offerInfo.getScore() / 1000d;//本次交易的收入

                    // The offer's slot id is sent as the Adjust order id.
                    String transactionId = offerInfo.getSlotId();

                    trackAdjustEvent(eventToken, revenue, currencyUnit, transactionId);
                }
            }

            JSONObject appsFlyerJSON = configJSON.optJSONObject(StringDecoder.decodeString(""));

            if (appsFlyerJSON != null) {
                // optInt gives 0 when the key is missing; only level 2 sends the raw score, so a
                // score of 2500 is sent as 2500 at level 2 and as 2.5 at any other level.
                int reportLevel = appsFlyerJSON.optInt(StringDecoder.decodeString(""));
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decodeString(""), offerInfo.getSlotId());
                map.put(StringDecoder.decodeString(""), offerInfo.getUnitId());
                map.put(StringDecoder.decodeString(""), offerInfo.getAdTypeCode());
                map.put(StringDecoder.decodeString(""),
                        reportLevel == 2 ? offerInfo.getScore() : offerInfo.getScore() / 1000d);
                map.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                AppsFlyerLib.getInstance().trackEvent(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), map);
            }

        } catch (Throwable throwable) {
        }

    }


    /**
     * Builds an AdjustEvent with the token, the revenue and its currency, and the order id, then
     * tracks it; any throwable is swallowed.
     */
    private static void trackAdjustEvent(String token, double revenue, String currency, String transactionId) {
        try {
            AdjustEvent adjustEvent = new AdjustEvent(token);
            adjustEvent.setRevenue(revenue, currency);
            adjustEvent.setOrderId(transactionId);
            Adjust.trackEvent(adjustEvent);
        } catch (Throwable e) {
        }

    }
}
