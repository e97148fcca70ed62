/*
 * Opens the ad's app when an ad event arrives, either at once or as the ad's config directs.
 * Action mode 1 schedules the open on a DelayedTask, and mode 3 dispatches an ExitDialog through
 * EventBus. Other modes do nothing. In mode 1, activity lifecycle callbacks call pause() on the
 * timer when an activity pauses and start() when one resumes. The timer task unregisters those
 * callbacks, then opens the app and reports event 6 if that succeeds.
 */
package com.anythink.basead.click;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.anythink.basead.Advertisement;
import com.anythink.basead.model.ExitDialog;
import com.anythink.core.common.EventBus;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.listener.AdStateListener;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.BaseConfig;
import com.anythink.core.common.scheduler.DelayedTask;

public final class AdPauseTimerListener implements AdStateListener {
    /**
     * Later code casts this context to Application to register lifecycle callbacks.
     */
    public Context context = SdkManager.getInstance().getAppContext();
    /**
     * The callbacks read this field each time they run, so a newer event's timer replaces the old
     * one and is also controlled by callbacks registered earlier.
     */
    public DelayedTask timer;

    @Override // com.anythink.core.common.listener.AdStateListener
    public final void onAdEvent(final AdResultInfo adResultInfo, final String placementId, final String requestId, boolean immediate) {
        // An immediate event skips the config and delay entirely, and the result of openApp is not
        // used.
        if (immediate) {
            AdActionHelper.openApp(this.context, adResultInfo);
            return;
        }
        BaseConfig config = adResultInfo.getConfig();
        if (config == null) {
            return;
        }
        int actionMode = config.getActionMode();
        int actionDelay = config.getActionDelay();
        // Only mode 1 reaches the timer setup below; mode 3 returns after dispatching, and every
        // other mode returns doing nothing.
        if (actionMode != 1) {
            if (actionMode == 3) {
                EventBus.getInstance().dispatch(StringDecoder.decodeString(""), new ExitDialog(adResultInfo, requestId, placementId));
                return;
            }
            return;
        }
        // The timer only runs while the app is in the foreground
        final Advertisement advertisement = new Advertisement() {
            @Override // com.anythink.basead.Advertisement, android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                DelayedTask delayedTask = AdPauseTimerListener.this.timer;
                if (delayedTask != null) {
                    delayedTask.pause();
                }
            }

            @Override // com.anythink.basead.Advertisement, android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                DelayedTask delayedTask = AdPauseTimerListener.this.timer;
                if (delayedTask != null) {
                    delayedTask.start();
                }
            }
        };
        // The callbacks are unregistered before the app is opened, so pausing or resuming no
        // longer affects this timer once it has fired.
        this.timer = new DelayedTask(actionDelay, new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ((Application) AdPauseTimerListener.this.context).unregisterActivityLifecycleCallbacks(advertisement);
                // The report is sent only when openApp returns true, with type 6, a null extra and
                // two zero values.
                if (AdActionHelper.openApp(AdPauseTimerListener.this.context, adResultInfo)) {
                    AdEventReporter.reportEvent(placementId, adResultInfo.getAdId(), requestId, 6, null, 0L, 0L);
                }
            }
        });
        // If registration throws, the error is reported with the session token. The timer is still
        // assigned, but no callback will pause or start it.
        try {
            ((Application) this.context).registerActivityLifecycleCallbacks(advertisement);
        } catch (Exception e) {
            AdEventReporter.reportError(StringDecoder.decodeString(""), StringDecoder.decodeString(""), SdkManager.getInstance().getSessionToken());
        }
    }
}
