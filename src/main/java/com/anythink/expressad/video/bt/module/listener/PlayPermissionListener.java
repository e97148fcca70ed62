/*
 * Wraps another VideoPlayListener and filters its events. Play, ready and error are each passed on
 * at most once, buffer updates stop once readiness has been reported, and pause, close and
 * end-card events always pass through. The constructor also marks the given campaign ready or not
 * ready by checking it against a cache expiry from global settings and a check interval from the
 * ad cache config. The three gating flags are never reset, so once set they hold for the life of
 * the instance.
 */
package com.anythink.expressad.video.bt.module.listener;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.videocommon.config.AdCacheConfig;
import com.anythink.expressad.videocommon.config.ConfigManager;

public final class PlayPermissionListener extends NoOpVideoListener {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Set by the first onPlay that reaches a non-null listener; later onPlay calls are dropped.
     */
    private boolean started = false;

    /**
     * Set by the first forwarded onError, so only the first error message reaches the wrapped
     * listener.
     */
    private boolean failureReported = false;

    /**
     * Set by the first forwarded onAdReady; it also blocks every later onBufferState call.
     */
    private boolean resultReported = false;

    private VideoPlayListener listener;

    private boolean autoPlay;

    private com.anythink.expressad.videocommon.config.AdSettings unitConfig;

    private String placementId;

    private String unitId;

    private Context context;

    /**
     * With a non-empty app id, the cache expiry is the global settings value times 1000, and
     * default settings are used when none are loaded; with an empty app id it stays 0. The check
     * interval comes from the ad cache config, or 0 if there is none. A ready campaign gets ready
     * state 1, and ready mode 1 only when the config's ready mode is 1. A campaign that is not
     * ready gets 0 for both. For example, a ready campaign with config ready mode 2 ends with
     * state 1 and mode 0.
     */
    public PlayPermissionListener(Context context, boolean auto, com.anythink.expressad.videocommon.config.AdSettings config, com.anythink.expressad.foundation.campaign.Campaign2 lastCamp, VideoPlayListener vPL, String unitId, String placementId) {
        this.listener = vPL;
        this.unitConfig = config;
        this.placementId = placementId;
        this.unitId = unitId;
        this.autoPlay = auto;
        this.context = context;
        try {

            boolean ret = TextUtils.isEmpty(
                    AppInfo2.getInstance().getAppId()
            );
            long cacheExpiredTime = 0;
            if (!ret) {
                SettingManager settingManager = SettingManager.getInstance();
                com.anythink.expressad.setting.GlobalSetting globalSettings = SettingManager.getSettings();
                if (globalSettings == null) {
                    SettingManager settingManager1 = SettingManager.getInstance();
                    globalSettings = SettingManager.createDefaultSettings();
                }
                if (globalSettings != null) {
                    cacheExpiredTime = globalSettings.getCacheDurationMillis() * 1000L;
                }
            }
            ConfigManager configManager = ConfigManager.getInstance();
            AdCacheConfig cacheConfig = configManager.getConfig();
            long vcn = 0;
            if (cacheConfig != null) {
                vcn = cacheConfig.getCheckIntervalMillis();
            }
            // A null campaign skips marking entirely. Because exceptions are swallowed, a null
            // config with a ready campaign keeps ready state 1 but leaves ready mode unchanged,
            // since getReadyMode throws after setReadyState has run.
            if (lastCamp != null) {
                boolean checkReady = lastCamp.isReady(vcn, cacheExpiredTime);
                if (checkReady) {
                    lastCamp.setReadyState(1);
                    if (config.getReadyMode() == 1) {
                        lastCamp.setReadyMode(1);
                    } else {
                        lastCamp.setReadyMode(0);
                    }
                } else {
                    lastCamp.setReadyState(0);
                    lastCamp.setReadyMode(0);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Applies the same readiness marking as the constructor to a given config and campaign, with
     * the same defaults and the same swallowed exceptions.
     */
    private static void checkPlayPermission(com.anythink.expressad.videocommon.config.AdSettings config, com.anythink.expressad.foundation.campaign.Campaign2 lastCamp) {
        try {

            boolean ret = TextUtils.isEmpty(
                    AppInfo2.getInstance().getAppId()
            );
            long cacheExpiredTime = 0;
            if (!ret) {
                SettingManager settingManager = SettingManager.getInstance();
                com.anythink.expressad.setting.GlobalSetting globalSettings = SettingManager.getSettings();
                if (globalSettings == null) {
                    SettingManager settingManager1 = SettingManager.getInstance();
                    globalSettings = SettingManager.createDefaultSettings();
                }
                if (globalSettings != null) {
                    cacheExpiredTime = globalSettings.getCacheDurationMillis() * 1000L;
                }
            }
            ConfigManager configManager = ConfigManager.getInstance();
            AdCacheConfig cacheConfig = configManager.getConfig();
            long vcn = 0;
            if (cacheConfig != null) {
                vcn = cacheConfig.getCheckIntervalMillis();
            }
            if (lastCamp != null) {
                boolean checkReady = lastCamp.isReady(vcn, cacheExpiredTime);
                if (checkReady) {
                    lastCamp.setReadyState(1);
                    if (config.getReadyMode() == 1) {
                        lastCamp.setReadyMode(1);
                    } else {
                        lastCamp.setReadyMode(0);
                    }
                } else {
                    lastCamp.setReadyState(0);
                    lastCamp.setReadyMode(0);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public final void onClose() {
        super.onClose();
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public final void onPlay() {
        super.onPlay();
        if (listener != null) {
            // The flag is checked only when a listener exists, so onPlay calls made while the
            // listener is null do not use up the single forwarded play.
            if (!started) {
                started = true;
                listener.onPlay();
            }
        }
    }

    @Override
    public final void onAdReady(boolean adReady, com.anythink.expressad.videocommon.model.UnitSetting unitSetting) {
        super.onAdReady(adReady, unitSetting);
        if (listener != null) {
            if (!resultReported) {
                resultReported = true;
                listener.onAdReady(adReady, unitSetting);
            }
        }
    }

    @Override
    public final void onBufferState(boolean bufferIng, int bufferPos) {
        super.onBufferState(bufferIng, bufferPos);
        if (listener != null) {
            // Buffer progress is forwarded only until the ready result has been sent.
            if (!resultReported) {
                listener.onBufferState(bufferIng, bufferPos);
            }
        }
    }

    @Override
    public final void onError(String errorMsg) {
        super.onError(errorMsg);
        if (listener != null) {
            if (!failureReported) {
                failureReported = true;
                listener.onError(errorMsg);
            }
        }
    }

    @Override
    public final void onEndCardReady(Campaign2 lastCamp) {
        super.onEndCardReady(lastCamp);
        if (listener != null) {
            // End-card readiness is not gated, so every call reaches the wrapped listener, as
            // pause and close do.
            listener.onEndCardReady(lastCamp);
        }
    }

}
