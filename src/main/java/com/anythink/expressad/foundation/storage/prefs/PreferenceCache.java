/*
 * Wraps a single SharedPreferences file with typed reads and writes, opened through the context
 * stored in AppInfo2. Each accessor takes the same steps: fetch that context, return a fallback if
 * it is null, open and cache the file on first use, then delegate. Values therefore persist only
 * after AppInfo2's context has been set, for example by SdkInitializer.init. Before that, writes
 * are dropped silently and reads return defaults. Writes use apply, so they reach memory at once
 * and disk later, with no result reported here.
 */
package com.anythink.expressad.foundation.storage.prefs;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.anythink.expressad.foundation.sdk.AppInfo2;

public class PreferenceCache {
    public static final String EMPTY_STRING = "";
    private static volatile PreferenceCache instance = null;
    /**
     * Opened once and cached, so a later change to AppInfo2's context does not switch the file
     * this instance uses.
     */
    public SharedPreferences preferences;

    private PreferenceCache() {
    }

    public static PreferenceCache getInstance() {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the caller's default both without a context and on any exception. For example,
     * getInt("k", 5) before the context is set yields 5.
     */
    private int getInt(String str, int i2) {
        try {
            Context context = AppInfo2.getInstance().getContext();
            if (context == null) {
                return i2;
            }
            if (this.preferences == null) {
                this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
            }
            return this.preferences.getInt(str, i2);
        } catch (Exception e2) {
            e2.printStackTrace();
            return i2;
        }
    }

    /**
     * Fixed default 0, so an absent key, a stored 0, a missing context and a failure all give the
     * same result.
     */
    private int getIntValue(String str) {
        try {
            Context context = AppInfo2.getInstance().getContext();
            if (context == null) {
                return 0;
            }
            if (this.preferences == null) {
                this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
            }
            return this.preferences.getInt(str, 0);
        } catch (Exception e2) {
            e2.printStackTrace();
            return 0;
        }
    }

    /**
     * Never returns null. Missing context, missing key and exceptions all yield a boxed 0.
     */
    private Long getLong(String str) {
        try {
            Context context = AppInfo2.getInstance().getContext();
            if (context == null) {
                return (Long) 0L;
            }
            if (this.preferences == null) {
                this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
            }
            return Long.valueOf(this.preferences.getLong(str, 0L));
        } catch (Exception e2) {
            e2.printStackTrace();
            return (Long) 0L;
        }
    }

    /**
     * Returns null rather than an empty list when there is no context. There is no try, so
     * exceptions from opening or reading the file reach the caller. Keys of every stored type are
     * included.
     */
    private List<String> getAllKeys() {
        ArrayList arrayList = new ArrayList();
        Context context = AppInfo2.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
        }
        for (Map.Entry<String, ?> next : this.preferences.getAll().entrySet()) {
            arrayList.add(next.getKey());
        }
        return arrayList;
    }

    public final void putString(String str, String str2) {
        try {
            Context context = AppInfo2.getInstance().getContext();
            if (context == null) {
                return;
            }
            if (this.preferences == null) {
                this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
            }
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putString(str, str2);
            // apply updates the in-memory map immediately and writes to disk asynchronously, so a
            // later read in this process already sees the value.
            edit.apply();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void remove(String str) {
        Context context = AppInfo2.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
        }
        // Unlike the other writers, this has no try, so exceptions propagate to the caller.
        this.preferences.edit().remove(str).apply();
    }

    private void putInt(String str, int i2) {
        try {
            Context context = AppInfo2.getInstance().getContext();
            if (context == null) {
                return;
            }
            if (this.preferences == null) {
                this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
            }
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putInt(str, i2);
            edit.apply();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void putLong(String str, long j2) {
        try {
            Context context = AppInfo2.getInstance().getContext();
            if (context == null) {
                return;
            }
            if (this.preferences == null) {
                this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
            }
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putLong(str, j2);
            edit.apply();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final String getString(String str) {
        try {
            Context context = AppInfo2.getInstance().getContext();
            if (context == null) {
                return null;
            }
            if (this.preferences == null) {
                this.preferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
            }
            // A missing key returns EMPTY_STRING, while a missing context returns null. A key
            // stored with a non-String type throws ClassCastException, which the catch turns into
            // null.
            return this.preferences.getString(str, EMPTY_STRING);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
