/*
 * Action that writes the captured subSrc into an AppReminderStateBuilder, with a trailing '#'
 * appended.
 */
package com.cyrito.event

import app.reminders.AppReminderState.AppReminderStateBuilder

internal class SetSubSrcAction(
    private val subSrc: String
) : Function1<AppReminderStateBuilder, Unit> {
    override fun invoke(p1: AppReminderStateBuilder) {
        p1.apply {
            // For example, a subSrc of "abc" is stored as "abc#".
            setSubSrc("$subSrc#")
        }
    }
}
