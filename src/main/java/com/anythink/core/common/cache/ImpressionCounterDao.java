/*
 * Stores counter rows and timestamped rows in SQLite through BaseDao, behind one lazily created
 * shared instance. Rows are matched either by app id and token, or by app id, type and token. In
 * insert and incrementCount, the appKey property of TrackingParams carries the type value. Both
 * write paths check for a matching row, then update it or insert a new one. Read helpers turn a
 * cursor into TrackingParams through readEntries and return null on failure or when nothing
 * matches. Every method other than getInstance is synchronized on the instance and may call the
 * others reentrantly.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.TrackingParams;

import java.util.ArrayList;
import java.util.List;

public class ImpressionCounterDao extends BaseDao<TrackingParams> {
    private static final String className = "com.anythink.core.common.c.d";


    /**
     * Volatile so that the unlocked null check in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile ImpressionCounterDao instance;

    /**
     * Only the call that creates the instance uses its dbHelper, and later arguments are ignored.
     */
    public static ImpressionCounterDao getInstance(DbHelper dbHelper) {
        if (instance == null) {
            synchronized (ImpressionCounterDao.class) {
                if (instance == null) {
                    instance = new ImpressionCounterDao(dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * There is no try/catch here, so query exceptions reach the caller. upsert catches them and
     * returns -1.
     */
    private synchronized boolean exists(String appId, String token) {
        Cursor cursor = getReadableDatabase().query(StringDecoder.decodeString(""),
                new String[]{StringDecoder.decodeString("")},
                StringDecoder.decodeString(""),
                new String[]{appId, token}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Rows of the DEFAULT type are counted up, and a null or empty result from queryByKeyAndType
     * creates a fresh row instead. Integer.parseInt throws NumberFormatException on a non-decimal
     * userId, and that exception is not caught here.
     */
    private synchronized void incrementCount(String appId, String token) {
        List<TrackingParams> counterModels =
                queryByKeyAndType(appId, token, TrackingParams.Type.DEFAULT);
        if (counterModels != null && counterModels.size() > 0) {
            for (TrackingParams counter : counterModels) {
                // For example, a stored "4" becomes "5". insert then updates the same row, because
                // existsEntry matches its appId, type and token.
                counter.setUserId(Integer.parseInt(counter.getUserId()) + 1 + "");
                insert(counter);
            }
        } else {
            TrackingParams counter = new TrackingParams();
            counter.setToken(token);
            counter.setUserId(StringDecoder.decodeString(""));
            // The type goes into the appKey property, which insert binds as the type when looking
            // for an existing row.
            counter.setAppKey(TrackingParams.Type.DEFAULT);
            counter.setAppId(appId);
            insert(counter);
        }
    }

    /**
     * Returns null on any failure, and also when no row matches, because readEntries returns null
     * for an empty cursor.
     */
    private synchronized List<TrackingParams> queryEntries(String appId, String token) {
        Cursor cursor = null;
        List<TrackingParams> list;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null,
                    StringDecoder.decodeString(""),
                    new String[]{appId, token}, null, null, null);
            list = readEntries(cursor);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (OutOfMemoryError oom) {
            try {
                System.gc();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * The arguments are bound in the order appId, type, token, which must match the placeholder
     * order of the selection.
     */
    private synchronized boolean existsEntry(String appId, String token, String type) {
        Cursor cursor = getReadableDatabase().query(StringDecoder.decodeString(""),
                new String[]{StringDecoder.decodeString("")},
                StringDecoder.decodeString(""),
                new String[]{appId, type, token}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    private ImpressionCounterDao(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Returns the update's affected-row count when a row for (appId, token) already exists, and
     * the new row id otherwise. It returns -1 when the database is unavailable or any step throws,
     * including the unguarded query in exists.
     */
    public final synchronized long upsert(String appId, String appKey, String token) {
        if (getWritableDatabase() == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decodeString(""), appId);
            values.put(StringDecoder.decodeString(""), token);
            values.put(StringDecoder.decodeString(""), appKey);
            // The timestamp is stored as decimal text of milliseconds, not as a number.
            values.put(StringDecoder.decodeString(""), System.currentTimeMillis() + "");
            if (exists(appId, token)) {
                String whereClause = StringDecoder.decodeString("");
                return getWritableDatabase().update(StringDecoder.decodeString(""), values, whereClause, new String[]{appId, token});
            } else {
                return getWritableDatabase().insert(StringDecoder.decodeString(""), null, values);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Matches on appId alone and returns null on failure or when no row matches.
     */
    private synchronized List<TrackingParams> queryByKey(String appId) {
        Cursor cursor = null;
        List<TrackingParams> list;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null, StringDecoder.decodeString(""),
                    new String[]{appId}, null, null, null);
            list = readEntries(cursor);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (OutOfMemoryError oom) {
            try {
                System.gc();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * The selection arguments follow the order appId, type, token, the same order used by
     * existsEntry and insert.
     */
    private synchronized List<TrackingParams> queryByKeyAndType(String appId, String token, String type) {
        Cursor cursor = null;
        List<TrackingParams> list;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null,
                    StringDecoder.decodeString(""),
                    new String[]{appId, type, token}, null, null, null);
            list = readEntries(cursor);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (OutOfMemoryError oom) {
            try {
                System.gc();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns -1 for a null counter or a missing database. Otherwise it updates the row matching
     * appId, type (taken from appKey) and token and returns the affected count, or inserts a new
     * row and returns its id.
     */
    private synchronized long insert(TrackingParams counter) {
        if (getWritableDatabase() == null) {
            return -1;
        }
        if (counter == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();

            values.put(StringDecoder.decodeString(""), counter.getAppId());
            values.put(StringDecoder.decodeString(""), counter.getAppKey());
            values.put(StringDecoder.decodeString(""), counter.getUserId());
            values.put(StringDecoder.decodeString(""), counter.getToken());

            if (existsEntry(counter.getAppId(), counter.getToken(), counter.getAppKey())) {
                String whereClause = StringDecoder.decodeString("");
                return getWritableDatabase().update(StringDecoder.decodeString(""), values, whereClause,
                        new String[]{counter.getAppId(), counter.getAppKey(), counter.getToken()});
            } else {
                return getWritableDatabase().insert(StringDecoder.decodeString(""), null, values);
            }

        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * A null or empty cursor gives null, not an empty list, so every caller must check for null.
     * After reading, this method closes the cursor itself. Exceptions from getColumnIndex or
     * getString are not caught here, so the caller's catch blocks turn them into a null result.
     */
    private synchronized List<TrackingParams> readEntries(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            List<TrackingParams> list = new ArrayList<TrackingParams>();
            while (cursor.moveToNext()) {
                TrackingParams counter = new TrackingParams();
                counter.setAppId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(""))));
                counter.setAppKey(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(""))));
                counter.setUserId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(""))));
                counter.setToken(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(""))));
                list.add(counter);
            }
            cursor.close();
            return list;
        }
        return null;
    }

    /**
     * Removes this app's DEFAULT-type rows. A missing database or any exception ends the call
     * silently.
     */
    private synchronized void deleteByKey(String appId) {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            String whereClause = StringDecoder.decodeString("");
            getWritableDatabase().delete(StringDecoder.decodeString(""), whereClause,
                    new String[]{appId, TrackingParams.Type.DEFAULT});
        } catch (Exception e) {
        }
    }


    /**
     * Public lookup by appId and token. It returns null on failure or when no row matches, and a
     * non-empty list otherwise.
     */
    public final synchronized List<TrackingParams> queryByKeys(String appId, String token) {
        Cursor cursor = null;
        List<TrackingParams> list;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null,
                    StringDecoder.decodeString(""),
                    new String[]{appId, token}, null, null, null);
            list = readEntries(cursor);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (OutOfMemoryError oom) {
            try {
                System.gc();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }


    /**
     * Column and table name constants for the counter rows, exposed for other classes.
     */
    final
    public static class CounterColumns {
        public static final String KEY_APP_ID = StringDecoder.decodeString("");
        public static final String KEY_APP_KEY = StringDecoder.decodeString("");
        public static final String KEY_USER_ID = StringDecoder.decodeString("");
        public static final String KEY_TOKEN = StringDecoder.decodeString("");
        public static final String KEY_TIME = StringDecoder.decodeString("");
        public static final String KEY_TYPE = StringDecoder.decodeString("");
    }
}
