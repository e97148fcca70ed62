package com.cyrito.remote.monitor.app

import app.reminders.AppReminderState

internal class AppMonitorSetInstallPopPushTime1 private constructor() : Function1<Any, Any> {
    override operator fun invoke(any: Any): Any {
        val builder = any as AppReminderState.Builder
        builder.installPopLastPushTime = System.currentTimeMillis()
        return Unit
    }

    companion object {
        val instance = AppMonitorSetInstallPopPushTime1()
    }
}
