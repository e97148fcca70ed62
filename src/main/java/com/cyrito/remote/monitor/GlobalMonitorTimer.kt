/*
 * Starts two coroutines on the main dispatcher, and both call FunTrigger.check with the
 * application context. Their jobs are kept in public fields so other code can cancel them.
 */
package com.cyrito.remote.monitor

import com.cyrito.CyriToManagerPro
import com.cyrito.remote.monitor.func.FunTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/** Runs the function check on a timer: once soon after the start (or an unlock), then every minute. */
class GlobalMonitorTimer {
    @JvmField
    var monitorJob: Job? = null

    @JvmField
    var periodicJob: Job? = null

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Both jobs start together: the first checks at 10,000 ms and ends, while the loop checks at
     * 60,000 ms, 120,000 ms and so on. The loop stops once its job is cancelled.
     */
    fun startMonitoring() {
        val context = CyriToManagerPro.HOLDER.application
        monitorJob = scope.launch {
            delay(FIRST_CHECK_DELAY)
            FunTrigger.check(context)
        }
        periodicJob = scope.launch {
            while (isActive) {
                delay(CHECK_PERIOD)
                FunTrigger.check(context)
            }
        }
    }

    companion object {
        val FIRST_CHECK_DELAY = TimeUnit.SECONDS.toMillis(10)
        val CHECK_PERIOD = TimeUnit.MINUTES.toMillis(1)

        @JvmField
        val instance = GlobalMonitorTimer()

        @JvmField
        val companion: Companion = this
    }
}
