/*
 * Key/value store over one SQLite table. insertPair adds a key only when it is absent, while
 * replacePair and removePair act only when the key is present; each returns whether the change
 * took place. All three first ask DbHelper.exists, which queries for the key, then write through
 * the database DbHelper opened in its constructor. Every step is logged at debug level.
 */
package app.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.measurement.StringDecoder;

public final class PairStore implements Store {
    public static final TagLogger LOG = new TagLogger(PairStore.class.getSimpleName());
    public Context context;
    public DbHelper dbHelper;

    /**
     * The helper's constructor opens a writable database, so building a PairStore can throw if the
     * database cannot be opened.
     */
    public PairStore(Context context) {
        this.dbHelper = new DbHelper(context);
        this.context = context;
    }

    public final boolean replacePair(String str, String str2) {
        boolean z;
        TagLogger tagLogger = LOG;
        tagLogger.debug(StringDecoder.decodeString("") + str + StringDecoder.decodeString("") + str2);
        DbHelper dbHelper2 = this.dbHelper;
        tagLogger.debug(StringDecoder.decodeString("") + str + StringDecoder.decodeString("") + str2);
        // A missing key returns false without writing, so replacePair never creates rows; replace
        // returns the row id, or -1 on error.
        if (!dbHelper2.exists(str)) {
            tagLogger.debug(StringDecoder.decodeString(""));
            z = false;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbHelper.COLUMN_KEY, str);
            contentValues.put(DbHelper.COLUMN_VALUE, str2);
            if (dbHelper2.database.replace(DbHelper.TABLE_NAME, null, contentValues) != -1) {
                tagLogger.debug(StringDecoder.decodeString(""));
                z = true;
            } else {
                tagLogger.debug(StringDecoder.decodeString(""));
                z = false;
            }
        }
        return z;
    }

    public final boolean insertPair(String str, String str2) {
        boolean z;
        TagLogger tagLogger = LOG;
        tagLogger.debug(StringDecoder.decodeString("") + str + StringDecoder.decodeString("") + str2);
        DbHelper dbHelper2 = this.dbHelper;
        tagLogger.debug(StringDecoder.decodeString("") + str + StringDecoder.decodeString("") + str2);
        // The existence check stops insertPair from overwriting, and an existing key returns
        // false; insert returns -1 on failure instead of throwing.
        if (dbHelper2.exists(str)) {
            tagLogger.debug(StringDecoder.decodeString(""));
            z = false;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbHelper.COLUMN_KEY, str);
            contentValues.put(DbHelper.COLUMN_VALUE, str2);
            if (dbHelper2.database.insert(DbHelper.TABLE_NAME, null, contentValues) != -1) {
                tagLogger.debug(StringDecoder.decodeString(""));
                z = true;
            } else {
                tagLogger.debug(StringDecoder.decodeString(""));
                z = false;
            }
        }
        return z;
    }

    public final boolean removePair(String str) {
        boolean z = false;
        TagLogger tagLogger = LOG;
        tagLogger.debug(StringDecoder.decodeString("") + str);
        DbHelper dbHelper2 = this.dbHelper;
        tagLogger.debug(StringDecoder.decodeString("") + str);
        if (!dbHelper2.exists(str)) {
            tagLogger.debug(StringDecoder.decodeString(""));
        } else if (dbHelper2.database.delete(DbHelper.TABLE_NAME, StringDecoder.decodeString(""), new String[]{str}) != 1) {
            tagLogger.debug(StringDecoder.decodeString(""));
        } else {
            LOG.debug(StringDecoder.decodeString(""));
            z = true;
        }
        return z;
    }

    public static final class DbHelper extends SQLiteOpenHelper {
        public static final String TABLE_NAME;
        public static final String COLUMN_VALUE;
        public static final String COLUMN_KEY;
        public static final String CREATE_TABLE_SQL;
        /**
         * Opened once in the constructor and reused for every query and write.
         */
        public SQLiteDatabase database = null;

        static {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            TABLE_NAME = StringDecoder.decodeString("");
            COLUMN_VALUE = StringDecoder.decodeString("");
            COLUMN_KEY = StringDecoder.decodeString("");
            CREATE_TABLE_SQL = StringDecoder.decodeString("");
        }

        public DbHelper(Context context) {
            // Uses version 1 and the default cursor factory. getWritableDatabase creates the file
            // on first use, and that runs onCreate with the table SQL.
            super(context, StringDecoder.decodeString(""), (SQLiteDatabase.CursorFactory) null, 1);
            this.database = getWritableDatabase();
        }

        public final boolean exists(String str) {
            TagLogger tagLogger = PairStore.LOG;
            tagLogger.debug(StringDecoder.decodeString("") + str);
            Cursor rawQuery = this.database.rawQuery(StringDecoder.decodeString(""), new String[]{str});
            // A null cursor counts as absent, and the cursor is closed on both paths; any returned
            // row means the key exists.
            if (rawQuery == null || rawQuery.getCount() == 0) {
                if (rawQuery != null) {
                    rawQuery.close();
                }
                PairStore.LOG.debug(StringDecoder.decodeString(""));
                return false;
            }
            PairStore.LOG.debug(StringDecoder.decodeString(""));
            rawQuery.close();
            return true;
        }

        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        }
    }
}
