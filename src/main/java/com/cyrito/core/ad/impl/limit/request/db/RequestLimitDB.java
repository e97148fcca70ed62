/*
 * Abstract Room database whose only DAO is the EntryDao returned by requestLimitDao.
 */
package com.cyrito.core.ad.impl.limit.request.db;

import androidx.room.RoomDatabase;

import app.database.EntryDao;

public abstract class RequestLimitDB extends RoomDatabase {

    public abstract EntryDao requestLimitDao();
}
