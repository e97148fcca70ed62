package com.cyrito.core.ad.impl;

import app.measurement.StringDecoder;
import app.database.LongPair;
import app.timeout.CoroutineLauncher;
import app.timeout.IoDispatcher;

import service.AdAnalyticsService;

import android.app.Activity;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.core.ad.impl.limit.request.RequestLimitParser;
import com.cyrito.core.firebase.PhoneManagerProConfig;
import com.cyrito.data.ConfigGetter;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.utils.ChannelUtils;
import com.cyrito.utils.throwable.CustomThrowable;
import com.facebook.appevents.YQutwv_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import dots.CommonHelpers;

import kotlin.Pair;

import adconfig.AdConfig;

import adbase.AdResponse;

import adloader.AdLoader2;

public final class GlobalAdManager {
    public static final Companion companion = new Companion();
    public static final GlobalAdManager INSTANCE;
    public final LinkedHashMap<String, CachedAd> cachedAds = new LinkedHashMap<>();
    public final AdAnalyticsService adService = (AdAnalyticsService) YQutwv_2.e0nA(IoDispatcher.IO);

    static {
        InstanceHolder holder = InstanceHolder.defaultInstance;
        INSTANCE = InstanceHolder.mainInstance;
    }

    public static final class CachedAd {
        public final AdScene scene;
        public final AdResponse adItem;
        public boolean used;
        public ShowListener callback;

        public CachedAd(AdScene scene, AdResponse adItem) {
            this.scene = scene;
            this.adItem = adItem;
            this.used = false;
            this.callback = null;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(this.scene);
            sb.append(StringDecoder.decode(""));
            sb.append(this.adItem);
            sb.append(StringDecoder.decode(""));
            android.support.v4.media.session.xQ_2.R(sb, this.used, "");
            return sb.append(this.callback).append(')').toString();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CachedAd)) return false;

