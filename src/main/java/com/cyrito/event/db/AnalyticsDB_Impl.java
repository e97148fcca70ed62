package com.cyrito.event.db;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.work.EG0Bxd_2;
import app.work.PGV8_2;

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

    public volatile AnalyticsDao_Impl analyticsDao;

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(AnalyticsDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final AnalyticsDao getAnalyticsDao() {
        AnalyticsDao_Impl analyticsDao_Impl;
        if (this.analyticsDao != null) {
            return this.analyticsDao;
        }
        synchronized (this) {
            if (this.analyticsDao == null) {
                this.analyticsDao = new AnalyticsDao_Impl(this);
            }
            analyticsDao_Impl = this.analyticsDao;
        }
        return analyticsDao_Impl;
    }

    @Override
    public final TNs.IiKaXw_2 createOpenHelper(app.work.IiKaXw_2 baseDbConfig) {
        PGV8_2 openHelper = new PGV8_2(baseDbConfig, new PGV8_2.e0nA(1) {
            // Database opened: keep it and notify the callbacks.
            @Override
            public final void IiKaXw(TNs.xQ_2 db) {
                AnalyticsDB_Impl.this.mDatabase = db;
                AnalyticsDB_Impl.this.internalInitInvalidationTracker(db);
                if (AnalyticsDB_Impl.this.mCallbacks != null) {
                    int size = AnalyticsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AnalyticsDB_Impl.this.mCallbacks.get(i).R(db);
                    }
                }
            }

            // Database created: notify the callbacks.
            @Override
            public final void R(TNs.xQ_2 db) {
                if (AnalyticsDB_Impl.this.mCallbacks != null) {
                    int size = AnalyticsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AnalyticsDB_Impl.this.mCallbacks.get(i).e0nA(db);
                    }
                }
            }

            // Compares the expected table layout with the one found in the database.
            @Override
            public final PGV8_2.xQ_2 XRJkd(TNs.xQ_2 db) {
                HashMap hashMap = new HashMap(11);
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 1, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                hashMap.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, (String) null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                D.xQ_2 expected = new D.xQ_2(StringDecoder.decodeString(""), hashMap, hashSet, hashSet2);
                D.xQ_2 existing = D.xQ_2.e0nA(db, StringDecoder.decodeString(""));
                if (expected.equals(existing)) {
                    return new PGV8_2.xQ_2(true, (String) null);
                }
                return new PGV8_2.xQ_2(false, StringDecoder.decodeString("") + expected + StringDecoder.decodeString("") + existing);
            }

            // Creates all tables.
            @Override
            public final void e0nA(TNs.xQ_2 db) {
                String sql = StringDecoder.decodeString("");
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                database.execSQL(sql);
                database.execSQL(StringDecoder.decodeString(""));
                database.execSQL(StringDecoder.decodeString(""));
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public final void xQ(TNs.xQ_2 db) {
                String sql = StringDecoder.decodeString("");
                ((FrameworkSQLiteDatabase) db).execSQL(sql);
                if (AnalyticsDB_Impl.this.mCallbacks != null) {
                    int size = AnalyticsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AnalyticsDB_Impl.this.mCallbacks.get(i).xQ(db);
                    }
                }
            }

            // Before a migration.
            @Override
            public final void b(TNs.xQ_2 db) {
                D.e0nA.e0nA(db);
            }

            // After a migration.
            @Override
            public final void oz() {
            }
        }, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        TNs.IiKaXw_2.xQ_2.e0nA builder = TNs.IiKaXw_2.xQ_2.e0nA(baseDbConfig.e0nA);
        builder.xQ = baseDbConfig.xQ;
        builder.xQ(openHelper);
        TNs.IiKaXw_2.xQ_2 helperConfig = builder.e0nA();
        return baseDbConfig.R.e0nA(helperConfig);
    }

    @Override
    public final EG0Bxd_2 createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new EG0Bxd_2(this, hashMap, hashMap2, StringDecoder.decodeString(""));
    }

    @Override
    public final List<TWCnx.e0nA> getAutoMigrations(@NonNull Map<Class<Object>, Object> map) {
        return Arrays.asList(new TWCnx.e0nA[0]);
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }
}
