/*
 * Stateless singleton function object that calls clearNewAccu on the AppReminderStateBuilder it
 * receives.
 */
package com.cyrito.core.ad.impl.manager

import app.reminders.AppReminderState.AppReminderStateBuilder

internal object ResetAccuLambda : (AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderStateBuilder) {
        builder.clearNewAccu()
    }
}
