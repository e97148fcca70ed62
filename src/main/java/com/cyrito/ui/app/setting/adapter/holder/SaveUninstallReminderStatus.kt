/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * uninstall reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存卸载软件提醒的状态
 */
internal class SaveUninstallReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setUninstallReminderStatus(enabled)
    }
}
