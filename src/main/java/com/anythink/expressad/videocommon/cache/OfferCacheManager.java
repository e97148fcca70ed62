/*
 * Keeps one controller per ad unit id and answers whether a unit's campaigns have cached videos
 * ready. getOrCreateController registers or refreshes a controller in the managers map and hands
 * each new one the same thread pool. The lookup and status methods find controllers by unit id and
 * return null or false when none is registered. updateCache asks a unit's controller for cache
 * tasks and decides readiness from how many match the given campaigns. On success it replaces the
 * unit's entries in three snapshot maps, which getCampaigns and getCampaignList read;
 * refreshAllStatus and pauseAllUnits pause or resume the registered controllers together.
 */
package com.anythink.expressad.videocommon.cache;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.setting.UnitSettings;
import com.anythink.expressad.videocommon.config.AdSettings;
import com.anythink.expressad.videocommon.config.ConfigManager;
import com.anythink.expressad.videocommon.unit.UnitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OfferCacheManager {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static OfferCacheManager instance2;
    private static final String TAG = StringDecoder.decodeString("");
    private boolean running = false;
    /**
     * Registry of controllers by unit id; entries are added only by getOrCreateController, and
     * nothing in this class removes them.
     */
    private ConcurrentHashMap<String, UnitController> managers = new ConcurrentHashMap<>();
    /**
     * Five core threads, fifteen maximum, and a 15-second idle keep-alive. Because the deque has
     * no capacity bound, submissions queue once five threads are busy, so the pool does not grow
     * past five. DiscardPolicy drops only tasks the executor rejects, which with an unbounded
     * queue happens after shutdown.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 15, 15, TimeUnit.SECONDS,
            new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Together with the next two maps, holds the snapshot from the last successful updateCache for
     * each unit: the campaigns here, the tasks as a plain list, and the tasks as one-entry maps.
     * All three stay null until the first success.
     */
    private Map<String, List<Campaign2>> resourceMaps;
    private Map<String, List<VideoCacheTask>> campaignLists;
    private Map<String, List<Map<String, VideoCacheTask>>> campaignMaps;

    private OfferCacheManager() {
        // Lets the core threads time out as well, so an idle pool shrinks to zero threads.
        this.executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Double-checked locking: the outer check skips the class lock once the instance exists, and
     * the inner check stops two racing first callers from each creating one.
     */
    public static OfferCacheManager getInstance() {
        if (instance2 == null) {
            synchronized (OfferCacheManager.class) {
                if (instance2 == null) {
                    instance2 = new OfferCacheManager();
                }
            }
        }
        return instance2;
    }

    /**
     * Same arguments and result as updateCache, including its side effect of replacing the unit's
     * snapshot on success.
     */
    public final boolean checkCache(String unit_id, boolean isDownloadAll, int downloadCount2, boolean single_effect,
            int co_show_type, List<Campaign2> list) {
        return updateCache(unit_id, isDownloadAll, downloadCount2, single_effect, co_show_type, list);
    }

    private VideoCacheTask findCampaign(int amount, String unit_id, boolean single_effect) {
        UnitController unit = getUnitController(unit_id);
        if (unit != null) {
            return unit.getAvailableVideo(amount, single_effect);
        }
        return null;
    }

    /**
     * True only when a controller is registered for the unit and it returns a non-null list for
     * the requested amount; an empty list still counts, and any exception gives false.
     */
    public final boolean hasCampaign(int amount, String unit_id, boolean single_effect) {
        boolean found = false;
        try {
            UnitController localInstance = getUnitController(unit_id);
            if (localInstance != null && localInstance.getAvailableVideoList(amount, single_effect) != null) {
                found = true;
            }
        } catch (Exception e2) {
            if (SdkConfig.debug) {
                e2.printStackTrace();
            }
        }
        return found;
    }

    private List<Map<String, VideoCacheTask>> getCachedMaps(String unit_id) {
        if (this.campaignMaps == null || !this.campaignMaps.containsKey(unit_id)) {
            return null;
        }
        return this.campaignMaps.get(unit_id);
    }

    /**
     * Returns false without touching the snapshots for a null or empty list, an unregistered unit,
     * or no tasks. A task matches a campaign when both the id and the request id are equal, and
     * matches are counted per pair, so one task equal to two campaigns counts twice.
     */
    public final boolean updateCache(String unit_id, boolean isDownloadAll, int downloadCount2, boolean single_effect,
            int co_show_type, List<Campaign2> list) {
        boolean result = false;
        if (list == null) {
            return result;
        }
        List<VideoCacheTask> tasks;
        try {
            if (list.size() == 0) {
                return result;
            }
            UnitController unit = getUnitController(unit_id);
            if (unit == null) {
                return result;
            }
            tasks = unit.getCacheTasks(isDownloadAll, list);
            if (tasks != null && tasks.size() != 0) {
                // Without single_effect, one matching pair is enough for true.
                if (!single_effect) {
                    ArrayList<VideoCacheTask> matched = new ArrayList<>();
                    for (VideoCacheTask task : tasks) {
                        for (Campaign2 campaign : list) {
                            if (task != null && task.getCampaign() != null && campaign != null
                                    && campaign.getId().equals(task.getCampaign().getId())
                                    && campaign.getRequestId().equals(task.getCampaign().getRequestId())) {
                                matched.add(task);
                            }
                        }
                    }
                    if (matched.size() > 0) {
                        result = true;
                    }
                } else {
                    // whether the first campaign lists show type 0
                    boolean showCached;
                    if (list.size() > 0) {
                        Campaign2 first = list.get(0);
                        if (first != null && first.getShowTypes() != null && first.getShowTypes().size() > 0
                                && first.getShowTypes().contains(0)) {
                            showCached = true;
                        } else {
                            showCached = false;
                        }
                    } else {
                        showCached = false;
                    }
                    // showCached is computed before matching because it is also the fallback: it
                    // decides the co_show_type 0 case when nothing matches, and it is returned as
                    // is if matching throws.
                    try {
                        // For co_show_type 0, any match gives true; otherwise the first campaign's
                        // show types decide, so no matches and show types [0, 1] still give true.
                        if (co_show_type == 0) {
                            ArrayList<VideoCacheTask> matched = new ArrayList<>();
                            for (VideoCacheTask task : tasks) {
                                for (Campaign2 campaign : list) {
                                    if (task != null && task.getCampaign() != null && campaign != null
                                            && campaign.getId().equals(task.getCampaign().getId())
                                            && campaign.getRequestId().equals(task.getCampaign().getRequestId())) {
                                        matched.add(task);
                                    }
                                }
                            }
                            if (matched.size() <= 0) {
                                result = showCached;
                            } else {
                                result = true;
                            }
                        } else {
                            ArrayList<VideoCacheTask> matched = new ArrayList<>();
                            for (VideoCacheTask task : tasks) {
                                for (Campaign2 campaign : list) {
                                    if (task != null && task.getCampaign() != null && campaign != null
                                            && campaign.getId().equals(task.getCampaign().getId())
                                            && campaign.getRequestId().equals(task.getCampaign().getRequestId())) {
                                        matched.add(task);
                                    }
                                }
                            }
                            // Other show types need at least downloadCount2 matching pairs. With
                            // downloadCount2 = 3 and two pairs the result stays false, and a
                            // downloadCount2 of zero or less gives true even with no match.
                            if (matched.size() >= downloadCount2) {
                                result = true;
                            }
                        }
                    } catch (Exception e) {
                        if (SdkConfig.debug) {
                            e.printStackTrace();
                        }
                        return showCached;
                    }
                }
            }
        } catch (Exception e) {
            if (SdkConfig.debug) {
                e.printStackTrace();
            }
            return result;
        }
        try {
            // Only a true result rebuilds the unit's snapshot, so a false answer keeps whatever
            // the last successful call stored. Each map is created on first use, and the unit's
            // old entry is dropped before the new one is put.
            if (result) {
                if (this.campaignMaps == null) {
                    this.campaignMaps = new HashMap<>();
                } else if (this.campaignMaps.containsKey(unit_id)) {
                    this.campaignMaps.remove(unit_id);
                }
                if (this.campaignLists == null) {
                    this.campaignLists = new HashMap<>();
                } else if (this.campaignLists.containsKey(unit_id)) {
                    this.campaignLists.remove(unit_id);
                }
                if (this.resourceMaps == null) {
                    this.resourceMaps = new HashMap<>();
                } else if (this.resourceMaps.containsKey(unit_id)) {
                    this.resourceMaps.remove(unit_id);
                }
                // The snapshot holds every task the controller returned, not only the matched
                // ones. Each task gets its own one-entry map keyed by the campaign id, video URL
                // and resource URL concatenated, so a null part appears as the text null in the
                // key.
                if (tasks != null && tasks.size() > 0) {
                    ArrayList<Map<String, VideoCacheTask>> maps = new ArrayList<>();
                    ArrayList<Campaign2> campaigns = new ArrayList<>();
                    ArrayList<VideoCacheTask> taskList = new ArrayList<>();
                    for (VideoCacheTask task : tasks) {
                        ConcurrentHashMap<String, VideoCacheTask> map = new ConcurrentHashMap<>();
                        Campaign2 campaign = task.getCampaign();
                        map.put(campaign.getId() + campaign.getVideoUrl() + campaign.getResourceUrl(), task);
                        maps.add(map);
                        campaigns.add(campaign);
                        taskList.add(task);
                    }
                    this.campaignMaps.put(unit_id, maps);
                    this.resourceMaps.put(unit_id, campaigns);
                    this.campaignLists.put(unit_id, taskList);
                    return result;
                }
            }
            return result;
        } catch (Exception e) {
            if (SdkConfig.debug) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Clears the running flag and pauses each registered controller, skipping null values; with no
     * controllers, only the flag changes.
     */
    public final void pauseAllUnits() {
        this.running = false;
        ConcurrentHashMap<String, UnitController> concurrentHashMap = this.managers;
        if (concurrentHashMap != null && concurrentHashMap.size() > 0) {
            for (Map.Entry<String, UnitController> unitController : concurrentHashMap.entrySet()) {
                UnitController controller = unitController.getValue();
                if (controller != null) {
                    controller.pause();
                }
            }
        }
    }

    private void pauseAll() {
        ConcurrentHashMap<String, UnitController> concurrentHashMap = this.managers;
        if (concurrentHashMap != null) {
            for (Map.Entry<String, UnitController> entry : concurrentHashMap.entrySet()) {
                UnitController controller = entry.getValue();
                if (controller != null) {
                    controller.stop();
                }
            }
        }
    }

    private void releaseUnit(String unit_id) {
        UnitController unit = getUnitController(unit_id);
        if (unit != null) {
            unit.release();
        }
    }

    public final void setRunning(boolean running2) {
        if (running2) {
            if (this.running) {
                return;
            }
        } else {
            this.running = running2;
        }
        ConcurrentHashMap<String, UnitController> concurrentHashMap = this.managers;
        if (concurrentHashMap != null) {
            for (Map.Entry<String, UnitController> unitController : concurrentHashMap.entrySet()) {
                unitController.getValue().resume();
            }
        }
    }

    private void cacheData(String unitID, String videoUrl) {
        UnitController mgr = getUnitController(unitID);
        if (mgr != null) {
            try {
                mgr.cacheData(videoUrl);
            } catch (Exception e) {
            }
        }
    }

    private static void syncStatus(UnitController localInstance, String unitId) {
        try {
            AdSettings mSetting = ConfigManager.getInstance().loadEntry(AppInfo2.getInstance().getAppId(), unitId);
            if (mSetting == null) {
                return;
            }
            if (mSetting.getRetryMode() == 2) {
                localInstance.pause();
                return;
            }
            localInstance.resume();
        } catch (Exception e) {
            e.getMessage();
            try {
                if (!TextUtils.isEmpty(unitId)) {
                    UnitSettings settings = SettingManager.getInstance().getSetting(AppInfo2.getInstance().getAppId(), unitId);
                    if (settings == null) {
                        settings = UnitSettings.createWithTag(unitId);
                    }
                    if (settings.getRetryMode() == 2) {
                        localInstance.pause();
                        return;
                    }
                    localInstance.resume();
                }
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
    }

    /**
     * Looks up one task by offer id in the unit's controller; returns null when the unit is not
     * registered.
     */
    public final VideoCacheTask getCampaign(String unit_id, String offer_id) {
        UnitController unit = getUnitController(unit_id);
        if (unit != null) {
            return unit.getTask(offer_id);
        }
        return null;
    }

    /**
     * Returns the task list stored by the last successful updateCache for the unit, or null if
     * there is none. The stored list itself is returned, so a caller's changes show in later
     * calls.
     */
    public final List<VideoCacheTask> getCampaigns(String unit_id) {
        if (this.campaignLists == null || !this.campaignLists.containsKey(unit_id)) {
            return null;
        }
        return this.campaignLists.get(unit_id);
    }

    /**
     * Campaign counterpart of getCampaigns, taken from the same snapshot and in the same order as
     * that task list.
     */
    public final List<Campaign2> getCampaignList(String unit_id) {
        if (this.resourceMaps == null || !this.resourceMaps.containsKey(unit_id)) {
            return null;
        }
        return this.resourceMaps.get(unit_id);
    }

    /**
     * Returns null for an unknown unit id. ConcurrentHashMap rejects null keys, so a null unit id
     * makes containsKey throw NullPointerException.
     */
    public final UnitController getUnitController(String unit_id) {
        UnitController controller;
        ConcurrentHashMap<String, UnitController> map = this.managers;
        if (map == null || !map.containsKey(unit_id)) {
            controller = null;
        } else {
            controller = map.get(unit_id);
        }
        return controller;
    }

    /**
     * Resumes one unit's controller; an unregistered unit is ignored.
     */
    public final void resumeUnit(String unit_id) {
        UnitController unit = getUnitController(unit_id);
        if (unit != null) {
            unit.resume();
        }
    }

    /**
     * For each registered unit, loads its settings under the current app id. Retry mode 2 pauses
     * the controller, any other mode resumes it, and missing settings leave it as it is.
     */
    public final void refreshAllStatus() {
        ConcurrentHashMap<String, UnitController> concurrentHashMap = this.managers;
        if (concurrentHashMap != null && concurrentHashMap.size() > 0) {
            for (Map.Entry<String, UnitController> unitController : concurrentHashMap.entrySet()) {
                UnitController controller = unitController.getValue();
                String key = unitController.getKey();
                try {
                    boolean status = false;
                    AdSettings mSetting = ConfigManager.getInstance().loadEntry(AppInfo2.getInstance().getAppId(), key);
                    if (mSetting != null) {
                        if (mSetting.getRetryMode() == 2) {
                            status = true;
                        }
                        if (status) {
                            controller.pause();
                        } else {
                            controller.resume();
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    try {
                        if (!TextUtils.isEmpty(key)) {
                            UnitSettings mUnitSetting = SettingManager.getInstance().getSetting(AppInfo2.getInstance().getAppId(), key);
                            if (mUnitSetting == null) {
                                mUnitSetting = UnitSettings.createWithTag(key);
                            }
                            if (mUnitSetting.getRetryMode() == 2) {
                                controller.pause();
                            } else {
                                controller.resume();
                            }
                        }
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                }
            }
        }
    }

    private UnitController getOrCreateControllerForCampaign(String unitId, Campaign2 campaign, int unitType,
            UnitConfig unitConfig) {
        if (!TextUtils.isEmpty(unitId) && campaign != null) {
            UnitController unitController = null;
            if (this.managers.containsKey(unitId)) {
                unitController = this.managers.get(unitId);
                // unit types 94 and 287 register the config under the campaign's request id
                if (unitType == 94 || unitType == 287) {
                    unitController.putUnitConfig(campaign.getRequestId(), unitConfig);
                } else {
                    unitController.setUnitConfig(unitConfig);
                }
                unitController.updateCampaign(campaign);
            } else {
                unitController = new UnitController(campaign, this.executor, unitId, unitType);
                if (unitConfig != null) {
                    unitController.setUnitConfig(unitConfig);
                }
                this.managers.put(unitId, unitController);
            }
            return unitController;
        }
        return null;
    }

    /**
     * Returns null for an empty unit id or a null or empty campaign list. An existing controller
     * keeps its place in the map: its config is set first, and then it is given the new campaigns.
     */
    public final UnitController getOrCreateController(String unitId, List<Campaign2> campaigns, int unitType,
            UnitConfig unitConfig) {
        if (!TextUtils.isEmpty(unitId) && campaigns != null && campaigns.size() != 0) {
            UnitController unitController = null;
            if (this.managers.containsKey(unitId)) {
                unitController = this.managers.get(unitId);
                // unit types 94 and 287 register the config under the first campaign's request id
                if (unitType == 94 || unitType == 287) {
                    unitController.putUnitConfig(campaigns.get(0).getRequestId(), unitConfig);
                } else {
                    // For other types the config is set even when it is null, unlike the
                    // new-controller path below.
                    unitController.setUnitConfig(unitConfig);
                }
                unitController.updateCampaigns(campaigns);
            } else {
                // The new controller receives this manager's single executor, the same one passed
                // to every controller created here.
                unitController = new UnitController(campaigns, this.executor, unitId, unitType);
                if (unitConfig != null) {
                    unitController.setUnitConfig(unitConfig);
                }
                this.managers.put(unitId, unitController);
            }
            return unitController;
        }
        return null;
    }
}
