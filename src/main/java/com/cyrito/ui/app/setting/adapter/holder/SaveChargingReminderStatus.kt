/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * charging reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存充电提醒的状态
 */
internal class SaveChargingReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setChargingReminderStatus(enabled)
    }
}
