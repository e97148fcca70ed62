/*
 * Reports a one-time new-user active event, using a stored config flag to decide whether it has
 * already been reported.
 */
package com.cyrito.event.active

import com.cyrito.data.ConfigGetter
import com.cyrito.event.PhoneManagerProAnalytics
import app.measurement.StringDecoder

internal object NewUserActiveEvent {
    @JvmStatic
    fun log() {
        if (ConfigGetter.getConfig().newUserActiveStatus) {
            return
        }

        // The flag is set before reporting, so later calls return early even if the report below
        // fails.
        ConfigGetter.putConfig { setNewUserActiveStatus(true) }

        PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decode(""))
    }
}
