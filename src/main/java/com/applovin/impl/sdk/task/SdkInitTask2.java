/*
 * Performs SDK startup as one queued task: it clears stored keys, starts lifecycle tracking,
 * queues SdkInitTask, refreshes a data source, then runs cache cleanup and the initializer. It
 * also collects app hub data, logs diagnostics and may show an app open ad before marking the SDK
 * initialized. Any Throwable in these steps is logged and leaves the SDK marked not initialized.
 * On success or failure the finally block flushes stats, may set a retry delay and logs the
 * elapsed time. Anonymous runnables reach the shared Sdk through the static getSdk accessor.
 */
package com.applovin.impl.sdk.task;

import builders.StringBuilders;
import app.measurement.StringDecoder;

import android.app.Activity;

import com.applovin.impl.b.ConsentStore;
import com.applovin.impl.privacy.consentflow.ConsentFlowState;
import com.applovin.impl.sdk.DeviceInfo;
import com.applovin.impl.sdk.Logger3;
import com.applovin.impl.sdk.SdkStarter;
import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.cache.ConfigKey;
import com.applovin.impl.sdk.cache.SettingKeys;
import com.applovin.impl.sdk.stats.AdKey;
import com.applovin.impl.sdk.utils.ExceptionUtils;
import com.applovin.impl.sdk.utils.MessageBuilder;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SdkInitTask2 extends AbstractSdkTask {
    /**
     * Holds the same Sdk that is passed to the superclass, so inner runnables can reach it.
     */
    private final Sdk sdk3;

    public SdkInitTask2(Sdk sdk) {
        super(StringDecoder.decodeString(""), sdk);

        sdk3 = sdk;
    }

    /**
     * Static accessor through which the anonymous Runnables below read sdk3.
     */
    public static Sdk getSdk(SdkInitTask2 sdkInitTask2) {
        return sdkInitTask2.sdk3;
    }

    /**
     * Writes diagnostics only when sdk3.isEnabled() is false. It reads from the custom data source
     * if one is set and from the default one otherwise, which is the same choice run() makes when
     * refreshing.
     */
    private void logDiagnostics() {
        if (!sdk3.isEnabled()) {
            boolean consentGranted = sdk3.getPrivacySettings().isConsentGranted();
            String mediators;
            Map<String, Object> infoMap;
            Map<String, Object> extraInfoMap;
            if (sdk3.getCustomDataSource() != null) {
                // The provider id, with a decoded suffix, is logged only when consent is granted;
                // otherwise a fixed decoded value is logged in its place.
                mediators = consentGranted ? sdk3.getAlternateSource().getProviderInfo().getId() + StringDecoder.decodeString("") : StringDecoder.decodeString("");
                infoMap = sdk3.getCustomDataSource().getInfoMap();
                extraInfoMap = sdk3.getCustomDataSource().getExtraInfoMap();
            } else {
                mediators = consentGranted ? sdk3.getDefaultDataSource().getProviderInfo().getId() + StringDecoder.decodeString("") : StringDecoder.decodeString("");
                infoMap = sdk3.getDefaultDataSource().getInfoMap();
                extraInfoMap = sdk3.getDefaultDataSource().getExtraInfoMap();
            }

            MessageBuilder messageBuilder = new MessageBuilder();
            messageBuilder.newLine().section(StringDecoder.decodeString(""));
            messageBuilder.section(StringDecoder.decodeString(""))
                    .add(StringDecoder.decodeString(""), AppLovinSdk.VERSION)
                    .add(StringDecoder.decodeString(""), sdk3.getSetting(ConfigKey.DIAGNOSTIC_SDK_VALUE))
                    .add(StringDecoder.decodeString(""), DeviceInfo.getPlatformInfo())
                    .add(StringDecoder.decodeString(""), sdk3.getStatsManager().getUserId());
            // Keys absent from infoMap or extraInfoMap give null values, because Map.get returns
            // null for a missing key.
            messageBuilder.section(StringDecoder.decodeString(""))
                    .add(StringDecoder.decodeString(""), Utils.getAndroidOSInfo())
                    .add(StringDecoder.decodeString(""), mediators)
                    .add(StringDecoder.decodeString(""), infoMap.get(StringDecoder.decodeString("")))
                    .add(StringDecoder.decodeString(""), infoMap.get(StringDecoder.decodeString("")))
                    .add(StringDecoder.decodeString(""), infoMap.get(StringDecoder.decodeString("")))
                    .add(StringDecoder.decodeString(""), infoMap.get(StringDecoder.decodeString("")));
            messageBuilder.section(StringDecoder.decodeString(""))
                    .add(StringDecoder.decodeString(""), extraInfoMap.get(StringDecoder.decodeString("")))
                    .add(StringDecoder.decodeString(""), extraInfoMap.get(StringDecoder.decodeString("")))
                    .add(StringDecoder.decodeString(""), Utils.getExoPlayerVersionCode());
            messageBuilder.section(StringDecoder.decodeString(""))
                    .add(StringDecoder.decodeString(""), sdk3.getSdkKey())
                    .add(StringDecoder.decodeString(""), sdk3.getDeviceIdentifier())
                    .add(StringDecoder.decodeString(""), ExceptionUtils.collectInfo(sdk3))
                    .add(StringDecoder.decodeString(""), sdk3.getSetting(ConfigKey.DIAGNOSTIC_VALUE_PRIMARY))
                    .add(StringDecoder.decodeString(""), sdk3.getSetting(ConfigKey.DIAGNOSTIC_VALUE_SECONDARY))
                    .add(StringDecoder.decodeString(""), sdk3.getNetworkManager().isConnected())
                    .add(StringDecoder.decodeString(""), consentGranted);
            messageBuilder.section(StringDecoder.decodeString(""))
                    .section(ConsentStore.formatAll(getContext()));
            ConsentFlowState consentFlowState = sdk3.getConsentFlowState();
            messageBuilder.section(StringDecoder.decodeString(""))
                    .add(StringDecoder.decodeString(""), consentFlowState.isEnabled())
                    .add(StringDecoder.decodeString(""), consentFlowState.getPrivacyUrl())
                    .add(StringDecoder.decodeString(""), consentFlowState.getTermsUrl());
            messageBuilder.newLine();
            // The whole report is built first and then emitted in a single log call.
            Logger3.log(StringDecoder.decodeString(""), messageBuilder.toString());
        }
    }

    @Override
    public void run() {
        // Taken before any step so that the finally block can report the total time, including
        // time spent on failure.
        final long startTimeMs = System.currentTimeMillis();

        if (Logger3.isEnabled()) {
            logger.logDebug(taskName, StringDecoder.decodeString("") + AppLovinSdk.VERSION + StringDecoder.decodeString(""));
        }

        try {
            // Stale entries and the two named keys are removed before the trackers and tasks that
            // follow start running.
            sdk3.getKeyStore().clearStale();
            sdk3.getKeyStore().remove(AdKey.KEY_05);
            sdk3.getKeyStore().remove(AdKey.KEY_06);

            // The tracker is registered with the context before it is started.
            sdk3.getLifecycleTracker().register(getContext());
            sdk3.getLifecycleTracker().start(getContext());

            // SdkInitTask is only queued on the DEFAULT queue and is not awaited, so it may run
            // after this task has finished.
            sdk3.getTaskQueue().schedule(new SdkInitTask(sdk3), TaskQueue.QueueType.DEFAULT);

            // Refresh the custom data source if present, otherwise the default one
            if (sdk3.getCustomDataSource() != null) {
                sdk3.getCustomDataSource().refresh();
            } else {
                sdk3.getDefaultDataSource().refresh();
            }

            sdk3.getCacheManager().cleanup();
            sdk3.getInitializer().start();

            if (Utils.isPubInDebugMode(getContext(), sdk3)) {
                sdk3.showDebugTools();
            }

            sdk3.getAppHubService().collectAppHubData();

            logDiagnostics();

            // SdkStarter runs on the UI thread and reaches the Sdk through getSdk, because the
            // anonymous class cannot read sdk3 directly.
            if (sdk3.getSetting(ConfigKey.UI_STARTUP_ENABLED)) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SdkStarter.start(getSdk(SdkInitTask2.this));
                    }
                });
            }

            // The app open ad is attempted before the initialized flag is set.
            showAppOpenAd();
            // Reached only when every earlier step returned without throwing; the catch block sets
            // the flag back to false.
            sdk3.setInitialized(true);
            sdk3.getAppLaunchTracker().recordLaunch();
            sdk3.getEventTracker().maybeTrackAppOpenEvent();

            // Because && binds tighter than ||, this reads as (app open enabled and SDK not
            // enabled) or (enabled by default and in debug mode and started). For example, with
            // app open enabled, isEnabled() true, and enabledByDefault false, both groups are
            // false and show() is skipped.
            if (sdk3.getAppOpenManager().isAppOpenEnabled() && !sdk3.isEnabled() || sdk3.getSetting(SettingKeys.enabledByDefault) && Utils.isPubInDebugMode(Sdk.getInstance(), sdk3) && sdk3.isStarted()) {
                sdk3.getAppOpenManager().show();
            }
        } catch (Throwable th) {
            // Catches Throwable, errors included, and does not rethrow, so startup failure shows
            // only in the log and the initialized flag.
            Logger3.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);

            sdk3.setInitialized(false);
        } finally {
            // The finally steps run whether startup succeeded or threw.
            sdk3.getStatsManager().flush();

            if (sdk3.getSetting(ConfigKey.RETRY_DELAY_ENABLED)) {
                // The delay is read from settings in milliseconds and applied only when the retry
                // delay setting is on.
                final long milliseconds = sdk3.getSetting(ConfigKey.RETRY_DELAY_MS);

                sdk3.setRetryDelay(milliseconds);
            }

            if (Logger3.isEnabled()) {
                final StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decodeString(""));
                StringBuilders.append(builder, AppLovinSdk.VERSION, "");
                // Debug mode selects which of two decoded fragments goes into the timing message.
                final boolean isVerboseLoggingEnabled = sdk3.isDebugMode();

                logger.logDebug(taskName, builder
                        .append(isVerboseLoggingEnabled ? StringDecoder.decodeString("") : StringDecoder.decodeString(""))
                        .append(StringDecoder.decodeString(""))
                        .append(System.currentTimeMillis() - startTimeMs)
                        .append(StringDecoder.decodeString(""))
                        .toString());
            }
        }
    }

    /**
     * Does nothing unless the manager reports an ad ready to show. If there is a top activity the
     * ad is shown on it at once; otherwise one retry is queued that shows the ad on the lifecycle
     * tracker's current activity.
     */
    private void showAppOpenAd() {
        if (!sdk3.getAppOpenAdManager().isReadyToShow()) {
            return;
        }

        final Activity top = sdk3.getTopActivity();
        if (top != null) {
            sdk3.getAppOpenAdManager().showAd(top);
        } else {
            // The retry runs on the DEFAULT queue after TimeUnit.SECONDS.toMillis(1), which is
            // 1000 ms.
            sdk3.getTaskQueue().scheduleDelayed(new SdkRunnable(sdk3, true, new Runnable() {
                @Override
                public void run() {
                    getSdk(SdkInitTask2.this).getAppOpenAdManager().showAd(getSdk(SdkInitTask2.this).getActivityLifecycle().getCurrentActivity());
                }
            }), TaskQueue.QueueType.DEFAULT, TimeUnit.SECONDS.toMillis(1));
        }
    }
}
