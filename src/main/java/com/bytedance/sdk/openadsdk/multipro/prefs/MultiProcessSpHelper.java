/*
 * Stores preference values for the current process, using Android SharedPreferences or
 * FilePreferences depending on SdkRuntimeFlags.useFilePreferences. An empty or null preferences
 * name is replaced by a decoded default before anything is opened. A two-level cache held through
 * a SoftReference (name, then key, then value) sits in front of reads. getValue checks the cache
 * first, then falls back to readValue and caches the result. putValue skips writes whose value
 * equals the cached one, and removeValue and clearValues drop cache entries after applying their
 * edits.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.FilePreferences;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkRuntimeFlags;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Has only static members; the cache field is the only state, and it is shared by every caller in
 * the process.
 */
class MultiProcessSpHelper {
    // In-memory copy of values, keyed by preferences name and then by key
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> cache;

    /**
     * Returns null instead of throwing, either when the context is null or when opening the file
     * fails; the failure is logged with the exception message. Mode 0 is Context.MODE_PRIVATE.
     */
    @Nullable
    public static SharedPreferences getPreferences(Context context, final String str) {
        if (context == null) {
            return null;
        }
        try {
            return context.getSharedPreferences(resolveName(str), 0);
        } catch (Throwable e) {
            Logger2.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e.getMessage());
            return null;
        }
    }

    /**
     * Empties the inner map for the name but keeps it in the outer map, so later puts reuse it.
     * Does nothing if the cache was never built or has been collected.
     */
    private static void clearCache(final String str) {
        Map<String, Object> map;
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = cache;
        if (softReference == null || softReference.get() == null || (map = cache.get().get(resolveName(str))) == null) {
            return;
        }
        map.clear();
    }

    /**
     * Returns null when getPreferences cannot open the file, so callers must check before
     * iterating.
     */
    public static Map<String, ?> getAll(Context context, final String str) {
        SharedPreferences preferences = getPreferences(context, str);
        if (preferences == null) {
            return null;
        }
        return preferences.getAll();
    }

    /**
     * Maps both null and "" to the same decoded default name, so the cache and the store agree on
     * which file an unnamed caller means.
     */
    private static String resolveName(final String str) {
        return TextUtils.isEmpty(str) ? StringDecoder.decodeString("") : str;
    }

    /**
     * Returns null on a miss at any level, whether the cache reference, the collected referent,
     * the name or the key. A cached null therefore looks like a miss, and getValue will read the
     * store again.
     */
    private static Object getCachedValue(final String str, final String str2) {
        Map<String, Object> map;
        Object obj;
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = cache;
        if (softReference == null) {
            return null;
        }
        ConcurrentHashMap<String, Map<String, Object>> concurrentHashMap = softReference.get();
        if (concurrentHashMap == null || (map = concurrentHashMap.get(resolveName(str))) == null || (obj = map.get(str2)) == null) {
            return null;
        }
        return obj;
    }

    /**
     * The containsKey check comes first so that an absent key returns null rather than a typed
     * default such as false or 0. Otherwise, str3 selects which typed MultiProcessSharedPrefs
     * getter reads the key.
     */
    private static Object readValue(Context context, final String str, final String str2, final String str3) {
        String resolveName = resolveName(str);
        if (!containsKey(context, resolveName, str2)) {
            return null;
        }
        // Each branch compares str3 case-insensitively with a decoded label; if str3 matches none
        // of them, the method returns null.
        if (str3.equalsIgnoreCase(StringDecoder.decodeString(""))) {
            return MultiProcessSharedPrefs.getString(context, resolveName, str2, null);
        }
        if (str3.equalsIgnoreCase(StringDecoder.decodeString(""))) {
            return MultiProcessSharedPrefs.getBoolean(context, resolveName, str2, false);
        }
        if (str3.equalsIgnoreCase(StringDecoder.decodeString(""))) {
            return MultiProcessSharedPrefs.getInt(context, resolveName, str2, 0);
        }
        if (str3.equalsIgnoreCase(StringDecoder.decodeString(""))) {
            return MultiProcessSharedPrefs.getLong(context, resolveName, str2, 0L);
        }
        if (str3.equalsIgnoreCase(StringDecoder.decodeString(""))) {
            return MultiProcessSharedPrefs.getFloat(context, resolveName, str2, 0.0f);
        }
        if (str3.equalsIgnoreCase(StringDecoder.decodeString(""))) {
            return MultiProcessSharedPrefs.getString(context, resolveName, str2, null);
        }
        return null;
    }

    /**
     * Builds the cache lazily. The outer map is created when absent or collected, and the inner
     * HashMap is created the first time a name is seen; after that the value is stored under the
     * key.
     */
    private static void putCachedValue(final String str, final String str2, final Object value) {
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = cache;
        // Recreating the map after garbage collection discards earlier entries, which only means
        // later lookups read the store again.
        if (softReference == null || softReference.get() == null) {
            cache = new SoftReference<>(new ConcurrentHashMap());
        }
        String resolveName = resolveName(str);
        ConcurrentHashMap<String, Map<String, Object>> concurrentHashMap = cache.get();
        if (concurrentHashMap.get(resolveName) == null) {
            concurrentHashMap.put(resolveName, new HashMap());
        }
        concurrentHashMap.get(resolveName).put(str2, value);
    }

    /**
     * Synchronized on the class, so concurrent putValue calls run one at a time. The early return
     * avoids opening an editor when the cached value already equals t.
     */
    public static synchronized <T> void putValue(Context context, final String str, final String str2, final T t) {
        if (SdkRuntimeFlags.useFilePreferences) {
            FilePreferences filePreferences = FilePreferences.getInstance(context, str);
            // equals also compares types: a cached Long 5 does not equal an Integer 5, so that put
            // still writes.
            if (t.equals(getCachedValue(str, str2))) {
                return;
            }
            FilePreferences.Editor editor = filePreferences.edit();
            putToComponentEditor(editor, str2, t);
            editor.apply();
            return;
        }
        SharedPreferences preferences = getPreferences(context, str);
        if (preferences == null) {
            return;
        }
        if (t.equals(getCachedValue(str, str2))) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        putToEditor(edit, str2, t);
        edit.apply();
        // Recording t only after apply lets the next identical put on this path return early at
        // the equals check.
        putCachedValue(str, str2, t);
    }

    /**
     * Any Throwable is swallowed, so a failed removal is silent. The cache entry is dropped only
     * when the inner map exists and is non-empty.
     */
    public static void removeValue(Context context, final String str, final String str2) {
        Map<String, Object> map;
        try {
            if (SdkRuntimeFlags.useFilePreferences) {
                FilePreferences.getInstance(context, str).edit().stageRemoval(str2).apply();
                return;
            }
            SharedPreferences preferences = getPreferences(context, str);
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor edit = preferences.edit();
            edit.remove(str2);
            edit.apply();
            SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = cache;
            if (softReference == null || softReference.get() == null || (map = cache.get().get(resolveName(str))) == null || map.size() == 0) {
                return;
            }
            map.remove(str2);
        } catch (Throwable th) {
        }
    }

    /**
     * Both branches call clearCache after apply, so cached values do not outlive the cleared file.
     */
    public static void clearValues(Context context, final String str) {
        if (SdkRuntimeFlags.useFilePreferences) {
            FilePreferences.getInstance(context, str).edit().stageClear().apply();
            clearCache(str);
            return;
        }
        SharedPreferences preferences = getPreferences(context, str);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.apply();
        clearCache(str);
    }

    /**
     * Uses separate ifs, not else-if, so at most one matches. Any other type, such as a Double
     * 1.5, stages nothing, yet the caller still calls apply.
     */
    public static <T> void putToEditor(SharedPreferences.Editor editor, final String str, final T t) {
        if (t instanceof Integer) {
            editor.putInt(str, ((Integer) t).intValue());
        }
        if (t instanceof Long) {
            editor.putLong(str, ((Long) t).longValue());
        }
        if (t instanceof Float) {
            editor.putFloat(str, ((Float) t).floatValue());
        }
        if (t instanceof Boolean) {
            editor.putBoolean(str, ((Boolean) t).booleanValue());
        }
        if (t instanceof String) {
            editor.putString(str, (String) t);
        }
    }

    /**
     * Mirrors putToEditor for FilePreferences.Editor, with the same five types and the same silent
     * skip for anything else.
     */
    public static <T> void putToComponentEditor(FilePreferences.Editor editor, final String str, final T t) {
        if (t instanceof Integer) {
            editor.stageInt(str, ((Integer) t).intValue());
        }
        if (t instanceof Long) {
            editor.stageLong(str, ((Long) t).longValue());
        }
        if (t instanceof Float) {
            editor.stageFloat(str, ((Float) t).floatValue());
        }
        if (t instanceof Boolean) {
            editor.stageBoolean(str, ((Boolean) t).booleanValue());
        }
        if (t instanceof String) {
            editor.stageString(str, (String) t);
        }
    }

    /**
     * Always returns text. A cached Boolean true gives "true". A missing key makes readValue
     * return null, which is cached and rendered as "null".
     */
    public static String getValue(Context context, final String str, final String str2, final String str3) {
        Object cachedValue = getCachedValue(str, str2);
        if (cachedValue != null) {
            return cachedValue + "";
        }
        Object readValue = readValue(context, str, str2, str3);
        putCachedValue(str, str2, readValue);
        return readValue + "";
    }

    /**
     * Returns false when the SharedPreferences file cannot be opened. On the FilePreferences path,
     * containment is left to FilePreferences.
     */
    public static boolean containsKey(Context context, final String str, final String str2) {
        if (SdkRuntimeFlags.useFilePreferences) {
            return FilePreferences.getInstance(context, str).contains(str2);
        }
        SharedPreferences preferences = getPreferences(context, str);
        return preferences != null && preferences.contains(str2);
    }
}
