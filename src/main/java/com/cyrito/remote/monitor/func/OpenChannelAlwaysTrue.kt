/*
 * Channel gate that always returns true, usable as a () -> Boolean.
 */
package com.cyrito.remote.monitor.func

object OpenChannelAlwaysTrue : () -> Boolean {
    override fun invoke() = true
}
