/*
 * Builder step applied by AppMonitor.updateUninstallPopPushTime that sets the uninstall pop last
 * push time to the current wall clock in milliseconds.
 */
package com.cyrito.remote.monitor.app

import app.reminders.AppReminderState

internal class AppMonitorSetUninstallPopPushTime1 private constructor() : Function1<AppReminderState.AppReminderStateBuilder, Unit> {

    override operator fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setUninstallPopLastPushTime(System.currentTimeMillis())
    }

    companion object {
        val instance = AppMonitorSetUninstallPopPushTime1()
    }
}
