/*
 * Builds and sends a server request that describes an ad load, but only for adapters whose unit
 * group type is 1. loadAd posts a runnable to TaskExecutor. The runnable picks a timestamp, looks
 * up the ad source config for the placement, and reads a server id and a unit id from that
 * config's JSON. It then builds an ad-info JSON string through buildNetworkInfo, turns it into a
 * GetServiceRequest, and hands the result to an AdRequest2. That request's listener only logs
 * outcomes. Any Throwable inside the runnable is swallowed, so a failed lookup or parse drops the
 * request without a callback.
 */
package com.anythink.core.common.request;

import app.measurement.StringDecoder;

import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.common.config.AdInfoBuilder;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.loader.AdLoader2;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.net.LoadListener;
import com.anythink.core.common.thread.TaskExecutor;

import java.util.Map;

import org.json.JSONObject;

public final class AdLoadDispatcher implements AdLoader2 {


    @Override
    public final void loadAd(final long requestStart, final long beginTime, final ATBaseAdAdapter adapter, final OfferInfo2 unitGroupInfo) {

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every other unit group type is ignored before any config lookup or timing
                    // work happens.
                    if (adapter.getUnitGroupInfo().getType() != 1) {
                        return;
                    }
                    long currentTime = SystemClock.elapsedRealtime();
                    // Uses the earlier of now and beginTime when beginTime is set: beginTime 5000
                    // with now 7000 gives 5000; beginTime 9000 with now 7000 keeps 7000; beginTime
                    // 0 always keeps now.
                    if (beginTime != 0 && currentTime >= beginTime) {
                        currentTime = beginTime;
                    }
                    String adSourceId = unitGroupInfo.getPlacementId();
                    // If no config exists for this placement, the dereference on the next line
                    // throws, and the outer catch ends the task silently.
                    AdSourceConfig adEntity = AdEntityStore.getInstance(SdkManager.getInstance().getAppContext()).getConfig(adSourceId);

                    String finalCfg = Advertisement.readConfig(adEntity.getConfigJson());

                    JSONObject jsonObject = new JSONObject(finalCfg);

                    // optInt yields 0 and optString yields an empty string when the key is absent,
                    // so a config missing these fields still reaches the request step.
                    int serverId = jsonObject.optInt(StringDecoder.decodeString(""));
                    String unitId = jsonObject.optString(StringDecoder.decodeString(""));

                    String adInfJson = buildNetworkInfo(requestStart, currentTime, unitGroupInfo, adapter);

                    GetServiceRequest getServiceRequest = Advertisement.createRequest(unitId, adInfJson);

                    // An empty unit id in the built request means no network call is made; the
                    // request's message is reported against this unit group and config instead.
                    if (TextUtils.isEmpty(getServiceRequest.getUnitId())) {
                        AdEventReporter.reportInfo(unitGroupInfo, adEntity, "", getServiceRequest.getMessage());
                        return;
                    }

                    // AdRequest2 may retry once on its own after a failure; the listener here is
                    // reused for that retry.
                    new AdRequest2(SdkManager.getInstance().getAppContext(),
                            serverId, getServiceRequest.getUnitId(),
                            unitGroupInfo, adEntity).load(0, new LoadListener() {
                        @Override
                        public void onLoadStart(int type) {

                        }

                        @Override
                        public void onLoadFinish(int type, Object dataObj) {
                            // Outside debug mode a successful load does nothing further here.
                            if (SdkManager.getInstance().isDebugMode()) {
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                            }
                        }

                        @Override
                        public void onLoadError(int type, String message, AdError error) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            error.printStackTrace();
                        }

                        @Override
                        public void onLoadCanceled(int type) {

                        }
                    });

                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Public entry used by loadAd; it returns exactly what buildAdInfoJson produces, including an
     * empty string on failure.
     */
    public static String buildNetworkInfo(final long requestStart, final long beginTime, final OfferInfo2 unitGroupInfo, final ATBaseAdAdapter adapter) {
        String adInfJson = buildAdInfoJson(requestStart, beginTime,
                unitGroupInfo, adapter);
        return adInfJson;
    }

    /**
     * Produces a flat JSON string of placement, slot, timing, priority, user and network data, or
     * an empty string if any put fails.
     */
    private static String buildAdInfoJson(long requestStart, long beginTime, OfferInfo2 unitGroupInfo, ATBaseAdAdapter adapter) {
        String networkInfoJson = "";
        try {
            // A null map or a serialization failure leaves networkInfoJson empty and the rest of
            // the object is still built.
            Map<String, Object> networkInfo = adapter.getNetworkInfoMap();
            if (networkInfo != null) {
                JSONObject networkJSONInfo = new JSONObject(networkInfo);
                networkInfoJson = networkJSONInfo.toString();
            }
        } catch (Throwable e) {
        }
        try {
            JSONObject adInfoJSON = new JSONObject();
            adInfoJSON.put(StringDecoder.decodeString(""), unitGroupInfo.getPlacementId());
            adInfoJSON.put(StringDecoder.decodeString(""), unitGroupInfo.getAdNetworkName());
            adInfoJSON.put(StringDecoder.decodeString(""), unitGroupInfo.getSlotId());
            adInfoJSON.put(StringDecoder.decodeString(""), unitGroupInfo.getPlacementId2());
            adInfoJSON.put(StringDecoder.decodeString(""), unitGroupInfo.getUnitType());
            adInfoJSON.put(StringDecoder.decodeString(""), unitGroupInfo.landingPage);
            // requestStart, beginTime and their difference are stored together; for example 1000
            // and 1800 store a difference of 800.
            adInfoJSON.put(StringDecoder.decodeString(""), requestStart);
            adInfoJSON.put(StringDecoder.decodeString(""), beginTime);
            adInfoJSON.put(StringDecoder.decodeString(""), beginTime - requestStart);
            adInfoJSON.put(StringDecoder.decodeString(""), unitGroupInfo.getPriority());
            // The network info is nested as a JSON string, not as an object.
            adInfoJSON.put(StringDecoder.decodeString(""), networkInfoJson);
            adInfoJSON.put(StringDecoder.decodeString(""), adapter.getUserId());
            adInfoJSON.put(StringDecoder.decodeString(""), adapter.getUserCustomData());
            // Wall-clock time, added alongside beginTime, which loadAd derives from
            // elapsedRealtime.
            adInfoJSON.put(StringDecoder.decodeString(""), System.currentTimeMillis());
            adInfoJSON.put(StringDecoder.decodeString(""), AdInfoBuilder.build(unitGroupInfo, adapter).toString());

            return adInfoJSON.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
