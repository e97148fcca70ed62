/*
 * Collects device, app and network values for the SDK and caches most of them in static fields, so
 * each lookup runs once per process; some are also persisted through PrefsUtil. Nearly every
 * public getter first checks SdkManager's placement-ready flag and the AccessChecker result, and
 * returns an empty value or zero if either blocks it. init warms most caches in a fixed order and
 * fills the SIM-derived mcc and mnc fields. Identifiers come from an optional IExHandler,
 * reflective lookups and stored preferences, and initUniqueId combines them into the hashed device
 * id held by SdkManager.
 */
package com.anythink.core.common.adselect;

import builders.IntAppender;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.AccessChecker;
import com.anythink.core.common.config.IdProvider;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.TimedValue;
import com.anythink.core.common.log.AdEventReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DeviceInfo {

    /**
     * Filled by initUserAgent from preferences or WebSettings; getUserAgent returns it whenever it
     * is non-empty.
     */
    private static String userAgent = "";

    private static String osVersion = "";

    private static String sdkVersion = "";

    /**
     * Null means not yet read from preferences; getSessionId loads it lazily and setSessionId
     * writes it back to preferences.
     */
    private static String sessionId;

    private static String packageName = "";

    private static String versionName = "";

    private static int versionCode = 0;

    private static String language = "";

    private static String timeZone = "";

    private static String sessionKey;

    /**
     * Null means the lookup has not run; after the first call it holds a string, and "" if the
     * lookup failed.
     */
    private static String appVersionName = null;
    /**
     * Null means preferences have not been read yet; getAid also sets it to "" when no IExHandler
     * is registered.
     */
    private static String aid;
    public static String aidMd5;
    public static String displayDensity;
    public static String installerPackageName;
    public static String oaid = "";

    /**
     * Mirrors extras as a JSON string; addExtra rewrites it after each accepted put.
     */
    private static String extraJsonString = null;

    /**
     * Also serves as the lock that addExtra tasks synchronize on, so puts are checked and applied
     * one at a time.
     */
    private static final JSONObject extras = new JSONObject();


    public static JSONObject getExtras() {
        return extras;
    }

    /**
     * Cached result of hasSdkClass: -1 not computed, 0 absent, 1 present.
     */
    private static int sdkClassFlag = -1;
    /**
     * Holds the cached permission result from checkPhoneStatePermission (-1 unset, 1 granted, 0
     * denied), not a network type.
     */
    private static int networkTypeCache = -1;

    private static String mcc = "";
    private static String mnc = "";
    /**
     * -1 means getSdkCode has not run; 0 after a failed reflective read.
     */
    private static int sdkFieldValue = -1;
    /**
     * -1 means getSdkVersionCode has not run; 0 after a failed reflective call.
     */
    private static int sdkMethodValue = -1;

    /**
     * Built once by initCacheItems; null until init reaches that step.
     */
    public static List<TimedValue> cacheItems;

    private DeviceInfo() {
    }

    /**
     * Collects and caches the device and app values.
     */
    public static void init(Context context) {
        // Each getter stores its result in a static field, so this sequence fills the caches; any
        // exception ends the sequence silently and later steps stay unfilled until called on their
        // own.
        try {
            getSdkVersion();
            getPackageName(context);
            getVersionName(context);
            getVersionCode(context);
            getOrientation(context);
            getModel();
            getBrand();
            getAid(context);
            getSessionId();
            getLanguage(context);
            getTimeZone();
            getAppVersionName(context);
            if (ArrayUtils.hasPermission(StringDecoder.decodeString(""), context)) {
                String simOperator = ((TelephonyManager) context.getSystemService(StringDecoder.decodeString("")))
                        .getSimOperator();
                // The operator string needs more than three characters: "12345" gives mcc "123"
                // and mnc "45", while a three-character value leaves both fields empty.
                if (ArrayUtils.isNotEmpty(simOperator) && simOperator.length() > 3) {
                    mcc = simOperator.substring(0, 3);
                    mnc = simOperator.substring(3, simOperator.length());
                }
            }
            // Runs last, so it is skipped if any earlier step throws.
            initCacheItems(context);
        } catch (Exception e) {
        }
    }

    public static String getBrand() {
        // The same two gates recur in most getters: the placement-ready check and the
        // AccessChecker check, which also returns "" if the check itself throws.
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return Build.BRAND;
    }

    /**
     * @return mcc of the user
     */
    public static String getMcc(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        // The replaced context is never used here; only the cached mcc from init is returned, so
        // it stays "" until init has read the SIM operator.
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return mcc;
    }

    /**
     * @return mnc of user
     */
    public static String getMnc(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return mnc;
    }

    /**
     * Stores the extra JSON string.
     */
    public static String setExtraJsonString(String extraJsonString) {
        // Returns the argument unchanged, which lets callers chain it.
        DeviceInfo.extraJsonString = extraJsonString;
        return extraJsonString;
    }

    public static JSONObject getExtraJson() {
        try {
            // A null or malformed string makes the constructor throw, which yields a new empty
            // object; each call parses a fresh copy, so edits to the result do not touch the
            // stored string.
            return new JSONObject(extraJsonString);
        } catch (Throwable ignored) {
            return new JSONObject();
        }
    }

    /**
     * Returns the hashed aid.
     */
    public static String getEncryptedAid(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String aid = getAid(context);
            if (TextUtils.isEmpty(aid)) {
                return "";
            }
            // The hash is computed once; later changes to the aid do not update aidMd5.
            if (TextUtils.isEmpty(aidMd5)) {
                aidMd5 = HashUtil.md5(aid);
            }
        } catch (Throwable e) {

        }
        // May return the previous aidMd5, which is still null if hashing has never succeeded.
        return aidMd5;
    }

    /**
     * @return Language code of the user
     */
    public static String getLanguage(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        // Only the first non-empty locale language is cached; later locale changes are not picked
        // up.
        if (TextUtils.isEmpty(language)) {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }
        return language;
    }

    /**
     * @return The orientation code of the screen
     */
    public static int getOrientation(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return 0;
        }
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        // Any orientation other than landscape, including undefined, gives 1; landscape gives 2
        // and the placement gate gives 0.
        int ot = 1;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ot = 2;
        }
        return ot;
    }

    public static String getVersionCode(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        // Zero is the "not read" sentinel, so an app whose real versionCode is 0 is queried on
        // every call; a failed lookup returns "" without caching.
        if (versionCode == 0) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                return versionCode + "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return versionCode + "";
    }

    public static String getVersionName(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        try {
            // A failure returns "" but caches nothing, so the next call tries again.
            if (TextUtils.isEmpty(versionName)) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return versionName;
    }

    public static String getScreenSize(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The width goes through IntAppender with an empty third argument before the height is
        // appended directly.
        IntAppender.append(stringBuilder, context.getResources().getDisplayMetrics().widthPixels, "");
        return stringBuilder.append(context.getResources().getDisplayMetrics().heightPixels).toString();
    }

    public static String getPackageName(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        try {
            if (TextUtils.isEmpty(packageName)) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageName = packageInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return packageName;
    }

    public static String getInstallerPackageName2(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        try {
            if (TextUtils.isEmpty(installerPackageName)) {
                // PackageManager may return null here, which TextUtils.isEmpty treats as empty, so
                // the lookup is repeated on later calls.
                installerPackageName = context.getPackageManager().getInstallerPackageName(getPackageName(context));
            }
        } catch (Exception e) {
            return "";
        }
        return installerPackageName;
    }

    public static String getNetworkType(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        // The access gates run before the null check, so a null context still passes through them
        // first.
        if (context == null) {
            return StringDecoder.decodeString("");
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
            if (cm == null) {
                return StringDecoder.decodeString("");
            }
            if (ArrayUtils.hasPermission(StringDecoder.decodeString(""), context)) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return StringDecoder.decodeString("");
                }
                // Wi-Fi short-circuits before the telephony lookup; for cellular, the telephony
                // type goes through mapNetworkType and is returned as a decimal string.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return StringDecoder.decodeString("");
                }

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(""));
                if (telephonyManager == null) {
                    return StringDecoder.decodeString("");
                }
                int nType = telephonyManager.getNetworkType();
                return stringBuilder.append(mapNetworkType(nType)).toString();
            } else {
                return StringDecoder.decodeString("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return StringDecoder.decodeString("");
        }
    }

    public static String getAppVersionName(Context context) {
        // The package queried is named by the decoded string, not by context.getPackageName(); a
        // failed lookup caches "", so it is never retried.
        if (appVersionName == null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(StringDecoder.decodeString(""), 0);
                appVersionName = pi.versionName;
                if (appVersionName == null) {
                    appVersionName = "";
                }
                return appVersionName;
            } catch (Exception e) {
                appVersionName = "";
                return "";
            }
        }

        if (appVersionName == null) {
            appVersionName = "";
        }

        return appVersionName;
    }


    private static int mapNetworkType(int dmNetworkType) {
        // Maps a raw telephony network type to a smaller set of codes: 20 gives 16; 1, 2, 4, 7 and
        // 11 give 1; 3, 5, 6, 8, 9, 10, 12, 14 and 15 give 3; 13 stays 13; anything else, such as
        // 0, gives -1.
        if (dmNetworkType == 20) {
            return 16;
        }
        switch (dmNetworkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 1;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 3;
            case 13:
                return 13;
            default:
                return -1;
        }
    }


    /**
     * @return the SDK code of the Android OS.
     */
    private static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Unique id order: ex handler, oaid, aid, then a random UUID.
     */
    public static synchronized void initUniqueId(Context context) {
        // Runs at most once per stored device id: a non-empty id from SdkManager ends the call,
        // and the method is synchronized so two threads cannot both build one.
        if (!TextUtils.isEmpty(SdkManager.getInstance().getDeviceId())) {
            return;
        }
        String uniqueId = "";
        IExHandler exHandler = SdkManager.getInstance().getExHandlerInstance();
        if (exHandler != null) {
            uniqueId = exHandler.getUniqueId(context);
        }
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = DeviceInfo.getOaid(context);
        }
        // An oaid that matches the decoded pattern is treated like an empty one and replaced by
        // the aid.
        if (TextUtils.isEmpty(uniqueId) || Pattern.matches(StringDecoder.decodeString(""), uniqueId)) {
            uniqueId = DeviceInfo.getAid(context);
        }
        if (TextUtils.isEmpty(uniqueId)) {
            // The random UUID is the last fallback, so the id differs from run to run unless it is
            // stored elsewhere.
            uniqueId = UUID.randomUUID().toString();
        }
        // Only the hash of the chosen value is stored, never the raw identifier; a report with the
        // current time in milliseconds follows.
        SdkManager.getInstance().setDeviceId(HashUtil.hash(uniqueId));
        AdEventReporter.reportValues("", StringDecoder.decodeString(""), "", String.valueOf(System.currentTimeMillis()));
    }

    public static String getDensity(Context context) {
        IExHandler exHandler = SdkManager.getInstance().getExHandlerInstance();
        // Without an IExHandler the density is never computed and "" is returned.
        if (exHandler == null) {
            return "";
        }
        if (TextUtils.isEmpty(displayDensity)) {

            WindowManager wm = (WindowManager) context
                    .getSystemService(StringDecoder.decodeString(""));
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // Cached as a string of the float density, so a density of 2 gives "2.0".
            displayDensity = String.valueOf(metrics.density);
        }
        return displayDensity;
    }

    public static synchronized String getOaid(final Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        // The lookup runs on a new two-thread pool while the caller blocks for up to 2000 ms; the
        // method is synchronized, so concurrent callers each wait in turn.
        final ExecutorService executor = Executors.newFixedThreadPool(2);
        final String[] oaid = new String[1];

        executor.submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    Class<?> clazz = Class.forName(StringDecoder.decodeString(""));
                    Class<?> rcls = Class.forName(StringDecoder.decodeString(""));
                    // Reflectively calls a static factory with the context, then calls a
                    // no-argument getter on the returned object to read the id.
                    Object ist = clazz.getMethod(StringDecoder.decodeString(""), Context.class).invoke(null, context);
                    Method m = rcls.getMethod(StringDecoder.decodeString(""));
                    oaid[0] = (String) m.invoke(ist);
                } catch (Throwable e) {
                    // fall back to the ad id provider
                    try {
                        // Any failure in the reflective path switches to IdProvider, and its id is
                        // used instead.
                        IdProvider.IdResult adIdResult = new IdProvider().fetch(context);
                        oaid[0] = adIdResult.getId();
                    } catch (Exception ex) {
                    }
                }
                // A non-empty id that does not match the isUniqueIdValid pattern is persisted
                // through setSessionId.
                if (!TextUtils.isEmpty(oaid[0]) && !DeviceInfo.isUniqueIdValid(oaid[0])) {
                    DeviceInfo.setSessionId(oaid[0]);
                }
                try {
                    synchronized (executor) {
                        // Wakes the caller waiting on the same executor monitor below.
                        executor.notifyAll();
                    }
                } catch (Throwable e) {

                }
            }
        });

        try {
            synchronized (executor) {
                // Returns once notified or after two seconds, whichever comes first; shutdown lets
                // the submitted task finish but accepts no new tasks.
                executor.wait(2000L);
            }
            executor.shutdown();
            // A null result, from a timeout or from both lookups failing, becomes "".
            if (oaid[0] != null) {
                return oaid[0];
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static int checkPhoneStatePermission(Context context) {
        if (networkTypeCache == -1) {
            // The first result is cached for the whole process, no matter which context later
            // callers pass.
            networkTypeCache = ArrayUtils.checkPermission(context, StringDecoder.decodeString("")) ? 1 : 0;
        }
        return networkTypeCache;
    }

    private static int getScreenWidth(Context context) {
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(Context context) {
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns -1 when the context, the service or permission is missing, or on error; -2 for
     * Wi-Fi; otherwise the raw telephony network type without mapping.
     */
    private static int getNetworkTypeCode(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
            if (cm == null) {
                return -1;
            }
            if (ArrayUtils.hasPermission(StringDecoder.decodeString(""), context)) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return -1;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return -2;
                }

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(""));
                if (telephonyManager == null) {
                    return -1;
                }
                return telephonyManager.getNetworkType();
            } else {
                return -1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }


    private static void initCacheItems(Context context) {
        if (cacheItems == null) {
            // Reads the timestamp stored by the previous run (0 if none) and hands it to all three
            // items, then overwrites it with the current time.
            long a = PrefsUtil.getLong(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), Long.valueOf(0L));
            cacheItems = new ArrayList<>();
            cacheItems.add(new TimedValue(context, a, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            cacheItems.add(new TimedValue(context, a, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            cacheItems.add(new TimedValue(context, a, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            // The new timestamp is what the next process start will pass to its items.
            PrefsUtil.putLong(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), System.currentTimeMillis());
        }
    }

    /**
     * Synchronized so the read from preferences, the handler call and the write back happen as one
     * step per caller.
     */
    public static synchronized String getAid(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
            return "";
        }
        IExHandler exHandler = SdkManager.getInstance().getExHandlerInstance();
        if (exHandler != null) {
            if (context == null) {
                context = SdkManager.getInstance().getAppContext();
            }
            // Preferences are read only while aid is null; a stored "" keeps it non-null, so later
            // calls go straight to the handler.
            if (aid == null) {
                aid = PrefsUtil.getString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
            }

            if (!TextUtils.isEmpty(aid)) {
                return aid;
            } else {
                aid = exHandler.getAid(context);
                if (!TextUtils.isEmpty(aid)) {
                    // Only a non-empty id is persisted; an empty result from the handler is
                    // returned but not stored.
                    PrefsUtil.putString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), aid);
                    return aid;
                }
                return aid;
            }
        } else {
            // No handler clears the cached aid, so a later getEncryptedAid call gets "" before
            // reaching the hash.
            aid = "";
            return aid;
        }
    }

    public static void initUserAgent(Context context) {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return;
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Loads the stored user agent and the OS release it was recorded under; it is reused only
        // if that release matches the current one.
        userAgent = PrefsUtil.getString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        String systemOsVersion = PrefsUtil.getString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        if (!TextUtils.isEmpty(userAgent) && Build.VERSION.RELEASE.equals(systemOsVersion)) {
            return;
        }
        // Only the main thread fetches a new user agent; other threads keep whatever was loaded
        // from preferences, even if it is empty.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (TextUtils.isEmpty(userAgent)) {
            }
            return;
        }
        // get default user agent
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
            // Storing the release next to the agent means an OS update makes the next main-thread
            // call fetch a fresh one.
            PrefsUtil.putString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), userAgent);
            PrefsUtil.putString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(userAgent)) {
        }
    }

    public static String getUptime() {
        if (SdkManager.getInstance().getExHandlerInstance() == null) {
            return "";
        }
        try {
            // The difference is the wall-clock boot instant in seconds: a clock of 5,000,500 ms
            // and an elapsed time of 2,000,000 ms give 3000.5, returned as "3000.500000" after
            // HALF_UP rounding to six places.
            double uptime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000.0;
            BigDecimal bd2 = new BigDecimal(uptime);
            return bd2.setScale(6, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getOsVersion() {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        // Build.VERSION.RELEASE is copied once and reused afterwards.
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public static String getExtraUserAgent() {
        //获取渠道
        String channel = SdkManager.getInstance().getChannel();
        // A non-empty channel takes priority; otherwise the value comes from an entry in the
        // global params, and null means neither exists.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        try {
            Map<String, Object> map = SdkManager.getInstance().getGlobalParams();
            if (map != null) {
                Object extraInfo = map.get(StringDecoder.decodeString(""));
                if (extraInfo != null) {
                    return extraInfo.toString();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getSdkVersionCode(String sdkClassName) {
        if (sdkMethodValue != -1) {
            return sdkMethodValue;
        }
        // Set to 0 before the attempt, so a failure caches 0 and the reflective call is never
        // retried in this process.
        sdkMethodValue = 0;
        try {
            // Gets an instance through invokeSdkStatic, then calls a no-argument method on it that
            // is expected to return an Integer.
            Object sdkObj = invokeSdkStatic(sdkClassName);
            Class<?> sdkClazz = Class.forName(StringDecoder.decodeString(""));
            Method sdkMethod = sdkClazz.getMethod(StringDecoder.decodeString(""));
            sdkMethodValue = (Integer) sdkMethod.invoke(sdkObj);
        } catch (Throwable e) {
        }
        return sdkMethodValue;
    }

    public static String getSessionId() {
        String sessionId = "";
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            // Only the access check's exception path returns "" here; the placement-ready gate
            // used elsewhere is not applied.
            return sessionId;
        }
        if (DeviceInfo.sessionId == null) {
            // Loaded from preferences on first use, with "" as the default, so it is non-null
            // after this.
            DeviceInfo.sessionId = PrefsUtil.getString(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        }
        sessionId = DeviceInfo.sessionId;
        return sessionId;
    }

    public static synchronized String getUserAgent() {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        // A cached agent from initUserAgent wins; otherwise a synthetic one is built from the
        // release, the model and the build id, and is not cached.
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        String osVersion = Build.VERSION.RELEASE;
        String baseUa = getModel();
        String id = Build.ID;

        // getModel returns "" when gated, so a blocked model also makes this return "".
        if (TextUtils.isEmpty(osVersion) || TextUtils.isEmpty(baseUa) || TextUtils.isEmpty(id)) {
            return "";
        }

        return new StringBuilder(StringDecoder.decodeString(""))
                .append(osVersion)
                .append(StringDecoder.decodeString(""))
                .append(baseUa)
                .append(StringDecoder.decodeString(""))
                .append(id)
                .append(StringDecoder.decodeString(""))
                .toString();
    }


    public static String getModel() {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return Build.MODEL;
    }

    public static void setSessionId(String id) {
        DeviceInfo.sessionId = id;
        // Writes through to preferences so getSessionId in a later process reads the same value.
        PrefsUtil.putString(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), StringDecoder.decodeString(""), DeviceInfo.sessionId);
    }

    /**
     * Adds an extra value once per key and stores the extras as JSON string.
     */
    public static void addExtra(final int key, final String value) {
        // Empty or null values are dropped before any task is posted.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                synchronized (DeviceInfo.getExtras()) {
                    // The first value for a key wins; later calls with the same key change
                    // nothing.
                    if (DeviceInfo.getExtras().has(String.valueOf(key))) {
                        return;
                    }
                    try {
                        DeviceInfo.getExtras().put(String.valueOf(key), value);
                        // The string copy is refreshed inside the lock, so it matches the object
                        // after each put.
                        DeviceInfo.setExtraJsonString(DeviceInfo.getExtras().toString());
                    } catch (Throwable e) {
                    }
                }
            }
        });
    }

    public static String getTimeZone() {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }

        try {
            if (TextUtils.isEmpty(timeZone)) {
                // Uses the standard-time short name in English; the first non-empty result is
                // cached, so zone changes later in the process are not seen.
                timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
            }
        } catch (Throwable e) {
        }
        return timeZone;
    }

    public static int getSdkCode() {
        if (sdkFieldValue != -1) {
            return sdkFieldValue;
        }
        // Same caching rule as getSdkVersionCode: 0 is stored before the attempt, so a failed
        // field read sticks.
        sdkFieldValue = 0;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decodeString(""));
            Field sdkIntField = clazz.getField(StringDecoder.decodeString(""));
            // Reads a public static Integer field from a class loaded by name.
            sdkFieldValue = (Integer) sdkIntField.get(null);
        } catch (Throwable ex) {
        }
        return sdkFieldValue;
    }

    public static boolean isUniqueIdValid(String id) {
        return Pattern.matches(StringDecoder.decodeString(""), id);
    }


    public static java.util.List<TimedValue> getCacheItems() {
        return DeviceInfo.cacheItems;
    }

    public static Object invokeSdkStatic(String sdkClassName) {
        // An empty class name returns null without any reflection.
        if (TextUtils.isEmpty(sdkClassName)) {
            return null;
        }
        try {
            Class<?> sdkClazz = Class.forName(StringDecoder.decodeString(""));
            Method sdkMethod = sdkClazz.getMethod(StringDecoder.decodeString(""), Context.class, String.class);
            // Calls a static method with the application context and the class name; any failure
            // yields null.
            return sdkMethod.invoke(null, SdkManager.getInstance().getAppContext(), sdkClassName);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean matchesUniqueIdPattern(String id) {
        return Pattern.matches(StringDecoder.decodeString(""), id);
    }

    public static String getOaidString() {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // A non-empty cached value is returned first, then the custom data from SdkManager is
        // cached and returned if present.
        String globalOaid = SdkManager.getInstance().getCustomData();
        if (!TextUtils.isEmpty(globalOaid)) {
            oaid = globalOaid;
            return globalOaid;
        }
        String unique = SdkManager.getInstance().getCustomData();
        if (TextUtils.isEmpty(unique)) {
            // pick a value depending on which classes are present
            unique = StringDecoder.decodeString("");
            // Starts from a default label and overwrites it as each probed class loads; a later
            // successful probe wins.
            try {
                Class.forName(StringDecoder.decodeString(""));
                unique = StringDecoder.decodeString("");
            } catch (Throwable ignored) {
            }

            try {
                Class.forName(StringDecoder.decodeString(""));
                // If the first class in this block loads and the second does not, the label set
                // just before remains.
                unique = StringDecoder.decodeString("");
                Class.forName(StringDecoder.decodeString(""));
                unique = StringDecoder.decodeString("");
            } catch (Throwable ignored) {
            }
        }
        // The chosen label is cached in the public oaid field, which is separate from the result
        // of getOaid.
        oaid = unique;
        return unique;
    }

    public static String getVersionCodeOf(Context context, String packageName) {
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }
        if (context != null) {
            try {
                // Looks up any installed package by name; a missing package or a null context
                // gives "".
                return "" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    public static String getSdkVersion() {
        if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
            return "";
        }
        try {
            if (!AccessChecker.of(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        if (TextUtils.isEmpty(sdkVersion)) {
            // SDK_INT is stored as a decimal string, e.g. 33 becomes "33".
            sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        }
        return sdkVersion;
    }

    public static int hasSdkClass() {
        if (sdkClassFlag == -1) {
            String extraUa = getExtraUserAgent();
            // Without an extra user agent the flag is 0 without probing; otherwise both classes
            // must load to give 1, and the result is cached either way.
            if (TextUtils.isEmpty(extraUa)) {
                sdkClassFlag = 0;
            } else {
                try {
                    Class.forName(StringDecoder.decodeString(""));
                    Class.forName(StringDecoder.decodeString(""));
                    sdkClassFlag = 1;
                } catch (Throwable ex) {
                    sdkClassFlag = 0;
                }
            }
        }
        return sdkClassFlag;
    }

}
