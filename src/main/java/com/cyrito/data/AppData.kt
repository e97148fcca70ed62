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

    // The last results the result page showed: -1 once shown
    @JvmField
    var cleanerResultTime = 0L

    @JvmField
    var garbageTime = 0L

    @JvmField
    var accelerationResultValue = 0

    // A job has ended and its result was shown: the junk it found is gone and the result counts towards rate-us
    fun reset() {
        junkSize.set(0)
        rateCount++
    }

    companion object {
        @JvmField
        val instance = AppData()
    }
}
