/*
 * Turns an ad JSON payload into an ad object and queues a follow-up d_2 task for it. run() builds
 * the ad from the JSON, its metadata, the ad spec and the SDK. It then copies two flags from the
 * JSON onto the d_2 task and picks the queue that task is submitted to from the ad's size and
 * type.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.task.a_2;
import com.applovin.impl.sdk.task.d_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

public class AdCreateTask
        extends a_2 {
    private final com.applovin.impl.sdk.ad.b_2 adSpec;
    private final AppLovinAdLoadListener listener;
    private final JSONObject json;
    private final JSONObject metaJson;

    public AdCreateTask(JSONObject json, JSONObject meta, com.applovin.impl.sdk.ad.b_2 adSpec, AppLovinAdLoadListener appLovinAdLoadListener,  p sdk) {
        super(StringDecoder.decodeString(""), sdk);
        this.json = json;
        this.metaJson = meta;
        this.adSpec = adSpec;
        this.listener = appLovinAdLoadListener;
    }

    @Override
    public void run() {
        if (y.a()) {
            h.b(g, StringDecoder.decodeString(""));
        }
        com.applovin.impl.sdk.ad.a_2 ad = new com.applovin.impl.sdk.ad.a_2(json, metaJson, adSpec, f);
        // The first flag defaults to false when absent and goes to c(); the second defaults to
        // true and goes to b().
        boolean skipCaching = JsonUtils.getBoolean(json, StringDecoder.decodeString(""), Boolean.FALSE);
        boolean notifyOnReceive = JsonUtils.getBoolean(json, StringDecoder.decodeString(""), Boolean.TRUE);
        d_2 adCacheTask = new d_2(ad, f, listener);
        adCacheTask.b(notifyOnReceive);
        adCacheTask.c(skipCaching);
        // Queue o_2.a_2.i is kept unless setting bw is on and the ad is interstitial regular,
        // interstitial incentivized or native/native, which get f, g and h respectively. For
        // example, an incentivized ad of a non-interstitial size still uses i.
        o_2.a_2 type = o_2.a_2.i;
        if (f.a(com.applovin.impl.sdk.c.b_2.bw)) {
            if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.REGULAR) {
                type = o_2.a_2.f;
            } else if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.INCENTIVIZED) {
                type = o_2.a_2.g;
            } else if (ad.getSize() == AppLovinAdSize.NATIVE && ad.getType() == AppLovinAdType.NATIVE) {
                type = o_2.a_2.h;
            }
        }
        f.M().a(adCacheTask, type);
    }
}
