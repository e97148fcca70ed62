package com.cyrito.general.receiver;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrito.core.firebase.PhoneManagerProConfig;
import com.cyrito.data.ConfigGetter;
import com.cyrito.event.attr.AttrImpl;
import com.cyrito.event.http.HeaderDataManager;
import com.cyrito.remote.monitor.GlobalMonitorTimer;

import kotlin.jvm.internal.Intrinsics;

import app.util.TimeUtils;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * 用户解锁手机时调用
 */
public final class UserPresentReceiver extends BroadcastReceiver {

    public static final UserPresentReceiver INSTANCE = new UserPresentReceiver();
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public final void onReceive(final Context context, Intent intent) {
        if (Intrinsics.areEqual(StringDecoder.decodeString(""), intent != null ? intent.getAction() : null)) {
            ConfigGetter.putConfig(UserPresentReceiverSaveCurrentLockDate1.INSTANCE);
            if (context != null) {
                AttrImpl.INSTANCE.init(context);
                HeaderDataManager.instance.init();
                if (!ConfigGetter.getConfig().getThirdAttrStatus()) {
                    AttrImpl.INSTANCE.upload(2);
                }
            }
            if (TimeUtils.isOlderThan(ConfigGetter.getConfig().getFirebaseFetchTime(), TimeUnit.MINUTES.toMillis(5))) {
                PhoneManagerProConfig.instance.refreshRemoteConfig();
            }

            UserPresentReceiverCheckPop1.launch(scope);

            GlobalMonitorTimer timer = GlobalMonitorTimer.instance;
            Job task = timer.monitorJob;
            if (task != null) {
                task.cancel(null);
            }
            Job periodicJob = timer.periodicJob;
            if (periodicJob != null) {
                periodicJob.cancel(null);
            }
            timer.startMonitoring();
        }
    }
}
