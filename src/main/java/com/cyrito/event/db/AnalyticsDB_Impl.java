/*
 * Concrete Room database that opens a version-1 SQLite store, checks one eleven-column table
 * against its expected layout, and lazily hands out one shared DAO instance. createOpenHelper
 * wires a delegate into Room's open helper, which calls createAllTables when the database is new,
 * dropAllTables on a destructive migration, and onValidateSchema to compare the expected table
 * with the one on disk. The open, create and destructive-migration hooks forward to the registered
 * callbacks in list order. Table names, SQL and hashes come from StringDecoder rather than
 * literals. No type converters, auto-migrations or migration specs are declared.
 */
package com.cyrito.event.db;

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

import dao.AnalyticsDao;
import dao.AnalyticsDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnalyticsDB_Impl extends AnalyticsDB {

    /**
     * Cached DAO. It is volatile so that a thread reading it as non-null also sees the fully built
     * instance published inside the synchronized block.
     */
    public volatile AnalyticsDao_Impl analyticsDao;

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO to an empty list because it needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(AnalyticsDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final AnalyticsDao getAnalyticsDao() {
        AnalyticsDao_Impl analyticsDao_Impl;
        // Fast path that skips locking once the DAO exists.
        if (this.analyticsDao != null) {
            return this.analyticsDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check still
            // create only one AnalyticsDao_Impl.
            if (this.analyticsDao == null) {
                this.analyticsDao = new AnalyticsDao_Impl(this);
            }
            analyticsDao_Impl = this.analyticsDao;
        }
        return analyticsDao_Impl;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration baseDbConfig) {
        // Delegate version 1 is the schema version Room compares with the stored one. The two
        // trailing strings are the identity and legacy hashes Room checks against the database.
        RoomOpenHelper openHelper = new RoomOpenHelper(baseDbConfig, new RoomOpenHelper.Delegate(1) {
            // Database opened: keep it and notify the callbacks.
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Stored before the invalidation tracker is initialized and the callbacks run, so
                // both work on this open database.
                AnalyticsDB_Impl.this.mDatabase = db;
                AnalyticsDB_Impl.this.internalInitInvalidationTracker(db);
                if (AnalyticsDB_Impl.this.mCallbacks != null) {
                    // The size is read once, and the callbacks run in registration order.
                    int size = AnalyticsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AnalyticsDB_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Database created: notify the callbacks.
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (AnalyticsDB_Impl.this.mCallbacks != null) {
                    int size = AnalyticsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AnalyticsDB_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Compares the expected table layout with the one found in the database.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Eleven expected columns, all NOT NULL. Only the first has primary-key position
                // 1, so the key is that single column; the others have 0.
                HashMap hashMap = new HashMap(11);
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 1, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new TableInfo.Column(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                // Empty foreign-key and index sets, so the table on disk must declare neither.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo(StringDecoder.decodeString(""), hashMap, hashSet, hashSet2);
                // Reads the real layout of the named table. Any difference in columns, foreign
                // keys or indices makes equals false.
                TableInfo existing = TableInfo.read(db, StringDecoder.decodeString(""));
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, (String) null);
                }
                // The failure message joins the expected and found layouts so the mismatch can be
                // read from Room's report.
                return new RoomOpenHelper.ValidationResult(false, StringDecoder.decodeString("") + expected + StringDecoder.decodeString("") + existing);
            }

            // Creates all tables.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Runs three statements, in this order, when Room creates a new database.
                String sql = StringDecoder.decodeString("");
                SupportSQLiteDatabase database = db;
                database.execSQL(sql);
                database.execSQL(StringDecoder.decodeString(""));
                database.execSQL(StringDecoder.decodeString(""));
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // One drop statement runs before the callbacks hear of the destructive migration,
                // so they see the emptied database.
                String sql = StringDecoder.decodeString("");
                db.execSQL(sql);
                if (AnalyticsDB_Impl.this.mCallbacks != null) {
                    int size = AnalyticsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AnalyticsDB_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // Before a migration.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any full-text-search content-sync triggers in the database before the
                // migration steps run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // After a migration.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // The helper configuration carries the context, the database name and the Room open helper
        // as its callback. The configured factory then builds the SupportSQLiteOpenHelper from it.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(baseDbConfig.context);
        builder.name(baseDbConfig.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration helperConfig = builder.build();
        return baseDbConfig.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The single statement runs inside a transaction. If it throws,
            // setTransactionSuccessful is skipped, and endTransaction in the finally block rolls
            // the work back.
            super.beginTransaction();
            db.execSQL(StringDecoder.decodeString(""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so the tracker watches only the one named table.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, StringDecoder.decodeString(""));
    }

    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Returns an empty list because no auto-migrations are defined.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty set, so no auto-migration spec classes must be supplied.
        return new HashSet();
    }
}
