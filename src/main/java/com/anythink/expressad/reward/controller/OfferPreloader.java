/*
 * Preloads the resources of ad offers for one unit and request, then reports one final outcome for
 * that request through a DataListener. preload stores a CacheEntry, a listener and the request
 * list under a unit-plus-request key. It then posts work to a private HandlerThread that starts
 * video downloads and template, image, end-card and media-resource loads. Each callback class
 * turns a success or failure into a numbered Message for LoadHandler, which prunes or blocks
 * failures, asks OfferCacheManager.checkCache and, when the request finishes, calls onResult or
 * onSimpleResult and clears the key from every map. The loadWebView, loadBtLayout and
 * loadWebViewAsync/Simple paths build a WindVaneWebView with a VideoSignalBridge and a listener
 * subclass that turns page, ready-state, error and timeout events into LoadState flags,
 * ResourceStateTracker exclusion flags and LoadCallback calls.
 */
package com.anythink.expressad.reward.controller;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import util.text.TextAppendUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import builders.TextBuilder;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.atsignalcommon.webview.DefaultWebViewClient;
import com.anythink.expressad.atsignalcommon.webview.SignalWebViewClient;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneContext;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.config.image.ImageLoadCallback;
import com.anythink.expressad.foundation.config.image.ImageLoader;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.video.bt.bridge.BTCommandDispatcher;
import com.anythink.expressad.video.bt.module.AnythinkBTLayout;
import com.anythink.expressad.video.bt.module.AnythinkBTRootLayout;
import com.anythink.expressad.video.signal.impl.VideoSignalBridge;
import com.anythink.expressad.videocommon.AdCacheHelper;
import com.anythink.expressad.videocommon.cache.DiskCacheStore;
import com.anythink.expressad.videocommon.cache.OfferCacheManager;
import com.anythink.expressad.videocommon.cache.ResourceCacheManager;
import com.anythink.expressad.videocommon.cache.ResourceStateTracker;
import com.anythink.expressad.videocommon.config.AdSettings;
import com.anythink.expressad.videocommon.download.UnitConfig;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Used as a singleton from InstanceHolder. The public entry points preload, loadPageWithCallback,
 * loadWebView and loadBtLayout are synchronized on that instance. Handler messages and preload's
 * posted task run in order on the one background thread started by the constructor.
 */
public final class OfferPreloader {

    /**
     * ResourceCacheManager.UrlLoadCallback that turns one resource download result into a handler
     * message tagged with unit, placement and request ids. The type given at construction picks
     * the message code. Types 313 and 497 report MSG_READY_SUCCESS or MSG_READY_FAILED. Type 859
     * reports MSG_DONE or MSG_DONE_FAILED and also notifies the LoadResultListener. Any other type
     * sends nothing.
     */
    public static final class AdResultCallback implements ResourceCacheManager.UrlLoadCallback {
        /**
         * Type codes matched by the switch statements below. preload uses 859 for media video URLs
         * and 313 for media image URLs, and the template loaders use 497. AdResultListener repeats
         * the same values.
         */
        public static final int TYPE_BASIC = 497;
        public static final int TYPE_TEMPLATE = 859;
        public static final int TYPE_VIDEO = 313;
        private Campaign2 campaign;
        private final String unitId;
        private final String placementId;
        private final String requestId;
        /**
         * May be null; only the 859 branches call it, and each does so after a null check.
         */
        private LoadResultListener listener;
        /**
         * Must be non-null, because every handled type sends to it without a check; callers pass
         * the LoadHandler.
         */
        private Handler handler;
        private int type;
        private List<Campaign2> offers;
        private final long startTime;
        private boolean forceNotify = false;
        /**
         * preloadOffer and preloadOfferStatic set this to true when DiskCacheStore returns an
         * empty file for the URL being loaded.
         */
        public void setForceNotify(boolean z) {
            this.forceNotify = z;
        }
        /**
         * Argument order differs from field order: the second argument is the placement id, the
         * third the unit id and the fourth the request id. This matches how preload and the
         * template loaders pass placementId, unitId and requestId. startTime is the creation time
         * in milliseconds.
         */
        public AdResultCallback(int type, String str, String str2, String str3, Campaign2 campaign, LoadResultListener loadResultListener, Handler handler, List<Campaign2> list) {
            this.type = type;
            this.placementId = str;
            this.unitId = str2;
            this.requestId = str3;
            this.campaign = campaign;
            this.listener = loadResultListener;
            this.handler = handler;
            this.offers = list;
            this.startTime = System.currentTimeMillis();
        }
        @Override
        public final void onFailure(String url, String message) {
            // Records the failure in ResourceStateTracker first, for every type, including types
            // the switch then ignores.
            ResourceStateTracker.getInstance().setCachedFlag(url, false);
            switch (this.type) {
                // Type 313 reports MSG_READY_FAILED together with the failed URL and message. In
                // single mode, LoadHandler answers this code by dropping pending offers whose
                // media image URL or template URL equals the failed URL.
                case 313:
                    Message obtain = Message.obtain();
                    obtain.what = 201;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decodeString(""), this.unitId);
                    bundle.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    bundle.putString(StringDecoder.decodeString(""), this.requestId);
                    bundle.putString(StringDecoder.decodeString(""), url);
                    bundle.putString(StringDecoder.decodeString(""), message);
                    obtain.setData(bundle);
                    this.handler.sendMessage(obtain);
                    return;
                // Type 497 sends the same MSG_READY_FAILED message as 313, so a failed template
                // prunes its offer the same way a failed media image does.
                case 497:
                    Message obtain2 = Message.obtain();
                    obtain2.what = 201;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(StringDecoder.decodeString(""), this.unitId);
                    bundle2.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    bundle2.putString(StringDecoder.decodeString(""), this.requestId);
                    bundle2.putString(StringDecoder.decodeString(""), url);
                    bundle2.putString(StringDecoder.decodeString(""), message);
                    obtain2.setData(bundle2);
                    this.handler.sendMessage(obtain2);
                    if (this.forceNotify) {
                        System.currentTimeMillis();
                    }
                    return;
                // Type 859 reports MSG_DONE_FAILED. In LoadHandler's single mode, this clears
                // every pending offer of the request, not only the one that failed. The listener
                // is then told, with the unit id.
                case 859:
                    Message obtain3 = Message.obtain();
                    obtain3.what = 205;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(StringDecoder.decodeString(""), this.unitId);
                    bundle3.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    // ParamUtils.putPair writes the request id and the failure message into the
                    // bundle in one call.
                    ParamUtils.putPair(bundle3, StringDecoder.decodeString(""), this.requestId, "", message);
                    obtain3.setData(bundle3);
                    this.handler.sendMessage(obtain3);
                    if (this.listener != null) {
                        this.listener.onFailure(this.unitId);
                    }
                    return;
                // An unknown type leaves no message, so LoadHandler never learns about this
                // resource and cannot finish the request because of it.
                default:
                    return;
            }
        }

