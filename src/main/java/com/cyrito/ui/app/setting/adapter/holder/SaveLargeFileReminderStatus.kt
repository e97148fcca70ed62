/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * large-file reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存大文件提醒的状态
 */
internal class SaveLargeFileReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setLargeFileReminderStatus(enabled)
    }
}
