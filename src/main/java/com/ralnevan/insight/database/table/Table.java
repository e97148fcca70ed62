/*
 * Base for a single table. A subclass supplies the name, a column-to-type map and the row
 * conversion. createTable assembles one statement from decoded pieces plus each column's name and
 * type and runs it. insertRecord converts one object and inserts it. Both methods catch every
 * Throwable, so neither ever throws to its caller.
 */
package com.ralnevan.insight.database.table;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.util.ExceptionUtils;

import java.util.HashMap;

public abstract class Table<T> {
    public final String sqlPrefix = StringDecoder.decodeString("");

    public final String tableName;

    public Table(String tableName) {
        this.tableName = tableName;
    }


    public abstract ContentValues toContentValues(T t);

    public abstract HashMap<String, String> getColumns();

    public void createTable(SQLiteDatabase db) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decodeString(""));
            builder.append(tableName);
            builder.append(StringDecoder.decodeString(""));
            HashMap<String, String> map = getColumns();
            // A null column map means no statement is run and no table is created.
            if (map != null) {
                // Each column contributes its name, a space, its type from the map, then a decoded
                // separator.
                for (String colName : map.keySet()) {
                    builder.append(colName);
                    builder.append(" ");
                    builder.append(map.get(colName));
                    builder.append(StringDecoder.decodeString(""));
                }
                // drop the trailing separator
                builder.delete(builder.length() - 1, builder.length());
                builder.append(StringDecoder.decodeString(""));
                db.execSQL(builder.toString());
            }
        } catch (Throwable e) {
            // Reported, not thrown, so DatabaseHelper.onCreate completes even if the statement
            // fails.
            ErrorLogger.getInstance().reportError(StringDecoder.decodeString(""), e);
        }
    }

    public void insertRecord(SQLiteDatabase db, T data) {
        if (db != null && data != null) {
            try {
                // SQLiteDatabase.insert returns -1 on failure rather than throwing for most
                // errors, and that result is ignored here.
                db.insert(tableName, null, toContentValues(data));
            } catch (Throwable e) {
                ExceptionUtils.logDebugStack(e);
            }
        }
    }

}
