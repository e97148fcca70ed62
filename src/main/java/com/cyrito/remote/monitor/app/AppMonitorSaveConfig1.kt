/*
 * Builder step applied by AppMonitor.recordPush: it adds one to the app push count, so 3 becomes
 * 4, and stamps the last push time with the current clock.
 */
package com.cyrito.remote.monitor.app

import app.reminders.AppReminderState

internal class AppMonitorSaveConfig1 private constructor() : Function1<AppReminderState.AppReminderStateBuilder, Unit> {
    override operator fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setAppPushCount(builder.getAppPushCount().inc())
        builder.setAppLastPushTime(System.currentTimeMillis())
    }

    companion object {
        val instance = AppMonitorSaveConfig1()
    }
}
