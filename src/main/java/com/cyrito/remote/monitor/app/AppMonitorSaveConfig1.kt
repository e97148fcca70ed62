package com.cyrito.remote.monitor.app

import app.reminders.AppReminderState

internal class AppMonitorSaveConfig1 private constructor() : Function1<Any, Any> {
    override operator fun invoke(any: Any): Any {
        val builder = any as AppReminderState.Builder
        builder.appPushCount = builder.appPushCount.inc()
        builder.appLastPushTime = System.currentTimeMillis()
        return Unit
    }

    companion object {
        val instance = AppMonitorSaveConfig1()
    }
}
