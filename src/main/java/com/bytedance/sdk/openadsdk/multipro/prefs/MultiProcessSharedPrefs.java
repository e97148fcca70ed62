/*
 * Gives key-value preference storage that works across processes. Each put, get and remove first
 * checks isReady. In a single-process setup it goes straight to local storage through
 * MultiProcessSpHelper or the Context-taking getters. In multi-process mode it builds a URI from
 * the base URI, fixed operation segments, the key and the name suffix, and sends that URI to a
 * CacheStore obtained from DbProxy. Remote reads come back as strings and are parsed to the
 * requested type. Failures are swallowed, so getters return the caller's default and writers do
 * nothing.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.FilePreferences;
import com.bytedance.sdk.component.e.a.CacheStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.StorageChecker;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.multipro.provider.DbProxy;

/**
 * 实现多进程的SharedPreferences跨进程通信功能
 */
public class MultiProcessSharedPrefs {

    /**
     * Application context chosen by setContext; while it is null, getContext falls back to
     * AppContext.
     */
    private static Context appContext;

    /**
     * Both this class's context and the global AppContext must be set. Otherwise a message is
     * logged and the public operations return early or with their default.
     */
    public static boolean isReady() {
        if (appContext != null && AppContext.getContext() != null) {
            return true;
        } else {
            Logger2.log(StringDecoder.decodeString(""));
            return false;
        }
    }

    /**
     * Returns null when not ready or when obtaining the remote service throws, so callers check
     * for null and skip the remote call.
     */
    private static CacheStore getAidlClient() {
        try {
            if (isReady()) {
                return DbProxy.getRemoteService(AppContext.getContext());
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Stores the application context rather than the one passed in, so an Activity given here is
     * not held. A null argument takes AppContext's context instead, which may itself be null.
     */
    public static void setContext(Context context) {
        MultiProcessSharedPrefs.appContext =
                context == null ? AppContext.getContext() : context.getApplicationContext();
    }


    /**
     * A null or empty name yields an empty suffix, so the URI carries only the key; otherwise the
     * name is appended after a fixed prefix.
     */
    private static String buildKeySuffix(String spName) {
        if (TextUtils.isEmpty(spName)) {
            return "";
        }
        return TextAppendUtil.concat("", new StringBuilder(), spName);
    }

    /**
     * Static synchronized, like the other put methods, so puts from this process run one at a time
     * under the class lock.
     */
    public static synchronized void putBoolean(String spName, String key, Boolean value) {

        if (!isReady()) {
            return;
        }

        try {

            // In a single process no cross-process channel is needed, so the value is written
            // straight to local storage and the remote path is skipped.
            if (!MultiProcessUtils.isMultiProcess()) {
                MultiProcessSpHelper.putValue(getContext(), spName, key, value);
                return;
            }

            CacheStore aidlClient = getAidlClient();

            // When no remote service is available, the write is dropped without any error.
            if (aidlClient != null) {
                Uri value_uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("") + key + buildKeySuffix(
                                spName));

                ContentValues values = new ContentValues();
                // The value goes into ContentValues under one fixed column name, while the target
                // key travels only in the URI built above.
                values.put(StringDecoder.decodeString(""), value);
                aidlClient.update(value_uri, values, null, null);
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns defValue when not ready, when no remote service is available, when the reply is null
     * or equals a fixed marker string, or when any step throws.
     */
    public static String getString(String spName, String key, String defValue) {
        if (!isReady()) {
            return defValue;
        }

        try {

            if (!MultiProcessUtils.isMultiProcess()) {
                return getString(getContext(), spName, key, defValue);
            }

            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                Uri uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString(
                                "") + key + buildKeySuffix(spName));
                String value = aidlClient.queryValue(uri);
                // A reply equal to this marker is treated as no stored value, so the default is
                // returned.
                if (value != null && !value.equals(StringDecoder.decodeString(""))) {
                    return value;
                }

            }

        } catch (Throwable ignored) {
        }

        return defValue;
    }

    /**
     * Same flow as putBoolean, but with a String value.
     */
    public static synchronized void putString(String spName, String key, String value) {

        if (!isReady()) {
            return;
        }

        try {

            if (!MultiProcessUtils.isMultiProcess()) {
                MultiProcessSpHelper.putValue(getContext(), spName, key, (Object) value);
                return;
            }

            CacheStore aidlClient = getAidlClient();

            if (aidlClient != null) {
                Uri value_uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString(
                                "") + key + buildKeySuffix(spName));

                ContentValues values = new ContentValues();
                values.put(StringDecoder.decodeString(""), value);
                aidlClient.update(value_uri, values, null, null);
            }

        } catch (Throwable ignored) {
        }
    }

    public static synchronized void putInt(String spName, String key, Integer value) {

        if (!isReady()) {
            return;
        }

        try {

            if (!MultiProcessUtils.isMultiProcess()) {
                MultiProcessSpHelper.putValue(getContext(), spName, key, value);
                return;
            }

            CacheStore aidlClient = getAidlClient();

            if (aidlClient != null) {
                Uri value_uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("") + key + buildKeySuffix(
                                spName));

                ContentValues values = new ContentValues();
                values.put(StringDecoder.decodeString(""), value);
                aidlClient.update(value_uri, values, null, null);
            }

        } catch (Throwable ignored) {
        }
    }

    public static synchronized void putLong(String spName, String key, Long value) {

        if (!isReady()) {
            return;
        }

        try {

            if (!MultiProcessUtils.isMultiProcess()) {
                MultiProcessSpHelper.putValue(getContext(), spName, key, value);
                return;
            }

            CacheStore aidlClient = getAidlClient();

            if (aidlClient != null) {
                Uri value_uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("") + key + buildKeySuffix(
                                spName));

                ContentValues values = new ContentValues();
                values.put(StringDecoder.decodeString(""), value);
                aidlClient.update(value_uri, values, null, null);
            }

        } catch (Throwable ignored) {
        }
    }

