/*
 * Provides one process-wide Room database of compressed-image records, built lazily against the
 * application context, with access through getDao.
 */
package com.cyrito.ui.home.more.compress.database

import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyrito.CyriToManagerPro
import app.data.compress.CompressImageDao
import strings.StringTable

abstract class CompressImageDatabase : RoomDatabase() {
    abstract fun getDao(): CompressImageDao

    companion object {
        init {
            StringTable.decode("")
        }

        /**
         * SYNCHRONIZED lazy makes concurrent first readers block and all receive the same
         * instance.
         */
        val instance: CompressImageDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val name = StringTable.decode("")

            Room.databaseBuilder(
                CyriToManagerPro.HOLDER.application, CompressImageDatabase::class.java, name
            ).build()
        }
    }
}
