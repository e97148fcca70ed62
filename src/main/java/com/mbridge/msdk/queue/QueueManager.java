/*
 * Singleton front end for the background load queue. It forwards reward and interstitial unit
 * registrations to TaskQueue and starts that queue with an interval read from the app config.
 */
package com.mbridge.msdk.queue;

import helpers.StringUtils2;

import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;

public class QueueManager {

    private QueueManager() {
    }

    public static QueueManager getInstance() {
        return QueueManager.ManagerHolder.instance;
    }

    public void addInterstitialList(String placementId, String unitId) {
        TaskQueue.InstanceHolder.instance.addInterstitial(placementId, unitId);
    }

    public void addRewardList(String placementId, String unitId) {
        TaskQueue.InstanceHolder.instance.addReward(placementId, unitId);
    }

    /**
     * getMode is treated as seconds, so 30 gives ticks every 30000 ms. Zero or a negative value
     * leaves the queue unstarted, and a missing config falls back to a default one.
     */
    public void start() {
        AppConfig appConfig = StringUtils2.resolveBuilder(CacheManager.getInstance());
        if (appConfig == null) {
            appConfig = CacheManager.getInstance().createDefaultConfig();
        }
        int interval = appConfig.getMode();
        if (interval > 0) {
            TaskQueue.InstanceHolder.instance.start(interval * 1000);
        }
    }

    public static final class ManagerHolder {
        public static QueueManager instance = new QueueManager();
    }
}
