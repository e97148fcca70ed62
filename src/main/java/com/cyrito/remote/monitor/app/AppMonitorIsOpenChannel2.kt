/*
 * Reports, as a boxed boolean, whether NotificationHelper allows notifying on one fixed channel
 * for the given context.
 */
package com.cyrito.remote.monitor.app

import android.content.Context
import app.notification.NotificationHelper
import app.measurement.StringDecoder

internal class AppMonitorIsOpenChannel2(private val context: Context) : Function0<Any> {
    override operator fun invoke(): Any {
        return NotificationHelper.instance.canNotify(context, StringDecoder.decodeString(""))
    }

}
