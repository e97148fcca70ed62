/*
 * Stamps the current wall-clock time, in milliseconds, onto a reminder state builder as its remote
 * config fetch time.
 */
package com.cyrito.core.firebase

import app.reminders.AppReminderState

internal
object FetchAndActiveCallback : (
        AppReminderState.AppReminderStateBuilder
) -> Unit {
    override fun invoke(
        builder: AppReminderState.AppReminderStateBuilder
    ) {
        val now = System.currentTimeMillis()
        builder.setFirebaseFetchTime(now)
    }
}
