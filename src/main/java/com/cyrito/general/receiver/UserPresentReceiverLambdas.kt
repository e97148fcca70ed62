package com.cyrito.general.receiver

import app.reminders.AppReminderState.AppReminderStateBuilder
import com.cyrito.CyriToManagerPro
import com.cyrito.remote.monitor.func.FunTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar

// UserPresentReceiver's saveCurrentLockDate: the day of the month of this unlock
object UserPresentReceiverSaveCurrentLockDate1 : (AppReminderStateBuilder) -> Unit {
    override fun invoke(builder: AppReminderStateBuilder) {
        builder.setLockDate(Calendar.getInstance().get(Calendar.DATE))
    }
}

// UserPresentReceiver's checkPop: the function check, once, on unlock
object UserPresentReceiverCheckPop1 {
    @JvmStatic
    fun launch(scope: CoroutineScope): Job = scope.launch { FunTrigger.check(CyriToManagerPro.HOLDER.application) }
}
