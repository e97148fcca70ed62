/*
 * Builds and shows one app monitor notification for an install or uninstall event. Two
 * AppMonitorRemoteViews are made from the same type and flag. The second has skipTracking set, so
 * it uses the mini layout and does not call recordPush again. Both are handed to
 * NotificationHelper.show together with the NotificationInfo built below.
 */
package com.cyrito.remote.monitor.app

import android.content.Context
import android.content.Intent
import com.cyrito.general.factory.PendingIntentType
import com.cyrito.remote.monitor.app.data.AppMonitorType
import com.cyrito.remote.monitor.app.ui.AppMonitorRemoteViews
import notify.intents.PendingIntents
import model.NotificationInfo
import app.notification.NotificationHelper
import app.measurement.StringDecoder

internal class AppMonitorPush1(
    private val context: Context,
    private val type: AppMonitorType,
    private val isSpecial: Boolean
) : Function0<Unit> {
    override operator fun invoke() {
        val remoteViewsNormal = AppMonitorRemoteViews(context, type, isSpecial, false)
        val remoteViewsSpecial = AppMonitorRemoteViews(context, type, isSpecial, true)
        val builder = NotificationInfo.Builder()
        // Fixed id and priority shared by every push of either type.
        builder.id = 2
        builder.channelId = StringDecoder.decodeString("")
        builder.priority = 4
        // Falls back to an empty intent when the views set no click intent
        builder.pendingIntent = remoteViewsNormal.pendingIntent
            ?: PendingIntents.DEFAULT.createPendingIntent(
                context,
                PendingIntentType.DEFAULT, Intent()
            )
        NotificationHelper.instance.show(
            remoteViewsNormal, remoteViewsSpecial,
            NotificationInfo(builder), false, true
        )
    }
}
