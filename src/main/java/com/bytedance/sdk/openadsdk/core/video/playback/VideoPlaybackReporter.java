/*
 * Starts preloading an ad video into the cache and reports preload progress, start, completion and
 * error events to the ad stats service. preloadVideo is the entry point: it ends early for items
 * that need no preload, reads an AdModel and AdSlot from the item's extras, and wraps the caller's
 * listener so each engine callback also sends a report. Reports are only built when both extras
 * are present. Each report goes through an isPlayable check, then builds a slot type name and a
 * JSON extra, and hands an AdEventRequest to VideoReportUtils.
 */
package com.bytedance.sdk.openadsdk.core.video.playback;

import app.measurement.StringDecoder;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.engine.VideoEngine;
import com.bykv.vk.openvk.component.video.cache2.CacheStarter;
import com.bykv.vk.openvk.component.video.network.cache.CacheManager;
import com.bytedance.sdk.component.net.http.UrlUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.report.stats.AdEventDetail;
import com.bytedance.sdk.openadsdk.report.stats.AdEventRequest;
import com.bytedance.sdk.openadsdk.report.stats.LabelTimeRecord;
import com.bytedance.sdk.openadsdk.report.stats.LabelValueRecord;
import com.bytedance.sdk.openadsdk.report.stats.VideoStateStats;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.video.report.VideoReportUtils;

import org.json.JSONObject;

/**
 *  处理视频的缓存和事件上报
 */
public class VideoPlaybackReporter {

    /**
     * Shared engine used for every load on API 23 and above; only its listener path produces the
     * complete, cancel and error reports.
     */
    public static final VideoEngine videoEngine = new CacheStarter();

