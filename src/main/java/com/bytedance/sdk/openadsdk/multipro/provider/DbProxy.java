/*
 * Routes table inserts, deletes, updates and queries either to a CacheStore service obtained over
 * Binder or straight to the local DAO, depending on whether multi-process mode is on. In
 * multi-process mode each call builds a URI from a configured prefix plus the table name and
 * passes it to the cached remote service. Every operation holds a per-table lock object, so calls
 * on the same table run one at a time in this process while different tables run in parallel.
 * Every failure is swallowed, and the operation yields 0, null or no effect.
 */
package com.bytedance.sdk.openadsdk.multipro.provider;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.bytedance.sdk.component.e.a.CacheStore;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.CoreDbManager;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.multipro.aidl.AidlConnector;
import com.bytedance.sdk.openadsdk.multipro.aidl.reward.DefaultAidlProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbProxy {

    /**
     * Maps a table name to its lock object; getLock creates each entry once, and this class never
     * removes one.
     */
    private static final ConcurrentHashMap<String, Object> lockMap = new ConcurrentHashMap<>();

    public static void insert(Context context, String tableName, ContentValues values) {
        // Null values or an empty table name make the insert do nothing.
        if (values == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        synchronized (getLock(tableName)) {
            try {
                if (MultiProcessUtils.isMultiProcess()) {
                    // Uses the cached static service and calls getRemoteService only while that is
                    // still null; if no service can be obtained, the insert is skipped without
                    // notice.
                    CacheStore iCacheProcessService = remoteService;
                    if (iCacheProcessService == null)
                        iCacheProcessService = getRemoteService(context);
                    if (iCacheProcessService != null) {
                        iCacheProcessService.insert(Uri.parse(getProviderUriPrefix() + tableName), values);
                    }
                } else {
                    // Outside multi-process mode the row goes straight into the local database
                    // through the DAO.
                    CoreDbManager.getInstance(context).getDao().insert(tableName, null, values);
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    public static int delete(Context context, String tableName, String whereClause, String[] whereArgs) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        synchronized (getLock(tableName)) {
            try {
                if (MultiProcessUtils.isMultiProcess()) {
                    CacheStore iCacheProcessService = remoteService;
                    if (iCacheProcessService == null)
                        iCacheProcessService = getRemoteService(context);
                    if (iCacheProcessService != null) {
                        return iCacheProcessService.delete(Uri.parse(getProviderUriPrefix() + tableName), whereClause, whereArgs);
                    }
                } else {
                    return CoreDbManager.getInstance(context).getDao().delete(tableName, whereClause, whereArgs);
                }
            } catch (Throwable e) {
                //ignore
            }
        }
        // Reached when the service is unavailable or any step threw, so 0 means either no rows
        // deleted or a failure.
        return 0;
    }

    public static int update(Context context, String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        int result = 0;
        if (values == null || TextUtils.isEmpty(tableName)) {
            return result;
        }
        synchronized (getLock(tableName)) {
            try {
                if (MultiProcessUtils.isMultiProcess()) {
                    CacheStore iCacheProcessService = remoteService;
                    if (iCacheProcessService == null)
                        iCacheProcessService = getRemoteService(context);
                    if (iCacheProcessService != null) {
                        result = iCacheProcessService.update(Uri.parse(getProviderUriPrefix() + tableName), values, whereClause, whereArgs);
                    }
                } else {
                    result = CoreDbManager.getInstance(context).getDao().update(tableName, values, whereClause, whereArgs);
                }
            } catch (Throwable e) {
                //ignore
            }
            // Returned inside the lock; result stays 0 if the service was unavailable or the
            // update threw.
            return result;
        }
    }

    public static Map<String, List<String>> queryAsMap(Context context, String tableName, String[] columns, String selection,
                                                       String[] selectionArgs, String groupBy, String having,
                                                       String orderBy) {
        // Null, not an empty map, is returned for an empty table name, an unavailable service or
        // an error, so callers must check for null.
        Map<String, List<String>> result = null;
        if (TextUtils.isEmpty(tableName)) {
            return result;
        }
        synchronized (getLock(tableName)) {
            try {
                if (MultiProcessUtils.isMultiProcess()) {
                    CacheStore iCacheProcessService = remoteService;
                    if (iCacheProcessService == null)
                        iCacheProcessService = getRemoteService(context);
                    if (iCacheProcessService != null) {
                        // The remote path sends only columns, selection, arguments and order;
                        // groupBy and having are not passed across processes.
                        result = iCacheProcessService.query(Uri.parse(getProviderUriPrefix() + tableName), columns, selection, selectionArgs, orderBy);
                    }
                } else {

                    // The local path turns the cursor into a map, and cursorToMap closes it, so no
                    // Cursor leaves this method.
                    Cursor c = CoreDbManager.getInstance(context).getDao().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
                    result = cursorToMap(c);
                }
            } catch (Throwable e) {
                //ignore
            }
        }

        return result;
    }

    /**
     * Builds a map from each column name to its values in row order; for example, rows (id=1,
     * name=a) and (id=2, name=b) give {id: [1, 2], name: [a, b]}. A null or empty cursor gives an
     * empty map. A non-null cursor is closed even when reading fails partway, and the lists may
     * then be partial.
     */
    public static Map<String, List<String>> cursorToMap(Cursor c) {
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        if (c != null) {
            try {
                String[] columnNames = c.getColumnNames();
                // The getCount check means an empty cursor never moves, and the loop ends after
                // the last row.
                while (c.getCount() > 0 && c.moveToNext()) {
                    for (String columnName : columnNames) {
                        if (!result.containsKey(columnName)) {
                            result.put(columnName, new LinkedList<String>());
                        }
                        result.get(columnName).add(c.getString(c.getColumnIndex(columnName)));
                    }
                }
            } catch (Throwable e) {
                //ignore
            }
            c.close();
        }
        return result;
    }

    /**
     * Double-checked creation under the class lock ensures one lock object per table name, so two
     * threads that reach a new table at once still synchronize on the same object.
     */
    private static Object getLock(String tag) {
        Object lock = lockMap.get(tag);
        if (lock == null) {
            synchronized (DbProxy.class) {
                lock = lockMap.get(tag);
                if (lock == null) {
                    lock = new Object();
                    lockMap.put(tag, lock);
                }
            }
        }

        return lock;
    }


    /**
     * Public static cache of the service; once set, every operation reuses it, and nothing in this
     * class clears it.
     */
    public static CacheStore remoteService;

    /**
     * A null context is replaced by the application context. In multi-process mode the binder that
     * AidlConnector returns for index 5 is wrapped as a CacheStore; otherwise DefaultAidlProxy is
     * used. On an error a fixed message is reported and the cached value, possibly null, is
     * returned.
     */
    public static CacheStore getRemoteService(Context context) {
        try {
            if (context == null) {
                context = AppContext.getAppContext();
            }

            if (remoteService == null) {
                if (MultiProcessUtils.isMultiProcess()) {
                    IBinder rawAdBinder = AidlConnector.getInstance(context).getBinder(5);
                    remoteService = CacheStore.Stub.asInterface(rawAdBinder);
                } else {
                    remoteService = DefaultAidlProxy.getInstance();
                }
            }
        } catch (Throwable e) {
           DeviceInfo.reportAsync(StringDecoder.decodeString(""));
        }

        return remoteService;
    }


    /**
     * The configured provider prefix followed by fixed decoded segments; callers append the table
     * name to it.
     */
    private static String getProviderUriPrefix() {
        return MultiProcessConfig.providerUriPrefix + StringDecoder.decodeString("") +
                StringDecoder.decodeString("") + StringDecoder.decodeString("") +
                StringDecoder.decodeString("") + StringDecoder.decodeString("");
    }

}
