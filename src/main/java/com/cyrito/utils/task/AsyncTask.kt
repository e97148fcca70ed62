/*
 * Runs AsyncTaskItem blocks concurrently, each on the dispatcher its threadMode selects, then
 * passes their results, keyed per item, to a callback on the main thread.
 */
package com.cyrito.utils.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tasks.AsyncTaskItem

class AsyncTask (
    val scope: CoroutineScope,
    val tasks: List<AsyncTaskItem<*>>
) {

    val MIN_DELAY_MS = 2000L

    private fun AsyncTaskItem<*>.dispatcher() =
        when (threadMode) {
            ThreadMode.CPU -> Dispatchers.Default
            ThreadMode.MAIN -> Dispatchers.Main
            ThreadMode.IO -> Dispatchers.IO
        }

    suspend fun launch(onComplete: (Map<Any, Any?>) -> Unit)
    {
        // Items start before the delay, so their work overlaps it: a 500 ms item still completes
        // at about 2000 ms, while a 3000 ms item makes the run take about 3000 ms.
        val deferredResults = tasks.map { task ->
            scope.async(task.dispatcher()) {
                task.block()
            }
        }

        // The whole run takes at least the minimum delay.
        scope.async {
            delay(MIN_DELAY_MS)
        }.await()

        val values = deferredResults.awaitAll()

        // Keyless items get the current time in milliseconds as their key; toMap keeps only the
        // last value for a repeated key.
        val results = values
            .mapIndexed { index, value ->
                (tasks[index].key ?: System.currentTimeMillis()) to value
            }
            .toMap()

        withContext(Dispatchers.Main) {
            onComplete(results)
        }
    }
}
