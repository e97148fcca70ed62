/*
 * Persists pending send records in one database table through DbUtils, one row per record with its
 * id, URL, replace-random flag and retry count. listRecords turns every row into a PendingRecord.
 * insertRecord, updateRecord and deleteRecord map a record back to the same four columns and
 * locate rows by record id. The table and column names come from StringDecoder.
 */
package com.bytedance.sdk.component.e.a.queue;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.storage.database.DbUtils;

import java.util.LinkedList;
import java.util.List;

public class LocalStore implements TaskStore {
    private Context context;

    public LocalStore(Context ctx) {
        this.context = ctx;
    }

    @Override
    public List<PendingRecord> listRecords() {
        // When the query returns no cursor, an empty list comes back, not null.
        List<PendingRecord> al = new LinkedList<>();
        Cursor cursor = DbUtils.query(context, StringDecoder.decodeString(""), null, null, null, null, null, null);
        if (cursor == null) {
            return al;
        }
        // If reading fails part way, the rows already read are kept and the rest are dropped; the
        // cursor is closed in every case.
        try {
            while (cursor.moveToNext()) {
                String idx =
                    cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                String url =
                    cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                // The flag is written as 1 or 0, and any positive value reads back as true.
                boolean flag = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("")))
                    > 0;
                int c = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("")));
                PendingRecord rec = new PendingRecord(idx, url, flag, c);
                al.add(rec);
            }
        } catch (Throwable t) {
        } finally {
            cursor.close();
        }
        return al;
    }

    @Override
    public void updateRecord(PendingRecord r) {
        // All four columns are rewritten on the row whose id matches the record's id, which is
        // passed as the selection argument.
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decodeString(""), r.getId());
        cv.put(StringDecoder.decodeString(""), r.getUrl());
        cv.put(StringDecoder.decodeString(""), r.isReplaceRandom() ? 1 : 0);
        cv.put(StringDecoder.decodeString(""), r.getRetryCount());
        DbUtils.update(context, StringDecoder.decodeString(""), cv,
            StringDecoder.decodeString(""),
            new String[] {r.getId()});
    }

    /**
     * Joins twelve decoded pieces, in order, into one string.
     */
    public static String buildTableName() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));

        return sb.toString();
    }

    @Override
    public void insertRecord(PendingRecord rec) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decodeString(""), rec.getId());
        cv.put(StringDecoder.decodeString(""), rec.getUrl());
        cv.put(StringDecoder.decodeString(""), rec.isReplaceRandom() ? 1 : 0);
        cv.put(StringDecoder.decodeString(""), rec.getRetryCount());
        // No check is made for an existing row with the same id before inserting.
        DbUtils.insert(context, StringDecoder.decodeString(""), cv);
    }

    @Override
    public void deleteRecord(PendingRecord r) {
        // Deletes by id alone; a record that was never inserted removes nothing.
        DbUtils.delete(context, StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), new String[] {r.getId()});
    }
}
