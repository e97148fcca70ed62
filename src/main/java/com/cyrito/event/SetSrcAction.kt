/*
 * Action that writes a src value, fixed at construction, into any AppReminderStateBuilder it is
 * applied to.
 */
package com.cyrito.event

import app.reminders.AppReminderState.AppReminderStateBuilder

internal class SetSrcAction(
    private val src: String
) : Function1<AppReminderStateBuilder, Unit> {
    override fun invoke(p1: AppReminderStateBuilder) {
        p1.apply {
            setSrc(src)
        }
    }
}
