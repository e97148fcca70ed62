/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * speaker cleaner reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存扬声器清理提醒的状态
 */
internal class SaveSpeakerCleanerReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setSpeakerCleanerReminderStatus(enabled)
    }
}
