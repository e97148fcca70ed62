/*
 * Declares the Room database and the single DAO it hands out.
 */
package com.cyrito.ui.home.more.notify.notification.db;

import androidx.room.RoomDatabase;

import dao.NotifyDao;

public abstract class NotifyInfoDB
extends RoomDatabase {
    public abstract NotifyDao notifyInfoDao();
}
