/*
 * A callable that builds a compact and an expanded FunRemoteViews from the same type, interval,
 * popStatus and isOptimize, then shows them through NotificationHelper. The notification always
 * uses id 2 and priority 4. Its tap action comes from the compact view.
 */
package com.cyrito.remote.monitor.func

import android.content.Context
import android.content.Intent
import app.measurement.StringDecoder
import app.notification.NotificationHelper
import com.cyrito.data.enums.ActionType
import com.cyrito.general.factory.PendingIntentType
import com.cyrito.remote.monitor.func.ui.FunRemoteViews
import notify.intents.PendingIntents
import model.NotificationInfo

/**
 * Implements () -> Unit, so callers can pass an instance wherever a plain action callback is
 * expected.
 */
class FunPushAction(
    private val context: Context,
    private val type: ActionType,
    private val interval: Long,
    private val popStatus: Int,
    private val isOptimize: Boolean
) : () -> Unit {

    override fun invoke() {

        // The last argument tells the two views apart: false builds the compact view, true the
        // expanded one.
        val compactRV = FunRemoteViews(
            context, type, interval, popStatus, isOptimize, false
        )
        val expandedRV = FunRemoteViews(
            context, type, interval, popStatus, isOptimize, true
        )

        // 发通知
        NotificationHelper.instance.show(
            compactRV,
            expandedRV,
            NotificationInfo(NotificationInfo.Builder().apply {
                id = 2
                channelId = StringDecoder.decodeString("")
                priority = 4
                // When the compact view has no click intent, a default pending intent wrapping an
                // empty Intent is used, so the notification still gets a tap action.
                pendingIntent = compactRV.clickIntent ?: PendingIntents.DEFAULT.createPendingIntent(
                    context, PendingIntentType.DEFAULT,
                    Intent()
                )
            }), false, true
        )
    }
}
