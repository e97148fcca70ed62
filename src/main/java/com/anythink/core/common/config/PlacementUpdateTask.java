/*
 * Worker task that loads the AdConfig cached for an app id and passes it on. A non-default config
 * is applied through SettingsUpdater. Every config found, default or not, is handed to
 * ResourceMonitor. When nothing is cached for the id, the task does nothing.
 */
package com.anythink.core.common.config;

import android.content.Context;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.SettingsLoader;
import com.anythink.core.common.SettingsUpdater;
import com.anythink.core.common.monitor.ResourceMonitor;

final class PlacementUpdateTask implements Runnable {
    public final SdkManager manager;
    public final Context context;
    public final String appId;

    @Override
    public final void run() {
        AdConfig adConfig = SettingsLoader.getInstance(context.getApplicationContext()).getAdConfig(appId);
        if (adConfig != null) {
            if (!adConfig.isDefault()) {
                SettingsUpdater.getInstance(SdkManager.getAppContextOf(manager)).apply(adConfig);
            }
            if (!SettingsLoader.getInstance(context.getApplicationContext()).isPlacementCached(appId)) {
                SettingsLoader.getInstance(context.getApplicationContext());
            }
            ResourceMonitor.getInstance().update(adConfig);
        }
    }

    public PlacementUpdateTask(SdkManager manager, Context context, String appId) {
        this.manager = manager;
        this.context = context;
        this.appId = appId;
    }
}
