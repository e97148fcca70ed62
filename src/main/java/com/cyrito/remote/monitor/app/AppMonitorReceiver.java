package com.cyrito.remote.monitor.app;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import com.cyrito.CyriToManagerPro;
import com.cyrito.core.firebase.PhoneManagerProConfig;
import com.cyrito.core.firebase.SettingsParser;
import com.cyrito.data.ConfigGetter;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.remote.monitor.app.data.AppMonitorType;
import com.cyrito.remote.monitor.app.ui.StartAppMonitorPopupPage;
import com.cyrito.ui.abs.AbsMonitor;
import com.cyrito.utils.ChannelUtils;

import app.cache.list.ListCache;

import kotlin.jvm.internal.Intrinsics;

import app.util.TimeUtils;

import java.util.Collection;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class AppMonitorReceiver extends BroadcastReceiver {

    public static final AppMonitorReceiver INSTANCE = new AppMonitorReceiver();

    public final void push(Context context, AppMonitorType type, boolean isA) {
        if (AppMonitorType.INSTALL == type) {
            PhoneManagerProAnalytics.instance.reportBackground(StringDecoder.decodeString(""));
        } else if (AppMonitorType.UNINSTALL == type) {
            PhoneManagerProAnalytics.instance.reportBackground(StringDecoder.decodeString(""));
        }

        AbsMonitor monitor = AppMonitor.INSTANCE;
        Intent intent = new Intent(context, StartAppMonitorPopupPage.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(StringDecoder.decodeString(""), type);
        intent.putExtra(StringDecoder.decodeString(""), isA);
        intent.putExtra(StringDecoder.decodeString(""), type);
        monitor.push(context, intent, isA,
                new AppMonitorPush1(context, type, isA));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean useSecondPage = ChannelUtils.isChannelUser();
        boolean skipFlag = intent.getBooleanExtra(StringDecoder.decodeString(""), false);
        if (skipFlag) {
            return;
        }
        boolean isForeground = CyriToManagerPro.HOLDER.isInForeground();
        if (isForeground) {
            return;
        }

        AppMonitorIsOpenChannel2 channel = new AppMonitorIsOpenChannel2(context);

        boolean channelAllowed;

        if (useSecondPage) {
            channelAllowed = SettingsParser.INSTANCE.primarySettings.useHighPriority;
        } else {
            channelAllowed = SettingsParser.INSTANCE.secondarySettings.useHighPriority;
        }

        boolean optInResult;
        if (channelAllowed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                optInResult = ((Boolean)channel.invoke()).booleanValue();
            } else {
                // below API 29 the channel counts as open
                optInResult = true;
            }
        } else {
            optInResult = ((Boolean)channel.invoke()).booleanValue();
        }

        if (!optInResult) {
            return;
        }

        boolean allowed;
        if (useSecondPage) {
            allowed = SettingsParser.INSTANCE.primarySettings.applyGlobal;
        } else {
            allowed = SettingsParser.INSTANCE.secondarySettings.applyGlobal;
        }
        boolean returnCondition = !allowed;
        if (returnCondition) {
            return;
        }

        boolean isToday = DateUtils.isToday(ConfigGetter.getConfig().getAppLastPushTime());
        if (!isToday) {
            ConfigGetter.putConfig(AppMonitorReceiverIsReachMaxCount1.Companion.getInstance());
        }

        int limit;
        if (useSecondPage) {
            limit = ((Number) AppMonitorReceiverIsReachMaxCountMaxCount1.Companion.getInstance().invoke()).intValue();
        } else {
            limit = ((Number) AppMonitorReceiverIsReachMaxCountMaxCount2.Companion.getInstance().invoke()).intValue();
        }

        boolean overLimit = ConfigGetter.getConfig().getAppPushCount() >= limit && limit != 0;
        if (overLimit) {
            return;
        }

        String action = intent.getAction();
        String data = String.valueOf(intent.getData());
        if (Intrinsics.areEqual(action, StringDecoder.decodeString(""))) {
            boolean enabled = ConfigGetter.getConfig().getUninstallReminderStatus();
            if (!enabled) {
                return;
            }

            long last = ConfigGetter.getConfig().getUninstallPopLastPushTime();
            String key = StringDecoder.decodeString("");
            long delay = PhoneManagerProConfig.instance.getLongValue(key) * 1000L;
            if (!TimeUtils.isOlderThan(last, delay)) {
                return;
            }

            push(context, AppMonitorType.UNINSTALL, useSecondPage);
        } else {
            if (Intrinsics.areEqual(action, StringDecoder.decodeString(""))) {
                ListCache.Helper helper = ListCache.helper;
                ListCache cache = ListCache.instance;
                try {
                    Collection<String> existing = cache.readHistory();
                    String afterLast = data.substring(data.indexOf(StringDecoder.decodeString("")) + 8);
                    existing.add(afterLast);
                    Gson serializer = new Gson();
                    String json = serializer.toJson(CollectionsKt.toSet(existing));
                    FilesKt.writeText(cache.historyFile, json, Charsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean ok = ConfigGetter.getConfig().getInstallReminderStatus();
                if (!ok) {
                    return;
                }

                long last = ConfigGetter.getConfig().getInstallPopLastPushTime();
                String key = StringDecoder.decodeString("");
                long delay = PhoneManagerProConfig.instance.getLongValue(key) * 1000L;
                if (!TimeUtils.isOlderThan(last, delay)) {
                    return;
                }

                push(context, AppMonitorType.INSTALL, useSecondPage);
            }
        }
    }
}
