/*
 * Keeps reward and interstitial unit lists, persisted through a database helper, and loads their
 * units one at a time on a Handler. The periodic message 1 starts a new pass once neither list is
 * part-way through. Message 2 runs dispatchNext, which takes the next reward entry, or the next
 * interstitial entry once rewards run out. processEntry decides whether an entry is loaded now
 * through requestReward, whose callbacks post the next message 2; a skipped entry posts it itself.
 * start must run first to open storage, reload saved entries and schedule the first tick.
 */
package com.mbridge.msdk.queue;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDatabase;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.DeviceInfo2;
import com.mbridge.msdk.foundation.entity.PermissionUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.reward.adapter.AdLoadListener;
import com.mbridge.msdk.reward.adapter.AdLoadTracker;
import com.mbridge.msdk.videocommon.config2.CacheConfig;
import com.mbridge.msdk.videocommon.config2.CacheConfigManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class TaskQueue {

    /**
     * Tick period in milliseconds, set by start; message 1 reschedules itself with this delay.
     */
    private long intervalMillis;
    private DatabaseHelper database;
    private CampaignDatabase readStore;
    private DeviceInfo2 persistor;
    private boolean paused = false;
    private LinkedList<PermissionUtils> rewardList = new LinkedList();
    private LinkedList<PermissionUtils> interstitialList = new LinkedList();
    /**
     * Positions of the next entry to dispatch in each list. resetIfDrained sets both back to 0 to
     * begin a new pass.
     */
    private int rewardIndex = 0;
    private int interstitialIndex = 0;
    private CacheConfig videoState;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the singleton. Both message kinds are handled while holding the queue's monitor.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (TaskQueue.this) {
                switch (msg.what) {
                    // Periodic tick. While paused it returns without rescheduling, so ticking
                    // stops.
                    case 1:
                        if (TaskQueue.isPaused(TaskQueue.this)) {
                            return;
                        }

                        TaskQueue.resetIfDrained(TaskQueue.this, intervalMillis);
                        sendMessageDelayed(obtainMessage(1), TaskQueue.getIntervalMillis(TaskQueue.this));
                        break;
                    case 2:
                        dispatchNext(TaskQueue.this);
                }
            }
        }
    };

    private TaskQueue() {
    }

    /**
     * Reward entries take priority, and interstitial entries are dispatched only once rewardIndex
     * reaches the end of the reward list. Each index is advanced before processing, so an entry is
     * tried at most once per pass even if processing throws.
     */
    public static void dispatchNext(TaskQueue tq) {
        try {
            if(tq.rewardList != null && tq.rewardList.size() > 0 && tq.rewardIndex < tq.rewardList.size()) {
                PermissionUtils Puts = tq.rewardList.get(tq.rewardIndex);
                ++tq.rewardIndex;
                if(tq.processEntry(Puts)) {
                    tq.requestReward(Puts.getPlacementId(), Puts.getUnitId(), false);
                }
            } else if (tq.interstitialList != null && tq.interstitialList.size() > 0 && tq.interstitialIndex < tq.interstitialList.size()) {
                PermissionUtils Putsi = tq.interstitialList.get(tq.interstitialIndex);
                ++tq.interstitialIndex;
                if (tq.processEntry(Putsi)) {
                    tq.requestReward(Putsi.getPlacementId(), Putsi.getUnitId(), true);
                }
            }
        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage(), e);
        }

    }

    /**
     * Returns true, meaning load now, when there is no status store, when checkStatus returns 1,
     * or when the check throws. Statuses 0, -1 and any other value return false after posting
     * message 2 so the pass moves on, and -1 also deletes the unit from storage. A null task or
     * empty unit id returns false without posting anything.
     */
    private boolean processEntry(PermissionUtils task) {
        boolean mode = false;
        if(task != null && !TextUtils.isEmpty(task.getUnitId())){
            String unitId = task.getUnitId();
            try {
                if(this.readStore == null) {
                    return true;
                }

                // The retry interval comes from the cached video config and is 0 when that config
                // is absent.
                long retryInterval = 0L;
                if(this.videoState != null) {
                    retryInterval = this.videoState.getRetryIntervalMillis();
                }

                int status = this.readStore.checkStatus(unitId, retryInterval);
                switch (status) {
                    case -1:
                        if(TextUtils.isEmpty(unitId)) {
                            break;
                        }

                        if(this.rewardList != null && this.rewardList.contains(unitId)) {
                            this.rewardList.remove(unitId);
                        } else if(interstitialList != null && interstitialList.contains(unitId)) {
                            interstitialList.remove(unitId);
                        }

                        if(this.persistor != null) {
                            this.persistor.delete(unitId);
                        }
                        break;
                    case 0:
                    default:
                        mode = false;
                        break;
                    case 1:
                        return true;
                }
            } catch (Throwable e) {
                mode = true;
                LogUtils.error(StringDecoder.decodeString(""), e.getMessage(), e);
                return mode;
            }

            try {
                this.handler.sendMessage(this.handler.obtainMessage(2));
            } catch (Throwable e) {
                LogUtils.error(StringDecoder.decodeString(""), e.getMessage(), e);
            }
        }

        return mode;
    }

    /**
     * Starts one load for the unit. Either callback posts message 2 to dispatch the next entry and
     * then detaches the listener. Without an app context, nothing is loaded and no message is
     * posted.
     */
    private void requestReward(final String placementId, final String id, final boolean isIv) {
        try {
            final Context context = DeviceInfoManager.getInstance().getAppContext();
            if (context == null) return;
            final AdLoadTracker loadTracker = new AdLoadTracker(context, placementId, id);
            loadTracker.setInterstitial(isIv);

            loadTracker.setListener(new AdLoadListener() {
                @Override
                public final void onStart() {
                }

                @Override
                public final void onSuccess(String uid) {
                    TaskQueue.getHandler(TaskQueue.this).sendMessage(TaskQueue.getHandler(TaskQueue.this).obtainMessage(2));
                    loadTracker.setListener((AdLoadListener) null);
                }

                @Override
                public final void onFailure(String uid) {
                    TaskQueue.getHandler(TaskQueue.this).sendMessage(TaskQueue.getHandler(TaskQueue.this).obtainMessage(2));
                    loadTracker.setListener((AdLoadListener) null);
                }
            });
            loadTracker.load(1, 8000, false);
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage(), e);
        }

    }

    /**
     * New entries join the in-memory list and are persisted under type code 287, the code start
     * uses to read interstitial entries back.
     */
    public final void addInterstitial(String placementId, String unitId) {
        if(!interstitialList.contains(unitId)) {
            interstitialList.add(new PermissionUtils(placementId, unitId, 287));
            if(this.persistor != null) {
                this.persistor.insert(placementId, unitId, 287);
            }
        }

    }

    /**
     * Works like addInterstitial but for the reward list, persisted under code 94.
     */
    public final void addReward(String placementId, String unitId) {
        if(!rewardList.contains(unitId)) {
            rewardList.add(new PermissionUtils(placementId, unitId, 94));
            if(this.persistor != null) {
                this.persistor.insert(placementId, unitId, 94);
            }
        }

    }

    /**
     * Lazily creates the database helper, persistor, status store and cache config, then reloads
     * persisted interstitial and reward entries into their lists. Finally it clears paused and
     * schedules the first tick after intervalMillis.
     */
    public final void start(long intervalMillis) {
        if(this.database == null) {
            this.database = DatabaseHelper.getInstance(DeviceInfoManager.getInstance().getAppContext());
        }

        if(this.persistor == null) {
            this.persistor = DeviceInfo2.getInstance(this.database);
        }

        List itm = this.persistor.query(287);
        if(itm != null) {
            this.interstitialList.addAll(itm);
            Iterator Ita = itm.iterator();

            while(Ita.hasNext()) {
                PermissionUtils list = (PermissionUtils)Ita.next();
                this.addInterstitial(list.getPlacementId(), list.getUnitId());
            }
        }

        List list1 = this.persistor.query(94);
        if(list1 != null) {
            this.rewardList.addAll(list1);
            Iterator rewardIterator = list1.iterator();

            while(rewardIterator.hasNext()) {
                PermissionUtils Ptsr = (PermissionUtils)rewardIterator.next();
                this.addReward(Ptsr.getPlacementId(), Ptsr.getUnitId());
            }
        }

        if(this.readStore == null) {
            this.readStore = CampaignDatabase.getInstance(this.database);
        }

        if(this.videoState == null) {
            this.videoState = CacheConfigManager.getInstance().getCacheConfig();
        }

        this.intervalMillis = intervalMillis;
        this.paused = false;
        this.handler.sendMessageDelayed(this.handler.obtainMessage(1), this.intervalMillis);
    }

    public static boolean isPaused(TaskQueue taskQueue) {
        return taskQueue.paused;
    }

    public static long getIntervalMillis(TaskQueue taskQueue) {
        return taskQueue.intervalMillis;
    }

    /**
     * Returns unchanged while either list is part-way through a pass, meaning its index is nonzero
     * and short of its size. Otherwise both indexes go to 0 and message 2 starts a new pass. For
     * example, reward size 3 at index 3 with interstitial size 2 at index 0 resets, but reward
     * size 3 at index 1 does not.
     */
    public static void resetIfDrained(TaskQueue tq, long intervalMillis) {
        if ((tq.rewardList != null && tq.rewardList.size() > 0 && tq.rewardIndex != 0 && tq.rewardList.size() > tq.rewardIndex)
                || (tq.interstitialList != null && tq.interstitialList.size() > 0 && tq.interstitialIndex != 0 && tq.interstitialList.size() != tq.interstitialIndex)) {
            return;
        }
        tq.interstitialIndex = 0;
        tq.rewardIndex = 0;
        tq.handler.sendMessage(tq.handler.obtainMessage(2));
    }

    public static Handler getHandler(TaskQueue taskQueue) {
        return taskQueue.handler;
    }

    /**
     * The instance, along with its Handler, is created when this holder class is first accessed.
     */
    public static final class InstanceHolder {
        public static TaskQueue instance = new TaskQueue();
    }
}
