/*
 * Tracks ads that are waiting for broadcast events and turns each of four events into an
 * AdActionHelper.track call with codes 18 to 21. The broadcast value travels in an ExtraMacro.
 * registerReceiver installs a single ActionReceiver through BroadcastDispatcher, and event 21
 * removes the ad and unregisters the receiver once no ad is pending. Ads must be added and the
 * receiver registered before their events arrive, because events for unknown keys are dropped.
 */
package com.anythink.basead.click;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;

import com.anythink.basead.model.AdDisplayConfig;
import com.anythink.basead.model.ExtraMacro;
import com.anythink.core.common.BroadcastDispatcher;
import com.anythink.core.common.model.AdResultInfo;

import java.util.concurrent.ConcurrentHashMap;

public class AdEventManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdEventManager instance;
    public ActionReceiver receiver;
    private Context context;
    /**
     * Keys must not be null: ConcurrentHashMap throws NullPointerException on a null key in put,
     * get and remove.
     */
    private ConcurrentHashMap<String, AdResultInfo> pendingAds;

    private AdEventManager(Context context) {
        this.context = context;
        this.pendingAds = new ConcurrentHashMap<>();
    }

    /**
     * Only the context from the first call is stored; contexts passed on later calls are ignored.
     */
    public static AdEventManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventManager.class) {
                if (instance == null) {
                    instance = new AdEventManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adding an ad under an existing key replaces the earlier ad.
     */
    public final void addAd(String key, AdResultInfo adResultInfo) {
        this.pendingAds.put(key, adResultInfo);
    }

    /**
     * Events 18 to 20 only read the map, so they can fire any number of times for the same ad.
     * Each call builds a new display config whose only set field is the macro value.
     */
    public final void notifyEvent18(String key, String value) {
        AdResultInfo adResultInfo = this.pendingAds.get(key);
        if (adResultInfo != null) {
            AdDisplayConfig adDisplayConfig = new AdDisplayConfig("", "");
            ExtraMacro extraMacro = new ExtraMacro();
            extraMacro.value = value;
            adDisplayConfig.extraMacro = extraMacro;
            AdActionHelper.track(18, adResultInfo, adDisplayConfig);
        }
    }

    public final void notifyEvent19(String key, String value) {
        AdResultInfo adResultInfo = this.pendingAds.get(key);
        if (adResultInfo != null) {
            AdDisplayConfig adDisplayConfig = new AdDisplayConfig("", "");
            ExtraMacro extraMacro = new ExtraMacro();
            extraMacro.value = value;
            adDisplayConfig.extraMacro = extraMacro;
            AdActionHelper.track(19, adResultInfo, adDisplayConfig);
        }
    }

    public final void notifyEvent20(String key, String value) {
        AdResultInfo adResultInfo = this.pendingAds.get(key);
        if (adResultInfo != null) {
            AdDisplayConfig adDisplayConfig = new AdDisplayConfig("", "");
            ExtraMacro extraMacro = new ExtraMacro();
            extraMacro.value = value;
            adDisplayConfig.extraMacro = extraMacro;
            AdActionHelper.track(20, adResultInfo, adDisplayConfig);
        }
    }

    // Final event: the ad is dropped, and the receiver goes once nothing is pending
    public final void notifyEvent21(String key, String value) {
        // Removing the entry means later events for this key find nothing and track nothing.
        AdResultInfo adResultInfo = this.pendingAds.remove(key);
        if (adResultInfo != null) {
            AdDisplayConfig adDisplayConfig = new AdDisplayConfig("", "");
            ExtraMacro extraMacro = new ExtraMacro();
            extraMacro.value = value;
            adDisplayConfig.extraMacro = extraMacro;
            AdActionHelper.track(21, adResultInfo, adDisplayConfig);
        }
        // This check runs even when the key was unknown. A code 21 event can therefore still
        // remove the receiver whenever the map is empty.
        if (this.pendingAds.size() == 0 && this.receiver != null) {
            BroadcastDispatcher.getInstance(this.context).unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    /**
     * Without a context nothing is registered. An existing receiver stops a second registration,
     * so repeated calls register once. The four actions match the four cases handled in
     * ActionReceiver.
     */
    public final void registerReceiver() {
        if (this.context == null) {
            return;
        }
        if (this.receiver == null) {
            this.receiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decodeString(""));
            intentFilter.addAction(StringDecoder.decodeString(""));
            intentFilter.addAction(StringDecoder.decodeString(""));
            intentFilter.addAction(StringDecoder.decodeString(""));
            BroadcastDispatcher.getInstance(this.context).registerReceiver(this.receiver, intentFilter);
        }
    }

    /**
     * Clearing the field lets a later registerReceiver create and register a fresh receiver.
     */
    private void unregisterReceiver() {
        if (this.receiver != null) {
            BroadcastDispatcher.getInstance(this.context).unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
