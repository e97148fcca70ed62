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

import dots.CommonHelpers;

import app.util.TimeUtils;

import java.util.Collection;

import json.JsonSerializer;

import storage.FileStorage;

public final class AppMonitorReceiver extends BroadcastReceiver {

    public static final AppMonitorReceiver INSTANCE = new AppMonitorReceiver();

    public final void push(Context context, AppMonitorType type, boolean isA) {
        if (AppMonitorType.INSTALL == type) {
            PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.companion;
            PhoneManagerProAnalytics.instance.reportBackground(StringDecoder.decodeString(""));
        } else if (AppMonitorType.UNINSTALL == type) {
            PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.companion;
            PhoneManagerProAnalytics.instance.reportBackground(StringDecoder.decodeString(""));
        }

        AbsMonitor monitor = AppMonitor.instance;
        Intent intent = new Intent(context, StartAppMonitorPopupPage.class)
                .addFlags(268468224)
                .putExtra(StringDecoder.decodeString(""), type);
        intent.putExtra(StringDecoder.decodeString(""), isA);
        intent.putExtra(StringDecoder.decodeString(""), type);
        monitor.show(context, intent, isA,
                new AppMonitor$push$1(context, type, isA));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean useSecondPage = ChannelUtils.isChannelUser();
        boolean skipFlag = intent.getBooleanExtra(StringDecoder.decodeString(""), false);
        if (skipFlag) {
            return;
        }
        boolean isForeground = CyriToManagerPro.instance.isForeground();
        if (isForeground) {
            return;
        }

        AppMonitor$isOpenChannel$2 channel = new AppMonitor$isOpenChannel$2(context);

        boolean channelAllowed;

        if (useSecondPage) {
            SettingsParser.Companion companion = SettingsParser.COMPANION;
            channelAllowed = SettingsParser.INSTANCE.primarySettings.enabled;
        } else {
            SettingsParser.Companion companion = SettingsParser.COMPANION;
            channelAllowed = SettingsParser.INSTANCE.fallbackSettings.enabled;
        }

        boolean optInResult;
        if (channelAllowed) {
            if (Build.VERSION.SDK_INT >= 29) {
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
            SettingsParser.Companion companion = SettingsParser.COMPANION;
            allowed = SettingsParser.INSTANCE.primarySettings.allowed;
        } else {
            SettingsParser.Companion companion = SettingsParser.COMPANION;
            allowed = SettingsParser.INSTANCE.fallbackSettings.allowed;
        }
        boolean returnCondition = !allowed;
        if (returnCondition) {
            return;
        }

        boolean isToday = DateUtils.isToday(ConfigGetter.getConfig().getAppLastPushTime());
        if (!isToday) {
            ConfigGetter.putConfig(AppMonitorReceiver$isReachMaxCount$1.INSTANCE);
        }

        int limit;
        if (useSecondPage) {
            limit = ((Number) AppMonitorReceiver$isReachMaxCount$maxCount$1.INSTANCE.invoke()).intValue();
        } else {
            limit = ((Number) AppMonitorReceiver$isReachMaxCount$maxCount$2.INSTANCE.invoke()).intValue();
        }

        boolean overLimit = ConfigGetter.getConfig().getAppPushCount() >= limit && limit != 0;
        if (overLimit) {
            return;
        }

        String action = intent.getAction();
        String data = String.valueOf(intent.getData());
        if (CommonHelpers.areEqual(action, StringDecoder.decodeString(""))) {
            boolean enabled = ConfigGetter.getConfig().getUninstallReminderStatus();
            if (!enabled) {
                return;
            }

            long last = ConfigGetter.getConfig().getUninstallPopLastPushTime();
            String key = StringDecoder.decodeString("");
            PhoneManagerProConfig.Companion companion = PhoneManagerProConfig.companion;
            long delay = PhoneManagerProConfig.INSTANCE.getLongValue(key) * 1000L;
            if (!TimeUtils.isOlderThan(last, delay)) {
                return;
            }

            push(context, AppMonitorType.UNINSTALL, useSecondPage);
        } else {
            if (CommonHelpers.areEqual(action, StringDecoder.decodeString(""))) {
                ListCache.Helper helper = ListCache.helper;
                ListCache cache = ListCache.instance;
                try {
                    Collection<String> existing = cache.readHistory();
                    String afterLast = data.substring(kotlin.text.xQ_2.j(data, StringDecoder.decodeString(""), 0, false, 6) + 8);
                    existing.add(afterLast);
                    JsonSerializer serializer = new JsonSerializer();
                    String json = serializer.serialize(kotlin.collections.e0nA.NC(existing));
                    FileStorage.writeText(cache.historyFile, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean ok = ConfigGetter.getConfig().getInstallReminderStatus();
                if (!ok) {
                    return;
                }

                long last = ConfigGetter.getConfig().getInstallPopLastPushTime();
                String key = StringDecoder.decodeString("");
                PhoneManagerProConfig.Companion companion = PhoneManagerProConfig.companion;
                long delay = PhoneManagerProConfig.INSTANCE.getLongValue(key) * 1000L;
                if (!TimeUtils.isOlderThan(last, delay)) {
                    return;
                }

                push(context, AppMonitorType.INSTALL, useSecondPage);
            }
        }
    }
}
