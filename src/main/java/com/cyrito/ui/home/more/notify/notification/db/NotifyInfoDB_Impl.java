/*
 * Wires the notification database into Room by hand. It builds the SQLite open helper, checks the
 * table on disk against the expected schema, and supplies the invalidation tracker and the DAO.
 * When Room opens the database it goes through the delegate in createOpenHelper. That delegate
 * creates the tables on first open, validates the schema, drops the tables on a destructive
 * migration, and forwards each of these events to the registered callbacks. clearAllTables and the
 * DAO both work through this same database instance.
 */
package com.cyrito.ui.home.more.notify.notification.db;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.NotifyDao;
import dao.NotifyDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotifyInfoDB_Impl
extends NotifyInfoDB {
    /**
     * Volatile, so a DAO published under the lock in notifyInfoDao is fully visible to threads
     * that read it without locking.
     */
    public volatile NotifyDaoImpl notifyInfoDaoImpl;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate is built with schema version 1. The two strings passed after it are the
        // identity hash and legacy hash that Room compares with those stored in the database.
        RoomOpenHelper configuration = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1){

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Stores the database and starts the invalidation tracker before the callbacks
                // run, so a callback that queries sees a ready database.
                NotifyInfoDB_Impl.this.mDatabase = db;
                NotifyInfoDB_Impl.this.internalInitInvalidationTracker(db);
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int index = 0;
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    while (index < size) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(index).onOpen(db);
                        ++index;
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs the callbacks only after createAllTables has built the schema on first
                // creation.
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int index = 0;
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    while (index < size) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(index).onCreate(db);
                        ++index;
                    }
                }
            }

            // Needs no work after migrating, because no views or FTS tables are declared.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Sizes the map for the five columns of the single table.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(5);
                // Every column is NOT NULL. This first one has primary-key position 1, which makes
                // it the only primary-key column; the others use 0. The last argument marks each
                // column as coming from an entity.
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 1, null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
                TableInfo expected = new TableInfo(StringDecoder.decodeString(""), hashMap, foreignKeys, indices);
                // Reads the actual table of that name from the opened database so it can be
                // compared field by field with the expected shape.
                TableInfo existing = TableInfo.read(db, StringDecoder.decodeString(""));
                if (expected.equals(existing)) return new RoomOpenHelper.ValidationResult(true, null);
                // On a mismatch, returns false with a message that holds both the expected and the
                // found table, and Room reports this as a schema error.
                return new RoomOpenHelper.ValidationResult(false, StringDecoder.decodeString("") + expected + StringDecoder.decodeString("") + existing);
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before a migration so they cannot fire while
                // tables are altered.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Runs three schema statements in order; Room calls this only when the database is
                // first created.
                db.execSQL(StringDecoder.decodeString(""));
                db.execSQL(StringDecoder.decodeString(""));
                db.execSQL(StringDecoder.decodeString(""));
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                String SQL = StringDecoder.decodeString("");
                db.execSQL(SQL);
                // After the drop, each callback learns of the destructive migration so it can
                // react to the lost data.
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int index = 0;
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    while (index < size) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(index).onDestructiveMigration(db);
                        ++index;
                    }
                }
            }
        }, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // Wraps the Room helper as the open callback, using the configured database name, and lets
        // the configured factory build the real SQLite helper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(configuration);
        SupportSQLiteOpenHelper.Configuration settings = builder.build();
        return config.sqliteOpenHelperFactory.create(settings);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty maps, because no FTS shadow tables or views need tracking; only the named table is
        // watched.
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, StringDecoder.decodeString(""));
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, since the delete below does disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // The delete runs in a transaction, and endTransaction in finally rolls it back if execSQL
        // throws before it is marked successful.
        try {
            super.beginTransaction();
            db.execSQL(StringDecoder.decodeString(""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final NotifyDao notifyInfoDao() {
        // Double-checked locking: the lock is taken only until the DAO exists, and a second check
        // inside stops two threads from each building one.
        NotifyDaoImpl notifyDaoImpl = this.notifyInfoDaoImpl;
        if (notifyDaoImpl != null) {
            return notifyDaoImpl;
        }
        synchronized (this) {
            if (this.notifyInfoDaoImpl == null) {
                this.notifyInfoDaoImpl = new NotifyDaoImpl(this);
            }
            return this.notifyInfoDaoImpl;
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list because this schema has no automatic migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<Class<?>, List<Class<?>>>();
        // Records that NotifyDao needs no type converters.
        hashMap.put(NotifyDao.class, Collections.emptyList());
        return hashMap;
    }
}
