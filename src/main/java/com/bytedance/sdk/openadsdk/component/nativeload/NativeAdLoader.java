/*
 * Loads native ads through one shared instance. loadNativeAd asks the app's EventSender for ads.
 * On success it wraps each video or native ad, starts video preloading where settings permit,
 * reports the load and hands the first wrapper to a PAGNativeAdLoadListener. Failures reach the
 * listener's onError with the request's own code, -3 for an empty response or -4 when nothing
 * could be delivered. The response tracker is recycled on the error paths, and on success only
 * when it holds entries.
 */
package com.bytedance.sdk.openadsdk.component.nativeload;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.common.GetServiceRequest;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.ErrorCode2;
import com.bytedance.sdk.openadsdk.core.EventSender;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdResponseData;
import com.bytedance.sdk.openadsdk.core.model.AdResponseTracker;
import com.bytedance.sdk.openadsdk.core.model.StorageChecker;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoPlaybackReporter;
import com.bytedance.sdk.openadsdk.device.AdStats;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.adapter.nativead.NativeAdWrapper;
import com.bytedance.sdk.openadsdk.report.AdReporter;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {
    private final EventSender adRequestManager;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance without
     * locking on every call.
     */
    private static volatile NativeAdLoader instance;

    private NativeAdLoader() {
        this.adRequestManager = AppContext.getEventSender();
    }

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader();
                }
            }
        }
        return instance;
    }

    public void loadNativeAd(final Context context, final AdSlot slot, final GetServiceRequest listener) {
        // Created before the request so its time covers the whole load; both reporting branches
        // below use it.
        final AdStats stats = AdStats.create();
        adRequestManager.requestAd(slot, new StorageChecker(),
                5, new EventSender.TaskPriority() {
                    @Override
                    public void onSuccess(final AdResponseData response, final AdResponseTracker tracker) {
                        // A null or empty list fails with -3 before any wrapping.
                        if (response.getAds() == null || response.getAds().isEmpty()) {
                            listener.onError(-3, ErrorCode2.getMessage(-3));
                            tracker.setErrorCode(-3);

                            AdResponseTracker.recycle(tracker);
                        } else {

                            final List<AdModel> ads = response.getAds();
                            final List<NativeAdWrapper> wrappers = new ArrayList<>(ads.size());
                            for (AdModel ad : ads) {
                                // Wrappers are built for video or native ads but kept only when
                                // the listener can receive them; other listener types end in the
                                // -4 branch.
                                if (AdModel.isVideoAd(ad) || (ad != null && ad.isNativeAd())) {
                                    final NativeAdWrapper wrapper = new NativeAdWrapper(context, ad, 5,
                                            slot);
                                    if (listener instanceof PAGNativeAdLoadListener) {
                                        wrappers.add(wrapper);
                                    }
                                }
                                if (AdModel.isVideoAd(ad)
                                        && ad.getVideoInfo() != null
                                        && ad.getVideoInfo().getUrl() != null) {

                                    // Preload the video only when the settings allow it
                                    final int templateId = ad.getTemplateId();
                                    final boolean enabled = AppContext.getSettings()
                                            .isSlotEnabled(String.valueOf(templateId));
                                    // Skipping here leaves the video unpreloaded, but any wrapper
                                    // for it was already added above.
                                    if (!enabled || !AppContext.getSettings().isVideoCacheEnabled()) {
                                        continue;
                                    }

                                    if (ad.getVideoInfo() != null) {
                                        // Both the info and the material are marked with status 1
                                        // before the cache item is built.
                                        ad.getVideoInfo().setStatus(1);
                                    }
                                    if (ad.getVideoMaterial() != null) {
                                        ad.getVideoMaterial().setStatus(1);
                                    }
                                    final CacheItem item = AdModel.createCacheItem(
                                            CacheDirFactory.getICacheDir(ad.getCacheKey()).getCacheDir(), ad);
                                    // The cache item, created in the directory chosen by the ad's
                                    // cache key, carries both the ad and the slot into the
                                    // playback start.
                                    item.put(StringDecoder.decodeString(""), ad);
                                    item.put(StringDecoder.decodeString(""), slot);
                                    VideoPlaybackReporter.startVideoPlayback(item, null);
                                }
                            }
                            final boolean isNativeAdLoadListener = listener instanceof PAGNativeAdLoadListener;
                            final boolean isValidDataSource = isNativeAdLoadListener
                                    && !(wrappers.isEmpty());
                            // Delivery needs a PAGNativeAdLoadListener and at least one wrapper;
                            // otherwise -4 is reported.
                            if (isValidDataSource) {

                                if (slot != null) {
                                    // A non-empty bid string selects the timed report from
                                    // stats.getTime. Otherwise the report is named from the slot's
                                    // duration slot type, or, with no slot, from 5, the same value
                                    // passed to the request.
                                    if (!TextUtils.isEmpty(slot.getBidAdm())) {
                                        final long stamp = stats.getTime();
                                        // Reports use the response's first ad, which may differ
                                        // from the ad behind the first wrapper when earlier ads
                                        // were neither video nor native.
                                        AdReporter.reportLongValue(ads.get(0), StringDecoder.decodeString(""), stamp);
                                    } else {
                                        final String slotType = DeviceInfo.getConnectionTypeName(slot.getDurationSlotType());
                                        AdReporter.sendWithStats(context, ads.get(0), slotType, stats);
                                    }
                                } else {
                                    final String adType = DeviceInfo.getConnectionTypeName(5);
                                    AdReporter.sendWithStats(context, ads.get(0), adType, stats);
                                }
                                // Only the first wrapper is delivered; any others are dropped.
                                if (listener instanceof PAGNativeAdLoadListener) {
                                    ((PAGNativeAdLoadListener)listener).onAdLoaded(wrappers.get(0));
                                }
                                // When there are no entries, the tracker is not recycled on this
                                // path.
                                if (tracker.getEntries() != null && !tracker.getEntries().isEmpty()) {
                                    AdResponseTracker.recycle(tracker);
                                }
                            } else {
                                listener.onError(-4, ErrorCode2.getMessage(-4));

                                tracker.setErrorCode(-4);
                                AdResponseTracker.recycle(tracker);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Request-level failures pass through unchanged, and no tracker is
                        // touched.
                        listener.onError(errorCode, errorMessage);
                    }
                });
    }
}
