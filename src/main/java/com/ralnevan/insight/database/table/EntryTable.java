/*
 * Stores each ActionRecord's id and time in a table named by a decoded string. insertRecord skips
 * null records and ids already present. After each new row it runs one more statement on the same
 * table, built from decoded fragments, the table name and the literal 500.
 */
package com.ralnevan.insight.database.table;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnevan.insight.database.model.ActionRecord;
import com.ralnevan.insight.util.ExceptionUtils;
import com.applovin.impl.mediation.XRJkd_2;

import java.util.HashMap;

public class EntryTable extends Table<ActionRecord> {

    @Override
    public HashMap<String, String> getColumns() {
        // Being a HashMap, the column map is iterated in hash order, so createTable emits columns
        // in that order rather than insertion order.
        HashMap<String, String> map = new HashMap<>();
        map.put(XRJkd_2.xQ("", map,
                XRJkd_2.xQ("", map, XRJkd_2.xQ("", map, StringDecoder.decodeString(""), ""),
                        ""), ""), StringDecoder.decodeString(""));
        return map;
    }

    public EntryTable() {
        // The decoded name becomes Table.tableName, which every query and statement in this class
        // uses.
        super(StringDecoder.decodeString(""));
    }

    @Override
    public ContentValues toContentValues(ActionRecord data) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeString(""), data.id);
        // time is boxed as a Long so ContentValues stores it as an integer value.
        values.put(StringDecoder.decodeString(""), Long.valueOf(data.time));
        return values;
    }

    @Override
    public void insertRecord(SQLiteDatabase db, ActionRecord data) {
        // The duplicate check runs first, so reinserting an existing id adds no row and skips the
        // follow-up statement too.
        if (data != null && !hasRecord(db, data.id)) {
            super.insertRecord(db, data);

            // Runs after super.insertRecord, which swallows its own errors, so it also runs when
            // the insert failed; its own failures are only logged.
            try {
                db.execSQL(
                        StringDecoder.decodeString("")
                                + tableName
                                + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("")
                                + tableName
                                + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("")
                                + "500"
                                + StringDecoder.decodeString("")
                );
            } catch (Exception e) {
                ExceptionUtils.logDebugStack(e);
            }
        }
    }

    /**
     * Returns false for a null db or an empty id, and also when the query throws, because count
     * stays 0. The id is passed as a bound selection argument rather than concatenated.
     */
    public boolean hasRecord(SQLiteDatabase db, String id) {
        if (db == null || TextUtils.isEmpty(id)) {
            return false;
        }
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.query(
                    tableName,
                    null,
                    StringDecoder.decodeString(""),
                    new String[]{id},
                    null,
                    null,
                    null
            );

            count = cursor.getCount();

            cursor.close();
        } catch (Throwable e) {
            ExceptionUtils.logDebugStack(e);
        }

        return count > 0;
    }
}
