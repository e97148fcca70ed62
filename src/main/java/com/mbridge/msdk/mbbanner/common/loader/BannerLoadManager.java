/*
 * Keeps one process-wide coordinator for banner loads, keyed by ad unit id, with four concurrent
 * maps: cached unit info, an in-progress flag, a Handler per unit for delayed refreshes, and an
 * integer state. updateState moves a unit between states 0 to 4. On state 3 it calls scheduleLoad,
 * which posts a delayed task after the refresh time, and that task calls loadBanner unless the
 * unit is busy or in state 2 or 4. loadBanner sets the in-progress flag, builds or reuses the unit
 * info and starts a BannerLoader whose finish callback clears the flag. clearAll and
 * cancelScheduled drop pending tasks.
 */
package com.mbridge.msdk.mbbanner.common.loader;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Handler;

import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.cache.ConfigSettings;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.mbbanner.common.callback.BannerResultCallback;
import com.mbridge.msdk.mbbanner.common.request.BannerRequestParams;
import com.mbridge.msdk.mbbanner.common.request.BannerUnitInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerLoadManager {
    private Context context;
    private static final String emptyValue = "";
    private com.mbridge.msdk.mbbanner.common.util.BannerLoadReporter requestHelper;
    /**
     * Per-unit info built once in loadBanner and reused by every later load of that unit until
     * clearAll empties the map.
     */
    private Map<String, com.mbridge.msdk.mbbanner.common.request.BannerUnitInfo> adInfoCache;
    private static volatile BannerLoadManager instance;
    /**
     * True while a BannerLoader for the unit is running; set in loadBanner and reset only by its
     * onLoadFinished callback or by clearAll.
     */
    private Map<String, Boolean> loadingFlags;
    /**
     * One Handler per unit, so cancelling with removeCallbacksAndMessages(null) drops only that
     * unit's pending refresh.
     */
    private Map<String, Handler> handlers;
    /**
     * Unit states used by updateState; a missing entry is read as 0.
     */
    private Map<String, Integer> loadStates;

    private BannerLoadManager() {
        this.context = com.mbridge.msdk.foundation.controller.DeviceInfoManager.getInstance().getAppContext();
        this.requestHelper = new com.mbridge.msdk.mbbanner.common.util.BannerLoadReporter();
        this.adInfoCache = new ConcurrentHashMap();
        this.loadingFlags = new ConcurrentHashMap();
        this.handlers = new ConcurrentHashMap();
        this.loadStates = new ConcurrentHashMap();
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads once the inner check has assigned it.
     */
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

    public final void scheduleLoad(final String sessionTag, final String adUnitId, final com.mbridge.msdk.mbbanner.common.request.BannerRequestParams requestParams, final com.mbridge.msdk.mbbanner.common.callback.BannerResultCallback resultCallback) {
        // A null request or a refresh time of 0 or less schedules nothing, so a unit without a
        // refresh interval is never reloaded by this method.
        if (requestParams != null && requestParams.getRefreshTime() > 0) {
            Handler handler;
            if (handlers.containsKey(adUnitId)) {
                handler = handlers.get(adUnitId);
            } else {
                // A Handler built with no arguments binds to the Looper of the calling thread, so
                // the first call for a unit must come from a thread that has one, and the delayed
                // task later runs there.
                Handler asyncHandler = new Handler();
                handlers.put(adUnitId, asyncHandler);
                handler = asyncHandler;
            }

            final Runnable delayedTask = new Runnable() {
                @Override
                public void run() {
                    // Checked when the task fires, not when it is posted, since a load may have
                    // started in the meantime; a busy unit just drops this refresh without
                    // reporting anything.
                    if (loadingFlags != null && loadingFlags.containsKey(adUnitId) && loadingFlags.get(adUnitId)) {
                        return;
                    }

                    if (loadStates.containsKey(adUnitId)) {
                        int status = loadStates.get(adUnitId);
                        // States 2 and 4 are set through updateState; a refresh that fires while
                        // the unit is in either one reports an error instead of loading.
                        if (status == 2 || status == 4) {
                            if (requestHelper != null) {
                                requestHelper.reportError(resultCallback, StringDecoder.decodeString(""), adUnitId, null);
                            }
                            return;
                        }
                    }

                    loadBanner(sessionTag, adUnitId, requestParams, resultCallback);
                }
            };
            // Clearing first keeps at most one pending refresh per unit; for example, two calls 1
            // second apart with a 30000 ms refresh leave only the second task, due 30000 ms after
            // that call.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(delayedTask, requestParams.getRefreshTime());
        }
    }

    public final void loadBanner(String sessionTag, final String adUnitId, final BannerRequestParams requestParams, final BannerResultCallback resultCallback) {
        if (this.context == null) {
            this.requestHelper.reportError(resultCallback, StringDecoder.decodeString(""), adUnitId, null);
            return;
        }

        if (requestParams == null || resultCallback == null) {
            this.requestHelper.reportError(resultCallback, StringDecoder.decodeString(""), adUnitId, null);
            return;
        }

        // 防抖
        if (this.loadingFlags != null && this.loadingFlags.containsKey(adUnitId) && this.loadingFlags.get(adUnitId)) {
            this.requestHelper.reportError(resultCallback, StringDecoder.decodeString(""), adUnitId, null);
            return;
        }

        // 标记加载中
        this.loadingFlags.put(adUnitId, true);

        // 获取广告信息缓存
        final BannerUnitInfo adInfo;
        // A cached entry is used as is; otherwise the config read for this advertising id and unit
        // is used, falling back to defaults when none is found.
        if (this.adInfoCache.containsKey(adUnitId)) {
            adInfo = this.adInfoCache.get(adUnitId);
        } else {
            String deviceId = DeviceInfoManager.getInstance().getAdvertisingId();
            ConfigSettings settings = CacheManager.getInstance().getAndMarkRead(deviceId, adUnitId);
            int queueLength = 1;
            if (settings == null) {
                settings = ConfigSettings.createDefault(adUnitId);
            }
            // The queue length is 1 multiplied by the enabled value, so an enabled value of 1
            // gives 1 and 0 gives 0.
            queueLength *= settings.getEnabled();
            adInfo = new BannerUnitInfo(adUnitId, "", 0, queueLength);
            this.adInfoCache.put(adUnitId, adInfo);
        }

        // 开始加载
        new BannerLoader(context, adInfo, resultCallback, requestHelper).load(sessionTag, adUnitId, requestParams, new com.mbridge.msdk.mbbanner.common.callback.BannerLoadCallback() {
            @Override
            public void onLoadFinished(String adUnitId) {
                // Locks on the singleton so that clearing the extra and releasing the flag happen
                // together; the adUnitId used here is the one the loader passes back.
                synchronized (BannerLoadManager.getInstance()) {
                    requestParams.setExtra("");
                    loadingFlags.put(adUnitId, false);
                }
            }
        });
    }

    /**
     * Resets every unit: cached info, flags and states are dropped, so later reads see state 0 and
     * unit info is rebuilt on the next load.
     */
    public void clearAll() {
        if (adInfoCache != null) {
            adInfoCache.clear();
        }

        if (loadingFlags != null) {
            loadingFlags.clear();
        }

        // 取消并清理所有Handler的延迟任务
        if (handlers != null) {
            for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
                if (entry.getValue() != null) {
                    // Pending refresh tasks are removed before the map is cleared, so none of them
                    // fire after the reset.
                    entry.getValue().removeCallbacksAndMessages(null);
                }
            }
            handlers.clear();
        }
        if (loadStates != null) {
            this.loadStates.clear();
        }
    }

    /**
     * Cancels and forgets the unit's Handler; the next scheduleLoad creates a new one on the
     * thread that calls it.
     */
    public final void cancelScheduled(String adUnitId) {
        if (this.handlers.containsKey(adUnitId)) {
            Handler handler = this.handlers.get(adUnitId);
            handler.removeCallbacksAndMessages(null);
            this.handlers.remove(adUnitId);
        }
    }

    /**
     * Applies a state change for the ad unit: 1 always applies, 2 only from 1,
     * 3 moves 2 or 4 back to 1 and schedules a new load, 4 applies unless the current state is 0.
     */
    public final void updateState(final int state, final String sessionTag, final String adUnitId, final BannerRequestParams requestParams, final BannerResultCallback resultCallback) {
        // Units with no recorded state count as 0, which case 4 leaves at 0 and cases 2 and 3
        // ignore.
        int currentState = this.loadStates.containsKey(adUnitId) ? this.loadStates.get(adUnitId) : 0;
        switch (state) {
            case 4: {
                if (currentState != 0) {
                    if (handlers.containsKey(adUnitId)) {
                        // Cancelling the pending refresh keeps a scheduled load from firing once
                        // the unit is in state 4.
                        handlers.get(adUnitId).removeCallbacksAndMessages(null);
                    }
                    loadStates.put(adUnitId, state);
                } else {
                    // From state 0 a request for 4 stores 0 explicitly, so the unit stays at 0.
                    loadStates.put(adUnitId, 0);
                }
                break;
            }

            case 1: {
                if (handlers.containsKey(adUnitId)) {
                    handlers.get(adUnitId).removeCallbacksAndMessages(null);
                }
                this.loadStates.put(adUnitId, state);
                break;
            }
            case 3: {
                if (currentState == 2 || currentState == 4) {
                    this.loadStates.put(adUnitId, 1);
                    // Resuming schedules a delayed load rather than loading at once; with no
                    // positive refresh time nothing is scheduled, though the state still becomes
                    // 1.
                    scheduleLoad(sessionTag, adUnitId, requestParams, resultCallback);
                }
                break;
            }
            case 2: {
                // Any other current state, 0 included, leaves the state unchanged and keeps any
                // pending refresh.
                if (currentState == 1) {
                    if (handlers.containsKey(adUnitId)) {
                        handlers.get(adUnitId).removeCallbacksAndMessages(null);
                    }
                    loadStates.put(adUnitId, state);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
