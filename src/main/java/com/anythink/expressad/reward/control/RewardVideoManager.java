/*
 * Loads and shows rewarded video ads for one unit, relaying every outcome to an app-supplied
 * VideoAdListener. loadAd builds or reuses a RewardController, posts a delayed load-timeout
 * message to a main-looper Handler and registers a RewardCallback. That callback sends load events
 * through CallbackDispatcher, which checks an atomic state and per-load one-shot flags before
 * posting messages that the handler turns into listener calls. showRewardVideo blocks overlapping
 * shows with the busy flag, checks readiness and a stored play cap, then gives an
 * InternalAdListener to the controller, which calls the app listener directly. Call init, then
 * setRewardListener, then loadAd before showing.
 */
package com.anythink.expressad.reward.control;

import strings.Strings;

import app.bundle.ParamUtils;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.entity.PermissionUtils;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.db.SdkDatabase;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.AppConstants;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.FileUtil;
import com.anythink.expressad.foundation.util.SpHelper;
import com.anythink.expressad.foundation.util.StringUtils2;
import com.anythink.expressad.foundation.view.FeedBackViewManager;
import com.anythink.expressad.reward.controller.ControllerCallback;
import com.anythink.expressad.reward.controller.OfferPreloader;
import com.anythink.expressad.reward.controller.PlayListener;
import com.anythink.expressad.reward.controller.RewardController;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.video.bt.module.listener.VideoPlayListener;
import com.anythink.expressad.videocommon.Advertisement;
import com.anythink.expressad.videocommon.cache.DiskCacheStore;
import com.anythink.expressad.videocommon.cache.ResourceFileCache;
import com.anythink.expressad.videocommon.config.AdCacheConfig;
import com.anythink.expressad.videocommon.config.AdSettings;
import com.anythink.expressad.videocommon.config.ConfigManager;
import com.anythink.expressad.videocommon.listener.VideoAdListener;
import com.anythink.expressad.videocommon.model.Rule;
import com.anythink.expressad.videocommon.model.UnitSetting;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Video ad manager. Wraps ad loading, playback control and reward
 * tracking for the video placements.
 */
public class RewardVideoManager implements PermissionUtils {

    /**
     * Shares the value 8 with MSG_PREPARE_AD, so the handler's prepare-check branch runs for
     * either name.
     */
    private static final int MSG_PREPARE_CHECK = 8;
    private static final int MSG_PLAY_END = 9;
    /**
     * Only ever removed from the queue here (in loadAd), so any retry still pending is dropped
     * when a new load begins.
     */
    private static final int MSG_RETRY_LOAD = 1001001;
    /**
     * Posted with a delay by loadAd; the dispatcher's completion, start and error paths remove it,
     * so it fires only when none of them ran first.
     */
    private static final int MSG_LOAD_TIMEOUT = 1001002;
    private static final String TAG;

    static {
        TAG = Strings.decodeString("");
    }

