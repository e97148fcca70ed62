/*
 * Reads and updates the stored reminder state synchronously by blocking on the application's
 * DataStore. putConfig applies an edit to a builder of the current state and, if the edit fails,
 * returns the state as it is currently stored, read through getConfig.
 */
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
        // Blocks the calling thread until the data flow emits its first value, which is the
        // current stored state.
        return runBlocking {
            CyriToManagerPro.HOLDER.application.reminderDataStore.data.first()
        }
    }

    @JvmStatic
    fun putConfig(block: AppReminderState.AppReminderStateBuilder.() -> Unit): AppReminderState {
        // A change that can't be built (its layout is hidden) is dropped
        return try {
            runBlocking {
                CyriToManagerPro.HOLDER.application.reminderDataStore
                    .updateData { reminderState ->
                        val reminderStateBuilder = reminderState.toBuilder().apply(block)
                        // buildPartial skips the required-field check so it can be done here;
                        // throwing inside updateData leaves the stored state unchanged.
                        val builtState = reminderStateBuilder.buildPartial()
                        if (builtState.isInitialized) {
                            builtState
                        } else {
                            throw UninitializedMessageException(builtState)
                        }
                    }
            }
        } catch (e: RuntimeException) {
            // Any runtime failure, including the uninitialized case, ends here and the current
            // stored state is returned instead of the edit.
            e.printStackTrace()
            getConfig()
        }
    }
}
