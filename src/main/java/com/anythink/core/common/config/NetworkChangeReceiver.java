/*
 * Broadcast receiver that SdkManager registers for two actions. Each broadcast is handled in two
 * independent steps. First, when the app is judged active, it queues two follow-up tasks, flushes
 * pending events and re-queues the placement cache check with the manager's app id and key.
 * Second, regardless of activity, a broadcast with one particular action has its string extra
 * reported as JSON.
 */
package com.anythink.core.common.config;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.log.EventDispatcher;

final class NetworkChangeReceiver extends BroadcastReceiver {
    public final SdkManager manager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ArrayUtils.isAppActive(context)) {
            TaskExecutor.getInstance().post(new NetworkChangeReceiver$1(this));
            TaskExecutor.getInstance().post(new NetworkChangeReceiver$2(this));
            EventDispatcher.getInstance().dispatchPending();
            SdkManager sdkManager = this.manager;
            // getAppId and getAppKey fall back to PrefsUtil when their fields are empty, so this
            // works even when the fields were never set in the current process.
            sdkManager.initPlacementCache(context, sdkManager.getAppId(), this.manager.getAppKey());
        }
        if (TextUtils.equals(intent.getAction(), StringDecoder.decodeString(""))) {
            AdEventReporter.reportFromJson(intent.getStringExtra(StringDecoder.decodeString("")));
        }
    }

    public NetworkChangeReceiver(SdkManager manager) {
        this.manager = manager;
    }
}
