/*
 * Provides a switch that always reports true, reading no state.
 */
package com.cyrito.remote.monitor.charge

val ChargeMonitor.chargeInOpenMonitorSwitch: Boolean
    get() = true
