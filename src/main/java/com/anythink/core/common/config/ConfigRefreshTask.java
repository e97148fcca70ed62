/*
 * Runs on a worker thread to set up DeviceInfo for the manager's application context. In debug
 * mode it also reads identifiers for a log entry. The manager is used only for its stored context
 * and debug flag, so it needs a context before the task runs; init posts it only after storing
 * one.
 */
package com.anythink.core.common.config;

import debug.DebugLog;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.adselect.DeviceInfo;

final class ConfigRefreshTask implements Runnable {
    public final SdkManager manager;

    @Override
    public final void run() {
        // Both DeviceInfo calls use the stored application context. An exception from either is
        // swallowed, so a failure in the first also skips the second, and the task still reaches
        // the debug branch.
        try {
            DeviceInfo.init(SdkManager.getAppContextOf(manager));
            DeviceInfo.initUniqueId(SdkManager.getAppContextOf(manager));
        } catch (Exception e) {
        }
        if (manager.isDebugMode()) {
            String aid = DeviceInfo.getAid(SdkManager.getAppContextOf(manager));
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            AdUtils.getDefaultValue();
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            DeviceInfo.getSessionId();
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            AdUtils.getDefaultValue();
            StringDecoder.decodeString("");
            // The log entry is written only when the value from DeviceInfo.getAid is non-empty.
            if (!TextUtils.isEmpty(aid)) {
                DebugLog.log("", "",
                        "");
            }
        }
    }

    public ConfigRefreshTask(SdkManager manager) {
        this.manager = manager;
    }
}
