/*
 * Reports video ad playback to the ad reporting pipeline, keyed by the Advertisement being played.
 * registerVideo must run first: it stores a ReportEvent with the session id, cache status, start
 * time, cache item and model in a shared map. Each later send method looks that entry up, builds
 * the common params with buildEventParams, wraps a stats object in an AdEventRequest and hands it
 * to dispatchEvent, which forwards everything to AdReporter.sendReport. sendPlayEndEvent drops the
 * entry, so events for an ad sent after it are silently skipped until registerVideo runs again.
 * The cache-hit path also queues a separate video-info task on ReportManager.
 */
package com.bytedance.sdk.openadsdk.video.report;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.ad.Advertisement;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.AppInfo2;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.report.AdReporter;
import com.bytedance.sdk.openadsdk.report.PlayProgressTracker;
import com.bytedance.sdk.openadsdk.payload.EventCallback;
import com.bytedance.sdk.openadsdk.report.stats.AdEventDetail;
import com.bytedance.sdk.openadsdk.report.stats.AdEventRequest;
import com.bytedance.sdk.openadsdk.report.stats.LabelTimeRecord;
import com.bytedance.sdk.openadsdk.report.stats.LabelValueRecord;
import com.bytedance.sdk.openadsdk.report.stats.ReportEvent;
import com.bytedance.sdk.openadsdk.report.stats.VideoBufferStats;
import com.bytedance.sdk.openadsdk.report.stats.VideoInfoStats;
import com.bytedance.sdk.openadsdk.report.stats.VideoLoadStats;
import com.bytedance.sdk.openadsdk.report.stats.VideoPauseStats;
import com.bytedance.sdk.openadsdk.report.stats.VideoPlayStats;
import com.bytedance.sdk.openadsdk.report.stats.VideoProgressStats;
import com.bytedance.sdk.openadsdk.report.stats.VideoSeekStats;
import com.bytedance.sdk.openadsdk.report.stats.VideoSizeStats;
import com.bytedance.sdk.openadsdk.report.stats.VideoStateStats;
import com.bytedance.sdk.openadsdk.report2.ReportManager;
import com.bytedance.sdk.openadsdk.report2.ReportTask;
import com.bytedance.sdk.openadsdk.report.event.EventBuilder;
import com.bytedance.sdk.openadsdk.report.event.InterceptedRequest;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoReportUtils {

    /**
     * Holds the per-ad state created by registerVideo. Keys are weak, so an entry disappears once
     * its Advertisement is no longer referenced elsewhere, and the synchronized wrapper lets
     * playback callbacks on different threads read and write it. A missing entry makes every
     * session-based send method return without reporting.
     */
    private static final Map<Advertisement, ReportEvent> activeVideos = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * 获取视频播放时长
     *
     * @param item 缓存项
     * @return 播放时长 (毫秒)
     */
    public static long getDuration(CacheItem item) {
        // Returns 0 for a null item or one without video info; otherwise the ratio scaled by 1000
        // (see computeDuration).
        return computeDuration(item);
    }

    /**
     * 获取缓存文件路径
     *
     * @param item 缓存项
     * @return 文件绝对路径
     */
    public static String getFilePath(CacheItem item) {
        // Unlike getDuration, there is no null check here: a null item throws NullPointerException
        // in resolveFilePath.
        return resolveFilePath(item);
    }

    /**
     * 发送播放记录事件
     *
     * @param request 事件请求
     */
    public static void sendPlayRecordEvent(AdEventRequest<LabelValueRecord> request) {
        // Sent with no extra payload and no progress tracker, so dispatchEvent starts from an
        // empty JSONObject.
        sendEvent(request, StringDecoder.decode(""));
    }

    /**
     * 发送播放事件
     *
     * @param request 事件请求
     */
    public static void sendPlayEvent(AdEventRequest<AdEventDetail> request) {
        sendEvent(request, StringDecoder.decode(""));
    }

    /**
     * 发送暂停事件
     *
     * @param request 事件请求
     */
    public static void sendPauseEvent(AdEventRequest<LabelTimeRecord> request) {
        sendEvent(request, StringDecoder.decode(""));
    }

    /**
     * 发送缓冲事件
     *
     * @param request 事件请求
     */
    public static void sendBufferEvent(AdEventRequest<VideoStateStats> request) {
        sendEvent(request, StringDecoder.decode(""));
    }

    /**
     * 发送播放状态事件
     *
     * @param advertisement 广告对象
     * @param session       播放会话信息
     */
    public static void sendPlayStatusEvent(Advertisement advertisement, ReportEvent.VideoPlaySessionInfo session) {
        // Both arguments are required; a null returns quietly with nothing logged.
        if (advertisement == null || session == null) {
            return;
        }

        int quality = session.getQualityLevel();
        // A quality level of zero or below is logged and dropped before the map is even read, so
        // this check applies even to unregistered ads.
        if (quality <= 0) {
            Logger2.e(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // Returns quietly unless registerVideo has stored an entry for this ad and
        // sendPlayEndEvent has not yet removed it.
        ReportEvent event = activeVideos.get(advertisement);
        if (event == null) {
            return;
        }
        CacheItem cacheItem = event.getCacheItem();
        AdModel model = event.getModel();
        if (cacheItem == null || model == null) {
            return;
        }

        long playTime = session.getTotalMs();

        // This is the only event that carries the quality level; it goes out with no extra payload
        // and no tracker.
        VideoSizeStats stats = new VideoSizeStats();
        stats.setTotalBytes(session.getPositionMs());
        stats.setDownloadedBytes(playTime);
        stats.setQualityLevel(session.getQualityLevel());

        // The cache status was fixed at registration time: 1 when the file was already cached,
        // otherwise 2.
        int cacheStatus = event.getCacheStatus();
        JSONObject params = buildEventParams(model, event.getSessionId(), cacheStatus, cacheItem.getDownloadType());

        // extraValue is only reported when positive; zero or a negative value leaves the key out.
        if (cacheItem.extraValue > 0) {
            try {
                params.put(StringDecoder.decode(""), cacheItem.extraValue);
            } catch (JSONException e) {
                Logger2.e(StringDecoder.decode(""), "", e);
            }
        }

        // The tag goes into the request and is later checked by dispatchEvent to decide whether
        // the event name gets a prefix.
        String tag = DeviceInfo.getModelValue(model);
        AdEventRequest<VideoSizeStats> request = new AdEventRequest<>(model, tag, params, stats);
        // The deferred flag comes from the session, not from the cache item as in registerVideo.
        request.setDeferred(session.isDeferred());
        sendEvent(request, StringDecoder.decode(""));
    }

    /**
     * 构造事件参数
     *
     * @param model        广告模型
     * @param sessionId    会话ID
     * @param status       缓存状态
     * @param downloadType 下载类型
     * @return JSON参数对象
     */
    public static JSONObject buildEventParams(AdModel model, String sessionId, int status, int downloadType) {
        // Each key is added only when its source is present. A null or empty session id is
        // skipped. A status of zero or below is skipped; otherwise it is stored as a string, so 2
        // becomes "2". URL, size, cache key and downloadType are written only when the model has
        // VideoInfo, so downloadType is absent for a model without it. Log extra is written
        // whenever the model is non-null, and a null model yields an empty object. If a put
        // throws, the error is logged and the keys written before it are still returned.
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sessionId)) {
                params.put(StringDecoder.decode(""), sessionId);
            }
            if (status > 0) {
                params.put(StringDecoder.decode(""), String.valueOf(status));
            }
            if (model != null) {
                VideoInfo videoInfo = model.getVideoInfo();
                if (videoInfo != null) {
                    params.put(StringDecoder.decode(""), videoInfo.getUrl());
                    params.put(StringDecoder.decode(""), videoInfo.getSize());
                    params.put(StringDecoder.decode(""), videoInfo.getCacheKey());
                    params.put(StringDecoder.decode(""), downloadType);
                }
                params.put(StringDecoder.decode(""), model.getLogExtra());
            }
        } catch (JSONException e) {
            Logger2.e(StringDecoder.decode(""), "", e);
        }

        return params;
    }

    /**
     * 发送播放进度事件
     *
     * @param advertisement 广告对象
     * @param session       播放会话信息
     */
    public static void sendPlayProgressEvent(Advertisement advertisement, ReportEvent.VideoPlaySessionInfo session) {
        if (advertisement == null || session == null) {
            return;
        }

        ReportEvent event = activeVideos.get(advertisement);
        if (event == null) {
            return;
        }
        CacheItem cacheItem = event.getCacheItem();
        AdModel model = event.getModel();
        if (cacheItem == null || model == null) {
            return;
        }

        // Played time goes into the extra payload further down, not into the stats object.
        long playDuration = session.getPlayedMs();
        long playedTime = session.getTotalMs();

        // The stats hold the session's video URL, with its position and total time as the view and
        // click times.
        VideoInfoStats stats = new VideoInfoStats(session.getVideoUrl());
        stats.setViewTimeMs(session.getPositionMs());
        stats.setClickTimeMs(playedTime);

        // 构建事件参数
        int cacheStatus = event.getCacheStatus();
        JSONObject params = buildEventParams(model, event.getSessionId(), cacheStatus, cacheItem.getDownloadType());

        if (cacheItem.extraValue > 0) {
            try {
                params.put(StringDecoder.decode(""), cacheItem.extraValue);
            } catch (JSONException e) {
                Logger2.e(StringDecoder.decode(""), "", e);
            }
        }

        String tag = DeviceInfo.getModelValue(model);

        // 发送事件
        AdEventRequest<VideoInfoStats> request = new AdEventRequest<>(model, tag, params, stats);
        request.setDeferred(session.isDeferred());
        // The payload carries played time and result code. If building it throws, the error is
        // logged and this event is not sent.
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), playDuration);
            payload.put(StringDecoder.decode(""), session.getResultCode());
            sendEventWithParams(request, StringDecoder.decode(""), payload);
        } catch (JSONException e) {
            Logger2.e(StringDecoder.decode(""), "", e);
        }
    }

    /**
     * 发送播放完成事件
     *
     * @param advertisement 广告对象
     * @param session       播放会话信息
     */
    public static void sendPlayCompleteEvent(Advertisement advertisement, ReportEvent.VideoPlaySessionInfo session) {
        if (advertisement == null || session == null) {
            return;
        }

        ReportEvent event = activeVideos.get(advertisement);
        if (event == null) {
            return;
        }
        CacheItem cacheItem = event.getCacheItem();
        AdModel model = event.getModel();
        if (cacheItem == null || model == null) {
            return;
        }

        long playDuration = session.getPlayedMs();
        long reportTime = session.getTotalMs();

        VideoPlayStats stats = new VideoPlayStats();
        stats.setPlayTimeMs(session.getPositionMs());
        stats.setBufferTimeMs(reportTime);
        stats.setPlayCount(session.getPlayCount());
        stats.setErrorCount(session.getErrorCount());

        // 构建事件参数
        int cacheStatus = event.getCacheStatus();
        // Unlike the sibling methods, no extraValue key is added to the params here.
        JSONObject params = buildEventParams(model, event.getSessionId(), cacheStatus, cacheItem.getDownloadType());

        String tag = DeviceInfo.getModelValue(model);

        // 发送事件
        AdEventRequest<VideoPlayStats> request = new AdEventRequest<>(model, tag, params, stats);
        request.setDeferred(session.isDeferred());
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), playDuration);
            payload.put(StringDecoder.decode(""), session.getResultCode());
            sendEventWithParams(request, StringDecoder.decode(""), payload);
        } catch (JSONException e) {
            Logger2.e(StringDecoder.decode(""), "", e);
        }

    }

    /**
     * 发送播放加载事件
     *
     * @param advertisement 广告对象
     * @param session       播放会话信息
     */
    public static void sendPlayLoadEvent(Advertisement advertisement, ReportEvent.VideoPlaySessionInfo session) {
        if (advertisement == null || session == null) {
            return;
        }

        ReportEvent event = activeVideos.get(advertisement);
        if (event == null) {
            return;
        }
        CacheItem cacheItem = event.getCacheItem();
        AdModel model = event.getModel();
        if (cacheItem == null || model == null) {
            return;
        }

        long playDuration = session.getPlayedMs();
        long videoDuration = session.getTotalMs();

        // Both times must be positive: a session with total 0 ms, or with nothing played, sends
        // nothing.
        if (videoDuration <= 0 || playDuration <= 0) {
            return;
        }
        VideoProgressStats state = new VideoProgressStats();
        state.setStartOffset(session.getPositionMs());
        state.setEndOffset(videoDuration);

        // 构建事件参数
        int cacheStatus = event.getCacheStatus();
        JSONObject params = buildEventParams(model, event.getSessionId(), cacheStatus, cacheItem.getDownloadType());

        if (cacheItem.extraValue > 0) {
            try {
                params.put(StringDecoder.decode(""), cacheItem.extraValue);
            } catch (JSONException e) {
                Logger2.e(StringDecoder.decode(""), "", e);
            }
        }

        String tag = DeviceInfo.getModelValue(model);

        // 发送事件
        AdEventRequest<VideoProgressStats> request = new AdEventRequest<>(model, tag, params, state);
        request.setDeferred(session.isDeferred());
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), playDuration);
            payload.put(StringDecoder.decode(""), session.getResultCode());
            sendEventWithParams(request, StringDecoder.decode(""), payload);
        } catch (JSONException e) {
            Logger2.e(StringDecoder.decode(""), "", e);
        }

    }

    /**
     * 发送播放结束事件
     *
     * @param advertisement 广告对象
     * @param session       播放会话信息
     * @param callback      播放进度跟踪器
     */
    public static void sendPlayEndEvent(Advertisement advertisement, ReportEvent.VideoPlaySessionInfo session, PlayProgressTracker callback) {
        if (advertisement == null || session == null) {
            return;
        }

        // The status event is sent first, while the map entry still exists; it is skipped on its
        // own if the quality level is zero or below, and this method then continues.
        sendPlayStatusEvent(advertisement, session);

        ReportEvent event = activeVideos.get(advertisement);
        if (event == null) {
            return;
        }
        CacheItem cacheItem = event.getCacheItem();
        AdModel model = event.getModel();
        if (cacheItem == null || model == null) {
            return;
        }

        long playDuration = session.getPlayedMs();
        long pauseDuration = session.getTotalMs();

        VideoPauseStats stats = new VideoPauseStats();
        stats.setResumeTimeMs(session.getPositionMs());
        stats.setPauseTimeMs(pauseDuration);
        // The event count from the session is reported as the pause count.
        stats.setPauseCount(session.getEventCount());

        // 构建事件参数
        int cacheStatus = event.getCacheStatus();
        JSONObject params = buildEventParams(model, event.getSessionId(), cacheStatus, cacheItem.getDownloadType());

        if (cacheItem.extraValue > 0) {
            try {
                params.put(StringDecoder.decode(""), cacheItem.extraValue);
            } catch (JSONException e) {
                Logger2.e(StringDecoder.decode(""), "", e);
            }
        }

        String tag = DeviceInfo.getModelValue(model);

        // 发送事件
        AdEventRequest<VideoPauseStats> request = new AdEventRequest<>(model, tag, params, stats);
        request.setDeferred(session.isDeferred());
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), playDuration);
            payload.put(StringDecoder.decode(""), session.getResultCode());
            // Goes straight to dispatchEvent because this event needs both a payload and the
            // progress tracker.
            dispatchEvent(request, StringDecoder.decode(""), payload, callback);
        } catch (JSONException e) {
            Logger2.e(StringDecoder.decode(""), "", e);
        }

        // The entry is removed even when building the payload failed. The early returns above
        // leave it in place, though, so an entry whose cache item or model is null stays in the
        // map.
        activeVideos.remove(advertisement);
    }

    /**
     * 发送缓存命中事件
     *
     * @param context       Android上下文
     * @param advertisement 广告对象
     * @param session       播放会话信息
     * @param callback      播放进度跟踪器
     */
    public static void sendCacheHitEvent(Context context, Advertisement advertisement, ReportEvent.VideoPlaySessionInfo session, PlayProgressTracker callback) {
        // The context is only checked for null; nothing else in this method uses it.
        if (context == null || advertisement == null || session == null) {
            return;
        }

        ReportEvent event = activeVideos.get(advertisement);
        if (event == null) {
            return;
        }
        CacheItem cacheItem = event.getCacheItem();
        AdModel model = event.getModel();
        if (cacheItem == null || model == null) {
            return;
        }

        // 非延迟上报时提交视频信息
        if (!session.isDeferred()) {
            submitVideoInfo(model, cacheItem, session);
        }

        // 计算卡顿标记、已缓存大小和耗时
        int eventCount = session.isStalled() ? 1 : 0;
        // Asks the cache directory chosen by the model's cache type how many bytes of this item
        // are cached.
        long offset = CacheDirFactory.getICacheDir(model.getCacheDirType()).getCachedBytes(cacheItem);

        // Both times come from elapsedRealtime, so this is the time since registerVideo. For
        // example, registering at 10000 ms and arriving here at 12500 ms gives 2500.
        long bufferTime = SystemClock.elapsedRealtime() - event.getStartTime();

        VideoBufferStats stats = new VideoBufferStats();
        stats.setStallCount(eventCount);
        stats.setStallEndMs(offset);
        stats.setStallStartMs(bufferTime);

        // 构建事件参数
        int cacheStatus = event.getCacheStatus();
        JSONObject params = buildEventParams(model, event.getSessionId(), cacheStatus, cacheItem.getDownloadType());

        // 添加额外值
        if (cacheItem.extraValue > 0) {
            try {
                params.put(StringDecoder.decode(""), cacheItem.extraValue);
            } catch (JSONException e) {
                Logger2.e(StringDecoder.decode(""), "", e);
            }
        }

        String tag = DeviceInfo.getModelValue(model);

        // 发送事件
        AdEventRequest<VideoBufferStats> request = new AdEventRequest<>(model, tag, params, stats);
        request.setDeferred(session.isDeferred());
        // Passes the tracker but no payload, so dispatchEvent starts from an empty JSONObject.
        sendEventWithCallback(request, StringDecoder.decode(""), callback);
    }

    /**
     * 发送播放结果事件
     *
     * @param advertisement 广告对象
     * @param session       播放会话信息
     */
    public static void sendPlayResultEvent(Advertisement advertisement, ReportEvent.VideoPlaySessionInfo session) {
        if (advertisement == null || session == null) {
            return;
        }

        ReportEvent event = activeVideos.get(advertisement);
        if (event == null) {
            return;
        }
        CacheItem cacheItem = event.getCacheItem();
        AdModel model = event.getModel();
        if (cacheItem == null || model == null) {
            return;
        }
        long durationMs = session.getPlayedMs();
        long eventTime = session.getTotalMs();
        // Same guard as the load event: a non-positive total or played time sends nothing.
        if (eventTime <= 0 || durationMs <= 0) {
            return;
        }
        VideoSeekStats stats = new VideoSeekStats();
        stats.setSeekFromMs(session.getPositionMs());
        stats.setSeekToMs(eventTime);

        // 构建事件参数
        int cacheStatus = event.getCacheStatus();
        JSONObject params = buildEventParams(model, event.getSessionId(), cacheStatus, cacheItem.getDownloadType());

        // 添加额外值
        if (cacheItem.extraValue > 0) {
            try {
                params.put(StringDecoder.decode(""), cacheItem.extraValue);
            } catch (JSONException e) {
                Logger2.e(StringDecoder.decode(""), "", e);
            }
        }

        String tag = DeviceInfo.getModelValue(model);

        // 发送事件
        AdEventRequest<VideoSeekStats> request = new AdEventRequest<>(model, tag, params, stats);
        request.setDeferred(session.isDeferred());
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), durationMs);
            payload.put(StringDecoder.decode(""), session.getResultCode());
            sendEventWithParams(request, StringDecoder.decode(""), payload);
        } catch (JSONException e) {
            Logger2.e(StringDecoder.decode(""), "", e);
        }


    }

    /**
     * 发送视频完成事件
     *
     * @param advertisement 广告对象
     * @param session       播放会话信息
     * @param callback      播放进度跟踪器
     */
    public static void sendVideoFinishEvent(Advertisement advertisement, ReportEvent.VideoPlaySessionInfo session, PlayProgressTracker callback) {
        if (advertisement == null || session == null) {
            return;
        }

        // 获取事件信息
        ReportEvent event = activeVideos.get(advertisement);
        if (event == null) {
            return;
        }
        CacheItem cacheItem = event.getCacheItem();
        AdModel model = event.getModel();
        if (cacheItem == null || model == null) {
            return;
        }
        long durationMs = session.getPlayedMs();
        long playDuration = session.getTotalMs();

        VideoLoadStats stats = new VideoLoadStats();
        stats.setFirstFrameMs(session.getPositionMs());
        stats.setLoadTimeMs(playDuration);
        stats.setLoadCount(session.getLoadCount());
        // The session's event count is reported as the retry count. The map entry is kept after
        // this event; only sendPlayEndEvent removes it.
        stats.setRetryCount(session.getEventCount());

        // 构建事件参数
        int cacheStatus = event.getCacheStatus();
        JSONObject params = buildEventParams(model, event.getSessionId(), cacheStatus, cacheItem.getDownloadType());

        // 添加额外值
        if (cacheItem.extraValue > 0) {
            try {
                params.put(StringDecoder.decode(""), cacheItem.extraValue);
            } catch (JSONException e) {
                Logger2.e(StringDecoder.decode(""), "", e);
            }
        }

        String tag = DeviceInfo.getModelValue(model);

        // 发送事件
        AdEventRequest<VideoLoadStats> request = new AdEventRequest<>(model, tag, params, stats);
        request.setDeferred(session.isDeferred());
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), durationMs);
            payload.put(StringDecoder.decode(""), session.getResultCode());
            // Goes straight to dispatchEvent to pass both the payload and the tracker.
            dispatchEvent(request, StringDecoder.decode(""), payload, callback);
        } catch (JSONException e) {
            Logger2.e(StringDecoder.decode(""), "", e);
        }
    }

    /**
     * 注册视频事件跟踪
     *
     * @param model         广告模型
     * @param advertisement 广告对象
     * @param cacheItem     缓存项
     */
    public static void registerVideo(AdModel model, Advertisement advertisement, CacheItem cacheItem) {
        // Any null argument skips registration, so every later send method for this ad becomes a
        // no-op.
        if (model == null || advertisement == null || cacheItem == null) {
            return;
        }
        String sessionId = AppInfo2.getSessionId();
        // Status 2 by default, switched to 1 when the cache directory already holds the item. The
        // value is reused by every later event through the stored ReportEvent.
        int cacheStatus = 2;
        boolean isDirectCached = CacheDirFactory.getICacheDir(model.getCacheDirType()).isCached(cacheItem);
        if (isDirectCached) {
            cacheStatus = 1;
        }
        // Monotonic registration time; sendCacheHitEvent subtracts it to get the elapsed time.
        long registerTime = SystemClock.elapsedRealtime();
        ReportEvent event = new ReportEvent(registerTime, sessionId, cacheStatus, cacheItem, model);
        // Registering the same ad again replaces its earlier entry, including its start time and
        // session id.
        activeVideos.put(advertisement, event);

        JSONObject params = buildEventParams(model, sessionId, cacheStatus, cacheItem.getDownloadType());

        String tag = DeviceInfo.getModelValue(model);

        if (cacheItem.extraValue > 0) {
            try {
                params.put(StringDecoder.decode(""), cacheItem.extraValue);
            } catch (JSONException e) {
                Logger2.e(StringDecoder.decode(""), "", e);
            }
        }

        // The registration event carries no stats object.
        AdEventRequest<AdEventDetail> request = new AdEventRequest<>(model, tag, params, null);
        // The request is deferred only when the item's download type is -1.
        request.setDeferred(cacheItem.getDownloadType() == -1);
        // 发送事件
        sendEvent(request, StringDecoder.decode(""));
    }

    /**
     * Joins the item's cache directory and file name and returns the absolute form of that path.
     */
    private static String resolveFilePath(CacheItem item) {
        File file = new File(item.getCacheDir(), item.getFileName());
        return file.getAbsolutePath();
    }

    private static long computeDuration(CacheItem item) {
        if (item == null) {
            return 0;
        }
        VideoInfo info = null;
        // A preloaded item reads its preload info; any other item reads its regular video info.
        if (item.isPreloaded()) {
            info = item.getPreloadInfo();
        } else {
            info = item.getVideoInfo();
        }
        if (info != null) {
            // Scales the ratio by 1000 and truncates toward zero. For example, a ratio of 15.2345
            // gives 15234.5, which becomes 15234.
            return Double.valueOf(info.getRatio() * 1000).longValue();
        }
        return 0;
    }

    private static void sendEvent(AdEventRequest<?> request, String eventName) {
        // The three helpers below only pick which of payload and tracker to pass as null to
        // dispatchEvent.
        dispatchEvent(request, eventName, null, null);
    }

    private static void sendEventWithParams(AdEventRequest<?> request, String eventName, JSONObject params) {
        dispatchEvent(request, eventName, params, null);
    }

    private static void sendEventWithCallback(AdEventRequest<?> request, String eventName, PlayProgressTracker callback) {
        dispatchEvent(request, eventName, null, callback);
    }

    private static void dispatchEvent(AdEventRequest<?> request, String eventName, JSONObject params, PlayProgressTracker callback) {
        // A null request is dropped without logging.
        if (request == null) {
            return;
        }
        // A missing payload becomes an empty object, so sendReport always gets a non-null
        // JSONObject.
        JSONObject payload = params == null ? new JSONObject() : params;
        // The name is rebuilt through TextAppendUtil.concat only when the request is prefixed, its
        // tag is non-empty and the tag equals one of two specific values; otherwise the name is
        // passed on unchanged.
        if (request.isPrefixed() && !TextUtils.isEmpty(request.getTag())) {
            String tag = request.getTag();
            // 特定标签的事件名加前缀
            if (tag.equals(StringDecoder.decode("")) || tag.equals(StringDecoder.decode(""))) {
                eventName = TextAppendUtil.concat("", new StringBuilder(), eventName);
            }
        }
        // The anonymous callback below can only capture an effectively final variable, and
        // eventName may have been reassigned above, so its final value is copied here.
        String resolvedName = eventName;
        // Uses wall-clock time as the event timestamp, unlike the elapsedRealtime values used for
        // durations elsewhere in this class.
        AdReporter.sendReport(System.currentTimeMillis(), request.getModel(), request.getTag(), resolvedName, payload, callback, new EventCallback() {
            @Override
            public void onEvent(JSONObject event) throws JSONException {
                // Runs when the reporter builds the event. It fills the request's own payload
                // through the request's callback, if one is set, and then stores that payload as a
                // string under one key of the event.
                JSONObject builtJson = request.getPayload();
                if (request.getCallback() != null) {
                    request.getCallback().fill(builtJson);
                }
                // The progress tracker sees the payload only for three specific event names, and
                // only when a tracker was supplied.
                if (StringDecoder.decode("").equals(resolvedName) || StringDecoder.decode("").equals(resolvedName)
                        || StringDecoder.decode("").equals(resolvedName)) {
                    if (callback != null) {
                        callback.appendProgress(builtJson);
                    }
                }
                event.put(StringDecoder.decode(""), builtJson.toString());
            }
        });
    }


    private static void submitVideoInfo(AdModel model, CacheItem cacheItem, ReportEvent.VideoPlaySessionInfo session) {
        // The task reads its values when ReportManager calls build, not at submission, so the
        // session's total time and the cache item's state are taken as they are at that moment.
        ReportManager.getInstance().submitTask(new ReportTask() {
            @Override
            public InterceptedRequest build() throws Exception {
                JSONObject videoInfo = new JSONObject();
                // Reuses the public getDuration and getFilePath; getFilePath throws if the cache
                // item has no usable directory or file name, and the exception propagates out of
                // build.
                videoInfo.put(StringDecoder.decode(""), getDuration(cacheItem));
                videoInfo.put(StringDecoder.decode(""), session.getTotalMs());
                videoInfo.put(StringDecoder.decode(""), CacheDirFactory.getCacheType());
                videoInfo.put(StringDecoder.decode(""), cacheItem.getKey());
                videoInfo.put(StringDecoder.decode(""), getFilePath(cacheItem));
                videoInfo.put(StringDecoder.decode(""), cacheItem.getDownloadType());

                EventBuilder builder = EventBuilder.create().setCategory(StringDecoder.decode(""));

                // The count is the model's slot count, or 0 when the model is null, and the label
                // is the video info serialized to a JSON string.
                return builder.setCount(model != null ? model.getSlotCount() : 0).setLabel(videoInfo.toString());
            }
        });
    }
}