    public static synchronized void putFloat(String spName, String key, Float value) {

        if (!isReady()) {
            return;
        }

        try {

            if (!MultiProcessUtils.isMultiProcess()) {
                MultiProcessSpHelper.putValue(getContext(), spName, key, value);
                return;
            }

            CacheStore aidlClient = getAidlClient();

            if (aidlClient != null) {
                Uri value_uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("") + key + buildKeySuffix(
                                spName));

                ContentValues values = new ContentValues();
                values.put(StringDecoder.decodeString(""), value);
                aidlClient.update(value_uri, values, null, null);
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads locally with no readiness check and no remote path. StorageChecker.useFilePreferences
     * selects between the file-backed store and SharedPreferences, and a null SharedPreferences
     * yields defValue.
     */
    public static String getString(Context context, String name, String key, String defValue) {

        if (StorageChecker.useFilePreferences) {
            return FilePreferences.getInstance(context, name).getString(key, defValue);
        } else {

            SharedPreferences sp = MultiProcessSpHelper.getPreferences(context, name);

            if (sp == null) {
                return defValue;
            }
            return sp.getString(key, defValue);
        }
    }

    /**
     * Remote values arrive as strings and are parsed with Integer.parseInt. A non-numeric reply
     * throws NumberFormatException, which the catch turns into defValue: for example "42" returns
     * 42 while "abc" returns defValue.
     */
    public static int getInt(String spName, String key, int defValue) {

        if (!isReady()) {
            return defValue;
        }

        try {

            if (!MultiProcessUtils.isMultiProcess()) {
                return getInt(getContext(), spName, key, defValue);
            }

            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                Uri uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString(
                                "") + key + buildKeySuffix(spName));
                String value = aidlClient.queryValue(uri);
                if (value != null && !value.equals(StringDecoder.decodeString(""))) {
                    return Integer.parseInt(value);
                }
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    public static int getInt(Context context, String name, String key, int defValue) {

        if (StorageChecker.useFilePreferences) {
            return FilePreferences.getInstance(context, name).getInt(key, defValue);
        } else {
            SharedPreferences sp = MultiProcessSpHelper.getPreferences(context, name);
            if (sp == null) {
                return defValue;
            }
            return sp.getInt(key, defValue);
        }

    }

    public static float getFloat(Context context, String name, String key, float defValue) {

        if (StorageChecker.useFilePreferences) {
            return FilePreferences.getInstance(context, name).getFloat(key, defValue);
        } else {
            SharedPreferences sp = MultiProcessSpHelper.getPreferences(context, name);
            if (sp == null) {
                return defValue;
            }
            return sp.getFloat(key, defValue);
        }
    }

    /**
     * Boolean.parseBoolean never throws, so any reply other than "true" in any letter case, such
     * as "yes", gives false rather than defValue.
     */
    public static boolean getBoolean(String spName, String key, boolean defValue) {

        if (!isReady()) {
            return defValue;
        }

        try {

            if (!MultiProcessUtils.isMultiProcess()) {
                return getBoolean(getContext(), spName, key, defValue);
            }

            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                Uri uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString(
                                "") + key + buildKeySuffix(spName));
                String value = aidlClient.queryValue(uri);

                if (value != null && !value.equals(StringDecoder.decodeString(""))) {
                    return Boolean.parseBoolean(value);
                }
            }

        } catch (Throwable ignored) {
        }
        return defValue;
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {

        if (StorageChecker.useFilePreferences) {
            return FilePreferences.getInstance(context, name).getBoolean(key, defValue);
        } else {
            SharedPreferences sp = MultiProcessSpHelper.getPreferences(context, name);
            if (sp == null) {
                return defValue;
            }
            return sp.getBoolean(key, defValue);
        }


    }

    /**
     * Same as getInt but parsed with Long.parseLong, so values beyond the int range, such as
     * "5000000000", are read correctly.
     */
    public static long getLong(String spName, String key, long defValue) {

        if (!isReady()) {
            return defValue;
        }

        try {

            if (!MultiProcessUtils.isMultiProcess()) {
                return getLong(getContext(), spName, key, defValue);
            }

            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                Uri uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString(
                                "") + key + buildKeySuffix(spName));
                String value = aidlClient.queryValue(uri);
                if (value != null && !value.equals(StringDecoder.decodeString(""))) {
                    return Long.parseLong(value);
                }
            }

        } catch (Throwable ignored) {
        }
        return defValue;
    }

