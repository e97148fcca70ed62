/*
 * Function object holding one Double that it hands to setNewAccu on every builder it is invoked
 * with.
 */
package com.cyrito.core.ad.impl.manager

import app.reminders.AppReminderState.AppReminderStateBuilder

internal class SetAccuLambda(val accu: Double) : (AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderStateBuilder) {
        builder.setNewAccu(accu)
    }
}
