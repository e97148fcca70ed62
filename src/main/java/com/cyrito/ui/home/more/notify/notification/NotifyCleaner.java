package com.cyrito.ui.home.more.notify.notification;

import analytics.AdAnalyticsService;

import android.service.notification.StatusBarNotification;

import com.cyrito.data.ConfigGetter;
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo;
import com.cyrito.ui.home.more.notify.notification.service.NotifyListenerService;
import com.facebook.appevents.YQutwv_2;

import java.util.List;

import json.JsonSerializer;

import app.timeout.CoroutineLauncher;
import app.timeout.IoDispatcher;

import dots.CommonHelpers;

public final class NotifyCleaner {

    public static final Companion Companion = new Companion();
    public static final NotifyCleaner instance = InstanceHolder.instance;

    public final AdAnalyticsService scope;
    public List<String> notBlockPackages;
    public NotifyInfo notifyInfo;

    public NotifyCleaner() {
        this.scope = (AdAnalyticsService) YQutwv_2.e0nA(IoDispatcher.INSTANCE);
        loadNotBlockPackages();
    }

    public final void handleNotification(NotifyListenerService service, StatusBarNotification sbn) {
        if (sbn == null || (notBlockPackages == null || notBlockPackages.isEmpty())) {
            return;
        }
        List<String> list = notBlockPackages;
        CommonHelpers.checkNotNullSimple((Object)list);
        if (!list.contains(sbn.getPackageName()) || !sbn.isClearable()) {
            return;
        }
        service.cancelNotification(sbn.getKey());
        String packageName = sbn.getPackageName();
        CharSequence title = sbn.getNotification().tickerText;
        long postTime = sbn.getPostTime();
        CoroutineLauncher.launch(this.scope,
                null,
                new NotifyMessageManager$saveNotificationInfo$1(service, packageName, title, postTime, this, null),
                3);
    }

    public final void loadNotBlockPackages() {
        notBlockPackages = (List<String>) new JsonSerializer().fromJson(ConfigGetter.getConfig().getNotBlockAppList(), new NotBlockListType().type);
    }

    public static final class Companion {
    }

    public static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        public static final NotifyCleaner instance = new NotifyCleaner();
    }
}
