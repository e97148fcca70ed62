/*
 * Turns an ad server response into a loaded ad by handing its first ad entry to a follow-up task
 * that matches the entry's type. The chosen task is one of AdCreateTask, AdLoadTask2 or
 * WebViewAdLoadTask, and it gets this object as its listener. Their success and failure callbacks
 * come back here and are passed on to the caller's listener. A response with no ad entries is
 * reported as no fill instead of being dispatched.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.Logger3;
import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.AdSpec2;
import com.applovin.impl.sdk.ad.ExtendedAdLoadListener;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseTask extends AbstractSdkTask implements ExtendedAdLoadListener {
    private final JSONObject response;
    private final AdSpec2 adZone;
    private final AdSpec adSpec;
    private final AppLovinAdLoadListener loadListener;

    public AdResponseTask(JSONObject response, AdSpec2 adZone, AdSpec adSpec, AppLovinAdLoadListener loadListener, Sdk sdk) {
        super(StringDecoder.decodeString(""), sdk);

        // Only response and adZone are required; adSpec and loadListener may be null, and every
        // callback checks the listener before using it.
        if (response == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (adZone == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }

        this.response = response;
        this.adZone = adZone;
        this.adSpec = adSpec;
        this.loadListener = loadListener;
    }

    /**
     * Compares the entry's type field, case-insensitively, against three decoded type names in
     * order, and the first match decides which task is queued. A missing field takes the decoded
     * default, and any type that matches none fails with code -800, with the type appended to the
     * message.
     */
    private void dispatchAd(JSONObject ad) {
        final String type = JsonUtils.getString(ad, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        if (StringDecoder.decodeString("").equalsIgnoreCase(type)) {
            if (Logger3.isEnabled()) {
                logger.logDebug(taskName, StringDecoder.decodeString(""));
            }

            // Passing this rather than loadListener sends every outcome through the forwarding
            // methods below.
            final AdCreateTask adCreateTask = new AdCreateTask(ad, response, adSpec, this, sdk);

            sdk.getTaskQueue().schedule(adCreateTask);
        } else if (StringDecoder.decodeString("").equalsIgnoreCase(type)) {
            if (Logger3.isEnabled()) {
                logger.logDebug(taskName, StringDecoder.decodeString(""));
            }

            final AdLoadTask2 adLoadTask = AdLoadTask2.createJsonTask(ad, response, adSpec, this, sdk);

            sdk.getTaskQueue().schedule(adLoadTask);
        } else if (StringDecoder.decodeString("").equalsIgnoreCase(type)) {
            if (Logger3.isEnabled()) {
                logger.logDebug(taskName, StringDecoder.decodeString(""));
            }

            final WebViewAdLoadTask loadTask = new WebViewAdLoadTask(ad, response, adSpec, this, sdk);

            sdk.getTaskQueue().schedule(loadTask);
        } else {
            if (Logger3.isEnabled()) {
                logger.logError(taskName, StringDecoder.decodeString("") + type);
            }

            failedToReceiveAdV2(new AppLovinError(-800,
                    TextAppendUtil.appendString("", new StringBuilder(), type)));
        }
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        if (loadListener != null) {
            loadListener.adReceived(ad);
        }
    }

    @Override
    public void failedToReceiveAdV2(AppLovinError error) {
        if (loadListener == null) return;

        if (loadListener instanceof ExtendedAdLoadListener) {
            ((ExtendedAdLoadListener) loadListener).failedToReceiveAdV2(error);
        } else {
            loadListener.failedToReceiveAd(error.getCode());
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // Wraps a bare code with an empty message so both failure paths share a single forwarding
        // route.
        failedToReceiveAdV2(new AppLovinError(errorCode, ""));
    }

    @Override
    public void run() {
        // An empty default array makes a missing key act the same as an empty list, which leads to
        // the no-fill branch.
        final JSONArray ads = JsonUtils.getJSONArray(response, StringDecoder.decodeString(""), new JSONArray());

        if (ads.length() > 0) {
            if (Logger3.isEnabled()) {
                logger.logDebug(taskName, StringDecoder.decodeString(""));
            }

            // Only index 0 is used and any further entries are ignored; a non-object element
            // becomes an empty object whose type then takes the default value.
            final JSONObject ad = JsonUtils.getJSONObject(ads, 0, new JSONObject());

            dispatchAd(ad);
        } else {
            if (Logger3.isEnabled()) {
                logger.logWarning(taskName, StringDecoder.decodeString(""));
            }

            // Runs the zone's no-fill handling with the raw response before the listener hears of
            // the failure.
            Utils.maybeHandleNoFillResponseForPublisher(adZone.getZoneId(), adZone.getAdType(), response, sdk);

            failedToReceiveAdV2(AppLovinError.NO_FILL);
        }
    }
}
