/*
 * Sets up the image manager's network client once and later passes a network change on to
 * ReportScheduler. init has to succeed before refreshConfig does anything. Both methods do nothing
 * while the settings feature is off or no context is available.
 */
package com.bytedance.sdk.openadsdk.core.startup;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.component.cache.ReportScheduler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.display.ImageManager;
import com.bytedance.sdk.openadsdk.display.SdkInfoProvider;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

public class SdkInitializer {
    /**
     * Parsed once when the class loads; a decoded value that is not an integer throws, and the
     * class then fails to initialize.
     */
    private static int appId = Integer.parseInt(StringDecoder.decodeString(""));

    /**
     * 是否已经初始化完成
     */
    public static boolean initialized = false;

    public static void init() {
        if (!AppContext.getSettings().isFeatureEnabled()) {
            return;
        }
        if (initialized) {
            return;
        }
        final Context c = AppContext.getContext();
        if (c == null) {
            return;
        }
        try {
            Logger2.info(StringDecoder.decodeString(""),
                             StringDecoder.decodeString(""));
            // The client is initialized with the context and an SdkInfoProvider before its process
            // mode is set.
            ImageManager
                    .getInstance()
                    .getNetworkClient()
                    .initialize(c, true, new SdkInfoProvider(c));

            ImageManager
                    .getInstance()
                    .getNetworkClient()
                    .setProcessMode(c, MultiProcessUtils.getProcessMode());
            // Set only after both client calls return, so an exception leaves it false and a later
            // init call tries again.
            initialized = true;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decodeString(""),
                              StringDecoder.decodeString(""),
                              e.getMessage());
        }
    }

    /**
     * Returns at once until init has succeeded, and then checks the feature flag and the context
     * again before reporting with the parsed appId.
     */
    public static void refreshConfig() {
        if (!initialized) {
            return;
        }
        if (!AppContext.getSettings().isFeatureEnabled()) {
            return;
        }
        final Context c = AppContext.getContext();
        if (c == null) {
            return;
        }
        ReportScheduler.onNetworkChanged(c, appId);
    }
}
