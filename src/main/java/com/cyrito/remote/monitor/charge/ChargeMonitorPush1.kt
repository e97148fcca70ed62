/*
 * Posts a charge notification built from two ChargeRemoteViews, one for the unlocked screen and
 * one for the lock screen, through NotificationHelper. It uses a fixed id of 2, a decoded channel
 * id and priority 4. Its click action comes from the unlocked view.
 */
package com.cyrito.remote.monitor.charge

import android.content.Context
import android.content.Intent
import com.cyrito.general.factory.PendingIntentType
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType
import com.cyrito.remote.monitor.charge.ui.ChargeRemoteViews
import model.NotificationInfo
import notify.intents.PendingIntents
import app.notification.NotificationHelper
import app.measurement.StringDecoder

fun chargeMonitorPushInOpenChannel(context: Context, type: ChargeMonitorType, isCharge: Boolean) {
    // The final argument separates the unlocked view (false) from the lock-screen view (true).
    val chargeRemoteViewsUnlock = ChargeRemoteViews(context, type, isCharge, false)
    val chargeRemoteViewsLock = ChargeRemoteViews(context, type, isCharge, true)
    NotificationHelper.instance.show(
        chargeRemoteViewsUnlock, chargeRemoteViewsLock, NotificationInfo(NotificationInfo.Builder().apply {
            id = 2
            channelId = StringDecoder.decode("")
            priority = 4
            // Falls back to an empty intent when the views provide no click action.
            pendingIntent = chargeRemoteViewsUnlock.pendingClickIntent
                ?: PendingIntents.DEFAULT.createPendingIntent(context, PendingIntentType.DEFAULT, Intent())
        }), false, true
    )
}
