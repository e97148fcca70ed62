/*
 * Tracks the lifecycle of one ad through instance methods for the start, display, click, close and
 * video steps, plus static helpers that take the ad and the SDK as arguments.
 */
package com.applovin.impl.sdk.stats;

import app.measurement.StringDecoder;

import android.annotation.TargetApi;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.Sdk;

public class AdLifecycleTracker
{
    private final AdStatsManager stats;
    private final Sdk            sdk;
    
    /**
     * Both arguments are required and are rejected with IllegalArgumentException when null; the
     * stats manager is fetched from the SDK once and kept for the tracker's lifetime.
     */
    public AdLifecycleTracker(AppLovinAdImpl ad, Sdk sdk)
    {
        if (ad == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        this.sdk = sdk;
        this.stats = sdk.getStatsManager();
    }
    
    public static void trackTiming(long millis, AppLovinAdBase ad, Sdk sdk) {}
    
    public static void trackImpression(AppLovinAdBase ad, Sdk sdk) {}
    
    public static void trackStats(AdStats adStats, AppLovinAdBase ad, Sdk sdk) {}
    
    @TargetApi(24)
    public void trackStart() {}
    
    public void addStartDelay(long millis) {}
    
    public void trackDisplay() {}
    
    public void addDisplayDelay(long millis) {}
    
    public void trackClick() {}
    
    public void addClickDelay(long millis) {}
    
    public void trackClose() {}
    
    public void addCloseDelay(long millis) {}
    
    public void trackVideoStart() {}
    
    public void trackVideoEnd() {}
    
    public void trackComplete() {}
}
