/*
 * Keeps a capped SQLite table of typed byte payloads for the measurement manager, through the open
 * helper built in the constructor. storeEvent and purgeExpired each get the writable database from
 * openDatabase, work inside one transaction, retry a locked database with growing sleeps, and
 * close the handle in finally. deleteAll runs one delete without a transaction. The shared
 * databaseDisabled flag turns every later store or purge into a no-op that returns false once a
 * full disk, another SQLite error or a null handle is seen.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.SystemClock;

/**
 * SQLite-backed store of typed binary entries.
 *
 * <p>Every operation goes through the checked {@link #openDatabase()} handle
 * getter, and disables further database use after a
 * {@code SQLiteFullException} or other SQLite error.
 */
public final class EventDatabase extends SingleUseOperation
{

    /**
     * Set after an SQLite error; once true, all store operations are
     * skipped.
     */
    public boolean databaseDisabled;

    /**
     * The underlying open helper.
     */
    public final MeasurementDatabaseHelper helper;

    public EventDatabase(MeasurementManager context)
    {
        super(context);
        StringDecoder.decodeString("");
        // manager is set by the super call, so the helper can only be built after it.
        helper = new MeasurementDatabaseHelper(this, manager.context);
    }

    /**
     * Deletes all entries, logging how many were removed.
     */
    public final void deleteAll()
    {
        // deleteAll has no disabled check of its own; in that case openDatabase returns null and
        // the delete is skipped.
        checkState();
        try
        {
            SQLiteDatabase db = openDatabase();
            if (db != null)
            {
                // With a null where-clause the delete removes every row and returns how many it
                // removed.
                int deleted = db.delete(StringDecoder.decodeString(""), null, null);
                if (deleted > 0)
                {
                    manager.getLogger().info.logValue(
                            StringDecoder.decodeString(""), deleted);
                }
            }
        }
        catch (SQLiteException ex)
        {
            // Unlike the store and purge paths, a failed delete is logged but does not disable the
            // database.
            manager.getLogger().error.logValue(
                    StringDecoder.decodeString(""), ex);
        }
    }

    /**
     * True when the database file exists on disk.
     */
    public final boolean databaseFileExists()
    {
        return manager.context.getDatabasePath(StringDecoder.decodeString("")).exists();
    }

