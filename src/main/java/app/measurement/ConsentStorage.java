/*
 * Keeps an app's measurement data in a local SQLite database on Android and reads it back: per-app
 * metadata rows, stored values and conditional-property rows with marshalled event parcels,
 * serialized list-message bundles, per-app counters and timed-event rows. Most data methods first
 * call checkInitialized and checkStarted, then get the writable database from openDatabase, which
 * wraps dbHelper.getWritableDatabase. Reads map cursor columns to objects by position and close
 * the cursor in a finally block. Most SQLiteExceptions are logged and turned into null, an empty
 * list, false or 0, but openDatabase, queryForLong and queryLongOrDefault log and rethrow. Writes
 * use insertWithOnConflict with conflict code 5, SQLiteDatabase.CONFLICT_REPLACE, so a row that
 * clashes on a unique key replaces the old one.
 */
package app.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.measurement.DbValues.ValuesHelper;
import app.measurement.Protos.ContainerBuilder;
import app.measurement.Protos.DeviceReport;
import app.measurement.Protos.DeviceReportBuilder;
import app.measurement.Protos.EventMessage;
import app.measurement.Protos.ListMessage;
import app.measurement.TextUtil.Strings;
import app.measurement.Validation.Preconditions;

/**
 * Extends StatefulTask; appContext, measurement, checkInitialized and checkStarted are not
 * declared in this class, so they come from the superclass chain. The database methods call the
 * two checks before they touch the database.
 */
public final class ConsentStorage extends StatefulTask {
    /**
     * Source of the database connection: openDatabase asks it for a writable database on each
     * call. It is built with this instance and the application Context.
     */
    public final MeasurementDbHelper dbHelper;
    /**
     * Tracker built in the constructor around the clock that appContext supplies.
     */
    public final Tracker dbClock;

    /**
     * Public, fixed array of twelve column-name strings, built once when the class loads.
     */
    public static final String[] EVENT_COLUMNS = {
            StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };

    /**
     * Two-entry column-name array, built once when the class loads.
     */
    public static final String[] SIMPLE_COLUMNS = {
            StringDecoder.decodeString(""), StringDecoder.decodeString("")
    };

    public static final String[] CONFIG_COLUMNS = {
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString("")
    };

    public static final String[] PARAM_COLUMNS = {
            StringDecoder.decodeString(""), StringDecoder.decodeString("")
    };

    public static final String[] FLAG_COLUMNS = {
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")
    };

    public static final String[] BOUND_COLUMNS = {
            StringDecoder.decodeString(""), StringDecoder.decodeString("")
    };

    public static final String[] TIMESTAMP_COLUMNS = {
            StringDecoder.decodeString(""), StringDecoder.decodeString("")
    };

    public static final String[] KEY_COLUMNS = {
            StringDecoder.decodeString(""), StringDecoder.decodeString("")
    };

    /**
     * Wires the two final fields from the shared app context. The constructor runs no query and
     * opens no database; the first openDatabase call does that.
     */
    public ConsentStorage(AppMeasurement appMeasurement) {
        super(appMeasurement);

        ProcessInfo.ServiceFactoryHolder clock = this.appContext.clock;
        this.dbClock = new Tracker(clock);

        Context appContext = this.appContext.context;
        String dbName = StringDecoder.decodeString("");
        this.dbHelper = new MeasurementDbHelper(this, appContext);
    }

    @Override
    public final void onStart() {
    }

