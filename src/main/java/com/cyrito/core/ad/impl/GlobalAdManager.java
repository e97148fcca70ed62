/*
 * Singleton that holds the string-keyed cache of loaded ads and the IO coroutine scope for
 * database work. requestAd first enforces a sliding-window request limit read from remote config,
 * storing a cooldown end time when the limit is reached. It then gets the scene's AdConfig from
 * AdLoader2, rejects channel-restricted configs, and either reuses an unexpired pooled AdResponse
 * or asks AdLoader2 to load a new one. Results go back through AdInnerCallback to AdLoadCallback,
 * which fills cachedAds. findCached and removeCached later read and release entries.
 */
package com.cyrito.core.ad.impl;

import app.measurement.StringDecoder;
import app.database.LongPair;

import android.app.Activity;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.core.ad.impl.limit.request.RequestLimitParser;
import com.cyrito.core.ad.impl.limit.request.db.RequestLimitManager;
import com.cyrito.core.firebase.PhoneManagerProConfig;
import com.cyrito.data.ConfigGetter;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.utils.ChannelUtils;
import com.cyrito.utils.throwable.CustomThrowable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import adconfig.AdConfig;

import adbase.AdResponse;

import adloader.AdLoader2;

public final class GlobalAdManager {
    public static final Companion companion = new Companion();
    public static final GlobalAdManager INSTANCE;
    public static final GlobalAdManager instance;
    /**
     * Written by AdLoadCallback and read through findCached; insertion order is kept.
     */
    public final LinkedHashMap<String, CachedAd> cachedAds = new LinkedHashMap<>();
    /**
     * Shared by the insert in AdLoadCallback.onAdClosed and the delete in requestAd.
     */
    public final CoroutineScope adService = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    static {
        // Reading the holder first loads InstanceHolder, so INSTANCE and instance both point to
        // the same mainInstance.
        InstanceHolder holder = InstanceHolder.defaultInstance;
        INSTANCE = InstanceHolder.mainInstance;
        instance = INSTANCE;
    }