    /**
     * Deletes the entries matched with the argument 3 in one transaction.
     * Retries up to 5 times with a growing delay on
     * {@code SQLiteDatabaseLockedException}.
     */
    public final boolean purgeExpired()
    {
        checkState();
        if (databaseDisabled)
        {
            return false;
        }
        // Without this check, opening a writable database would create the file only to purge it.
        if (!databaseFileExists())
        {
            return false;
        }
        // Locked retries sleep 5, 25, 45, 65 and 85 ms, which is 225 ms in total over the five
        // attempts.
        int delayMillis = 5;
        for (int attempt = 0; attempt < 5; attempt++)
        {
            SQLiteDatabase db = null;
            try
            {
                db = openDatabase();
                if (db == null)
                {
                    databaseDisabled = true;
                    return false;
                }
                db.beginTransaction();
                // The purge criterion is passed as a bound argument with the value "3" instead of
                // being joined into the SQL.
                String[] selectionArgs = {Integer.toString(3)};
                db.delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""), selectionArgs);
                db.setTransactionSuccessful();
                db.endTransaction();
                return true;
            }
            catch (SQLiteFullException ex)
            {
                manager.getLogger().error.logValue(
                        StringDecoder.decodeString(""), ex);
                databaseDisabled = true;
                return false;
            }
            catch (SQLiteDatabaseLockedException ex)
            {
                // A locked database does not disable anything: after the sleep, the loop moves on
                // to the next attempt.
                SystemClock.sleep(delayMillis);
                delayMillis += 20;
            }
            catch (SQLiteException ex)
            {
                // The transaction is ended only if one was begun, because the exception may come
                // from openDatabase before beginTransaction.
                if (db != null && db.inTransaction())
                {
                    db.endTransaction();
                }
                manager.getLogger().error.logValue(
                        StringDecoder.decodeString(""), ex);
                databaseDisabled = true;
                return false;
            }
            finally
            {
                if (db != null)
                {
                    // This close runs on every path, returns inside try and catch included, so
                    // each attempt opens a fresh handle.
                    db.close();
                }
            }
        }
        // Reached only when all five attempts found the database locked.
        manager.getLogger().warning.log(StringDecoder.decodeString(""));
        return false;
    }

    /**
     * Stores one entry of the given type. Enforces a 100000-entry cap by
     * deleting entries once the count reaches the cap. Retries up to 5 times
     * on {@code SQLiteDatabaseLockedException}.
     */
    public final boolean storeEvent(int type, byte[] batchBytes)
    {
        checkState();
        if (databaseDisabled)
        {
            return false;
        }
        // The row values are built once, outside the loop, and reused by every retry.
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeString(""), type);
        values.put(StringDecoder.decodeString(""), batchBytes);
        int delayMillis = 5;
        for (int attempt = 0; attempt < 5; attempt++)
        {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try
            {
                db = openDatabase();
                if (db == null)
                {
                    databaseDisabled = true;
                    return false;
                }
                db.beginTransaction();
                long count = 0;
                // The query's first column is read as the row count; a null or empty cursor leaves
                // count at 0, and the cap step is skipped.
                String sql = StringDecoder.decodeString("");
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst())
                {
                    count = cursor.getLong(0);
                }
                // Example: at count 100000, excess is 100000 - 100000 + 1 = 1, which is passed as
                // the bound argument of the delete that runs in the same transaction as the
                // insert.
                if (count >= 100000)
                {
                    manager.getLogger().error.log(
                            StringDecoder.decodeString(""));
                    long excess = 100000 - count + 1;
                    String where = Long.toString(excess);
                    String[] args = {where};
                    long deleted = db.delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""), args);
                    // A delete that removes a different number of rows is logged with the expected
                    // count, the actual count and their difference, and the insert still goes
                    // ahead.
                    if (deleted != excess)
                    {
                        manager.getLogger().error.logMismatch(
                                StringDecoder.decodeString(""), excess, deleted, excess - deleted);
                    }
                }
                // insertOrThrow throws on failure instead of returning -1, so
                // setTransactionSuccessful is not reached and the cap delete is rolled back with
                // it.
                db.insertOrThrow(StringDecoder.decodeString(""), null, values);
                db.setTransactionSuccessful();
                db.endTransaction();
                return true;
            }
            catch (SQLiteFullException ex)
            {
                manager.getLogger().error.logValue(
                        StringDecoder.decodeString(""), ex);
                databaseDisabled = true;
                return false;
            }
            catch (SQLiteDatabaseLockedException ex)
            {
                SystemClock.sleep(delayMillis);
                delayMillis += 20;
            }
            catch (SQLiteException ex)
            {
                if (db != null && db.inTransaction())
                {
                    db.endTransaction();
                }
                manager.getLogger().error.logValue(
                        StringDecoder.decodeString(""), ex);
                databaseDisabled = true;
                return false;
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                if (db != null)
                {
                    db.close();
                }
            }
        }
        // Reached only after five locked attempts; it logs at info level, where the purge path
        // logs a warning.
        manager.getLogger().info.log(StringDecoder.decodeString(""));
        return false;
    }

    @Override
    public final boolean canComplete()
    {
        return false;
    }

    /**
     * Returns the writable SQLite database, disabling further use on a null
     * handle. Returns null when the database is already disabled.
     */
    public final SQLiteDatabase openDatabase() throws SQLiteException
    {
        // Checked here as well as by the callers, so deleteAll, which has no check of its own,
        // also stops once the database is disabled.
        if (databaseDisabled)
        {
            return null;
        }
        // getWritableDatabase may create or upgrade the file and can throw SQLiteException, which
        // the callers' catch blocks handle.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null)
        {
            databaseDisabled = true;
            return null;
        }
        return db;
    }

}
