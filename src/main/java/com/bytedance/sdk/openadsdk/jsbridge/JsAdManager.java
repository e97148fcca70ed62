/*
 * Caches ad handlers by video URL for ads that JavaScript loads, shows and closes. Each call first
 * turns the JS ad object into an AdModel through buildAdModel, so the URL used as the key may be
 * the main ad's rather than the JS one. loadAd creates a muted handler once per URL. showAd plays
 * the cached handler, or a one-off handler when the model has no video info. closeAd drops the
 * entry and reports the close through the event sender, and release empties the cache.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlaybackContext;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.com.bytedance.overseas.sdk.ads.AdHandler;
import com.com.bytedance.overseas.sdk.ads.OverseasReporterFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AD 生命周期管理器
 * 管理所有广告的创建、缓存、展示和关闭
 */
public class JsAdManager implements AdLifecycleListener {

    private final JsEventSender eventSender;
    private final AdModel adModel;  // 主广告 model（fallback用）

    // 广告实体缓存：key = URL, value = AdHandler
    private final Map<String, AdHandler> adEntries = new HashMap<>();

    private JsAdManager(JsEventSender eventSender, AdModel adModel) {
        this.eventSender = eventSender;
        this.adModel = adModel;
    }

    public static JsAdManager create(JsEventSender eventSender, AdModel adModel) {
        return new JsAdManager(eventSender, adModel);
    }

    /**
     * 从 JS 对象构建 AdModel
     */
    private AdModel buildAdModel(JSONObject jsAdJson, String materials) {
        // Chooses the model to act on. For example, with a main ad on a.mp4, a JS ad on a.mp4 or
        // with no URL yields the main model. A JS ad on b.mp4 yields the new model, whose URL may
        // be replaced by a.mp4 in the check below. Only a returned new model carries materials as
        // its group id.
        if (jsAdJson == null) {
            return null;
        }

        AdModel adModel1 = new AdModel();
        adModel1.parseJson(jsAdJson);

        if (!TextUtils.isEmpty(materials)) {
            adModel1.setGroupId(materials);
        }

        // 没有主广告 model 时直接使用新建的
        if (adModel == null) {
            // With no main ad, the parsed model is used even without video info; cacheAd and
            // reportAdClosed then skip it.
            return adModel1;
        }

        String newModelUrl = null;
        if(adModel1.getVideoInfo() != null) {
            newModelUrl = adModel1.getVideoInfo().getUrl();
        }

        if (TextUtils.isEmpty(newModelUrl)) {
            return adModel;
        }

        // 检查URL是否匹配
        if(adModel.getVideoInfo() == null || !newModelUrl.equals(adModel.getVideoInfo().getUrl())) {
            // When the URLs differ and the new URL contains the first decoded marker but not the
            // second, the new model plays the main ad's URL, so it maps to the main ad's cache
            // entry.
            if (adModel.getVideoInfo() != null && newModelUrl.contains(StringDecoder.decodeString(""))
                    && !newModelUrl.contains(StringDecoder.decodeString(""))) {
                // 满足标记条件时沿用主广告的 URL
                adModel1.getVideoInfo().setUrl(adModel.getVideoInfo().getUrl());
            }
            return adModel1;
        }

        return adModel;
    }

    @Override
    public void loadAd(Context context, JSONObject params, String groupId, int adType, boolean withAdView) {
        if (context == null || params == null) {
            return;
        }

        // 构建 AdModel
        JSONObject jsAdJson = params.optJSONObject(StringDecoder.decodeString(""));
        // Params without an ad object under the decoded key end the call with nothing cached.
        if (jsAdJson == null) {
            return;
        }

        AdModel adModel1 = buildAdModel(jsAdJson, groupId);
        cacheAd(context, adModel1, jsAdJson, adType, withAdView);
    }

