/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * install reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存安装软件提醒的状态
 */
internal class SaveInstallReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setInstallReminderStatus(enabled)
    }
}
