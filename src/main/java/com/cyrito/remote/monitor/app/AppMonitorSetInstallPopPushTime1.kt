/*
 * Builder step applied by AppMonitor.updateInstallPopPushTime that sets the install pop last push
 * time to the current wall clock in milliseconds.
 */
package com.cyrito.remote.monitor.app

import app.reminders.AppReminderState

internal class AppMonitorSetInstallPopPushTime1 private constructor() : Function1<AppReminderState.AppReminderStateBuilder, Unit> {
    override operator fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setInstallPopLastPushTime(System.currentTimeMillis())
    }

    companion object {
        val instance = AppMonitorSetInstallPopPushTime1()
    }
}
