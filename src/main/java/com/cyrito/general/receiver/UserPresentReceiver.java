package com.cyrito.general.receiver;

import app.measurement.StringDecoder;

import coroutines.AdAnalyticsService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrito.core.firebase.PhoneManagerProConfig;
import com.cyrito.data.ConfigGetter;
import com.cyrito.event.attr.AttrImpl;
import com.cyrito.event.http.HeaderDataManager;
import com.cyrito.remote.monitor.GlobalMonitorTimer;
import com.facebook.appevents.YQutwv_2;

import kotlin.jvm.internal.Intrinsics;

import app.util.TimeUtils;

import java.util.concurrent.TimeUnit;

import app.timeout.CoroutineLauncher;
import app.timeout.IoDispatcher;
import timeout.TaskExecutor;

/**
 * 用户解锁手机时调用
 */
public final class UserPresentReceiver extends BroadcastReceiver {

    public static final UserPresentReceiver INSTANCE = new UserPresentReceiver();
    public static final AdAnalyticsService scope = (AdAnalyticsService) YQutwv_2.e0nA(IoDispatcher.dispatcher);

    @Override
    public final void onReceive(final Context context, Intent intent) {
        if (Intrinsics.areEqual(StringDecoder.decodeString(""), intent != null ? intent.getAction() : null)) {
            ConfigGetter.putConfig(UserPresentReceiver$saveCurrentLockDate$1.INSTANCE);
            AttrImpl.Companion companion = AttrImpl.Companion;
            if (context != null) {
                AttrImpl.INSTANCE.collect(context);
                HeaderDataManager.Companion companion2 = HeaderDataManager.companion;
                HeaderDataManager.INSTANCE.initialize();
                if (!ConfigGetter.getConfig().getThirdAttrStatus()) {
                    AttrImpl.INSTANCE.upload(2);
                }
            }
            if (TimeUtils.isOlderThan(ConfigGetter.getConfig().getFirebaseFetchTime(), TimeUnit.MINUTES.toMillis(5))) {
                PhoneManagerProConfig.Companion companion3 = PhoneManagerProConfig.companion;
                PhoneManagerProConfig.INSTANCE.refreshRemoteConfig();
            }

            CoroutineLauncher.launch(scope, null, new UserPresentReceiver$checkPop$1(null), 3);

            GlobalMonitorTimer.Companion companion4 = GlobalMonitorTimer.companion;
            GlobalMonitorTimer timer = GlobalMonitorTimer.instance;
            TaskExecutor task = timer.monitorJob;
            if (task != null) {
                task.cancel(null);
            }
            TaskExecutor task2 = timer.periodicJob;
            if (task2 != null) {
                task2.cancel(null);
            }
            timer.startMonitoring();
        }
    }
}
