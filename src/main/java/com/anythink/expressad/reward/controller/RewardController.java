/*
 * Loads, readies and shows rewarded video campaigns for one unit. loadCampaign resets the load
 * flags, and buildCampaignList filters the CampaignInfo's campaigns into adCampaigns, writing HTML
 * ads to local files along the way. setCampaignInfo then starts resource downloads on
 * TaskExecutor, sends message 3 to start the load timeout, and preloads through OfferPreloader.
 * The callback classes re-test readiness with canShowCampaigns under the controller's lock and
 * post message 6. Failures go through handleLoadResult, which posts message 4. The main-thread
 * handler turns messages 3 to 6 into RewardCallback notifications, using the ready and
 * readCachedUserId flags to stop repeats, and show() starts ATRewardVideoActivity with the unit's
 * cached campaigns.
 */
package com.anythink.expressad.reward.controller;

import ads.AppContextFactory;

import app.measurement.StringDecoder;

import appender.TextAppender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import builder.TextBuilder;

import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.task.thread.TaskExecutor;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.atsignalcommon.web.BaseWebViewClient;
import com.anythink.expressad.atsignalcommon.webview.DefaultWebViewClient;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.CampaignRecord;
import com.anythink.expressad.foundation.core.CoreSettings;
import com.anythink.expressad.foundation.core.image.ImageLoadCallback;
import com.anythink.expressad.foundation.core.image.ImageLoader;
import com.anythink.expressad.foundation.cache.RecordCache;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.StringUtils2;
import com.anythink.expressad.out.BaseCampaign;
import com.anythink.expressad.reward.control.RewardVideoManager;
import com.anythink.expressad.reward.player.ATRewardVideoActivity;
import com.anythink.expressad.script.cache.HashCache;
import com.anythink.expressad.video.bt.bridge.BTCommandDispatcher;
import com.anythink.expressad.video.bt.module.listener.VideoPlayListener;
import com.anythink.expressad.video.signal.impl.VideoSignalBridge;
import com.anythink.expressad.videocommon.VideoCacheUtil;
import com.anythink.expressad.videocommon.cache.HtmlCache;
import com.anythink.expressad.videocommon.cache.OfferCacheManager;
import com.anythink.expressad.videocommon.cache.ResourceCacheManager;
import com.anythink.expressad.videocommon.cache.ResourceStateTracker;
import com.anythink.expressad.videocommon.check.CampaignValidator;
import com.anythink.expressad.videocommon.config.AdSettings;
import com.anythink.expressad.videocommon.listener.OfferLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardController implements RewardStateListener {

    /**
     * The handler tests literal what values (8, 9, 16, 17 and 1 to 6), not these constants, so
     * changing a number here without editing handleMessage changes nothing in the routing. 8 asks
     * for an asset re-check, 9 and 16 rebuild page WebViews, and 17 opens a cached page.
     */
    private static final int MSG_READY_CHECK = 8;
    private static final int MSG_PREPARE_WEBVIEW = 9;
    private static final int MSG_SHOW_WEBVIEW = 16;
    private static final int MSG_CACHE_WEBVIEW = 17;
    /**
     * Equal to the literal 5000L delay that loadCampaignWebView, showCampaignView,
     * showCacheWebPage and openCampaignPage pass to postDelayed for their retry runnables.
     */
    private static final int WEBVIEW_TIMEOUT_MS = 5000;
    /**
     * The timeout that message 3 actually schedules comes from CoreSettings.loadTimeoutMillis,
     * which setVideoConfig overwrites from AdSettings.
     */
    private static final int LOAD_TIMEOUT_MS = 30000;
    /**
     * Life-cycle codes: 1 and 2 only read the cached ids, 3 reports the start and arms the
     * timeout, 4 is failure, 5 is timeout and 6 is success.
     */
    public static final int MSG_REQUEST_INFO = 1;
    public static final int MSG_RESPONSE_INFO = 2;
    public static final int MSG_LOAD_START = 3;
    public static final int MSG_LOAD_FAILED = 4;
    public static final int MSG_LOAD_TIMEOUT = 5;
    public static final int MSG_LOAD_SUCCESS = 6;
    public static final int MSG_LAST = 7;

    private static final String UNUSED_TEXT = StringDecoder.decodeString("");
    /**
     * buildCampaignList stores this in errorTag when a campaign is dropped by the package check.
     * setCampaignInfo sends errorTag as the failure text when no campaign survives.
     */
    public static final String ERROR_FILTERED = StringDecoder.decodeString("");
    /**
     * Default failure text used by setCampaignInfo when the filtered list is empty and
     * buildCampaignList recorded no reason of its own.
     */
    public static final String ERROR_NO_CAMPAIGN = StringDecoder.decodeString("");
    public static final String STATUS_MESSAGE = StringDecoder.decodeString("");
    public static final String DETAIL_MESSAGE = StringDecoder.decodeString("");

    private int requestIndex;
    private int requestFlags;
    private boolean requestStarted;
    private String userIdCache;
    private String sessionIdCache;
    private VideoPlayListener videoCallback;
    /**
     * Volatile because it is written by setRewardListener on the caller's thread and read by the
     * main-thread handler and by download callbacks on other threads. Every notification site
     * checks it for null first.
     */
    private volatile RewardCallback rewardCallback;
    private Runnable timeoutTask;
    /**
     * loadCampaign refuses to start while this is null. It supplies the cache cap used for
     * cachedCount and the load timeout copied into CoreSettings.
     */
    private AdSettings videoConfig;
    private boolean rewardMode;
    private boolean muted;
    private int firstRewardParam;
    private int secondRewardParam;
    private int thirdRewardParam;
    /**
     * Kept so that the WebView builders can hand the whole campaign list of the current response
     * to each VideoSignalBridge.
     */
    private CampaignInfo campaignInfo;
    /**
     * Filtered campaigns produced by buildCampaignList. Every readiness test
     * (handleCampaignAssets, LoadCallback, the timeout branch) looks only at this list's first
     * element.
     */
    private CopyOnWriteArrayList<Campaign2> adCampaigns;
    /**
     * The same list object as info.campaigns, unfiltered. Clearing it in loadCampaign therefore
     * also empties the previous CampaignInfo's own list.
     */
    private List<Campaign2> pendingCampaigns;
    /**
     * Written only through setReadyCampaigns. It is what markCampaignsReady(true) marks, and what
     * messages 6, 9 and 16 use when unitCampaigns is null.
     */
    private List<Campaign2> readyCampaigns;
    /**
     * Running total of campaigns loaded for this unit, persisted with
     * RewardVideoManager.cacheIntValue. It is reset to 0 once it passes AdSettings.getCacheCap().
     */
    private int cachedCount;
    private int requestType;
    private boolean hasPreloaded = false;
    private boolean hasReported = false;
    /**
     * Lock object for the loadingPending reset in loadCampaign, processCampaignInfo and
     * setCampaignInfo.
     */
    public Object getCallback = new Object();
    /**
     * Campaigns whose resources are still outstanding. handleLoadResult removes the campaign
     * owning a failed URL and reports the load as failed once this list is empty. It is created
     * here and only cleared or refilled, never reassigned.
     */
    private CopyOnWriteArrayList<Campaign2> unitCampaigns = new CopyOnWriteArrayList<>();
    /**
     * Passed as the state of every VideoSignalBridge and to the retry runnables; changed only
     * through setTemplate.
     */
    private int template = 2;
    private String errorMessage = "";
    /**
     * Passed to each VideoSignalBridge's setMuted; the muted field goes to the activity intent
     * instead.
     */
    private boolean autoPlay = false;
    /**
     * The request id of the last CampaignInfo that loadCampaign or processCampaignInfo handled
     * without an exception; getPlacementIdFor(false) returns it.
     */
    public String defaultPlacementId = "";
    /**
     * Filled lazily from the first campaign that OfferCacheManager holds for the unit, by
     * getPlacementIdFor(true) and by show().
     */
    public String placementId = "";
    private long lastRequestTime = 0L;

    // 加载流程的消息处理，运行在主线程
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so every callback, WebView build and RewardCallback
        // notification it triggers runs on the UI thread, whichever thread posted the message.
        @Override
        public final void handleMessage(Message message) {
            // Routing order: 8 re-tests the assets, 9 and 16 unpack an Object[] and build a page
            // WebView, 17 opens a cached local page, and 1 to 6 drive the load life cycle. Any
            // Exception or Throwable is caught, so a malformed message ends handling quietly
            // instead of crashing the looper.
            try {
                int what = message.what;
                if (what != 8) {
                    if (what == 9 || what == 16) {
                        try {
                            Object[] objArr = (Object[]) message.obj;
                            Campaign2 campaign = (Campaign2) objArr[0];
                            String localUrl = (String) objArr[1];
                            String unitId = (String) objArr[2];
                            AdSettings adSetting = (AdSettings) objArr[3];
                            String zipUrl = (String) objArr[4];
                            WindVaneWebView webView;
                            // queueCampaignImage sends a five-element array. Only a seven-element
                            // array carries an existing WebView, at index 6, and index 5 is never
                            // read.
                            if (objArr.length == 7) {
                                webView = (WindVaneWebView) objArr[6];
                            } else {
                                webView = null;
                            }
                            if (campaign != null) {
                                // The bridge gets unitCampaigns as its campaign list.
                                // readyCampaigns is used only when unitCampaigns is null, and when
                                // both are null nothing is built.
                                if (RewardController.getUnitCampaigns(RewardController.this) == null) {
                                    if (RewardController.getReadyCampaigns(RewardController.this) != null) {
                                        RewardController controller = RewardController.this;
                                        RewardController.showCacheWebPage(controller, webView, zipUrl, campaign,
                                                RewardController.getReadyCampaigns(controller), localUrl, unitId, adSetting);
                                        return;
                                    }
                                } else {
                                    RewardController controller = RewardController.this;
                                    RewardController.showCacheWebPage(controller, webView, zipUrl, campaign,
                                            RewardController.getUnitCampaigns(controller), localUrl, unitId, adSetting);
                                }
                            }
                            return;
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                            if (SdkConfig.DEBUG_ENABLED) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    if (what == 17) {
                        try {
                            Object[] objArr = (Object[]) message.obj;
                            Campaign2 campaign = (Campaign2) objArr[0];
                            String localUrl = (String) objArr[1];
                            String unitId = (String) objArr[2];
                            AdSettings adSetting = (AdSettings) objArr[3];
                            String zipUrl = (String) objArr[4];
                            // cacheWebViewPage puts ResourceCacheManager's local URL at index 1.
                            // An empty value means the page is not cached, so no WebView is
                            // created.
                            if (campaign != null && !TextUtils.isEmpty(localUrl)) {
                                RewardController.openCampaignPage(RewardController.this, zipUrl, campaign, localUrl, unitId, adSetting);
                            }
                            return;
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                            if (SdkConfig.DEBUG_ENABLED) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    switch (what) {
                        // Messages 1 and 2 notify nobody and change no state. They only read the
                        // cached user and session ids.
                        case 1: {
                            StringDecoder.decodeString("");
                            RewardController.getUserIdCache(RewardController.this);
                            StringDecoder.decodeString("");
                            RewardController.getSessionIdCache(RewardController.this);
                            return;
                        }
                        case 2: {
                            StringDecoder.decodeString("");
                            RewardController.getUserIdCache(RewardController.this);
                            StringDecoder.decodeString("");
                            RewardController.getSessionIdCache(RewardController.this);
                            return;
                        }
                        case 3: {
                            // Reports the start, then arms message 5 after
                            // CoreSettings.loadTimeoutMillis. For example, AdSettings giving 30
                            // seconds makes setVideoConfig set 30000 ms. Every success and failure
                            // path removes message 5, so the timeout cannot fire after a result.
                            if (RewardController.getRewardCallback(RewardController.this) != null) {
                                RewardController.getRewardCallback(RewardController.this).onLoadStart();
                            }
                            sendEmptyMessageDelayed(5, CoreSettings.loadTimeoutMillis);
                            return;
                        }
                        // Failure path. A null obj or an empty string yields the generic message,
                        // and any other string is appended to a fixed prefix. Each branch first
                        // removes the pending timeout (5) and any queued success (6), and the
                        // ready flag lets this handler deliver onLoadFailed only once per load.
                        case 4:
                            if (RewardController.getRewardCallback(RewardController.this) != null) {
                                RewardController.getUnitIdOf(RewardController.this);
                                RewardController.getPendingCampaigns(RewardController.this);
                                RewardController.isMuted(RewardController.this);
                                if (RewardController.getPendingCampaigns(RewardController.this) != null
                                        && RewardController.getPendingCampaigns(RewardController.this).size() > 0) {
                                    RewardController.getPendingCampaigns(RewardController.this).get(0);
                                }
                                try {
                                    Object cbError = message.obj;
                                    if (cbError == null) {
                                        if (RewardController.getHandler(RewardController.this) != null) {
                                            RewardController.getHandler(RewardController.this).removeMessages(5);
                                        }
                                        // Dropping a queued message 6 keeps a success notification
                                        // from following this failure.
                                        removeMessages(6);
                                        if (!RewardController.this.ready) {
                                            RewardController.this.ready = true;
                                            RewardController.getRewardCallback(RewardController.this)
                                                    .onLoadFailed(StringDecoder.decodeString(""));
                                            return;
                                        }
                                    } else {
                                        String specialErr = (String) cbError;
                                        if (TextUtils.isEmpty(specialErr)) {
                                            if (RewardController.getHandler(RewardController.this) != null) {
                                                RewardController.getHandler(RewardController.this).removeMessages(5);
                                            }
                                            removeMessages(6);
                                            if (!RewardController.this.ready) {
                                                RewardController.this.ready = true;
                                                RewardController.getRewardCallback(RewardController.this)
                                                        .onLoadFailed(StringDecoder.decodeString(""));
                                                return;
                                            }
                                        } else {
                                            if (RewardController.getHandler(RewardController.this) != null) {
                                                RewardController.getHandler(RewardController.this).removeMessages(5);
                                            }
                                            removeMessages(6);
                                            StringDecoder.decodeString("");
                                            StringDecoder.decodeString("");
                                            boolean ready = RewardController.this.ready;
                                            if (!RewardController.this.ready) {
                                                RewardController.this.ready = true;
                                                RewardController.getRewardCallback(RewardController.this)
                                                        .onLoadFailed(StringDecoder.decodeString("")
                                                                .concat(String.valueOf(specialErr)));
                                            }
                                        }
                                    }
                                    return;
                                } catch (Exception e) {
                                    if (RewardController.getHandler(RewardController.this) != null) {
                                        RewardController.getHandler(RewardController.this).removeMessages(5);
                                    }
                                    removeMessages(6);
                                    RewardController.getUnitIdOf(RewardController.this);
                                    RewardController.getPendingCampaigns(RewardController.this);
                                    RewardController.isMuted(RewardController.this);
                                    if (!RewardController.this.ready) {
                                        RewardController.this.ready = true;
                                        RewardController.getRewardCallback(RewardController.this)
                                                .onLoadFailed(new StringBuilder(StringDecoder.decodeString(""))
                                                        .append(e.getMessage()).toString());
                                    }
                                    return;
                                }
                            }
                            break;
                        // Timeout path. The template flag and type come from the first unfiltered
                        // pending campaign, but readiness is tested on adCampaigns. If the test
                        // passes, the timeout is treated as a late success rather than a failure.
                        case 5:
                            if (RewardController.getRewardCallback(RewardController.this) != null) {
                                if (RewardController.getPendingCampaigns(RewardController.this) != null
                                        && RewardController.getPendingCampaigns(RewardController.this).size() > 0) {
                                    Campaign2 firstCamp = (Campaign2) RewardController.getPendingCampaigns(RewardController.this).get(0);
                                    boolean hasTemplate = !TextUtils.isEmpty(firstCamp.getTemplateUrl());
                                    int templateType = firstCamp.getTemplateType();
                                    RewardController controller = RewardController.this;
                                    if (RewardController.canShowFor(controller, RewardController.getAdCampaigns(controller), hasTemplate, templateType)) {
                                        String unitId = RewardController.getUnitIdOf(RewardController.this);
                                        RewardController.getPendingCampaigns(RewardController.this);
                                        List readyList = RewardController.getReadyCampaigns(RewardController.this);
                                        RewardController.isMuted(RewardController.this);
                                        RewardController.reportCampaignList(unitId, readyList);
                                        sendEmptyMessage(6);
                                        removeMessages(5);
                                        // readCachedUserId serves here as the success-delivered
                                        // flag. Message 6 sets the same flag, so whichever path
                                        // runs first is the only one that calls onLoadSuccess.
                                        if (!RewardController.this.readCachedUserId) {
                                            RewardController.this.readCachedUserId = true;
                                            TextUtils.isEmpty(RewardController.getUnitIdOf(RewardController.this));
                                            RewardController.getRewardCallback(RewardController.this).onLoadSuccess();
                                        }
                                        return;
                                    }
                                }
                                RewardController.getUnitIdOf(RewardController.this);
                                RewardController.getPendingCampaigns(RewardController.this);
                                RewardController.isMuted(RewardController.this);
                                if (RewardController.getHandler(RewardController.this) != null) {
                                    RewardController.getHandler(RewardController.this).removeMessages(5);
                                    RewardController.getHandler(RewardController.this).removeMessages(6);
                                }
                                // Not ready: the failure is reported once, then adCampaigns is
                                // scanned so that complete campaigns are still registered with
                                // VideoCacheUtil.
                                if (!RewardController.this.ready) {
                                    RewardController.this.ready = true;
                                    if (RewardController.getPendingCampaigns(RewardController.this) != null
                                            && RewardController.getPendingCampaigns(RewardController.this).size() > 0) {
                                        RewardController.getPendingCampaigns(RewardController.this).get(0);
                                    }
                                    RewardController.getRewardCallback(RewardController.this)
                                            .onLoadFailed(StringDecoder.decodeString(""));
                                    if (RewardController.getAdCampaigns(RewardController.this) != null
                                            && RewardController.getAdCampaigns(RewardController.this).size() > 0) {
                                        Iterator iterator = RewardController.getAdCampaigns(RewardController.this).iterator();
                                        // notLoaded is set when a campaign's video, zip or
                                        // template URL is missing from ResourceStateTracker.
                                        // missingCache turns to 1 at the first fully cached
                                        // template that has no WebView holder, and nothing outside
                                        // this loop reads it.
                                        int missingCache = 0;
                                        while (iterator.hasNext()) {
                                            Campaign2 campaign = (Campaign2) iterator.next();
                                            try {
                                                int notLoaded;
                                                if (campaign != null && !TextUtils.isEmpty(campaign.getVideoUrl())
                                                        && !ResourceStateTracker.getInstance().isReadyFlag(campaign.getVideoUrl())) {
                                                    notLoaded = 1;
                                                } else {
                                                    notLoaded = 0;
                                                }
                                                if (campaign != null && !TextUtils.isEmpty(campaign.getZipUrl())
                                                        && !ResourceStateTracker.getInstance().isCachedFlag(campaign.getZipUrl())) {
                                                    notLoaded = 1;
                                                }
                                                if (campaign != null && !TextUtils.isEmpty(campaign.getTemplateUrl())) {
                                                    if (!ResourceStateTracker.getInstance().isCachedFlag(campaign.getTemplateUrl())) {
                                                        notLoaded = 1;
                                                    } else if (missingCache == 0 && notLoaded == 0
                                                            && VideoCacheUtil.getWebViewHolder(RewardController.getUnitIdOf(RewardController.this)
                                                            + StringDecoder.decodeString("") + campaign.getRequestId()
                                                            + StringDecoder.decodeString("") + campaign.getTemplateUrl())
                                                            == null) {
                                                        missingCache = 1;
                                                    }
                                                }
                                                if (campaign != null && campaign.getExtra() != null
                                                        && !TextUtils.isEmpty(campaign.getExtra().getPageUrl())
                                                        && !campaign.getExtra().getPageUrl().contains(StringDecoder.decodeString(""))
                                                        && ResourceStateTracker.getInstance().isCachedFlag(campaign.getExtra().getPageUrl())
                                                        && TextUtils.isEmpty(campaign.getTemplateUrl()) && notLoaded == 0) {
                                                    // Only a campaign with a cached page URL, no
                                                    // template and no missing video or zip is stored
                                                    // under its ad type. Exceptions for single campaigns
                                                    // are ignored so that the scan goes on.
                                                    VideoCacheUtil.putCampaign(campaign.getAdType(), campaign);
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                            break;
                        case 6: {
                            // Success path. reportCampaignList runs even when no callback is set,
                            // and it removes the WebView holders and VideoCacheUtil entries of
                            // readyCampaigns. After that, the timeout is cancelled and
                            // onLoadSuccess fires only if readCachedUserId was still false.
                            String unitId = RewardController.getUnitIdOf(RewardController.this);
                            RewardController.getPendingCampaigns(RewardController.this);
                            List readyList = RewardController.getReadyCampaigns(RewardController.this);
                            RewardController.isMuted(RewardController.this);
                            RewardController.reportCampaignList(unitId, readyList);
                            if (RewardController.getRewardCallback(RewardController.this) != null) {
                                removeMessages(6);
                                if (RewardController.getHandler(RewardController.this) != null) {
                                    RewardController.getHandler(RewardController.this).removeMessages(5);
                                }
                                if (RewardController.getRewardCallback(RewardController.this) != null
                                        && !RewardController.this.readCachedUserId) {
                                    RewardController.this.readCachedUserId = true;
                                    TextUtils.isEmpty(RewardController.getUnitIdOf(RewardController.this));
                                    RewardController.getRewardCallback(RewardController.this).onLoadSuccess();
                                    return;
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else if (RewardController.getRewardCallback(RewardController.this) != null
                        && (Campaign2) message.obj != null
                        && !TextUtils.isEmpty(RewardController.getUnitIdOf(RewardController.this))) {
                    // Message 8 comes from CacheCallback.onSuccess. The boolean result is
                    // discarded, so the effect is the OfferCacheManager.updateCache call inside
                    // canShowCampaigns; this branch never posts message 6.
                    RewardController.this.handleCampaignAssets();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }
    };
    public boolean adShown = false;
    private long lastLoadTime = 0L;
    /**
     * Every new load resets these volatile flags. ready means a failure has already been delivered
     * by the handler, and readCachedUserId means a success has already been delivered.
     */
    public volatile boolean campaignsReady = false;
    public volatile boolean loadDone = false;
    public volatile boolean loadingPending = false;
    public volatile boolean readCachedUserId = false;
    public volatile boolean ready = false;
    private String errorTag = "";
    /**
     * Application context, so the controller never holds an Activity. loadCampaign fails at once
     * while it is null, and show() reports onShowFail.
     */
    private Context appContext;
    private String unitId;
    private String userId;

    public RewardController(Context context, String userId, String unitId) {
        try {
            // A null context throws NullPointerException here, which is caught. appContext then
            // stays null, so a later loadCampaign posts message 4 and a later show() calls
            // onShowFail.
            appContext = context.getApplicationContext();
            this.unitId = unitId;
            this.userId = userId;
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Static accessors like this one let the handler and the nested callback classes read private
     * state. Each returns the field as it is, which may be null.
     */
    public static String getUserIdCache(RewardController controller) {
        return controller.userIdCache;
    }

    public static String getSessionIdCache(RewardController controller) {
        return controller.sessionIdCache;
    }

    public static RewardCallback getRewardCallback(RewardController controller) {
        return controller.rewardCallback;
    }

    public static List getPendingCampaigns(RewardController controller) {
        return controller.pendingCampaigns;
    }

    public static CopyOnWriteArrayList getAdCampaigns(RewardController controller) {
        return controller.adCampaigns;
    }

    public static String getUnitIdOf(RewardController controller) {
        return controller.unitId;
    }

    public static List getReadyCampaigns(RewardController controller) {
        return controller.readyCampaigns;
    }

    public static boolean isMuted(RewardController controller) {
        return controller.muted;
    }

    public static CampaignInfo getCampaignInfo(RewardController controller) {
        return controller.campaignInfo;
    }

    public static Context getContext(RewardController controller) {
        return controller.appContext;
    }

    /**
     * Writes 0 as the persisted cached count for the unit; a blank unit id skips the write. The
     * failure branches of loadCampaign and processCampaignInfo call it.
     */
    private void resetCachedCount() {
        try {
            if (StringUtils2.isNotBlank(unitId)) {
                RewardVideoManager.cacheIntValue(unitId, 0);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Returns the shared RewardVideoManager.sessionTag when it is not blank, otherwise an empty
     * string. An exception while reading also yields the empty string.
     */
    private static String readCachedUserId() {
        String cached = "";
        try {
            if (StringUtils2.isNotBlank(RewardVideoManager.sessionTag)) {
                cached = RewardVideoManager.sessionTag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cached;
    }

    /**
     * Empties the shared RecordCache.timestamps map when it has entries; loadCampaign performs the
     * same step inline before every load.
     */
    private static void clearCache() {
        try {
            Map<String, Long> timestamps = RecordCache.timestamps;
            if (timestamps != null && timestamps.size() > 0) {
                RecordCache.timestamps.clear();
            }
            return;
        } catch (Exception e) {
            if (SdkConfig.DEBUG_ENABLED) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * Static bridge that ReportCallback and ResourceCallback use to post message 16 for a page
     * that has just been downloaded.
     */
    public static void queueCampaignImageFor(RewardController controller, Campaign2 campaign, String url, String unitId,
            AdSettings settings) {
        controller.queueCampaignImage(campaign, url, unitId, settings);
    }

    private void clearUnitCampaigns() {
        CopyOnWriteArrayList<Campaign2> list = unitCampaigns;
        if (list != null && list.size() > 0) {
            unitCampaigns.clear();
        }
    }

    private int getTemplateValue() {
        return template;
    }

    /**
     * Posts message 3, which both reports the load start and arms the timeout.
     */
    private void sendCheckMessage() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Reads the persisted count and accepts it only when it is at or below the cache cap. A blank
     * unit id, a missing config or an exception gives 0. With a cap of 5, a saved value of 3
     * returns 3 and a saved value of 7 returns 0.
     */
    private int getSavedCount() {
        int count = 0;
        try {
            int saved;
            if (StringUtils2.isNotBlank(unitId)) {
                saved = RewardVideoManager.getIntValue(unitId);
            } else {
                saved = 0;
            }
            AdSettings settings = videoConfig;
            if (settings != null && saved <= settings.getCacheCap()) {
                count = saved;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * With true, the request id of the first campaign cached in OfferCacheManager is computed once
     * and kept in placementId; it stays empty while nothing is cached. With false, the request id
     * of the last load is returned.
     */
    public final String getPlacementIdFor(boolean replacePlacement) {
        if (replacePlacement) {
            if (TextUtils.isEmpty(placementId)) {
                List<Campaign2> list = OfferCacheManager.getInstance().getCampaignList(unitId);
                if (list != null && list.size() > 0) {
                    Campaign2 campaign = list.get(0);
                    if (campaign != null) {
                        placementId = campaign.getRequestId();
                    }
                }
            }
            return placementId;
        }
        return defaultPlacementId;
    }

    /**
     * When retry is false and campaigns exist, this obtains the CampaignValidator singleton; no
     * field of this controller changes.
     */
    public final void clearVideoCache(boolean retry) {
        if (!retry) {
            CopyOnWriteArrayList<Campaign2> adCampaigns = this.adCampaigns;
            if (adCampaigns != null && adCampaigns.size() > 0) {
                CampaignValidator.getInstance();
            }
        }
    }

    public final String getUnitId() {
        return unitId;
    }

    /**
     * Marks readyCampaigns (retry) or adCampaigns with ready state 1. For each campaign with a
     * page URL it sets the excluded flag on unitId, separator, requestId, separator, pageUrl, the
     * key that canShowCampaigns tests in its no-template branch. Returns true whenever the chosen
     * list is non-empty, even if every entry is null.
     */
    public final boolean markCampaignsReady(boolean retry) {
        if (retry) {
            List<Campaign2> readyCampaigns = this.readyCampaigns;
            if (readyCampaigns != null && readyCampaigns.size() > 0) {
                for (Campaign2 campaign : this.readyCampaigns) {
                    if (campaign != null) {
                        campaign.setReadyState(1);
                        if (campaign.getExtra() != null && !TextUtils.isEmpty(campaign.getExtra().getPageUrl())) {
                            ResourceStateTracker.getInstance().setExcludedFlag(unitId + StringDecoder.decodeString("")
                                    + campaign.getRequestId() + StringDecoder.decodeString("") + campaign.getExtra().getPageUrl(), true);
                        }
                    }
                }
                return true;
            }
        } else {
            CopyOnWriteArrayList<Campaign2> adCampaigns = this.adCampaigns;
            if (adCampaigns != null && adCampaigns.size() > 0) {
                for (Campaign2 campaign : this.adCampaigns) {
                    if (campaign != null) {
                        campaign.setReadyState(1);
                        if (campaign.getExtra() != null && !TextUtils.isEmpty(campaign.getExtra().getPageUrl())) {
                            ResourceStateTracker.getInstance().setExcludedFlag(unitId + StringDecoder.decodeString("")
                                    + campaign.getRequestId() + StringDecoder.decodeString("") + campaign.getExtra().getPageUrl(), true);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Static forwarder so that ReportCallback.onFailed can post message 4 through the controller.
     */
    public static void sendFailMessage(RewardController controller, String message) {
        controller.sendFailMessage(message);
    }

    private boolean canShowCampaigns(List<Campaign2> campaigns, boolean hasTemplate, int templateType) {
        // Null or empty input gives false. OfferCacheManager.updateCache must accept the list
        // first, and then only the first campaign decides.
        if (campaigns != null && campaigns.size() > 0) {
            Campaign2 first = campaigns.get(0);
            if (OfferCacheManager.getInstance().updateCache(unitId, muted, campaigns.size(), hasTemplate, templateType, campaigns)) {
                // With a template, the campaign is ready when isReady holds, when its ready states
                // contain 3, when the template URL equals the zip URL and the states contain 2, or
                // when the template key carries the excluded flag.
                if (hasTemplate) {
                    if (first.isReady()) {
                        return true;
                    }
                    if (first.getReadyStates() != null && first.getReadyStates().size() > 0) {
                        if (first.getReadyStates().contains(3)) {
                            return true;
                        }
                        if (first.getTemplateUrl().equals(first.getZipUrl()) && first.getReadyStates().contains(2)) {
                            return true;
                        }
                    }
                    if (ResourceStateTracker.getInstance().isExcludedFlag(unitId + StringDecoder.decodeString("")
                            + first.getRequestId() + StringDecoder.decodeString("") + first.getTemplateUrl())) {
                        return true;
                    }
                } else {
                    if (first != null && first.isReady()) {
                        return true;
                    }
                    if (first.getReadyStates() != null && first.getReadyStates().size() > 0 && first.getReadyStates().contains(1)) {
                        return true;
                    }
                    if (first.getExtra() == null || TextUtils.isEmpty(first.getExtra().getPageUrl())
                            || ResourceStateTracker.getInstance().isExcludedFlag(unitId + StringDecoder.decodeString("")
                            + first.getRequestId() + StringDecoder.decodeString("") + first.getExtra().getPageUrl())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only writer of readyCampaigns.
     */
    private void setReadyCampaigns(List<Campaign2> readyCampaigns) {
        this.readyCampaigns = readyCampaigns;
    }

    /**
     * Reverses markCampaignsReady on the same list choice: ready state 0 and the page-URL excluded
     * flag cleared, so canShowCampaigns no longer counts those pages as ready.
     */
    public final void markCampaignsNotReady(boolean retry) {
        if (retry) {
            List<Campaign2> readyCampaigns = this.readyCampaigns;
            if (readyCampaigns != null && readyCampaigns.size() > 0) {
                for (Campaign2 campaign : this.readyCampaigns) {
                    if (campaign != null) {
                        campaign.setReadyState(0);
                        if (campaign.getExtra() != null && !TextUtils.isEmpty(campaign.getExtra().getPageUrl())) {
                            ResourceStateTracker.getInstance().setExcludedFlag(unitId + StringDecoder.decodeString("")
                                    + campaign.getRequestId() + StringDecoder.decodeString("") + campaign.getExtra().getPageUrl(), false);
                        }
                    }
                }
                return;
            }
        } else {
            CopyOnWriteArrayList<Campaign2> adCampaigns = this.adCampaigns;
            if (adCampaigns != null && adCampaigns.size() > 0) {
                for (Campaign2 campaign : this.adCampaigns) {
                    if (campaign != null) {
                        campaign.setReadyState(0);
                        if (campaign.getExtra() != null && !TextUtils.isEmpty(campaign.getExtra().getPageUrl())) {
                            ResourceStateTracker.getInstance().setExcludedFlag(unitId + StringDecoder.decodeString("")
                                    + campaign.getRequestId() + StringDecoder.decodeString("") + campaign.getExtra().getPageUrl(), false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static forwarder for the handler and for LoadCallback and PreloadCallback.
     */
    public static boolean canShowFor(RewardController controller, List campaigns, boolean hasTemplate, int templateType) {
        return controller.canShowCampaigns(campaigns, hasTemplate, templateType);
    }

    /**
     * Downloads the template URL with a TYPE_VIDEO ReportCallback. Its reportable flag is true
     * only when ResourceCacheManager had no local copy before the call.
     */
    private void queueImageLoad(Campaign2 campaign) {
        if (campaign != null && !TextUtils.isEmpty(campaign.getTemplateUrl())) {
            String url = campaign.getTemplateUrl();
            boolean empty = TextUtils.isEmpty(ResourceCacheManager.getInstance().getLocalUrl(url));
            ReportCallback callback = new ReportCallback(campaign, this, unitId, 502, videoConfig, empty);
            ResourceCacheManager.getInstance().loadWithCallback(url, callback);
        }
    }

    /**
     * Adds the batch size, then resets the total to 0 when there is no config or it passes the
     * cap, and persists the result. With a cap of 10, a total of 8 and three campaigns, the sum 11
     * is over the cap, so 0 is stored.
     */
    private void preloadCampaignFiles(List<Campaign2> campaigns) {
        try {
            if (campaigns != null && campaigns.size() > 0) {
                cachedCount += campaigns.size();
            }
            AdSettings settings = videoConfig;
            if (settings == null || cachedCount > settings.getCacheCap()) {
                cachedCount = 0;
            }
            StringDecoder.decodeString("");
            if (StringUtils2.isNotBlank(unitId)) {
                RewardVideoManager.cacheIntValue(unitId, cachedCount);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Selects ad type 287 rather than 94 for the preload and the WebView holder cache. It also
     * makes show() pass the three reward parameters.
     */
    public final void setRewardMode(boolean rewardMode) {
        this.rewardMode = rewardMode;
    }

    private void setErrorMessage(String message) {
        errorMessage = message;
    }

    public final void setTemplate(int template) {
        this.template = template;
    }

    /**
     * Builds a fresh WebView under a new instance id from BTCommandDispatcher. Its bridge carries
     * this campaign plus the whole response list when one exists, and SignalWebViewClient watches
     * it while it loads the local page.
     */
    private void loadCampaignWebView(String url, Campaign2 campaign, String localUrl, String unitId,
            AdSettings settings) {
        try {
            VideoCacheUtil.WebViewHolder holder = new VideoCacheUtil.WebViewHolder();
            WindVaneWebView webView = new WindVaneWebView(SdkManager.getInstance().getAppContext());
            holder.setWebView(webView);
            BTCommandDispatcher.getInstance();
            String instanceId = BTCommandDispatcher.nextInstanceId();
            holder.setUnitId(instanceId);
            CampaignInfo info = campaignInfo;
            ArrayList<Campaign2> campaigns;
            VideoSignalBridge bridge;
            if (info != null && (campaigns = info.campaigns) != null && campaigns.size() > 0) {
                bridge = new VideoSignalBridge(null, campaign, campaignInfo.campaigns);
            } else {
                bridge = new VideoSignalBridge(null, campaign);
            }
            bridge.setState(template);
            bridge.setUnitId(unitId);
            bridge.setSessionTag(instanceId);
            bridge.setAdSettings(settings);
            bridge.setMuted(autoPlay);
            FallbackRunnable fallback = new FallbackRunnable(unitId, campaign, localUrl, unitId, settings, template, this);
            webView.setWebViewListener(new SignalWebViewClient(url, unitId, holder, campaign, this, fallback, handler));
            webView.setObject(bridge);
            webView.loadUrl(localUrl);
            // If SignalWebViewClient.readyState has not removed the FallbackRunnable within 5000
            // ms, the runnable builds a second WebView for the same local page.
            handler.postDelayed(fallback, 5000L);
            return;
        } catch (Exception e) {
            if (SdkConfig.DEBUG_ENABLED) {
                e.printStackTrace();
            }
            return;
        } catch (Throwable t) {
            t.getMessage();
            return;
        }
    }

    /**
     * Registers icon and image URLs with the ad format helper. NoOpImageCallback ignores both
     * outcomes, so these loads never change load success or failure.
     */
    private void preloadMediaResources(List<Campaign2> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            for (Campaign2 campaign : campaigns) {
                if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                    NoOpImageCallback callback = new NoOpImageCallback(this, campaign, unitId);
                    AppContextFactory.getAdFormatHelper().register(campaign.getIconUrl(), callback);
                }
                if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                    NoOpImageCallback callback = new NoOpImageCallback(this, campaign, unitId);
                    AppContextFactory.getAdFormatHelper().register(campaign.getImageUrl(), callback);
                }
            }
        }
    }

    /**
     * Readiness of adCampaigns, using the first campaign's template URL and template type.
     * Callbacks call it while holding the controller's lock; an empty or null list gives false.
     */
    @Override
    public final boolean handleCampaignAssets() {
        CopyOnWriteArrayList<Campaign2> adCampaigns = this.adCampaigns;
        if (adCampaigns != null && adCampaigns.size() != 0) {
            Campaign2 first = this.adCampaigns.get(0);
            return canShowCampaigns(this.adCampaigns, !TextUtils.isEmpty(first.getTemplateUrl()), first.getTemplateType());
        }
        return false;
    }

    /**
     * Copies the campaigns into unitCampaigns, the set that handleLoadResult uses to decide when
     * every campaign has failed. It registers them with ResourceStateTracker and starts the
     * OfferCacheManager preload with ad type 94, whose PreloadCallback2 is tied to the first
     * campaign.
     */
    private void cacheCampaigns(List<Campaign2> campaigns) {
        try {
            if (campaigns != null && campaigns.size() > 0) {
                StringDecoder.decodeString("");
                campaigns.size();
                unitCampaigns.clear();
                unitCampaigns.addAll(campaigns);
                ResourceStateTracker.getInstance().registerOffers(campaigns);
                if (OfferCacheManager.getInstance() != null) {
                    PreloadCallback2 callback = new PreloadCallback2(this, campaigns.get(0));
                    OfferCacheManager.getInstance().preloadCampaigns(unitId, campaigns, 94, callback);
                    OfferCacheManager.getInstance().resumeUnit(unitId);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Central load step, run by loadCampaign and processCampaignInfo. A null info throws
     * NullPointerException on the next lines, and both callers catch it and report failure.
     */
    private void setCampaignInfo(CampaignInfo info) {
        campaignInfo = info;
        StringDecoder.decodeString("");
        info.campaigns.size();
        this.adCampaigns = buildCampaignList(info);
        // Posted before the emptiness check, so PreloadRunnable is queued even for an empty
        // filtered list; it then has nothing to load from adCampaigns but still handles the
        // unfiltered end-card URLs.
        TaskExecutor.getInstance().post(new PreloadRunnable(this, info));
        CopyOnWriteArrayList<Campaign2> adCampaigns = this.adCampaigns;
        if (adCampaigns != null && adCampaigns.size() > 0) {
            StringDecoder.decodeString("");
            this.adCampaigns.size();
            Handler handler = this.handler;
            if (handler != null) {
                // Message 3 reports onLoadStart and arms the timeout before any preload can report
                // a result.
                handler.sendEmptyMessage(3);
            }
            String sessionTag = info.getSessionTag();
            if (StringUtils2.isNotBlank(sessionTag)) {
                RewardVideoManager.sessionTag = sessionTag;
            }
            List campaignList = this.adCampaigns;
            // Same counting rule as preloadCampaignFiles, applied inline to the filtered list.
            try {
                if (campaignList != null && campaignList.size() > 0) {
                    cachedCount += campaignList.size();
                }
                AdSettings settings = videoConfig;
                if (settings == null || cachedCount > settings.getCacheCap()) {
                    cachedCount = 0;
                }
                StringDecoder.decodeString("");
                if (StringUtils2.isNotBlank(unitId)) {
                    RewardVideoManager.cacheIntValue(unitId, cachedCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CopyOnWriteArrayList<Campaign2> checked = this.adCampaigns;
            if (checked != null && checked.size() > 0) {
                StringDecoder.decodeString("");
                this.adCampaigns.size();
            }
            final Campaign2 firstCampaign = this.adCampaigns.get(0);
            final boolean hasTemplate = !TextUtils.isEmpty(firstCampaign.getTemplateUrl());
            final int templateType = firstCampaign.getTemplateType();
            // The flags are cleared before the preload starts, so results of this load are not
            // blocked by flags left set by an earlier load.
            campaignsReady = false;
            loadDone = false;
            synchronized (this.getCallback) {
                if (loadingPending) {
                    loadingPending = false;
                }
            }
            ready = false;
            this.readCachedUserId = false;
            // Preloads with ad type 287 in reward mode and 94 otherwise. LoadCallback posts
            // message 6 when adCampaigns becomes ready, and sends failures through
            // handleLoadResult.
            OfferPreloader.Holder.getInstance()
                    .preload(appContext, hasTemplate, templateType, muted, rewardMode ? 287 : 94, userId, unitId,
                            firstCampaign.getRequestId(), this.adCampaigns,
                            new LoadCallback(this, hasTemplate, firstCampaign, templateType),
                            new OfferPreloader.LoadResultListener() {
                // Second listener. On success without a template, a first campaign lacking ready
                // state 1 is reported as failed unless a failure was already delivered. With
                // template type 1, it fails unless the states contain 3, or contain 2 when the
                // template URL equals the zip URL. Its onLoadFailed does nothing.
                @Override
                public final void onLoadSuccess(String result) {
                    if (!hasTemplate && RewardController.getRewardCallback(RewardController.this) != null
                            && RewardController.getHandler(RewardController.this) != null) {
                        if (firstCampaign.getReadyStates() != null && firstCampaign.getReadyStates().size() > 0
                                && firstCampaign.getReadyStates().contains(1)) {
                            return;
                        }
                        RewardController.getHandler(RewardController.this).post(new Runnable() {
                            @Override
                            public final void run() {
                                RewardController.getPendingCampaigns(RewardController.this);
                                RewardController.isMuted(RewardController.this);
                                if (RewardController.getHandler(RewardController.this) != null) {
                                    RewardController.getHandler(RewardController.this).removeMessages(5);
                                }
                                if (!RewardController.this.ready && RewardController.getRewardCallback(RewardController.this) != null) {
                                    RewardController.this.ready = true;
                                    RewardController.getRewardCallback(RewardController.this)
                                            .onLoadFailed(StringDecoder.decodeString(""));
                                }
                            }
                        });
                        return;
                    }
                    if (templateType == 1) {
                        if (firstCampaign.getReadyStates() != null && firstCampaign.getReadyStates().size() > 0) {
                            if (firstCampaign.getReadyStates().contains(3)) {
                                return;
                            }
                            if (firstCampaign.getTemplateUrl().equals(firstCampaign.getZipUrl())
                                    && firstCampaign.getReadyStates().contains(2)) {
                                return;
                            }
                        }
                        if (RewardController.getRewardCallback(RewardController.this) != null
                                && RewardController.getHandler(RewardController.this) != null) {
                            RewardController.getHandler(RewardController.this).post(new Runnable() {
                                @Override
                                public final void run() {
                                    RewardController.getPendingCampaigns(RewardController.this);
                                    RewardController.isMuted(RewardController.this);
                                    if (RewardController.getHandler(RewardController.this) != null) {
                                        RewardController.getHandler(RewardController.this).removeMessages(5);
                                    }
                                    if (!RewardController.this.ready && RewardController.getRewardCallback(RewardController.this) != null) {
                                        RewardController.this.ready = true;
                                        RewardController.getRewardCallback(RewardController.this)
                                                .onLoadFailed(StringDecoder.decodeString(""));
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public final void onLoadFailed(String unitId, String message, String url) {
                }
            });
            // A template campaign also has its template preloaded, with a PreloadCallback that
            // posts message 6 once adCampaigns is ready.
            if (hasTemplate) {
                OfferPreloader.Holder.getInstance().preloadTemplate(appContext, firstCampaign, userId, unitId,
                        firstCampaign.getRequestId(), new PreloadCallback(this, firstCampaign, hasTemplate, templateType));
            }
            return;
        }
        // errorTag holds the reason buildCampaignList recorded last, so the last dropped
        // campaign's reason wins. For example, if the first campaign lacks a URL and the second is
        // filtered, ERROR_FILTERED is sent.
        if (TextUtils.isEmpty(errorTag)) {
            errorTag = ERROR_NO_CAMPAIGN;
        }
        sendFailMessage(errorTag);
    }

    /**
     * Loads every non-blank URL of every extra item with ImageLoader. Each ImageCallback may post
     * message 6 on success or remove its campaign through handleLoadResult on failure; any
     * Throwable stops the walk.
     */
    private void loadEndCardResource(List<Campaign2> campaigns) {
        try {
            if (campaigns != null && campaigns.size() > 0) {
                for (Campaign2 campaign : campaigns) {
                    if (campaign.getExtra() != null && campaign.getExtra().getItems() != null) {
                        List<Campaign2.Extra.Item> items = campaign.getExtra().getItems();
                        if (items != null) {
                            for (Campaign2.Extra.Item item : items) {
                                if (item != null) {
                                    List<String> urls = item.urls;
                                    if (urls != null) {
                                        for (String url : urls) {
                                            if (StringUtils2.isNotBlank(url)) {
                                                ImageCallback callback = new ImageCallback(this, campaign, unitId);
                                                ImageLoader.getInstance(SdkManager.getInstance().getAppContext()).load(url, callback);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            if (SdkConfig.DEBUG_ENABLED) {
                t.printStackTrace();
            }
        }
    }

    /**
     * The same steps as the second half of loadCampaign, without checks or reset. On an exception
     * it clears both lists, resets the flags, posts a failure and zeroes the persisted count.
     */
    private void processCampaignInfo(CampaignInfo info) {
        try {
            campaignInfo = info;
            StringDecoder.decodeString("");
            campaignInfo.getRequestId();
            CampaignInfo current = campaignInfo;
            if (current != null) {
                ArrayList<Campaign2> campaigns = current.campaigns;
                if (campaigns != null) {
                    campaigns.size();
                }
            }
            setCampaignInfo(campaignInfo);
            // Set only when setCampaignInfo returned without throwing.
            defaultPlacementId = campaignInfo.getRequestId();
            return;
        } catch (Exception e) {
            if (SdkConfig.DEBUG_ENABLED) {
                e.printStackTrace();
            }
            CopyOnWriteArrayList<Campaign2> adCampaigns = this.adCampaigns;
            if (adCampaigns != null) {
                adCampaigns.clear();
            }
            List<Campaign2> pendingCampaigns = this.pendingCampaigns;
            if (pendingCampaigns != null) {
                pendingCampaigns.clear();
            }
            campaignsReady = false;
            loadDone = false;
            synchronized (getCallback) {
                if (loadingPending) {
                    loadingPending = false;
                }
            }
            ready = false;
            this.readCachedUserId = false;
            sendFailMessage(StringDecoder.decodeString(""));
            resetCachedCount();
            return;
        }
    }

    public final CopyOnWriteArrayList<Campaign2> getCampaignList() {
        return adCampaigns;
    }

    /**
     * Returns an empty list for a null or empty info. Otherwise pendingCampaigns is pointed at
     * info.campaigns and every campaign is stamped with this unit id before filtering.
     */
    private CopyOnWriteArrayList<Campaign2> buildCampaignList(CampaignInfo info) {
        CopyOnWriteArrayList<Campaign2> list = new CopyOnWriteArrayList<>();
        ArrayList<Campaign2> campaigns;
        try {
            AdSettings settings = videoConfig;
            if (settings != null) {
                settings.refresh();
            }
            if (info == null) {
                return list;
            }
            ArrayList<Campaign2> source = info.campaigns;
            if (source == null || source.size() <= 0) {
                return list;
            }
            campaigns = info.campaigns;
            pendingCampaigns = campaigns;
            if (campaigns != null && campaigns.size() > 0) {
                List<Campaign2> all = info.campaigns;
                for (int i = 0; i < all.size(); i++) {
                    Campaign2 campaign = all.get(i);
                    campaign.setLocalUnitId(this.unitId);
                    all.set(i, campaign);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
        try {
            for (int i = 0; i < campaigns.size() && i < Integer.MAX_VALUE; i++) {
                Campaign2 campaign = campaigns.get(i);
                // HTML ads with blank markup are skipped and never reach the list.
                if (campaign.isHtmlAd()) {
                    if (TextUtils.isEmpty(campaign.getHtml().trim())) {
                        continue;
                    }
                    FileOutputStream stream = null;
                    if (campaign.getAdType() != 287 && campaign.getAdType() != 94) {
                        campaign.getAdType();
                    }
                    // 将 HTML 内容写入本地文件，并以文件路径替换
                    try {
                        // The markup is written under its MD5 hex name, or the current time in
                        // milliseconds if the hash is empty. A header and the HashCache tail come
                        // first, and the campaign's html is replaced by the file's absolute path.
                        String dir = ResourceDirManager.getPath(CacheLocation.HTML);
                        String fileName = HashUtil.md5Hex(campaign.getHtml());
                        if (TextUtils.isEmpty(fileName)) {
                            fileName = String.valueOf(System.currentTimeMillis());
                        }
                        String fullName = fileName.concat(StringDecoder.decodeString(""));
                        File file = new File(dir, fullName);
                        stream = new FileOutputStream(file);
                        String header = StringDecoder.decodeString("");
                        HashCache.getInstance();
                        stream.write((header + HashCache.getSafeHashTail()
                                + StringDecoder.decodeString("") + campaign.getHtml()).getBytes());
                        stream.flush();
                        campaign.setHtml(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write clears html, so the File check below looks at the empty
                        // path. That file does not exist, so message 4 is posted and the campaign
                        // is dropped. An IOException from close escapes to the outer catch, which
                        // returns the campaigns accepted so far.
                        campaign.setHtml("");
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                    File file = new File(campaign.getHtml());
                    if (!file.exists() || !file.isFile() || !file.canRead()) {
                        sendFailMessage(StringDecoder.decodeString(""));
                        continue;
                    }
                }
                // Campaigns with offer type 99 are never added. The others need a source: a
                // playable type 2 campaign needs a zip URL or HTML, and any other campaign needs a
                // video URL. Without one, errorTag is set and the campaign is dropped.
                if (campaign.getOfferType() != 99) {
                    boolean missingUrl = isCampaignPlayable(campaign)
                            ? StringUtils2.isBlank(campaign.getZipUrl()) && TextUtils.isEmpty(campaign.getHtml())
                            : StringUtils2.isBlank(campaign.getVideoUrl());
                    if (!missingUrl) {
                        // When CommonUtils2.isNullOrEmpty holds, installState becomes 1 if
                        // CommonUtils2.hasSystemPreference holds for the package name, and 2
                        // otherwise.
                        if (CommonUtils2.isNullOrEmpty(campaign)) {
                            campaign.setInstallState(CommonUtils2.hasSystemPreference(appContext, campaign.getPackageName()) ? 1 : 2);
                        }
                        // A campaign with a link type other than 1 whose package passes
                        // hasSystemPreference is kept only if isNullOrEmpty also holds; otherwise
                        // ERROR_FILTERED is recorded. Every other campaign with a source is kept.
                        if (campaign.getLinkType() != 1 && CommonUtils2.hasSystemPreference(appContext, campaign.getPackageName())) {
                            if (CommonUtils2.isNullOrEmpty(campaign)) {
                                list.add(campaign);
                            } else {
                                errorTag = ERROR_FILTERED;
                            }
                        } else {
                            list.add(campaign);
                        }
                    } else {
                        errorTag = StringDecoder.decodeString("");
                    }
                }
            }
            StringDecoder.decodeString("");
            list.size();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Runs the resource downloads for the current adCampaigns on TaskExecutor.
     */
    private void loadCampaignInfoAsync(CampaignInfo info) {
        TaskExecutor.getInstance().post(new PreloadRunnable(this, info));
    }

    /**
     * True only for playable type 2; a null campaign or a Throwable from the getter gives false.
     */
    private static boolean isCampaignPlayable(Campaign2 campaign) {
        if (campaign != null) {
            try {
                if (campaign.getPlayableType() == 2) {
                    return true;
                }
            } catch (Throwable t) {
                if (SdkConfig.DEBUG_ENABLED) {
                    t.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Instance form of showCacheWebPage. The given WebView is not loaded here; it is only handed
     * to FallbackWebViewClient and SignalRunnable, while a new WebView loads pageUrl.
     */
    private void showCampaignView(WindVaneWebView webView, String url, Campaign2 campaign,
            List<Campaign2> campaigns, String pageUrl, String unitId, AdSettings settings) {
        try {
            VideoCacheUtil.WebViewHolder holder = new VideoCacheUtil.WebViewHolder();
            WindVaneWebView newWebView = new WindVaneWebView(SdkManager.getInstance().getAppContext());
            holder.setWebView(newWebView);
            VideoSignalBridge bridge = campaigns != null && campaigns.size() > 0
                    ? new VideoSignalBridge(null, campaign, campaigns)
                    : new VideoSignalBridge(null, campaign);
            bridge.setState(template);
            bridge.setUnitId(unitId);
            bridge.setAdSettings(settings);
            bridge.setMuted(autoPlay);
            SignalRunnable signal = new SignalRunnable(webView, unitId, campaign, campaigns, pageUrl, unitId, settings, template, this);
            newWebView.setWebViewListener(new FallbackWebViewClient(webView, url, unitId, holder, campaign, this, signal, handler));
            newWebView.setObject(bridge);
            newWebView.loadUrl(pageUrl);
            handler.postDelayed(signal, 5000L);
            return;
        } catch (Exception e) {
            if (SdkConfig.DEBUG_ENABLED) {
                e.printStackTrace();
            }
            return;
        } catch (Throwable t) {
            t.getMessage();
            return;
        }
    }

    /**
     * A blank error posts a bare message 4, which the handler reports with the generic text.
     * Errors containing a particular marker string jump to the front of the queue, ahead of any
     * queued 3, 5 or 6; all others are appended.
     */
    private void sendFailMessage(String error) {
        if (handler != null) {
            if (TextUtils.isEmpty(error)) {
                handler.sendEmptyMessage(4);
                return;
            }
            Message message = Message.obtain();
            message.what = 4;
            message.obj = error;
            if (error.contains(StringDecoder.decodeString(""))) {
                handler.sendMessageAtFrontOfQueue(message);
                return;
            }
            handler.sendMessage(message);
        }
    }

    /**
     * Matches by campaign id against adCampaigns; an empty list gives false.
     */
    private boolean containsCampaign(Campaign2 campaign) {
        CopyOnWriteArrayList<Campaign2> adCampaigns = this.adCampaigns;
        if (adCampaigns != null && adCampaigns.size() > 0) {
            for (Campaign2 item : this.adCampaigns) {
                if (item.getId().equals(campaign.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the WebView holder keyed by unitId, id, requestId and pageUrl, joined with
     * separators, and the campaign's VideoCacheUtil entry. This key includes the campaign id,
     * which the excluded-flag keys do not.
     */
    private static void releaseCampaignViews(String unitId, List<Campaign2> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            StringDecoder.decodeString("");
            campaigns.size();
            for (Campaign2 campaign : campaigns) {
                if (campaign.getExtra() != null && !TextUtils.isEmpty(campaign.getExtra().getPageUrl())) {
                    VideoCacheUtil.removeWebViewHolder(TextBuilder.newBuilder(unitId).append(StringDecoder.decodeString(""))
                            .append(campaign.getId()).append(StringDecoder.decodeString("")).append(campaign.getRequestId())
                            .append(StringDecoder.decodeString("")).append(campaign.getExtra().getPageUrl()).toString());
                    VideoCacheUtil.removeCampaign(campaign.getAdType(), campaign);
                }
            }
        }
    }

    /**
     * Copies the config's timeout into the static CoreSettings.loadTimeoutMillis, which every
     * controller reads. For example, 20 seconds becomes 20000 ms. A null config keeps the old
     * timeout, but loadCampaign will then fail.
     */
    public final void setVideoConfig(AdSettings settings) {
        try {
            videoConfig = settings;
            if (settings != null && settings.getLoadTimeoutSeconds() * 1000 != CoreSettings.loadTimeoutMillis) {
                CoreSettings.loadTimeoutMillis = videoConfig.getLoadTimeoutSeconds() * 1000;
            }
            return;
        } catch (Throwable t) {
            t.getMessage();
            return;
        }
    }

    /**
     * Single-campaign form of loadCampaignsResources. The preload URL is fetched without a
     * callback, and an asset URL with the marker gets a TYPE_IMAGE ReportCallback, which never
     * triggers message 6 or 4.
     */
    private void loadCampaignResources(Campaign2 campaign) {
        if (campaign == null) {
            return;
        }
        if (!TextUtils.isEmpty(campaign.getPreloadUrl())) {
            ResourceCacheManager.getInstance().load(campaign.getPreloadUrl());
        }
        if (campaign.getExtra() != null) {
            Campaign2.Extra extra = campaign.getExtra();
            if (!TextUtils.isEmpty(extra.getAssetUrl())) {
                if (extra.getAssetUrl().contains(StringDecoder.decodeString(""))) {
                    ReportCallback callback = new ReportCallback(campaign, this, unitId, 313, videoConfig, false);
                    ResourceCacheManager.getInstance().loadWithCallback(extra.getAssetUrl(), callback);
                } else {
                    ResourceCacheManager.getInstance().loadWithCallback(extra.getAssetUrl(), null);
                }
            }
            // Page URLs with one marker are skipped. Those with another marker get a TYPE_RESOURCE
            // ReportCallback, and all others get a ResourceCallback that posts message 16 once
            // downloaded.
            if (!TextUtils.isEmpty(extra.getPageUrl()) && !extra.getPageUrl().contains(StringDecoder.decodeString(""))) {
                if (extra.getPageUrl().contains(StringDecoder.decodeString(""))) {
                    ReportCallback callback = new ReportCallback(campaign, this, unitId, 859, videoConfig, false);
                    ResourceCacheManager.getInstance().loadWithCallback(extra.getPageUrl(), callback);
                    return;
                }
                ResourceCallback callback = new ResourceCallback(this, campaign, unitId, videoConfig);
                ResourceCacheManager.getInstance().loadWithCallback(extra.getPageUrl(), callback);
            }
        }
    }

    /**
     * Public entry to canShowCampaigns with the caller's template flag and type.
     */
    public final boolean checkCampaigns(List<Campaign2> campaigns, boolean hasTemplate, int templateType) {
        return canShowCampaigns(campaigns, hasTemplate, templateType);
    }

    /**
     * Same rules as canShowCampaigns, but for any unit id and with muted forced to false in the
     * updateCache call. The excluded-flag keys are built with TextBuilder from the given unit.
     */
    private static boolean canShowCampaignsForUnit(List<Campaign2> campaigns, String unitId, boolean hasTemplate, int templateType) {
        if (campaigns != null && campaigns.size() > 0) {
            Campaign2 first = campaigns.get(0);
            if (OfferCacheManager.getInstance().updateCache(unitId, false, campaigns.size(), hasTemplate, templateType, campaigns)) {
                if (hasTemplate) {
                    if (first.isReady()) {
                        return true;
                    }
                    if (first.getReadyStates() != null && first.getReadyStates().size() > 0) {
                        if (first.getReadyStates().contains(3)) {
                            return true;
                        }
                        if (first.getTemplateUrl().equals(first.getZipUrl()) && first.getReadyStates().contains(2)) {
                            return true;
                        }
                    }
                    if (ResourceStateTracker.getInstance()
                            .isExcludedFlag(TextBuilder.newBuilder(unitId).append(StringDecoder.decodeString(""))
                                    .append(first.getRequestId()).append(StringDecoder.decodeString(""))
                                    .append(first.getTemplateUrl()).toString())) {
                        return true;
                    }
                } else {
                    if (first != null && first.isReady()) {
                        return true;
                    }
                    if (first.getReadyStates() != null && first.getReadyStates().size() > 0 && first.getReadyStates().contains(1)) {
                        return true;
                    }
                    if (first.getExtra() == null || TextUtils.isEmpty(first.getExtra().getPageUrl()) || ResourceStateTracker.getInstance()
                            .isExcludedFlag(TextBuilder.newBuilder(unitId).append(StringDecoder.decodeString(""))
                                    .append(first.getRequestId()).append(StringDecoder.decodeString(""))
                                    .append(first.getExtra().getPageUrl()).toString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Loop over every non-null campaign with the same choices as loadCampaignResources. The
     * continue after a TYPE_RESOURCE load matches that method's return.
     */
    private void loadCampaignsResources(List<Campaign2> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            for (Campaign2 campaign : campaigns) {
                if (campaign != null) {
                    if (!TextUtils.isEmpty(campaign.getPreloadUrl())) {
                        ResourceCacheManager.getInstance().load(campaign.getPreloadUrl());
                    }
                    if (campaign.getExtra() != null) {
                        Campaign2.Extra extra = campaign.getExtra();
                        if (!TextUtils.isEmpty(extra.getAssetUrl())) {
                            if (extra.getAssetUrl().contains(StringDecoder.decodeString(""))) {
                                ReportCallback callback = new ReportCallback(campaign, this, unitId, 313, videoConfig, false);
                                ResourceCacheManager.getInstance().loadWithCallback(extra.getAssetUrl(), callback);
                            } else {
                                ResourceCacheManager.getInstance().loadWithCallback(extra.getAssetUrl(), null);
                            }
                        }
                        if (!TextUtils.isEmpty(extra.getPageUrl()) && !extra.getPageUrl().contains(StringDecoder.decodeString(""))) {
                            if (extra.getPageUrl().contains(StringDecoder.decodeString(""))) {
                                ReportCallback callback = new ReportCallback(campaign, this, unitId, 859, videoConfig, false);
                                ResourceCacheManager.getInstance().loadWithCallback(extra.getPageUrl(), callback);
                                continue;
                            }
                            ResourceCallback callback = new ResourceCallback(this, campaign, unitId, videoConfig);
                            ResourceCacheManager.getInstance().loadWithCallback(extra.getPageUrl(), callback);
                        }
                    }
                }
            }
        }
    }

    /**
     * HTML ads are skipped. A zip URL containing both markers gets a TYPE_LOAD ReportCallback,
     * which records only when no local copy existed. Any other zip URL gets a CacheCallback,
     * flagged when HtmlCache has no markup for it.
     */
    private void loadZipResources(List<Campaign2> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            for (Campaign2 campaign : campaigns) {
                String url = campaign.getZipUrl();
                if (!TextUtils.isEmpty(url) && !campaign.isHtmlAd()) {
                    if (url.contains(StringDecoder.decodeString("")) && url.contains(StringDecoder.decodeString(""))) {
                        boolean empty = TextUtils.isEmpty(ResourceCacheManager.getInstance().getLocalUrl(url));
                        ReportCallback callback = new ReportCallback(campaign, this, unitId, 497, videoConfig, empty);
                        ResourceCacheManager.getInstance().loadWithCallback(url, callback);
                        continue;
                    }
                    boolean empty = TextUtils.isEmpty(HtmlCache.getInstance().getHtml(url));
                    CacheCallback callback = new CacheCallback(this, campaign, unitId, empty);
                    ResourceCacheManager.getInstance().loadWithCallback(url, callback);
                }
            }
        }
    }

    /**
     * Only URLs containing the marker are posted as message 17, with the local cached URL at index
     * 1. The handler then ignores the message if that local URL is empty.
     */
    private void cacheWebViewPage(Campaign2 campaign, String url, String unitId, AdSettings settings) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Object[] args = new Object[5];
                if (url.contains(StringDecoder.decodeString("")) && handler != null) {
                    String localUrl = ResourceCacheManager.getInstance().getLocalUrl(url);
                    Message message = Message.obtain();
                    message.what = 17;
                    args[0] = campaign;
                    args[1] = localUrl;
                    args[2] = unitId;
                    args[3] = settings;
                    args[4] = url;
                    message.obj = args;
                    handler.sendMessage(message);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the shared static sessionTag only when the value is not blank, so an empty tag never
     * erases an earlier one.
     */
    private static void setCachedUserId(String sessionTag) {
        if (StringUtils2.isNotBlank(sessionTag)) {
            RewardVideoManager.sessionTag = sessionTag;
        }
    }

    /**
     * Starts ATRewardVideoActivity for this unit. A null or finishing activity is replaced by the
     * application context.
     */
    public final void show(Activity activity, VideoPlayListener listener, String rewardName, String extraData,
            int rewardAmount, String scenario, AdUnitInfo adUnitInfo) {
        Context context = activity;
        try {
            videoCallback = listener;
            if (this.appContext != null && !StringUtils2.isBlank(unitId)) {
                Context appContext = this.appContext;
                if (activity == null || activity.isFinishing()) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    context = appContext;
                }
                Intent intent = new Intent(context, ATRewardVideoActivity.class);
                if (!(context instanceof Activity)) {
                    // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK, which Android
                    // requires when startActivity is called from a context that is not an
                    // Activity.
                    intent.addFlags(268435456);
                }
                intent.putExtra(ATRewardVideoActivity.EXTRA_UNIT_ID, unitId);
                intent.putExtra(SdkConfig.EXTRA_USER_ID, userId);
                intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_NAME, rewardName);
                intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_AMOUNT, rewardAmount);
                intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_MODE, rewardMode);
                intent.putExtra(ATRewardVideoActivity.EXTRA_MUTE, muted);
                intent.putExtra(ATRewardVideoActivity.EXTRA_SCENARIO, scenario);
                intent.putExtra(ATRewardVideoActivity.EXTRA_AD_UNIT_INFO, adUnitInfo);
                // Shows whatever OfferCacheManager holds for the unit. The first campaign sets
                // placementId and decides whether a template is used, and an empty list reports
                // onShowFail.
                List<Campaign2> list = OfferCacheManager.getInstance().getCampaignList(unitId);
                StringDecoder.decodeString("");
                boolean hasTemplate = false;
                if (list.size() > 0) {
                    list.get(0).getRequestId();
                }
                if (list.size() > 0) {
                    StringDecoder.decodeString("");
                    list.size();
                    Campaign2 campaign = list.get(0);
                    if (campaign != null) {
                        placementId = campaign.getRequestId();
                    }
                    if (campaign != null && !TextUtils.isEmpty(campaign.getTemplateUrl())) {
                        hasTemplate = true;
                    }
                } else {
                    VideoPlayListener callback = videoCallback;
                    if (callback != null) {
                        callback.onShowFail(StringDecoder.decodeString(""));
                        return;
                    }
                }
                intent.putExtra(ATRewardVideoActivity.EXTRA_HAS_TEMPLATE, hasTemplate);
                if (rewardMode) {
                    intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_PARAM_FIRST, firstRewardParam);
                    intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_PARAM_SECOND, secondRewardParam);
                    intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_PARAM_THIRD, thirdRewardParam);
                }
                if (!TextUtils.isEmpty(extraData)) {
                    intent.putExtra(ATRewardVideoActivity.EXTRA_DATA, extraData);
                }
                // The current AdSettings are saved under userId and unitId before the activity
                // starts.
                com.anythink.expressad.reward.controller.settings.RewardSettingManager.getInstance()
                        .saveSettings(userId, unitId, videoConfig);
                context.startActivity(intent);
                return;
            }
            // Reached when appContext is null or the unit id is blank: nothing is started and
            // onShowFail is reported.
            VideoPlayListener callback = videoCallback;
            if (callback != null) {
                callback.onShowFail(StringDecoder.decodeString(""));
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            VideoPlayListener callback = videoCallback;
            if (callback != null) {
                callback.onShowFail(new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage())
                        .toString());
            }
            return;
        }
    }

    /**
     * 传入参数,发起请求流程
     */
    public final void loadCampaign(CampaignInfo info) {
        // Order matters: the lists and flags are reset first, so that checks failing below post
        // message 4 to a handler whose ready flag is false. No message 3 is sent in that case, so
        // no timeout is armed. For example, a null videoConfig gives exactly one onLoadFailed.
        requestType = 1;
        requestFlags = 8;
        requestStarted = true;
        CopyOnWriteArrayList<Campaign2> adCampaigns = this.adCampaigns;
        if (adCampaigns != null) {
            adCampaigns.clear();
        }
        List<Campaign2> pendingCampaigns = this.pendingCampaigns;
        // pendingCampaigns is the previous info.campaigns object, so this also empties that
        // response's list.
        if (pendingCampaigns != null) {
            pendingCampaigns.clear();
        }
        campaignsReady = false;
        loadDone = false;
        synchronized (getCallback) {
            if (loadingPending) {
                loadingPending = false;
            }
        }
        ready = false;
        this.readCachedUserId = false;
        if (appContext == null) {
            sendFailMessage(StringDecoder.decodeString(""));
            return;
        }
        if (StringUtils2.isBlank(unitId)) {
            sendFailMessage(StringDecoder.decodeString(""));
            return;
        }
        if (videoConfig == null) {
            sendFailMessage(StringDecoder.decodeString(""));
            return;
        }
        try {
            // Same clearing as clearCache.
            Map<String, Long> timestamps = RecordCache.timestamps;
            if (timestamps != null && timestamps.size() > 0) {
                RecordCache.timestamps.clear();
            }
        } catch (Exception e) {
            if (SdkConfig.DEBUG_ENABLED) {
                e.printStackTrace();
            }
        }
        try {
            // A null info throws at getRequestId, and the catch below clears state, reports
            // failure and zeroes the persisted count.
            campaignInfo = info;
            StringDecoder.decodeString("");
            campaignInfo.getRequestId();
            CampaignInfo current = campaignInfo;
            if (current != null) {
                ArrayList<Campaign2> campaigns = current.campaigns;
                if (campaigns != null) {
                    campaigns.size();
                }
            }
            setCampaignInfo(campaignInfo);
            defaultPlacementId = campaignInfo.getRequestId();
            return;
        } catch (Exception e) {
            if (SdkConfig.DEBUG_ENABLED) {
                e.printStackTrace();
            }
            CopyOnWriteArrayList<Campaign2> currentCampaigns = this.adCampaigns;
            if (currentCampaigns != null) {
                currentCampaigns.clear();
            }
            List<Campaign2> currentPending = this.pendingCampaigns;
            if (currentPending != null) {
                currentPending.clear();
            }
            campaignsReady = false;
            loadDone = false;
            synchronized (getCallback) {
                if (loadingPending) {
                    loadingPending = false;
                }
            }
            ready = false;
            this.readCachedUserId = false;
            sendFailMessage(StringDecoder.decodeString(""));
            resetCachedCount();
            return;
        }
    }

    /**
     * Calls CommonUtils2.hasSystemPreference for each non-null campaign's package and discards the
     * result; nothing is stored or sent.
     */
    private void notifyCampaignsReady(List<Campaign2> campaigns) {
        if (appContext != null && campaigns != null && campaigns.size() != 0) {
            for (int i = 0; i < campaigns.size(); i++) {
                BaseCampaign campaign = (Campaign2) campaigns.get(i);
                if (campaign != null) {
                    CommonUtils2.hasSystemPreference(appContext, campaign.getPackageName());
                }
            }
        }
    }

    /**
     * Delegates to CampaignValidator.isValid. A missing validator or an exception counts as valid.
     */
    private static boolean isCampaignValid(Campaign2 campaign) {
        try {
            if (CampaignValidator.getInstance() != null) {
                CampaignValidator.getInstance();
                return CampaignValidator.isValid(campaign);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The volatile write makes the new callback visible to the main-thread handler and to download
     * threads without further locking.
     */
    @Override
    public final void setRewardListener(RewardCallback callback) {
        rewardCallback = callback;
    }

    private void setTimeoutTask(Runnable runnable) {
        timeoutTask = runnable;
    }

    /**
     * Finds the campaign that owns the failed URL, by its video URL, zip URL, extra item URLs or
     * page URL, and removes it from unitCampaigns. Removing during the for-each is allowed because
     * CopyOnWriteArrayList iterates a snapshot. A null or empty URL fails the load at once.
     */
    private void handleLoadResult(String errorMsg, String url) {
        try {
            if (unitCampaigns != null && !TextUtils.isEmpty(url)) {
                for (Campaign2 campaign : unitCampaigns) {
                    if (campaign == null) {
                        continue;
                    }
                    String videoUrl = campaign.getVideoUrl();
                    if (!TextUtils.isEmpty(videoUrl) && url.equals(videoUrl)) {
                        unitCampaigns.remove(campaign);
                        break;
                    }
                    String zipUrl = campaign.getZipUrl();
                    if (!TextUtils.isEmpty(zipUrl) && url.equals(zipUrl)) {
                        unitCampaigns.remove(campaign);
                        break;
                    }
                    Campaign2.Extra extra = campaign.getExtra();
                    if (extra == null) {
                        continue;
                    }
                    List<Campaign2.Extra.Item> items = extra.getItems();
                    if (items != null) {
                        for (Campaign2.Extra.Item item : items) {
                            if (item != null) {
                                List<String> urls = item.urls;
                                if (urls != null && urls.contains(url)) {
                                    unitCampaigns.remove(campaign);
                                    // This break leaves only the item loop, so the campaign's page
                                    // URL and the remaining campaigns are still checked.
                                    break;
                                }
                            }
                        }
                    }
                    String pageUrl = extra.getPageUrl();
                    if (!TextUtils.isEmpty(pageUrl) && url.equals(pageUrl)) {
                        unitCampaigns.remove(campaign);
                        break;
                    }
                }
                // The load fails only when no campaign is left. With A and B outstanding, a failed
                // video of A removes A and nothing is reported; a later failed zip of B empties
                // the list. onLoadFailed is called here directly and also through message 4, whose
                // handler delivers it only while ready is false.
                if (rewardCallback != null) {
                    CopyOnWriteArrayList<Campaign2> list = unitCampaigns;
                    if (list != null && list.size() == 0) {
                        Handler handler = this.handler;
                        if (handler != null) {
                            handler.removeMessages(5);
                        }
                        sendFailMessage(errorMsg);
                        rewardCallback.onLoadFailed(errorMsg);
                        return;
                    }
                }
                return;
            }
            if (rewardCallback != null) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeMessages(5);
                }
                sendFailMessage(errorMsg);
                rewardCallback.onLoadFailed(errorMsg);
            }
            return;
        } catch (Throwable t) {
            t.getMessage();
            try {
                if (rewardCallback != null) {
                    Handler handler = this.handler;
                    if (handler != null) {
                        handler.removeMessages(5);
                    }
                    sendFailMessage(errorMsg);
                }
                return;
            } catch (Throwable inner) {
                inner.getMessage();
                return;
            }
        }
    }

    /**
     * For each campaign, posts message 16 for its page URL and for its template URL, so a campaign
     * with both gets two page WebViews.
     */
    private void cacheCampaignsMedia(List<Campaign2> campaigns, AdSettings settings) {
        if (campaigns != null) {
            try {
                for (Campaign2 campaign : campaigns) {
                    int hasExtra = 1;
                    int notNull = campaign != null ? 1 : 0;
                    if (campaign.getExtra() == null) {
                        hasExtra = 0;
                    }
                    if ((hasExtra & notNull) != 0 && !TextUtils.isEmpty(campaign.getExtra().getPageUrl())) {
                        queueCampaignImage(campaign, campaign.getExtra().getPageUrl(), unitId, settings);
                    }
                    if (!TextUtils.isEmpty(campaign.getTemplateUrl())) {
                        queueCampaignImage(campaign, campaign.getTemplateUrl(), unitId, settings);
                    }
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG_ENABLED) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The Object[] layout is campaign, local cached URL, unit id, settings, remote URL, matching
     * what handler cases 9, 16 and 17 read.
     */
    private void queueCampaignImage(Campaign2 campaign, String url, String unitId, AdSettings settings) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Object[] args = new Object[5];
                String cachedUrl = ResourceCacheManager.getInstance().getLocalUrl(url);
                Message message = Message.obtain();
                message.what = 16;
                args[0] = campaign;
                args[1] = cachedUrl;
                args[2] = unitId;
                args[3] = settings;
                args[4] = url;
                message.obj = args;
                Handler handler = this.handler;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sent to the activity only when rewardMode is set.
     */
    public final void setRewardParams(int first, int second, int third) {
        firstRewardParam = first;
        secondRewardParam = second;
        thirdRewardParam = third;
    }

    /**
     * Despite the name, this removes from VideoCacheUtil the WebView holder, keyed by unit, id,
     * requestId and pageUrl, and the campaign entry for each campaign with a page URL.
     */
    public static void reportCampaignList(String unitId, List campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            StringDecoder.decodeString("");
            campaigns.size();
            for (Campaign2 campaign : (List<Campaign2>) campaigns) {
                if (campaign.getExtra() != null && !TextUtils.isEmpty(campaign.getExtra().getPageUrl())) {
                    VideoCacheUtil.removeWebViewHolder(TextBuilder.newBuilder(unitId).append(StringDecoder.decodeString(""))
                            .append(campaign.getId()).append(StringDecoder.decodeString("")).append(campaign.getRequestId())
                            .append(StringDecoder.decodeString("")).append(campaign.getExtra().getPageUrl()).toString());
                    VideoCacheUtil.removeCampaign(campaign.getAdType(), campaign);
                }
            }
        }
    }

    /**
     * Handler cases 9 and 16 call this. A new WebView loads the local page while the given WebView
     * only goes to the listener and the retry. The SignalRunnable is posted 5000 ms later and
     * removed by FallbackWebViewClient.readyState.
     */
    public static void showCacheWebPage(RewardController controller, WindVaneWebView webView, String url,
            Campaign2 campaign, List campaigns, String pageUrl, String unitId, AdSettings settings) {
        try {
            VideoCacheUtil.WebViewHolder holder = new VideoCacheUtil.WebViewHolder();
            WindVaneWebView newWebView = new WindVaneWebView(SdkManager.getInstance().getAppContext());
            holder.setWebView(newWebView);
            VideoSignalBridge bridge = campaigns != null && campaigns.size() > 0
                    ? new VideoSignalBridge(null, campaign, campaigns)
                    : new VideoSignalBridge(null, campaign);
            bridge.setState(controller.template);
            bridge.setUnitId(unitId);
            bridge.setAdSettings(settings);
            bridge.setMuted(controller.autoPlay);
            SignalRunnable signal = controller.new SignalRunnable(webView, unitId, campaign, campaigns, pageUrl, unitId,
                    settings, controller.template, controller);
            newWebView.setWebViewListener(new FallbackWebViewClient(webView, url, unitId, holder, campaign, controller,
                    signal, controller.handler));
            newWebView.setObject(bridge);
            newWebView.loadUrl(pageUrl);
            controller.handler.postDelayed(signal, 5000L);
            return;
        } catch (Exception e) {
            if (SdkConfig.DEBUG_ENABLED) {
                e.printStackTrace();
            }
            return;
        } catch (Throwable t) {
            t.getMessage();
            return;
        }
    }

    /**
     * Handler case 17 calls this. It has the same steps as loadCampaignWebView but reads the
     * controller's state explicitly, since it is static.
     */
    public static void openCampaignPage(RewardController controller, String url, Campaign2 campaign, String localUrl,
            String unitId, AdSettings settings) {
        try {
            VideoCacheUtil.WebViewHolder holder = new VideoCacheUtil.WebViewHolder();
            WindVaneWebView webView = new WindVaneWebView(SdkManager.getInstance().getAppContext());
            holder.setWebView(webView);
            BTCommandDispatcher.getInstance();
            String instanceId = BTCommandDispatcher.nextInstanceId();
            holder.setUnitId(instanceId);
            CampaignInfo info = controller.campaignInfo;
            ArrayList<Campaign2> campaigns;
            VideoSignalBridge bridge;
            if (info != null && (campaigns = info.campaigns) != null && campaigns.size() > 0) {
                bridge = new VideoSignalBridge(null, campaign, controller.campaignInfo.campaigns);
            } else {
                bridge = new VideoSignalBridge(null, campaign);
            }
            bridge.setState(controller.template);
            bridge.setUnitId(unitId);
            bridge.setSessionTag(instanceId);
            bridge.setAdSettings(settings);
            bridge.setMuted(controller.autoPlay);
            FallbackRunnable fallback = controller.new FallbackRunnable(unitId, campaign, localUrl, unitId, settings,
                    controller.template, controller);
            webView.setWebViewListener(new SignalWebViewClient(url, unitId, holder, campaign, controller, fallback,
                    controller.handler));
            webView.setObject(bridge);
            webView.loadUrl(localUrl);
            controller.handler.postDelayed(fallback, 5000L);
            return;
        } catch (Exception e) {
            if (SdkConfig.DEBUG_ENABLED) {
                e.printStackTrace();
            }
            return;
        } catch (Throwable t) {
            t.getMessage();
            return;
        }
    }

    /**
     * Static form of handleLoadResult used by every callback class; the rules are identical,
     * including the direct onLoadFailed once unitCampaigns is empty.
     */
    public static void handleLoadResult(RewardController controller, String errorMsg, String url) {
        try {
            if (controller.unitCampaigns != null && !TextUtils.isEmpty(url)) {
                for (Campaign2 campaign : controller.unitCampaigns) {
                    if (campaign == null) {
                        continue;
                    }
                    String videoUrl = campaign.getVideoUrl();
                    if (!TextUtils.isEmpty(videoUrl) && url.equals(videoUrl)) {
                        controller.unitCampaigns.remove(campaign);
                        break;
                    }
                    String zipUrl = campaign.getZipUrl();
                    if (!TextUtils.isEmpty(zipUrl) && url.equals(zipUrl)) {
                        controller.unitCampaigns.remove(campaign);
                        break;
                    }
                    Campaign2.Extra extra = campaign.getExtra();
                    if (extra == null) {
                        continue;
                    }
                    List<Campaign2.Extra.Item> items = extra.getItems();
                    if (items != null) {
                        for (Campaign2.Extra.Item item : items) {
                            if (item != null) {
                                List<String> urls = item.urls;
                                if (urls != null && urls.contains(url)) {
                                    controller.unitCampaigns.remove(campaign);
                                    break;
                                }
                            }
                        }
                    }
                    String pageUrl = extra.getPageUrl();
                    if (!TextUtils.isEmpty(pageUrl) && url.equals(pageUrl)) {
                        controller.unitCampaigns.remove(campaign);
                        break;
                    }
                }
                if (controller.rewardCallback != null) {
                    CopyOnWriteArrayList<Campaign2> list = controller.unitCampaigns;
                    if (list != null && list.size() == 0) {
                        Handler handler = controller.handler;
                        if (handler != null) {
                            handler.removeMessages(5);
                        }
                        controller.sendFailMessage(errorMsg);
                        controller.rewardCallback.onLoadFailed(errorMsg);
                        return;
                    }
                }
                return;
            }
            if (controller.rewardCallback != null) {
                Handler handler = controller.handler;
                if (handler != null) {
                    handler.removeMessages(5);
                }
                controller.sendFailMessage(errorMsg);
                controller.rewardCallback.onLoadFailed(errorMsg);
            }
            return;
        } catch (Throwable t) {
            t.getMessage();
            try {
                if (controller.rewardCallback != null) {
                    Handler handler = controller.handler;
                    if (handler != null) {
                        handler.removeMessages(5);
                    }
                    controller.sendFailMessage(errorMsg);
                }
                return;
            } catch (Throwable inner) {
                inner.getMessage();
                return;
            }
        }
    }

    /**
     * Static form of notifyCampaignsReady; the check results are discarded here too.
     */
    public static void notifyCampaignsReadyFor(RewardController controller, List campaigns) {
        if (controller.appContext != null && campaigns != null && campaigns.size() != 0) {
            for (int i = 0; i < campaigns.size(); i++) {
                BaseCampaign campaign = (Campaign2) campaigns.get(i);
                if (campaign != null) {
                    CommonUtils2.hasSystemPreference(controller.appContext, campaign.getPackageName());
                }
            }
        }
    }

    public static Handler getHandler(RewardController controller) {
        return controller.handler;
    }

    private static void reservedHook() {
    }

    public static CopyOnWriteArrayList getUnitCampaigns(RewardController controller) {
        return controller.unitCampaigns;
    }

    private static void reservedStep() {
    }

    private static void reservedCheck() {
    }

    public static boolean isAutoPlay(RewardController controller) {
        return controller.autoPlay;
    }

    private static void reservedReset() {
    }

    public static boolean isRewardMode(RewardController controller) {
        return controller.rewardMode;
    }

    public static int getTemplateOf(RewardController controller) {
        return controller.template;
    }

    private static void reservedNotify() {
    }

    public static AdSettings getVideoConfig(RewardController controller) {
        return controller.videoConfig;
    }

    private static void reservedTrace() {
    }

    public static String getUserIdOf(RewardController controller) {
        return controller.userId;
    }

    private static void reservedLog() {
    }

    private static String getEmptyString() {
        return "";
    }

    private static void reservedMark() {
    }

    private static void reservedFlush() {
    }

    private static void reservedClear() {
    }

    /**
     * Always false; readiness is computed by handleCampaignAssets.
     */
    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void getSessionIdValue() {
    }

    @Override
    public final void onPlayStarted() {
    }

    /**
     * Runs on TaskExecutor. It starts downloads and icon and image registrations for the filtered
     * adCampaigns, and end-card item images for the unfiltered response list.
     */
    static class PreloadRunnable implements Runnable {
        private RewardController controller;
        private CampaignInfo adCampaign;

        public PreloadRunnable(RewardController controller, CampaignInfo campaign) {
            this.controller = controller;
            this.adCampaign = campaign;
        }

        @Override
        public void run() {
            if (this.controller != null) {
                this.controller.loadCampaignsResources(RewardController.getAdCampaigns(this.controller));
                this.controller.preloadMediaResources(RewardController.getAdCampaigns(this.controller));
                if (this.adCampaign != null && this.adCampaign.campaigns != null && this.adCampaign.campaigns.size() > 0) {
                    this.controller.loadEndCardResource(this.adCampaign.campaigns);
                }
            }
        }
    }

    /**
     * Listener for the main OfferPreloader preload. isVideo receives the hasTemplate flag, and
     * together with typeId it is captured at load start, so later readiness checks use the first
     * campaign's attributes.
     */
    static class LoadCallback implements OfferPreloader.LoadResultListener {
        private RewardController controller;
        private Campaign2 campaign;
        private int typeId;
        private boolean isVideo;

        public LoadCallback(RewardController controller, boolean isVideo, Campaign2 adCampaign, int typeId) {
            this.controller = controller;
            this.isVideo = isVideo;
            this.campaign = adCampaign;
            this.typeId = typeId;
        }

        @Override
        public void onLoadSuccess(String unitId) {
            // Posts message 6 only when adCampaigns is ready. A success of a campaign that is not
            // ready is dropped, and the load then finishes through another callback or the
            // timeout.
            if (this.controller != null
                    && RewardController.canShowFor(this.controller, RewardController.getAdCampaigns(this.controller), this.isVideo, this.typeId)
                    && RewardController.getHandler(this.controller) != null) {
                RewardController.getHandler(this.controller).sendEmptyMessage(6);
            }
        }

        @Override
        public void onLoadFailed(String unitId, String message, String url) {
            if (this.controller != null) {
                RewardController.handleLoadResult(this.controller, message, url);
            }
        }
    }

    /**
     * Same behaviour as LoadCallback; it is attached to the separate template preload.
     */
    static class PreloadCallback implements OfferPreloader.LoadResultListener {
        private Campaign2 campaign2;
        private int typeId;
        private RewardController controller;
        private boolean isVideo;

        public PreloadCallback(RewardController controller, Campaign2 campaign2, boolean isVideo, int typeId) {
            this.controller = controller;
            this.campaign2 = campaign2;
            this.isVideo = isVideo;
            this.typeId = typeId;
        }

        @Override
        public void onLoadSuccess(String unitId) {
            if (this.controller != null
                    && RewardController.canShowFor(this.controller, RewardController.getAdCampaigns(this.controller), this.isVideo, this.typeId)
                    && RewardController.getHandler(this.controller) != null) {
                RewardController.getHandler(this.controller).sendEmptyMessage(6);
            }
        }

        @Override
        public void onLoadFailed(String unitId, String message, String url) {
            if (this.controller != null) {
                RewardController.handleLoadResult(this.controller, message, url);
            }
        }
    }

    /**
     * One-shot listener. The controller reference is cleared once it reports success or failure,
     * so any later call is a no-op. A success that finds the list not ready keeps the reference
     * for a later call.
     */
    public static final class PreloadCallback2 implements OfferLoadListener {
        private RewardController controller;
        private Campaign2 campaign;

        public PreloadCallback2(RewardController controller, Campaign2 campaign) {
            this.controller = controller;
            this.campaign = campaign;
        }

        @Override
        public final void onSuccess(String filePath) {
            try {
                // The ready flag is set before the check, so canShowCampaigns can already see this
                // file.
                ResourceStateTracker.getInstance().setReadyFlag(filePath, true);
                RewardController current = controller;
                if (current != null) {
                    // All callbacks lock the same controller instance, so one readiness check and
                    // its message post finish before another callback starts its own.
                    synchronized (current) {
                        RewardController again = controller;
                        if (again != null && again.handleCampaignAssets() && RewardController.getHandler(controller) != null) {
                            Message message = Message.obtain();
                            message.what = 6;
                            message.obj = campaign;
                            RewardController.getHandler(controller).sendMessage(message);
                            RewardController.getHandler(controller).removeMessages(5);
                            controller = null;
                        }
                    }
                    return;
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }

        @Override
        public final void onFailed(String message, String url) {
            try {
                RewardController current = controller;
                if (current != null) {
                    synchronized (current) {
                        RewardController.handleLoadResult(controller, message, url);
                        controller = null;
                    }
                    return;
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }
    }

    /**
     * Both methods are empty; icon and image loads registered with this callback never affect the
     * load result.
     */
    public static final class NoOpImageCallback implements ImageLoadCallback {
        private RewardController controller;
        private Campaign2 campaign;
        private String unitId;

        public NoOpImageCallback(RewardController controller, Campaign2 campaign, String unitId) {
            this.controller = controller;
            this.campaign = campaign;
            this.unitId = unitId;
        }

        @Override
        public final void onImageLoaded(Bitmap bitmap, String url) {
        }

        @Override
        public final void onImageFailed(String url, String message) {
        }
    }

    /**
     * Used for end-card item images. Success sets ResourceStateTracker's global flag for the URL,
     * then does the same one-shot readiness check as PreloadCallback2.
     */
    public static final class ImageCallback implements ImageLoadCallback {
        private RewardController controller;
        private Campaign2 campaign;
        private String unitId;

        public ImageCallback(RewardController controller, Campaign2 campaign, String unitId) {
            this.controller = controller;
            this.campaign = campaign;
            this.unitId = unitId;
        }

        @Override
        public final void onImageLoaded(Bitmap bitmap, String url) {
            try {
                ResourceStateTracker.getInstance();
                ResourceStateTracker.setGlobalFlag(url);
                RewardController current = controller;
                if (current != null) {
                    synchronized (current) {
                        if (controller.handleCampaignAssets() && RewardController.getHandler(controller) != null) {
                            Message message = Message.obtain();
                            message.what = 6;
                            message.obj = campaign;
                            RewardController.getHandler(controller).sendMessage(message);
                            RewardController.getHandler(controller).removeMessages(5);
                            controller = null;
                        }
                    }
                    return;
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }

        /**
         * A failed image removes its campaign through handleLoadResult and detaches this callback.
         */
        @Override
        public final void onImageFailed(String message, String url) {
            try {
                RewardController current = controller;
                if (current != null) {
                    synchronized (current) {
                        RewardController.handleLoadResult(controller, message, url);
                        controller = null;
                    }
                    return;
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }
    }

    /**
     * Download callback whose typeId picks the event record built on success or failure. Except
     * for TYPE_IMAGE, a success then does the one-shot readiness check, and a failure goes through
     * handleLoadResult.
     */
    public static final class ReportCallback implements ResourceCacheManager.ResourceCallback {
        public static final int TYPE_LOAD = 497;
        public static final int TYPE_RESOURCE = 859;
        public static final int TYPE_IMAGE = 313;
        public static final int TYPE_VIDEO = 502;
        private int typeId = 0;
        private boolean reportable = true;
        private long startTime = System.currentTimeMillis();
        private String placementId;
        private Campaign2 campaign;
        private AdSettings settings;
        private RewardController controller;

        public ReportCallback(Campaign2 campaign, RewardController controller, String placementId, int typeId,
                AdSettings settings, boolean reportable) {
            this.placementId = placementId;
            this.campaign = campaign;
            this.typeId = typeId;
            this.settings = settings;
            this.controller = controller;
            this.reportable = reportable;
        }

        @Override
        public final void onSuccess(String path) {
            try {
                // The cached flag is set for every type before branching, including TYPE_IMAGE.
                ResourceStateTracker.getInstance().setCachedFlag(path, true);
                long duration = System.currentTimeMillis() - startTime;
                int type = typeId;
                // TYPE_LOAD builds a record only when reportable, that is when the caller found no
                // local copy before downloading.
                if (type == TYPE_LOAD) {
                    if (reportable) {
                        CampaignRecord record = new CampaignRecord(StringDecoder.decodeString(""), 14, String.valueOf(duration),
                                path, campaign.getId(), placementId, "", StringDecoder.decodeString(""));
                        record.setRequestId(campaign.getRequestId());
                        record.setCampaignUnitId(campaign.getCampaignUnitId());
                        record.setCampaignId(campaign.getId());
                        record.setUrl(campaign.getResourceKey());
                        if (campaign.getAdType() == 287) {
                            record.setAdTypeName(StringDecoder.decodeString(""));
                        } else if (campaign.getAdType() == 94) {
                            record.setAdTypeName(StringDecoder.decodeString(""));
                        }
                    }
                } else if (type == TYPE_RESOURCE) {
                    CampaignRecord record = new CampaignRecord();
                    record.setEventKey(StringDecoder.decodeString(""));
                    if (controller != null) {
                        // For a campaign without a template, TYPE_RESOURCE also posts message 16
                        // so that a page WebView is built for the downloaded file.
                        if (TextUtils.isEmpty(campaign.getTemplateUrl())) {
                            RewardController.queueCampaignImageFor(controller, campaign, path, placementId, settings);
                        }
                        Context context = RewardController.getContext(controller);
                        if (context != null) {
                            context.getApplicationContext();
                            record.setDeviceInfo(DeviceInfo2.collect());
                        }
                    }
                    record.setResult(1);
                    BaseCampaign base = campaign;
                    if (base != null) {
                        record.setCampaignId(base.getId());
                        record.setRequestId(campaign.getRequestId());
                        record.setCampaignUnitId(campaign.getCampaignUnitId());
                    }
                    record.setUrl(path);
                    record.setMessage("");
                    record.setUnitId(placementId);
                } else if (type == TYPE_VIDEO) {
                    CampaignRecord record = new CampaignRecord();
                    record.setEventKey(StringDecoder.decodeString(""));
                    RewardController current = controller;
                    if (current != null) {
                        Context context = RewardController.getContext(current);
                        if (context != null) {
                            context.getApplicationContext();
                            record.setDeviceInfo(DeviceInfo2.collect());
                        }
                    }
                    record.setResult(1);
                    BaseCampaign base = campaign;
                    if (base != null) {
                        record.setCampaignId(base.getId());
                        record.setRequestId(campaign.getRequestId());
                        record.setCampaignUnitId(campaign.getCampaignUnitId());
                    }
                    record.setUrl(path);
                    record.setMessage("");
                    record.setUnitId(placementId);
                } else if (type == TYPE_IMAGE) {
                    // TYPE_IMAGE ends here: its success never posts message 6.
                    return;
                }
                // Same one-shot pattern as the other callbacks: message 6 is sent only if the
                // whole list is ready, and only then is the controller detached.
                RewardController current = controller;
                if (current != null) {
                    synchronized (current) {
                        if (controller.handleCampaignAssets() && RewardController.getHandler(controller) != null) {
                            RewardController.getHandler(controller).sendEmptyMessage(6);
                            RewardController.getHandler(controller).removeMessages(5);
                            controller = null;
                        }
                    }
                    return;
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }

        /**
         * TYPE_IMAGE returns before handleLoadResult, so a failed image asset never removes its
         * campaign. It also skips the detach at the end of this method.
         */
        @Override
        public final void onFailed(String message, String url) {
            try {
                long duration = System.currentTimeMillis() - startTime;
                int type = typeId;
                if (type == TYPE_LOAD) {
                    if (reportable) {
                        CampaignRecord record = new CampaignRecord(StringDecoder.decodeString(""), 3, String.valueOf(duration),
                                url, campaign.getId(), placementId, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        record.setRequestId(campaign.getRequestId());
                        record.setCampaignUnitId(campaign.getCampaignUnitId());
                        record.setCampaignId(campaign.getId());
                        record.setUrl(campaign.getResourceKey());
                        if (campaign.getAdType() == 287) {
                            record.setAdTypeName(StringDecoder.decodeString(""));
                        } else if (campaign.getAdType() == 94) {
                            record.setAdTypeName(StringDecoder.decodeString(""));
                        }
                    }
                } else if (type == TYPE_RESOURCE) {
                    CampaignRecord record = new CampaignRecord();
                    record.setEventKey(StringDecoder.decodeString(""));
                    RewardController current = controller;
                    if (current != null) {
                        Context context = RewardController.getContext(current);
                        if (context != null) {
                            context.getApplicationContext();
                            record.setDeviceInfo(DeviceInfo2.collect());
                        }
                    }
                    record.setResult(3);
                    BaseCampaign base = campaign;
                    if (base != null) {
                        record.setCampaignId(base.getId());
                        record.setRequestId(campaign.getRequestId());
                        record.setCampaignUnitId(campaign.getCampaignUnitId());
                    }
                    record.setUrl(url);
                    record.setMessage(message);
                    record.setUnitId(placementId);
                } else if (type == TYPE_IMAGE) {
                    return;
                }
                RewardController current = controller;
                if (current != null) {
                    RewardController.handleLoadResult(current, message, url);
                }
            } catch (Exception e) {
                // If building the record throws, message 4 is posted directly instead of going
                // through handleLoadResult.
                try {
                    RewardController current = controller;
                    if (current != null) {
                        RewardController.sendFailMessage(current, StringDecoder.decodeString(""));
                    }
                } catch (Throwable t) {
                    t.getMessage();
                }
                e.getMessage();
            }
            if (controller != null) {
                controller = null;
            }
        }
    }

    /**
     * Callback for zip downloads that lack the markers. Success cancels the timeout and posts
     * message 8; failure sends the URL to handleLoadResult.
     */
    public static final class CacheCallback implements ResourceCacheManager.UrlLoadCallback {
        private boolean autoLoad = true;
        private long startTime = System.currentTimeMillis();
        private String placementId;
        private RewardController controller;
        private Campaign2 campaign;

        public CacheCallback(RewardController controller, Campaign2 campaign, String placementId, boolean autoLoad) {
            this.placementId = placementId;
            this.controller = controller;
            this.campaign = campaign;
            this.autoLoad = autoLoad;
        }

        @Override
        public final void onSuccess(String url) {
            try {
                if (RewardController.getHandler(controller) != null) {
                    StringDecoder.decodeString("");
                    campaign.getId();
                    StringDecoder.decodeString("");
                    // Removing message 5 here leaves the load without a timeout, so it now ends
                    // only on a later message 6 or 4.
                    RewardController.getHandler(controller).removeMessages(5);
                    Message message = Message.obtain();
                    message.what = 8;
                    message.obj = campaign;
                    RewardController.getHandler(controller).sendMessage(message);
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }

        @Override
        public final void onFailed(String url, String reason) {
            try {
                StringDecoder.decodeString("");
                campaign.getId();
                StringDecoder.decodeString("");
                RewardController current = controller;
                if (current != null) {
                    RewardController.handleLoadResult(current, StringDecoder.decodeString(""), url);
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }
    }

    /**
     * Callback for page downloads. Success posts message 16 to build a WebView for the page;
     * failure goes to handleLoadResult. It never detaches, so every call is forwarded.
     */
    public static final class ResourceCallback implements ResourceCacheManager.UrlLoadCallback {
        private Campaign2 campaign;
        private String placementId;
        private AdSettings settings;
        private RewardController controller;

        public ResourceCallback(RewardController controller, Campaign2 campaign, String placementId,
                AdSettings settings) {
            this.campaign = campaign;
            this.placementId = placementId;
            this.settings = settings;
            this.controller = controller;
        }

        @Override
        public final void onSuccess(String url) {
            RewardController current = controller;
            if (current != null) {
                RewardController.queueCampaignImageFor(current, campaign, url, placementId, settings);
            }
        }

        @Override
        public final void onFailed(String url, String msg) {
            RewardController current = controller;
            if (current != null) {
                RewardController.handleLoadResult(current, StringDecoder.decodeString(""), url);
            }
        }
    }

    /**
     * Listener of the page WebViews built from messages 9 and 16 and by SignalRunnable. Only its
     * readyState caches the holder and can post message 6.
     */
    public static final class FallbackWebViewClient extends DefaultWebViewClient {
        public static final int STATE_NOT_READY = 0;
        public static final int STATE_READY = 1;
        private boolean pageLoaded;
        private boolean readyHandled;
        private WindVaneWebView webView;
        private String url;
        private String unitId;
        private VideoCacheUtil.WebViewHolder holder;
        private RewardController controller;
        private Campaign2 campaign;
        private SignalRunnable signal;
        private Handler handler;

        public FallbackWebViewClient(WindVaneWebView webView, String url, String unitId, VideoCacheUtil.WebViewHolder holder,
                Campaign2 campaign, RewardController controller, SignalRunnable signal, Handler handler) {
            this.webView = webView;
            this.url = url;
            this.unitId = unitId;
            this.holder = holder;
            if (controller != null) {
                this.controller = controller;
            }
            this.campaign = campaign;
            this.signal = signal;
            this.handler = handler;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // pageLoaded limits the JavaScript bridge injection to the first finished page load of
            // this WebView.
            if (!pageLoaded) {
                WindVaneBridge.getInstance();
                WindVaneBridge.inject4js(view);
                pageLoaded = true;
            }
        }

        /**
         * A page error sends the failing URL to handleLoadResult, then detaches this client so
         * that later events report nothing.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            try {
                RewardController current = controller;
                if (current != null) {
                    synchronized (current) {
                        RewardController.handleLoadResult(controller, description, failingUrl);
                        controller = null;
                    }
                    return;
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }

        @Override
        public final void readyState(WebView view, int state) {
            // readyHandled makes this block run once. The pending SignalRunnable is removed first,
            // so no retry WebView is built.
            if (!readyHandled) {
                SignalRunnable signal = this.signal;
                if (signal != null) {
                    Handler handler = this.handler;
                    if (handler != null) {
                        handler.removeCallbacks(signal);
                    }
                }
                StringBuilder builder = new StringBuilder();
                TextAppender.appendTo(builder, unitId, "");
                String key = builder.append(url).toString();
                VideoCacheUtil.WebViewHolder holder = this.holder;
                if (holder != null) {
                    holder.setReady(true);
                }
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decodeString(""), 1);
                    object.put(StringDecoder.decodeString(""), key);
                    object.put(StringDecoder.decodeString(""), unitId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ResourceStateTracker.getInstance().setExcludedFlag(url, true);
                RewardController current = controller;
                // A reward-mode controller caches the holder under ad type 287. Any other case,
                // including a controller already detached, uses 94, and only when the campaign
                // reports needsWebViewCache.
                if (current != null && RewardController.isRewardMode(current)) {
                    if (campaign.needsWebViewCache()) {
                        VideoCacheUtil.putWebViewHolder(287, campaign.getCampaignUnitId(), this.holder);
                    }
                } else if (campaign.needsWebViewCache()) {
                    VideoCacheUtil.putWebViewHolder(94, campaign.getCampaignUnitId(), this.holder);
                }
                // The readiness check runs under the controller's lock. Message 6 carries the
                // campaign, and the client detaches only after it posts success.
                try {
                    RewardController locked = controller;
                    if (locked != null) {
                        synchronized (locked) {
                            RewardController again = controller;
                            if (again != null && again.handleCampaignAssets() && RewardController.getHandler(controller) != null) {
                                Message message = Message.obtain();
                                message.what = 6;
                                message.obj = campaign;
                                RewardController.getHandler(controller).sendMessage(message);
                                RewardController.getHandler(controller).removeMessages(5);
                                controller = null;
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.getMessage();
                }
                readyHandled = true;
            }
        }
    }

    /**
     * Listener of the WebViews built by loadCampaignWebView, openCampaignPage and
     * FallbackRunnable. Unlike FallbackWebViewClient, readyState here neither caches the holder
     * nor posts message 6.
     */
    public static final class SignalWebViewClient extends BaseWebViewClient {
        private boolean pageLoaded;
        private boolean readyHandled;
        private String url;
        private String unitId;
        private VideoCacheUtil.WebViewHolder holder;
        private RewardController controller;
        private Campaign2 campaign;
        private FallbackRunnable fallback;
        private Handler handler;

        public SignalWebViewClient(String url, String unitId, VideoCacheUtil.WebViewHolder holder,
                Campaign2 campaign, RewardController controller, FallbackRunnable fallback, Handler handler) {
            this.url = url;
            this.unitId = unitId;
            this.holder = holder;
            if (controller != null) {
                this.controller = controller;
            }
            this.campaign = campaign;
            this.fallback = fallback;
            this.handler = handler;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!pageLoaded) {
                WindVaneBridge.getInstance();
                WindVaneBridge.inject4js(view);
                pageLoaded = true;
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            try {
                RewardController current = controller;
                if (current != null) {
                    synchronized (current) {
                        RewardController.handleLoadResult(controller, description, failingUrl);
                        controller = null;
                    }
                    return;
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }

        @Override
        public final void readyState(WebView view, int state) {
            // Runs once and removes the FallbackRunnable. It also marks the plain URL as excluded
            // and the holder as ready.
            if (!readyHandled) {
                FallbackRunnable fallback = this.fallback;
                if (fallback != null) {
                    Handler handler = this.handler;
                    if (handler != null) {
                        handler.removeCallbacks(fallback);
                    }
                }
                ResourceStateTracker.getInstance().setExcludedFlag(url, true);
                StringDecoder.decodeString("");
                VideoCacheUtil.WebViewHolder holder = this.holder;
                if (holder != null) {
                    holder.setReady(true);
                }
                readyHandled = true;
            }
        }

        /**
         * Resource requests are answered with ResourceCacheManager's local URL for the given URL.
         */
        @Override
        public final String getCachedUrl(String url) {
            return ResourceCacheManager.getInstance().getLocalUrl(url);
        }

        @Override
        public final void onJsError(String msg, int fileIndex, int hashCode) {
        }
    }

    /**
     * Retry posted 5000 ms after a page WebView is built. Its FallbackWebViewClient gets a null
     * runnable and a null handler, so this retry never schedules another.
     */
    public final class SignalRunnable implements Runnable {
        private WindVaneWebView webView;
        private String unitId;
        private Campaign2 campaign;
        private List<Campaign2> campaigns;
        private String url;
        private String scene;
        private AdSettings settings;
        private int template;
        private RewardController controller;

        public SignalRunnable(WindVaneWebView webView, String unitId, Campaign2 campaign,
                List<Campaign2> campaigns, String url, String scene,
                AdSettings settings, int template, RewardController controller) {
            this.webView = webView;
            this.unitId = unitId;
            this.campaign = campaign;
            this.campaigns = campaigns;
            this.url = url;
            this.scene = scene;
            this.settings = settings;
            this.template = template;
            this.controller = controller;
        }

        @Override
        public final void run() {
            try {
                StringDecoder.decodeString("");
                VideoCacheUtil.WebViewHolder holder = new VideoCacheUtil.WebViewHolder();
                WindVaneWebView newWebView = new WindVaneWebView(SdkManager.getInstance().getAppContext());
                holder.setWebView(newWebView);
                List<Campaign2> list = campaigns;
                VideoSignalBridge bridge = list != null && list.size() > 0
                        ? new VideoSignalBridge(null, campaign, campaigns)
                        : new VideoSignalBridge(null, campaign);
                bridge.setState(template);
                bridge.setUnitId(scene);
                bridge.setAdSettings(settings);
                // RewardController.this is the controller that created this runnable through
                // controller.new, so its autoPlay value is used.
                bridge.setMuted(RewardController.isAutoPlay(RewardController.this));
                newWebView.setWebViewListener(new FallbackWebViewClient(webView, url, unitId, holder, campaign, controller, null, null));
                newWebView.setObject(bridge);
                newWebView.loadUrl(url);
                return;
            } catch (Exception e) {
                if (SdkConfig.DEBUG_ENABLED) {
                    e.printStackTrace();
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }
    }

    /**
     * Retry for the SignalWebViewClient path. It builds a new WebView under a fresh instance id
     * and passes null for fallback and handler, so no further retry is chained.
     */
    public final class FallbackRunnable implements Runnable {
        private String unitId;
        private Campaign2 campaign;
        private String url;
        private String scene;
        private AdSettings settings;
        private int template;
        private RewardController controller;

        public FallbackRunnable(String unitId, Campaign2 campaign, String url, String scene,
                AdSettings settings, int template, RewardController controller) {
            this.unitId = unitId;
            this.campaign = campaign;
            this.url = url;
            this.scene = scene;
            this.settings = settings;
            this.template = template;
            this.controller = controller;
        }

        @Override
        public final void run() {
            try {
                StringDecoder.decodeString("");
                VideoCacheUtil.WebViewHolder holder = new VideoCacheUtil.WebViewHolder();
                WindVaneWebView webView = new WindVaneWebView(SdkManager.getInstance().getAppContext());
                holder.setWebView(webView);
                BTCommandDispatcher.getInstance();
                String instanceId = BTCommandDispatcher.nextInstanceId();
                holder.setUnitId(instanceId);
                // A null campaignInfo throws here, and the catch ends the retry without building
                // anything.
                VideoSignalBridge bridge = RewardController.getCampaignInfo(RewardController.this).campaigns != null
                        && RewardController.getCampaignInfo(RewardController.this).campaigns.size() > 0
                        ? new VideoSignalBridge(null, campaign, RewardController.getCampaignInfo(RewardController.this).campaigns)
                        : new VideoSignalBridge(null, campaign);
                bridge.setState(template);
                bridge.setUnitId(scene);
                bridge.setSessionTag(instanceId);
                bridge.setAdSettings(settings);
                bridge.setMuted(RewardController.isAutoPlay(RewardController.this));
                webView.setWebViewListener(new SignalWebViewClient(url, unitId, holder, campaign, controller, null, null));
                webView.setObject(bridge);
                webView.loadUrl(url);
                return;
            } catch (Exception e) {
                if (SdkConfig.DEBUG_ENABLED) {
                    e.printStackTrace();
                }
                return;
            } catch (Throwable t) {
                t.getMessage();
                return;
            }
        }
    }
}
