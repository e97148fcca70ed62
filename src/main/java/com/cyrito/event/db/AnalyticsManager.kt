package com.cyrito.event.db

import analytics.AnalyticsEvent
import app.measurement.StringDecoder

class AnalyticsManager {
    companion object {
        @JvmField
        val EMPTY: String = StringDecoder.decode("")
        @JvmField
        val INSTANCE: AnalyticsManager = SingletonHolder.INSTANCE
    }

    @JvmField
    var database : AnalyticsDB? = null

    suspend fun queryAll(): List<AnalyticsEvent>? {
        return try {
            database?.getAnalyticsDao()?.queryAll()
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun delete(list: List<AnalyticsEvent>){
        try {
            database?.getAnalyticsDao()?.delete(list)
        }catch (e : Throwable) {
            e.printStackTrace()
        }
    }

    suspend fun insert(event : AnalyticsEvent) {
        try {
            database?.getAnalyticsDao()?.insert(event)
        }catch (e : Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Holder for the singleton instance.
     */
    private object SingletonHolder {
        val INSTANCE = AnalyticsManager()
    }
}
