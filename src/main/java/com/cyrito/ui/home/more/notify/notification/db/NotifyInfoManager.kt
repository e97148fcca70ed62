/*
 * Wraps a nullable database field in suspend methods that swallow failures, shared through one
 * instance. Until database is assigned, queryAll returns an empty list and writes do nothing.
 */
package com.cyrito.ui.home.more.notify.notification.db

import app.measurement.StringDecoder

class NotifyInfoManager {

    companion object {
        val TAG = StringDecoder.decode("")
        @JvmField
        val DATABASE_NAME = StringDecoder.decode("")
        @JvmField
        val INSTANCE = Holder.instance
    }

    object Holder {
        val instance = NotifyInfoManager()
    }

    @JvmField
    var database: NotifyInfoDB? = null

    suspend fun queryAll(): MutableList<NotifyInfo> {
        return kotlin.runCatching {
            database?.notifyInfoDao()?.getAllNotifyInfo() ?: mutableListOf()
        }.getOrElse {
            mutableListOf()
        }
    }

    suspend fun delete(packName:String, title:String, time:Long) {
        kotlin.runCatching {
            database?.notifyInfoDao()?.updateNotifyInfo(packName,title,time)
        }.onFailure {
            it.printStackTrace()
        }
    }


    suspend fun insert(notifyInfo: NotifyInfo) {
        kotlin.runCatching {
            database?.notifyInfoDao()?.insertNotifyInfo(notifyInfo)
        }.onFailure {
            it.printStackTrace()
        }
    }


}