    /**
     * 缓存广告
     */
    private void cacheAd(Context context, AdModel adModel1, JSONObject jsAd, int format, boolean withAdView) {
        // The URL is the cache key, so a model without video info, or a null eventSender, means
        // nothing is cached.
        if (context == null || adModel1 == null || adModel1.getVideoInfo() == null || jsAd == null || eventSender == null) {
            return;
        }

        // 检查是否已存在
        AdHandler existingEntry = adEntries.get(adModel1.getVideoInfo().getUrl());
        // The first handler for a URL is kept; a repeated load keeps the old handler and its
        // state.
        if (existingEntry != null) {
            return;
        }

        String adFormat = DeviceInfo.getFormatName(format);
        // An adType with no format name is not cached.
        if (TextUtils.isEmpty(adFormat)) {
            return;
        }

        // 创建并缓存 AdHandler
        AdHandler newEntry = createAdController(context, adModel1, jsAd, adFormat, withAdView);
        adEntries.put(adModel1.getVideoInfo().getUrl(), newEntry);
    }

    @Override
    public void showAd(Context context, JSONObject params, String showId) {
        if (context == null || params == null) {
            return;
        }

        // 构建 AdModel
        JSONObject jsAdJson = params.optJSONObject(StringDecoder.decodeString(""));
        if (jsAdJson == null) {
            return;
        }

        AdModel adModel1 = buildAdModel(jsAdJson, null);
        showAdController(context, adModel1, showId);
    }

    /**
     * 展示广告
     */
    private void showAdController(Context context, AdModel adModel1, String showId) {
        if (context == null || adModel1 == null) {
            return;
        }

        // Without video info there is no key, so a new uncached handler is built from showId and
        // shown at once. With video info, only a handler already loaded for that URL is shown, and
        // an unloaded URL shows nothing.
        if (adModel1.getVideoInfo() == null) {
            AdHandler controller = OverseasReporterFactory.create(context, adModel1, showId);
            controller.show();
        } else {
            AdHandler controller = adEntries.get(adModel1.getVideoInfo().getUrl());
            if (controller != null) {
                controller.show();
            }
        }

        // The host is told the ad was shown whenever the context is a VideoPlaybackContext, even
        // when no handler was found.
        if (context instanceof VideoPlaybackContext) {
            ((VideoPlaybackContext) context).onAdShown();
        }
    }

    @Override
    public void closeAd(JSONObject params) {
        if (params == null) {
            return;
        }

        JSONObject jsAdJson = params.optJSONObject(StringDecoder.decodeString(""));
        if (jsAdJson == null) {
            return;
        }

        AdModel adModel1 = buildAdModel(jsAdJson, null);
        reportAdClosed(adModel1, jsAdJson);
    }

    /**
     * 上报广告关闭（清除记录）
     */
    private void reportAdClosed(AdModel adModel1, JSONObject jsAd) {
        if (eventSender == null || adModel1 == null || adModel1.getVideoInfo() == null) {
            return;
        }

        String key = adModel1.getVideoInfo().getUrl();
        // The close is reported only while the URL is still cached, so closing twice or closing an
        // ad never loaded sends nothing.
        if (adEntries.containsKey(key)) {
            adEntries.remove(key);

            try {
                // The event carries two fixed decoded key/value pairs plus the raw JS ad object.
                JSONObject result = new JSONObject();
                result.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                result.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                result.put(StringDecoder.decodeString(""), jsAd);

                eventSender.sendEvent(StringDecoder.decodeString(""), result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onConfigChanged(JSONObject params) {
    }

    @Override
    public void release() {
        // Handlers are dropped from the map without being told to stop.
        adEntries.clear();
    }

    /**
     * 创建 AdController
     */
    private AdHandler createAdController(@NonNull Context context,
                                           @NonNull AdModel adModel,
                                           @NonNull JSONObject adObj,
                                           @NonNull String isSkipTime,
                                           boolean isSkipNowTime) {
        // The format name arrives in the parameter named isSkipTime and is handed to the factory;
        // every handler made here starts muted.
        AdHandler controller = OverseasReporterFactory.create(context, adModel, isSkipTime);
        controller.setMute(true);
        return controller;
    }
}
