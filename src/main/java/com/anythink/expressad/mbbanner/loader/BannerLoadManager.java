/*
 * Keeps one shared instance that tracks banner loading per unit id in four concurrent maps: a busy
 * flag, a cached AdResponse2 entry, a Handler and an integer status. load checks and sets the busy
 * flag under the singleton's monitor, then finds or creates the unit's entry and hands the
 * campaign to a new BannerLoadTask. The tracker passed to that task sets the flag back to FALSE
 * when the task reports completion, so the unit can load again. updateStatus moves a unit between
 * numeric states and cancels its queued handler callbacks on some transitions, while cancelPending
 * and clearAll drop handlers.
 */
package com.anythink.expressad.mbbanner.loader;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.mbbanner.callback.AdLoadTracker;
import com.anythink.expressad.mbbanner.callback.GetServiceRequest;
import com.anythink.expressad.mbbanner.report.Advertisement;
import com.anythink.expressad.mbbanner.request.AdResponse2;
import com.anythink.expressad.mbbanner.request.LoadRequest;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.setting.UnitSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerLoadManager {

    private static final String TAG = "";
    private Context context;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BannerLoadManager instance;
    private Advertisement store;
    /**
     * Entries are created once per unit and reused by later loads until clearAll empties the map.
     */
    private Map<String, AdResponse2> entryMap;
    /**
     * TRUE while a task for the unit is running; a missing key and FALSE both let a new load
     * start.
     */
    private Map<String, Boolean> loadingFlags;
    private Map<String, Handler> handlers;
    /**
     * States used by updateStatus; a unit with no entry is read as state 0.
     */
    private Map<String, Integer> statusCodes;

    private BannerLoadManager() {
        context = SdkManager.getInstance().getAppContext();
        store = new Advertisement();
        entryMap = new ConcurrentHashMap<>();
        loadingFlags = new ConcurrentHashMap<>();
        handlers = new ConcurrentHashMap<>();
        statusCodes = new ConcurrentHashMap<>();
    }

    /**
     * Gives the anonymous tracker inside load access to the flag map.
     */
    public static Map getLoadingFlags(BannerLoadManager manager) {
        return manager.loadingFlags;
    }

    public static BannerLoadManager getInstance() {
        if (instance == null) {
            synchronized (BannerLoadManager.class) {
                if (instance == null) {
                    instance = new BannerLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queued callbacks are removed before the handler map is cleared, so no message already posted
     * to them runs afterwards; with the flags gone, every unit can start a new load.
     */
    public final void clearAll() {
        if (entryMap != null) {
            entryMap.clear();
        }
        if (loadingFlags != null) {
            loadingFlags.clear();
        }
        if (handlers != null) {
            for (Map.Entry<String, Handler> en : handlers.entrySet()) {
                if (en.getValue() != null) {
                    en.getValue().removeCallbacksAndMessages(null);
                }
            }
            handlers.clear();
        }
        if (statusCodes != null) {
            statusCodes.clear();
        }
    }

    /**
     * Loads the campaign for the given unit unless a load for that unit is still running.
     */
    public final void load(String unitId, CampaignInfo campaign, GetServiceRequest callback) {
        // Uses the same monitor as the tracker below, so checking and setting a flag cannot
        // interleave with clearing it.
        synchronized (BannerLoadManager.getInstance()) {
            // A second load for a unit whose flag is TRUE gets a failure on its callback and
            // creates no task; for example, two quick loads of one unit give one task and one
            // failure.
            if (loadingFlags != null && loadingFlags.containsKey(unitId)
                    && loadingFlags.get(unitId).booleanValue()) {
                store.notifyFailure(callback, StringDecoder.decodeString(""), unitId);
                return;
            }
            loadingFlags.put(unitId, Boolean.TRUE);
            AdResponse2 entry = getOrCreateEntry(unitId);
            BannerLoadTask task = new BannerLoadTask(context, entry, callback, store);
            // The flag is reset under the id the task reports, so that id must match the key set
            // above for the unit to become free.
            task.load(unitId, campaign, new AdLoadTracker() {
                @Override
                public final void onFinished(String id) {
                    synchronized (BannerLoadManager.getInstance()) {
                        BannerLoadManager.getLoadingFlags(BannerLoadManager.this).put(id, Boolean.FALSE);
                    }
                }
            });
        }
    }

    /**
     * Checks run in order: missing context, then missing request or callback, then a busy unit;
     * each reports a failure and returns before the flag is set.
     */
    private void load(String unitId, LoadRequest request, GetServiceRequest callback) {
        if (context == null) {
            store.notifyFailure(callback, StringDecoder.decodeString(""), unitId);
            return;
        }
        if (request == null || callback == null) {
            store.notifyFailure(callback, StringDecoder.decodeString(""), unitId);
            return;
        }
        if (loadingFlags != null && loadingFlags.containsKey(unitId) && loadingFlags.get(unitId).booleanValue()) {
            store.notifyFailure(callback, StringDecoder.decodeString(""), unitId);
            return;
        }
        loadingFlags.put(unitId, Boolean.TRUE);
        AdResponse2 entry = getOrCreateEntry(unitId);
        new BannerLoadTask(context, entry, callback, store);
    }

    public final void cancelPending(String unitId) {
        if (handlers.containsKey(unitId)) {
            handlers.get(unitId).removeCallbacksAndMessages(null);
            handlers.remove(unitId);
        }
    }

    /**
     * Moves the unit to the given state, clearing its pending handler callbacks where the transition allows it.
     */
    public final void updateStatus(int status, String unitId) {
        // Start from 0 so a unit never seen before behaves as state 0.
        int current = 0;
        if (statusCodes.containsKey(unitId)) {
            current = statusCodes.get(unitId);
        }
        // Trace: 1 is always stored and cancels callbacks; 2 is stored only from 1; 3 from 2 or 4
        // sets the unit back to 1 and is otherwise ignored; 4 from 0 leaves 0, otherwise stores 4.
        // So 1, 2, 3 ends at 1. Values outside 1 to 4 change nothing.
        switch (status) {
            case 1:
                if (handlers.containsKey(unitId)) {
                    handlers.get(unitId).removeCallbacksAndMessages(null);
                }
                statusCodes.put(unitId, status);
                break;
            case 2:
                if (current == 1) {
                    if (handlers.containsKey(unitId)) {
                        handlers.get(unitId).removeCallbacksAndMessages(null);
                    }
                    statusCodes.put(unitId, status);
                }
                break;
            case 3:
                if (current == 2 || current == 4) {
                    statusCodes.put(unitId, 1);
                    return;
                }
                return;
            case 4:
                if (current == 0) {
                    statusCodes.put(unitId, 0);
                    return;
                } else if (handlers.containsKey(unitId)) {
                    handlers.get(unitId).removeCallbacksAndMessages(null);
                    statusCodes.put(unitId, status);
                } else {
                    statusCodes.put(unitId, status);
                }
                break;
        }
    }

    // Returns the cached entry for the unit, or creates one sized from the unit's settings.
    private AdResponse2 getOrCreateEntry(String unitId) {
        AdResponse2 entry = entryMap.containsKey(unitId) ? entryMap.get(unitId) : null;
        if (entry == null) {
            String appId = AppInfo2.getInstance().getAppId();
            // Falls back to default settings for the unit when no valid config exists for the app
            // and unit pair.
            UnitSettings cacheItem = SettingManager.getInstance().getValidConfig(appId, unitId);
            UnitSettings setting = cacheItem;
            if (cacheItem == null) {
                setting = UnitSettings.createWithDefaults(unitId);
            }
            // The unit's switch state becomes the entry's capacity, which BannerLoadTask compares
            // ad counts against.
            int capacity = setting.getSwitchState() * 1;
            entry = new AdResponse2(unitId, "", capacity);
            entryMap.put(unitId, entry);
        }
        return entry;
    }
}
