/*
 * Caches bid responses in a SQLite table keyed by token, through the BaseDao handles and one
 * lazily created shared instance. save stores a BidResponse's fields plus its JSON form, updating
 * when exists finds the token and inserting otherwise. updateResponse and updateByKey rewrite a
 * single column of an existing row and return -1 when no row is found. queryValid passes the
 * current time and a key and collects the parsed responses into a BidCache, while queryInfo reads
 * a token and expiry pair. The public methods other than getInstance synchronize on the instance,
 * and they call the synchronized exists while holding that lock, which works because Java monitors
 * are reentrant.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.entity.CacheItem;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.BidCache;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.TokenRecord;

public class TokenCacheStore extends BaseDao<CacheItem> {
    private final String className = TokenCacheStore.class.getName();

    /**
     * Volatile for the double-checked creation in getInstance, so unlocked readers never see a
     * partly constructed store.
     */
    private static volatile TokenCacheStore instance;

    private TokenCacheStore(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Only the first call that finds no instance uses its dbHelper; every later call returns the
     * same object.
     */
    public static TokenCacheStore getInstance(DbHelper dbHelper) {
        if (instance == null) {
            synchronized (TokenCacheStore.class) {
                if (instance == null) {
                    instance = new TokenCacheStore(dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the single-argument query finds at least one row. Any Throwable, including
     * a null readable database, yields false, so callers then take their insert or not-found
     * branch.
     */
    private synchronized boolean exists(String str) {
        Cursor query = null;
        try {
            query = getReadableDb().query(
                    StringDecoder.decodeString(""),
                    new String[]{
                            StringDecoder.decodeString("")
                    },
                    StringDecoder.decodeString(""),
                    new String[]{
                            str
                    },
                    null,
                    null,
                    null
            );
            if (query != null && query.getCount() > 0) {
                query.close();
                return true;
            }
        } catch (Throwable e) {
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return false;
    }

    /**
     * Never returns null: with no matching rows, or with any failure such as a null cursor, it
     * returns an empty BidCache. The current time in milliseconds is bound as the first selection
     * argument, ahead of str.
     */
    public final synchronized BidCache queryValid(String str) {
        BidCache bidCache = new BidCache();
        Cursor query = null;
        try {
            query = getReadableDb().query(
                    StringDecoder.decodeString(""),
                    new String[]{
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString("")
                    },
                    StringDecoder.decodeString(""),
                    new String[]{
                            String.valueOf(System.currentTimeMillis()),
                            str
                    },
                    null,
                    null,
                    null
            );
            while (query.moveToNext()) {
                String orig = query.getString(query.getColumnIndex(StringDecoder.decodeString("")));
                // Rows whose stored text BidResponse.parse turns into null are skipped rather than
                // aborting the whole read.
                BidResponse parse = BidResponse.parse(query.getString(query.getColumnIndex(StringDecoder.decodeString(""))));
                if (parse != null) {
                    bidCache.addBid(orig, parse);
                }
            }
        } catch (Throwable e) {
        } finally {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable e2) {
                }
            }
        }
        return bidCache;
    }

    /**
     * Builds a TokenRecord from the first matching row, reading column 0 as the token and column 1
     * as the expiry. These positions follow the order of the two projected columns, so reordering
     * the projection would swap them. It returns null when nothing matches or on any failure.
     */
    public final synchronized TokenRecord queryInfo(String str) {
        Cursor query = null;
        try {
            query = getReadableDb().query(
                    StringDecoder.decodeString(""),
                    new String[]{
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString("")
                    },
                    StringDecoder.decodeString(""),
                    new String[]{
                            str
                    },
                    null,
                    null,
                    null
            );
            if (query != null && query.getCount() > 0) {
                query.moveToNext();
                String token = query.getString(0);
                long expireTime = query.getLong(1);
                TokenRecord byteRecord = new TokenRecord(token, expireTime);
                if (query != null) {
                    query.close();
                }
                return byteRecord;
            }
            return null;
        } catch (Throwable e) {
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return null;
    }

    /**
     * str is bound as a selection argument. Failures are not rethrown; they are reported through
     * AdEventReporter with the error message and the SdkManager session token.
     */
    public final synchronized void deleteByKey(String str) {
        try {
            String whereClause = StringDecoder.decodeString("");
            getWritableDb().delete(StringDecoder.decodeString(""),
                    whereClause, new String[]{str});
        } catch (Throwable e) {
            AdEventReporter.reportThree(StringDecoder.decodeString(""), e.getMessage(),
                    SdkManager.getInstance().getSessionToken());
        }
    }

    /**
     * Returns -1 for a missing writable database, a null response, or any exception. Otherwise it
     * returns the update's affected-row count or the insert's row id. The whole response is also
     * stored as JSON next to its individual fields.
     */
    public final synchronized long save(String str, BidResponse bidResponse) {
        if (getWritableDb() == null || bidResponse == null) {
            return -1L;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decodeString(""),
                    str);
            contentValues.put(StringDecoder.decodeString(""),
                    bidResponse.currency);
            contentValues.put(StringDecoder.decodeString(""),
                    bidResponse.priceType);
            contentValues.put(StringDecoder.decodeString(""),
                    bidResponse.token);
            contentValues.put(StringDecoder.decodeString(""),
                    bidResponse.toJson());
            contentValues.put(StringDecoder.decodeString(""),
                    bidResponse.expireTime);
            // The network name is written only when non-empty, so an update leaves any previously
            // stored name untouched.
            if (!TextUtils.isEmpty(bidResponse.networkName)) {
                contentValues.put(StringDecoder.decodeString(""),
                        bidResponse.networkName);
            }
            // The upsert is keyed by the response token, so saving the same token twice rewrites
            // one row instead of adding another.
            if (exists(bidResponse.token)) {
                StringDecoder.decodeString("");
                String whereClause = StringDecoder.decodeString("");
                return getWritableDb().update(StringDecoder.decodeString(""), contentValues, whereClause, new String[]{bidResponse.token});
            }
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return getWritableDb().insert(StringDecoder.decodeString(""), null, contentValues);
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Replaces only the JSON column of the row whose token matches bidResponse.token. It returns
     * the affected-row count, or -1 when exists finds no row or the update throws.
     */
    public final synchronized int updateResponse(BidResponse bidResponse) {
        int i;
        if (exists(bidResponse.token)) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decodeString(""),
                        bidResponse.toJson());
                String whereClause = StringDecoder.decodeString("");
                i = getWritableDb().update(StringDecoder.decodeString(""), contentValues, whereClause, new String[]{bidResponse.token});
            } catch (Throwable e) {
                i = -1;
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Writes str3 into one column of the rows matched by str2. It returns the affected-row count,
     * or -1 when there is no writable database, no row exists, or an exception occurs. It never
     * inserts a new row.
     */
    public final synchronized long updateByKey(String str, String str2, String str3) {
        if (getWritableDb() == null) {
            return -1L;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decodeString(""),
                    str3);
            if (exists(str2)) {
                String whereClause = StringDecoder.decodeString("");
                return getWritableDb().update(StringDecoder.decodeString(""), contentValues, whereClause, new String[]{str2});
            }
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return -1L;
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Column-name constants resolved once at class initialization through StringDecoder.
     */
    public static final class Columns {
        public static final String columnA = StringDecoder.decodeString("");

        public static final String columnB = StringDecoder.decodeString("");
        public static final String columnC = StringDecoder.decodeString("");
        public static final String columnD = StringDecoder.decodeString("");
        public static final String columnE = StringDecoder.decodeString("");
        public static final String columnF = StringDecoder.decodeString("");
        public static final String columnG = StringDecoder.decodeString("");
        public static final String columnH = StringDecoder.decodeString("");
        public static final String columnI = StringDecoder.decodeString("");
    }
}
