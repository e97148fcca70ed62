/*
 * Carries load and show events from one ad request back into GlobalAdManager. Each event finds its
 * cache entry under the key built from the activity's toString, an underscore and adType.
 * onAdLoaded creates that entry and notifies the LoadListener. The show events are passed on to
 * the entry's ShowListener, if one is attached. onAdClosed records a request timestamp in memory
 * at once and stores it in the database on the manager's IO scope. onError reports onSkipped to
 * the listener.
 */
package com.cyrito.core.ad.impl;

import app.measurement.StringDecoder;

import adcallback.AdCallback;

import android.app.Activity;

import com.cyrito.core.ad.impl.limit.request.RequestLimitParser;
import com.cyrito.core.ad.impl.limit.request.db.RequestLimitManager;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;

import java.util.Map;
import java.util.Objects;

import app.database.LongPair;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import adbase.AdResponse;

public final class AdLoadCallback extends AdCallback {
    public final GlobalAdManager manager;
    public final Activity activity;
    public final int adType;
    public final AdScene scene;
    public final GlobalAdManager.LoadListener listener;

    public AdLoadCallback(GlobalAdManager manager, Activity activity, int adType, AdScene scene, GlobalAdManager.LoadListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.adType = adType;
        this.scene = scene;
        this.listener = listener;
    }

    @Override
    public final void onError(Throwable error) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        error.getMessage();

        // The analytics event carrying the scene is logged only when the error message equals this
        // one decoded string; other errors just skip.
        if (Intrinsics.areEqual(StringDecoder.decode(""), error.getMessage())) {
            Map<String, String> eventData = MapsKt.mapOf(
                    new Pair[]{
                            new Pair(StringDecoder.decode(""), scene.value)
                    }
            );

            PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""), (Map) eventData);
        }

        // The listener is optional here, so a null listener makes errors silent.
        if (listener != null) listener.onSkipped();
    }

    @Override
    public final void onAdResult(boolean result) {
        GlobalAdManager.CachedAd cachedAd = manager.cachedAds.get(activity + "_" + adType);
        if (cachedAd == null) return;
        GlobalAdManager.ShowListener callback = cachedAd.callback;
        if (callback == null) return;
        callback.onAdResult(result);
    }

    @Override
    public final void onAdShown() {
        GlobalAdManager.CachedAd cachedAd = manager.cachedAds.get(activity + "_" + adType);
        // Setting used is what lets GlobalAdManager.removeCached destroy this entry later. It also
        // changes how the entry compares in CachedAd.equals.
        if (cachedAd != null) cachedAd.used = true;

        GlobalAdManager.CachedAd shownAd = manager.cachedAds.get(activity + "_" + adType);
        if (shownAd == null) return;
        GlobalAdManager.ShowListener callback = shownAd.callback;
        if (callback == null) return;
        callback.onAdShown();
    }

    @Override
    public final void onAdClicked() {
        GlobalAdManager.CachedAd cachedAd = manager.cachedAds.get(activity + "_" + adType);
        if (cachedAd == null) return;
        GlobalAdManager.ShowListener callback = cachedAd.callback;
        if (callback == null) return;
        callback.onAdDismissed();
    }

    @Override
    public final void onAdClosed() {
        GlobalAdManager instance = manager;
        Objects.requireNonNull(instance);

        // The timestamp goes into the in-memory list first, so the next requestAd window count
        // sees this request at once. The database insert below runs later on the IO scope.
        LongPair pair = new LongPair(System.currentTimeMillis());


        RequestLimitParser.INSTANCE.limits.add(pair);

        // saveRequestData: store the request in the database
        BuildersKt.launch(
                instance.adService,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> RequestLimitManager.INSTANCE.insert(pair, continuation)
        );
    }

    @Override
    public final void onAdLoaded(AdResponse ad) {
        GlobalAdManager instance = manager;
        Activity currentActivity = activity;
        int currentAdType = adType;
        AdScene currentScene = scene;

        Objects.requireNonNull(instance);

        String key = currentActivity + "_" + currentAdType;
        GlobalAdManager.CachedAd cachedAd = new GlobalAdManager.CachedAd(currentScene, ad);

        // containsValue relies on CachedAd.equals. The new entry has used false and no callback,
        // so it only matches an unused, callback-free entry with the same scene and adItem; that
        // entry's key under ad.owner is removed.
        if (instance.cachedAds.containsValue(cachedAd)) {
            instance.cachedAds.remove(ad.owner + "_" + currentAdType);
        }

        // Replaces any earlier entry for the same activity and type.
        instance.cachedAds.put(key, cachedAd);

        if (listener != null) listener.onLoaded();

        PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""), null);
    }
}
