/*
 * Persists string events in a local SQLite table through an SQLiteOpenHelper. enqueue is
 * synchronized and calls EventStore.insert, which opens a writable database, inserts a row and,
 * once the row count passes 10000, removes one row through pop before closing. pop and peek query
 * with a single selection argument taken from rowCount, and pop then deletes what it read. Methods
 * that receive a database leave closing it to their caller, while insert and peek open and close
 * their own. SQL errors surface as IOException.
 */
package app.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import app.measurement.StringDecoder;

import java.io.IOException;

public final class SqliteEventQueue implements EventQueue {
    public static final TagLogger LOG = new TagLogger(SqliteEventQueue.class.getSimpleName());
    public EventStore store;

    public static final class DatabaseHelper extends SQLiteOpenHelper implements BaseColumns {
        /**
         * Statement run by onCreate when the database file is first created.
         */
        public static final String CREATE_TABLE;

        static {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            CREATE_TABLE = StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }

        public DatabaseHelper(Context context) {
            // Version 1 with no cursor factory. A higher version would reach onUpgrade, which does
            // nothing, so the existing table would be kept as is.
            super(context, StringDecoder.decodeString(""), null, 1);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL(CREATE_TABLE);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        }
    }

    public static final class EventStore {
        public final DatabaseHelper helper;

        public EventStore(DatabaseHelper databaseHelper) {
            this.helper = databaseHelper;
        }

        /**
         * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails;
         * enqueue turns that value into an exception.
         */
        public final long insert(String event) throws IOException {
            ContentValues cv = new ContentValues();
            cv.put(StringDecoder.decodeString(""), event);

            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                long id = db.insert(StringDecoder.decodeString(""), null, cv);
                SqliteEventQueue.LOG.debug(StringDecoder.decodeString("") + id);
                // The count is taken after the insert, so a table of 10000 rows triggers the cap
                // on its next insert (10001 > 10000), and one row is popped per insert.
                long count = count(db);
                if (count > 10000) {
                    SqliteEventQueue.LOG.debugFormat(StringDecoder.decodeString(""), count, 10000);
                    pop(db);
                }
                return id;
            } catch (SQLException e) {
                throw new IOException(e);
            } finally {
                // Closing in finally runs both on success and after the SQLException has been
                // wrapped.
                if (db != null) {
                    db.close();
                }
            }
        }

        /**
         * Reads the first column of the first result row as a long. The caller supplies the open
         * database and keeps ownership of it.
         */
        public final long rowCount(SQLiteDatabase db) throws IOException {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(StringDecoder.decodeString(""), null);
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                SqliteEventQueue.LOG.debugFormat(StringDecoder.decodeString(""), count);
                return count;
            } catch (SQLException e) {
                throw new IOException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Same single-value query shape as rowCount; insert uses this value to decide whether to
         * pop.
         */
        public final long count(SQLiteDatabase db) throws IOException {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(StringDecoder.decodeString(""), null);
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                SqliteEventQueue.LOG.debugFormat(StringDecoder.decodeString(""), count);
                return count;
            } catch (SQLException e) {
                throw new IOException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public final String pop(SQLiteDatabase db) throws IOException {
            Cursor cursor = null;
            try {
                // The rowCount value becomes the only selection argument, and the same selection
                // is reused for the delete below.
                long id = rowCount(db);
                String[] projection = {StringDecoder.decodeString("")};
                String selection = StringDecoder.decodeString("");
                String[] selectionArgs = {String.valueOf(id)};
                cursor = db.query(StringDecoder.decodeString(""), projection, selection, selectionArgs, null, null, null);
                cursor.moveToFirst();
                // When no row matches, null is returned and nothing is deleted.
                if (cursor.getCount() == 0) {
                    return null;
                }
                String event = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                // Deletes the rows matching the query just read, using the identical selection and
                // arguments.
                db.delete(StringDecoder.decodeString(""), selection, selectionArgs);
                SqliteEventQueue.LOG.debugFormat(StringDecoder.decodeString(""), id);
                return event;
            } catch (SQLException e) {
                throw new IOException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Reads the row pop would remove, without deleting it, and returns null when nothing
         * matches. It uses its own database handle and closes it in finally.
         */
        public final String peek() throws IOException {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = helper.getReadableDatabase();
                long id = rowCount(db);
                String[] projection = {StringDecoder.decodeString("")};
                String selection = StringDecoder.decodeString("");
                String[] selectionArgs = {String.valueOf(id)};
                cursor = db.query(StringDecoder.decodeString(""), projection, selection, selectionArgs, null, null, null);
                cursor.moveToFirst();
                String event = null;
                if (cursor.getCount() != 0) {
                    event = cursor.getString(0);
                }
                SqliteEventQueue.LOG.debugFormat(StringDecoder.decodeString(""), id, event);
                return event;
            } catch (SQLException e) {
                throw new IOException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    public SqliteEventQueue(Context context) {
        // Passing the application context means the helper holds no reference to the calling
        // component.
        this.store = new EventStore(new DatabaseHelper(context.getApplicationContext()));
    }

    /**
     * synchronized serializes inserts from different threads on this queue. An id of -1 becomes an
     * IOException carrying the event text.
     */
    public final synchronized void enqueue(String str) throws IOException {
        if (this.store.insert(str) == -1) {
            throw new IOException(StringDecoder.decodeString("") + str);
        }
    }
}
