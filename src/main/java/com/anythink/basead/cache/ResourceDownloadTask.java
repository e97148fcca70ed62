/*
 * Wraps the ResourceDownloader looked up by an offer's video URL, and that URL serves as the unit
 * id in every report and tracker call. The constructor merges the ready-progress and download
 * limit from the settings into the downloader's state. It then wires a listener that reports
 * progress to AdLoadTracker once the threshold is reached, and a callback that sends event
 * reports, fires tracking event 30 and passes failures to AdLoadTracker. startDownload begins a
 * normal download, while downloadIfIncomplete forces one unless StatsReporter already shows 100.
 * The static getters are how the anonymous classes read the task's fields.
 */
package com.anythink.basead.cache;

import com.anythink.basead.click.Advertisement;
import com.anythink.basead.model.AdConstants;
import com.anythink.basead.model.AdDisplayConfig;
import com.anythink.core.common.entity.StatsReporter;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.BaseConfig;
import com.anythink.core.common.res.download.DownloadState;
import com.anythink.core.common.res.download.ResourceDownloadManager;
import com.anythink.core.common.res.download.ResourceDownloader;

import app.measurement.StringDecoder;

public class ResourceDownloadTask {
    public final String tag = "";


    private String unitId;
    private String placementId;
    private String requestId;
    private int adType;
    private AdResultInfo offer;
    private BaseConfig adSetting;
    private ResourceDownloader downloader;

    public ResourceDownloadTask(String placementId, AdResultInfo offer, BaseConfig adSetting) {
        // The video URL is the id for the downloader lookup, the progress queries and every
        // report.
        this.unitId = offer.getVideoUrl();
        this.offer = offer;
        this.adSetting = adSetting;
        this.placementId = placementId;
        this.requestId = offer.getRequestId();
        this.adType = offer.getAdType();

        this.downloader = ResourceDownloadManager.getInstance().getDownloader(unitId);
        // adSetting must be non-null here, since both values are read from it at once.
        this.downloader.mergeState(new DownloadState(this.adSetting.getCacheReadyProgress(),
                this.adSetting.getDownloadLimit()));

        //for cache module
        this.downloader.addListener(new ResourceDownloader.DownloadListener2() {
            @Override
            public final boolean onProgress(int p, long cur, long total) {
                // The threshold is read again on every call instead of being captured once. With a
                // threshold of 30, p=20 returns false and reports nothing, while p=30 and above
                // report to AdLoadTracker and return true.
                int threshold = ResourceDownloadTask.getAdSetting(ResourceDownloadTask.this).getCacheReadyProgress();
                if (p >= threshold) {
                    AdLoadTracker.getInstance().onProgress(ResourceDownloadTask.getUnitId(ResourceDownloadTask.this), p);
                    return true;
                }
                return false;
            }

            @Override
            public final void onFinished(String s, String s1) {
            }
        });

        //for log reporter and cache notification
        this.downloader.callback = new ResourceDownloader.DownloadCallback() {
            @Override
            public final void onProgress(
                    long requestTime, long connectTime, long readTime, long startTime, long endTime) {
                Advertisement.trackEvent(30, offer, new AdDisplayConfig("", ""));

                // Success report: read time is forwarded, the error slot is null, and the duration
                // is endTime - startTime.
                AdEventReporter.report(ResourceDownloadTask.getPlacementId(ResourceDownloadTask.this),
                        ResourceDownloadTask.getRequestId(ResourceDownloadTask.this),
                        ResourceDownloadTask.getUnitId(ResourceDownloadTask.this),
                        StringDecoder.decode(""), requestTime,
                        null, connectTime, readTime, ResourceDownloadTask.getAdType(ResourceDownloadTask.this), endTime - startTime);
            }

            @Override
            public final void onFinished(String errorCode, String errorMessage, long requestTime,
                                         long connectTime, long startTime, long endTime) {
                // Failure report: errorMessage fills the error slot and read time is 0; then
                // AdLoadTracker receives the code and message as a pair under the unit id.
                AdEventReporter.report(ResourceDownloadTask.getPlacementId(ResourceDownloadTask.this),
                        ResourceDownloadTask.getRequestId(ResourceDownloadTask.this),
                        ResourceDownloadTask.getUnitId(ResourceDownloadTask.this),
                        StringDecoder.decode(""), requestTime,
                        errorMessage, connectTime, 0L, ResourceDownloadTask.getAdType(ResourceDownloadTask.this), endTime - startTime);

                AdLoadTracker.getInstance().onFailed(ResourceDownloadTask.getUnitId(ResourceDownloadTask.this),
                        AdConstants.newKeyValuePair(errorCode, errorMessage));

            }
        };
    }

    public final void startDownload() {
        // decoded values are not used
        StringDecoder.decode("");
        StringDecoder.decode("");
        this.downloader.start();
    }

    public final void downloadIfIncomplete() {
        final int progress = StatsReporter.getInstance().getProgress(unitId);
        // decoded values and the cache mode are not used
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        adSetting.getCacheMode();
        // Only exactly 100 skips the download; any lower value, whatever getProgress returns for
        // an unknown unit, leads to forceStart.
        if (progress == 100) {
            return;
        }
        downloader.forceStart();
    }

    /**
     * These accessors take the task as an argument; the anonymous listener and callback call them
     * with ResourceDownloadTask.this.
     */
    public static BaseConfig getAdSetting(ResourceDownloadTask task) {
        return task.adSetting;
    }

    public static String getUnitId(ResourceDownloadTask task) {
        return task.unitId;
    }

    public static String getPlacementId(ResourceDownloadTask task) {
        return task.placementId;
    }

    public static String getRequestId(ResourceDownloadTask task) {
        return task.requestId;
    }

    public static int getAdType(ResourceDownloadTask task) {
        return task.adType;
    }
}
