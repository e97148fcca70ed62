/*
 * Reset step for the reminder state: when applied to an AppReminderState builder, it sets the app
 * push count back to zero.
 */
package com.cyrito.remote.monitor.app

import app.reminders.AppReminderState

internal class AppMonitorReceiverIsReachMaxCount1 private constructor() : Function1<AppReminderState.AppReminderStateBuilder, Unit> {
    override operator fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setAppPushCount(0)
    }

    companion object {
        val instance = AppMonitorReceiverIsReachMaxCount1()
    }
}