        @Override
        public final void onSuccess(String url) {
            // Marks the URL cached for every type before branching, mirroring onFailure.
            ResourceStateTracker.getInstance().setCachedFlag(url, true);
            switch (this.type) {
                // Types 313 and 497 report MSG_READY_SUCCESS. LoadHandler treats every success
                // code the same way: it asks OfferCacheManager.checkCache and finishes the request
                // only if that returns true.
                case 313:
                    Message obtain = Message.obtain();
                    obtain.what = 101;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decodeString(""), this.unitId);
                    bundle.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    ParamUtils.putPair(bundle, StringDecoder.decodeString(""), this.requestId, "", url);
                    obtain.setData(bundle);
                    this.handler.sendMessage(obtain);
                    return;
                case 497:
                    Message obtain2 = Message.obtain();
                    obtain2.what = 101;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(StringDecoder.decodeString(""), this.unitId);
                    bundle2.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    ParamUtils.putPair(bundle2, StringDecoder.decodeString(""), this.requestId, "", url);
                    obtain2.setData(bundle2);
                    this.handler.sendMessage(obtain2);
                    if (this.forceNotify) {
                        System.currentTimeMillis();
                        return;
                    }
                    return;
                // Type 859 reports MSG_DONE, then calls the listener with the placement, unit and
                // request ids, in that order.
                case 859:
                    Message obtain3 = Message.obtain();
                    obtain3.what = 105;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(StringDecoder.decodeString(""), this.unitId);
                    bundle3.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    bundle3.putString(StringDecoder.decodeString(""), this.requestId);
                    obtain3.setData(bundle3);
                    this.handler.sendMessage(obtain3);
                    if (this.listener != null) {
                        this.listener.onSuccess(this.placementId, this.unitId, this.requestId);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
    /**
     * Message codes shared by every callback class and LoadHandler. Codes 100 to 105 are successes
     * and 200 to 205 are failures. Each failure code is its success code plus 100; for example,
     * MSG_READY_FAILED 201 pairs with MSG_READY_SUCCESS 101.
     */
    private static final int MSG_LOAD_SUCCESS = 100;
    private static final int MSG_READY_SUCCESS = 101;
    private static final int MSG_IMAGE_SUCCESS = 102;
    private static final int MSG_RESULT_SUCCESS = 103;
    private static final int MSG_EXTRA_SUCCESS = 104;
    private static final int MSG_DONE = 105;
    private static final int MSG_LOAD_FAILED = 200;
    private static final int MSG_READY_FAILED = 201;
    private static final int MSG_IMAGE_FAILED = 202;
    private static final int MSG_RESULT_FAILED = 203;
    private static final int MSG_EXTRA_FAILED = 204;
    private static final int MSG_DONE_FAILED = 205;
    /**
     * Values of CacheEntry.mode that LoadHandler branches on. MODE_MULTI ends the request on the
     * first failure that is not blocked. Any other value, such as MODE_SINGLE, prunes pending
     * offers and keeps waiting.
     */
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    /**
     * Bound to the HandlerThread started in the constructor. Callback classes receive it through
     * getHandler or the handler field, so all their messages are handled in order on that thread.
     */
    private final LoadHandler handler;
    private ConcurrentHashMap<String, List<Campaign2>> pendingUnits;
    /**
     * Set to false at the start of loadBtLayout and read through isBusy.
     */
    private boolean busy;

    /**
     * Delegates to the private no-argument constructor; InstanceHolder creates the singleton
     * through this overload.
     */
    public OfferPreloader(byte unused) {
        this();
    }

    /**
     * Static accessor that the anonymous classes inside instance methods use to reach the handler,
     * as in getHandler(OfferPreloader.this).
     */
    public static LoadHandler getHandler(OfferPreloader preloader) {
        return preloader.handler;
    }

    /**
     * Returns the static map of CacheEntry objects keyed by unit and request. preload writes to
     * it, and LoadHandler reads and removes entries through it.
     */
    public static Map getCacheMap() {
        return cacheMap;
    }

    /**
     * Reports the busy flag, which loadBtLayout resets to false.
     */
    public static boolean isBusy(OfferPreloader preloader) {
        return preloader.busy;
    }

    /**
     * Public entry to getStatusText; LoadHandler calls it when a failure code arrives.
     */
    public static String getStatusName(int state) {
        return getStatusText(state);
    }

    /**
     * Builds a JSON object with one field holding value and returns its Base64 encoding. NO_WRAP
     * keeps the output free of line breaks. An empty string comes back if building the JSON throws
     * or the text is empty.
     */
    private static String buildPayload(int value) {
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try {
            jsonObject.put(StringDecoder.decodeString(""), value);
            String jsonString = jsonObject.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                return Base64.encodeToString(jsonString.getBytes(), Base64.NO_WRAP);
            }
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * Gives each of the four failure codes that LoadHandler acts on (200, 201, 203 and 205) its
     * own StringDecoder text. Every other code, including 202 and 204, gets the default text.
     * Synchronized on the class.
     */
    private static synchronized String getStatusText(int state) {
        switch (state) {
            case MSG_LOAD_FAILED:
                return StringDecoder.decodeString("");
            case MSG_READY_FAILED:
                return StringDecoder.decodeString("");
            case MSG_RESULT_FAILED:
                return StringDecoder.decodeString("");
            case MSG_DONE_FAILED:
                return StringDecoder.decodeString("");
            default:
                return StringDecoder.decodeString("");
        }
    }

    /**
     * Collects per-request callback messages on the handler thread and decides when a request is
     * finished. Its two maps and the static cacheMap share one key per unit and request. Every
     * finishing path except the exception path removes that key from all three maps, so later
     * messages for the request find no listener and are ignored.
     */
    public static final class LoadHandler extends Handler {
        private Context context;
        private DataListener resultListener;
        /**
         * Listener per request key, filled by registerListener when preload registers a request.
         */
        private ConcurrentHashMap<String, DataListener> resultMap = new ConcurrentHashMap<String, DataListener>();
        /**
         * Offer list per request key, passed to OfferCacheManager.checkCache as the request list.
         */
        private ConcurrentHashMap<String, CopyOnWriteArrayList<Campaign2>> listMap = new ConcurrentHashMap<String, CopyOnWriteArrayList<Campaign2>>();

        public LoadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Builds the key from the unit id, a StringDecoder separator and the request id, the same
         * three pieces preload joins for cacheMap.
         */
        public final void registerListener(String unitId, String requestId, DataListener dataListener) {
            resultMap.put(TextBuilder.toBuilder(unitId).append(StringDecoder.decodeString("")).append(requestId).toString(), dataListener);
        }

        /**
         * Replaced on every preload and loadPageWithCallback call, so the last caller's context is
         * the one kept.
         */
        public final void setContext(Context context) {
            this.context = context;
        }

        /**
         * preload passes the same list object it gives the CacheEntry as offers, so changes to one
         * are visible through the other.
         */
        public final void putRequestList(String key, CopyOnWriteArrayList<Campaign2> copyOnWriteArrayList) {
            listMap.put(key, copyOnWriteArrayList);
        }

        /**
         * Success codes, and the image and extra failures 202 and 204, fall through to one
         * completion check at the end. Failures 200, 201, 203 and 205 enter the blocking and
         * pruning logic. Any other code is dropped. Nothing happens unless both a CacheEntry and a
         * DataListener exist for the key.
         */
        @Override
        public final void handleMessage(Message msg) {
            BaseBundle data = msg.getData();
            String placementId = data.getString(SdkConfig.KEY_PLACEMENT_ID);
            String unitId = data.getString(StringDecoder.decodeString(""));
            String requestId = data.getString(StringDecoder.decodeString(""));
            // Rebuilds the request key from the two ids in the bundle. A message whose ids produce
            // no key present in the maps finds null entries and ends without effect.
            String key = TextAppendUtil.buildKey("", TextBuilder.toBuilder(unitId), requestId);
            CacheEntry cacheEntry = (CacheEntry) getCacheMap().get(key);
            DataListener dataListener = resultMap.get(key);
            CopyOnWriteArrayList<Campaign2> requestList = listMap.get(key);
            int what = msg.what;
            // The outer switch only separates the six success codes, which break out to the
            // completion check.
            switch (what) {
                case MSG_LOAD_SUCCESS:
                case MSG_READY_SUCCESS:
                case MSG_IMAGE_SUCCESS:
                case MSG_RESULT_SUCCESS:
                case MSG_EXTRA_SUCCESS:
                case MSG_DONE:
                    break;
                default:
                    // The nested switch separates the failures that can end or prune a request
                    // from the two image failures that behave like successes.
                    switch (what) {
                        case MSG_LOAD_FAILED:
                        case MSG_READY_FAILED:
                        case MSG_RESULT_FAILED:
                        case MSG_DONE_FAILED:
                            // Both the entry and the listener must still be present. Once a
                            // request has finished and its key has been removed, further failures
                            // for it return here.
                            if (cacheEntry != null && dataListener != null) {
                                data.getString(StringDecoder.decodeString(""));
                                StringDecoder.decodeString("");
                                getStatusName(msg.what);
                                CopyOnWriteArrayList<Campaign2> entryOffers = cacheEntry.offers;
                                // Only the first offer's blocked statuses are consulted, whichever
                                // offer failed. An empty offer list gives null, and then no
                                // failure is blocked.
                                Campaign2 firstOffer = entryOffers != null && entryOffers.size() > 0 ? cacheEntry.offers.get(0)
                                        : null;
                                try {
                                    // Pruning applies only to enabled entries that have a pending
                                    // list. A disabled entry goes straight to the one-shot
                                    // decision further down.
                                    if (cacheEntry.enabled && cacheEntry.pendingOffers != null) {
                                        // Multi mode: an unblocked failure ends the request at
                                        // once with onSimpleResult and the full offer list. For
                                        // example, if the first offer's statuses are [0], a
                                        // MSG_LOAD_FAILED is ignored, but a MSG_READY_FAILED ends
                                        // the request.
                                        if (cacheEntry.mode == MODE_MULTI) {
                                            // The status mapping is: 0 blocks MSG_LOAD_FAILED, 2
                                            // blocks MSG_READY_FAILED, 1 blocks MSG_RESULT_FAILED
                                            // and 3 blocks MSG_DONE_FAILED. A blocked failure
                                            // returns with the entry untouched. With no statuses
                                            // at all, these checks are skipped.
                                            if (firstOffer != null && firstOffer.getBlockedStatuses() != null
                                                    && firstOffer.getBlockedStatuses().size() > 0) {
                                                int failedWhat = msg.what;
                                                if (failedWhat != MSG_LOAD_FAILED) {
                                                    if (failedWhat != MSG_READY_FAILED) {
                                                        if (failedWhat != MSG_RESULT_FAILED) {
                                                            // For MSG_DONE_FAILED, status 3 blocks as usual.
                                                            // Status 2 also blocks when the head offer's cache
                                                            // key equals its own template URL.
                                                            if (failedWhat == MSG_DONE_FAILED) {
                                                                if (firstOffer.getBlockedStatuses().contains(3)) {
                                                                    return;
                                                                }
                                                                CopyOnWriteArrayList<Campaign2> currentOffers = cacheEntry.offers;
                                                                if (currentOffers != null && currentOffers.size() > 0) {
                                                                    Campaign2 headOffer = cacheEntry.offers.get(0);
                                                                    if (headOffer.getCacheKey().equals(headOffer.getTemplateUrl())
                                                                            && firstOffer.getBlockedStatuses().contains(2)) {
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        } else if (firstOffer.getBlockedStatuses().contains(1)) {
                                                            return;
                                                        }
                                                    } else if (firstOffer.getBlockedStatuses().contains(2)) {
                                                        return;
                                                    }
                                                } else if (firstOffer.getBlockedStatuses().contains(0)) {
                                                    return;
                                                }
                                            }
                                            // Ends the request: the full offer list is delivered,
                                            // then the key is dropped from the listener map,
                                            // cacheMap and the request-list map.
                                            dataListener.onSimpleResult(unitId, cacheEntry.offers);
                                            resultMap.remove(key);
                                            getCacheMap().remove(key);
                                            listMap.remove(key);
                                            return;
                                        }
                                        // Single mode: reads the URL that failed and prunes the
                                        // matching pending offers. Which URL of each offer is
                                        // compared depends on the failure code, and the same
                                        // status mapping as multi mode decides which failures are
                                        // ignored.
                                        String failedUrl = data.getString(StringDecoder.decodeString(""));
                                        int failedWhat = msg.what;
                                        if (failedWhat != MSG_LOAD_FAILED) {
                                            if (failedWhat != MSG_READY_FAILED) {
                                                if (failedWhat != MSG_RESULT_FAILED) {
                                                    // MSG_DONE_FAILED clears every pending offer at once
                                                    // after the status 3 check. For example, three
                                                    // pending offers and one media video failure
                                                    // reported by AdResultCallback leave zero. The check
                                                    // below then ends the request with onSimpleResult,
                                                    // unless checkCache returns true first.
                                                    if (failedWhat == MSG_DONE_FAILED) {
                                                        if (firstOffer != null && firstOffer.getBlockedStatuses() != null
                                                                && firstOffer.getBlockedStatuses().size() > 0
                                                                && firstOffer.getBlockedStatuses().contains(3)) {
                                                            return;
                                                        }
                                                        cacheEntry.pendingOffers.clear();
                                                        getCacheMap().remove(key);
                                                        // Stores the same entry object back under the key;
                                                        // the pruning above has already changed it in place.
                                                        getCacheMap().put(key, cacheEntry);
                                                    }
                                                } else {
                                                    // MSG_RESULT_FAILED comes from AdResultListener with
                                                    // type 859. It drops offers whose media video URL
                                                    // equals the failed URL, and status 1 blocks it.
                                                    if (firstOffer != null && firstOffer.getBlockedStatuses() != null
                                                            && firstOffer.getBlockedStatuses().size() > 0
                                                            && firstOffer.getBlockedStatuses().contains(1)) {
                                                        return;
                                                    }
                                                    // pendingOffers is a CopyOnWriteArrayList, so
                                                    // removing by index inside the loop does not throw
                                                    // ConcurrentModificationException. A media info
                                                    // whose video URL is null throws here, and the catch
                                                    // below then reports onSimpleResult.
                                                    for (int i = 0; i < cacheEntry.pendingOffers.size(); i++) {
                                                        Campaign2 pending = cacheEntry.pendingOffers.get(i);
                                                        if (pending.getMediaInfo() != null
                                                                && pending.getMediaInfo().getVideoUrl().equals(failedUrl)) {
                                                            cacheEntry.pendingOffers.remove(i);
                                                        }
                                                    }
                                                    getCacheMap().remove(key);
                                                    getCacheMap().put(key, cacheEntry);
                                                }
                                            } else {
                                                // MSG_READY_FAILED comes from image (313) and
                                                // template (497) loads. An offer is dropped when
                                                // either its media image URL or its template URL
                                                // equals the failed URL, and status 2 blocks this.
                                                if (firstOffer != null && firstOffer.getBlockedStatuses() != null
                                                        && firstOffer.getBlockedStatuses().size() > 0
                                                        && firstOffer.getBlockedStatuses().contains(2)) {
                                                    return;
                                                }
                                                for (int i = 0; i < cacheEntry.pendingOffers.size(); i++) {
                                                    Campaign2 pending = cacheEntry.pendingOffers.get(i);
                                                    if (pending.getMediaInfo() != null
                                                            && pending.getMediaInfo().getImageUrl().equals(failedUrl)) {
                                                        cacheEntry.pendingOffers.remove(i);
                                                    }
                                                    if (!TextUtils.isEmpty(pending.getTemplateUrl())
                                                            && pending.getTemplateUrl().equals(failedUrl)) {
                                                        cacheEntry.pendingOffers.remove(i);
                                                    }
                                                }
                                                getCacheMap().remove(key);
                                                getCacheMap().put(key, cacheEntry);
                                            }
                                        } else {
                                            // MSG_LOAD_FAILED comes from DownloadCallback and is
                                            // blocked by status 0. It compares each offer's own
                                            // getVideoUrl, not the media info's video URL used for
                                            // MSG_RESULT_FAILED.
                                            if (firstOffer != null && firstOffer.getBlockedStatuses() != null
                                                    && firstOffer.getBlockedStatuses().size() > 0
                                                    && firstOffer.getBlockedStatuses().contains(0)) {
                                                return;
                                            }
                                            for (int i = 0; i < cacheEntry.pendingOffers.size(); i++) {
                                                if (cacheEntry.pendingOffers.get(i).getVideoUrl().equals(failedUrl)) {
                                                    cacheEntry.pendingOffers.remove(i);
                                                }
                                            }
                                            getCacheMap().remove(key);
                                            getCacheMap().put(key, cacheEntry);
                                        }
                                        // After pruning, checkCache decides first: true delivers
                                        // onResult with all offers. Otherwise the request ends
                                        // with onSimpleResult only when no pending offers remain,
                                        // and else waits for more messages.
                                        if (OfferCacheManager.getInstance().checkCache(cacheEntry.unitId, cacheEntry.allowCache,
                                                cacheEntry.count, cacheEntry.enabled, cacheEntry.mode, requestList)) {
                                            dataListener.onResult(placementId, unitId, requestId, cacheEntry.offers);
                                            resultMap.remove(key);
                                            getCacheMap().remove(key);
                                            listMap.remove(key);
                                            return;
                                        }
                                        // Worked case: offers [A, B] with pending [A, B]. A's
                                        // image fails (201), leaving pending [B]; with checkCache
                                        // false, nothing is delivered. B's media video then fails
                                        // (203), pending becomes empty, and onSimpleResult
                                        // receives [A, B].
                                        if (cacheEntry.pendingOffers.size() == 0) {
                                            dataListener.onSimpleResult(unitId, cacheEntry.offers);
                                            resultMap.remove(key);
                                            getCacheMap().remove(key);
                                            listMap.remove(key);
                                        }
                                        return;
                                    }
                                    // Disabled entry or no pending list: if checkCache returns
                                    // true, the request ends with onResult. Otherwise a blocked
                                    // failure returns and leaves the entry in place, while an
                                    // unblocked one ends the request with onSimpleResult.
                                    if (OfferCacheManager.getInstance().checkCache(cacheEntry.unitId, cacheEntry.allowCache,
                                            cacheEntry.count, cacheEntry.enabled, cacheEntry.mode, requestList)) {
                                        dataListener.onResult(placementId, unitId, requestId, cacheEntry.offers);
                                    } else {
                                        if (firstOffer != null && firstOffer.getBlockedStatuses() != null
                                                && firstOffer.getBlockedStatuses().size() > 0) {
                                            int failedWhat = msg.what;
                                            if (failedWhat != MSG_LOAD_FAILED) {
                                                if (failedWhat != MSG_READY_FAILED) {
                                                    if (failedWhat != MSG_RESULT_FAILED) {
                                                        if (failedWhat == MSG_DONE_FAILED
                                                                && firstOffer.getBlockedStatuses().contains(3)) {
                                                            return;
                                                        }
                                                    } else if (firstOffer.getBlockedStatuses().contains(1)) {
                                                        return;
                                                    }
                                                } else if (firstOffer.getBlockedStatuses().contains(2)) {
                                                    return;
                                                }
                                            } else if (firstOffer.getBlockedStatuses().contains(0)) {
                                                return;
                                            }
                                        }
                                        dataListener.onSimpleResult(unitId, cacheEntry.offers);
                                    }
                                    resultMap.remove(key);
                                    getCacheMap().remove(key);
                                    listMap.remove(key);
                                    return;
                                } catch (Exception e2) {
                                    CopyOnWriteArrayList<Campaign2> failedOffers = cacheEntry.offers;
                                    StringDecoder.decodeString("");
                                    e2.getMessage();
                                    dataListener.onSimpleResult(unitId, failedOffers);
                                    return;
                                }
                            }
                            return;
                        // Image and extra-image failures are not treated as failures: they reach
                        // the same completion check as the success codes, so a failed icon never
                        // prunes an offer.
                        case MSG_IMAGE_FAILED:
                        case MSG_EXTRA_FAILED:
                            break;
                        default:
                            return;
                    }
                    break;
            }
            // Completion check for success codes and for 202 and 204. Only a true checkCache
            // finishes the request. An exception from checkCache counts as false, so the request
            // stays open.
            if (cacheEntry != null && dataListener != null) {
                boolean checkCache;
                try {
                    checkCache = OfferCacheManager.getInstance().checkCache(cacheEntry.unitId, cacheEntry.allowCache,
                            cacheEntry.count, cacheEntry.enabled, cacheEntry.mode, requestList);
                } catch (Exception e) {
                    if (SdkConfig.DEBUG) {
                        e.getLocalizedMessage();
                    }
                    checkCache = false;
                }
                if (checkCache) {
                    dataListener.onResult(placementId, unitId, requestId, cacheEntry.offers);
                    resultMap.remove(key);
                    getCacheMap().remove(key);
                    listMap.remove(key);
                }
            }
        }
    }

    /**
     * ResourceCacheManager.ResourceCallback counterpart of AdResultCallback, used when the URL
     * contains the marker strings the callers test for. Types 313 and 497 report MSG_READY_SUCCESS
     * or MSG_READY_FAILED. Type 859 reports MSG_RESULT_SUCCESS or MSG_RESULT_FAILED and notifies
     * the LoadResultListener. Type 502 and any other type send nothing.
     */
    public static final class AdResultListener implements ResourceCacheManager.ResourceCallback {
        public static final int TYPE_BASIC = 497;
        public static final int TYPE_TEMPLATE = 859;
        public static final int TYPE_VIDEO = 313;
        public static final int TYPE_EXTRA = 502;
        private Context context;
        private Campaign2 offer;
        private List<Campaign2> offers;
        private String placementId;
        private String requestId;
        private String key;
        private int type;
        private Handler handler;
        /**
         * May be null; only the 859 branches use it, after a null check.
         */
        private LoadResultListener listener;
        private long startTime;
        /**
         * The template loaders set this to true when ResourceCacheManager.getLocalUrl returns
         * empty for the resource.
         */
        private boolean isStreaming = false;
        public final void setStreaming(boolean isStreaming) {
            this.isStreaming = isStreaming;
        }

        /**
         * Callers pass placementId, unitId and requestId as the second to fourth arguments. So the
         * field named requestId holds the unit id and key holds the request id, and the bundles
         * below carry unit then request in the same order AdResultCallback uses.
         */
        public AdResultListener(Context context, String placementId, String requestId, String key, Campaign2 offer, int type, Handler handler, LoadResultListener listener, List<Campaign2> offers) {
            this.context = context;
            this.placementId = placementId;
            this.requestId = requestId;
            this.key = key;
            this.offer = offer;
            this.type = type;
            this.handler = handler;
            this.listener = listener;
            this.offers = offers;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public final void onFailure(String error, String url) {
            ResourceStateTracker.getInstance().setCachedFlag(url, false);
            System.currentTimeMillis();

            switch (this.type) {
                // Types 313 and 497 both report MSG_READY_FAILED with the failed URL and the error
                // text, which single-mode LoadHandler compares with media image and template URLs.
                case 313:
                    Message obtain = Message.obtain();
                    obtain.what = 201;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decodeString(""), this.requestId);
                    bundle.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    bundle.putString(StringDecoder.decodeString(""), this.key);
                    bundle.putString(StringDecoder.decodeString(""), url);
                    bundle.putString(StringDecoder.decodeString(""), error);
                    obtain.setData(bundle);
                    this.handler.sendMessage(obtain);
                    return;
                case 497:
                    Message obtain2 = Message.obtain();
                    obtain2.what = 201;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(StringDecoder.decodeString(""), this.requestId);
                    bundle2.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    bundle2.putString(StringDecoder.decodeString(""), this.key);
                    bundle2.putString(StringDecoder.decodeString(""), url);
                    bundle2.putString(StringDecoder.decodeString(""), error);
                    obtain2.setData(bundle2);
                    this.handler.sendMessage(obtain2);
                    return;
                // Type 859 reports MSG_RESULT_FAILED, which single-mode LoadHandler matches
                // against each pending offer's media video URL. The listener receives the unit id
                // held in requestId.
                case 859:
                    Message obtain3 = Message.obtain();
                    obtain3.what = 203;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(StringDecoder.decodeString(""), this.requestId);
                    bundle3.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    bundle3.putString(StringDecoder.decodeString(""), this.key);
                    bundle3.putString(StringDecoder.decodeString(""), url);
                    bundle3.putString(StringDecoder.decodeString(""), error);
                    obtain3.setData(bundle3);
                    this.handler.sendMessage(obtain3);
                    if (this.listener != null) {
                        this.listener.onFailure(this.requestId);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onSuccess(String url) {
            ResourceStateTracker.getInstance().setCachedFlag(url, true);
            System.currentTimeMillis();

            switch (this.type) {
                case 313:
                    Message obtain = Message.obtain();
                    obtain.what = 101;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decodeString(""), this.requestId);
                    bundle.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    ParamUtils.putPair(bundle, StringDecoder.decodeString(""), this.key, "", url);
                    obtain.setData(bundle);
                    this.handler.sendMessage(obtain);
                    return;
                case 497:
                    Message obtain2 = Message.obtain();
                    obtain2.what = 101;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(StringDecoder.decodeString(""), this.requestId);
                    bundle2.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    ParamUtils.putPair(bundle2, StringDecoder.decodeString(""), this.key, "", url);
                    obtain2.setData(bundle2);
                    this.handler.sendMessage(obtain2);
                    return;
                // Type 859 reports MSG_RESULT_SUCCESS and passes the placement, unit and request
                // ids to the listener.
                case 859:
                    Message obtain3 = Message.obtain();
                    obtain3.what = 103;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(StringDecoder.decodeString(""), this.requestId);
                    bundle3.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
                    bundle3.putString(StringDecoder.decodeString(""), this.key);
                    obtain3.setData(bundle3);
                    this.handler.sendMessage(obtain3);
                    if (this.listener != null) {
                        this.listener.onSuccess(this.placementId, this.requestId, this.key);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /** Tracks the preload state of one unit/request pair. */
    public static final class CacheEntry {
        /**
         * Turns on pending-offer pruning in LoadHandler. When false, the first unblocked failure
         * ends the request immediately.
         */
        public boolean enabled;
        /**
         * Passed through to OfferCacheManager.checkCache; LoadHandler does not branch on it
         * itself.
         */
        public boolean allowCache;
        /**
         * Compared with MODE_MULTI in LoadHandler and passed to checkCache.
         */
        public int mode;
        /**
         * preload sets this to the number of offers at registration; it is passed to checkCache.
         */
        public int count;
        public String unitId;
        public String requestId;
        public int type;
        /**
         * The full offer list delivered to the DataListener. It is the same list object preload
         * registers as the request list.
         */
        public CopyOnWriteArrayList<Campaign2> offers;
        /**
         * Offers still awaited in single mode. LoadHandler removes entries from it when their
         * resources fail.
         */
        public CopyOnWriteArrayList<Campaign2> pendingOffers;

        /**
         * pendingOffers starts as a copy of offers, so pruning it never shrinks the list handed to
         * the listener. offers must be non-null, because the copy constructor reads it.
         */
        public CacheEntry(boolean enabled, boolean allowCache, int mode, int count, String unitId, String requestId, int type,
                CopyOnWriteArrayList<Campaign2> offers) {
            this.enabled = enabled;
            this.allowCache = allowCache;
            this.mode = mode;
            this.count = count;
            this.unitId = unitId;
            this.requestId = requestId;
            this.type = type;
            this.offers = offers;
            this.pendingOffers = new CopyOnWriteArrayList<>(offers);
        }
    }

    /**
     * Per-resource notifications. AdResultCallback and AdResultListener call onSuccess with
     * placement, unit and request ids, and loadPageWithCallback calls it for the page. onFailure
     * receives the unit id.
     */
    public interface LoadResultListener {
        void onSuccess(String str, String str2, String str3);

        void onFailure(String str);
    }

    /**
     * Outcome of loading one WebView page. The listener classes call onLoaded on success or
     * timeout, and onError with an error description or ready state.
     */
    public interface LoadCallback {
        void onLoaded();

        void onError(String message);
    }

    /**
     * Final outcome of a preload request. onResult is called when OfferCacheManager.checkCache
     * returns true, and onSimpleResult when the request ends without that.
     */
    public interface DataListener {
        void onResult(String placementId, String unitId, String requestId, CopyOnWriteArrayList<Campaign2> offers);

        void onSimpleResult(String unitId, CopyOnWriteArrayList<Campaign2> offers);
    }

    /**
     * UnitConfig callback given to OfferCacheManager.downloadVideos. It records the URL's ready
     * flag and reports MSG_LOAD_SUCCESS or MSG_LOAD_FAILED to the handler.
     */
    public static final class DownloadCallback implements UnitConfig {
        private final String placementId;
        private final String campaignUnitId;
        private final String unitId;
        private Handler handler;

        /**
         * preload passes its unitId as campaignUnitId and its requestId as unitId, so the bundle
         * carries unit then request like the other callbacks.
         */
        public DownloadCallback(Handler handler, String placementId, String campaignUnitId, String unitId) {
            this.handler = handler;
            this.placementId = placementId;
            this.campaignUnitId = campaignUnitId;
            this.unitId = unitId;
        }

        @Override
        public final void onFailure(String message, String url) {
            StringDecoder.decodeString("");
            ResourceStateTracker.getInstance().setReadyFlag(url, false);
            Message obtain = Message.obtain();
            obtain.what = MSG_LOAD_FAILED;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decodeString(""), this.campaignUnitId);
            bundle.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
            bundle.putString(StringDecoder.decodeString(""), this.unitId);
            bundle.putString(StringDecoder.decodeString(""), url);
            bundle.putString(StringDecoder.decodeString(""), message);
            obtain.setData(bundle);
            this.handler.sendMessage(obtain);
        }

        @Override
        public final void onSuccess(String url) {
            StringDecoder.decodeString("");
            ResourceStateTracker.getInstance().setReadyFlag(url, true);
            Message obtain = Message.obtain();
            obtain.what = MSG_LOAD_SUCCESS;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decodeString(""), this.campaignUnitId);
            bundle.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
            ParamUtils.putPair(bundle, StringDecoder.decodeString(""), this.unitId, "", url);
            obtain.setData(bundle);
            this.handler.sendMessage(obtain);
        }
    }

    /**
     * ImageLoader callback whose mode picks the message code. Mode 0 reports MSG_IMAGE_SUCCESS or
     * MSG_IMAGE_FAILED, and any other mode reports MSG_EXTRA_SUCCESS or MSG_EXTRA_FAILED. Both
     * failure codes reach LoadHandler's completion check like successes, so a failed image load
     * here never prunes an offer.
     */
    public static final class ImageCallback implements ImageLoadCallback {
        /**
         * preload uses 0 for icon and banner images and 1 for media resource URLs.
         */
        public static final int MODE_FIRST = 0;
        public static final int MODE_SECOND = 1;
        private Handler handler;
        private int mode;
        private String placementId;
        private String campaignUnitId;
        private String unitId;
        private Campaign2 offer;

        /**
         * preload passes its unitId as campaignUnitId and its requestId as unitId, keeping the
         * bundle order used by the other callbacks.
         */
        public ImageCallback(Handler handler, int mode, String placementId, String campaignUnitId, String unitId, Campaign2 campaign) {
            this.handler = handler;
            this.mode = mode;
            this.placementId = placementId;
            this.campaignUnitId = campaignUnitId;
            this.unitId = unitId;
            this.offer = campaign;
        }

        @Override
        public final void onSuccess(Bitmap bitmap, String str) {
            ResourceStateTracker.getInstance();
            ResourceStateTracker.setGlobalFlag(str);
            Message obtain = Message.obtain();
            obtain.what = this.mode == 0 ? MSG_IMAGE_SUCCESS : MSG_EXTRA_SUCCESS;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decodeString(""), this.campaignUnitId);
            bundle.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
            bundle.putString(StringDecoder.decodeString(""), this.unitId);
            obtain.setData(bundle);
            this.handler.sendMessage(obtain);
        }

        @Override
        public final void onFailure(String str, String str2) {
            Message obtain = Message.obtain();
            obtain.what = this.mode == 0 ? MSG_IMAGE_FAILED : MSG_EXTRA_FAILED;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decodeString(""), this.campaignUnitId);
            bundle.putString(SdkConfig.KEY_PLACEMENT_ID, this.placementId);
            bundle.putString(StringDecoder.decodeString(""), this.unitId);
            obtain.setData(bundle);
            this.handler.sendMessage(obtain);
        }
    }

    /**
     * Callers treat a null return as "no WebView available" and create a new WindVaneWebView
     * instead.
     */
    private synchronized WindVaneWebView pollWebView() {
        return null;
    }

    private synchronized void clearState() {
    }

    /**
     * Returns the single instance created by InstanceHolder.
     */
    public static OfferPreloader getInstance() {
        return InstanceHolder.get2();
    }
    private volatile List<WindVaneWebView> spareWebViews;
    private static final String tag = StringDecoder.decodeString("");
    /**
     * Static HashMap of CacheEntry keyed by unit plus request. It is created by the constructor,
     * so it exists once the singleton is built. preload writes to it while holding the instance
     * lock, and LoadHandler reads and removes entries on the handler thread.
     */
    private static Map<String, CacheEntry> cacheMap;

    /**
     * The HandlerThread must be started before getLooper, which returns null for a thread that is
     * not running. LoadHandler is then bound to that looper, so every message and every posted
     * preload task runs in order on one background thread.
     */
    private OfferPreloader() {
        this.spareWebViews = new ArrayList<WindVaneWebView>(6);
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decodeString(""));
        cacheMap = new HashMap<String, CacheEntry>();
        handlerThread.start();
        this.handler = new LoadHandler(handlerThread.getLooper());
        this.pendingUnits = new ConcurrentHashMap<>();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, on the first get2
     * call. The JVM's class initialization makes that happen once across threads.
     */
    public static final class InstanceHolder {
        private static final OfferPreloader INSTANCE = new OfferPreloader((byte) 0);

        private InstanceHolder() {
        }

        public static OfferPreloader get2() {
            return INSTANCE;
        }
    }

    /**
     * WebView listener for loadWebView. It reports the page as loaded after a page finish, a ready
     * state of 1 or a 5-second timeout, and as failed on load or SSL errors. Each success path
     * sets the LoadState success flag and the ResourceStateTracker exclusion flag for a key built
     * from suffix, unitId and cacheKey, then calls LoadCallback.onLoaded.
     */
    public static final class TimeoutWebListener extends SignalWebViewClient {
        /**
         * Makes the work in onPageFinished run only once.
         */
        private boolean loaded;
        /**
         * Makes the work in readyState run only once.
         */
        private boolean readyHandled;
        private Handler handler;
        /**
         * External timeout removed on success. loadWebView passes null, so those removals are
         * skipped by their null checks.
         */
        private Runnable timeoutTask;
        private long startTime;
        private final WindVaneWebView webView;
        /**
         * Posted 5 seconds after construction. If neither a page finish nor a ready state removes
         * it first, the page counts as loaded anyway, and the LoadState's WebView is then
         * released, with any exception from release ignored.
         */
        private final Runnable firstTimeout = new Runnable() {
            @Override
            public final void run() {
                if (callback != null && adCache != null) {
                    adCache.setSuccess(true);
                    StringBuilder sb = new StringBuilder();
                    ParamUtils.appendPair(sb, suffix, "");
                    ParamUtils.appendPair(sb, unitId, "");
                    ResourceStateTracker.getInstance().setExcludedFlag(sb.append(cacheKey).toString(), true);
                    StringDecoder.decodeString("");
                    callback.onLoaded();
                }
                if (adCache != null) {
                    WindVaneWebView webView = adCache.getWebView();
                    if (webView != null) {
                        try {
                            webView.release();
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        };
        /**
         * Posted by onPageFinished when the finished URL contains the marker string. A ready state
         * or an error removes it; otherwise, after 5 seconds it completes the load just as
         * firstTimeout does.
         */
        private final Runnable retryTimeout = new Runnable() {
            @Override
            public final void run() {
                if (callback != null && adCache != null) {
                    adCache.setSuccess(true);
                    StringBuilder sb = new StringBuilder();
                    ParamUtils.appendPair(sb, suffix, "");
                    ParamUtils.appendPair(sb, unitId, "");
                    ResourceStateTracker.getInstance().setExcludedFlag(sb.append(cacheKey).toString(), true);
                    StringDecoder.decodeString("");
                    callback.onLoaded();
                }
                if (adCache != null) {
                    WindVaneWebView webView = adCache.getWebView();
                    if (webView != null) {
                        try {
                            webView.release();
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        };
        private final AdCacheHelper.LoadState adCache;
        private final LoadCallback callback;
        private final String cacheKey;
        private String unitId;
        private CopyOnWriteArrayList<Campaign2> offers;
        private final String prefix;
        private final String suffix;
        private final Campaign2 offer;
        private final boolean isVideo;
        private final boolean isLegacy;

        /**
         * loadWebView passes requestId as unitId, prefix as prefix and its own unitId as suffix,
         * so the exclusion key is unit, then request, then cache key. The 5-second timeout starts
         * here, so it counts from listener creation, before loadUrl is called.
         */
        public TimeoutWebListener(Handler handler2, Runnable runnable, boolean z, boolean z2, String str, LoadCallback loadCallback, WindVaneWebView windVaneWebView, String str2, String str3, String str4, AdCacheHelper.LoadState loadState, Campaign2 campaign, CopyOnWriteArrayList<Campaign2> list, long j) {
            this.handler = handler2;
            this.timeoutTask = runnable;
            this.isVideo = z;
            this.isLegacy = z2;
            this.unitId = str;
            this.callback = loadCallback;
            this.webView = windVaneWebView;
            this.cacheKey = str2;
            this.prefix = str3;
            this.suffix = str4;
            this.adCache = loadState;
            this.offer = campaign;
            this.offers = list;
            this.startTime = j;
            if (handler2 != null) {
                handler2.postDelayed(this.firstTimeout, 5000L);
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            // Clears the exclusion flag and removes both timeouts so no later onLoaded follows
            // from them. It then marks LoadState failed and passes the error description to
            // onError.
            super.onReceivedError(webView, i, str, str2);
            ResourceStateTracker l1 = ResourceStateTracker.getInstance();
            StringBuilder sb = new StringBuilder();
            ParamUtils.appendPair(sb, this.suffix, "");
            ParamUtils.appendPair(sb, this.unitId, "");
            l1.setExcludedFlag(sb.append(this.cacheKey).toString(), false);
            if (this.handler != null) {
                if (this.retryTimeout != null) {
                    this.handler.removeCallbacks(this.firstTimeout);
                }
                if (this.retryTimeout != null) {
                    this.handler.removeCallbacks(this.retryTimeout);
                }
            }
            // Exceptions thrown by the callback are caught here so they do not escape the WebView
            // client; they are only looked at in debug builds.
            try {
                StringDecoder.decodeString("");
                if (this.adCache != null) {
                    adCache.setSuccess(false);
                }
                if (callback != null) {
                    callback.onError(str);
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.getLocalizedMessage();
                }
            }
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Handled like onReceivedError, except onError receives the primary SSL error as a
            // decimal string, or an empty string when sslError is null.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            StringDecoder.decodeString("");
            Objects.toString(sslError == null ? "" : Integer.valueOf(sslError.getPrimaryError()));
            ResourceStateTracker l1 = ResourceStateTracker.getInstance();
            StringBuilder sb3 = new StringBuilder();
            ParamUtils.appendPair(sb3, suffix, "");
            ParamUtils.appendPair(sb3, unitId, "");
            l1.setExcludedFlag(sb3.append(cacheKey).toString(), false);
            if (handler != null) {
                if (retryTimeout != null) {
                    handler.removeCallbacks(firstTimeout);
                }
                if (retryTimeout != null) {
                    handler.removeCallbacks(retryTimeout);
                }
            }
            try {
                StringDecoder.decodeString("");
                if (adCache != null) {
                    adCache.setSuccess(false);
                }
                if (callback != null) {
                    callback.onError(sslError != null ? Integer.toString(sslError.getPrimaryError()) : "");
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.getLocalizedMessage();
                }
            }
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            if (handler != null && firstTimeout != null) {
                handler.removeCallbacks(firstTimeout);
            }
            if (!loaded) {
                // A finished URL without the marker counts as loaded. A URL containing it instead
                // starts retryTimeout and leaves completion to readyState or that timeout.
                if (!str.contains(StringDecoder.decodeString(""))) {
                    StringDecoder.decodeString("");
                    ResourceStateTracker l1 = ResourceStateTracker.getInstance();
                    StringBuilder sb = new StringBuilder();
                    ParamUtils.appendPair(sb, suffix, "");
                    ParamUtils.appendPair(sb, unitId, "");
                    l1.setExcludedFlag(sb.append(cacheKey).toString(), true);
                    if (this.timeoutTask != null && this.handler != null) {
                        this.handler.removeCallbacks(this.timeoutTask);
                    }
                    if (adCache != null) {
                        adCache.setSuccess(true);
                    }
                    // Result code 287 is dispatched when isVideo is set, and 94 otherwise.
                    // offer.isVideoOffer() chooses the synchronous dispatchResult over
                    // dispatchResultAsync, using the offer's tracking id.
                    if (this.isVideo) {
                        if (this.offer.isVideoOffer()) {
                            AdCacheHelper.dispatchResult(287, this.offer.getTrackingId(), this.adCache);
                        } else {
                            AdCacheHelper.dispatchResultAsync(287, this.offer.getTrackingId(), this.adCache);
                        }
                    } else if (this.offer.isVideoOffer()) {
                        AdCacheHelper.dispatchResult(94, this.offer.getTrackingId(), this.adCache);
                    } else {
                        AdCacheHelper.dispatchResultAsync(94, this.offer.getTrackingId(), this.adCache);
                    }
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } else if (handler != null && retryTimeout != null) {
                    this.handler.postDelayed(this.retryTimeout, 5000L);
                }
                WindVaneBridge.init();
                WindVaneBridge.detach(webView);
                loaded = true;
            }
        }

        @Override
        public final void readyState(WebView view, int state) {
            super.readyState(view, state);
            if (this.handler != null && this.retryTimeout != null) {
                this.handler.removeCallbacks(this.retryTimeout);
            }
            if (this.handler != null && this.firstTimeout != null) {
                this.handler.removeCallbacks(this.firstTimeout);
            }
            if (!readyHandled) {
                StringDecoder.decodeString("");
                if (state == 1) {
                    if (this.timeoutTask != null && this.handler != null) {
                        this.handler.removeCallbacks(this.timeoutTask);
                    }

                    ResourceStateTracker l1 = ResourceStateTracker.getInstance();
                    StringBuilder sb = new StringBuilder();
                    ParamUtils.appendPair(sb, suffix, "");
                    ParamUtils.appendPair(sb, unitId, "");
                    l1.setExcludedFlag(sb.append(cacheKey).toString(), true);
                    if (this.adCache != null) {
                        adCache.setSuccess(true);
                    }

                    // Same result codes as onPageFinished, but here isLegacy, not isVideoOffer,
                    // chooses the synchronous dispatch.
                    if (this.isVideo) {
                        if (this.isLegacy) {
                            AdCacheHelper.dispatchResult(287, this.offer.getTrackingId(), this.adCache);
                        } else {
                            AdCacheHelper.dispatchResultAsync(287, this.offer.getTrackingId(), this.adCache);
                        }
                    } else if (this.isLegacy) {
                        AdCacheHelper.dispatchResult(94, this.offer.getTrackingId(), this.adCache);
                    } else {
                        AdCacheHelper.dispatchResultAsync(94, this.offer.getTrackingId(), this.adCache);
                    }

                    if (callback != null) {
                        callback.onLoaded();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(StringDecoder.decodeString("").concat(String.valueOf(state)));
                    }
                }
                readyHandled = true;
            }
        }

    }

    /**
     * Starts the template load for one offer; nothing happens for an empty URL or a disabled
     * campaign. A URL containing both marker strings goes through AdResultListener, with streaming
     * set when ResourceCacheManager has no local copy. Any other URL goes through
     * AdResultCallback, with forceNotify set when DiskCacheStore returns an empty file. Type 497
     * makes either outcome arrive as MSG_READY_SUCCESS or MSG_READY_FAILED.
     */
    private void preloadOffer(Context context, String str, String str2, String str3, Campaign2 campaign, String str4, LoadResultListener loadResultListener, List<Campaign2> list) {
        boolean isEmpty;

        // campaign must be non-null whenever the URL is non-empty, since isDisabled is called on
        // it.
        if (!TextUtils.isEmpty(str4) && !campaign.isDisabled()) {
            if (str4.contains(StringDecoder.decodeString("")) && str4.contains(StringDecoder.decodeString(""))) {
                ResourceCacheManager instance = ResourceCacheManager.getInstance();
                if (TextUtils.isEmpty(instance.getLocalUrl(str4))) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                try {
                    AdResultListener adResultListener = new AdResultListener(context, str, str2, str3, campaign, 497, this.handler, loadResultListener, list);
                    adResultListener.setStreaming(isEmpty);
                    ResourceCacheManager.getInstance().loadWithCallback(str4, adResultListener);
                } catch (Exception e) {
                    if (SdkConfig.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
            } else {
                boolean isEmpty2 = TextUtils.isEmpty(DiskCacheStore.getInstance().readFile(str4));
                try {
                    AdResultCallback adResultCallback = new AdResultCallback(497, str, str2, str3, campaign, loadResultListener, this.handler, list);
                    adResultCallback.setForceNotify(isEmpty2);
                    ResourceCacheManager.getInstance().loadWithCallback(str4, adResultCallback);
                } catch (Exception e2) {
                    if (SdkConfig.DEBUG) {
                        e2.getLocalizedMessage();
                    }
                }
            }
        }
    }

    /**
     * Loads one campaign's page resource by its cache key and reports to both LoadHandler and the
     * listener. An already cached campaign short-circuits: it is flagged cached, MSG_DONE is
     * posted and listener.onSuccess runs at once on the caller's thread, so the listener must be
     * non-null there. A null campaign or an empty cache key does nothing and calls no listener.
     */
    public final synchronized void loadPageWithCallback(Context context, final Campaign2 campaign, final String placementId, final String unitId, final String campaignUnitId, final LoadResultListener listener) {
        this.handler.setContext(context);
        if (campaign != null) {
            String cacheKey = campaign.getCacheKey();
            if (campaign.isCached()) {
                ResourceStateTracker.getInstance().setCachedFlag(cacheKey, true);
                Message obtain = Message.obtain();
                obtain.what = MSG_DONE;
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decodeString(""), unitId);
                bundle.putString(SdkConfig.KEY_PLACEMENT_ID, placementId);
                bundle.putString(StringDecoder.decodeString(""), campaignUnitId);
                bundle.putString(StringDecoder.decodeString(""), cacheKey);
                obtain.setData(bundle);
                this.handler.sendMessage(obtain);
                listener.onSuccess(placementId, unitId, campaignUnitId);
                return;
            }
        }
        if (campaign != null && !TextUtils.isEmpty(campaign.getCacheKey())) {
            try {
                // onSuccess posts MSG_DONE and notifies the listener. If any of that throws, the
                // URL is marked uncached and MSG_DONE_FAILED plus onFailure follow instead.
                ResourceCacheManager.getInstance().loadWithCallback(campaign.getCacheKey(), new ResourceCacheManager.ResourceCallback() {
                    @Override
                    public final void onSuccess(String s) {
                        try {
                            ResourceStateTracker.getInstance().setCachedFlag(s, true);
                            Message obtain = Message.obtain();
                            obtain.what = MSG_DONE;
                            Bundle bundle = new Bundle();
                            bundle.putString(StringDecoder.decodeString(""), unitId);
                            bundle.putString(SdkConfig.KEY_PLACEMENT_ID, placementId);
                            bundle.putString(StringDecoder.decodeString(""), campaignUnitId);
                            bundle.putString(StringDecoder.decodeString(""), s);
                            obtain.setData(bundle);
                            getHandler(OfferPreloader.this).sendMessage(obtain);
                            if (listener != null) {
                                listener.onSuccess(placementId, unitId, campaignUnitId);
                            }
                        } catch (Exception e) {
                            ResourceStateTracker.getInstance().setCachedFlag(s, false);
                            Message obtain2 = Message.obtain();
                            obtain2.what = MSG_DONE_FAILED;
                            Bundle bundle2 = new Bundle();
                            bundle2.putString(StringDecoder.decodeString(""), unitId);
                            bundle2.putString(SdkConfig.KEY_PLACEMENT_ID, placementId);
                            ParamUtils.putPair(bundle2, StringDecoder.decodeString(""), campaignUnitId, "", s);
                            obtain2.setData(bundle2);
                            getHandler(OfferPreloader.this).sendMessage(obtain2);
                            if (listener != null) {
                                e.getLocalizedMessage();
                                listener.onFailure(unitId);
                            }
                        }
                    }

                    @Override
                    public final void onFailure(String s, String url) {
                        try {
                            ResourceStateTracker.getInstance().setCachedFlag(url, false);
                            Message obtain = Message.obtain();
                            obtain.what = MSG_DONE_FAILED;
                            Bundle bundle = new Bundle();
                            bundle.putString(StringDecoder.decodeString(""), unitId);
                            bundle.putString(SdkConfig.KEY_PLACEMENT_ID, placementId);
                            bundle.putString(StringDecoder.decodeString(""), campaignUnitId);
                            bundle.putString(StringDecoder.decodeString(""), url);
                            bundle.putString(StringDecoder.decodeString(""), s);
                            obtain.setData(bundle);
                            getHandler(OfferPreloader.this).sendMessage(obtain);
                            if (listener != null) {
                                listener.onFailure(unitId);
                            }
                        } catch (Exception e) {
                            ResourceStateTracker.getInstance().setCachedFlag(url, false);
                            Message obtain2 = Message.obtain();
                            obtain2.what = MSG_DONE;
                            Bundle bundle2 = new Bundle();
                            bundle2.putString(StringDecoder.decodeString(""), unitId);
                            bundle2.putString(SdkConfig.KEY_PLACEMENT_ID, placementId);
                            bundle2.putString(StringDecoder.decodeString(""), campaignUnitId);
                            bundle2.putString(StringDecoder.decodeString(""), url);
                            bundle2.putString(StringDecoder.decodeString(""), e.getMessage());
                            obtain2.setData(bundle2);
                            getHandler(OfferPreloader.this).sendMessage(obtain2);
                            if (listener != null) {
                                listener.onFailure(unitId);
                            }
                            if (SdkConfig.DEBUG) {
                                e.getLocalizedMessage();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.getLocalizedMessage();
                }
            }
        }
    }

    /**
     * WebView listener for loadBtLayout. It completes on the first page finish whose URL lacks the
     * marker, or on the first ready state of 1. Completion sets the exclusion flag for prefix,
     * requestKey and cacheKey and calls onLoaded. It also answers bridge messages from the page by
     * replying to them or scheduling ready checks for the campaign registered in
     * BTCommandDispatcher.
     */
    public static final class BtWebListener extends DefaultWebViewClient {
        private boolean loaded;
        private boolean readyHandled;
        /**
         * Counts bridge messages handled while a WebView was present. The first one schedules its
         * ready check after 3 seconds, and later ones after 6.
         */
        private int stateCount = 0;
        private final Handler handler;
        private final Runnable timeoutTask;
        private final boolean isPreload;
        private final boolean isLegacy;
        private int mode;
        private String cacheKey;
        private String suffix;
        private String prefix;
        private String requestKey;
        private AdCacheHelper.LoadState loadState;
        private Campaign2 offer;
        private CopyOnWriteArrayList<Campaign2> offers;
        private AdSettings settings;
        private final LoadCallback callback;
        private boolean isSecondary;
        private boolean isInline;
        private long startTime;

        /**
         * loadBtLayout passes its muted flag as isInline, isVideo as isPreload and isFullscreen as
         * isLegacy. No timeout is posted here, and that caller passes a null timeoutTask.
         */
        public BtWebListener(boolean isInline, Handler handler2, Runnable runnable, boolean isPreload, boolean isLegacy, int mode, String str, String str2, String str3, String str4, AdCacheHelper.LoadState loadState, Campaign2 campaign, CopyOnWriteArrayList<Campaign2> offers, AdSettings settings, LoadCallback callback, long j) {
            this.handler = handler2;
            this.timeoutTask = runnable;
            this.isPreload = isPreload;
            this.isLegacy = isLegacy;
            this.mode = mode;
            this.cacheKey = str;
            this.suffix = str2;
            this.prefix = str3;
            this.requestKey = str4;
            this.loadState = loadState;
            this.offer = campaign;
            this.offers = offers;
            this.settings = settings;
            this.callback = callback;
            this.isSecondary = false;
            this.isInline = isInline;
            this.startTime = j;
        }

        @Override
        public final void onProgress(String str, int i, int i2) {
            StringBuilderUtils.checkStrings("", "", "");
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            if (!this.loaded) {
                StringDecoder.decodeString("");
                if (!str.contains(StringDecoder.decodeString(""))) {
                    ResourceStateTracker l1 = ResourceStateTracker.getInstance();
                    StringBuilder sb = new StringBuilder();
                    ParamUtils.appendPair(sb, this.prefix, "");
                    ParamUtils.appendPair(sb, this.requestKey, "");
                    l1.setExcludedFlag(sb.append(this.cacheKey).toString(), true);
                    if (this.handler != null && this.timeoutTask != null) {
                        this.handler.removeCallbacks(this.timeoutTask);
                    }
                    if (this.loadState != null) {
                        this.loadState.setSuccess(true);
                    }
                    if (callback != null) {
                        callback.onLoaded();
                    }
                }
                WindVaneBridge.init();
                WindVaneBridge.detach(webView);
                this.loaded = true;
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            StringDecoder.decodeString("");
            ResourceStateTracker l1 = ResourceStateTracker.getInstance();
            StringBuilder sb = new StringBuilder();
            ParamUtils.appendPair(sb, this.prefix, "");
            ParamUtils.appendPair(sb, this.requestKey, "");
            l1.setExcludedFlag(sb.append(this.cacheKey).toString(), false);
            if (this.callback != null) {
                StringDecoder.decodeString("");
                if (this.loadState != null) {
                    this.loadState.setSuccess(false);
                }
                this.callback.onError(str);
            }
        }

        @Override
        public final void readyState(WebView webView, int i) {
            if (!readyHandled) {
                StringBuilderUtils.checkStrings("", "", "");
                boolean secondary = this.isSecondary;
                if (i == 1) {
                    if (secondary) {
                        StringBuilder sb = new StringBuilder();
                        ParamUtils.appendPair(sb, this.prefix, "");
                        AdCacheHelper.retryPageLoad(sb.append(this.requestKey).toString());
                    } else {
                        StringBuilder sb = new StringBuilder();
                        ParamUtils.appendPair(sb, this.prefix, "");
                        AdCacheHelper.startPageLoad(sb.append(this.requestKey).toString());
                    }
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    StringBuilder sb3 = new StringBuilder();
                    ParamUtils.appendPair(sb3, this.prefix, "");
                    ParamUtils.appendPair(sb3, this.requestKey, "");
                    AdCacheHelper.dispatchWebResult(sb3.append(this.cacheKey).toString(), this.loadState, true, this.isSecondary);
                    if (this.handler != null && this.timeoutTask != null) {
                        this.handler.removeCallbacks(this.timeoutTask);
                    }
                    ResourceStateTracker l1 = ResourceStateTracker.getInstance();
                    StringBuilder sb4 = new StringBuilder();
                    ParamUtils.appendPair(sb4, this.prefix, "");
                    ParamUtils.appendPair(sb4, this.requestKey, "");
                    l1.setExcludedFlag(sb4.append(this.cacheKey).toString(), true);
                    if (loadState != null) {
                        loadState.setSuccess(true);
                    }
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } else {
                    ResourceStateTracker l1 = ResourceStateTracker.getInstance();
                    StringBuilder sb2 = new StringBuilder();
                    ParamUtils.appendPair(sb2, this.prefix, "");
                    ParamUtils.appendPair(sb2, this.requestKey, "");
                    l1.setExcludedFlag(sb2.append(this.cacheKey).toString(), false);
                    if (loadState != null) {
                        loadState.setSuccess(false);
                    }
                    if (callback != null) {
                        callback.onError(StringDecoder.decodeString(""));
                    }
                }
                readyHandled = true;
            }
        }

        @Override
        public final String getLocalResourceUrl(String url) {
            return ResourceCacheManager.getInstance().getLocalUrl(url);
        }

        @Override
        public final void handleBridgeMessage(Object target, String msgStr) {
            try {
                if (target != null && !TextUtils.isEmpty(msgStr)) {
                    String msgId = new JSONObject(msgStr).optString(StringDecoder.decodeString(""));
                    BTCommandDispatcher.getInstance();
                    BTCommandDispatcher.registerWebView(target, msgId);
                    BTCommandDispatcher.getInstance();
                    String unitId = BTCommandDispatcher.getUnitId(msgId);
                    BTCommandDispatcher.getInstance();
                    Campaign2 mBtCampaign = BTCommandDispatcher.getCampaign(msgId);
                    BTCommandDispatcher.getInstance();
                    AdSettings rewardSettings = BTCommandDispatcher.getRewardSettings(msgId);
                    CopyOnWriteArrayList<Campaign2> mBtCampaignList = new CopyOnWriteArrayList<>();
                    mBtCampaignList.add(mBtCampaign);
                    WindVaneWebView vn = ((WindVaneContext) target).webView;
                    // instanceof also rejects a null WebView, so stateCount only advances for
                    // messages that had one.
                    if (vn instanceof WindVaneWebView) {
                        OfferPreloader preloader = InstanceHolder.get2();
                        boolean inline = this.isInline;
                        // The first check waits 3 seconds, later ones 6.
                        int delaySeconds = this.stateCount == 0 ? 3 : 6;
                        if (vn != null) {
                            if (mBtCampaign != null && rewardSettings != null && mBtCampaign.getMediaInfo() != null && !TextUtils.isEmpty(unitId)) {
                                if (TextUtils.isEmpty(mBtCampaign.getMediaInfo().getVideoUrl())) {
                                    // The reply is a JSON object holding the message id and a
                                    // nested object with the value, Base64-encoded without line
                                    // wrapping before WindVaneBridge sends it.
                                    JSONObject jSONObject11 = new JSONObject();
                                    try {
                                        jSONObject11.put(StringDecoder.decodeString(""), msgId);
                                        JSONObject jSONObject12 = new JSONObject();
                                        jSONObject12.put(StringDecoder.decodeString(""), 1);
                                        jSONObject12.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                                        jSONObject11.put(StringDecoder.decodeString(""), jSONObject12);
                                        WindVaneBridge.init();
                                        WindVaneBridge.sendMessage(vn, StringDecoder.decodeString(""),
                                                Base64.encodeToString(jSONObject11.toString().getBytes(), Base64.NO_WRAP));
                                    } catch (Exception e6) {
                                        if (SdkConfig.DEBUG) {
                                            e6.getLocalizedMessage();
                                        }
                                    }
                                } else if (TextUtils.isEmpty(mBtCampaign.getMediaInfo().getVideoUrl())
                                        || !mBtCampaign.getMediaInfo().getVideoUrl().contains(StringDecoder.decodeString(""))) {
                                    // The delay is 3 or 6 seconds converted to milliseconds. A
                                    // video URL containing the marker gets neither a reply nor a
                                    // scheduled check.
                                    new Handler(Looper.getMainLooper()).postDelayed(new ReadyCheckTask(preloader, inline, vn,
                                            mBtCampaign, mBtCampaignList, unitId, rewardSettings, msgId), delaySeconds * 1000);
                                }
                            } else {
                                // Reached when the campaign, settings, media info or unit id from
                                // BTCommandDispatcher is missing; the page receives value 2 for
                                // its message id.
                                JSONObject unknownJson = new JSONObject();
                                try {
                                    unknownJson.put(StringDecoder.decodeString(""), msgId);
                                    JSONObject json2 = new JSONObject();
                                    json2.put(StringDecoder.decodeString(""), 2);
                                    json2.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                                    unknownJson.put(StringDecoder.decodeString(""), json2);
                                    WindVaneBridge.init();
                                    WindVaneBridge.sendMessage(vn, StringDecoder.decodeString(""),
                                            Base64.encodeToString(unknownJson.toString().getBytes(), Base64.NO_WRAP));
                                } catch (Exception e5) {
                                    if (SdkConfig.DEBUG) {
                                        e5.getLocalizedMessage();
                                    }
                                }
                            }
                        }
                        this.stateCount++;
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    /**
     * WebView listener for loadWebViewAsync and loadWebViewSimple. It relays load events to a
     * target WebView as Base64 JSON messages and dispatches the result through AdCacheHelper. It
     * holds no LoadCallback, so callers learn the outcome only through AdCacheHelper, LoadState
     * and ResourceStateTracker.
     */
    public static final class SimpleWebListener extends SignalWebViewClient {

        private final String prefix;
        private final Campaign2 campaign;
        private final AdCacheHelper.LoadState loadState;
        private boolean readyHandled;
        private boolean loaded;
        private final boolean legacyMode;
        private final WindVaneWebView webView;
        private final String cacheKey;
        private boolean isPreload;
        private String suffix;
        private String id;

        /**
         * Callers pass requestKey as id, the target view as webView, their key as prefix, unitId
         * as cacheKey and a campaign key as suffix. The exclusion key is therefore unit, then
         * campaign key, then key.
         */
        public SimpleWebListener(String id, WindVaneWebView webView, String prefix, String cacheKey, AdCacheHelper.LoadState loadState, Campaign2 campaign, boolean isPreload, String suffix) {
            this.legacyMode = false;
            this.webView = webView;
            this.prefix = prefix;
            this.cacheKey = cacheKey;
            this.loadState = loadState;
            this.campaign = campaign;
            this.id = id;
            this.isPreload = isPreload;
            this.suffix = suffix;
        }

        @Override
        public final void onPageFinished(WebView webView2, String url) {
            if (!loaded) {
                if (!url.contains(StringDecoder.decodeString(""))) {
                    if (this.webView != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringDecoder.decodeString(""), this.id);
                            JSONObject json2 = new JSONObject();
                            json2.put(StringDecoder.decodeString(""), 1);
                            json2.put(StringDecoder.decodeString(""), "");
                            jsonObject.put(StringDecoder.decodeString(""), json2);
                            WindVaneBridge.init();
                            String sb = Base64.encodeToString(jsonObject.toString().getBytes(), 2);
                            WindVaneBridge.sendMessage(this.webView, StringDecoder.decodeString(""), sb);
                        } catch (Exception e) {
                            if (SdkConfig.DEBUG) {
                                e.getLocalizedMessage();
                            }
                        }
                    }
                    ResourceStateTracker instance = ResourceStateTracker.getInstance();
                    StringBuilder sb2 = new StringBuilder();
                    ParamUtils.appendPair(sb2, this.cacheKey, "");
                    ParamUtils.appendPair(sb2, this.suffix, "");
                    instance.setExcludedFlag(sb2.append(this.prefix).toString(), true);
                    if (this.loadState != null) {
                        this.loadState.setSuccess(true);
                    }
                    StringBuilder sb5 = new StringBuilder();
                    ParamUtils.appendPair(sb5, this.cacheKey, "");
                    // The result key joins unit, campaign id, a separator, campaign key, a
                    // separator and prefix. readyState builds the same key.
                    String resultKey = sb5.append(this.campaign.getId()).append(StringDecoder.decodeString(""))
                            .append(this.campaign.getCampaignKey()).append(StringDecoder.decodeString(""))
                            .append(this.prefix).toString();
                    if (this.legacyMode) {
                        if (this.campaign.isVideoOffer()) {
                            AdCacheHelper.dispatchResult(287, this.campaign.getTrackingId(), this.loadState);
                        } else {
                            AdCacheHelper.dispatchWebResult(resultKey, this.loadState, false, this.isPreload);
                        }
                    } else if (this.campaign.isVideoOffer()) {
                        AdCacheHelper.dispatchResult(94, this.campaign.getTrackingId(), this.loadState);
                    } else {
                        AdCacheHelper.dispatchWebResult(resultKey, this.loadState, false, this.isPreload);
                    }
                }

                WindVaneBridge.init();
                WindVaneBridge.detach(webView2);
                loaded = true;
            }
        }

        @Override
        public final void onReceivedError(WebView webView2, int i, String str, String str2) {
            ResourceStateTracker instance = ResourceStateTracker.getInstance();
            StringBuilder sb = new StringBuilder();
            ParamUtils.appendPair(sb, this.cacheKey, "");
            ParamUtils.appendPair(sb, this.suffix, "");
            instance.setExcludedFlag(sb.append(this.prefix).toString(), false);
            if (this.loadState != null) {
                this.loadState.setSuccess(false);
            }
            if (this.webView != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decodeString(""), this.id);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decodeString(""), 2);
                    jSONObject2.put(StringDecoder.decodeString(""), str);
                    jsonObject.put(StringDecoder.decodeString(""), jSONObject2);
                    WindVaneBridge.init();
                    String sb2 = Base64.encodeToString(jsonObject.toString().getBytes(), 2);
                    WindVaneBridge.sendMessage(this.webView, StringDecoder.decodeString(""), sb2);
                } catch (Exception e) {
                    if (SdkConfig.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
            }
        }

        @Override
        public final void readyState(WebView webView, int state) {
            if (!this.readyHandled) {
                if (this.webView != null) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put(StringDecoder.decodeString(""), this.id);
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put(StringDecoder.decodeString(""), state);
                        jSONObject2.put(StringDecoder.decodeString(""), "");
                        jSONObject.put(StringDecoder.decodeString(""), jSONObject2);
                        WindVaneBridge.init();
                        String sb = Base64.encodeToString(jSONObject.toString().getBytes(), 2);
                        WindVaneBridge.sendMessage(this.webView, StringDecoder.decodeString(""), sb);
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.getLocalizedMessage();
                        }
                    }
                }
                StringBuilder sb3 = new StringBuilder();
                ParamUtils.appendPair(sb3, this.cacheKey, "");
                String resultKey = sb3.append(this.campaign.getId()).append(StringDecoder.decodeString(""))
                        .append(this.campaign.getCampaignKey()).append(StringDecoder.decodeString(""))
                        .append(this.prefix).toString();
                if (state == 1) {
                    ResourceStateTracker instance = ResourceStateTracker.getInstance();
                    StringBuilder sb4 = new StringBuilder();
                    ParamUtils.appendPair(sb4, this.cacheKey, "");
                    ParamUtils.appendPair(sb4, this.suffix, "");
                    instance.setExcludedFlag(sb4.append(this.prefix).toString(), true);
                    if (this.loadState != null) {
                        this.loadState.setSuccess(true);
                    }
                    if (this.legacyMode) {
                        if (this.campaign.isVideoOffer()) {
                            AdCacheHelper.dispatchWebResult(resultKey, this.loadState, false, this.isPreload);
                        } else {
                            AdCacheHelper.dispatchWebResult(resultKey, this.loadState, false, this.isPreload);
                        }
                    } else if (this.campaign.isVideoOffer()) {
                        AdCacheHelper.dispatchWebResult(resultKey, this.loadState, false, this.isPreload);
                    } else {
                        AdCacheHelper.dispatchWebResult(resultKey, this.loadState, false, this.isPreload);
                    }
                } else {
                    ResourceStateTracker instance = ResourceStateTracker.getInstance();
                    StringBuilder sb5 = new StringBuilder();
                    ParamUtils.appendPair(sb5, this.cacheKey, "");
                    ParamUtils.appendPair(sb5, this.suffix, "");
                    instance.setExcludedFlag(sb5.append(this.prefix).toString(), false);
                    if (this.loadState != null) {
                        this.loadState.setSuccess(false);
                    }
                }
                this.readyHandled = true;
            }
        }
    }

    /**
     * Registers a request and starts loading every resource of its offers. The CacheEntry,
     * listener and request list are stored under the unit-plus-request key before the work is
     * posted, so any message a download sends later finds them. offers must be non-null, since its
     * size is read here. An empty list registers an entry, but the posted task starts no loads, so
     * no message and no listener call follows for it.
     */
    public final synchronized void preload(final Context context, boolean enabled, int mode, boolean allowCache, final int type, final String placementId, final String unitId, final String requestId, final CopyOnWriteArrayList<Campaign2> offers, DataListener dataListener, final LoadResultListener loadResultListener) {
        String key = unitId + StringDecoder.decodeString("") + requestId;
        cacheMap.put(key, new CacheEntry(enabled, allowCache, mode, offers.size(), unitId, requestId, type, offers));
        this.handler.registerListener(unitId, requestId, dataListener);
        this.handler.setContext(context);
        this.handler.putRequestList(key, offers);
        // The loading work runs on the handler thread, in order with the result messages that its
        // own callbacks send back.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (offers != null && offers.size() > 0) {
                    // Video downloads go to OfferCacheManager with a DownloadCallback that reports
                    // MSG_LOAD_SUCCESS or MSG_LOAD_FAILED. If this throws, the exception is looked
                    // at only in debug builds, and the per-offer loop still runs.
                    try {
                        ResourceStateTracker.getInstance().trackCampaigns(offers);
                        OfferCacheManager cacheManager = OfferCacheManager.getInstance();
                        cacheManager.downloadVideos(unitId, offers, type,
                                new DownloadCallback(getHandler(OfferPreloader.this), placementId, unitId, requestId));
                        OfferCacheManager.getInstance().startDownload(unitId);
                    } catch (Exception e) {
                        if (SdkConfig.DEBUG) {
                            e.getLocalizedMessage();
                        }
                    }
                    for (Campaign2 offer : offers) {
                        if (offer != null) {
                            Campaign2.MediaInfo mediaInfo = offer.getMediaInfo();
                            // Uncached offers with a media video URL that lacks the first marker
                            // are loaded with type 859. URLs containing the second marker go
                            // through AdResultListener (MSG_RESULT_SUCCESS or MSG_RESULT_FAILED),
                            // and others through AdResultCallback (MSG_DONE or MSG_DONE_FAILED).
                            if (mediaInfo != null && !offer.isCached()) {
                                String videoUrl = mediaInfo.getVideoUrl();
                                if (!TextUtils.isEmpty(videoUrl) && !videoUrl.contains(StringDecoder.decodeString(""))) {
                                    if (videoUrl.contains(StringDecoder.decodeString(""))) {
                                        try {
                                            ResourceCacheManager.getInstance().loadWithCallback(videoUrl,
                                                    new AdResultListener(context, placementId, unitId, requestId, offer, 859,
                                                            getHandler(OfferPreloader.this), loadResultListener, offers));
                                        } catch (Exception e) {
                                            if (SdkConfig.DEBUG) {
                                                e.getLocalizedMessage();
                                            }
                                        }
                                    } else {
                                        try {
                                            ResourceCacheManager.getInstance().loadWithCallback(videoUrl,
                                                    new AdResultCallback(859, placementId, unitId, requestId, offer,
                                                            loadResultListener, getHandler(OfferPreloader.this), offers));
                                        } catch (Exception e) {
                                            if (SdkConfig.DEBUG) {
                                                e.getLocalizedMessage();
                                            }
                                        }
                                    }
                                }
                            }
                            // Templates load for uncached offers, and for cached ones only when
                            // CommonUtils2.shouldPreload accepts the template URL.
                            String templateUrl = offer.getTemplateUrl();
                            boolean cached = offer.isCached();
                            boolean shouldPreload = CommonUtils2.shouldPreload(templateUrl);
                            if (!cached) {
                                preloadOfferStatic(OfferPreloader.this, context, placementId, unitId, requestId, offer,
                                        templateUrl, loadResultListener, offers);
                            } else if (shouldPreload) {
                                preloadOfferStatic(OfferPreloader.this, context, placementId, unitId, requestId, offer,
                                        templateUrl, loadResultListener, offers);
                            }
                            // End cards are preloaded without a callback, so they never affect
                            // when the request finishes.
                            if (!TextUtils.isEmpty(offer.getEndcardUrl()) && !offer.isCached()) {
                                ResourceCacheManager.getInstance().preload(offer.getEndcardUrl());
                            }
                            // Icon and banner use ImageCallback mode 0, so their results arrive as
                            // MSG_IMAGE_SUCCESS or MSG_IMAGE_FAILED.
                            String iconUrl = offer.getIconUrl();
                            if (!TextUtils.isEmpty(iconUrl)) {
                                try {
                                    ImageLoader.getInstance(context).loadImage(iconUrl, new ImageCallback(
                                            getHandler(OfferPreloader.this), 0, placementId, unitId, requestId, offer));
                                } catch (Exception e) {
                                    if (SdkConfig.DEBUG) {
                                        e.getLocalizedMessage();
                                    }
                                }
                            }
                            String bannerUrl = offer.getBannerUrl();
                            if (!TextUtils.isEmpty(bannerUrl)) {
                                try {
                                    ImageLoader.getInstance(context).loadImage(bannerUrl, new ImageCallback(
                                            getHandler(OfferPreloader.this), 0, placementId, unitId, requestId, offer));
                                } catch (Exception e) {
                                    if (SdkConfig.DEBUG) {
                                        e.getLocalizedMessage();
                                    }
                                }
                            }
                            if (mediaInfo != null) {
                                // Uncached media images use type 313 and report MSG_READY_SUCCESS
                                // or MSG_READY_FAILED, so in single mode a failed image prunes its
                                // offer.
                                String imageUrl = mediaInfo.getImageUrl();
                                if (!TextUtils.isEmpty(imageUrl) && !offer.isCached()) {
                                    if (imageUrl.contains(StringDecoder.decodeString(""))) {
                                        try {
                                            ResourceCacheManager.getInstance().loadWithCallback(imageUrl,
                                                    new AdResultListener(context, placementId, unitId, requestId, offer, 313,
                                                            getHandler(OfferPreloader.this), loadResultListener, offers));
                                        } catch (Exception e) {
                                            if (SdkConfig.DEBUG) {
                                                e.getLocalizedMessage();
                                            }
                                        }
                                    } else {
                                        try {
                                            ResourceCacheManager.getInstance().loadWithCallback(imageUrl,
                                                    new AdResultCallback(313, placementId, unitId, requestId, offer,
                                                            loadResultListener, getHandler(OfferPreloader.this), offers));
                                        } catch (Exception e) {
                                            if (SdkConfig.DEBUG) {
                                                e.getLocalizedMessage();
                                            }
                                        }
                                    }
                                }
                                // Every non-empty URL of every media resource is fetched with
                                // ImageCallback mode 1, reporting MSG_EXTRA_SUCCESS or
                                // MSG_EXTRA_FAILED. A media info with no resources skips this
                                // step.
                                List<Campaign2.MediaInfo.MediaResource> resources = mediaInfo.getResources();
                                if (resources != null && resources.size() > 0) {
                                    for (Campaign2.MediaInfo.MediaResource resource : resources) {
                                        if (resource != null) {
                                            List<String> urls = resource.urls;
                                            if (urls != null && urls.size() > 0) {
                                                for (String resourceUrl : resource.urls) {
                                                    if (!TextUtils.isEmpty(resourceUrl)) {
                                                        try {
                                                            ImageLoader.getInstance(context).loadImage(resourceUrl,
                                                                    new ImageCallback(getHandler(OfferPreloader.this), 1,
                                                                            placementId, unitId, requestId, offer));
                                                        } catch (Exception e) {
                                                            if (SdkConfig.DEBUG) {
                                                                e.getLocalizedMessage();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Prepares a WindVaneWebView with a VideoSignalBridge for the campaign, loads url and reports
     * through a TimeoutWebListener. When CommonUtils2.isEvenQueryParam accepts cacheKey, onLoaded
     * is called at once and nothing loads. The method is synchronized only until loadUrl returns;
     * the listener's events come later.
     */
    public final synchronized void loadWebView(boolean muted, Handler handler, boolean isVideo, boolean isLegacy, WindVaneWebView targetView, String cacheKey, int mode, Campaign2 campaign, CopyOnWriteArrayList<Campaign2> offers, String url, String prefix, String unitId, String requestId, AdSettings adSettings, LoadCallback loadCallback) {
        StringDecoder.decodeString("");
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (CommonUtils2.isEvenQueryParam(cacheKey)) {
                loadCallback.onLoaded();
                return;
            }
            AdCacheHelper.LoadState loadState = new AdCacheHelper.LoadState();
            WindVaneWebView webView = InstanceHolder.get2().pollWebView();
            // If creating a WebView fails with any Exception or Error, the load counts as
            // succeeded: LoadState is marked successful, the exclusion flag is set for unit,
            // request and cache key, and onLoaded is called.
            if (webView == null) {
                try {
                    webView = new WindVaneWebView(SdkManager.getInstance().getAppContext());
                } catch (Exception e) {
                    loadState.setSuccess(true);
                    ResourceStateTracker.getInstance()
                            .setExcludedFlag(unitId + StringDecoder.decodeString("") + requestId + StringDecoder.decodeString("") + cacheKey, true);
                    StringDecoder.decodeString("");
                    loadCallback.onLoaded();
                    return;
                } catch (Throwable th) {
                    loadState.setSuccess(true);
                    ResourceStateTracker.getInstance()
                            .setExcludedFlag(unitId + StringDecoder.decodeString("") + requestId + StringDecoder.decodeString("") + cacheKey, true);
                    StringDecoder.decodeString("");
                    loadCallback.onLoaded();
                    return;
                }
            }
            loadState.setWebView(webView);
            // The multi-offer bridge is used only when offers has at least one element.
            VideoSignalBridge bridge = offers != null && offers.size() > 0
                    ? new VideoSignalBridge(null, campaign, offers)
                    : new VideoSignalBridge(null, campaign);
            bridge.setMode(mode);
            bridge.setUnitId(unitId);
            bridge.setAdSettings(adSettings);
            bridge.setMuted(muted);
            // The listener and bridge are attached before loadUrl so the page's first events and
            // bridge calls find them; setRid runs afterwards.
            webView.setWebViewListener(new TimeoutWebListener(handler, null, isVideo, isLegacy, requestId, loadCallback, targetView,
                    cacheKey, prefix, unitId, loadState, campaign, offers, currentTimeMillis));
            webView.setObject(bridge);
            webView.loadUrl(url);
            webView.setRid(requestId);
        } catch (Exception e) {
            if (SdkConfig.DEBUG) {
                e.getLocalizedMessage();
            }
            loadCallback.onError(e.getLocalizedMessage());
        }
    }

    /**
     * Builds a WebView-backed layout pair for a BT ad: a root layout containing an inner layout
     * that holds the WebView, both registered in BTCommandDispatcher's view map for prefix and
     * requestKey. Two fresh instance ids are created. The inner layout's id goes to LoadState and
     * to the bridge's session tag, and the root's id to the bridge's extra tag. The same
     * isEvenQueryParam shortcut as loadWebView applies, and any exception reaches onError.
     */
    public final synchronized void loadBtLayout(boolean muted, Handler handler, boolean isVideo, boolean isFullscreen, String requestKey, String suffix, String prefix, String cacheKey, int i3, Campaign2 campaign, CopyOnWriteArrayList<Campaign2> offers, String url, String str2, AdSettings adSettings, LoadCallback loadCallback) {
        int i = 0;
        this.busy = false;
        long currentTimeMillis = System.currentTimeMillis();
        StringDecoder.decodeString("");
        this.busy = false;
        if (CommonUtils2.isEvenQueryParam(cacheKey)) {
            loadCallback.onLoaded();
            return;
        }
        try {
            AdCacheHelper.LoadState loadState = new AdCacheHelper.LoadState();
            WindVaneWebView windVaneWebView = InstanceHolder.get2().pollWebView();
            WindVaneWebView windVaneWebView2 = windVaneWebView == null ? new WindVaneWebView(SdkManager.getInstance().getAppContext()) : windVaneWebView;
            loadState.setWebView(windVaneWebView2);
            BTCommandDispatcher.getInstance();
            String rootInstanceId = BTCommandDispatcher.createInstanceId();
            BTCommandDispatcher.getInstance();
            String layoutInstanceId = BTCommandDispatcher.createInstanceId();
            loadState.setInstanceId(layoutInstanceId);
            VideoSignalBridge obj4;
            if (offers != null && offers.size() > 0) {
                // Offers that also appear in OfferCacheManager's list for prefix, matched on both
                // id and campaign key, are refreshed in place, and the same object is stored back.
                // For example, offers [A, B] with a cached copy of B give B.refresh(), with B set
                // again at index 1.
                List<Campaign2> copyCampaignList = OfferCacheManager.getInstance().getCampaignList(prefix);
                if (copyCampaignList != null && copyCampaignList.size() > 0) {
                    for (; i < offers.size(); i++) {
                        Campaign2 campaignLocal = offers.get(i);
                        for (Campaign2 campaignCopy : copyCampaignList) {
                            if (campaignCopy.getId().equals(campaignLocal.getId()) && campaignCopy.getCampaignKey().equals(campaignLocal.getCampaignKey())) {
                                campaignLocal.refresh();
                                offers.set(i, campaignLocal);
                            }
                        }
                    }
                }
                obj4 = new VideoSignalBridge(null, campaign, offers);
            } else {
                obj4 = new VideoSignalBridge(null, campaign);
            }
            obj4.setMode(i3);
            obj4.setUnitId(str2);
            obj4.setSessionTag(layoutInstanceId);
            obj4.setExtraTag(rootInstanceId);
            obj4.markClosed();
            obj4.setAdSettings(adSettings);
            obj4.setMuted(muted);
            // The listener is attached before loadUrl, and it reports to loadCallback when the
            // page finishes or reaches a ready state.
            windVaneWebView2.setWebViewListener(new BtWebListener(muted, handler,
                    null, isVideo, isFullscreen, i3,
                    cacheKey, suffix, prefix, requestKey,
                    loadState, campaign,
                    offers, adSettings, loadCallback,
                    currentTimeMillis));
            windVaneWebView2.setObject(obj4);
            windVaneWebView2.loadUrl(url);
            windVaneWebView2.setRid(requestKey);
            AnythinkBTRootLayout builder = new AnythinkBTRootLayout(SdkManager.getInstance().getAppContext());
            // -1 in FrameLayout.LayoutParams is MATCH_PARENT, so both layouts fill their parent.
            builder.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            builder.setInstanceId(rootInstanceId);
            builder.setUnitId(prefix);
            AnythinkBTLayout builder2 = new AnythinkBTLayout(SdkManager.getInstance().getAppContext());
            builder2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            builder2.setInstanceId(layoutInstanceId);
            builder2.setUnitId(prefix);
            builder2.setWebView(windVaneWebView2);
            // Both layouts are registered by instance id before the root adopts the inner layout.
            AbstractMap viewMap = BTCommandDispatcher.getInstance().getViewMap(prefix, requestKey);
            viewMap.put(layoutInstanceId, builder2);
            viewMap.put(rootInstanceId, builder);
            builder.addView(builder2, new FrameLayout.LayoutParams(-1, -1));
        } catch (Exception e) {
            loadCallback.onError(e.getMessage());
            if (SdkConfig.DEBUG) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Answers a bridge check for campaign; a null WebView does nothing. A missing campaign,
     * settings, media info or unit id sends value 2 with the message id str2, and an empty video
     * URL sends value 1. A video URL without the marker posts a ReadyCheckTask to the main looper
     * after i seconds, and one containing the marker does nothing.
     */
    private void scheduleReadyCheck(boolean muted, WindVaneWebView windVaneWebView, Campaign2 campaign, List<Campaign2> offers, AdSettings adSettings, String str, String str2, int i) {
        if (windVaneWebView != null) {
            if (campaign == null || adSettings == null || campaign.getMediaInfo() == null || TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringDecoder.decodeString(""), str2);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decodeString(""), 2);
                    jSONObject2.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    jSONObject.put(StringDecoder.decodeString(""), jSONObject2);
                    WindVaneBridge.init();
                    WindVaneBridge.sendMessage(windVaneWebView, StringDecoder.decodeString(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
                } catch (Exception e) {
                    if (SdkConfig.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
            } else if (TextUtils.isEmpty(campaign.getMediaInfo().getVideoUrl())) {
                JSONObject jSONObject3 = new JSONObject();
                try {
                    jSONObject3.put(StringDecoder.decodeString(""), str2);
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put(StringDecoder.decodeString(""), 1);
                    jSONObject4.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    jSONObject3.put(StringDecoder.decodeString(""), jSONObject4);
                    WindVaneBridge.init();
                    WindVaneBridge.sendMessage(windVaneWebView, StringDecoder.decodeString(""), Base64.encodeToString(jSONObject3.toString().getBytes(), 2));
                } catch (Exception e2) {
                    if (SdkConfig.DEBUG) {
                        e2.getLocalizedMessage();
                    }
                }
            } else if (TextUtils.isEmpty(campaign.getMediaInfo().getVideoUrl()) || !campaign.getMediaInfo().getVideoUrl().contains(StringDecoder.decodeString(""))) {
                new Handler(Looper.getMainLooper()).postDelayed(new ReadyCheckTask(this, muted, windVaneWebView, campaign, offers, str, adSettings, str2), i * 1000);
            }
        }
    }

    /**
     * Builds a WebView with a VideoSignalBridge and a SimpleWebListener, then loads url. The run
     * id and the listener's suffix are the first offer's campaign key when offers is non-empty,
     * otherwise post's, so post must be non-null when offers is empty. Offers matching
     * OfferCacheManager's list for unitId are refreshed first, as in loadBtLayout. Exceptions are
     * only looked at in debug builds; there is no callback to the caller.
     */
    private static void loadWebViewAsync(boolean muted, WindVaneWebView targetView, String key, int mode, Campaign2 post, List<Campaign2> offers, String url, String unitId, AdSettings settings, String requestKey, boolean isPreload) {
        try {
            AdCacheHelper.LoadState loadState = new AdCacheHelper.LoadState();
            WindVaneWebView pooled = InstanceHolder.get2().pollWebView();
            WindVaneWebView webView = pooled == null ? new WindVaneWebView(SdkManager.getInstance().getAppContext()) : pooled;
            loadState.setWebView(webView);
            String suffix;
            VideoSignalBridge bridge;
            if (offers != null && offers.size() > 0) {
                List<Campaign2> copyCampaignList = OfferCacheManager.getInstance().getCampaignList(unitId);
                if (copyCampaignList != null && copyCampaignList.size() > 0) {
                    for (int i = 0; i < offers.size(); i++) {
                        Campaign2 offer = offers.get(i);
                        for (Campaign2 cachedOffer : copyCampaignList) {
                            if (cachedOffer.getId().equals(offer.getId()) && cachedOffer.getCampaignKey().equals(offer.getCampaignKey())) {
                                offer.refresh();
                                offers.set(i, offer);
                            }
                        }
                    }
                }
                bridge = new VideoSignalBridge(null, post, offers);
                suffix = offers.get(0).getCampaignKey();
            } else {
                bridge = new VideoSignalBridge(null, post);
                suffix = post.getCampaignKey();
            }
            bridge.setMode(mode);
            bridge.setUnitId(unitId);
            bridge.setSessionTag(requestKey);
            bridge.setAdSettings(settings);
            bridge.setMuted(muted);
            webView.setWebViewListener(new SimpleWebListener(requestKey, targetView, key, unitId, loadState, post, isPreload, suffix));
            webView.setObject(bridge);
            webView.loadUrl(url);
            webView.setRid(suffix);
        } catch (Exception e) {
            if (SdkConfig.DEBUG) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Same steps as loadWebViewAsync, with the bridge mode fixed at 0 and isInline used as the
     * muted flag.
     */
    public static void loadWebViewSimple(boolean isInline, WindVaneWebView dest, String key, Campaign2 post, List<Campaign2> mBtCampaignList, String url, String unitId, AdSettings settings, String requestKey, boolean isPreload) {
        try {
            AdCacheHelper.LoadState stat = new AdCacheHelper.LoadState();
            final OfferPreloader preloader = InstanceHolder.get2();
            WindVaneWebView webView = preloader.pollWebView();
            if (webView == null) {
                webView = new WindVaneWebView(SdkManager.getInstance().getAppContext());
            }

            stat.setWebView(webView);

            VideoSignalBridge bridge;
            String suffix;
            if (mBtCampaignList != null && mBtCampaignList.size() > 0) {
                List<Campaign2> copyCampaignList = OfferCacheManager.getInstance().getCampaignList(unitId);
                if (copyCampaignList != null && copyCampaignList.size() > 0) {
                    for (int i = 0; i < mBtCampaignList.size(); i++) {
                        Campaign2 offer = mBtCampaignList.get(i);
                        for (Campaign2 cachedOffer : copyCampaignList) {
                            if (cachedOffer.getId().equals(offer.getId()) && cachedOffer.getCampaignKey().equals(offer.getCampaignKey())) {
                                offer.refresh();
                                mBtCampaignList.set(i, offer);
                            }
                        }
                    }
                }
                bridge = new VideoSignalBridge(null, post, mBtCampaignList);
                suffix = mBtCampaignList.get(0).getCampaignKey();
            } else {
                bridge = new VideoSignalBridge(null, post);
                suffix = post.getCampaignKey();
            }
            bridge.setMode(0);
            bridge.setUnitId(unitId);
            bridge.setSessionTag(requestKey);
            bridge.setAdSettings(settings);
            bridge.setMuted(isInline);

            webView.setWebViewListener(new SimpleWebListener(requestKey, dest, key, unitId, stat, post, isPreload, suffix));
            webView.setObject(bridge);
            webView.loadUrl(url);
            webView.setRid(suffix);
        } catch (Exception e) {
            if (SdkConfig.DEBUG) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Static twin of preloadOffer that takes the instance explicitly. preload's posted task calls
     * it for each offer's template URL, and the results reach preloader.handler as
     * MSG_READY_SUCCESS or MSG_READY_FAILED.
     */
    public static void preloadOfferStatic(OfferPreloader preloader, Context context, String str, String str2, String str3, Campaign2 campaign, String url, LoadResultListener loadResultListener, List<Campaign2> list) {
        boolean isEmpty;
        if (!TextUtils.isEmpty(url) && !campaign.isDisabled()) {
            if (url.contains(StringDecoder.decodeString("")) && url.contains(StringDecoder.decodeString(""))) {
                ResourceCacheManager instance = ResourceCacheManager.getInstance();
                String localUrl = instance.getLocalUrl(url);
                isEmpty = TextUtils.isEmpty(localUrl);
                try {
                    AdResultListener adResultListener = new AdResultListener(context, str, str2, str3, campaign, 497, preloader.handler, loadResultListener, list);
                    adResultListener.setStreaming(isEmpty);
                    ResourceCacheManager.getInstance().loadWithCallback(url, adResultListener);
                } catch (Exception e) {
                    if (SdkConfig.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
            } else {
                isEmpty = TextUtils.isEmpty(DiskCacheStore.getInstance().readFile(url));
                try {
                    AdResultCallback adResultCallback = new AdResultCallback(497, str, str2, str3, campaign, loadResultListener, preloader.handler, list);
                    adResultCallback.setForceNotify(isEmpty);
                    ResourceCacheManager.getInstance().loadWithCallback(url, adResultCallback);
                } catch (Exception e2) {
                    if (SdkConfig.DEBUG) {
                        e2.getLocalizedMessage();
                    }
                }
            }
        }
    }

    /**
     * Static twin of scheduleReadyCheck that takes the instance explicitly for the ReadyCheckTask;
     * the outcome in each case is the same.
     */
    private static void scheduleReadyCheckStatic(OfferPreloader preloader, boolean z, WindVaneWebView windVaneWebView, Campaign2 campaign, List<Campaign2> mBtCampaignList, AdSettings adSettings, String str, String str2, int i) {
        if (windVaneWebView != null) {
            if (campaign == null || adSettings == null || campaign.getMediaInfo() == null || TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringDecoder.decodeString(""), str2);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decodeString(""), 2);
                    jSONObject2.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    jSONObject.put(StringDecoder.decodeString(""), jSONObject2);
                    WindVaneBridge.init();
                    WindVaneBridge.sendMessage(windVaneWebView, StringDecoder.decodeString(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
                } catch (Exception e) {
                    if (SdkConfig.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
            } else if (TextUtils.isEmpty(campaign.getMediaInfo().getVideoUrl())) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringDecoder.decodeString(""), str2);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decodeString(""), 1);
                    jSONObject2.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    jSONObject.put(StringDecoder.decodeString(""), jSONObject2);
                    WindVaneBridge.init();
                    WindVaneBridge.sendMessage(windVaneWebView, StringDecoder.decodeString(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
                } catch (Exception e2) {
                    if (SdkConfig.DEBUG) {
                        e2.getLocalizedMessage();
                    }
                }
            } else if (TextUtils.isEmpty(campaign.getMediaInfo().getVideoUrl()) || !campaign.getMediaInfo().getVideoUrl().contains(StringDecoder.decodeString(""))) {
                new Handler(Looper.getMainLooper()).postDelayed(new ReadyCheckTask(preloader, z, windVaneWebView, campaign, mBtCampaignList, str, adSettings, str2), i * 1000);
            }
        }
    }
}
