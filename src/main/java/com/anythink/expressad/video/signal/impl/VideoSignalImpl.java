/*
 * Holds the playback state of one video signal: start, end, progress, click and close values,
 * orientation, mode, state, ready and finished flags, a unit ID, and the listener and settings
 * objects given by the caller. Most methods are setters and getters over these public fields. The
 * start, end and progress getters also turn a 0 into 1 while the finished flag is set, and many
 * callbacks have empty bodies. EmptyPlayStateListener is the default so callbackListener starts
 * non-null. DelegatingStateListener forwards events to another listener and calls a VideoSignal's
 * onPlayReady after a failure or result.
 */
package com.anythink.expressad.video.signal.impl;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.anythink.expressad.out.AdCallbacks;
import com.anythink.expressad.out.AdInfo;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.net.AppOpenHelper;
import com.anythink.expressad.video.signal.VideoSignal;
import com.anythink.expressad.videocommon.config.AdSettings;
import com.anythink.expressad.videocommon.model.UnitSetting;

import java.util.Objects;

public class VideoSignalImpl implements VideoSignal {
    public static final String defaultTag = StringDecoder.decodeString("");

    public String campaignId;

    public boolean isReady;          // set by markReady()
    /**
     * Backs isFinished and setFinished. While it is true, the start, end and progress getters
     * report 1 in place of 0.
     */
    public boolean isEnabled;
    public int startValue;
    public int endValue;
    public int progressValue;
    public int clickValue;
    public int closeValue;
    public AppOpenHelper adManager;

    public int orientation;
    public VideoSignal.PlayStateListener callbackListener;
    public AdSettings videoListener;
    public UnitSetting videoCampaign;

    public int mode;

    public int state;

    /**
     * Defaults are both flags false, all five values 0, orientation 1, mode -1 and state 2.
     * callbackListener starts as an EmptyPlayStateListener, so calls on it do nothing lasting
     * until setCallbackListener replaces it.
     */
    public VideoSignalImpl() {
        isReady = false;
        isEnabled = false;
        startValue = endValue = progressValue = clickValue = closeValue = 0;
        orientation = 1;
        mode = -1;
        callbackListener = new EmptyPlayStateListener();
        state = 2;
    }

    private void setVideoCampaign(UnitSetting campaign) {
        videoCampaign = campaign;
    }

    @Override
    public final void setStartValue(int value) {
        this.startValue = value;
    }

    @Override
    public final void setEndValue(int value) {
        this.endValue = value;
    }

    @Override
    public final void setProgressValue(int value) {
        this.progressValue = value;
    }

    @Override
    public final void setClickValue(int value) {
        this.clickValue = value;
    }

    @Override
    public final void setCloseValue(int value) {
        this.closeValue = value;
    }

    @Override
    public final boolean isReady() {
        return isReady;
    }

    @Override
    public final void markReady() {
        isReady = true;
    }

    @Override
    public final void setOrientation(int value) {
        this.orientation = value;
    }

    @Override
    public final void setState(int value) {
        this.state = value;
    }

    @Override
    public final void releaseAdManager() {
        // A null manager is skipped. Otherwise the manager is cancelled, its result callback
        // cleared, and it is released, in that order. The field keeps its reference, so a second
        // call repeats all three steps on the same object.
        if (this.adManager != null) {
            this.adManager.cancel();
            this.adManager.setResultCallback((AdCallbacks.ResultCallback) null);
            this.adManager.release();
        }

    }

    @Override
    public final int getStartValue() {
        // A 0 becomes 1 only while the finished flag is set, and the 1 is stored, so it stays
        // after setFinished(false). Example: with startValue 0 and setFinished(true),
        // getStartValue() returns 1 and startValue is now 1; a value of 3 is returned as is.
        if (startValue == 0 && isEnabled) {
            startValue = 1;
        }
        return startValue;
    }

    @Override
    public final int getEndValue() {
        if (endValue == 0 && isEnabled) {
            endValue = 1;
        }
        return endValue;
    }

    @Override
    public final int getProgressValue() {
        if (progressValue == 0 && isEnabled) {
            progressValue = 1;
        }
        return progressValue;
    }

    /**
     * Click and close values are returned exactly as set, with no substitution for 0.
     */
    @Override
    public final int getClickValue() {
        return clickValue;
    }

    @Override
    public final int getCloseValue() {
        return closeValue;
    }

    @Override
    public final void setMode(int value) {
        this.mode = value;
    }

    @Override
    public String getDefaultString(int value) {
        return StringDecoder.decodeString("");
    }

    @Override
    public String getDefaultName() {
        return StringDecoder.decodeString("");
    }

    @Override
    public void onActivityAttached(Activity activity) {

    }

    @Override
    public void onContextAttached(Context context) {

    }

    @Override
    public void onUrlLoaded(String url) {

    }

    /**
     * Reports isEnabled, the same flag that makes the start, end and progress getters replace 0
     * with 1.
     */
    @Override
    public final boolean isFinished() {
        return isEnabled;
    }

    @Override
    public final void setFinished(boolean state) {
        isEnabled = state;
    }

