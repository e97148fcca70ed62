/*
 * Page for playable reward ads that also receives JS object callbacks. A close before the bar view
 * is ready and before any progress registers this page as a JS listener. onProgress then marks the
 * reward, records the index and reports it, and repeats the close handling on the UI thread.
 * allowsTimer is false, so initPage never starts the bridge or click handler; the close path does
 * that instead.
 */
package com.bytedance.sdk.openadsdk.component.reward.layout;

import app.measurement.StringDecoder;

import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.AdRenderResult;
import com.bytedance.sdk.openadsdk.component.reward.RewardStatus;
import com.bytedance.sdk.openadsdk.component.reward.bar.RewardContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.RewardAdModel;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;
import com.bytedance.sdk.openadsdk.jslistener.JsObjectListener;
import com.bytedance.sdk.openadsdk.report.AdReporter;
import com.bytedance.sdk.openadsdk.report2.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JsRewardPage extends AbstractRewardPage implements JsObjectListener {

    /**
     * Set only by onProgress and read by handleCloseClick and isRewarded; it is never reset.
     */
    private boolean rewarded;
    private final RewardAdModel ad;

    public JsRewardPage(RewardContext rewardContext) {
        super(rewardContext);
        // The cast relies on the factory building this page only for RewardAdModel instances.
        this.ad = (RewardAdModel) rewardContext.adModel;
    }

    @Override
    public void attachLayout(FrameLayout frameLayout) {
    }

    /**
     * A JSONException is swallowed, so the event is still reported, possibly without the info
     * field.
     */
    public static void sendPlayableEvent(AdModel ad) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decodeString(""), ad.getJsonInfo());
        } catch (JSONException e) {
        }
        ReportManager.getInstance().reportJsonEvent(StringDecoder.decodeString(""), params);
    }

    @Override
    public boolean allowsTimer() {
        return false;
    }

    @Override
    public boolean isNonRewardAd() {
        return true;
    }

    @Override
    public boolean isEndCardPage() {
        return true;
    }

    @Override
    public void initPageView() {
        // No additional view setup needed for JS reward page
    }

    /**
     * If the bar view is ready or progress has arrived, the base close runs, and a ready bar view
     * also starts the bridge and click handler. Otherwise the page waits for a JS callback.
     */
    @Override
    public void handleCloseClick() {
        if (rewardContext.barView.isReady() || rewarded) {
            super.handleCloseClick();
            if (rewardContext.barView.isReady()) {
                initJsBridge();
                rewardContext.adClickHandler.start();
            }
        } else {
            rewardContext.barView.getWebView().getJsObject().register(this);
        }
    }

    @Override
    public String getRewardTip() {
        if (EndCardRewardPage.isEndCardAd(ad)) {
            return EndCardRewardPage.getTipForAd(ad);
        }
        return super.getRewardTip();
    }

    @Override
    public void onProgress(int current, long total) {
        rewarded = true;
        // current is treated as 1-based: progress 3 stores index 2, both in the ad and in
        // RewardStatus.
        ad.setIndex(current - 1);
        RewardContext ctx = rewardContext;
        AdReporter.sendCountAndDuration(
                ctx.context, ad, ctx.rawSlot, current, total);
        RewardStatus.update(ad.getPlayableKey(), current - 1);
        // The view work is posted to the UI thread. Because rewarded is now true, handleCloseClick
        // takes the base path there.
        ExecutorUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleCloseClick();
                initJsBridge();
                rewardContext.adClickHandler.start();
            }
        });
    }

    @Override
    public void onRenderResult(AdRenderResult adRenderResult) {
        rewardContext.barView.getWebView().notifyRenderResult(adRenderResult);
    }

    @Override
    public boolean isRewarded() {
        return rewarded;
    }
}