    /**
     *  视频播放启动引擎，处理缓存和事件上报
     *
     * @param video         广告视频对象
     * @param listener      视频事件监听
     */
    public static void preloadVideo(final CacheItem video,
                         final VideoEngine.VideoEngineListener listener) {
        // 处理回调
        if (video.getPreloadSize() <= 0 && !video.isFullPreload()
                || video.getVideoType() == -2) {
            // Because && binds tighter than ||, the early exit covers either a non-positive
            // preload size without full preload, or video type -2. For example, preloadSize 0 with
            // isFullPreload false reports success at 100 with no load and no events.
            if (listener != null) {
                listener.onLoadSuccess(video, 100);
            }
            return;
        }
        // Type 1 items are also reported as fully loaded at 100 without touching the engine or
        // sending any event.
        if (video.getVideoType() == 1) {
            if (listener != null) {
                listener.onLoadSuccess(video, 100);
            }
            return;
        }
        // 设置默认的最大超时时间
        video.setConnectTimeout(6000);
        // All three timeouts are set to 6000 ms on the item before it reaches the engine or the
        // cache manager.
        video.setReadTimeout(6000);
        video.setWriteTimeout(6000);

        //  获取上报需要的对象
        final boolean hasModel =
                video.getExtra(StringDecoder.decodeString("")) != null
                        && video.getExtra(StringDecoder.decodeString("")) instanceof AdModel;
        // Each extra must be non-null and of the expected type; if either check fails, model and
        // slot stay null and no report is sent for this item.
        final boolean hasSlot =
                video.getExtra(StringDecoder.decodeString("")) != null
                        && video.getExtra(StringDecoder.decodeString("")) instanceof AdSlot;
        final AdModel model;
        final AdSlot slot;
        // The progress report is sent when the load is requested, before the URL is even checked,
        // so it goes out even for items whose URL later fails validation.
        if (hasModel && hasSlot) {
            model = (AdModel) video.getExtra(StringDecoder.decodeString(""));
            slot  = (AdSlot) video.getExtra(StringDecoder.decodeString(""));
            // 上报视频相关事件
            sendPlayProgressEvent(video, model, slot);
        } else {
            model = null;
            slot = null;
        }
        // 记录开始时间，用于计算耗时
        final long startMs = SystemClock.elapsedRealtime();
        // 包装监听，回调时上报事件
        final VideoEngine.VideoEngineListener wrapper =
                new VideoEngine.VideoEngineListener() {
                    // The caller's listener is always notified first, so a failure while reporting
                    // cannot keep the result from the caller.
                    @Override
                    public void onLoadSuccess(CacheItem item, int percent) {
                        if (listener != null) {
                            listener.onLoadSuccess(item, percent);
                        }
                        if (model != null && slot != null) {
                            // 计算耗时
                            final long endMs = SystemClock.elapsedRealtime();
                            // Elapsed time comes from the monotonic clock captured before loading;
                            // with startMs 1000 and endMs 3500, 2500 ms is reported.
                            final long playDurationMs = endMs - startMs;
                            // 上报视频完成情况
                            VideoPlaybackReporter.reportPlayComplete(
                                    video, model, slot, playDurationMs);
                        }
                    }

                    @Override
                    public void onLoadCancel(CacheItem item, int percent) {
                        if (listener != null) {
                            listener.onLoadSuccess(item, percent);
                        }
                        if (model != null && slot != null) {
                            // 上报视频事件
                            VideoPlaybackReporter.reportPlayStart(video, model, slot);
                        }
                        Logger.debug(StringDecoder.decodeString(""),
                                StringDecoder.decodeString(""), video.getCacheKey());
                    }

                    @Override
                    public void onLoadError(CacheItem item, int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onLoadError(item, errorCode, errorMsg);
                        }
                        if (model != null && slot != null) {
                            // 计算耗时
                            final long endMs = SystemClock.elapsedRealtime();
                            // Uses the same start time as the success path, so the error report
                            // carries the time spent until the engine gave up.
                            final long playDurationMs = endMs - startMs;
                            // 上报失败原因
                            VideoPlaybackReporter.reportPlayError(
                                    video, model, slot, playDurationMs, errorCode, errorMsg);
                        }
                    }
                };
        String videoUrl = video.getUrl();
        // A bad URL is reported to the listener as error 404, with the URL appended to the
        // message, and the engine is never called.
        if(!isValidUrl(videoUrl)){
            if (listener != null) {
                listener.onLoadError(video, 404, StringDecoder.decodeString("") + videoUrl);
            }
            // 上报失败原因
            if (model != null && slot != null) {
                // The stats report uses code -1 rather than the 404 given to the listener, and its
                // duration is only the short time since startMs.
                sendPlayErrorEvent(video, model, slot, SystemClock.elapsedRealtime() - startMs,
                        -1, StringDecoder.decodeString(""));
            }
            return;
        }
        // 缓存视频
        if (Build.VERSION.SDK_INT >= 23) {
            // Exceptions from the engine are only logged, so in that case neither the listener nor
            // the reporter hears about the failure.
            try {
                videoEngine.load(AppContext.getContext(), video, wrapper);
            } catch (Exception e) {
                Logger.error(StringDecoder.decodeString(""), e.getMessage());
            }
        } else {
            // Below API 23 the item goes to the cache manager without the wrapper, so no complete,
            // cancel or error callbacks or reports come from this path.
            CacheManager.getInstance().submit(video);
        }
    }

    private static void sendPlayErrorEvent(CacheItem cacheItem, AdModel model, AdSlot slot, long playEndMs,
                                           int errorCode, String errorMsg) {

        // Below API 23, items of video type 0 are never reported.
        if (!isPlayable(cacheItem)) {
            return;
        }
        final String slotType = DeviceInfo.getSlotTypeName(slot.getDurationSlotType());
        final JSONObject extra = VideoReportUtils.buildExtra(model, null,
                -1, cacheItem.getVideoType());

        AdEventDetail err = new AdEventDetail();
        err.setAdId(cacheItem.getUrl());
        err.setStartTimeMs((long) cacheItem.getPreloadSize());
        err.setEndTimeMs(playEndMs);
        err.setStatus(errorCode);
        err.setErrorMessage(TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
        err.setExtra("");

        // The error detail carries the URL, the preload size, the elapsed ms, the code and the
        // message, with an empty string in place of a null or empty message.
        final AdEventRequest request =
                new AdEventRequest<AdEventDetail>(model, slotType, extra, err);
        VideoReportUtils.reportError(request);
    }



    private static void sendPlayProgressEvent(CacheItem cacheItem, AdModel model, AdSlot slot) {

        if (!isPlayable(cacheItem)) {
            return;
        }
        // The value reported is the whole file size when the item is set to preload fully,
        // otherwise the configured preload size.
        final long playMs = cacheItem.isFullPreload() ? cacheItem.getFileSize() : cacheItem.getPreloadSize();
        final String slotType = DeviceInfo.getSlotTypeName(slot.getDurationSlotType());
        final JSONObject extra = VideoReportUtils.buildExtra(model, null,
                -1, cacheItem.getVideoType());

        // Pairs the video URL with the size chosen above as the label and value of the progress
        // record.
        LabelValueRecord labelRecord = new LabelValueRecord(cacheItem.getUrl(), playMs);

        final AdEventRequest request =
                new AdEventRequest<LabelValueRecord>(model, slotType, extra, labelRecord);

        VideoReportUtils.reportProgress(request);
    }

    private static boolean isPlayable(CacheItem cacheItem) {
        // True for any item on API 23 and above; below that, true only when the video type is not
        // 0.
        return Build.VERSION.SDK_INT >= 23
                || cacheItem.getVideoType() != 0;
    }

      private static void sendPlayStartEvent(CacheItem video, AdModel model, AdSlot slot) {

        if (!isPlayable(video)) {
            return;
        }
        final String slotType = DeviceInfo.getSlotTypeName(slot.getDurationSlotType());
        final JSONObject extra = VideoReportUtils.buildExtra(model, null,
                -1, video.getVideoType());

        // The start record pairs the URL with the configured preload size, not with any size
        // actually loaded.
        LabelTimeRecord labelRecord = new LabelTimeRecord(video.getUrl(), video.getPreloadSize());

        final AdEventRequest request =
                new AdEventRequest<LabelTimeRecord>(model, slotType, extra, labelRecord);

        VideoReportUtils.reportStart(request);
    }

    private static void sendPlayCompleteEvent(CacheItem video, AdModel model, AdSlot slot, long durationMs) {

        if (!isPlayable(video)) {
            return;
        }
        final String slotType = DeviceInfo.getSlotTypeName(slot.getDurationSlotType());
        final JSONObject extra = VideoReportUtils.buildExtra(model, null,
                -1, video.getVideoType());

        VideoStateStats videoStateStats = new VideoStateStats();
        videoStateStats.setSessionId(video.getUrl());
        videoStateStats.setStartMs(video.getPreloadSize());
        videoStateStats.setDurationMs(durationMs);

        // Total buffer is used here as a flag: 1 when preload type is 1, 0 for any other type.
        if (video.getPreloadType() == 1) {
            videoStateStats.setTotalBufferMs(1L);
        } else {
            videoStateStats.setTotalBufferMs(0L);
        }

        final AdEventRequest request =
                new AdEventRequest<VideoStateStats>(model, slotType, extra, videoStateStats);

        VideoReportUtils.reportComplete(request);
    }

    /**
     *  上报视频加载完成
     *
     * @param video         广告视频对象
     * @param playDurationMs    耗时
     */
    public static void reportPlayComplete(
            CacheItem video,
            AdModel model,
            AdSlot slot,
            long playDurationMs) {
        // Public entry used by the wrapper's success callback; the isPlayable check happens inside
        // the sender.
        sendPlayCompleteEvent(video, model, slot, playDurationMs);
    }

    /**
     *  上报视频加载失败
     *
     * @param video         广告视频对象
     * @param playDurationMs    耗时
     * @param errorCode         错误码
     * @param errorMsg          错误原因
     */
    public static void reportPlayError(
            CacheItem video,
            AdModel model,
            AdSlot slot,
            long playDurationMs,
            int errorCode,
            String errorMsg) {
        // Public entry used by the wrapper's error callback; a null or empty message is sent as an
        // empty string.
        sendPlayErrorEvent(video, model, slot, playDurationMs, errorCode, errorMsg);
    }

    /**
     *  上报视频事件
     *
     * @param video 广告视频对象
     */
    public static void reportPlayStart(
            CacheItem video,
            AdModel model,
            AdSlot slot) {
        // Public entry for the start report; the wrapper calls it from its cancel callback.
        sendPlayStartEvent(video, model, slot);
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Compares the first three and then the first four characters, ignoring case, and swaps
        // that prefix for another one before parsing. A URL shorter than the compared length keeps
        // its original form.
        if (url.regionMatches(true, 0, StringDecoder.decodeString(""), 0, 3)) {
            url = StringDecoder.decodeString("") + url.substring(3);
        } else if (url.regionMatches(true, 0, StringDecoder.decodeString(""), 0, 4)) {
            url = StringDecoder.decodeString("") + url.substring(4);
        }
        // The URL counts as valid only when the URL parser returns a non-null result for the
        // possibly rewritten string.
        return UrlUtils.parse(url) != null;
    }
}
