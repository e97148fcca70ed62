/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * booster reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存加速提醒的状态
 */
internal class SaveBoosterReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setBoosterReminderStatus(enabled)
    }
}
