/*
 * Singleton wrapper over the request-limit DAO: the database field must be set before use, and
 * while it is null every call does nothing.
 */
package com.cyrito.core.ad.impl.limit.request.db

import app.database.LongPair
import app.measurement.StringDecoder

// 记录广告请求限制策略
class RequestLimitManager {
    companion object {
        @JvmField
        val DATABASE_NAME = StringDecoder.decodeString("")
        @JvmField
        val INSTANCE = Holder.instance
    }

    @JvmField
    var database: RequestLimitDB? = null


    suspend fun query(): List<LongPair>? {
        // Any thrown error yields null, the same as no database, so callers see no entries.
        return try {
            database?.requestLimitDao()?.getEntries()
        } catch (e : Throwable) {
            null
        }
    }

    /**
     * Passes type and startTime to the DAO's updateRange; errors are printed, not rethrown.
     */
    suspend fun delete(type: Long, startTime: Long) {
        try {
            database?.requestLimitDao()?.updateRange(type, startTime)
        } catch (e : Throwable) {
            e.printStackTrace()
        }
    }

    suspend fun insert(pair: LongPair) {
        try {
            database?.requestLimitDao()?.insertEntry(pair)
        } catch (e : Throwable) {
            e.printStackTrace()
        }
    }

    object Holder {
        val instance = RequestLimitManager()
    }

}
