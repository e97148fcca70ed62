/*
 * Logs the new-install event, then every 15 minutes reports a timer event, queues an upload and
 * calls logNewInstall again after the wait.
 */
package com.cyrito.event

import com.cyrito.event.newinstall.NewInstallEvent
import app.measurement.StringDecoder
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

// Periodic timer loop for EventImpl.
class EventTimerWorker(private val eventImpl: EventImpl) {
    // execution loop for timer.
    suspend fun run() {
        NewInstallEvent.logNewInstall()
        while (true) {
            PhoneManagerProAnalytics.instance.report(StringDecoder.decodeString(""), EventType.TIMER, null, null)
            // Queues an upload every cycle, independent of EventImpl's 50-event count.
            eventImpl.enqueueUpload()
            delay(TimeUnit.MINUTES.toMillis(15))
            NewInstallEvent.logNewInstall()
        }
    }
}