    @Override
    public void onJsError(int code, String message) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }

    @Override
    public void click(int type, String message) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }

    @Override
    public void handlerH5Exception(int code, String message) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }

    @Override
    public void onPlayReady() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public final int getMode() {
        return mode;
    }

    @Override
    public final int getOrientation() {
        StringDecoder.decodeString("");
        return orientation;
    }

    /**
     * Always returns null; the ID passed to setUnitId is kept in campaignId.
     */
    @Override
    public String getUnitId() {
        return null;
    }

    @Override
    public final void setUnitId(String unitId) {
        campaignId = unitId;
    }

    /**
     * Stores the listener as given, null included, so a null here replaces the default
     * EmptyPlayStateListener. Objects.toString returns "null" for a null argument, so that call
     * does not throw.
     */
    @Override
    public final void setCallbackListener(VideoSignal.PlayStateListener listener) {
        StringDecoder.decodeString("");
        Objects.toString(listener);
        callbackListener = listener;
    }

    /**
     * The settings are stored into videoListener as given, null included.
     */
    @Override
    public final void setAdListener(AdSettings settings) {
        StringDecoder.decodeString("");
        Objects.toString(settings);
        videoListener = settings;
    }

    /**
     * The default listener: no callback has a lasting effect, and isHandled always returns false.
     */
    public static class EmptyPlayStateListener implements VideoSignal.PlayStateListener {
        @Override
        public final void onAdShown(AdInfo adInfo) {
            StringDecoder.decodeString("");
            Objects.toString(adInfo);
        }

        @Override
        public final boolean isHandled() {
            return false;
        }

        @Override
        public final void onAdDismissed(AdInfo adInfo) {
            StringDecoder.decodeString("");
            Objects.toString(adInfo);
        }

        @Override
        public final void onReset() {

        }

        @Override
        public final void onAdStarted(AdInfo adInfo) {
            StringDecoder.decodeString("");
            Objects.toString(adInfo);
        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public final void onAdFinished(AdInfo adInfo) {
            StringDecoder.decodeString("");
            Objects.toString(adInfo);
        }

        @Override
        public void onPlayEnd() {

        }

        @Override
        public void onCampaignMessage(Campaign2 campaign, String message) {
            StringDecoder.decodeString("");
            Objects.toString(campaign);
            StringDecoder.decodeString("");
        }

        @Override
        public void onAdFailed(AdInfo adInfo, String message) {
            StringDecoder.decodeString("");
            Objects.toString(adInfo);
            StringDecoder.decodeString("");
        }

        @Override
        public void onAdResult(AdInfo adInfo, String message) {
            StringDecoder.decodeString("");
            Objects.toString(adInfo);
            StringDecoder.decodeString("");
        }

        @Override
        public void onCampaignResult(Campaign2 campaign, boolean result) {

        }

        @Override
        public void onMessage(int code, String msg) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }
    }

    /**
     * Forwards each PlayStateListener callback to listenerDelegate when it is non-null and
     * silently skips it otherwise; onReset forwards nothing. onAdFailed and onAdResult also call
     * onPlayReady on signalDelegate after forwarding, so the signal is told in both the failure
     * and the result case.
     */
    public static final class DelegatingStateListener implements VideoSignal.PlayStateListener {
        private VideoSignal signalDelegate;
        private VideoSignal.PlayStateListener listenerDelegate;

        public DelegatingStateListener(VideoSignal signal, VideoSignal.PlayStateListener listener) {
            signalDelegate = signal;
            listenerDelegate = listener;
        }

        /**
         * False when there is no delegate, otherwise the delegate's own answer.
         */
        @Override
        public final boolean isHandled() {
            return this.listenerDelegate != null && this.listenerDelegate.isHandled();
        }

        @Override
        public final void onReset() {

        }

        @Override
        public final void onAdDismissed(AdInfo adInfo) {
            if (listenerDelegate != null) {
                listenerDelegate.onAdDismissed(adInfo);
            }
        }

        @Override
        public final void onAdStarted(AdInfo adInfo) {
            if (listenerDelegate != null) {
                listenerDelegate.onAdStarted(adInfo);
            }
        }

        @Override
        public final void onAdFinished(AdInfo adInfo) {
            if (listenerDelegate != null) {
                listenerDelegate.onAdFinished(adInfo);
            }
        }

        @Override
        public final void onAdShown(AdInfo adInfo) {
            if (listenerDelegate != null) {
                listenerDelegate.onAdShown(adInfo);
            }
        }

        /**
         * The listener is told first, then the signal, and each step is skipped on its own if its
         * target is null.
         */
        @Override
        public final void onAdFailed(AdInfo adInfo, String message) {
            if (listenerDelegate != null) {
                listenerDelegate.onAdFailed(adInfo, message);
            }
            if (signalDelegate != null) {
                signalDelegate.onPlayReady();
            }
        }

        @Override
        public final void onPlayStart() {
            if (listenerDelegate != null) {
                listenerDelegate.onPlayStart();
            }
        }

        @Override
        public final void onPlayEnd() {
            if (listenerDelegate != null) {
                listenerDelegate.onPlayEnd();
            }
        }

        @Override
        public final void onCampaignMessage(Campaign2 campaign, String message) {
            if (listenerDelegate != null) {
                listenerDelegate.onCampaignMessage(campaign, message);
            }
        }

        @Override
        public final void onAdResult(AdInfo adInfo, String message) {
            if (listenerDelegate != null) {
                listenerDelegate.onAdResult(adInfo, message);
            }

            // Same order as onAdFailed: the listener hears the result before the signal's
            // onPlayReady runs.
            if (this.signalDelegate != null) {
                this.signalDelegate.onPlayReady();
            }

        }

        @Override
        public final void onCampaignResult(Campaign2 campaign, boolean result) {
            if (this.listenerDelegate != null) {
                this.listenerDelegate.onCampaignResult(campaign, result);
            }

        }

        @Override
        public final void onMessage(int code, String msg) {
            if (listenerDelegate != null) {
                listenerDelegate.onMessage(code, msg);
            }

        }
    }
}