    /**
     * One loaded ad for a scene. used turns true once it is shown. callback is the ShowListener
     * that receives its show events.
     */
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
            sb.append(this.used).append(StringDecoder.decode(""));
            return sb.append(this.callback).append(')').toString();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CachedAd)) return false;

            CachedAd that = (CachedAd) other;
            if (this.scene != that.scene) return false;
            if (!Intrinsics.areEqual(this.adItem, that.adItem)) return false;
            if (this.used != that.used) return false;
            return Intrinsics.areEqual(this.callback, that.callback);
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

        public abstract void onAdResult(boolean result);

        public abstract void onAdShown();
    }

    /**
     * Only entries of types 0 and 1 that have been shown are released. The listener is dropped and
     * the ad destroyed, but the entry stays in cachedAds.
     */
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
        PhoneManagerProConfig config = PhoneManagerProConfig.instance;
        Objects.requireNonNull(config);
        // The three remote values are read as the window length in minutes, the maximum request
        // count in that window and the cooldown length in minutes.
        long requestWindow = config.getLongValue(StringDecoder.decode(""));
        long maxRequests = config.getLongValue(StringDecoder.decode(""));
        long cooldownMins = config.getLongValue(StringDecoder.decode(""));
        StringDecoder.decode("");
        StringDecoder.decode("");
        long currentTime = System.currentTimeMillis();

        // Calculate recent requests
        RequestLimitParser parser = RequestLimitParser.INSTANCE;
        long windowMillis = TimeUnit.MINUTES.toMillis(requestWindow);
        int recent = 0;

        // With a 10-minute window (600000 ms), a request 5 minutes old counts and one 11 minutes
        // old does not.
        for (LongPair req : parser.limits) {
            if ((currentTime - req.second) <= windowMillis) recent++;
        }

        // A maximum of 0 turns the limit off. With a maximum of 3 and 3 recent requests, the
        // cooldown starts.
        if (recent >= maxRequests && maxRequests != 0) {
            // Set cooldown period
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            calendar.add(Calendar.MINUTE, (int) cooldownMins);

            // The stored block time is now plus the cooldown; a 30-minute cooldown blocks requests
            // until 30 minutes from now.
            ConfigGetter.putConfig(builder -> {
                builder.setNoRequestTime(calendar.getTimeInMillis());
                return Unit.INSTANCE;
            });

            // Drop the requests that fall inside the window
            RequestLimitParser cleaner = RequestLimitParser.INSTANCE;
            long coolMillis = TimeUnit.MINUTES.toMillis(requestWindow);
            Iterator<LongPair> iter = cleaner.limits.iterator();
            while (iter.hasNext()) {
                // Clearing the counted requests means counting starts from zero once the cooldown
                // ends.
                if (currentTime - iter.next().second <= coolMillis) iter.remove();
            }

            // Launch the checkLimit coroutine: drop the same requests from the database
            BuildersKt.launch(adService, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> RequestLimitManager.INSTANCE.delete(currentTime - coolMillis, currentTime, continuation));
        }

        // The stored cooldown is checked even when none was set just now, so a cooldown from an
        // earlier call still blocks. loadOnly is dereferenced here, so callers must pass a
        // non-null listener.
        if (System.currentTimeMillis() <= ConfigGetter.getConfig().getNoRequestTime()) {
            PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""),
                    MapsKt.mapOf(new Pair[]{new Pair(StringDecoder.decode(""), adScene.value)}));
            loadOnly.onSkipped();
            return;
        }

        AdLoader2.Lock2 adLoaderCompanion = AdLoader2.lock;
        AdLoader2 adLoader = AdLoader2.instance;
        String sceneKey = adScene.value;
        AdLoadCallback loadCallback = new AdLoadCallback(this, activity, adType, adScene, loadOnly);
        Objects.requireNonNull(adLoader);
        // A null activity is reported through AdLoadCallback.onError, which ends in the listener's
        // onSkipped.
        if (activity == null) {
            String message = StringDecoder.decode("");
            int code = AdError.NULL_ACTIVITY.code;
            loadCallback.onError(new CustomThrowable(message));
        } else {
            AdConfig adConfig = adLoader.getAd(false, sceneKey);
            if (adConfig != null) {
                AdInnerCallback callback = new AdInnerCallback(activity, loadCallback);
                // The CustomThrowable thrown for a non-channel user is caught just below. It is
                // reported through AdInnerCallback with adData set, and no load follows.
                try {
                    boolean channelAllowed = ChannelUtils.isChannelUser();
                    if (adConfig.channelRestricted && !channelAllowed) {
                        String message = StringDecoder.decode("");
                        int code = AdError.CHANNEL_BLOCKED.code;
                        throw new CustomThrowable(message);
                    }
                } catch (Throwable e) {
                    callback.adData = adConfig;
                    callback.onError(e);
                    return;
                }

                // Take a cached ad from the pool, dropping the expired ones
                AdResponse cachedAd = null;
                // A cacheId of 0 means the config has no pool to take from.
                int cacheId = adConfig.cacheId;
                if (cacheId != 0) {
                    List pool = (List) adLoader.cache.get(cacheId);
                    if (pool != null) {
                        // Expired ads are removed from the head of the pool until a fresh one is
                        // found. With expireMinutes 60, an ad loaded 61 minutes ago is dropped.
                        // The fresh ad stays in the pool, marked inUse.
                        while (!pool.isEmpty()) {
                            AdResponse candidate = (AdResponse) CollectionsKt.first(pool);
                            boolean expired = System.currentTimeMillis() - candidate.loadedAt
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

                // A pooled ad is handed over at once: the new callback is attached and onAdLoaded
                // runs synchronously, with no network load.
                if (cachedAd != null) {
                    cachedAd.callback = callback;
                    callback.adData = cachedAd.getConfig();
                    AdInnerCallback cachedCallback = cachedAd.callback;
                    if (cachedCallback != null) {
                        cachedCallback.onAdLoaded(cachedAd);
                    }
                } else {
                    try {
                        // With no usable pooled ad, AdLoader2 loads one. A throwable from that
                        // call goes to onAdFailed instead of to the caller.
                        adLoader.showAd(activity, adConfig, callback);
                    } catch (Throwable e) {
                        callback.onAdFailed(e);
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
        // For example, scene "home" and type 1 give the key "home_1".
        String key = scene + "_" + type;
        return cachedAds.get(key);
    }
}
