/*
 * Wraps the SQLite handle that SdkContext's database config supplies in SafeDatabase, which opens
 * it lazily and catches errors on each call. Outside a transaction a failed call prints the trace
 * and returns a default (0, -1 or an EmptyCursor). Inside an open transaction the error is
 * rethrown so the caller's transaction can abort. DatabaseManager keeps the application context
 * and the single SafeDatabase that callers reach through getSafeDatabase. insertBatch writes a
 * list of requests as encoded JSON rows inside one transaction.
 */
package com.bytedance.sdk.component.storage.database;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.stats.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;

import java.util.List;

import org.json.JSONObject;

class DatabaseManager {

    private SafeDatabase safeDatabase;

    private Context context;

    public DatabaseManager(Context context) {
        // If getApplicationContext throws, for example on a null context, the error is swallowed
        // before the wrapper exists, and getSafeDatabase then returns null.
        try {
            this.context = context.getApplicationContext();
            if (safeDatabase == null) {
                safeDatabase = new SafeDatabase();
            }
        } catch (Throwable t) {

        }
    }

    public SafeDatabase getSafeDatabase() {
        return safeDatabase;
    }

    /**
     * Wraps the database; failures are swallowed unless a transaction is open.
     */
    public class SafeDatabase {

        /**
         * Volatile so the unsynchronized first check in ensureOpen sees a handle published by
         * another thread.
         */
        private volatile SQLiteDatabase database = null;

        /**
         * Double-checked locking reopens the handle only when it is null or closed, and locking is
         * turned off on each fresh handle. Errors here are rethrown only when a transaction is
         * open.
         */
        private void ensureOpen() {
            try {
                if (database == null || !database.isOpen()) {
                    synchronized (this) {
                        if (database == null || !database.isOpen()) {
                            database = SdkContext.getInstance().getDatabaseConfig().getDatabase(SdkContext.getInstance().getContext());
                            database.setLockingEnabled(false);
                            ReportFlusher.log(StringDecoder.decode(""));
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                if (isInTransaction()) {
                    throw t;
                }
            }
        }

        /**
         * Reads the volatile field once into a local so the null check and inTransaction use the
         * same handle.
         */
        private boolean isInTransaction() {
            SQLiteDatabase current = database;
            return current != null && current.inTransaction();
        }

        public void execSql(String sql) throws SQLException {
            try {
                // If ensureOpen fails outside a transaction it returns quietly, and the next line
                // may then throw on a null handle; the catch absorbs that.
                ensureOpen();
                database.execSQL(sql);
            } catch (Throwable e) {
                if (isInTransaction()) {
                    throw e;
                }
            }
        }

        /**
         * On failure the caller gets an EmptyCursor with getCount 0 instead of null, so a
         * moveToNext loop simply runs zero times.
         */
        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
            Cursor result = null;
            try {
                ensureOpen();
                result = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            } catch (Throwable e) {
                e.printStackTrace();
                result = new EmptyCursor();
                if (isInTransaction()) {
                    throw e;
                }
            }
            return result;
        }

        /**
         * Returns the number of rows changed, or 0 when the call failed outside a transaction.
         */
        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            int result = 0;
            try {
                ensureOpen();
                result = database.update(table, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;
                }
            }
            return result;
        }

        /**
         * Returns the new row id, or -1 on failure, the same value SQLiteDatabase.insert uses for
         * an error.
         */
        public long insert(String table, String nullColumnHack, ContentValues values) {
            long result = -1;
            try {
                ensureOpen();
                result = database.insert(table, nullColumnHack, values);
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;
                }
            }
            return result;
        }

        /**
         * Synchronized on the wrapper, so two batches never interleave their transactions. A
         * request is skipped when it is null, when toJson returns null, or when its encoded text
         * is empty. For example, with three requests where the second is null, two rows are
         * written, yet the report still shows size 3.
         */
        public synchronized void insertBatch(String table, String nullColumnHack, List<ApiRequest> values) {
            try {
                ensureOpen();
                database.beginTransaction();
                // A single ContentValues is reused for every row to avoid allocating one per
                // request.
                ContentValues contentValues = new ContentValues();
                ApiRequest request = null;
                for (int i = 0; i < values.size(); i++) {
                    request = values.get(i);
                    if (request == null) {
                        continue;
                    }
                    JSONObject jsonObject = request.toJson();
                    if (jsonObject == null) {
                        continue;
                    }
                    contentValues.put(StringDecoder.decode(""), request.getId());

                    String s = SdkContext.getInstance().getEncoder().encode(jsonObject.toString());
                    if (!TextUtils.isEmpty(s)) {
                        contentValues.put(StringDecoder.decode(""), s);
                        contentValues.put(StringDecoder.decode(""), System.currentTimeMillis());
                        contentValues.put(StringDecoder.decode(""), 0);
                        contentValues.put(StringDecoder.decode(""), 1);
                        database.insert(table, nullColumnHack, contentValues);
                    }
                    // Cleared even when the row was skipped, so the id put above cannot carry over
                    // into the next request's row.
                    contentValues.clear();
                }

                // Success is marked only after the whole loop; if anything throws before this,
                // endTransaction rolls back every row of the batch.
                database.setTransactionSuccessful();
                ReportFlusher.report(StringDecoder.decode(""),
                        table + StringDecoder.decode("") + values.size());
            } catch (Exception e) {
                ReportFlusher.report(StringDecoder.decode(""),
                        table + StringDecoder.decode("") + values.size());
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;
                }
            } finally {
                // endTransaction sits in finally so the transaction begun above is closed on both
                // the success and failure paths.
                if (database != null) {
                    database.endTransaction();
                }
            }
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            int result = 0;
            try {
                ensureOpen();
                result = database.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;
                }
            }
            return result;
        }
    }

    /**
     * Zero-row cursor that query returns on failure. It has no column names, and every getter
     * reports null or zero.
     */
    public class EmptyCursor extends AbstractCursor {
        private EmptyCursor() {
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public double getDouble(int column) {
            return 0.0;
        }

        @Override
        public float getFloat(int column) {
            return 0.0f;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    }

}
