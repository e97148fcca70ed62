/*
 * Keeps a per-unit campaign cache in a database in two tiers: cache level 1 holds fresh campaigns
 * and level 2 holds campaigns that have aged past the first time limit. Saves clear both tiers for
 * the unit and then write level 1. Each load checks the age of the first returned row against a
 * limit read from the app config: an expired level-1 batch is rewritten as level 2, and an expired
 * level-2 batch is deleted. Every query, clear and delete is scoped by the ad type given to the
 * constructor.
 */
package com.mbridge.msdk.mbnative.cache;

import app.ads.LogStringHelper;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.CampaignDatabase;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

public final class CampaignCache extends CacheHandler {
    /**
     * Ad type passed to every query, clear and delete, so caches built for different ad types can
     * share one database without mixing rows.
     */
    private int adType;
    private CampaignDatabase dbManager;

    public CampaignCache(int adType) {
        this.adType = adType;
        this.dbManager = CampaignDatabase.getInstance(DatabaseHelper.getInstance(com.mbridge.msdk.foundation.controller.DeviceInfoManager.getInstance().getAppContext()));
    }

    /**
     * Age is judged from the first campaign's timestamp only, so the list is treated as one batch.
     * Level 1 uses the cache TTL and level 2 uses the heartbeat interval, both in seconds from the
     * app config, with a default config when none resolves. Any other level leaves the limit at 0.
     * Example: with a TTL of 3600, a batch stamped 3,700,000 ms ago gives 3,700,000 > 3,600,000,
     * so it is expired. A null or empty list is never expired.
     */
    private boolean isExpired(List<CampaignEx> list, int cacheLevel) {
        if (list != null && list.size() > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long timestamp = list.get(0).getTimestamp();
            long maxAgeMillis = 0;
            if (cacheLevel != 1) {
                if (cacheLevel == 2) {
                    AppConfig resolveBuilder = LogStringHelper.resolveBuilder(CacheManager.getInstance());
                    if (resolveBuilder == null) {
                        resolveBuilder = CacheManager.getInstance().createDefaultConfig();
                    }
                    maxAgeMillis = resolveBuilder.getHeartbeatInterval() * 1000L;
                }
            } else {
                AppConfig resolveBuilder2 = LogStringHelper.resolveBuilder(CacheManager.getInstance());
                if (resolveBuilder2 == null) {
                    resolveBuilder2 = CacheManager.getInstance().createDefaultConfig();
                }
                maxAgeMillis = resolveBuilder2.getCacheTtl() * 1000L;
            }
            if (currentTimeMillis - timestamp > maxAgeMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void cacheCampaign(String unitId, Campaign campaign, String token) {
        boolean hasToken = !TextUtils.isEmpty(token);
        if (campaign != null && !TextUtils.isEmpty(unitId)) {
            try {
                CampaignEx campaignEx = (CampaignEx) campaign;
                if (!this.dbManager.containsCampaign(campaignEx.getId(), campaignEx.getTab(), unitId, campaignEx.getCacheLevel(), campaignEx.getType(), hasToken)) {
                    return;
                }
                this.dbManager.deleteCampaign(campaignEx.getId(), unitId, campaignEx.getCacheLevel(), this.adType, hasToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final Object loadCachedCampaigns(Object key, int count) {
        String unitId = (String) key;
        // Reads up to count level-1 rows. When the batch is expired, each row is re-saved with
        // cache level 2 so it moves to the pending tier, and the caller gets null as if nothing
        // were cached.
        List<CampaignEx> campaigns = this.dbManager.queryCampaigns(unitId, count, 1, this.adType);
        if (campaigns != null) {
            if (isExpired(campaigns, 1)) {
                for (int index = 0; index < campaigns.size(); index++) {
                    CampaignEx campaignEx = campaigns.get(index);
                    campaignEx.setCacheLevel(2);
                    this.dbManager.saveCampaign(campaignEx, unitId, 1);
                }
                return null;
            }
            // Returns a new list, so changes the caller makes do not touch the list the query
            // returned.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(campaigns);
            return arrayList;
        } else {
            return null;
        }
    }

    @Override
    public final Object loadPendingCampaigns(Object key, int count) {
        String unitId = (String) key;
        // Level-2 counterpart of the load above: an expired pending batch is deleted outright
        // instead of demoted, and null is returned.
        List<CampaignEx> campaigns = this.dbManager.queryCampaigns(unitId, count, 2, this.adType);
        if (campaigns != null) {
            if (isExpired(campaigns, 2)) {
                this.dbManager.deleteCampaigns(unitId, 2, this.adType);
                return null;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(campaigns);
            return arrayList;
        }
        return null;
    }

    @Override
    public final void saveCampaigns(Object key, Object value) {
        // An empty unit id or an empty list leaves the cache untouched. Otherwise both tiers for
        // the unit are cleared first, so the saved list fully replaces what was cached, and each
        // campaign is marked level 1 before it is stored.
        String unitId = (String) key;
        List<CampaignEx> list = (List) value;
        if (TextUtils.isEmpty(unitId) || list == null || list.size() <= 0) {
            return;
        }
        this.dbManager.clearCampaigns(unitId, 1, this.adType, false);
        this.dbManager.clearCampaigns(unitId, 2, this.adType, false);
        for (int index = 0; index < list.size(); index++) {
            CampaignEx campaignEx = list.get(index);
            campaignEx.setCacheLevel(1);
            this.dbManager.saveCampaign(campaignEx, unitId, 1);
        }
    }

    @Override
    public final void saveCampaignsAsync(Object key, Object value, String token) {
        String unitId = (String) key;
        List<CampaignEx> list = (List) value;
        boolean hasToken = !TextUtils.isEmpty(token);
        if (TextUtils.isEmpty(unitId) || list == null || list.size() <= 0) {
            return;
        }
        // Both tiers are cleared on the calling thread before the saves are queued, so a load that
        // runs in between sees an empty cache rather than old rows. The token only changes how the
        // clears match rows.
        this.dbManager.clearCampaigns(unitId, 1, this.adType, hasToken);
        this.dbManager.clearCampaigns(unitId, 2, this.adType, hasToken);
        // Saves run on the shared pool. The list is not copied, so whatever it holds when the task
        // runs is what gets stored.
        ThreadPools.getMainPool().execute(new Runnable() {
            public final void run() {
                for (int index = 0; index < list.size(); index++) {
                    CampaignEx campaignEx = list.get(index);
                    campaignEx.setCacheLevel(1);
                    CampaignCache.this.dbManager.saveCampaign(campaignEx, unitId, 1);
                }
            }
        });
    }
}
