/*
 * Keeps one shared list of LongPair request limits in memory, filled from RequestLimitManager's
 * stored entries on an IO coroutine each time init is called; the single instance is reached
 * through INSTANCE.
 */
package com.cyrito.core.ad.impl.limit.request

import app.database.LongPair
import com.cyrito.core.ad.impl.limit.request.db.RequestLimitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

internal class RequestLimitParser {
    companion object {
        @JvmField
        val companion: Companion = this
        @JvmField
        val INSTANCE = Holder.instance
    }

    @JvmField
    val limits = ArrayList<LongPair>()

    // Loads the stored request limits into memory in the background
    fun init() {
        // launch returns at once, so limits stays empty until the query finishes, and a null or
        // empty result adds nothing.
        CoroutineScope(Dispatchers.IO).launch {
            val queryResult = RequestLimitManager.INSTANCE.query()
            if (!queryResult.isNullOrEmpty()) {
                limits.addAll(queryResult)
            }
        }
    }

    object Holder {
        val instance = RequestLimitParser()
    }
}
