/*
 * Stateless singleton function object that calls clearAccu on the AppReminderStateBuilder it
 * receives.
 */
package com.cyrito.core.ad.impl.manager

import app.reminders.AppReminderState.AppReminderStateBuilder

internal object GetOldAccuLambda : (AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderStateBuilder) {
        builder.clearAccu()
    }
}
