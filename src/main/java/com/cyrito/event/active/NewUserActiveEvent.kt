package com.cyrito.event.active

import com.cyrito.data.ConfigGetter
import com.cyrito.event.PhoneManagerProAnalytics
import app.measurement.StringDecoder

internal object NewUserActiveEvent {
    fun log() {
        if (ConfigGetter.getConfig().newUserActiveStatus) {
            return
        }

        ConfigGetter.putConfig { newUserActiveStatus = true }

        PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decode(""))
    }
}
