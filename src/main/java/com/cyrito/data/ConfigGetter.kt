package com.cyrito.data

import com.cyrito.CyriToManagerPro
import com.google.protobuf.UninitializedMessageException
import datastore.reminderDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.reminders.AppReminderState

object ConfigGetter {
    @JvmStatic
    fun getConfig(): AppReminderState {
        return runBlocking {
            CyriToManagerPro.HOLDER.application.reminderDataStore.data.first()
        }
    }

    @JvmStatic
    fun putConfig(block: AppReminderState.AppReminderStateBuilder.() -> Unit): AppReminderState {
        // The stored message's layout (its protobuf info) is a hidden string, so a changed state
        // can't be built or written: the change is dropped and the job goes on with the state as it is.
        return try {
            runBlocking {
                CyriToManagerPro.HOLDER.application.reminderDataStore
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
        } catch (e: RuntimeException) {
            e.printStackTrace()
            getConfig()
        }
    }
}
