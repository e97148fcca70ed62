/*
 * Runs queued upload tasks one at a time, forever; a failing task is printed and the loop goes on.
 */
package com.cyrito.event

class EventQueueWorker(private val eventImpl: EventImpl) {
    // execution loop for eventQueue.
    suspend fun run() {
        while (true) {
            try {
                eventImpl.eventQueue.take()?.execute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
