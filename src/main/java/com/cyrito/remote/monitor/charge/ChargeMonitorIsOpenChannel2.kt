/*
 * Reports whether NotificationHelper permits notifying, for this context, on the channel with the
 * decoded id.
 */
package com.cyrito.remote.monitor.charge

import android.content.Context
import app.notification.NotificationHelper
import app.measurement.StringDecoder

fun ChargeMonitor.chargeInOpenChannelSwitch(context: Context): Boolean =
    NotificationHelper.instance.canNotify(context, StringDecoder.decode(""))
