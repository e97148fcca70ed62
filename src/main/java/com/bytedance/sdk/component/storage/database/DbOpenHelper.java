/*
 * Opens the SQLite database file at schema version 1 and creates five cache tables from the DDL
 * supplied by the event, report, base, extra and local-store classes. onCreate and onUpgrade both
 * run createTables and swallow any error. When onUpgrade sees oldVersion greater than newVersion,
 * it first drops every table that listTables returns and then recreates the tables.
 */
package com.bytedance.sdk.component.storage.database;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.cache.store.EventDbCache;
import com.bytedance.sdk.component.cache.store.ExtraDbCache;
import com.bytedance.sdk.component.cache.store.BaseDbCache;
import com.bytedance.sdk.component.cache.store.ReportDbCache;
import com.bytedance.sdk.component.e.a.queue.LocalStore;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * database Open helper
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public final Context context;

    public DbOpenHelper(Context context) {
        // A null factory means SQLite's default cursors are used, and version 1 is the schema
        // number that onUpgrade compares against.
        super(context, StringDecoder.decode(""), null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Because the error is swallowed, tables created before a failing statement remain and
            // the ones after it are missing.
            createTables(db);
        } catch (Throwable t) {
        }
    }

    private void createTables(SQLiteDatabase db) {
        //创建表
        ReportFlusher.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The statements run in this order, so a statement that throws stops every statement after
        // it.
        db.execSQL(EventDbCache.getCreateTableSql());
        db.execSQL(ReportDbCache.getCreateTableSql());
        db.execSQL(BaseDbCache.getCreateTableSql());
        db.execSQL(ExtraDbCache.getCreateTableSql());
        db.execSQL(LocalStore.getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            //更新数据库
            ReportFlusher.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + oldVersion + StringDecoder.decode("")
                            + newVersion);
            if (oldVersion > newVersion) {
                //删除表
                dropObsoleteTables(db);

                //创建表
                createTables(db);
                ReportFlusher.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            } else {
                // On this path nothing is dropped, so existing tables and rows are kept.
                createTables(db);
            }
        } catch (Throwable t) {
        }
    }

    private void dropObsoleteTables(SQLiteDatabase db) {
        ArrayList<String> tableList = listTables(db);
        if (tableList != null && tableList.size() > 0) {
            String sql = StringDecoder.decode("");
            for (String name : tableList) {
                // Each table name is substituted into the decoded statement's format specifier,
                // and the result runs as one execSQL call per table.
                String format = String.format(sql, name);
                db.execSQL(format);
            }
        }
    }

    /**
     * Never returns null. On an exception it returns the names read so far, and an empty list if
     * the query itself failed.
     */
    private ArrayList<String> listTables(SQLiteDatabase db) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String sql = StringDecoder.decode("");
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    // These two names are left out, so dropObsoleteTables never drops those
                    // tables.
                    if (string.equals(StringDecoder.decode("")) || string.equals(StringDecoder.decode(""))) {
                        continue;
                    }
                    list.add(string);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return list;
    }

}