    public static long getLong(Context context, String name, String key, long defValue) {

        if (StorageChecker.useFilePreferences) {
            return FilePreferences.getInstance(context, name).getLong(key, defValue);
        } else {
            SharedPreferences sp = MultiProcessSpHelper.getPreferences(context, name);
            if (sp == null) {
                return defValue;
            }
            return sp.getLong(key, defValue);
        }


    }


    /**
     * Sends a delete for the key's URI. Unlike the put methods, this method and removeAll are not
     * synchronized.
     */
    public static void remove(String spName, String key) {

        if (!isReady()) {
            return;
        }

        try {
            if (!MultiProcessUtils.isMultiProcess()) {
                MultiProcessSpHelper.removeValue(getContext(), spName, key);
                return;
            }

            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                Uri value_uri =
                        Uri.parse(getBaseUri() + StringDecoder.decodeString("")
                                + StringDecoder.decodeString("")
                                + key + buildKeySuffix(spName));
                aidlClient.delete(value_uri, null, null);
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Locally this clears the named store. Remotely the URI carries only the name suffix and no
     * key.
     */
    public static void removeAll(String spName) {

        if (!isReady()) {
            return;
        }

        try {
            if (!MultiProcessUtils.isMultiProcess()) {
                MultiProcessSpHelper.clearValues(getContext(), spName);
                return;
            }

            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                Uri value_uri = Uri.parse(getBaseUri() +
                        StringDecoder.decodeString("") +
                        buildKeySuffix(spName));
                aidlClient.delete(value_uri, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Falls back to AppContext's context when setContext was never called, or was given null
     * before AppContext had one.
     */
    private static Context getContext() {
        return appContext == null ? AppContext.getContext() : appContext;
    }

    /**
     * Built fresh on each call from MultiProcessConfig.uriPrefix plus fixed segments, so a change
     * to that prefix takes effect on the next call.
     */
    private static String getBaseUri() {
        return MultiProcessConfig.uriPrefix + StringDecoder.decodeString("") +
                StringDecoder.decodeString("")
                + StringDecoder.decodeString("");
    }

}
