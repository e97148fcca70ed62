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
    val eventQueue = LinkedBlockingQueue<UploadTask>()
    private val qCnt = AtomicInteger(0)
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
        val curEvent = EventEntity(0, event, category, label, currentTimeSeconds, "", -1.0, "", "", "", "")
        var j = JSONObject()
        var k = JSONObject()
        eventData?.let {
            it.attributes?.let { data ->
                // The first five attributes get numbered keys, the rest go into a nested object.
                data.keys.forEachIndexed { index, key ->
                    if (index < 5) {
                        j.put("" + (index + 1), "${data[key]}")
                    } else {
                        k.put(key, "${data[key]}")
                    }
                }
            }
        }
        eventData?.let {
            it.extraAttributes?.let { extras ->
                extras.forEach { entry ->
                    k.put(entry.key, entry.value.toString())
                }
            }
        }
        if (k.length() != 0) {
            j.put(StringDecoder.decodeString(""), k)
        }
        curEvent.params = if (j.length() == 0) "" else j.toString()
        curEvent.value = eventData?.value ?: -1.0
        curEvent.action = eventData?.action ?: ""
        curEvent.actionCategory = eventData?.category ?: ""
        curEvent.actionLabel = eventData?.label ?: ""
        curEvent.eventName = eventData?.eventName ?: ""
        AnalyticsManager.INSTANCE.insert(curEvent)
        // Schedule an upload after every 50 stored events.
        if (qCnt.addAndGet(1) >= 50) {
            enqueueUpload()
            qCnt.set(0)
        }
    }

    fun enqueueUpload() {
        try {
            eventQueue.add(UploadTask())
        } catch (mm: Exception) {
            mm.printStackTrace()
        }
    }

}
