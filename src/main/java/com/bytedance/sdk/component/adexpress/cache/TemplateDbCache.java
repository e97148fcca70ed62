/*
 * Stores template records in a database table reached through AdCacheHolder, with a small
 * in-memory LruCache in front of it. Reads check memory first and cache every row they load. save
 * upserts by key and then caches the record, and removeKeys evicts from memory before deleting the
 * row. All memory cache access goes through lock. Each method that touches the table returns null
 * or does nothing when AdCacheHolder has no database.
 */
package com.bytedance.sdk.component.adexpress.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.template.core.AdCacheHolder;
import com.bytedance.sdk.component.adexpress.model.DynamicRenderEngine;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TemplateDbCache {

    /**
     * Read only when the cache field is initialised, so setMaxSize affects only an instance
     * created afterwards. The singleton keeps the capacity it started with.
     */
    public static int maxSize = 20;

    private volatile static TemplateDbCache instance = null;

    /**
     * Guards every get, put and remove on cache; database calls run outside it.
     */
    private final Object lock = new Object();

    /**
     * sizeOf returns 1, so capacity counts entries. By default at most 20 records are held, and
     * the least recently used is dropped first.
     */
    private LruCache<String, DynamicRenderEngine> cache = new LruCache<String, DynamicRenderEngine>(maxSize) {
        @Override
        protected int sizeOf(String key, DynamicRenderEngine value) {
            return 1;
        }
    };

    /**
     * Gains each key put into cache; keys stay here when entries are evicted or removed.
     */
    private Set<String> cachedKeys = Collections.synchronizedSet(new HashSet<>());

    public static void setMaxSize(int size) {
        maxSize = size;
    }

    private TemplateDbCache() {
    }

    /**
     * Skips locking when the key is empty or the cache holds nothing. Removes only the memory
     * entry and leaves the table to the caller.
     */
    private void evictEntry(String key) {
        if (TextUtils.isEmpty(key)) return;
        final LruCache<String, DynamicRenderEngine> cacheLocal = cache;
        if (cacheLocal == null || cacheLocal.size() <= 0) return;
        synchronized (lock) {
            cache.remove(key);
        }
    }

    /**
     * Collects the id column of each row whose name matches. Returns null, not an empty set, when
     * the name is empty, no database is set, the cursor is null, no row matches or reading fails.
     * An obtained cursor is always closed.
     */
    public Set<String> queryIdsByName(String name) {
        if (!TextUtils.isEmpty(name) && AdCacheHolder.getInstance().getDatabase() != null) {
            Set<String> keys = new HashSet<>();
            Cursor cursor = AdCacheHolder.getInstance().getDatabase().query(
                    StringDecoder.decodeString(""),
                    null,
                    StringDecoder.decodeString(""),
                    new String[]{name},
                    null,
                    null,
                    null
            );
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String id = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                            keys.add(id);
                        } while (cursor.moveToNext());
                        return keys;
                    }
                } catch (Exception e) {
                    StringDecoder.decodeString("");
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Double-checked locking on the class; the volatile field makes the new instance visible to
     * other threads.
     */
    public static TemplateDbCache getInstance() {
        if (instance == null) {
            synchronized (TemplateDbCache.class) {
                if (instance == null) {
                    instance = new TemplateDbCache();
                }
            }
        }
        return instance;
    }

    /**
     * Joins fixed pieces into one SQL statement without running it.
     */
    public static String buildCreateSql() {
        return StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("");
    }

    /**
     * The database check comes first, so a cached record is not returned while no database is set.
     * On a memory miss, each matching row becomes a record cached under its name column value, and
     * the last row's record is returned. Read failures are logged and give null.
     */
    public DynamicRenderEngine getRecord(String id) {
        if (TextUtils.isEmpty(id) || AdCacheHolder.getInstance().getDatabase() == null) return null;
        synchronized (lock) {
            DynamicRenderEngine engine = cache.get(String.valueOf(id));
            if (engine != null) {
                return engine;
            }
        }
        Cursor cursor = AdCacheHolder.getInstance().getDatabase().query(
                StringDecoder.decodeString(""),
                null,
                StringDecoder.decodeString(""),
                new String[]{id},
                null,
                null,
                null
        );

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    DynamicRenderEngine template;
                    do {
                        String tempId = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                        String name = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                        String saveTemplate = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                        String saveSource = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                        String version = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                        String hash = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                        Long saveTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeString("")));
                        template = new DynamicRenderEngine()
                                .setSaveSource(tempId)
                                .setKey(name)
                                .setName(saveTemplate)
                                .setUrl(saveSource)
                                .setVersion(version)
                                .setHash(hash)
                                .setTime(saveTime);
                        // Caching happens row by row, so a failure on a later row still leaves
                        // earlier rows in memory.
                        synchronized (lock) {
                            cache.put(name, template);
                        }
                        cachedKeys.add(name);
                    } while (cursor.moveToNext());
                    // The last matching row wins
                    return template;
                }
            } catch (Throwable e) {
                Logger2.error(
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""),
                        e
                );
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads the whole table in cursor order. Returns null only without a database; a null cursor
     * gives an empty list, and a read failure returns the rows read before it. Every row is also
     * cached, so with more rows than the capacity only the last ones read stay in memory.
     */
    public List<DynamicRenderEngine> getAll() {
        if (AdCacheHolder.getInstance().getDatabase() == null) return null;
        List<DynamicRenderEngine> list = new ArrayList<>();
        Cursor cursor = AdCacheHolder.getInstance().getDatabase().query(
                StringDecoder.decodeString(""),
                null,
                null,
                null,
                null,
                null,
                null
        );

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String tempId = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    String name = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    String saveTemplate = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    String saveSource = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    String version = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    String hash = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    Long saveTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    list.add(new DynamicRenderEngine()
                            .setSaveSource(tempId)
                            .setKey(name)
                            .setName(saveTemplate)
                            .setUrl(saveSource)
                            .setVersion(version)
                            .setHash(hash)
                            .setTime(saveTime));
                    synchronized (lock) {
                        cache.put(name, list.get((list.size()-1)));
                    }
                    cachedKeys.add(name);
                }
            } catch (Throwable throwable) {
                Logger2.error(
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""),
                        throwable
                );
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Upsert by key: an existence query picks update or insert, and its cursor is closed before
     * writing. A null template, empty key or missing database writes nothing. The same object
     * passed in is then cached, so later changes to it show in cached reads.
     */
    public void save(DynamicRenderEngine template) {
        if (template == null || AdCacheHolder.getInstance().getDatabase() == null) return;
        if (TextUtils.isEmpty(template.getKey())) return;
        Cursor cursor = AdCacheHolder.getInstance().getDatabase().query(
                StringDecoder.decodeString(""),
                null,
                StringDecoder.decodeString(""),
                new String[]{template.getKey()},
                null,
                null,
                null
        );
        // A null cursor counts as no existing row and leads to an insert.
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {}
        }

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeString(""), template.getSaveSource());
        values.put(StringDecoder.decodeString(""), template.getKey());
        values.put(StringDecoder.decodeString(""), template.getName());
        values.put(StringDecoder.decodeString(""), template.getUrl());
        values.put(StringDecoder.decodeString(""), template.getVersion());
        values.put(StringDecoder.decodeString(""), template.getHash());
        values.put(StringDecoder.decodeString(""), template.getTime());

        if (exists) {
            AdCacheHolder.getInstance().getDatabase().update(
                    StringDecoder.decodeString(""),
                    values,
                    StringDecoder.decodeString(""),
                    new String[]{template.getKey()}
            );
        } else {
            AdCacheHolder.getInstance().getDatabase().insert(StringDecoder.decodeString(""), values);
        }

        synchronized (lock) {
            cache.put(template.getKey(), template);
        }
        cachedKeys.add(template.getKey());
    }

    /**
     * A null or empty set, or a missing database, does nothing. Each key is evicted from memory,
     * then deleted from the table with one delete per key. Exceptions reach the caller;
     * TemplateCacheManager.removeKeys catches them.
     */
    public void removeKeys(Set<String> keys) {
        if (keys == null || keys.isEmpty() || AdCacheHolder.getInstance().getDatabase() == null) return;
        String[] array = keys.toArray(new String[keys.size()]);
        if (array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                evictEntry(array[i]);
                AdCacheHolder.getInstance().getDatabase().delete(
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""),
                        new String[]{array[i]}
                );
            }
        }
    }

}
