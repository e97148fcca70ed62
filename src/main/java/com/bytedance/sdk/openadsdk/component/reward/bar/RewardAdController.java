/*
 * Creates the ad handler for a reward ad screen on first start. Touches are then routed either to
 * named events or back to a caller-supplied click handler. start builds the handler, release
 * destroys it, and dispatchTouch checks whether a handler exists to choose the route. The ad model
 * and slot are taken from the shared RewardContext at construction.
 */
package com.bytedance.sdk.openadsdk.component.reward.bar;

import app.measurement.StringDecoder;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.click.BaseTracker;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.com.bytedance.overseas.sdk.ads.AdHandler;
import com.com.bytedance.overseas.sdk.ads.OverseasReporterFactory;

import org.json.JSONObject;

public class RewardAdController {
    /**
     * Guards start, so the handler is created at most once per controller.
     */
    private boolean started;
    public AdHandler adController;
    private final RewardContext rewardContext;
    private final AdModel adModel;
    private final String slotId;

    public RewardAdController(RewardContext rewardBarContext) {
        this.rewardContext = rewardBarContext;
        adModel = rewardBarContext.adModel;
        slotId = rewardBarContext.rawSlot;
    }

    private void createAdController() {
        // When the SDK is not in multi-process mode and the interaction type is 4, the handler is
        // built from the application context. Otherwise, or when that build returns null, it is
        // built from the activity.
        if (!MultiProcessUtils.isMultiProcess() && adModel.getInteractionType() == 4) {
            adController = OverseasReporterFactory.create(rewardContext.context, adModel, slotId);
        }
        if (adController == null) {
            adController = OverseasReporterFactory.create(rewardContext.activity, adModel, slotId);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        createAdController();
    }

    /**
     * Neither the field nor started is reset, so calling start after release does not build a new
     * handler.
     */
    public void release() {
        if (adController != null) {
            adController.destroy();
        }
    }

    public AdHandler getAdController() {
        return adController;
    }

    public void dispatchTouch(View view, float rawX, float rawY, float x, float y, SparseArray<BaseTracker.ViewInfoItem> viewInfo, int originTag, int realTag, int extravalue, ClickHandler clickHandler) {
        // With a handler present, the touched view's id is compared against four resource ids and
        // a match is reported through onEvent with no summary. Views that match none of them are
        // ignored. Without a handler, the raw touch is forwarded unchanged to onTouch.
        if (adController != null) {
            int viewId = view.getId();
            TTBaseVideoActivity activity = rewardContext.activity;
            // Ids are looked up by resource name in the activity on every call and checked in
            // order, and the first match wins.
            if (viewId == ResourceUtils.getId(activity, StringDecoder.decodeString(""))) {
                clickHandler.onEvent(StringDecoder.decodeString(""), null);
            } else if (viewId == ResourceUtils.getId(activity, StringDecoder.decodeString(""))) {
                clickHandler.onEvent(StringDecoder.decodeString(""), null);
            } else if (viewId == ResourceUtils.getId(activity, StringDecoder.decodeString(""))) {
                clickHandler.onEvent(StringDecoder.decodeString(""), null);
            } else if (viewId == ResourceUtils.getId(activity, StringDecoder.decodeString(""))) {
                clickHandler.onEvent(StringDecoder.decodeString(""), null);
            }
        } else {
            clickHandler.onTouch(view, rawX, rawY, x, y, viewInfo, originTag, realTag, extravalue);
        }
    }

    /**
     * Supplied by the caller of dispatchTouch to receive either the raw touch data or a named
     * event.
     */
    public interface ClickHandler {
        void onTouch(View view, float rawX, float rawY, float x, float y, SparseArray<BaseTracker.ViewInfoItem> viewInfo, int originTag, int realTag, int extravalue);

        void onEvent(String eventTag, JSONObject summary);
    }
}
