/*
 * Check that always returns true, shared as one Function0 instance, with the boolean boxed as Any.
 */
package com.cyrito.remote.monitor.app

internal class AppMonitorIsOpenChannel1 private constructor() : Function0<Any> {
    override operator fun invoke(): Any {
        return true
    }

    companion object {
        val instance = AppMonitorIsOpenChannel1()
    }
}
