/*
 * Room database base type whose single member hands out the AnalyticsDao.
 */
package com.cyrito.event.db;

import androidx.room.RoomDatabase;

import dao.AnalyticsDao;

public abstract class AnalyticsDB extends RoomDatabase {
    public abstract AnalyticsDao getAnalyticsDao();
}
