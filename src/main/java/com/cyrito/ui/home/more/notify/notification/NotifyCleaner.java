/*
 * Cancels clearable status-bar notifications whose package is in a configured list, and records
 * each cancelled one in the background. The constructor loads that list from the app config as
 * JSON. handleNotification receives the listener service and each posted notification, checks the
 * notification against the list, asks the service to cancel it, then launches a coroutine on the
 * IO scope that saves the package, ticker text and post time. The list field is shared state that
 * loadNotBlockPackages replaces, so calling it again picks up config changes.
 */
package com.cyrito.ui.home.more.notify.notification;

import android.service.notification.StatusBarNotification;

import com.cyrito.data.ConfigGetter;
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo;
import com.cyrito.ui.home.more.notify.notification.service.NotifyListenerService;
import com.google.gson.Gson;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NotifyCleaner {

    public static final Companion Companion = new Companion();
    /**
     * Reads the holder's field, so the single cleaner is created when the holder class is first
     * initialised.
     */
    public static final NotifyCleaner instance = InstanceHolder.instance;

    public final CoroutineScope scope;
    /**
     * Packages whose notifications get cancelled; null when the config value is null.
     */
    public List<String> notBlockPackages;
    public NotifyInfo notifyInfo;

    public NotifyCleaner() {
        // Save coroutines run on the IO dispatcher, so the database write does not block the
        // thread delivering the notification.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        loadNotBlockPackages();
    }

    public final void handleNotification(NotifyListenerService service, StatusBarNotification sbn) {
        // A null or empty list turns the cleaner off and every notification is left alone.
        if (sbn == null || (notBlockPackages == null || notBlockPackages.isEmpty())) {
            return;
        }
        List<String> list = notBlockPackages;
        Intrinsics.checkNotNull((Object)list);
        // Ongoing notifications that the user cannot clear are never cancelled, even from a listed
        // package.
        if (!list.contains(sbn.getPackageName()) || !sbn.isClearable()) {
            return;
        }
        service.cancelNotification(sbn.getKey());
        // Copies the fields out of the notification so the coroutine works with these values; the
        // ticker text may be null.
        String packageName = sbn.getPackageName();
        CharSequence title = sbn.getNotification().tickerText;
        long postTime = sbn.getPostTime();
        BuildersKt.launch(this.scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> NotifyMessageManagerKt.saveNotificationInfo(service, packageName, title, postTime, this, continuation));
    }

    public final void loadNotBlockPackages() {
        // Gson returns null for a null config string, which handleNotification treats the same as
        // an empty list.
        notBlockPackages = (List<String>) new Gson().fromJson(ConfigGetter.getConfig().getNotBlockAppList(), new NotBlockListType().getType());
    }

    public static final class Companion {
    }

    public static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        public static final NotifyCleaner instance = new NotifyCleaner();
    }
}