            CachedAd that = (CachedAd) other;
            if (this.scene != that.scene) return false;
            if (!CommonHelpers.areEqual(this.adItem, that.adItem)) return false;
            if (this.used != that.used) return false;
            return CommonHelpers.areEqual(this.callback, that.callback);
        }

        @Override
        public final int hashCode() {
            int result = this.scene.hashCode();
            result = result * 31 + this.adItem.hashCode();
            result = result * 31 + (this.used ? 1 : 0);
            result = result * 31 + (this.callback == null ? 0 : this.callback.hashCode());
            return result;
        }
    }

    public static final class Companion {
    }

    public static final class InstanceHolder {
        public static final InstanceHolder defaultInstance = new InstanceHolder();
        public static final GlobalAdManager mainInstance = new GlobalAdManager();
    }

    public abstract static class LoadListener {
        public abstract void onLoaded();

        public abstract void onSkipped();
    }

    public abstract static class ShowListener {
        public abstract void onAdDismissed();

        public abstract void onAdResult(boolean z);

        public abstract void onAdShown();
    }

    public final void removeCached(String scene) {
        CachedAd ad0 = findCached(scene, 0);
        if (ad0 != null && ad0.used) {
            ad0.callback = null;
            ad0.adItem.destroy();
        }

        CachedAd ad1 = findCached(scene, 1);
        if (ad1 != null && ad1.used) {
            ad1.callback = null;
            ad1.adItem.destroy();
        }
    }

    public final void requestAd(Activity activity, AdScene adScene, int adType, LoadListener loadOnly) {
        PhoneManagerProConfig.Companion configCompanion = PhoneManagerProConfig.companion;
        PhoneManagerProConfig config = PhoneManagerProConfig.INSTANCE;
        Objects.requireNonNull(config);
        long requestWindow = config.getLong(StringDecoder.decode(""));
        long maxRequests = config.getLong(StringDecoder.decode(""));
        long cooldownMins = config.getLong(StringDecoder.decode(""));
        StringDecoder.decode("");
        StringDecoder.decode("");
        long currentTime = System.currentTimeMillis();

        // Calculate recent requests
        RequestLimitParser.Companion limitCompanion = RequestLimitParser.companion;
        RequestLimitParser parser = RequestLimitParser.INSTANCE;
        long windowMillis = TimeUnit.MINUTES.toMillis(requestWindow);
        int recent = 0;

        for (LongPair req : (ArrayList<LongPair>) parser.limits) {
            if ((currentTime - req.second) <= windowMillis) recent++;
        }

        if (recent >= maxRequests && maxRequests != 0) {
            // Set cooldown period
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            calendar.add(Calendar.MINUTE, (int) cooldownMins);

            ConfigGetter.putConfig(new GlobalAdManager$setNoRequestTimeStamp$1(calendar));

            // Drop the requests that fall inside the window
            RequestLimitParser.Companion clean = RequestLimitParser.companion;
            RequestLimitParser cleaner = RequestLimitParser.INSTANCE;
            long coolMillis = TimeUnit.MINUTES.toMillis(requestWindow);
            Iterator<LongPair> iter = cleaner.limits.iterator();
            while (iter.hasNext()) {
                if (currentTime - iter.next().second <= coolMillis) iter.remove();
            }

            // Launch the checkLimit coroutine
            CoroutineLauncher.launch(adService, null, new GlobalAdManager$checkLimit$1(currentTime, requestWindow, null), 3);
        }

        if (System.currentTimeMillis() <= ConfigGetter.getConfig().getNoRequestTime()) {
            PhoneManagerProAnalytics.Companion analytics = PhoneManagerProAnalytics.companion;
            PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.INSTANCE, StringDecoder.decode(""),
                    kotlin.collections.xQ_2.fgbCS(new Pair[]{new Pair(StringDecoder.decode(""), adScene.key)}));
            loadOnly.onSkipped();
            return;
        }

        AdLoader2.Lock2 adLoaderCompanion = AdLoader2.companion;
        AdLoader2 adLoader = AdLoader2.instance;
        String sceneKey = adScene.key;
        AdLoadCallback loadCallback = new AdLoadCallback(this, activity, adType, adScene, loadOnly);
        Objects.requireNonNull(adLoader);
        if (activity == null) {
            String message = StringDecoder.decode("");
            int code = AdError.NULL_ACTIVITY.code;
            loadCallback.onError(new CustomThrowable(message));
        } else {
            AdConfig adConfig = adLoader.getAdConfig(false, sceneKey);
            if (adConfig != null) {
                AdInnerCallback callback = new AdInnerCallback(activity, loadCallback);
                try {
                    boolean channelAllowed = ChannelUtils.isChannelAllowed();
                    if (adConfig.channelRestricted && !channelAllowed) {
                        String message = StringDecoder.decode("");
                        int code = AdError.CHANNEL_BLOCKED.code;
                        throw new CustomThrowable(message);
                    }
                } catch (Throwable e) {
                    callback.adConfig = adConfig;
                    callback.onError(e);
                    return;
                }

                // Take a cached ad from the pool, dropping the expired ones
                AdResponse cachedAd = null;
                int cacheId = adConfig.cacheId;
                if (cacheId != 0) {
                    List pool = (List) adLoader.cachePool.get(cacheId);
                    if (pool != null) {
                        while (!pool.isEmpty()) {
                            AdResponse candidate = (AdResponse) kotlin.collections.e0nA.tq(pool);
                            boolean expired = System.currentTimeMillis() - candidate.loadTime
                                    > TimeUnit.MINUTES.toMillis(adConfig.expireMinutes);
                            if (expired) {
                                pool.remove(candidate);
                            } else {
                                candidate.inUse = true;
                                cachedAd = candidate;
                                break;
                            }
                        }
                    }
                }

                if (cachedAd != null) {
                    cachedAd.callback = callback;
                    callback.adConfig = cachedAd.getConfig();
                    AdInnerCallback cachedCallback = cachedAd.callback;
                    if (cachedCallback != null) {
                        cachedCallback.onAdLoaded(cachedAd);
                    }
                } else {
                    try {
                        adLoader.loadAd(activity, adConfig, callback);
                    } catch (Throwable e) {
                        callback.onLoadFailed(e);
                    }
                }
            } else {
                String message = StringDecoder.decode("");
                int code = AdError.NO_CONFIG.code;
                loadCallback.onError(new CustomThrowable(message));
            }
        }
    }

    public final CachedAd findCached(String scene, int type) {
        String key = scene + "_" + type;
        return cachedAds.get(key);
    }
}
