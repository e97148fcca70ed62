package com.cyrito.remote.monitor.app

import app.reminders.AppReminderState

internal class AppMonitorReceiverIsReachMaxCount1 private constructor() : Function1<Any, Any> {
    override operator fun invoke(any: Any): Any {
        val builder = any as AppReminderState.Builder
        builder.appPushCount = 0
        return Unit
    }

    companion object {
        val instance = AppMonitorReceiverIsReachMaxCount1()
    }
}
