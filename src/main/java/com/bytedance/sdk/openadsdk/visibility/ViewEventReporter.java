/*
 * Sends the one-time report for an ad. The model is marked sent on the calling thread. A
 * background task then either enqueues the model with AdCandidate or reports it through
 * AdReporter, and finally posts a JSON event with the view metrics and an optional event type.
 * ViewabilityTracker.report calls this at most once per tracker.
 */
package com.bytedance.sdk.openadsdk.visibility;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;
import com.bytedance.sdk.openadsdk.report.AdReporter;

import org.json.JSONObject;

/**
 * 负责把 ViewMetrics 与广告模型上报到 AdReporter/JSON。
 */
public class ViewEventReporter {

    public static void report(AdModel adModel, ViewMetrics metrics, int eventType) {

        // This runs synchronously, before the background task is submitted, so the model is marked
        // sent even while the rest of the report is still queued.
        adModel.markSent();

        ExecutorUtils.submitBackgroundTask(new NamedRunnable(StringDecoder.decodeString("")) {

            @Override
            public void run() {
                // shouldReport gates only the candidate or native-ad step. The JSON event below is
                // posted either way.
                if (adModel.shouldReport()) {
                    if (adModel.isDeepLink()) {
                        // Deep-link models are queued under their id instead of being reported
                        // right away.
                        AdCandidate.enqueue(adModel.getId(), new AdCandidate.AdItemContext(StringDecoder.decodeString(""), adModel));
                    } else {
                        AdReporter.reportNativeAd(adModel);
                    }
                }

                String modelValue = DeviceInfo.getModelValue(adModel);

                JSONObject ob = new JSONObject();
                // With null metrics the event carries an empty JSON object.
                if (metrics != null) {
                    try {
                        ob.put(StringDecoder.decodeString(""), ViewMetrics.toJson(metrics));
                        // An event type of -1 means none was given, and the field is left out.
                        if (eventType != -1) {
                            ob.put(StringDecoder.decodeString(""), eventType);
                        }
                    } catch (Throwable ignore) {
                    }
                }
                AdReporter.reportJsonEvent(AppContext.getContext(), adModel, modelValue, StringDecoder.decodeString(""), ob);
            }
        });
    }
}
