/*
 * Extends ImageDownloader for a single cache key: downloaded bytes are stored through
 * AdCacheManager, and each success or failure is passed to AdLoadTracker under that same key. When
 * the key equals the offer's video URL, each outcome is also reported to AdEventReporter using
 * timing fields held by the base class, and a success also fires tracking event 30. The task is
 * queued on TaskExecutor at a level picked by the high-priority flag.
 */
package com.anythink.basead.cache;

import android.text.TextUtils;

import com.anythink.basead.click.AdCacheManager;
import com.anythink.basead.click.Advertisement;
import com.anythink.basead.model.AdConstants;
import com.anythink.basead.model.AdDisplayConfig;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.res.image.ImageDownloader;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.thread.ThreadTask;

import app.measurement.StringDecoder;

import java.io.InputStream;
import java.util.Map;

final class ImageCacheTask extends ImageDownloader {
    private String placementId;
    private boolean isHighPriority;
    private boolean isUnitMatched;
    private String requestId;
    private int adType;
    private AdResultInfo offer;

    public ImageCacheTask(String placementId, boolean isHighPriority, AdResultInfo offer, String key) {
        super(key);
        this.offer = offer;
        this.placementId = placementId;
        this.isHighPriority = isHighPriority;
        // True only when the key is the offer's video URL; TextUtils.equals treats two nulls as
        // equal, so a null key with a null video URL also counts as a match.
        this.isUnitMatched = TextUtils.equals(offer.getVideoUrl(), key);
        this.requestId = offer.getRequestId();
        this.adType = offer.getAdType();
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final boolean saveData(InputStream input) {
        // The returned instance is not kept; storing goes through the static saveResource, and its
        // boolean result goes back to the base class.
        AdCacheManager.getInstance();
        return AdCacheManager.saveResource(cacheKey, input);
    }

    @Override
    public final void onLoadSuccess() {
        if (isUnitMatched) {
            Advertisement.trackEvent(30, offer, new AdDisplayConfig("", ""));
            AdEventReporter.report(placementId, requestId, cacheKey, StringDecoder.decode(""), unitSource, null, connectTime,
                    readTime, adType, endTime - startTime);
        }
        // Every success, matched or not, reports PROGRESS_COMPLETE (100) for this key.
        AdLoadTracker.getInstance().onProgress(cacheKey, ResourceCache.PROGRESS_COMPLETE);

    }


    @Override
    public final void runTask(ThreadTask task) {
        // High-priority tasks run at level 6 and all others at level 5; TaskExecutor decides what
        // each level means.
        if (isHighPriority) {
            TaskExecutor.getInstance().execute(task, 6);
        } else {
            TaskExecutor.getInstance().execute(task, 5);
        }
    }

    @Override
    public final void onLoadFailed(String errorCode, String errorMsg) {
        if (isUnitMatched) {
            // Same report as on success, except that the error message replaces null and the read
            // time is 0.
            AdEventReporter.report(placementId, requestId, cacheKey, StringDecoder.decode(""), unitSource, errorMsg, connectTime,
                    0, adType, endTime - startTime);
        }
        AdLoadTracker.getInstance().onFailed(cacheKey, AdConstants.newKeyValuePair(errorCode, errorMsg));
    }

    @Override
    public final Map<String, String> getRequestHeaders() {
        // No custom request headers are supplied.
        return null;
    }
}
