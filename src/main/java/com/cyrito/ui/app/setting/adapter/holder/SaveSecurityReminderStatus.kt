/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * security reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存安全提醒的状态
 */
internal class SaveSecurityReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setSecurityReminderStatus(enabled)
    }
}
