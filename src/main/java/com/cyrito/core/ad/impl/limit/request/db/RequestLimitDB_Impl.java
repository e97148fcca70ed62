package com.cyrito.core.ad.impl.limit.request.db;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.work.EG0Bxd_2;
import app.work.PGV8_2;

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

    public volatile EntryDaoImpl requestLimitDao;

    // Creates the invalidation tracker
    @Override
    public final EG0Bxd_2 oz() {
        return new EG0Bxd_2(this, new HashMap(0), new HashMap(0), StringDecoder.decodeString(""));
    }

    // Creates the open helper for the database
    @Override
    public final TNs.IiKaXw_2 b(app.work.IiKaXw_2 config) {
        PGV8_2 delegate = new PGV8_2(config, new PGV8_2.e0nA(1) {
            // Compares the expected table schema with the one in the database
            @Override
            public final PGV8_2.xQ_2 XRJkd(TNs.xQ_2 db) {
                HashMap<String, D.xQ_2.e0nA> columns = new HashMap<>(2);
                columns.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 1, null, 1));
                columns.put(StringDecoder.decodeString(""), new D.xQ_2.e0nA(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                HashSet<D.xQ_2.xQ_3> foreignKeys = new HashSet<>(0);
                HashSet<D.xQ_2.IiKaXw_2> indices = new HashSet<>(0);
                D.xQ_2 expected = new D.xQ_2(StringDecoder.decodeString(""), columns, foreignKeys, indices);
                D.xQ_2 existing = D.xQ_2.e0nA(db, StringDecoder.decodeString(""));
                if (!expected.equals(existing)) {
                    return new PGV8_2.xQ_2(false, StringDecoder.decodeString("") + expected + StringDecoder.decodeString("") + existing);
                }
                return new PGV8_2.xQ_2(true, null);
            }

            // Drops all tables
            @Override
            public final void xQ(TNs.xQ_2 db) {
                ((FrameworkSQLiteDatabase) db).XRJkd(StringDecoder.decodeString(""));
                List list = RequestLimitDB_Impl.this.XRJkd;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.XRJkd.get(i).xQ(db);
                    }
                }
            }

            // Notifies the callbacks after creation
            @Override
            public final void R(TNs.xQ_2 db) {
                List list = RequestLimitDB_Impl.this.XRJkd;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.XRJkd.get(i).e0nA(db);
                    }
                }
            }

            // Stores the opened database and notifies the callbacks
            @Override
            public final void IiKaXw(TNs.xQ_2 db) {
                RequestLimitDB_Impl.this.e0nA_4 = db;
                RequestLimitDB_Impl.this.siE(db);
                List list = RequestLimitDB_Impl.this.XRJkd;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RequestLimitDB_Impl.this.XRJkd.get(i).R(db);
                    }
                }
            }

            @Override
            public final void b(TNs.xQ_2 db) {
                D.e0nA.e0nA(db);
            }

            @Override
            public final void oz() {
            }

            // Creates all tables
            @Override
            public final void e0nA(TNs.xQ_2 db) {
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) db;
                frameworkSQLiteDatabase.XRJkd(StringDecoder.decodeString(""));
                frameworkSQLiteDatabase.XRJkd(StringDecoder.decodeString(""));
                frameworkSQLiteDatabase.XRJkd(StringDecoder.decodeString(""));
            }
        }, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        TNs.IiKaXw_2.xQ_2.e0nA builder = TNs.IiKaXw_2.xQ_2.e0nA(config.e0nA);
        builder.xQ = config.xQ;
        builder.xQ(delegate);
        return config.R.e0nA(builder.e0nA());
    }

    @Override
    public final List<TWCnx.e0nA> ANYI(@NonNull Map<Class<Object>, Object> map) {
        return Arrays.asList();
    }

    @Override
    public final Set<Class<Object>> rdQ() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> EG0Bxd() {
        HashMap hashMap = new HashMap();
        hashMap.put(EntryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final EntryDao requestLimitDao() {
        EntryDaoImpl entryDaoImpl;
        if (this.requestLimitDao != null) {
            return this.requestLimitDao;
        }
        synchronized (this) {
            if (this.requestLimitDao == null) {
                this.requestLimitDao = new EntryDaoImpl(this);
            }
            entryDaoImpl = this.requestLimitDao;
        }
        return entryDaoImpl;
    }
}
