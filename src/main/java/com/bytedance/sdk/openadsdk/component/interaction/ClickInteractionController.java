/*
 * Sets up click handling for an ad shown in an Activity. The constructor builds a
 * TouchClickHandler on the application context, then gives it the activity's content root and a
 * click view looked up by resource name. It then attaches ad-info extras and, for interaction type
 * 4, an AdHandler from OverseasReporterFactory. Callers then register a listener with
 * setClickListener or take the handler from getClickHandler. The constructor steps must stay in
 * this order, because reportAdInfo and attachReporter use the handler that was just assigned.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.click.InteractionEventSender;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.com.bytedance.overseas.sdk.ads.AdHandler;
import com.com.bytedance.overseas.sdk.ads.OverseasReporterFactory;

import java.util.HashMap;

public class ClickInteractionController {


    private final TouchClickHandler clickHandler;

    /**
     * findViewById returns null when the id is not in the activity's layout, and that null is
     * passed to the handler unchanged.
     */
    public ClickInteractionController(AdModel adModel, Activity activity) {
        this.clickHandler = new TouchClickHandler(activity.getApplicationContext(), adModel,
                StringDecoder.decodeString(""), 4);
        clickHandler.setRootView(activity.findViewById(android.R.id.content));
        clickHandler.setClickView(activity.findViewById(ResourceUtils.getId(AppContext.getContext(), StringDecoder.decodeString(""))));
        reportAdInfo(clickHandler, adModel);
        attachReporter(activity.getApplicationContext(), adModel);
    }

    /**
     * Static, so it can fill extras for any InteractionEventSender. Each call builds a new map
     * with three entries: the ad id, a string chosen by AdModel.isVideoAd, and 3 for a playable ad
     * or 1 otherwise. It then replaces the sender's extras through setExtraInfo.
     */
    public static void reportAdInfo(InteractionEventSender clickHandler, AdModel adModel) {
        final HashMap<String, Object> extra = new HashMap<>();
        extra.put(StringDecoder.decodeString(""), adModel.getAdId());
        extra.put(StringDecoder.decodeString(""), StringDecoder.decodeString(AdModel.isVideoAd(adModel) ? "" : ""));
        extra.put(StringDecoder.decodeString(""), AdFlagUtils.isPlayableAd(adModel) ? 3 : 1);
        clickHandler.setExtraInfo(extra);
    }

    private void attachReporter(Context context, AdModel adModel) {
        int clickType = getClickType(adModel);
        // Only interaction type 4 gets an AdHandler. Any other type, or -1 from a null ad, leaves
        // the handler without one.
        if (clickType == 4) {
            AdHandler adHandler = OverseasReporterFactory.create(context, adModel,
                    StringDecoder.decodeString(""));
            clickHandler.setAdHandler(adHandler);
        }
    }

    /**
     * Returns the ad's interaction type, or -1 when there is no ad.
     */
    public int getClickType(AdModel adModel) {
        if (adModel == null) {
            return -1;
        }
        return adModel.getInteractionType();
    }

    /**
     * Forwards the listener to the handler built in the constructor.
     */
    public void setClickListener(InteractionEventSender.InteractionEventListener iListener) {
        if (clickHandler != null) {
            clickHandler.setEventListener(iListener);
        }
    }

    public TouchClickHandler getClickHandler() {
        return clickHandler;
    }

}