    /**
     * Puts one value under a single fixed column key and picks the ContentValues overload from the
     * runtime type. Only String, Long and Double are accepted, and these are exactly the three
     * boxed types readColumnValue returns, so a stored value reads back with the same type. An
     * Integer, Boolean or Float throws IllegalArgumentException even though ContentValues could
     * hold it, and null is rejected by checkNotNull.
     */
    public static final void putValue(ContentValues contentValues, Object value) {
        String key = StringDecoder.decodeString("");
        // Fails at once if the decoded key is empty, before any value is written.
        Preconditions.checkNotEmpty(key);
        Preconditions.checkNotNull(value);
        if (value instanceof String) {
            contentValues.put(key, (String) value);
        } else if (value instanceof Long) {
            contentValues.put(key, (Long) value);
        } else if (value instanceof Double) {
            contentValues.put(key, (Double) value);
        } else {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
    }

    /**
     * Returns the long in the first column of the first row of a fixed query bound to appId, or 0
     * when the query returns no row. It calls neither checkInitialized nor checkStarted itself;
     * openDatabase still calls checkInitialized. A SQLiteException is logged and rethrown by
     * queryLongOrDefault, so callers must be ready for it.
     */
    public final long countEvents(String appId) {
        Preconditions.checkNotEmpty(appId);
        String[] args = {appId};
        return queryLongOrDefault(StringDecoder.decodeString(""), args, 0L);
    }

    /**
     * Starts a transaction on the shared connection. Use it as start, work,
     * markTransactionSuccessful, then endTransaction2 (best in a finally). By SQLiteDatabase
     * rules, nested begin calls join the outer transaction.
     */
    public final void startTransaction() {
        checkStarted();
        openDatabase().beginTransaction();
    }

    /**
     * Ends the current transaction. Under SQLiteDatabase rules it commits only if
     * markTransactionSuccessful was called since the matching begin, and rolls back otherwise.
     */
    public final void endTransaction2() {
        checkStarted();
        openDatabase().endTransaction();
    }

    /**
     * Marks the open transaction for commit. No database work should follow it before
     * endTransaction2, and it fails if no transaction is open.
     */
    public final void markTransactionSuccessful() {
        checkStarted();
        openDatabase().setTransactionSuccessful();
    }

    /**
     * Writes one app's metadata as an upsert. It first updates the row matching appId; only if
     * that changes no row does it insert with CONFLICT_REPLACE. Database errors are logged and not
     * rethrown, so the caller cannot tell whether the write succeeded.
     */
    public final void upsertApp(AppMetadata2 appMetadata2) {
        checkInitialized();
        checkStarted();
        String appId = appMetadata2.getAppId();
        // The app id is both the key column and the update's only selection argument, so it must
        // be non-null.
        Preconditions.checkNotNull(appId);

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeString(""), appId);
        values.put(StringDecoder.decodeString(""), appMetadata2.getPackageName());
        values.put(StringDecoder.decodeString(""), appMetadata2.getReferrer());
        String installerKey = StringDecoder.decodeString("");
        // Fields read directly rather than through a getter are each preceded by a thread check on
        // the owner's components, so the read runs under the same thread rule.
        appMetadata2.owner.getComponents().checkThread();
        values.put(installerKey, appMetadata2.installerPackage);
        values.put(StringDecoder.decodeString(""), Long.valueOf(appMetadata2.getCounter()));
        values.put(StringDecoder.decodeString(""), Long.valueOf(appMetadata2.getCreationTime()));
        values.put(StringDecoder.decodeString(""), Long.valueOf(appMetadata2.getFirstOpenTime()));
        values.put(StringDecoder.decodeString(""), appMetadata2.getAppInstanceId());
        values.put(StringDecoder.decodeString(""), appMetadata2.getAppVersion());
        values.put(StringDecoder.decodeString(""), Long.valueOf(appMetadata2.getLastEventTime()));
        values.put(StringDecoder.decodeString(""), Long.valueOf(appMetadata2.getSessionDuration()));
        // The Boolean goes in as a Boolean; getAppInfo reads this column back with getInt != 0 and
        // treats NULL as true.
        values.put(StringDecoder.decodeString(""), Boolean.valueOf(appMetadata2.isTrackingEnabled()));
        String lastUpdateKey = StringDecoder.decodeString("");
        appMetadata2.owner.getComponents().checkThread();
        // The String that ValuesHelper.putLong returns is used as the key for the next put. The
        // lines from here on therefore form a chain in which each step's result names the column
        // written by the next step, and their order must not change.
        String lastFetchKey = ValuesHelper.putLong(appMetadata2.lastUpdateTime, values, lastUpdateKey, "");
        appMetadata2.owner.getComponents().checkThread();
        String lastOpenKey = ValuesHelper.putLong(appMetadata2.lastFetchTime, values, lastFetchKey, "");
        appMetadata2.owner.getComponents().checkThread();
        String sessionCountKey = ValuesHelper.putLong(appMetadata2.lastOpenTime, values, lastOpenKey, "");
        appMetadata2.owner.getComponents().checkThread();
        String lastLoginKey = ValuesHelper.putLong(appMetadata2.sessionCount, values, sessionCountKey, "");
        appMetadata2.owner.getComponents().checkThread();
        String lastSyncKey = ValuesHelper.putLong(appMetadata2.lastLoginTime, values, lastLoginKey, "");
        appMetadata2.owner.getComponents().checkThread();
        values.put(ValuesHelper.putLong(appMetadata2.lastSyncTime, values, lastSyncKey, ""),
                Long.valueOf(appMetadata2.getLastBundleTime()));
        values.put(StringDecoder.decodeString(""), appMetadata2.getUserId());
        String lastActiveKey = StringDecoder.decodeString("");
        appMetadata2.owner.getComponents().checkThread();
        String installTimeKey = ValuesHelper.putLong(appMetadata2.lastActive, values, lastActiveKey, "");
        appMetadata2.owner.getComponents().checkThread();
        String gmpAppIdKey = ValuesHelper.putLong(appMetadata2.installTime, values, installTimeKey, "");
        appMetadata2.owner.getComponents().checkThread();
        values.put(gmpAppIdKey, appMetadata2.gmpAppId);

        appMetadata2.checkOwnerThread();
        // Same chaining, starting from a constant 0L; the key it returns carries the
        // measurement-enabled Boolean.
        values.put(ValuesHelper.putLong(0L, values, StringDecoder.decodeString(""), ""),
                Boolean.valueOf(appMetadata2.isMeasurementEnabled()));

        String firebaseIdKey = StringDecoder.decodeString("");
        String firebaseInstanceId = appMetadata2.getFirebaseInstanceId();
        values.put(firebaseIdKey, firebaseInstanceId);
        values.put(StringDecoder.decodeString(""), Long.valueOf(appMetadata2.getLastSessionTime()));
        String deviceIdKey = StringDecoder.decodeString("");
        appMetadata2.owner.getComponents().checkThread();
        values.put(deviceIdKey, appMetadata2.deviceId);

        // Three cases: a null list leaves its column out of values, so an update keeps the stored
        // text. An empty list only logs a warning and also leaves the column out. A non-empty list
        // is joined into one string, which getAppInfo splits back with the same decoded delimiter.
        List events = appMetadata2.getEvents();
        if (events != null) {
            if (events.isEmpty()) {
                String emptyListMessage = StringDecoder.decodeString("");
                appContext.getLogger().warnLogger.logWithOneArg(emptyListMessage, appId);
            } else {
                String eventsKey = StringDecoder.decodeString("");
                String joined = TextUtils.join(StringDecoder.decodeString(""), events);
                values.put(eventsKey, joined);
            }
        }

        com.google.android.gms.internal.measurement.YQutwv_2.xQ();

        // When this global flag is on (read with a null app id) and the checked key is missing
        // from values, the second key is set to NULL. The update then clears that column instead
        // of keeping its old value.
        if (appContext.configReader.getBoolean((String) null, FlagKeys.NULL_VALUE_FLAG)) {
            String checkedKey = StringDecoder.decodeString("");
            if (!values.containsKey(checkedKey)) {
                String nullKey = StringDecoder.decodeString("");
                values.putNull(nullKey);
            }
        }

        try {
            SQLiteDatabase db = openDatabase();
            String[] args = {appId};

            // update returns the number of changed rows, so 0 means no row for appId yet. The &&
            // skips the insert whenever the update matched. The insert returns -1 on failure, and
            // that case is only logged.
            if (db.update(StringDecoder.decodeString(""), values, StringDecoder.decodeString(""), args) == 0L
                    && db.insertWithOnConflict(StringDecoder.decodeString(""), null, values, 5) == -1L) {
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
            }
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), e);
        }
    }

    /**
     * Loads one app's metadata row and returns null if there is none. The column array below must
     * stay in the same order as the cursor indexes read after it: 29 names, indexes 0 to 28. A
     * SQLiteException is logged and also gives null, and the cursor is always closed.
     */
    public final AppMetadata2 getAppInfo(String appId) {
        Preconditions.checkNotEmpty(appId);
        checkInitialized();
        checkStarted();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase();
            String[] columns = {
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            };

            String[] args = {appId};
            cursor = database.query(StringDecoder.decodeString(""), columns, StringDecoder.decodeString(""), args, null, null, null);
            // No row for this appId is a normal case and returns null; the finally block still
            // closes the cursor.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The new object is filled column by column with setters and direct field writes.
            AppMetadata2 appMetadata2 = new AppMetadata2(measurement.ownerResolver, appId);
            appMetadata2.setPackageName(cursor.getString(0));
            appMetadata2.setReferrer(cursor.getString(1));
            appMetadata2.setInstallerPackage(cursor.getString(2));
            appMetadata2.setCounter(cursor.getLong(3));
            appMetadata2.setCreationTime(cursor.getLong(4));
            appMetadata2.setFirstOpenTime(cursor.getLong(5));
            appMetadata2.setAppInstanceId(cursor.getString(6));
            appMetadata2.setAppVersion(cursor.getString(7));
            appMetadata2.setLastEventTime(cursor.getLong(8));
            appMetadata2.setSessionDuration(cursor.getLong(9));
            // A NULL column counts as enabled: isNull is checked first, so getInt runs only on a
            // stored value and any non-zero number means true.
            appMetadata2.setTrackingEnabled(cursor.isNull(10) || cursor.getInt(10) != 0);

            long lastUpdateTime = cursor.getLong(11);
            appMetadata2.owner.getComponents().checkThread();
            appMetadata2.dirty |= appMetadata2.lastUpdateTime != lastUpdateTime;
            appMetadata2.lastUpdateTime = lastUpdateTime;

            long lastFetchTime = cursor.getLong(12);
            appMetadata2.owner.getComponents().checkThread();
            appMetadata2.dirty |= appMetadata2.lastFetchTime != lastFetchTime;
            appMetadata2.lastFetchTime = lastFetchTime;

            long lastOpenTime = cursor.getLong(13);
            appMetadata2.owner.getComponents().checkThread();
            appMetadata2.dirty |= appMetadata2.lastOpenTime != lastOpenTime;
            appMetadata2.lastOpenTime = lastOpenTime;

            long sessionCount = cursor.getLong(14);
            appMetadata2.owner.getComponents().checkThread();
            appMetadata2.dirty |= appMetadata2.sessionCount != sessionCount;
            appMetadata2.sessionCount = sessionCount;

            appMetadata2.setLastLoginTime(cursor.getLong(15));
            appMetadata2.setEngagementTime(cursor.getLong(16));
            // A NULL column becomes Integer.MIN_VALUE widened to long, which marks that no value
            // was stored instead of using 0.
            appMetadata2.setSessionCount(cursor.isNull(17) ? (long) Integer.MIN_VALUE : (long) cursor.getInt(17));
            appMetadata2.setUserId(cursor.getString(18));

            long lastActive = cursor.getLong(19);
            appMetadata2.owner.getComponents().checkThread();
            appMetadata2.dirty |= appMetadata2.lastActive != lastActive;
            appMetadata2.lastActive = lastActive;

            long installTime = cursor.getLong(20);
            appMetadata2.owner.getComponents().checkThread();
            appMetadata2.dirty |= appMetadata2.installTime != installTime;
            appMetadata2.installTime = installTime;

            appMetadata2.setGmpAppId(cursor.getString(21));
            // As with the tracking flag, NULL means enabled and any non-zero stored number means
            // true.
            appMetadata2.setDataCollectionEnabled(cursor.isNull(23) || cursor.getInt(23) != 0);
            appMetadata2.setDeviceModel(cursor.getString(24));
            // NULL becomes 0 here, unlike column 17, which uses Integer.MIN_VALUE for the missing
            // case.
            appMetadata2.setLastSessionTime(cursor.isNull(25) ? 0L : cursor.getLong(25));

            // A NULL column leaves the events list unset on the new object. A stored string is
            // split with limit -1, so trailing empty pieces are kept. The list from Arrays.asList
            // has a fixed size.
            if (!cursor.isNull(26)) {
                String eventString = cursor.getString(26);
                String delimiter = StringDecoder.decodeString("");
                String[] split = eventString.split(delimiter, -1);
                appMetadata2.setEvents(Arrays.asList(split));
            }

            com.google.android.gms.internal.measurement.jb_2.xQ();

            // The device id column is read only when both a global flag and this app's flag are
            // on; otherwise the field keeps the value the constructor gave it.
            if (appContext.configReader.getBoolean((String) null, FlagKeys.CONFIG_READ_FLAG)
                    && appContext.configReader.getBoolean(appId, FlagKeys.APP_FLAG)) {
                appMetadata2.setDeviceId(cursor.getString(28));
            }

            appMetadata2.owner.getComponents().checkThread();
            // Clears the change flag so a freshly loaded object reports no unsaved changes,
            // although the direct field writes above set it.
            appMetadata2.dirty = false;

            // More than one row for the same appId is logged as an error, but the first row's data
            // is still returned.
            if (cursor.moveToNext()) {
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
            }
            return appMetadata2;
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a selection for queryRecords from a base clause with up to two optional filters.
     * appId is always bound first. origin and namePrefix add a clause fragment and a bound
     * argument only when non-empty, so the argument order always matches the order of the
     * fragments. For example, an empty origin with prefix "x" gives args {appId, "x" + suffix} and
     * one extra fragment.
     */
    public final List queryWithFilters(String appId, String origin, String namePrefix) {
        Preconditions.checkNotEmpty(appId);
        checkInitialized();
        checkStarted();
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(appId);
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(origin)) {
            arrayList.add(origin);
            sb.append(StringDecoder.decodeString(""));
        }
        if (!TextUtils.isEmpty(namePrefix)) {
            String suffix = StringDecoder.decodeString("");
            // The decoded suffix is joined to the prefix in the bound value itself, not in the SQL
            // text. namePrefix is non-empty here, so String.valueOf never turns it into "null".
            arrayList.add(String.valueOf(namePrefix).concat(suffix));
            sb.append(StringDecoder.decodeString(""));
        }
        String[] args = (String[]) arrayList.toArray(new String[arrayList.size()]);
        String where = sb.toString();
        return queryRecords(where, args);
    }

    /**
     * Converts one cursor cell by Cursor.getType: 1 (FIELD_TYPE_INTEGER) gives a Long, 2
     * (FIELD_TYPE_FLOAT) a Double, 3 (FIELD_TYPE_STRING) a String. A NULL cell (0), a BLOB (4) or
     * any other code is logged as an error and gives null. Callers treat null as an unreadable
     * value and skip or reject the row.
     */
    public final Object readColumnValue(Cursor cursor, int index) {
        int type = cursor.getType(index);
        switch (type) {
            case 0:
                String nullMessage = StringDecoder.decodeString("");
                appContext.getLogger().errorLogger.logMessage(nullMessage);
                return null;
            case 1:
                return cursor.getLong(index);
            case 2:
                return cursor.getDouble(index);
            case 3:
                return cursor.getString(index);
            case 4:
                String blobMessage = StringDecoder.decodeString("");
                appContext.getLogger().errorLogger.logMessage(blobMessage);
                return null;
            default:
                String unknownMessage = StringDecoder.decodeString("");
                TaggedLogger logger = appContext.getLogger().errorLogger;
                logger.logWithOneArg(unknownMessage, type);
                return null;
        }
    }

    /**
     * Lists value rows for one app, ordered and limited by the decoded SQL parts. Rows whose value
     * cell is NULL or a BLOB are logged and skipped, not returned. A SQLiteException gives
     * Collections.emptyList(), which is immutable, while success returns a mutable ArrayList.
     */
    public final List listAppEvents(String appId) {
        Preconditions.checkNotEmpty(appId);
        checkInitialized();
        checkStarted();
        ArrayList arrayList = new ArrayList();
        String limit = StringDecoder.decodeString("");
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase();
            String table = StringDecoder.decodeString("");
            String[] columns = {
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")
            };
            String where = StringDecoder.decodeString("");
            String[] args = {appId};
            String orderBy = StringDecoder.decodeString("");
            cursor = database.query(table, columns, where, args, null, null, orderBy, limit);
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(0);
                    String origin = cursor.getString(1);
                    // A NULL origin becomes the empty string so that EventRecord never gets a null
                    // origin from this method.
                    if (origin == null) {
                        origin = "";
                    }
                    long timestamp = cursor.getLong(2);
                    Object value = readColumnValue(cursor, 3);
                    if (value == null) {
                        appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
                    } else {
                        arrayList.add(new EventRecord(appId, origin, name, timestamp, value));
                    }
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (SQLiteException sqlError) {
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), sqlError);
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs a caller-supplied selection against the conditional-property table and builds one
     * ParcelableRequestData per row. The 13 columns map to indexes 0 to 12, three of them
     * marshalled EventParcel blobs. Besides the SQL limit, a hard cap of 1000 results is enforced
     * here. Errors give an empty immutable list.
     */
    public final List queryRecords(String selection, String[] selectionArgs) {
        checkInitialized();
        checkStarted();
        ArrayList arrayList = new ArrayList();
        String limit = StringDecoder.decodeString("");
        Cursor cursor = null;

        try {
            SQLiteDatabase database = openDatabase();
            String table = StringDecoder.decodeString("");
            String[] columns = new String[]{
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            };
            String orderBy = StringDecoder.decodeString("");

            cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);

            if (cursor.moveToFirst()) {
                do {
                    // The check runs before a row is read, so at most 1000 entries are returned:
                    // reaching a 1001st row logs the cap and stops the loop.
                    if (arrayList.size() >= 1000) {
                        TaggedLogger errorLogger = appContext.getLogger().errorLogger;
                        String limitMessage = StringDecoder.decodeString("");
                        errorLogger.logWithOneArg(limitMessage, 1000);
                        break;
                    }
                    String appId = cursor.getString(0);
                    String origin = cursor.getString(1);
                    String name = cursor.getString(2);
                    // Unlike listAppEvents, a row whose value reads as null is still added, with
                    // the null passed into ParcelableValue.
                    Object value = readColumnValue(cursor, 3);
                    boolean enabled = cursor.getInt(4) != 0;
                    String triggerName = cursor.getString(5);
                    long timeout = cursor.getLong(6);
                    BitSetUtils bitSetUtils = measurement.bitSetUtils;
                    // ensureLoaded is called before each use of the shared bitSetUtils, and each
                    // blob is unmarshalled with EventParcel.CREATOR into its own EventParcel.
                    AppMeasurement.ensureLoaded(bitSetUtils);
                    byte[] firstBlob = cursor.getBlob(7);
                    Parcelable.Creator<EventParcel> creator = EventParcel.CREATOR;
                    EventParcel firstEvent = (EventParcel) bitSetUtils.unmarshall(firstBlob, creator);
                    long createdTime = cursor.getLong(8);
                    BitSetUtils bitSetUtils2 = measurement.bitSetUtils;
                    AppMeasurement.ensureLoaded(bitSetUtils2);
                    EventParcel secondEvent = (EventParcel) bitSetUtils2.unmarshall(cursor.getBlob(9), creator);
                    long propertyTimestamp = cursor.getLong(10);
                    long lifetime = cursor.getLong(11);
                    BitSetUtils bitSetUtils3 = measurement.bitSetUtils;
                    AppMeasurement.ensureLoaded(bitSetUtils3);
                    EventParcel thirdEvent = (EventParcel) bitSetUtils3.unmarshall(cursor.getBlob(12), creator);
                    // The value object takes its name, value and origin from the same row, with
                    // the timestamp from index 10 rather than the creation time at index 8.
                    ParcelableValue userProperty = new ParcelableValue(name, propertyTimestamp, value, origin);
                    arrayList.add(new ParcelableRequestData(appId, origin, userProperty, createdTime, enabled, triggerName,
                            firstEvent, timeout, secondEvent, lifetime, thirdEvent));
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (SQLiteException e) {
            TaggedLogger logger = appContext.getLogger().errorLogger;
            String errorMessage = StringDecoder.decodeString("");
            logger.logWithOneArg(errorMessage, e);
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same filtering as queryWithFilters (appId, then optional origin and prefix plus suffix), but
     * it queries the value table directly and returns EventRecords. It applies the same
     * 1000-result cap and skips rows whose value cannot be read.
     */
    public final List getConditionalProperties(String appId, String origin, String namePrefix) {
        Preconditions.checkNotEmpty(appId);
        checkInitialized();
        checkStarted();
        ArrayList arrayList = new ArrayList();
        String limit = StringDecoder.decodeString("");
        // Holds the origin passed in, then the origin of the row last read; used in the error log.
        String currentOrigin = origin;
        Cursor cursor = null;
        try {
            ArrayList argList = new ArrayList(3);
            argList.add(appId);
            StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(origin)) {
                argList.add(origin);
                sb.append(StringDecoder.decodeString(""));
            }
            if (!TextUtils.isEmpty(namePrefix)) {
                argList.add(namePrefix + StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString(""));
            }
            String[] args = (String[]) argList.toArray(new String[argList.size()]);

            SQLiteDatabase database = openDatabase();
            String table = StringDecoder.decodeString("");
            String[] columns = new String[]{
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            };
            String selection = sb.toString();
            String orderBy = StringDecoder.decodeString("");

            cursor = database.query(table, columns, selection, args, null, null, orderBy, limit);

            if (cursor.moveToFirst()) {
                do {
                    if (arrayList.size() >= 1000) {
                        TaggedLogger logger = appContext.getLogger().errorLogger;
                        String limitMessage = StringDecoder.decodeString("");
                        logger.logWithOneArg(limitMessage, 1000);
                        break;
                    }
                    String name = cursor.getString(0);
                    long timestamp = cursor.getLong(1);
                    Object value = readColumnValue(cursor, 2);
                    // Each row's origin is stored before the null check, so both the null-value
                    // log and a later exception log name the origin of the row read last.
                    currentOrigin = cursor.getString(3);

                    if (value == null) {
                        appContext.getLogger().errorLogger.logWithThreeArgs(StringDecoder.decodeString(""),
                                AppLogger.wrapAsLogValue(appId), currentOrigin, namePrefix);
                    } else {
                        arrayList.add(new EventRecord(appId, currentOrigin, name, timestamp, value));
                    }
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithThreeArgs(StringDecoder.decodeString(""),
                    AppLogger.wrapAsLogValue(appId), currentOrigin, e);
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads one stored bundle blob for appId and turns it into an Android Bundle. No row gives a
     * verbose log and null, a blob that cannot be parsed gives an error log and null, and a
     * SQLiteException also gives null. The cursor is closed on every path.
     */
    public final Bundle loadBundle(String appId) {
        checkInitialized();
        checkStarted();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = openDatabase();
            String[] args = new String[]{appId};
            cursor = db.rawQuery(StringDecoder.decodeString(""), args);

            if (!cursor.moveToFirst()) {
                appContext.getLogger().verboseLogger.logMessage(StringDecoder.decodeString(""));
                return null;
            }

            byte[] blob = cursor.getBlob(0);

            ListMessage localBundle;
            try {
                // The blob is parsed through a fresh ListMessage builder and built; an IOException
                // from parsing is caught just below.
                localBundle = (ListMessage) ((ContainerBuilder) BitSetUtils.parseFrom(ListMessage.newBuilder8(), blob)).build();
            } catch (IOException e) {
                appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), e);
                return null;
            }

            // measurement.init() runs after a successful parse and before the items are converted.
            measurement.init();

            List items = localBundle.getItemsList();
            Bundle bundle = new Bundle();

            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                EventMessage eventMsg = (EventMessage) iterator.next();
                String name = eventMsg.getName();

                // Each item is checked in this order and only the first check that passes is used,
                // so an item with several parts set gives one Bundle entry. The presence check and
                // the getter differ in name in each branch, for example hasTimestamp leads to
                // getRatio. An item with none of the four set is skipped, and a repeated name
                // overwrites the earlier entry, since Bundle puts replace.
                if (eventMsg.hasValue()) {
                    bundle.putDouble(name, eventMsg.getValue());
                } else if (eventMsg.hasTimestamp()) {
                    bundle.putFloat(name, eventMsg.getRatio());
                } else if (eventMsg.hasLabel()) {
                    bundle.putString(name, eventMsg.getLabel());
                } else if (eventMsg.hasExtra()) {
                    bundle.putLong(name, eventMsg.getTimestamp());
                }
            }
            return bundle;
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Serializes the bundle and stores it for appId with rowId and timestamp, replacing any
     * clashing row. It returns true only when the insert returns a row id; a failed insert (-1) or
     * a SQLiteException logs and returns false. A null rowId is stored as SQL NULL by
     * ContentValues.
     */
    public final boolean storeBundle(String appId, Long rowId, long timestamp, ListMessage bundle) {
        checkInitialized();
        checkStarted();
        Preconditions.checkNotNull(bundle);
        Preconditions.checkNotEmpty(appId);
        byte[] bytes = bundle.toByteArray();

        // Logs the serialized size in bytes next to the formatted app name, before any write is
        // tried.
        appContext.getLogger().verboseLogger.logWithValue(StringDecoder.decodeString(""),
                appContext.nameFormatter.toLogName(appId), bytes.length);

        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decodeString(""), appId);
        contentValues.put(StringDecoder.decodeString(""), rowId);
        contentValues.put(StringDecoder.decodeString(""), Long.valueOf(timestamp));
        contentValues.put(StringDecoder.decodeString(""), bytes);

        try {
            if (openDatabase().insertWithOnConflict(StringDecoder.decodeString(""), null, contentValues, 5) == -1L) {
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
                return false;
            }
            return true;
        } catch (SQLiteException sqlError) {
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), sqlError);
            return false;
        }
    }

    /**
     * Stores one conditional property for its app (taken from the label field). A property that
     * does not exist yet may be added only while the app has fewer than 1000 of them; at the cap
     * the method returns false. An existing one can always be replaced. Every other path returns
     * true, even when the insert fails and is only logged.
     */
    public final boolean insertUserAttribute(ParcelableRequestData conditionalProperty) {
        checkInitialized();
        checkStarted();
        String appId = conditionalProperty.label;
        Preconditions.checkNotNull(appId);

        // The count query runs only for a new property name. It sits outside the try, so a
        // SQLiteException from queryForLong reaches the caller rather than being logged here.
        if (getConditionalProperty(appId, conditionalProperty.extraA.name) == null) {
            String[] args = new String[]{appId};
            long count = queryForLong(StringDecoder.decodeString(""), args);
            if (count >= 1000L) {
                return false;
            }
        }

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeString(""), appId);
        values.put(StringDecoder.decodeString(""), conditionalProperty.value);
        values.put(StringDecoder.decodeString(""), conditionalProperty.extraA.name);
        String valueLabel = StringDecoder.decodeString("");
        Object value = conditionalProperty.extraA.getValue();
        Preconditions.checkNotNull(value);
        // The property's value goes through putValue, so it must be a String, Long or Double, or
        // an IllegalArgumentException is thrown before any write.
        putValue(values, value);
        values.put(StringDecoder.decodeString(""), Boolean.valueOf(conditionalProperty.enabled));
        values.put(StringDecoder.decodeString(""), conditionalProperty.origin);
        String timestampKey = StringDecoder.decodeString("");
        // The key returned by the putLong chain carries the marshalled parcel. The three parcels
        // here match the three blobs that queryRecords and getUserProperty unmarshall.
        values.put(ValuesHelper.putLong(conditionalProperty.timestamp, values, timestampKey, ""),
                appContext.getParcelUtils().marshall(conditionalProperty.extraB));
        String creationKey = StringDecoder.decodeString("");
        values.put(ValuesHelper.putLong(conditionalProperty.creationTime, values, creationKey, ""),
                appContext.getParcelUtils().marshall(conditionalProperty.extraC));
        String propertyTimeKey = StringDecoder.decodeString("");
        String countKey = ValuesHelper.putLong(conditionalProperty.extraA.timestamp, values, propertyTimeKey, "");
        values.put(ValuesHelper.putLong(conditionalProperty.count, values, countKey, ""),
                appContext.getParcelUtils().marshall(conditionalProperty.extraD));

        try {
            SQLiteDatabase database = openDatabase();
            if (database.insertWithOnConflict(StringDecoder.decodeString(""), null, values, 5) == -1L) {
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
            }
        } catch (SQLiteException sqlError) {
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), sqlError);
        }

        return true;
    }

    /**
     * Reads one app's counter row and adds count to each counter whose flag is set, then writes
     * all of them back with sessionId. Counters are loaded only when the stored session id equals
     * sessionId; otherwise they keep a fresh TimingSnapshot's values. For example, stored session
     * 7 with elapsed 3, called with sessionId 7, count 1 and adjustSessionCount gives elapsed 4.
     * The result is returned even if the write fails.
     */
    public final TimingSnapshot adjustCounts(long sessionId, String appId, long count, boolean adjustFirstOpen, boolean adjustSessionCount, boolean adjustAppVersion, boolean adjustConfigFetch, boolean adjustEvent) {
        Preconditions.checkNotEmpty(appId);
        checkInitialized();
        checkStarted();
        String[] selectionArgs = new String[]{appId};
        TimingSnapshot result = new TimingSnapshot();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            String[] columns = new String[]{
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            };
            String[] queryArgs = new String[]{appId};

            cursor = db.query(StringDecoder.decodeString(""), columns, StringDecoder.decodeString(""), queryArgs, null, null, null);

            // With no row for this app there is nothing to update: a warning is logged and the
            // untouched snapshot is returned.
            if (!cursor.moveToFirst()) {
                appContext.getLogger().warnLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
                return result;
            }

            if (cursor.getLong(0) == sessionId) {
                result.lastSample = cursor.getLong(1);
                result.elapsed = cursor.getLong(2);
                result.total = cursor.getLong(3);
                result.startTime = cursor.getLong(4);
                result.sampleCount = cursor.getLong(5);
            }

            if (adjustFirstOpen) {
                result.lastSample += count;
            }
            if (adjustSessionCount) {
                result.elapsed += count;
            }
            if (adjustAppVersion) {
                result.total += count;
            }
            if (adjustConfigFetch) {
                result.startTime += count;
            }
            if (adjustEvent) {
                result.sampleCount += count;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decodeString(""), Long.valueOf(sessionId));
            contentValues.put(StringDecoder.decodeString(""), Long.valueOf(result.elapsed));
            contentValues.put(StringDecoder.decodeString(""), Long.valueOf(result.lastSample));
            contentValues.put(StringDecoder.decodeString(""), Long.valueOf(result.total));
            contentValues.put(StringDecoder.decodeString(""), Long.valueOf(result.startTime));
            contentValues.put(StringDecoder.decodeString(""), Long.valueOf(result.sampleCount));

            // The write-back sets the session id and all five counters at once, so a changed
            // session id replaces the stored values. The number of updated rows is not checked.
            db.update(StringDecoder.decodeString(""), contentValues, StringDecoder.decodeString(""), selectionArgs);
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns a per-app counter's value before an increment, inside its own transaction. The
     * counter column is taken from sessionIdKey and spliced into the query text. A missing row is
     * inserted with zero counts first. Example: stored 4 writes 5 and returns 4; no row inserts,
     * writes 1 and returns 0. Either failure branch returns -1.
     */
    public final long incrementCount(String appId) {
        Preconditions.checkNotEmpty(appId);
        String sessionIdKey = StringDecoder.decodeString("");
        Preconditions.checkNotEmpty(sessionIdKey);
        checkInitialized();
        checkStarted();

        SQLiteDatabase database = openDatabase();
        database.beginTransaction();

        // Value returned when a database error is caught: 0 before the update step, the read count after.
        long fallback = 0L;
        try {
            String queryPrefix = StringDecoder.decodeString("");
            String querySuffix = StringDecoder.decodeString("");
            String[] args = new String[]{appId};

            // -1 is the marker for no row. It also catches the SQLiteException that
            // queryLongOrDefault rethrows, through the catch below.
            long existingCount = queryLongOrDefault(queryPrefix + sessionIdKey + querySuffix, args, -1L);

            if (existingCount == -1L) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decodeString(""), appId);
                Integer zeroCount = 0;
                values.put(StringDecoder.decodeString(""), zeroCount);
                values.put(StringDecoder.decodeString(""), zeroCount);

                // Returning -1 here leaves the transaction unmarked, so endTransaction in the
                // finally block rolls back.
                if (database.insertWithOnConflict(StringDecoder.decodeString(""), null, values, 5) == -1L) {
                    appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), sessionIdKey);
                    return -1L;
                }
                existingCount = 0L;
            }

            fallback = existingCount;
            ContentValues updateValues = new ContentValues();
            updateValues.put(StringDecoder.decodeString(""), appId);
            // Besides the new count, the update rewrites appId with the same value; the where
            // clause is bound to appId.
            updateValues.put(sessionIdKey, Long.valueOf(1L + existingCount));

            String[] updateArgs = new String[]{appId};
            if (database.update(StringDecoder.decodeString(""), updateValues, StringDecoder.decodeString(""), updateArgs) == 0L) {
                appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), sessionIdKey);
                return -1L;
            }

            // Only this path commits: the early returns and the catch all reach endTransaction
            // without a success mark and are rolled back.
            database.setTransactionSuccessful();
            return existingCount;
        } catch (SQLiteException sqlError) {
            appContext.getLogger().errorLogger.logWithThreeArgs(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), sessionIdKey, sqlError);
            // After a rolled-back failure this returns 0 or the count read, so the caller cannot
            // tell it from a committed result.
            return fallback;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores one value row, capped per record when the row is new. Public-name origins are capped
     * by a config int read with bounds 25 and 100, keyed by record.name. Other origins, except one
     * decoded constant, are capped at 25 rows per name and value. It returns false only when a cap
     * is reached, and true otherwise, even if the insert fails and is logged.
     */
    public final boolean insertEventRow(EventRecord record) {
        checkInitialized();
        checkStarted();
        // The existence check takes record.name and record.origin as its two keys; when a matching
        // readable row exists, every cap is skipped, since the write then replaces it.
        if (getConditionalProperty(record.name, record.origin) == null) {
            if (BundleSanitizer.isPublicName(record.origin)) {
                String[] args = new String[]{record.name};
                if (queryForLong(StringDecoder.decodeString(""), args)
                        >= appContext.configReader.getIntInRange(record.name, FlagKeys.EVENT_LIMIT, 25, 100)) {
                    return false;
                }
            } else if (!StringDecoder.decodeString("").equals(record.origin)) {
                String[] args = new String[]{record.name, record.value};
                if (queryForLong(StringDecoder.decodeString(""), args) >= 25L) {
                    return false;
                }
            }
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decodeString(""), record.name);
        contentValues.put(StringDecoder.decodeString(""), record.value);
        contentValues.put(StringDecoder.decodeString(""), record.origin);
        contentValues.put(StringDecoder.decodeString(""), Long.valueOf(record.timestamp));
        String decodeString = StringDecoder.decodeString("");
        // The record's data must be a String, Long or Double, because putValue throws for other
        // types.
        putValue(contentValues, record.data);
        try {
            if (openDatabase().insertWithOnConflict(StringDecoder.decodeString(""), null, contentValues, 5) == -1L) {
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(record.name));
            }
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(record.name), e);
        }
        return true;
    }

    /**
     * Reads the single timed-event row for an app and event name. NULL columns map to defaults:
     * index 3 and 8 become 0; indexes 4 to 6 become null Longs; index 7 becomes null, or TRUE only
     * when it equals 1, so 2 reads as FALSE. No row, or a SQLiteException, gives null.
     */
    public final TimedEventRecord getTimedEvent(String appId, String eventName) {
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotEmpty(eventName);
        checkInitialized();
        checkStarted();

        ArrayList columnsList = new ArrayList(Arrays.asList(
                StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")
        ));

        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();

            String[] finalColumns = (String[]) columnsList.toArray(new String[0]);
            String[] whereParams = new String[]{appId, eventName};

            cursor = db.query(StringDecoder.decodeString(""), finalColumns, StringDecoder.decodeString(""), whereParams, null, null, null);

            if (!cursor.moveToFirst()) {
                return null;
            }

            long id = cursor.getLong(0);
            long startTime = cursor.getLong(1);
            long endTime = cursor.getLong(2);
            long duration = cursor.isNull(3) ? 0L : cursor.getLong(3);
            Long startVal = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
            Long endVal = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
            Long countVal = cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6));
            Boolean flag = cursor.isNull(7) ? null : Boolean.valueOf(cursor.getLong(7) == 1L);
            long count = cursor.isNull(8) ? 0L : cursor.getLong(8);

            // The constructor's argument order differs from the cursor order: the count from index
            // 8 is passed fifth, between startTime and endTime.
            TimedEventRecord timedEvent = new TimedEventRecord(appId, eventName, id, startTime, count, endTime, duration, startVal, endVal, countVal, flag);

            // A second matching row is logged as an error, but the first is still returned.
            if (cursor.moveToNext()) {
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
            }
            return timedEvent;
        } catch (SQLiteException sqlError) {
            appContext.getLogger().errorLogger.logWithThreeArgs(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId),
                    appContext.nameFormatter.toLogName(eventName), sqlError);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Writes a timed-event row, replacing any clashing one. Failures are logged and not reported
     * to the caller.
     */
    public final void insertEvent(TimedEventRecord timedEventRecord) {
        Preconditions.checkNotNull(timedEventRecord);
        checkInitialized();
        checkStarted();

        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decodeString(""), timedEventRecord.name);
        cv.put(StringDecoder.decodeString(""), timedEventRecord.id);
        String startTimeKey = StringDecoder.decodeString("");
        String endTimeKey = ValuesHelper.putLong(timedEventRecord.startTime, cv, startTimeKey, "");
        String durationKey = ValuesHelper.putLong(timedEventRecord.endTime, cv, endTimeKey, "");
        String sequenceKey = ValuesHelper.putLong(timedEventRecord.duration, cv, durationKey, "");
        // Uses the same putLong chaining as upsertApp: each returned string is the next key, and
        // the last one carries flagA.
        cv.put(ValuesHelper.putLong(timedEventRecord.sequence, cv, sequenceKey, ""), timedEventRecord.flagA);
        cv.put(StringDecoder.decodeString(""), timedEventRecord.flagB);
        cv.put(StringDecoder.decodeString(""), timedEventRecord.flagC);
        cv.put(StringDecoder.decodeString(""), Long.valueOf(timedEventRecord.count));

        Boolean flag = timedEventRecord.flag;
        // Only a TRUE flag is stored, as 1; FALSE and null are both stored as NULL, so
        // getTimedEvent reads both back as null.
        Long flagLong = (flag != null && flag.booleanValue()) ? Long.valueOf(1L) : null;
        cv.put(StringDecoder.decodeString(""), flagLong);

        try {
            if (openDatabase().insertWithOnConflict(StringDecoder.decodeString(""), null, cv, 5) == -1L) {
                Object wrappedName = AppLogger.wrapAsLogValue(timedEventRecord.name);
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), wrappedName);
            }
        } catch (SQLiteException e) {
            Object wrappedName2 = AppLogger.wrapAsLogValue(timedEventRecord.name);
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), wrappedName2, e);
        }
    }

    /**
     * Loads one conditional property by two keys and rebuilds a ParcelableRequestData. It reads
     * the same blob decoding as queryRecords, but with 11 columns, because the two keys come from
     * the arguments. No row, or a SQLiteException, gives null.
     */
    public final ParcelableRequestData getUserProperty(String traceKey, String eventKey) {
        Preconditions.checkNotEmpty(traceKey);
        Preconditions.checkNotEmpty(eventKey);
        checkInitialized();
        checkStarted();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            String[] columns = new String[]{
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            };
            String[] whereArgs = new String[]{traceKey, eventKey};
            cursor = db.query(StringDecoder.decodeString(""), columns, StringDecoder.decodeString(""), whereArgs, null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            String storedOrigin = cursor.getString(0);
            // A NULL origin becomes the empty string and is used for both the value and the
            // request object.
            String origin = storedOrigin == null ? "" : storedOrigin;
            Object value = readColumnValue(cursor, 1);
            boolean enabled = cursor.getInt(2) != 0;
            String triggerName = cursor.getString(3);
            long timeout = cursor.getLong(4);
            BitSetUtils bitSetUtils = measurement.bitSetUtils;
            AppMeasurement.ensureLoaded(bitSetUtils);
            byte[] firstBlob = cursor.getBlob(5);
            Parcelable.Creator<EventParcel> creator = EventParcel.CREATOR;
            EventParcel firstEvent = (EventParcel) bitSetUtils.unmarshall(firstBlob, creator);
            long createdTime = cursor.getLong(6);
            BitSetUtils bitSetUtils2 = measurement.bitSetUtils;
            AppMeasurement.ensureLoaded(bitSetUtils2);
            EventParcel secondEvent = (EventParcel) bitSetUtils2.unmarshall(cursor.getBlob(7), creator);
            long propertyTimestamp = cursor.getLong(8);
            long lifetime = cursor.getLong(9);
            BitSetUtils bitSetUtils3 = measurement.bitSetUtils;
            AppMeasurement.ensureLoaded(bitSetUtils3);
            EventParcel thirdEvent = (EventParcel) bitSetUtils3.unmarshall(cursor.getBlob(10), creator);

            ParcelableValue userProperty = new ParcelableValue(eventKey, propertyTimestamp, value, origin);
            ParcelableRequestData conditionalProperty = new ParcelableRequestData(traceKey, origin, userProperty, createdTime, enabled,
                    triggerName, firstEvent, timeout, secondEvent, lifetime, thirdEvent);
            // A duplicate row is logged with the sanitized key, and the first row is still
            // returned.
            if (cursor.moveToNext()) {
                appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(traceKey),
                        appContext.nameFormatter.sanitizeName(eventKey));
            }
            return conditionalProperty;
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithThreeArgs(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(traceKey),
                    appContext.nameFormatter.sanitizeName(eventKey), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up one stored value by app id and name. Both a missing row and an unreadable value
     * (NULL or BLOB) give null, and the second case is already logged by readColumnValue.
     * insertUserAttribute and insertEventRow use a null result to mean a new row, which is what
     * turns their caps on.
     */
    public final EventRecord getConditionalProperty(String appId, String propertyName) {
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotEmpty(propertyName);
        checkInitialized();
        checkStarted();

        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase();
            String[] columns = new String[]{
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            };
            String[] selectionArgs = new String[]{appId, propertyName};
            cursor = database.query(StringDecoder.decodeString(""), columns, StringDecoder.decodeString(""), selectionArgs, null, null, null);

            if (!cursor.moveToFirst()) {
                return null;
            }
            long timestamp = cursor.getLong(0);
            Object value = readColumnValue(cursor, 1);

            if (value == null) {
                return null;
            }

            String origin = cursor.getString(2);
            EventRecord conditionalProperty = new EventRecord(appId, origin, propertyName, timestamp, value);

            if (cursor.moveToNext()) {
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
            }
            return conditionalProperty;
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithThreeArgs(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId),
                    appContext.nameFormatter.sanitizeName(propertyName), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes rows matching the two keys and returns how many went. A SQLiteException is logged
     * and returns 0, which looks the same as no match.
     */
    public final int deleteUserProperty(String packageName, String probeKey) {
        Preconditions.checkNotEmpty(packageName);
        Preconditions.checkNotEmpty(probeKey);
        checkInitialized();
        checkStarted();
        try {
            SQLiteDatabase database = openDatabase();
            String[] selectionArgs = new String[]{packageName, probeKey};
            return database.delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""), selectionArgs);
        } catch (SQLiteException sqlError) {
            Object wrappedPackage = AppLogger.wrapAsLogValue(packageName);
            Object wrappedProbe = appContext.nameFormatter.sanitizeName(probeKey);
            appContext.getLogger().errorLogger.logWithThreeArgs(StringDecoder.decodeString(""), wrappedPackage, wrappedProbe, sqlError);
            return 0;
        }
    }

    /**
     * Same delete as deleteUserProperty but on its own decoded table and clause, with the count
     * dropped; errors are only logged.
     */
    public final void clearUserProperty(String packageName, String probeKey) {
        Preconditions.checkNotEmpty(packageName);
        Preconditions.checkNotEmpty(probeKey);
        checkInitialized();
        checkStarted();
        try {
            SQLiteDatabase database = openDatabase();
            String[] selectionArgs = new String[]{packageName, probeKey};
            database.delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""), selectionArgs);
        } catch (SQLiteException sqlError) {
            Object wrappedPackage = AppLogger.wrapAsLogValue(packageName);
            Object wrappedProbe = appContext.nameFormatter.sanitizeName(probeKey);
            appContext.getLogger().errorLogger.logWithThreeArgs(StringDecoder.decodeString(""), wrappedPackage, wrappedProbe, sqlError);
        }
    }

    /**
     * Returns the first column of the first row. A query with no row throws a SQLiteException,
     * which the inner catch logs with the SQL text and rethrows, just like a real database error.
     * Every failure is therefore logged once and then propagates, so callers outside a try, such
     * as the cap checks, pass it on.
     */
    public final long queryForLong(String sql, String[] args) {
        SQLiteDatabase database = openDatabase();
        Cursor cursor = null;
        try {
            try {
                cursor = database.rawQuery(sql, args);
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
                throw new SQLiteException(StringDecoder.decodeString(""));
            } catch (SQLiteException sqlError) {
                String logMsg = StringDecoder.decodeString("");
                appContext.getLogger().errorLogger.logWithValue(logMsg, sql, sqlError);
                throw sqlError;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Like queryForLong, except that an empty result returns defaultValue instead of throwing;
     * real SQLiteExceptions are still logged and rethrown. incrementCount uses -1 as the default
     * to detect a missing row.
     */
    public final long queryLongOrDefault(String sql, String[] args, long defaultValue) {
        SQLiteDatabase database = openDatabase();
        Cursor cursor = null;
        try {
            try {
                cursor = database.rawQuery(sql, args);
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
                return defaultValue;
            } catch (SQLiteException sqlError) {
                String logMsg = StringDecoder.decodeString("");
                appContext.getLogger().errorLogger.logWithValue(logMsg, sql, sqlError);
                throw sqlError;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs a fixed query with no arguments and returns the string in its first cell, or null when
     * there is no row or a SQLiteException is logged.
     */
    public final String querySingleString() {
        SQLiteDatabase database = openDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(StringDecoder.decodeString(""), null);
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the rows whose ids are in the list. An empty list throws IllegalArgumentException.
     * With no database file the method returns before opening anything, so it never creates the
     * database. The ids are joined with the decoded separator and placed directly in the SQL text.
     */
    public final void deleteByIds(List ids) {
        checkInitialized();
        checkStarted();
        if (ids.size() == 0) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (!hasDatabaseFile()) {
            return;
        }
        String joined = TextUtils.join(StringDecoder.decodeString(""), ids);
        String idList = Strings.surround("", new StringBuilder(), joined, "");
        // A positive count only logs a warning; the delete below still runs. This count query is
        // outside the try, so its SQLiteException reaches the caller.
        if (queryForLong(StringDecoder.decodeString("") + idList + StringDecoder.decodeString(""), null) > 0L) {
            appContext.getLogger().warnLogger.logMessage(StringDecoder.decodeString(""));
        }
        try {
            openDatabase().execSQL(StringDecoder.decodeString("") + idList + StringDecoder.decodeString(""));
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * Every call gets the writable database from the helper again rather than caching it here. A
     * failure to open is logged as a warning and rethrown, so the callers' catch blocks see it.
     */
    public final SQLiteDatabase openDatabase() {
        checkInitialized();
        try {
            return this.dbHelper.getWritableDatabase();
        } catch (SQLiteException dbError) {
            String errorMsg = StringDecoder.decodeString("");
            appContext.getLogger().warnLogger.logWithOneArg(errorMsg, dbError);
            throw dbError;
        }
    }

    /**
     * Finds one app and bundle whose rows fit the limits and loads its DeviceReport into
     * visitor.report. Then it feeds each row's parsed ListMessage to visitor.visit in the query's
     * order until visit returns false. A timestampLimit of -1 means no timestamp filter: a clause
     * fragment and a bound argument are added only otherwise. Every failure is logged and ends the
     * walk quietly.
     */
    public final void forEachRecord(long eventLimit, long timestampLimit, RecordVisitor visitor) {
        checkInitialized();
        checkStarted();
        // appId stays null until the first query succeeds, so a log written before that names a
        // null app.
        String appId = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            String clause = "";
            String bundleId;
            if (TextUtils.isEmpty(null)) {
                // eventLimit is always the last bound argument; the timestamp comes first only
                // when a limit is given, matching where the extra clause sits in the text.
                String[] args = timestampLimit != -1L
                        ? new String[]{String.valueOf(timestampLimit), String.valueOf(eventLimit)}
                        : new String[]{String.valueOf(eventLimit)};
                if (timestampLimit != -1L) {
                    clause = StringDecoder.decodeString("");
                }
                cursor = db.rawQuery(StringDecoder.decodeString("") + clause + StringDecoder.decodeString(""), args);
                if (!cursor.moveToFirst()) {
                    return;
                }
                appId = cursor.getString(0);
                bundleId = cursor.getString(1);
                // Each cursor is closed by hand before the variable is reused for the next query;
                // the finally block closes only the last one.
                cursor.close();
            } else {
                String[] args = timestampLimit != -1L
                        ? new String[]{null, String.valueOf(timestampLimit)}
                        : new String[]{null};
                if (timestampLimit != -1L) {
                    clause = StringDecoder.decodeString("");
                }
                cursor = db.rawQuery(StringDecoder.decodeString("") + clause + StringDecoder.decodeString(""), args);
                if (!cursor.moveToFirst()) {
                    return;
                }
                bundleId = cursor.getString(0);
                cursor.close();
            }

            String[] reportColumns = new String[]{StringDecoder.decodeString("")};
            String[] reportArgs = {appId, bundleId};
            String reportTable = StringDecoder.decodeString("");
            String reportWhere = StringDecoder.decodeString("");
            String reportOrderBy = StringDecoder.decodeString("");
            String reportLimit = StringDecoder.decodeString("");
            cursor = db.query(reportTable, reportColumns, reportWhere, reportArgs, null, null, reportOrderBy, reportLimit);
            if (!cursor.moveToFirst()) {
                appContext.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
                return;
            }
            byte[] reportBytes = cursor.getBlob(0);
            DeviceReport deviceReport;
            try {
                deviceReport = (DeviceReport) ((DeviceReportBuilder) BitSetUtils.parseFrom(DeviceReport.newBuilder2(), reportBytes)).build();
            } catch (IOException ioException) {
                TaggedLogger errorLogger = appContext.getLogger().errorLogger;
                String parseMessage = StringDecoder.decodeString("");
                errorLogger.logWithValue(parseMessage, AppLogger.wrapAsLogValue(appId), ioException);
                return;
            }
            if (cursor.moveToNext()) {
                appContext.getLogger().warnLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
            }
            cursor.close();
            // The report is set before any row is visited, so visit can rely on it for the whole
            // walk.
            visitor.report = deviceReport;

            String rowWhere;
            String[] rowArgs;
            // The timestamp limit again adds a clause and a third bound argument only when it is
            // not -1.
            if (timestampLimit != -1L) {
                rowWhere = StringDecoder.decodeString("");
                rowArgs = new String[]{appId, bundleId, String.valueOf(timestampLimit)};
            } else {
                rowWhere = StringDecoder.decodeString("");
                rowArgs = new String[]{appId, bundleId};
            }
            String[] rowColumns = {StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")};
            String rowTable = StringDecoder.decodeString("");
            String rowOrderBy = StringDecoder.decodeString("");
            cursor = db.query(rowTable, rowColumns, rowWhere, rowArgs, null, null, rowOrderBy, null);
            if (cursor.moveToFirst()) {
                do {
                    long rowId = cursor.getLong(0);
                    byte[] rowBytes = cursor.getBlob(3);
                    ContainerBuilder builder;
                    try {
                        builder = (ContainerBuilder) BitSetUtils.parseFrom(ListMessage.newBuilder8(), rowBytes);
                    } catch (IOException ioException) {
                        TaggedLogger errorLogger = appContext.getLogger().errorLogger;
                        errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), ioException);
                        // A row that cannot be parsed is logged and skipped: continue in a
                        // do-while jumps to the moveToNext check, so the walk goes on with the
                        // next row.
                        continue;
                    }
                    builder.setName(cursor.getString(1));
                    long timestamp = cursor.getLong(2);
                    // ensureMutable comes before the static setter writes the timestamp into
                    // builder.instance, so the write goes to the builder's own copy before
                    // build().
                    builder.ensureMutable();
                    ListMessage.setTimestamp((ListMessage) builder.instance, timestamp);
                    // A false from the visitor stops the walk at once; the finally block still
                    // closes the cursor.
                    if (!visitor.visit(rowId, (ListMessage) builder.build())) {
                        return;
                    }
                } while (cursor.moveToNext());
            } else {
                appContext.getLogger().warnLogger.logWithOneArg(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId));
            }
        } catch (SQLiteException e) {
            appContext.getLogger().errorLogger.logWithValue(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(appId), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks only whether the database file exists, through Context.getDatabasePath, without
     * opening it. Callers use it to skip work that would otherwise create an empty database.
     */
    public final boolean hasDatabaseFile() {
        AppContext appContext = this.appContext;
        Context context = appContext.context;
        String databaseFileName = StringDecoder.decodeString("");
        return context.getDatabasePath(databaseFileName).exists();
    }

    /**
     * Deletes expired rows at most once per configured interval. The gap is measured as the
     * absolute difference between elapsedRealtime and the stored last run. That still passes after
     * a reboot resets the clock: a stored 10,000 with a current 3,000 gives 7,000 to compare with
     * the interval.
     */
    public final void cleanupExpiredRows() {
        checkInitialized();
        checkStarted();
        if (!hasDatabaseFile()) {
            return;
        }
        long lastRun = measurement.preferences.lastRun.get();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long abs = Math.abs(elapsedRealtime - lastRun);
        long interval = (Long) FlagKeys.CLEANUP_INTERVAL.get(null);
        if (abs > interval) {
            // The run time is saved before the delete, so a failed delete is not retried until the
            // interval has passed again.
            measurement.preferences.lastRun.set(elapsedRealtime);
            checkInitialized();
            checkStarted();
            if (!hasDatabaseFile()) {
                return;
            }
            SQLiteDatabase database = openDatabase();
            // The delete is bound to the current wall-clock time and a constant from ConfigReader.
            // It is not inside a try, so a SQLiteException goes to the caller.
            String[] args = {String.valueOf(System.currentTimeMillis()), String.valueOf(ConfigReader.getLongConstant())};
            int delete = database.delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""), args);
            if (delete > 0) {
                appContext.getLogger().verboseLogger.logWithOneArg(StringDecoder.decodeString(""), Integer.valueOf(delete));
            }
        }
    }

    /**
     * Shortcut for adjustCounts with count 1 that can touch only the total and sampleCount
     * counters; the other three flags are fixed to false.
     */
    public final TimingSnapshot incrementCounts(long sessionId, String appId, boolean adjustAppVersion, boolean adjustEvent) {
        return adjustCounts(sessionId, appId, 1L, false, false, adjustAppVersion, false, adjustEvent);
    }
}
