/*
 * Supplies the policyMainCache value from the primary settings of SettingsParser, boxed as Any,
 * through a shared instance.
 */
package com.cyrito.remote.monitor.app

import com.cyrito.core.firebase.SettingsParser

internal class AppMonitorReceiverIsReachMaxCountMaxCount1 private constructor() : Function0<Any> {

    override operator fun invoke(): Any {
        return SettingsParser.INSTANCE.primarySettings.policyMainCache
    }

    companion object {
        val instance = AppMonitorReceiverIsReachMaxCountMaxCount1()
    }
}
