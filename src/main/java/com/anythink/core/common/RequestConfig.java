/*
 * Relays the result of one ad load, keyed by placementId and requestId, to registered
 * LoadCallbacks. Follow-up loads go through the AdLoadTracker that AdLoaderRegistry returns for
 * those IDs. addCallback and removeCallback edit the callback list under lock, and loadListener
 * drains it on each result. onLoadSuccess records a cache entry and may start a level-9 refill
 * while the placement's cache has room. onLoadFailure either schedules a delayed level-8 retry or
 * fails the callbacks, and reports to the tracker whenever one exists. placementId and requestId
 * must be set before either is called.
 */
package com.anythink.core.common;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import tracing.TraceLog;

import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.common.adselect.NetworkLogger;
import com.anythink.core.common.config.CommonConstants;
import com.anythink.core.common.config.LoadCallback;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdCacheRecord;
import com.anythink.core.common.model.AdConfigWrapper;
import com.anythink.core.common.model.AdRequestContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RequestConfig {
    public String placementId;
    public String requestId;
    private final String unitId = "";
    /**
     * Guards callbacks; getLock hands out the same object so outside code can synchronize with
     * addCallback, removeCallback and the notifications.
     */
    private final Object lock = new Object();
    /**
     * Stays null until the first addCallback call.
     */
    private List<LoadCallback> callbacks;

    /**
     * Each notification logs, invokes and then removes every callback, so a callback hears at most
     * one result per registration. Callbacks run while lock is held.
     */
    private LoadCallback loadListener = new LoadCallback() {
        @Override
        public final void onAdLoaded() {
            synchronized (lock) {
                if (callbacks != null) {
                    Iterator<LoadCallback> iterator = callbacks.iterator();
                    while (iterator.hasNext()) {
                        LoadCallback cb = iterator.next();
                        if (cb != null) {
                            NetworkLogger.logStatus(placementId, String.valueOf(requestId), CommonConstants.PrefKeys.CALLBACK_TYPE, CommonConstants.PrefKeys.SUCCESS, new StringBuilder(StringDecoder.decodeString("")).append(cb.toString()).append(StringDecoder.decodeString("")).toString());
                            cb.onAdLoaded();
                            iterator.remove();
                        }
                    }
                }
            }
        }

        @Override
        public final void onAdLoadFail(AdError adError) {
            synchronized (lock) {
                if (callbacks == null) {
                    return;
                }
                Iterator<LoadCallback> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    LoadCallback next = iterator.next();
                    if (next != null) {
                        NetworkLogger.logStatus(placementId, String.valueOf(requestId), CommonConstants.PrefKeys.CALLBACK_TYPE, CommonConstants.PrefKeys.FAILURE, new StringBuilder(StringDecoder.decodeString("")).append(next.toString()).append(StringDecoder.decodeString("")).toString());
                        next.onAdLoadFail(adError);
                        iterator.remove();
                    }
                }
            }
        }
    };

    public RequestConfig() {
    }

    private void setIds(String placementId, String requestId) {
        this.placementId = placementId;
        this.requestId = requestId;
    }

    public final void removeCallback(LoadCallback loadCallback) {
        synchronized (this.lock) {
            if (this.callbacks == null) {
                return;
            }
            this.callbacks.remove(loadCallback);
        }
    }

    /**
     * The list is created even when loadCallback is null. Identity duplicates are ignored: adding
     * the same instance twice leaves one entry, which is notified once.
     */
    public final void addCallback(LoadCallback loadCallback) {
        synchronized (this.lock) {
            if (this.callbacks == null) {
                this.callbacks = new ArrayList<>();
            }
            if (loadCallback == null) {
                return;
            }
            boolean found = false;
            for (LoadCallback cb : this.callbacks) {
                if (cb == loadCallback) {
                    found = true;
                }
            }
            if (!found) {
                this.callbacks.add(loadCallback);
            }
        }
    }

    /**
     * With fill mode 1 a cache record is added only when i is 1; with any other mode one is added
     * on every success. The tracker's request state is reset and callbacks are notified before any
     * refill.
     */
    public final void onLoadSuccess(int i, AdRequestContext requestContext, AdConfigWrapper adConfigWrapper) {
        StringDecoder.decodeString("");
        String contextPlacementId = requestContext.placementId;
        StringBuilderUtils.checkStrings("", "", "");
        if (adConfigWrapper != null) {
            adConfigWrapper.toString();
        }
        AdLoadTracker tracker = AdLoaderRegistry.getInstance().getTracker(this.placementId, String.valueOf(this.requestId));
        if (adConfigWrapper != null) {
            AdSourceConfig config = adConfigWrapper.getConfig();
            if (config != null) {
                if (config.getFillMode() == 1) {
                    if (i == 1) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        adConfigWrapper.toString();
                        tracker.addAdCache(new AdCacheRecord(System.currentTimeMillis(), adConfigWrapper.getEndTime()), config);
                    }
                } else {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    adConfigWrapper.toString();
                    tracker.addAdCache(new AdCacheRecord(System.currentTimeMillis(), adConfigWrapper.getEndTime()), config);
                }
            }
        }
        tracker.resetRequestState();
        AdSourceConfig config = AdEntityStore.getInstance(SdkManager.getInstance().getAppContext()).getSourceConfig(this.placementId);
        // config survives only for fill mode 1 with room in the cache. With maxCacheCount 2 and
        // one valid cache it is kept and a refill follows; with two it is cleared.
        if (config == null || tracker.countValidAdCaches() >= config.getMaxCacheCount() || config.getFillMode() != 1) {
            config = null;
        }
        // Callbacks are removed here, so a later failure of the refill reaches only callbacks
        // added after this point.
        this.loadListener.onAdLoaded();
        // Request another fill (level 9) while the cache is below its limit
        if (requestContext.level != 9 && i != 3 && null != config) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            if (adConfigWrapper != null) {
                adConfigWrapper.toString();
            }
            // Works on a copy so requestContext is untouched; the refill carries no adUnitConfig
            // or bidListener.
            AdRequestContext requestContext2 = requestContext.copy();
            requestContext2.level = 9;
            requestContext2.adUnitConfig = null;
            requestContext2.bidListener = null;
            tracker.requestLoad(SdkManager.getInstance().getAppContext(), this.requestId, this.placementId, requestContext2, null);
        }
        // onLoadFinished comes after the refill is requested.
        if (i == 1) {
            tracker.onLoadFinished();
        }
    }

    /**
     * The retry path applies when the wrapper is enabled and i is 2. It schedules the level-8
     * retry only if a tracker exists and nothing is loading for the placement. On that path
     * callbacks are not told, so they stay registered for the retry's outcome. If the tracker is
     * missing or a load is running, there is neither a retry nor a failure notice. Any other
     * combination of wrapper and i fails all callbacks.
     */
    public final void onLoadFailure(final int i, final AdRequestContext requestContext, final AdConfigWrapper adConfigWrapper, AdError adError) {
        final AdLoadTracker tracker = AdLoaderRegistry.getInstance().getTracker(this.placementId, String.valueOf(this.requestId));
        StringDecoder.decodeString("");
        String contextPlacementId = requestContext.placementId;
        StringBuilderUtils.checkStrings("", "", "");
        if (adConfigWrapper != null) {
            adConfigWrapper.toString();
        }
        if (adConfigWrapper != null && i == 2 && adConfigWrapper.isEnabled()) {
            if (tracker != null && !AdLoaderRegistry.getInstance().isLoading(this.placementId)) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                adConfigWrapper.toString();
                SdkManager.getInstance();
                // Retry the request at level 8 after the configured delay
                SdkManager.runDelayedOnWorker(new Runnable() {
                    @Override
                    public final void run() {
                        // Copied inside the task, so the retry uses the context as it is when the
                        // delay ends.
                        AdRequestContext retryContext = requestContext.copy();
                        retryContext.level = 8;
                        retryContext.adUnitConfig = null;
                        retryContext.bidListener = null;
                        tracker.requestLoad(SdkManager.getInstance().getAppContext(), requestId, placementId, retryContext, null);
                    }
                }, adConfigWrapper.getTimeout());
            }
        } else {
            TraceLog.log("", "", "", "");
            if (adConfigWrapper != null) {
                adConfigWrapper.toString();
            }
            // i equal to 3 leaves the tracker's request state alone.
            if (i != 3 && tracker != null) {
                tracker.markRequestStarted();
            }
            this.loadListener.onAdLoadFail(adError);
        }
        // The tracker is told about every failure, retry or not.
        if (tracker != null) {
            tracker.onAdLoadFailed(adError);
        }
    }

    /**
     * Same test that onLoadSuccess applies inline: true only for fill mode 1 with fewer valid
     * caches than maxCacheCount.
     */
    private boolean isWithinLimit(AdLoadTracker adLoadTracker) {
        AdSourceConfig config = AdEntityStore.getInstance(SdkManager.getInstance().getAppContext()).getSourceConfig(this.placementId);
        return config != null && adLoadTracker.countValidAdCaches() < config.getMaxCacheCount() && config.getFillMode() == 1;
    }

    public static Object getLock(RequestConfig requestConfig) {
        return requestConfig.lock;
    }

    /**
     * Returns the field itself, possibly null; callers should hold getLock's object while using
     * it.
     */
    public static List getCallbacks(RequestConfig requestConfig) {
        return requestConfig.callbacks;
    }
}
