/*
 * Base class that gives subclasses pending-intent builders and two branches driven by remote
 * settings. buildIntent targets a broadcast, while createIntent and createDefaultIntent target an
 * activity, all through PendingIntents.DEFAULT. push and branchOnLongValue read settings and then
 * call one of the caller's callbacks.
 */
package com.cyrito.ui.abs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.core.firebase.SettingsParser
import com.cyrito.general.factory.PendingIntentType
import notify.intents.PendingIntents
import app.measurement.StringDecoder

abstract class AbsMonitor {

    fun buildIntent(context: Context, intent: Intent): PendingIntent {
        return PendingIntents.DEFAULT.createPendingIntent(
            context, PendingIntentType.BROADCAST, intent
        )
    }

    fun createIntent(context: Context, intent: Intent): PendingIntent {
        return PendingIntents.DEFAULT.createPendingIntent(
            context, PendingIntentType.ACTIVITY, intent
        )
    }

    // Starts the intent directly only below Android 10 and only when the selected setting is enabled.
    fun push(
        context: Context,
        launchIntent: Intent,
        usePrimary: Boolean,
        fallbackSuccess: () -> Unit
    ) {
        // Kept as a lambda so startActivity runs only on the one branch that needs it.
        val startLaunch: () -> Unit = { context.startActivity(launchIntent) }
        // usePrimary picks which settings block is read; for example, usePrimary false with
        // secondarySettings.useHighPriority false goes straight to fallbackSuccess.
        val enabled = if (usePrimary) {
            SettingsParser.INSTANCE.primarySettings.useHighPriority
        } else {
            SettingsParser.INSTANCE.secondarySettings.useHighPriority
        }
        if (enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fallbackSuccess()
            } else {
                startLaunch()
            }
        } else {
            fallbackSuccess()
        }
    }

    fun createDefaultIntent(context: Context): PendingIntent {
        // An empty Intent with no component or action, so the PendingIntent names no target of its
        // own.
        val intent = Intent()
        return PendingIntents.DEFAULT.createPendingIntent(
            context, PendingIntentType.ACTIVITY, intent
        )
    }

    fun branchOnLongValue(
        onZero: () -> Unit,
        onOther: () -> Unit
    ) {
        // Only exactly zero selects onZero; any other value, including a negative one, selects
        // onOther.
        if (PhoneManagerProConfig.instance.getLongValue(StringDecoder.decode("")) == 0L) {
            onZero()
        } else {
            onOther()
        }
    }


}
