/*
 * Captures one enabled flag and, when invoked with an AppReminderState builder, writes it as the
 * photo-compress reminder status.
 */
package com.cyrito.ui.app.setting.adapter.holder

import app.reminders.AppReminderState

/**
 * 保存照片压缩提醒的状态
 */
internal class SavePhotoCompressReminderStatus(private val enabled: Boolean) : (AppReminderState.AppReminderStateBuilder) -> Unit {

    override fun invoke(builder: AppReminderState.AppReminderStateBuilder) {
        builder.setPhotoCompressReminderStatus(enabled)
    }
}
