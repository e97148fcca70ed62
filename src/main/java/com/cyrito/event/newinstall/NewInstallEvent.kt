/*
 * Checks a stored config flag, sets it, then reports a new-install analytics event, so later calls
 * return early once the flag is set.
 */
package com.cyrito.event.newinstall

import com.cyrito.data.ConfigGetter
import com.cyrito.event.EventType
import com.cyrito.event.PhoneManagerProAnalytics
import app.measurement.StringDecoder

object NewInstallEvent {
    suspend fun logNewInstall() {
        if (ConfigGetter.getConfig().newInstallStatus) {
            return
        }

        // The flag is set before the report, so a failed report is not retried on a later call.
        ConfigGetter.putConfig { setNewInstallStatus(true) }
        PhoneManagerProAnalytics.instance.report(
            StringDecoder.decode(""),
            EventType.NEW_INSTALL,
            null,
            null
        )
    }
}
