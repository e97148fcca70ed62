/*
 * Turns reported events into EventEntity records, stores each through AnalyticsManager, and feeds
 * UploadTask objects into a queue that EventQueueWorker drains. One shared instance is exposed
 * through the companion object. Uploads are queued after every 50 stored events and whenever
 * enqueueUpload is called directly, as EventTimerWorker does each cycle.
 */
package com.cyrito.event

import com.cyrito.event.db.AnalyticsManager
import com.cyrito.event.task.UploadTask
import app.measurement.StringDecoder
import entity.EventEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

class EventImpl {
    /**
     * Unbounded queue consumed by EventQueueWorker.run, which blocks on take until a task arrives.
     */
    val eventQueue = LinkedBlockingQueue<UploadTask>()
    /**
     * Number of events inserted since the last upload was scheduled by the count rule.
     */
    private val storedCount = AtomicInteger(0)
    @JvmField
    val scope = CoroutineScope(Dispatchers.IO)

    private object InstanceHolder {
        val INSTANCE = EventImpl()
    }

    companion object {
        @JvmField
        val instance: EventImpl = InstanceHolder.INSTANCE
    }

    suspend fun report(event: String?, category: String, label: String, eventData: EventData?) {
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        // The timestamp is in whole seconds; the later assignments fill params, value and the
        // action fields.
        val curEvent = EventEntity(0, event, category, label, currentTimeSeconds, "", -1.0, "", "", "", "")
        var params = JSONObject()
        var extraParams = JSONObject()
        eventData?.let {
            it.attributes?.let { data ->
                // The first five attributes get numbered keys, the rest go into a nested object.
                data.keys.forEachIndexed { index, key ->
                    if (index < 5) {
                        // For attributes a, b, c the result is {"1":…,"2":…,"3":…}; a sixth
                        // attribute lands in extraParams under its own key. The template turns a
                        // null value into "null".
                        params.put("" + (index + 1), "${data[key]}")
                    } else {
                        extraParams.put(key, "${data[key]}")
                    }
                }
            }
        }
        // Extra attributes share the nested object, so a key that repeats an overflow attribute's
        // key replaces it.
        eventData?.let {
            it.extraAttributes?.let { extras ->
                extras.forEach { entry ->
                    extraParams.put(entry.key, entry.value.toString())
                }
            }
        }
        if (extraParams.length() != 0) {
            // The nested object is added only when non-empty, under a key produced by
            // StringDecoder.
            params.put(StringDecoder.decodeString(""), extraParams)
        }
        // An event with no parameters stores an empty string rather than "{}".
        curEvent.params = if (params.length() == 0) "" else params.toString()
        curEvent.value = eventData?.value ?: -1.0
        curEvent.action = eventData?.action ?: ""
        curEvent.actionCategory = eventData?.category ?: ""
        curEvent.actionLabel = eventData?.label ?: ""
        curEvent.eventName = eventData?.eventName ?: ""
        AnalyticsManager.INSTANCE.insert(curEvent)
        // Schedule an upload after every 50 stored events.
        if (storedCount.addAndGet(1) >= 50) {
            enqueueUpload()
            storedCount.set(0)
        }
    }

    /**
     * Failures while adding are printed and swallowed, so callers never see them.
     */
    fun enqueueUpload() {
        try {
            eventQueue.add(UploadTask())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
