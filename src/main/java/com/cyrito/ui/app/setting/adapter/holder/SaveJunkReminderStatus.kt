/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * junk reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存垃圾清理提醒的状态
 */
internal class SaveJunkReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setJunkReminderStatus(enabled)
    }
}
