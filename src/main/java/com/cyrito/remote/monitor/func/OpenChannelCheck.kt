/*
 * A () -> Boolean gate that asks NotificationHelper whether the app may post on one fixed channel.
 */
package com.cyrito.remote.monitor.func

import app.measurement.StringDecoder
import app.notification.NotificationHelper
import android.content.Context

/** 检查渠道开关 */
class OpenChannelCheck(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean = NotificationHelper.instance.canNotify(context, StringDecoder.decodeString(""))
}
