/*
 * Gives one shared access point to stored analytics events through an assignable database's DAO.
 * Until database is set, every call does nothing and queryAll returns null; thrown errors are
 * caught rather than passed to callers.
 */
package com.cyrito.event.db

import app.measurement.StringDecoder
import entity.EventEntity

class AnalyticsManager {
    companion object {
        @JvmField
        val DATABASE_NAME: String = StringDecoder.decode("")
        @JvmField
        val INSTANCE: AnalyticsManager = SingletonHolder.INSTANCE
    }

    @JvmField
    var database : AnalyticsDB? = null

    suspend fun queryAll(): List<EventEntity>? {
        return try {
            database?.getAnalyticsDao()?.queryAll()
        } catch (e: Throwable) {
            // Null thus means either no database or a failed query.
            null
        }
    }

    suspend fun delete(list: List<EventEntity>){
        try {
            database?.getAnalyticsDao()?.delete(list)
        }catch (e : Throwable) {
            e.printStackTrace()
        }
    }

    suspend fun insert(event : EventEntity) {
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
