package com.cyrito.data

import java.util.concurrent.atomic.AtomicLong

/** What the app's pages share while it runs: the last junk size found and the rate-us count. */
class AppData {
    // Times a cleaning result was shown since the rate-us popup last came up
    @JvmField
    var rateCount = 0

    // Bytes of junk that the last scan found
    @JvmField
    val junkSize = AtomicLong()

    fun junkSize(): Long = junkSize.get()

    companion object {
        @JvmField
        val instance = AppData()
    }
}