    private int retryCount = 0;
    private RewardController rewardController;
    /**
     * Per-unit settings fetched in loadAd; they supply the timeout, the reward rules and the
     * sequence queue. Until the first loadAd this is null, so initRewardController then passes a
     * null config to the controller.
     */
    private AdSettings videoUnit;
    private String userId;
    private String unitId;
    /**
     * Volatile because the main-thread handler and controller callbacks read it while init may
     * write it on another thread.
     */
    private volatile String placementId;
    private String extraParam;
    private String adId;
    /**
     * Refreshed from shared preferences just before each show so the cap check sees the stored
     * count, not a stale one.
     */
    private int playedCount;
    private int orientation;
    private int rewardType;
    /**
     * Set only by setOrientationConfig and handed to the controller only when useOrientation is
     * true.
     */
    private int countdownSeconds;
    /**
     * Defaults to 2 and reaches the controller twice: as the template in createController and as
     * the style argument at show time.
     */
    private int showStyle = 2;
    private boolean useOrientation = false;
    /**
     * When true, isReady answers false without creating or asking a controller.
     */
    private boolean isMuted = false;
    private boolean isLoaded = false;
    private boolean isStarted = false;
    private boolean isPlaying = false;
    private Context context;
    /**
     * The handler's prepare check reads only the first element here for its cache level and does
     * nothing when this list is null or empty.
     */
    private List<Campaign2> campaigns;
    private List<Campaign2> videoCampaigns;
    /**
     * Bound to the main looper, so every listener call that goes through a message runs on the
     * main thread in post order, whatever thread posted it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            // Routes by message code: 8 is the prepare check, 9 a load success, MSG_LOAD_TIMEOUT
            // the timeout fallback, 16 and 18 a load failure, 17 the reward-granted code. Outcome
            // branches act only while a listener is set and loadStarted is true.
            int what = message.what;
            if (what != MSG_PREPARE_CHECK) {
                if (what != MSG_PLAY_END) {
                    if (what != MSG_LOAD_TIMEOUT) {
                        switch (what) {
                            // Failure branch: a String in obj becomes the reason, anything else
                            // becomes "", so the listener never receives a null reason. The unit
                            // is reported and flushed before the listener is called.
                            case MSG_PLAY_ERROR:
                            case MSG_PLAY_DONE:
                                if (rewardListener != null && loadStarted) {
                                    Object obj = message.obj;
                                    String reason = obj instanceof String ? obj.toString() : "";
                                    Advertisement.reportUnit(unitId);
                                    Advertisement.flush();
                                    try {
                                        if (isMuted) {
                                            noop();
                                        }
                                        // Exceptions thrown by the app listener are caught here
                                        // and printed only in debug builds, so one failing
                                        // callback cannot break the handler loop.
                                        rewardListener.onVideoLoadFail(reason);
                                        return;
                                    } catch (Exception e) {
                                        if (SdkConfig.DEBUG) {
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                }
                                break;
                            // For the reward-granted code this branch reads the bundle and the
                            // listener field but invokes no listener method.
                            case MSG_REWARD_GRANTED:
                                if (rewardListener != null && loadStarted) {
                                    BaseBundle data = message.getData();
                                    if (data != null && data.containsKey(SdkConfig.KEY_MESSAGE)) {
                                        TextUtils.isEmpty(data.getString(SdkConfig.KEY_MESSAGE));
                                    }
                                    try {
                                        if (isMuted) {
                                            noop();
                                        }
                                        getRewardListener(RewardVideoManager.this);
                                        return;
                                    } catch (Exception e) {
                                        if (SdkConfig.DEBUG) {
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Load timeout: report success if a usable campaign is already cached
                        if (videoUnit != null) {
                            videoUnit.getTimeoutSeconds();
                        }
                        // Fallback order on timeout: the current campaign first, then the cache
                        // chosen by hasCachedCampaign(false), then the one chosen by
                        // hasCachedCampaign(true). The first whose assets pass
                        // handleCampaignAssets is reported as a load success.
                        if (rewardController != null) {
                            // Assets of the current campaign are ready, so success is reported at
                            // once with no cache switch.
                            if (rewardController.handleCampaignAssets()) {
                                if (dispatcher != null) {
                                    try {
                                        // Reads the loaded list inside a Throwable catch; a
                                        // failure here cannot stop the completion post that
                                        // follows.
                                        List list = rewardController.getLoadedCampaigns();
                                        if (list != null) {
                                            list.size();
                                        }
                                    } catch (Throwable e) {
                                        e.getMessage();
                                    }
                                    // Removes any remaining timeout, moves the state from LOADING
                                    // to ERROR and posts MSG_PLAY_END, which the handler delivers
                                    // as onVideoLoadSuccess.
                                    CallbackDispatcher.postCompleteMessage(dispatcher, placementId, unitId);
                                    return;
                                }
                            } else if (rewardController.hasCachedCampaign(false)) {
                                if (rewardController.handleCampaignAssets()) {
                                    if (dispatcher != null) {
                                        // Switches the controller to the cached campaign before
                                        // reporting, so a later show uses the campaign whose
                                        // assets passed the check.
                                        rewardController.useCachedCampaign(false);
                                        try {
                                            List list = rewardController.getLoadedCampaigns();
                                            if (list != null) {
                                                list.size();
                                            }
                                        } catch (Throwable e) {
                                            e.getMessage();
                                        }
                                        CallbackDispatcher.postCompleteMessage(dispatcher, placementId, unitId);
                                        return;
                                    }
                                } else {
                                    // The false-side cache failed the asset check, so it is
                                    // cleared before the true-side cache is tried.
                                    rewardController.clearCachedCampaign(false);
                                    if (rewardController.hasCachedCampaign(true)) {
                                        // The true-side cache also fails: it is cleared and the
                                        // method returns with no listener call, leaving the
                                        // dispatcher state as it was.
                                        if (!rewardController.handleCampaignAssets()) {
                                            if (dispatcher != null) {
                                                Strings.decodeString("");
                                                Strings.decodeString("");
                                            }
                                            rewardController.clearCachedCampaign(true);
                                            return;
                                        }
                                        if (dispatcher != null) {
                                            rewardController.useCachedCampaign(true);
                                            try {
                                                List list = rewardController.getLoadedCampaigns();
                                                if (list != null) {
                                                    list.size();
                                                }
                                            } catch (Throwable e) {
                                                e.getMessage();
                                            }
                                            CallbackDispatcher.postCompleteMessage(dispatcher, placementId, unitId);
                                            return;
                                        }
                                    } else if (dispatcher != null) {
                                        Strings.decodeString("");
                                        Strings.decodeString("");
                                        return;
                                    }
                                }
                            } else if (rewardController.hasCachedCampaign(true)) {
                                if (!rewardController.handleCampaignAssets()) {
                                    if (dispatcher != null) {
                                        Strings.decodeString("");
                                        Strings.decodeString("");
                                    }
                                    rewardController.clearCachedCampaign(true);
                                    return;
                                }
                                if (dispatcher != null) {
                                    rewardController.useCachedCampaign(true);
                                    try {
                                        List list = rewardController.getLoadedCampaigns();
                                        if (list != null) {
                                            list.size();
                                        }
                                    } catch (Throwable e) {
                                        e.getMessage();
                                    }
                                    CallbackDispatcher.postCompleteMessage(dispatcher, placementId, unitId);
                                    return;
                                }
                            } else if (dispatcher != null) {
                                Strings.decodeString("");
                                Strings.decodeString("");
                                return;
                            }
                        } else {
                            // With no controller there is nothing to check; the timeout passes
                            // without effect.
                            getDispatcher(RewardVideoManager.this);
                        }
                    }
                } else if (rewardListener != null && loadStarted) {
                    BaseBundle data = message.getData();
                    if (data != null && data.containsKey(SdkConfig.KEY_MESSAGE)) {
                        TextUtils.isEmpty(data.getString(SdkConfig.KEY_MESSAGE));
                    }
                    try {
                        if (isMuted) {
                            noop();
                        }
                        rewardListener.onVideoLoadSuccess();
                        return;
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            } else if (campaigns != null && campaigns.size() > 0) {
                boolean hasResource = videoCampaigns != null && videoCampaigns.size() > 0
                        ? !TextUtils.isEmpty(videoCampaigns.get(0).getResourceUrl())
                        : false;
                int cacheLevel = campaigns.get(0).getCacheLevel();
                // A passing check reports success through sendStartMessage, which also sets SHOWN.
                // A failing check reports the unit and routes through sendRewardError toward
                // onVideoLoadFail.
                if (rewardController != null && rewardController.checkCampaigns(campaigns, hasResource, cacheLevel)) {
                    if (dispatcher != null && loadStarted) {
                        CallbackDispatcher.sendStartMessage(dispatcher, placementId, unitId);
                        return;
                    }
                } else if (dispatcher != null && loadStarted) {
                    Advertisement.reportUnit(unitId);
                    Advertisement.flush();
                    CallbackDispatcher.sendRewardError(dispatcher, Strings.decodeString(""));
                }
            }
        }
    };
    /**
     * Strong reference to the app listener; while it is held, the dispatcher's weak reference to
     * the same listener cannot be cleared.
     */
    private volatile VideoAdListener rewardListener;
    /**
     * Initial capacity 7; emptied when a playback succeeds or the play listener detaches.
     */
    private ArrayList<Integer> progressSamples = new ArrayList<>(7);
    /**
     * Set true when playback starts and false on success, failure or result; getRewardKey uses it
     * to pick which placement id to ask the controller for.
     */
    private boolean isCachedPlayback = false;
    /**
     * Show-in-progress guard, set under showLock in showRewardVideo and cleared by resetShowing or
     * by the show failure paths.
     */
    private volatile boolean busy = false;
    /**
     * Guards only the read-and-set of busy; the later clears are plain volatile writes.
     */
    private final Object showLock = new Object();
    /**
     * Static HashMap shared by all instances, with no locking of its own.
     */
    private static Map<String, Integer> sIntCache = new HashMap<>();
    /**
     * Opened lazily by init or initSettingsCache from the application context.
     */
    private SdkDatabase settingsCache = null;
    /**
     * Written by loadAd: false when a load begins while the dispatcher is still in STATE_ERROR,
     * true otherwise.
     */
    private volatile boolean isDispatcherIdle = true;
    private AdCacheConfig unitConfig;
    private volatile boolean isClosed = false;
    /**
     * One-shot gates reset by each loadAd. callbackSent allows one reward-granted post per load.
     * errorSent allows one MSG_PLAY_END success post and then blocks any failure post. rewardSent
     * and finished must both be true before a failure post.
     */
    private volatile boolean callbackSent = false;
    private volatile boolean errorSent = false;
    private volatile boolean rewardSent = false;
    private volatile boolean finished = false;
    /**
     * Only read in this class; loadAd does not reset it with the other flags.
     */
    private volatile boolean skipped = false;
    /**
     * Set by loadAd and cleared nowhere in this class; until it is set the handler drops every
     * message meant for the listener.
     */
    private boolean loadStarted;
    /**
     * Replaced on every setRewardListener call, and each new instance starts in STATE_IDLE.
     */
    private volatile CallbackDispatcher dispatcher;
    /**
     * Taken from videoUnit.getSequence() on each loadAd.
     */
    private Queue<Integer> delayQueue;
    private static final int MSG_PREPARE_AD = 8;
    private static final int MSG_PLAY_DONE = 18;
    private static final int MSG_REWARD_GRANTED = 17;
    private static final int MSG_PLAY_ERROR = 16;

    public static final int STATE_READY = 1;
    public volatile boolean isVideoCached = false;
    public volatile boolean isEndCardShown = false;
    public volatile boolean isPlayable = false;

    /**
     * Static map from unit id to the play listener of the latest show; put replaces an earlier
     * entry for the same unit, and notifyVideoResult clears the whole map.
     */
    public static Map<String, InternalAdListener> sPendingListeners =
            new HashMap<String, InternalAdListener>();
    public volatile boolean isRewardGranted = false;
    public volatile boolean isClickedThrough = false;

    /**
     * Shared across instances; cacheValue keeps the first value stored for a key and ignores later
     * ones.
     */
    private static ConcurrentHashMap<String, String> sCacheValues =
            new ConcurrentHashMap<String, String>();
    public static String sessionTag;
    private String pendingKey;

    /**
     * Gates load outcomes and reward signals for one listener with an atomic state. The state
     * starts IDLE, becomes LOADING through setStateReady, becomes ERROR after a completion report,
     * and becomes SHOWN after a start, a failure or a forced status. Outcome methods act only in
     * LOADING or ERROR, with the listener still reachable and a handler present. They post
     * messages to the main handler instead of calling the listener. The notify methods call the
     * listener directly on the caller's thread.
     */
    public final class CallbackDispatcher {
        private static final int STATE_IDLE = 0;
        private static final int STATE_LOADING = 1;
        private static final int STATE_SHOWN = 2;
        private static final int STATE_ERROR = 3;

        private static final String DEFAULT_TAG = Strings.decodeString("");

        private List<Campaign2> campaigns;
        private boolean loaded;
        /**
         * Weak, so the dispatcher alone does not keep the app listener alive; the manager's
         * rewardListener field does.
         */
        private WeakReference<VideoAdListener> listenerRef;
        private volatile AtomicInteger stateCounter;
        private Handler handler;
        private String unitKey;

        private int getState() {
            return stateCounter.get();
        }

        /**
         * Same once-per-load reward-granted post as postPrepareMessage, except that the state is
         * not checked.
         */
        private void sendRewardMessage(String placementId, String adId) {
            Strings.decodeString("");
            getState();
            Strings.decodeString("");
            isCallbackSent(RewardVideoManager.this);
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null && ref.get() != null && handler != null) {
                if (!isCallbackSent(RewardVideoManager.this)) {
                    Strings.decodeString("");
                    getState();
                    Strings.decodeString("");
                    isCallbackSent(RewardVideoManager.this);
                    Strings.decodeString("");
                    markCallbackSent(RewardVideoManager.this);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putParams(bundle, SdkConfig.KEY_MESSAGE, placementId, "", adId);
                    msg.setData(bundle);
                    msg.obj = adId;
                    msg.what = MSG_REWARD_GRANTED;
                    handler.sendMessage(msg);
                    return;
                }
                Strings.decodeString("");
                getState();
                Strings.decodeString("");
                isCallbackSent(RewardVideoManager.this);
                Strings.decodeString("");
            }
        }

