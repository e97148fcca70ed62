/*
 * Stateless singleton that marks an AppReminderStateBuilder's singular attribute as processed by
 * setting that flag to true.
 */
package com.cyrito.event

import app.reminders.AppReminderState.AppReminderStateBuilder

internal object SetSingularAttrProcessedAction: Function1<AppReminderStateBuilder, Unit> {
    override fun invoke(p1: AppReminderStateBuilder) {
        p1.apply {
            setSingularAttrProcessed(true)
        }
    }
}
