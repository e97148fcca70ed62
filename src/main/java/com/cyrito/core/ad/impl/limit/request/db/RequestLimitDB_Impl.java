/*
 * Concrete RoomDatabase for RequestLimitDB. Room calls createOpenHelper and
 * createInvalidationTracker while building it. The helper's delegate creates, validates and drops
 * one table of two non-null columns at schema version 1, relaying each event to the registered
 * callbacks. onOpen stores the database and starts invalidation tracking before those callbacks
 * run. requestLimitDao lazily creates one EntryDaoImpl shared by all callers.
 */
package com.cyrito.core.ad.impl.limit.request.db;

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

import app.database.EntryDao;
import app.database.EntryDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RequestLimitDB_Impl extends RequestLimitDB {

    /**
     * This field is volatile so that the unlocked read in requestLimitDao sees a fully built
     * instance.
     */
    public volatile EntryDaoImpl requestLimitDao;

    // Creates the invalidation tracker
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; only the one decoded table name is tracked for
        // changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecoder.decodeString(""));
    }

    // Creates the open helper for the database
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) sets schema version 1. The two decoded strings after the delegate are the
        // identity and legacy hashes that Room compares with the stored ones to detect a changed
        // schema.
        RoomOpenHelper delegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            // Compares the expected table schema with the one in the database
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                // The Column arguments are name, type, not null, primary key position, default and
                // origin. Position 1 makes this column the whole primary key, and position 0 below
                // keeps the second column out of it.
                columns.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 1, null, 1));
                columns.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo(StringDecoder.decodeString(""), columns, foreignKeys, indices);
                TableInfo existing = TableInfo.read(db, StringDecoder.decodeString(""));
                // Any difference in columns, foreign keys or indices fails validation. Room then
                // aborts the open with this message, which shows the expected table followed by
                // the one found.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decodeString("") + expected + StringDecoder.decodeString("") + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Drops all tables
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this for a destructive migration, and the callbacks are told only
                // after the drop.
                db.execSQL(StringDecoder.decodeString(""));
                List<? extends Callback> list = RequestLimitDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // Notifies the callbacks after creation
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List<? extends Callback> list = RequestLimitDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Stores the opened database and notifies the callbacks
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker is initialized, and both must happen
                // before the callbacks' onOpen, so the callbacks see a usable database.
                RequestLimitDB_Impl.this.mDatabase = db;
                RequestLimitDB_Impl.this.internalInitInvalidationTracker(db);
                List<? extends Callback> list = RequestLimitDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // This runs before migrations and removes FTS sync triggers so they do not fire
                // while tables change.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Creates all tables
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // This runs only when the database file is new; Room then calls onCreate above to
                // notify the callbacks.
                db.execSQL(StringDecoder.decodeString(""));
                db.execSQL(StringDecoder.decodeString(""));
                db.execSQL(StringDecoder.decodeString(""));
            }
        }, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // The actual SQLite helper comes from the factory in Room's configuration, opened under
        // its name and driven by the delegate.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(delegate);
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(EntryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        // Runs one decoded statement on the writable database, opening the database first if it is
        // not yet open.
        getOpenHelper().getWritableDatabase().execSQL(StringDecoder.decodeString(""));
    }

    @Override
    public final EntryDao requestLimitDao() {
        EntryDaoImpl entryDaoImpl;
        if (this.requestLimitDao != null) {
            return this.requestLimitDao;
        }
        synchronized (this) {
            // The value is re-checked under the lock so that concurrent first callers all get the
            // same instance.
            if (this.requestLimitDao == null) {
                this.requestLimitDao = new EntryDaoImpl(this);
            }
            entryDaoImpl = this.requestLimitDao;
        }
        return entryDaoImpl;
    }
}
