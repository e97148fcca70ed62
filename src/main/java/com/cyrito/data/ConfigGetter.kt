package com.cyrito.data

import com.cyrito.CyriToManagerPro
import com.google.protobuf.UninitializedMessageException
import datastore.reminderDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.reminders.AppReminderState

object ConfigGetter {
    fun getConfig(): AppReminderState {
        return runBlocking {
            CyriToManagerPro.Companion.appContext.reminderDataStore.data.first()
        }
    }

    fun putConfig(block: AppReminderState.AppReminderStateBuilder.() -> Unit): AppReminderState {
        return runBlocking {
            CyriToManagerPro.Companion.appContext.reminderDataStore
                .updateData { reminderState ->
                    val reminderStateBuilder = reminderState.toBuilder().apply(block)
                    val builtState = reminderStateBuilder.buildPartial()
                    if (builtState.isInitialized) {
                        builtState
                    } else {
                        throw UninitializedMessageException(builtState)
                    }
                }
        }
    }
}