        public static AtomicInteger getStateCounter(CallbackDispatcher dispatcher) {
            return dispatcher.stateCounter;
        }

        /**
         * Instance form of postCompleteMessage with identical gating and state moves.
         */
        private void sendCompleteMessage(String placementId, String adId) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(MSG_LOAD_TIMEOUT);
            }
            Strings.decodeString("");
            getState();
            Strings.decodeString("");
            isErrorSent(RewardVideoManager.this);
            WeakReference<VideoAdListener> ref = listenerRef;
            // Every outcome post needs a live listener, a handler and a state of LOADING or ERROR.
            // IDLE, before any load, and SHOWN, after a final outcome, drop the call silently.
            if (ref != null && ref.get() != null
                    && (getState() == STATE_LOADING || getState() == STATE_ERROR) && this.handler != null) {
                // LOADING becomes ERROR, so a second completion in the same load still passes the
                // state check; errorSent is what stops the duplicate post.
                if (getState() == STATE_LOADING) {
                    setState(STATE_ERROR);
                }
                if (!isErrorSent(RewardVideoManager.this)) {
                    Strings.decodeString("");
                    getState();
                    Strings.decodeString("");
                    isErrorSent(RewardVideoManager.this);
                    Strings.decodeString("");
                    markErrorSent(RewardVideoManager.this);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putParams(bundle, SdkConfig.KEY_MESSAGE, placementId, "", adId);
                    msg.setData(bundle);
                    msg.obj = adId;
                    msg.what = MSG_PLAY_END;
                    this.handler.sendMessage(msg);
                    // When the reward side has already fired, the state is closed to SHOWN so no
                    // later outcome for this load gets through.
                    if (isRewardSent(RewardVideoManager.this)) {
                        setState(STATE_SHOWN);
                    }
                    return;
                }
                Strings.decodeString("");
                getState();
                Strings.decodeString("");
                isErrorSent(RewardVideoManager.this);
                Strings.decodeString("");
            }
        }

        /**
         * Clears busy first so a new show can start, then calls onVideoError directly on the
         * caller's thread.
         */
        private void sendError(String message) {
            resetShowing(RewardVideoManager.this);
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null) {
                VideoAdListener l = ref.get();
                if (l != null) {
                    l.onVideoError(message);
                }
            }
        }

        /**
         * Starts in STATE_IDLE, so every gated outcome is ignored until loadAd calls
         * setStateReady.
         */
        private CallbackDispatcher(VideoAdListener listener, Handler handler, String unitKey) {
            listenerRef = new WeakReference<VideoAdListener>(listener);
            stateCounter = new AtomicInteger(STATE_IDLE);
            this.handler = handler;
            this.unitKey = unitKey;
        }

        private void setState(int s) {
            stateCounter.set(s);
        }

        /**
         * Instance form of sendStartMessage: SHOWN is set before the errorSent check, so the state
         * closes even when no post is made.
         */
        private void sendPlayMessage(String placementId, String adId) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(MSG_LOAD_TIMEOUT);
            }
            Strings.decodeString("");
            getState();
            Strings.decodeString("");
            isErrorSent(RewardVideoManager.this);
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null && ref.get() != null
                    && (getState() == STATE_LOADING || getState() == STATE_ERROR) && this.handler != null) {
                setState(STATE_SHOWN);
                if (!isErrorSent(RewardVideoManager.this)) {
                    Strings.decodeString("");
                    getState();
                    Strings.decodeString("");
                    isErrorSent(RewardVideoManager.this);
                    Strings.decodeString("");
                    markErrorSent(RewardVideoManager.this);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putParams(bundle, SdkConfig.KEY_MESSAGE, placementId, "", adId);
                    msg.setData(bundle);
                    msg.obj = adId;
                    msg.what = MSG_PLAY_END;
                    this.handler.sendMessage(msg);
                    return;
                }
                Strings.decodeString("");
                getState();
                Strings.decodeString("");
                isErrorSent(RewardVideoManager.this);
                Strings.decodeString("");
            }
        }

        /**
         * Instance form of postPrepareMessage: posts the reward-granted code at most once per load
         * and leaves the state unchanged.
         */
        private void sendPrepareMessage(String placementId, String adId) {
            Strings.decodeString("");
            getState();
            Strings.decodeString("");
            isCallbackSent(RewardVideoManager.this);
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null && ref.get() != null
                    && (getState() == STATE_LOADING || getState() == STATE_ERROR) && handler != null) {
                if (!isCallbackSent(RewardVideoManager.this)) {
                    Strings.decodeString("");
                    getState();
                    Strings.decodeString("");
                    isCallbackSent(RewardVideoManager.this);
                    Strings.decodeString("");
                    markCallbackSent(RewardVideoManager.this);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putParams(bundle, SdkConfig.KEY_MESSAGE, placementId, "", adId);
                    msg.setData(bundle);
                    msg.obj = adId;
                    msg.what = MSG_REWARD_GRANTED;
                    handler.sendMessage(msg);
                    return;
                }
                Strings.decodeString("");
                getState();
                Strings.decodeString("");
                isCallbackSent(RewardVideoManager.this);
                Strings.decodeString("");
            }
        }

        /**
         * Forces SHOWN and posts a failure with no state or flag checks, so the listener hears it
         * even from IDLE; later outcomes stay blocked until the next loadAd.
         */
        private void sendLoadStatusMessage(String adId) {
            setState(STATE_SHOWN);
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = adId;
                msg.what = MSG_PLAY_DONE;
                handler.sendMessage(msg);
            }
        }

        /**
         * Instance form of sendRewardError with adId as the reason.
         */
        private void sendErrorAndState(String adId) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(MSG_LOAD_TIMEOUT);
            }
            Strings.decodeString("");
            getState();
            Strings.decodeString("");
            isRewardSent(RewardVideoManager.this);
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null && ref.get() != null
                    && (getState() == STATE_LOADING || getState() == STATE_ERROR) && this.handler != null) {
                markRewardSent(RewardVideoManager.this);
                // finished is set unless skipped is true; a reason containing the string from
                // Strings.decodeString sets it even when skipped.
                if (!isSkipped(RewardVideoManager.this) || adId.contains(Strings.decodeString(""))) {
                    markFinished(RewardVideoManager.this);
                }
                if (isErrorSent(RewardVideoManager.this)) {
                    setState(STATE_SHOWN);
                }
                if (isRewardSent(RewardVideoManager.this) && isFinished(RewardVideoManager.this)
                        && !isErrorSent(RewardVideoManager.this)) {
                    setState(STATE_SHOWN);
                    Strings.decodeString("");
                    getState();
                    Strings.decodeString("");
                    isRewardSent(RewardVideoManager.this);
                    Strings.decodeString("");
                    Message msg = Message.obtain();
                    msg.obj = adId;
                    msg.what = MSG_PLAY_ERROR;
                    this.handler.sendMessage(msg);
                    return;
                }
                Strings.decodeString("");
                getState();
                Strings.decodeString("");
                isRewardSent(RewardVideoManager.this);
                Strings.decodeString("");
            }
        }

        /**
         * Posts the failure code without touching the state, so unlike sendLoadStatusMessage it
         * does not close the dispatcher.
         */
        private void sendErrorMessage(String adId) {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = adId;
                msg.what = MSG_PLAY_DONE;
                handler.sendMessage(msg);
            }
        }

        /**
         * Releases busy, then calls onVideoStart directly, skipping the handler and its
         * loadStarted gate.
         */
        private void notifyStart() {
            resetShowing(RewardVideoManager.this);
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null) {
                VideoAdListener l = ref.get();
                if (l != null) {
                    l.onVideoStart();
                }
            }
        }

        /**
         * Counterpart of sendErrorAndState with the flags swapped. finished is set
         * unconditionally; rewardSent is set only when adId contains the decodeString result. The
         * failure is posted once both flags hold and no success has gone out.
         */
        private void sendVideoEndMessage(String adId) {
            Strings.decodeString("");
            getState();
            Strings.decodeString("");
            isFinished(RewardVideoManager.this);
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null && ref.get() != null
                    && (getState() == STATE_LOADING || getState() == STATE_ERROR) && handler != null) {
                markFinished(RewardVideoManager.this);
                if (adId.contains(Strings.decodeString(""))) {
                    markRewardSent(RewardVideoManager.this);
                }
                if (isFinished(RewardVideoManager.this) && isRewardSent(RewardVideoManager.this)
                        && !isErrorSent(RewardVideoManager.this)) {
                    setState(STATE_SHOWN);
                    Strings.decodeString("");
                    getState();
                    Strings.decodeString("");
                    isFinished(RewardVideoManager.this);
                    Strings.decodeString("");
                    Message msg = Message.obtain();
                    msg.obj = adId;
                    msg.what = MSG_PLAY_ERROR;
                    handler.sendMessage(msg);
                    return;
                }
                Strings.decodeString("");
                getState();
                Strings.decodeString("");
                isFinished(RewardVideoManager.this);
                Strings.decodeString("");
            }
        }

        /**
         * Reports a completed load. It removes the pending timeout, turns LOADING into ERROR and
         * posts MSG_PLAY_END once per load, guarded by errorSent. If the reward side already
         * fired, it then closes to SHOWN. Callers are the timeout fallback in the handler.
         */
        public static void postCompleteMessage(CallbackDispatcher dispatcher, String placementId, String unitId) {
            Handler handler = dispatcher.handler;
            if (handler != null) {
                handler.removeMessages(MSG_LOAD_TIMEOUT);
            }
            Strings.decodeString("");
            dispatcher.getState();
            Strings.decodeString("");
            isErrorSent(dispatcher.getOuter());
            WeakReference<VideoAdListener> ref = dispatcher.listenerRef;
            if (ref != null && ref.get() != null
                    && (dispatcher.getState() == STATE_LOADING || dispatcher.getState() == STATE_ERROR)
                    && dispatcher.handler != null) {
                // Only LOADING moves to ERROR; an ERROR state from an earlier report stays as it
                // is.
                if (dispatcher.getState() == STATE_LOADING) {
                    dispatcher.setState(STATE_ERROR);
                }
                // errorSent is marked before posting, so a completion arriving concurrently from
                // another path cannot post a second success.
                if (!isErrorSent(dispatcher.getOuter())) {
                    Strings.decodeString("");
                    dispatcher.getState();
                    Strings.decodeString("");
                    isErrorSent(dispatcher.getOuter());
                    Strings.decodeString("");
                    markErrorSent(dispatcher.getOuter());
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putParams(bundle, SdkConfig.KEY_MESSAGE, placementId, "", unitId);
                    msg.setData(bundle);
                    msg.obj = unitId;
                    msg.what = MSG_PLAY_END;
                    dispatcher.handler.sendMessage(msg);
                    if (isRewardSent(dispatcher.getOuter())) {
                        dispatcher.setState(STATE_SHOWN);
                    }
                    return;
                }
                Strings.decodeString("");
                dispatcher.getState();
                Strings.decodeString("");
                isErrorSent(dispatcher.getOuter());
                Strings.decodeString("");
            }
        }

        private void checkReference() {
            WeakReference<VideoAdListener> r = listenerRef;
            if (r != null) {
                r.get();
            }
        }

        /**
         * Posts the reward-granted code once per load, guarded by callbackSent, and leaves the
         * state unchanged so later completion or error reports still pass.
         */
        public static void postPrepareMessage(CallbackDispatcher dispatcher, String placementId, String adId) {
            Strings.decodeString("");
            dispatcher.getState();
            Strings.decodeString("");
            isCallbackSent(dispatcher.getOuter());
            WeakReference<VideoAdListener> ref = dispatcher.listenerRef;
            if (ref != null && ref.get() != null
                    && (dispatcher.getState() == STATE_LOADING || dispatcher.getState() == STATE_ERROR)
                    && dispatcher.handler != null) {
                if (!isCallbackSent(dispatcher.getOuter())) {
                    Strings.decodeString("");
                    dispatcher.getState();
                    Strings.decodeString("");
                    isCallbackSent(dispatcher.getOuter());
                    Strings.decodeString("");
                    markCallbackSent(dispatcher.getOuter());
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putParams(bundle, SdkConfig.KEY_MESSAGE, placementId, "", adId);
                    msg.setData(bundle);
                    msg.obj = adId;
                    msg.what = MSG_REWARD_GRANTED;
                    dispatcher.handler.sendMessage(msg);
                    return;
                }
                Strings.decodeString("");
                dispatcher.getState();
                Strings.decodeString("");
                isCallbackSent(dispatcher.getOuter());
                Strings.decodeString("");
            }
        }

        /**
         * Calls the listener directly; when muted, clearCachedValue runs before the progress is
         * forwarded.
         */
        private void notifyProgress(boolean loaded, String id, float progress) {
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null) {
                VideoAdListener l = ref.get();
                if (l != null) {
                    if (isMutedFor(RewardVideoManager.this)) {
                        noop();
                        RewardVideoManager.this.clearCachedValue();
                    }
                    l.onVideoProgress(loaded, id, progress);
                }
            }
        }

        /**
         * Direct listener call with no state or flag gating.
         */
        private void notifyEnd() {
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null) {
                VideoAdListener l = ref.get();
                if (l != null) {
                    l.onVideoEnd();
                }
            }
        }

        /**
         * Direct listener call on the caller's thread; a cleared weak reference skips it.
         */
        private void notifyCampaignReady(Campaign2 campaign) {
            WeakReference<VideoAdListener> ref = listenerRef;
            if (ref != null) {
                VideoAdListener l = ref.get();
                if (l != null) {
                    l.onCampaignReady(campaign);
                }
            }
        }

        private void setCampaigns(List<Campaign2> offers) {
            campaigns = offers;
        }

        private void setLoaded(boolean l) {
            loaded = l;
        }

        /**
         * Reports a load success and closes the state to SHOWN at once. The MSG_PLAY_END post
         * still needs errorSent to be false, so a success already sent by postCompleteMessage is
         * not repeated.
         */
        public static void sendStartMessage(CallbackDispatcher dispatcher, String placementId, String unitId) {
            Handler handler = dispatcher.handler;
            if (handler != null) {
                handler.removeMessages(MSG_LOAD_TIMEOUT);
            }
            Strings.decodeString("");
            dispatcher.getState();
            Strings.decodeString("");
            isErrorSent(dispatcher.getOuter());
            WeakReference<VideoAdListener> ref = dispatcher.listenerRef;
            if (ref != null && ref.get() != null
                    && (dispatcher.getState() == STATE_LOADING || dispatcher.getState() == STATE_ERROR)
                    && dispatcher.handler != null) {
                dispatcher.setState(STATE_SHOWN);
                if (!isErrorSent(dispatcher.getOuter())) {
                    Strings.decodeString("");
                    dispatcher.getState();
                    Strings.decodeString("");
                    isErrorSent(dispatcher.getOuter());
                    Strings.decodeString("");
                    markErrorSent(dispatcher.getOuter());
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putParams(bundle, SdkConfig.KEY_MESSAGE, placementId, "", unitId);
                    msg.setData(bundle);
                    msg.obj = unitId;
                    msg.what = MSG_PLAY_END;
                    dispatcher.handler.sendMessage(msg);
                    return;
                }
                Strings.decodeString("");
                dispatcher.getState();
                Strings.decodeString("");
                isErrorSent(dispatcher.getOuter());
                Strings.decodeString("");
            }
        }

        /**
         * Unconditional failure report: sets SHOWN and posts the reason as a failure. loadAd uses
         * it when given null campaign info, before any state is set to LOADING.
         */
        public static void sendLoadStatus(CallbackDispatcher dispatcher, String reason) {
            dispatcher.setState(STATE_SHOWN);
            if (dispatcher.handler != null) {
                Message msg = Message.obtain();
                msg.obj = reason;
                msg.what = MSG_PLAY_DONE;
                dispatcher.handler.sendMessage(msg);
            }
        }

        /**
         * Moves the state to LOADING, the only state from which a fresh load's outcomes can be
         * reported.
         */
        public static void setStateReady(CallbackDispatcher dispatcher) {
            dispatcher.setState(STATE_LOADING);
        }

        /**
         * Reports a load failure. Example on a fresh load with LOADING and all flags false:
         * rewardSent becomes true, finished becomes true because skipped is false, and errorSent
         * is false, so the state becomes SHOWN and the reason is posted, reaching onVideoLoadFail.
         * Had a success already gone out (errorSent true), the state closes to SHOWN and nothing
         * is posted.
         */
        public static void sendRewardError(CallbackDispatcher dispatcher, String reason) {
            Handler handler = dispatcher.handler;
            if (handler != null) {
                handler.removeMessages(MSG_LOAD_TIMEOUT);
            }
            Strings.decodeString("");
            dispatcher.getState();
            Strings.decodeString("");
            isRewardSent(dispatcher.getOuter());
            WeakReference<VideoAdListener> ref = dispatcher.listenerRef;
            if (ref != null && ref.get() != null
                    && (dispatcher.getState() == STATE_LOADING || dispatcher.getState() == STATE_ERROR)
                    && dispatcher.handler != null) {
                markRewardSent(dispatcher.getOuter());
                if (!isSkipped(dispatcher.getOuter()) || reason.contains(Strings.decodeString(""))) {
                    markFinished(dispatcher.getOuter());
                }
                // After a success report, a later error only closes the state and never reaches
                // the listener as a failure.
                if (isErrorSent(dispatcher.getOuter())) {
                    dispatcher.setState(STATE_SHOWN);
                }
                if (isRewardSent(dispatcher.getOuter()) && isFinished(dispatcher.getOuter())
                        && !isErrorSent(dispatcher.getOuter())) {
                    dispatcher.setState(STATE_SHOWN);
                    Strings.decodeString("");
                    dispatcher.getState();
                    Strings.decodeString("");
                    isRewardSent(dispatcher.getOuter());
                    Strings.decodeString("");
                    Message msg = Message.obtain();
                    msg.obj = reason;
                    msg.what = MSG_PLAY_ERROR;
                    dispatcher.handler.sendMessage(msg);
                    return;
                }
                Strings.decodeString("");
                dispatcher.getState();
                Strings.decodeString("");
                isRewardSent(dispatcher.getOuter());
                Strings.decodeString("");
            }
        }

        /**
         * Read by loadAd to tell whether a previous load left the dispatcher in STATE_ERROR.
         */
        public static int getStateValue(CallbackDispatcher dispatcher) {
            return dispatcher.stateCounter.get();
        }

        /**
         * Lets the static helpers reach the enclosing manager's one-shot flags.
         */
        private RewardVideoManager getOuter() {
            return RewardVideoManager.this;
        }
    }

    /**
     * Load listener handed to the controller. Each event first cancels the timeout task on the
     * main handler, then routes to the matching dispatcher report. removeCallbacks only cancels
     * the task if it was posted to that same handler.
     */
    public final class RewardCallback implements PlayListener {
        private Runnable timeoutTask;
        private ControllerCallback callback;
        private boolean active;

        public RewardCallback(ControllerCallback callback) {
            this.callback = callback;
            this.active = true;
        }

        public final void setTimeoutTask(Runnable task) {
            timeoutTask = task;
        }

        /**
         * Playback preparation completed: posts the once-per-load reward-granted code.
         */
        @Override
        public final void onPlayCompleted() {
            if (timeoutTask != null) {
                getMainHandler(RewardVideoManager.this).removeCallbacks(timeoutTask);
            }
            if (getDispatcher(RewardVideoManager.this) != null) {
                CallbackDispatcher.postPrepareMessage(getDispatcher(RewardVideoManager.this),
                        getPlacementId(RewardVideoManager.this), getUnitId(RewardVideoManager.this));
            }
        }

        /**
         * Treated as a load success: sendStartMessage reports it and closes the state.
         */
        @Override
        public final void onPlayStarted() {
            if (timeoutTask != null) {
                getMainHandler(RewardVideoManager.this).removeCallbacks(timeoutTask);
            }
            if (getDispatcher(RewardVideoManager.this) != null) {
                CallbackDispatcher.sendStartMessage(getDispatcher(RewardVideoManager.this),
                        getPlacementId(RewardVideoManager.this), getUnitId(RewardVideoManager.this));
            }
        }

        /**
         * Detaches the timeout task from the controller and drops the reference, so a repeated
         * error skips that step, then reports the failure with the given reason.
         */
        @Override
        public final void onPlayError(String reason) {
            if (timeoutTask != null) {
                getMainHandler(RewardVideoManager.this).removeCallbacks(timeoutTask);
            }
            ControllerCallback current = callback;
            if (current != null) {
                current.setTimeoutTask(null);
                callback = null;
            }
            if (getDispatcher(RewardVideoManager.this) != null) {
                CallbackDispatcher.sendRewardError(getDispatcher(RewardVideoManager.this), reason);
            }
        }

        private Runnable getTimeoutTask() {
            return timeoutTask;
        }
    }

    /**
     * Runnable created per load in createController; when run it reports a load error through
     * reportError, which marks finished so the failure can be posted.
     */
    public final class DelayedCloseTask implements Runnable {
        private ControllerCallback callback;
        private int attempts;
        private boolean started;

        public DelayedCloseTask(ControllerCallback callback) {
            this.callback = callback;
            this.attempts = 1;
            this.started = true;
        }

        @Override
        public final void run() {
            // Only the postError call has an effect: it routes into reportError and from there
            // into sendRewardError.
            Strings.decodeString("");
            Strings.decodeString("");
            postError(RewardVideoManager.this, Strings.decodeString(""));
        }
    }

    /**
     * Play listener created for each show and registered in sPendingListeners under the unit id.
     * Events go straight to the app listener on the calling thread, not through the handler.
     * stateCode records the last event: 2 start, 4 failed, 5 end, 6 close, 7 success. Clearing
     * owner after success makes all later events no-ops.
     */
    public final class InternalAdListener implements VideoPlayListener {
        private int stateCode = 0;
        private RewardVideoManager owner;
        private int loadCount;
        private Handler handler;

        public InternalAdListener(RewardVideoManager manager, Handler handler) {
            owner = manager;
            loadCount = 1;
            this.handler = handler;
        }

        /**
         * Empties the shared sample list and detaches the owner, after which every forwarding
         * method skips its work.
         */
        private void clearController() {
            getProgressSamples(RewardVideoManager.this).clear();
            owner = null;
        }

        @Override
        public final void onVideoStart() {
            // busy is released before the try, so a new show is allowed even if forwarding below
            // throws.
            resetShowing(RewardVideoManager.this);
            try {
                RewardVideoManager current = owner;
                if (current != null) {
                    // Marks this playback as cached and blanks the controller's placementId before
                    // the app listener hears about the start.
                    setCachedPlayback(current, true);
                    if (getRewardController(owner) != null) {
                        getRewardController(owner).placementId = "";
                    }
                    if (getRewardListener(owner) != null) {
                        if (isMutedFor(RewardVideoManager.this)) {
                            noop();
                        }
                        getRewardListener(owner).onVideoStart();
                        stateCode = 2;
                    }
                }
            } catch (Throwable e) {
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onVideoEnd() {
            try {
                RewardVideoManager current = owner;
                if (current != null && getRewardListener(current) != null) {
                    try {
                        getRewardListener(owner).onVideoEnd();
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    stateCode = 5;
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onVideoClose() {
            try {
                RewardVideoManager current = owner;
                if (current != null && getRewardListener(current) != null) {
                    try {
                        getRewardListener(owner);
                        // Close only switches the feedback view mode; nothing is forwarded to the
                        // app listener.
                        FeedBackViewManager.getInstance().setFeedbackMode(Strings.decodeString(""), 2);
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    stateCode = 6;
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onVideoSuccess(boolean loaded, UnitSetting unit) {
            try {
                RewardVideoManager current = owner;
                if (current != null && getRewardListener(current) != null) {
                    // A missing unit is looked up by the current adId; if that also yields null,
                    // the next call throws and the outer catch absorbs it, so no progress is
                    // reported.
                    if (unit == null) {
                        unit = UnitSetting.findById(getAdId(owner));
                    }
                    if (isMutedFor(RewardVideoManager.this)) {
                        noop();
                        RewardVideoManager.this.clearCachedValue();
                    }
                    // Forwards the result as onVideoProgress with the unit's id and count as the
                    // progress value.
                    getRewardListener(owner).onVideoProgress(loaded, unit.getUnitId(), unit.getCount());
                    stateCode = 7;
                    // After reporting success the cached flag and samples are reset and the owner
                    // detached, so later events for this show are ignored.
                    setCachedPlayback(owner, false);
                    getProgressSamples(RewardVideoManager.this).clear();
                    owner = null;
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onVideoFailed(String reason) {
            // busy is released first, so the failure frees the show slot even when no owner
            // remains.
            resetShowing(RewardVideoManager.this);
            try {
                if (owner != null) {
                    if (isMutedFor(RewardVideoManager.this)) {
                        noop();
                    }
                    setCachedPlayback(owner, false);
                    if (getRewardListener(owner) != null) {
                        try {
                            if (getCampaigns(RewardVideoManager.this) != null) {
                                getCampaigns(RewardVideoManager.this).size();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            getRewardListener(owner).onVideoError(reason);
                        } catch (Exception e) {
                            if (SdkConfig.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                        stateCode = 4;
                    }
                }
            } catch (Exception e) {
                // An exception while handling the failure resets stateCode to 0.
                stateCode = 0;
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onCampaignReady(Campaign2 campaign) {
            try {
                RewardVideoManager current = owner;
                if (current != null && getRewardListener(current) != null) {
                    try {
                        if (isMutedFor(RewardVideoManager.this)) {
                            noop();
                        }
                        getRewardListener(owner).onCampaignReady(campaign);
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only clears the cached-playback flag; the listener is read but nothing is called on it.
         */
        @Override
        public final void onVideoResult(boolean complete, int playedTime) {
            try {
                RewardVideoManager current = owner;
                if (current != null && getRewardListener(current) != null) {
                    setCachedPlayback(owner, false);
                    try {
                        getRewardListener(owner);
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ============================================================
    // Public API
    // ============================================================

    @Override
    public boolean isReady() {
        // Readiness means the controller, created on demand, reports usable campaign assets. Muted
        // managers and any thrown error yield false.
        boolean ready = false;
        try {
            initSettingsCache();
            if (!isMuted) {
                if (rewardController == null) {
                    initRewardController();
                }
                RewardController controller = rewardController;
                if (controller != null) {
                    ready = controller.handleCampaignAssets();
                }
            }
        } catch (Throwable t) {
            if (SdkConfig.DEBUG) {
                t.printStackTrace();
            }
        }
        return ready;
    }

    /** Listener 设置。 */
    public final void setRewardListener(VideoAdListener listener) {
        // Each call builds a fresh dispatcher in STATE_IDLE with the current unitId, so it belongs
        // after init. Calling it during a load discards that load's state, and its outcomes are
        // then ignored.
        this.rewardListener = listener;
        dispatcher = new CallbackDispatcher(listener, mainHandler, unitId);
    }

    public final void setOrientationEnabled(boolean enabled) {
        useOrientation = enabled;
    }

    /** 显示样式配置。 */
    public final void setShowStyle(int style) {
        showStyle = style;
    }

    /**
     * The first argument becomes placementId and the second unitId. Expired cache entries are then
     * cleaned and the unit's config preloaded. Any Throwable is swallowed, which can leave later
     * fields unset.
     */
    public final void init(String id, String placement) {
        try {
            context = SdkManager.getInstance().getAppContext();
            unitId = placement;
            placementId = id;
            unitConfig = ConfigManager.getInstance().getConfig();
            FileUtil.scheduleCacheCleanup();
            ResourceFileCache.getInstance().cleanExpired();
            DiskCacheStore.getInstance().cleanExpired();
            ConfigManager.getInstance().preload(unitId, useOrientation);
            if (settingsCache == null) {
                settingsCache = SdkDatabase.getDatabase(
                        SdkManager.getInstance().getAppContext());
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /** 加载广告。 */
    public final void loadAd(CampaignInfo campaignInfo) {
        // Null campaign info is reported at once as a failure through sendLoadStatus, which also
        // closes the dispatcher to SHOWN.
        if (campaignInfo == null) {
            if (dispatcher != null) {
                CallbackDispatcher.sendLoadStatus(dispatcher, Strings.decodeString(""));
            }
            return;
        }
        // A dispatcher left in STATE_ERROR by an earlier completion stays there, which still
        // allows outcome posts. Any other state is reset to LOADING.
        if (dispatcher != null &&
                CallbackDispatcher.getStateValue(dispatcher) == CallbackDispatcher.STATE_ERROR) {
            isDispatcherIdle = false;
        } else {
            isDispatcherIdle = true;
            if (dispatcher != null) {
                CallbackDispatcher.setStateReady(dispatcher);
            }
        }
        // loadStarted must be true before the handler will relay outcomes; the one-shot flags are
        // reset so this load can post its own success or failure once.
        loadStarted = true;
        mainHandler.removeMessages(MSG_RETRY_LOAD);
        callbackSent = false;
        errorSent = false;
        rewardSent = false;
        finished = false;
        OfferPreloader.getInstance();

        try {
            // Fetches or creates the unit's settings for the current app id, unit and orientation
            // mode; a non-empty placementId overrides the one they carry.
            videoUnit = ConfigManager.getInstance().getOrCreateEntry(
                    AppInfo2.getInstance().getAppId(), unitId, useOrientation);
            if (!TextUtils.isEmpty(placementId)) {
                videoUnit.setPlacementId(placementId);
            }
            // Seconds to milliseconds, for example 15 seconds gives a 15000 ms delay for
            // MSG_LOAD_TIMEOUT.
            int timeoutMs = videoUnit.getTimeoutSeconds() * 1000;

            // Schedule load timeout
            if (mainHandler != null) {
                Strings.decodeString("");
                Strings.decodeString("");
                mainHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, timeoutMs);
            }
            delayQueue = videoUnit.getSequence();

            try {
                // When every rule's stored count has reached its limit, all counts are zeroed
                // before loading.
                if (isWithinRewardLimit()) {
                    clearRewardCounts();
                }
            } catch (Exception ex) {
                if (SdkConfig.DEBUG) {
                    ex.printStackTrace();
                }
            }
            try {
                // Controller errors are reported through reportError instead of escaping loadAd.
                createController(campaignInfo);
            } catch (Exception e) {
                try {
                    reportError(Strings.decodeString("") + e.getMessage());
                } catch (Exception e2) {
                    reportError(Strings.decodeString(""));
                    if (SdkConfig.DEBUG) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Failures fetching settings or scheduling are reported as a load failure through the
            // dispatcher, when one exists.
            if (dispatcher != null) {
                CallbackDispatcher.sendRewardError(dispatcher, Strings.decodeString(""));
            }
            if (SdkConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /** 显示视频广告（带 deviceInfo）。 */
    public final void showRewardVideo(Activity activity, String adId, String userId,
                                      String extraParam, AdUnitInfo deviceInfo) {
        // The ad id, user id and extra data are stored before any check, so later callbacks use
        // these values even if the show is refused.
        try {
            this.adId = adId;
            this.userId = userId;
            this.extraParam = extraParam;
            // Check-and-set under the lock lets only one show proceed. A refused caller gets
            // onVideoError and leaves busy untouched, because another show still holds it.
            synchronized (showLock) {
                if (busy) {
                    if (rewardListener != null) {
                        try {
                            rewardListener.onVideoError(Strings.decodeString(""));
                        } catch (Exception e) {
                            if (SdkConfig.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                }
                busy = true;
            }
            // A load still in LOADING state cannot be shown; busy is released so the caller can
            // retry after the load reports.
            if (dispatcher != null &&
                    CallbackDispatcher.getStateCounter(dispatcher).get() == CallbackDispatcher.STATE_LOADING) {
                if (rewardListener != null) {
                    try {
                        rewardListener.onVideoError(Strings.decodeString(""));
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                busy = false;
                return;
            }
            Context ctx = context;
            if (ctx == null) {
                if (rewardListener != null) {
                    try {
                        rewardListener.onVideoError(Strings.decodeString(""));
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                busy = false;
                return;
            }
            // With orientation mode on, a context that fails CommonUtils2.isSupported refuses the
            // show.
            if (useOrientation && !CommonUtils2.isSupported(ctx)) {
                if (rewardListener != null) {
                    try {
                        rewardListener.onVideoError(Strings.decodeString(""));
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                busy = false;
                return;
            }
            initSettingsCache();
            try {
                // When a stored date string exists and differs from today's formatted date, the
                // date is replaced and the placement's play count reset to 0. With no stored date
                // nothing is written here.
                String date = new SimpleDateFormat(Strings.decodeString("")).format(new Date());
                String cachedDate = (String) SpHelper.getValue(context, Strings.decodeString(""), Strings.decodeString(""));
                if (!TextUtils.isEmpty(cachedDate) &&
                        !TextUtils.isEmpty(date) &&
                        !cachedDate.equals(date)) {
                    SpHelper.putValue(context, Strings.decodeString(""), date);
                    SpHelper.putValue(context, placementId + Strings.decodeString(""), 0);
                }
            } catch (Exception e) {
            }
            try {
                // The cap comes from the config's count limits under one key; 0, meaning absent,
                // disables the cap.
                int rewardLimit = 0;
                if (unitConfig != null) {
                    Map<String, Integer> tempConfig = unitConfig.getCountLimits();
                    if (tempConfig != null &&
                            tempConfig.containsKey(Strings.decodeString(""))) {
                        rewardLimit = tempConfig.get(Strings.decodeString(""));
                    }
                }
                // The stored play count replaces playedCount whenever the preference lookup
                // returns a value.
                if (SpHelper.getValue(context, placementId + Strings.decodeString(""), 0) != null) {
                    playedCount = (Integer) SpHelper.getValue(context, placementId + Strings.decodeString(""), 0);
                }

                if (rewardController == null) {
                    initRewardController();
                }
                // No controller or no usable assets: busy is released and the listener gets
                // onVideoError.
                if (rewardController == null || !rewardController.handleCampaignAssets()) {
                    busy = false;
                    if (rewardListener != null) {
                        try {
                            rewardListener.onVideoError(Strings.decodeString(""));
                        } catch (Exception e) {
                            if (SdkConfig.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Example: limit 3 and 3 plays returns silently with busy released and no
                    // callback; limit 0 never blocks.
                    if (playedCount >= rewardLimit && rewardLimit > 0) {
                        busy = false;
                        return;
                    }
                    InternalAdListener listener = new InternalAdListener(
                            RewardVideoManager.this, mainHandler);
                    // Replaces any earlier listener for this unit in the shared static map before
                    // the controller starts playback.
                    sPendingListeners.put(this.unitId, listener);
                    // busy stays true here until the play listener's start or failure, or a
                    // dispatcher notify, clears it.
                    rewardController.showRewardVideo(
                            activity, listener, adId, this.userId,
                            showStyle, this.extraParam, deviceInfo);
                }
            } catch (Exception e) {
                // Any error while preparing the show is reported as onVideoError and frees the
                // show slot.
                if (SdkConfig.DEBUG) {
                    e.getLocalizedMessage();
                }
                if (rewardListener != null) {
                    try {
                        rewardListener.onVideoError(Strings.decodeString(""));
                    } catch (Exception e2) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                busy = false;
            }
        } catch (Exception e) {
            if (SdkConfig.DEBUG) {
                e.getLocalizedMessage();
            }
            if (rewardListener != null) {
                try {
                    rewardListener.onVideoError(Strings.decodeString(""));
                } catch (Exception e2) {
                    if (SdkConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            busy = false;
        }
    }

    /** 释放缓存值。 */
    public final void clearCachedValue() {
        // Acts only during a cached playback; the key comes from getRewardKey, which is "" when no
        // controller exists.
        if (isCachedPlayback) {
            ConcurrentHashMap<String, String> map = sCacheValues;
            if (map != null && !map.containsKey(getRewardKey())) {
                sCacheValues.remove(getRewardKey());
            }
        }
    }

    // ============================================================
    // Internal helpers
    // ============================================================

    private void setMuted(boolean muted) {
        isMuted = muted;
    }

    private void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Static entry point so inner classes can raise a load error on a given manager.
     */
    public static void postError(RewardVideoManager manager, String reason) {
        manager.reportError(reason);
    }

    /**
     * finished is set before delegating, so sendRewardError can post the failure even if skipped
     * would keep it from marking finished. Without a dispatcher nothing happens.
     */
    private void reportError(String msg) {
        if (dispatcher != null) {
            finished = true;
            CallbackDispatcher.sendRewardError(dispatcher, msg);
        }
    }

    /**
     * Asks the controller for the placement id matching the cached-playback flag; falls back to ""
     * without a controller.
     */
    private String getRewardKey() {
        RewardController controller = rewardController;
        return controller != null ? controller.getPlacementIdFor(isCachedPlayback) : "";
    }

    private static void prepareFiles() {
        FileUtil.init();
    }

    /**
     * Zeroes the stored count of each rule, keyed by placementId, a decoded string and the rule's
     * getMin(). Errors are printed and ignored.
     */
    private void clearRewardCounts() {
        try {
            List<Rule> unitSettings = videoUnit.getRules();
            if (unitSettings != null && unitSettings.size() > 0) {
                for (int i = 0; i < unitSettings.size(); i++) {
                    Rule uSetting = unitSettings.get(i);
                    SpHelper.putValue(context, placementId + Strings.decodeString("") + uSetting.getMin(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True unless some rule's stored count is below its limit. Example: limits {"1":3,"2":5} with
     * counts 3 and 4 return false at rule 2. A rule without a limit uses 0 and never blocks. No
     * rules, or any exception, also give true.
     */
    private boolean isWithinRewardLimit() {
        try {
            List<Rule> unitSettings = videoUnit.getRules();
            if (unitConfig == null) {
                unitConfig = ConfigManager.getInstance().getConfig();
            }
            Map<String, Integer> limits = unitConfig.getCountLimits();
            if (unitSettings != null && unitSettings.size() > 0) {
                for (int i = 0; i < unitSettings.size(); i++) {
                    Rule uSetting = unitSettings.get(i);
                    int rewardNum = 0;
                    if (limits.containsKey("" + uSetting.getMin())) {
                        rewardNum = limits.get("" + uSetting.getMin());
                    }
                    String key = placementId + Strings.decodeString("") + uSetting.getMin();
                    Object value = SpHelper.getValue(context, key, 0);
                    int playedNum = (value != null) ? (Integer) value : 0;
                    if (playedNum < rewardNum) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return true;
    }

    /**
     * Creates a controller when missing and reports whether its campaign assets are ready.
     */
    private boolean isControllerReady() {
        if (rewardController == null) {
            initRewardController();
        }
        RewardController controller = rewardController;
        return controller != null ? controller.handleCampaignAssets() : false;
    }

    /**
     * Orientation reward parameters are applied only in orientation mode; the video config is
     * whatever loadAd last fetched, possibly null.
     */
    private void initRewardController() {
        rewardController = new RewardController(context, placementId, unitId);
        rewardController.setRewardMode(useOrientation);
        rewardController.setMuted(isMuted);
        if (useOrientation) {
            rewardController.setRewardParams(orientation, rewardType, countdownSeconds);
        }
        rewardController.setVideoConfig(videoUnit);
    }

    /**
     * Opens the database once, swallowing any error; the return value is always false.
     */
    private boolean initSettingsCache() {
        try {
            if (settingsCache == null) {
                settingsCache = SdkDatabase.getDatabase(SdkManager.getInstance().getAppContext());
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Static setter for inner classes; it returns the value it stored.
     */
    public static boolean setCachedPlayback(RewardVideoManager manager, boolean cached) {
        manager.isCachedPlayback = cached;
        return cached;
    }

    /**
     * Empty unit or ids are ignored; an existing entry is never overwritten.
     */
    private static void cacheValue(String unitId, String ids) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        ConcurrentHashMap<String, String> map = sCacheValues;
        if (map != null && !map.containsKey(unitId)) {
            sCacheValues.put(unitId, ids);
        }
    }

    /**
     * Reuses the controller only when it already serves the same unitId; otherwise a new one is
     * built with the current orientation and mute settings. Style, config and a fresh timeout task
     * and load listener are applied on every load before loadCampaign starts.
     */
    private void createController(CampaignInfo campaignInfo) {
        try {
            RewardController controller = rewardController;
            if (controller == null || !unitId.equals(controller.getUnitId())) {
                rewardController = new RewardController(context, placementId, unitId);
                rewardController.setRewardMode(useOrientation);
                rewardController.setMuted(isMuted);
            }
            if (useOrientation) {
                rewardController.setRewardParams(orientation, rewardType, countdownSeconds);
            }
            rewardController.setTemplate(showStyle);
            rewardController.setVideoConfig(videoUnit);
            // The close task is stored in the load listener so each listener event can cancel it
            // from the main handler.
            DelayedCloseTask delayedCloseTask = new DelayedCloseTask(rewardController);
            RewardCallback rewardCallback = new RewardCallback(rewardController);
            rewardCallback.setTimeoutTask(delayedCloseTask);
            rewardController.setRewardListener(rewardCallback);
            rewardController.loadCampaign(campaignInfo);
        } catch (Exception e) {
            reportError(e.getMessage());
        }
    }

    /**
     * Each non-empty value is trimmed and stored under a decoded prefix plus the field unitId; the
     * parameter named unitId is a value, not part of the key.
     */
    private void saveRewardData(String connectionId, String unitId, String failedUnit, String loadedId) {
        if (!TextUtils.isEmpty(connectionId)) {
            SpHelper.putValue(context,
                    Strings.decodeString("") + this.unitId,
                    connectionId.trim());
        }
        if (!TextUtils.isEmpty(unitId)) {
            SpHelper.putValue(context,
                    Strings.decodeString("") + this.unitId,
                    unitId.trim());
        }
        if (!TextUtils.isEmpty(loadedId)) {
            SpHelper.putValue(context,
                    Strings.decodeString("") + this.unitId,
                    loadedId.trim());
        }
        if (!TextUtils.isEmpty(failedUnit)) {
            SpHelper.putValue(context,
                    Strings.decodeString("") + this.unitId,
                    failedUnit.trim());
        }
    }

    /**
     * Same guarded controller creation as in loadAd: any exception becomes a reported load error.
     */
    private void loadOrReport(CampaignInfo campaignInfo) {
        try {
            createController(campaignInfo);
        } catch (Exception e) {
            try {
                reportError(Strings.decodeString("") + e.getMessage());
            } catch (Exception e2) {
                reportError(Strings.decodeString(""));
                if (SdkConfig.DEBUG) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Negative reward values get defaults: 5 for duration type, 80 for percent type; other types
     * leave countdownSeconds alone. The JSON keeps the raw value, so rType percent with rValue -1
     * stores -1 while countdownSeconds becomes 80. Portrait maps to 0, else 1; percent maps to 0,
     * else 1.
     */
    private void setOrientationConfig(int orient, int rType, int rValue) {
        orientation = orient;
        rewardType = rType;
        if (rType == AppConstants.REWARD_TYPE_DURATION) {
            countdownSeconds = rValue < 0 ? 5 : rValue;
        }
        if (rType == AppConstants.REWARD_TYPE_PERCENT) {
            countdownSeconds = rValue < 0 ? 80 : rValue;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Strings.decodeString(""), 1);
            jsonObject.put(Strings.decodeString(""), orient == AppConstants.ORIENTATION_PORTRAIT ? 0 : 1);
            jsonObject.put(Strings.decodeString(""), rType == AppConstants.REWARD_TYPE_PERCENT ? 0 : 1);
            jsonObject.put(Strings.decodeString(""), rValue);
            SettingManager.getInstance();
            SettingManager.putRaw(unitId, jsonObject.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Returns the last rule whose getMin() equals the id, or null when no settings are loaded or
     * nothing matches.
     */
    private Rule findCampaignById(int campaignId) {
        AdSettings settings = this.videoUnit;
        Rule rule = null;
        if (settings != null) {
            int size = settings.getRules().size();
            for (int i = 0; i < size; i++) {
                if (this.videoUnit.getRules().get(i).getMin() == campaignId) {
                    rule = this.videoUnit.getRules().get(i);
                }
            }
        }
        return rule;
    }

    /**
     * Returns a new list, empty rather than null when the input is null or empty or the id is
     * empty, keeping campaigns whose unit id equals campaignId.
     */
    private static List<Campaign2> filterCampaignsByUnit(String campaignId, List<Campaign2> campaigns) {
        ArrayList<Campaign2> result = new ArrayList<Campaign2>();
        if (campaigns != null && campaigns.size() > 0 && !TextUtils.isEmpty(campaignId)) {
            for (Campaign2 campaign : campaigns) {
                if (campaign != null && campaignId.equals(campaign.getUnitId())) {
                    result.add(campaign);
                }
            }
        }
        return result;
    }

    /**
     * Same cap check and controller hand-off as the end of showRewardVideo, but the unitId
     * argument is passed as the ad id. It never sets busy itself, only clears it on failure.
     */
    private void showInternal(Activity activity, String unitId, AdUnitInfo deviceInfo) {
        try {
            int rewardLimit = 0;
            if (unitConfig != null) {
                Map<String, Integer> tempConfig = unitConfig.getCountLimits();
                if (tempConfig != null &&
                        tempConfig.containsKey(Strings.decodeString(""))) {
                    rewardLimit = tempConfig.get(Strings.decodeString(""));
                }
            }
            if (SpHelper.getValue(context, placementId + Strings.decodeString(""), 0) != null) {
                playedCount = (Integer) SpHelper.getValue(context, placementId + Strings.decodeString(""), 0);
            }

            if (rewardController == null) {
                initRewardController();
            }
            if (rewardController == null || !rewardController.handleCampaignAssets()) {
                busy = false;
                if (rewardListener != null) {
                    try {
                        rewardListener.onVideoError(Strings.decodeString(""));
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (playedCount >= rewardLimit && rewardLimit > 0) {
                    busy = false;
                    return;
                }
                InternalAdListener listener = new InternalAdListener(
                        RewardVideoManager.this, mainHandler);
                sPendingListeners.put(this.unitId, listener);
                rewardController.showRewardVideo(
                        activity, listener, unitId, this.userId,
                        showStyle, extraParam, deviceInfo);
            }
        } catch (Exception e) {
            if (SdkConfig.DEBUG) {
                e.getLocalizedMessage();
            }
            if (rewardListener != null) {
                try {
                    rewardListener.onVideoError(Strings.decodeString(""));
                } catch (Exception e2) {
                    if (SdkConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            busy = false;
        }
    }

    /**
     * Clears every pending play listener across all units, then records a fixed event code chosen
     * by success. error selects recordEvent over recordFailure. The result is committed and
     * flushed; every Throwable is swallowed.
     */
    private static void notifyVideoResult(boolean success, boolean error) {
        try {
            Map<String, InternalAdListener> pending = sPendingListeners;
            if (pending != null) {
                pending.clear();
            }
            if (success) {
                if (error) {
                    Advertisement.recordEvent(287);
                } else {
                    Advertisement.recordFailure(287);
                }
            } else if (error) {
                Advertisement.recordEvent(94);
            } else {
                Advertisement.recordFailure(94);
            }
            Advertisement.commit();
            Advertisement.flush();
        } catch (Throwable t) {
        }
    }

    /**
     * Same recording as notifyVideoResult, but it reports the given unit instead of committing
     * before the flush.
     */
    private static void notifyVideoResultWithId(boolean success, boolean error, String unitId) {
        try {
            Map<String, InternalAdListener> pending = sPendingListeners;
            if (pending != null) {
                pending.clear();
            }
            if (success) {
                if (error) {
                    Advertisement.recordEvent(287);
                } else {
                    Advertisement.recordFailure(287);
                }
            } else if (error) {
                Advertisement.recordEvent(94);
            } else {
                Advertisement.recordFailure(94);
            }
            Advertisement.reportUnit(unitId);
            Advertisement.flush();
        } catch (Throwable t) {
        }
    }

    // ============================================================
    // Cache helpers
    // ============================================================

    public static void cacheIntValue(String key, int value) {
        // Blank keys are skipped; the static map is shared by every instance.
        try {
            if (sIntCache != null && StringUtils2.isNotBlank(key)) {
                sIntCache.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for a blank key, a missing key or a null value, so a stored 0 looks the same as
     * absent.
     */
    public static int getCachedIntValue(String key) {
        try {
            if (StringUtils2.isNotBlank(key)) {
                Map<String, Integer> map = sIntCache;
                if (map != null && map.containsKey(key)) {
                    Integer cachedValue = sIntCache.get(key);
                    if (cachedValue != null) {
                        return cachedValue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // ============================================================
    // Static accessors and no-op hooks
    // ============================================================

    public static void noop() { }
    private static void placeholder() { }

    /**
     * Static accessors give the inner classes and other callers access to private state.
     */
    public static List getCampaigns(RewardVideoManager m) { return m.campaigns; }
    public static List getVideoCampaigns(RewardVideoManager m) { return m.videoCampaigns; }
    public static RewardController getRewardController(RewardVideoManager m) { return m.rewardController; }
    public static CallbackDispatcher getDispatcher(RewardVideoManager m) { return m.dispatcher; }
    public static boolean isLoadStarted(RewardVideoManager m) { return m.loadStarted; }
    public static String getPlacementId(RewardVideoManager m) { return m.placementId; }
    public static String getUnitId(RewardVideoManager m) { return m.unitId; }
    public static VideoAdListener getRewardListener(RewardVideoManager m) { return m.rewardListener; }
    public static boolean isMutedFor(RewardVideoManager m) { return m.isMuted; }
    public static AdSettings getVideoUnit(RewardVideoManager m) { return m.videoUnit; }
    public static ArrayList getProgressSamples(RewardVideoManager m) { return m.progressSamples; }
    /**
     * Releases the show slot and always returns false.
     */
    public static boolean resetShowing(RewardVideoManager m) { m.busy = false; return false; }
    public static String getAdId(RewardVideoManager m) { return m.adId; }
    public static boolean isCallbackSent(RewardVideoManager m) { return m.callbackSent; }
    /**
     * The mark methods set their flag and always return true.
     */
    public static boolean markCallbackSent(RewardVideoManager m) { m.callbackSent = true; return true; }
    public static boolean isErrorSent(RewardVideoManager m) { return m.errorSent; }
    public static boolean markErrorSent(RewardVideoManager m) { m.errorSent = true; return true; }
    public static boolean isRewardSent(RewardVideoManager m) { return m.rewardSent; }
    public static boolean markRewardSent(RewardVideoManager m) { m.rewardSent = true; return true; }
    public static boolean isSkipped(RewardVideoManager m) { return m.skipped; }
    public static boolean markFinished(RewardVideoManager m) { m.finished = true; return true; }
    public static boolean isFinished(RewardVideoManager m) { return m.finished; }
    public static Handler getMainHandler(RewardVideoManager m) { return m.mainHandler; }
}
