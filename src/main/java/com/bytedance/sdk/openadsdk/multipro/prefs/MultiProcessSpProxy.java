/*
 * Gives SDK code typed preference reads and writes by file name and key. Each method first checks
 * for an application Context; without one, getters return the caller's default and writers do
 * nothing. When MultiProcessUtils.isMultiProcess() is true, calls go to the context-free
 * MultiProcessSharedPrefs methods. Otherwise, reads call MultiProcessSharedPrefs with the
 * application context, writes use the local putValue, and removal and clearing go through
 * MultiProcessSpHelper. Names pass through resolveName, so an empty name becomes a decoded
 * default.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import app.measurement.StringDecoder;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.FilePreferences;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkRuntimeFlags;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

public class MultiProcessSpProxy {
    /**
     * Checked at the start of every public method, so none of them reaches a store without an
     * application context.
     */
    private static boolean isContextNull() {
        return AppContext.getContext() == null;
    }

    /**
     * A non-empty name comes back unchanged, so resolving an already resolved name is harmless.
     */
    private static String resolveName(final String str) {
        return TextUtils.isEmpty(str) ? StringDecoder.decodeString("") : str;
    }

    /**
     * A null Boolean reaches putToEditor as no match, so on the in-process path nothing is staged
     * for it.
     */
    public static void putBoolean(String str, final String str2, final Boolean bool) {
        if (isContextNull()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.putBoolean(resolveName(str), str2, bool);
        } else {
            putValue(resolveName(str), str2, bool);
        }
    }

    /**
     * Returns str3 unchanged when there is no context. Otherwise, str3 is the fallback for an
     * absent key.
     */
    public static String getString(final String str, final String str2, final String str3) {
        if (isContextNull()) {
            return str3;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            return MultiProcessSharedPrefs.getString(resolveName(str), str2, str3);
        }
        return MultiProcessSharedPrefs.getString(AppContext.getContext(), resolveName(str), str2, str3);
    }

    public static void putLong(String str, final String str2, final Long l) {
        if (isContextNull()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.putLong(resolveName(str), str2, l);
        } else {
            putValue(resolveName(str), str2, l);
        }
    }

    public static void putString(String str, final String str2, final String str3) {
        if (isContextNull()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.putString(resolveName(str), str2, str3);
        } else {
            putValue(resolveName(str), str2, str3);
        }
    }

    public static void putInt(String str, final String str2, final Integer num) {
        if (isContextNull()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.putInt(resolveName(str), str2, num);
        } else {
            putValue(resolveName(str), str2, num);
        }
    }

    /**
     * Returns i when there is no context. Otherwise, i is passed on as the default for a missing
     * key.
     */
    public static int getInt(final String str, final String str2, final int i) {
        if (isContextNull()) {
            return i;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            return MultiProcessSharedPrefs.getInt(resolveName(str), str2, i);
        }
        return MultiProcessSharedPrefs.getInt(AppContext.getContext(), resolveName(str), str2, i);
    }

    public static boolean getBoolean(final String str, final String str2, final boolean z) {
        if (isContextNull()) {
            return z;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            return MultiProcessSharedPrefs.getBoolean(resolveName(str), str2, z);
        }
        return MultiProcessSharedPrefs.getBoolean(AppContext.getContext(), resolveName(str), str2, z);
    }

    public static long getLong(final String str, final String str2, final long j) {
        if (isContextNull()) {
            return j;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            return MultiProcessSharedPrefs.getLong(resolveName(str), str2, j);
        }
        return MultiProcessSharedPrefs.getLong(AppContext.getContext(), resolveName(str), str2, j);
    }

    /**
     * Catches every Throwable, so a failed removal on either path never reaches the caller.
     */
    public static void removeValue(String str, final String str2) {
        if (isContextNull()) {
            return;
        }
        try {
            if (MultiProcessUtils.isMultiProcess()) {
                MultiProcessSharedPrefs.remove(resolveName(str), str2);
            } else {
                MultiProcessSpHelper.removeValue(AppContext.getContext(), resolveName(str), str2);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Unlike removeValue, this method does not catch exceptions from the clearing call.
     */
    public static void clearValues(final String str) {
        if (isContextNull()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.removeAll(resolveName(str));
        } else {
            MultiProcessSpHelper.clearValues(AppContext.getContext(), resolveName(str));
        }
    }

    /**
     * Unlike MultiProcessSpHelper.putValue, this neither reads nor updates the helper's cache and
     * is not synchronized, so every call stages and applies a write. It silently returns when
     * SharedPreferences cannot be opened.
     */
    private static <T> void putValue(String str, final String str2, final T t) {
        if (SdkRuntimeFlags.useFilePreferences) {
            FilePreferences.Editor edit = FilePreferences.getInstance(AppContext.getContext(), resolveName(str)).edit();
            MultiProcessSpHelper.putToComponentEditor(edit, str2, t);
            edit.apply();
            return;
        }
        SharedPreferences preferences = MultiProcessSpHelper.getPreferences(AppContext.getContext(), resolveName(str));
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor edit2 = preferences.edit();
        MultiProcessSpHelper.putToEditor(edit2, str2, t);
        edit2.apply();
    }
}
