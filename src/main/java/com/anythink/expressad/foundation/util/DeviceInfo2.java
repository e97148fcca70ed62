/*
 * Gathers device and app facts such as network generation, screen size, memory, app version and
 * package, SDK level and ABIs, and caches most of them in static fields so repeated calls skip the
 * platform lookups. Most public getters first ask SdkManager whether a decoded placement is ready
 * and whether AccessChecker allows access. When either check blocks them or fails, they return a
 * neutral value (0, "" or the cached field). initialize hands the context to initSdk on the main
 * thread. Network type is refreshed in the background on ThreadPoolManager's single executor and
 * written through setNetworkType, so getNetworkType returns the last cached reading rather than a
 * fresh one. Memory figures are re-read at most every 30 minutes, using timestamps stored through
 * SpHelper.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import com.anythink.core.common.config.AccessChecker;
import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.config.AppConstants;
import com.anythink.expressad.foundation.threading.ThreadPoolManager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

@SuppressLint("NewApi")
public final class DeviceInfo2 extends ReflectiveInit {
    /**
     * Set only together with sourceHash by setSourceText, so the two always describe the same
     * input.
     */
    private static String sourceText;
    private static String sourceHash;
    private static final String emptyKey = StringDecoder.decodeString("");
    /**
     * -1 means not yet read in this process, which forces getTotalMemoryMb to read it even if the
     * stored timestamp is recent.
     */
    private static int totalMemoryMb = -1;
    private static int availMemoryMb = -1;
    /**
     * -1 means never set; otherwise 0 for no network or unknown, 9 for Wi-Fi, and 2 to 5 for the
     * cellular generation from toNetworkCategory.
     */
    private static int networkType = -1;
    private static String deviceTag = "";
    private static String sdkVersionText = "";
    private static String packageName = "";
    private static String versionName = "";
    private static int versionCode = 0;
    private static String deviceLabel = "";
    private static String deviceAlias = "";
    /**
     * Only read by getFallbackValue; no code here assigns it after initialization.
     */
    private static int fallbackValue = -1;
    private static String installerPackage = "";
    private static int targetSdk = 0;
    /**
     * An empty value means not yet computed or access was denied, so getSupportedAbis tries again
     * on the next call.
     */
    private static String abiListCache = "";

    private DeviceInfo2() {
    }

    /** Maps a TelephonyManager network type to a coarse network generation. */
    public static int toNetworkCategory(int networkTypeInt) {
        // Groups the platform's cellular type constants by generation, for example 13 gives 4 and
        // 20 gives 5. 3 gives 3 and 1 gives 2. Any unlisted value, including 0, gives 0.
        switch (networkTypeInt) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 2;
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
                return 4;
            case 20:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Always returns 0 and reads no state.
     */
    public static int getReserved() {
        return 0;
    }

    @SuppressLint("MissingPermission")
    public static int getNetworkType() {
        try {
            Context context = SdkManager.getInstance().getAppContext();
            // Both guards below return the cached value unchanged, so a blocked caller may see -1
            // if no reading has ever been stored.
            String placement = StringDecoder.decodeString("");
            if (SdkManager.getInstance().isPlacementReady(placement)) {
                return networkType;
            }
            try {
                if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
                    return networkType;
                }
            } catch (Exception ignored) {
                return networkType;
            }
            if (context == null) {
                return networkType;
            }
            // On the very first call the cache is -1, so it is set to 0 and no refresh starts. The
            // background refresh only begins from the second call, which means the first caller
            // always sees 0.
            if (networkType != -1) {
                // Refresh the cached value in the background and return the current one
                try {
                    // Submits only when the executor is idle, so rapid calls do not queue
                    // duplicate refreshes; a call made while a refresh runs just returns the
                    // cached value.
                    if (ThreadPoolManager.getSingleExecutor().getActiveCount() <= 0) {
                        ThreadPoolManager.getSingleExecutor().execute(new Runnable() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public final void run() {
                                try {
                                    String placementStatus = StringDecoder.decodeString("");
                                    // The refresh repeats the placement and access checks because
                                    // they may change between submission and execution.
                                    if (SdkManager.getInstance().isPlacementReady(placementStatus)) {
                                        return;
                                    }
                                    try {
                                        if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
                                            return;
                                        }
                                    } catch (Exception ignored) {
                                        return;
                                    }
                                    if (context == null) {
                                        return;
                                    }
                                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
                                    if (cm == null) {
                                        return;
                                    }
                                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                                    if (networkInfo == null) {
                                        setNetworkType(0);
                                        return;
                                    }
                                    // Type 1 is the platform's Wi-Fi connection type, recorded as
                                    // 9 so getNetworkTypeName can tell it apart from cellular
                                    // categories.
                                    if (networkInfo.getType() == 1) {
                                        setNetworkType(9);
                                        return;
                                    }
                                    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(""));
                                    if (tm == null) {
                                        setNetworkType(0);
                                        return;
                                    }
                                    int typeInt = tm.getNetworkType();
                                    setNetworkType(toNetworkCategory(typeInt));
                                } catch (Throwable e) {
                                    e.getMessage();
                                    // Any failure during the refresh records 0, so a later read
                                    // reports no network rather than a stale category.
                                    setNetworkType(0);
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.getMessage();
                }
                return networkType;
            } else {
                networkType = 0;
                return 0;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        // Reached only after an exception in the outer block, which resets the cache to 0.
        networkType = 0;
        return 0;
    }

    /**
     * Returns its argument so the value can be stored and used in one expression.
     */
    public static int setNetworkType(int type) {
        networkType = type;
        return type;
    }

    public static int getVersionCode(Context context) {
        if (context == null) {
            return versionCode;
        }
        // 0 doubles as the not-yet-read marker; a failed lookup returns -1 without touching the
        // cache, so the next call retries.
        if (versionCode == 0) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode;
                return versionCode;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return versionName;
        }
        try {
            // Cached only once non-empty; if the package manager reports no version name, every
            // call repeats the lookup.
            if (TextUtils.isEmpty(versionName)) {
                versionName = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
                return versionName;
            }
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns 0 when blocked, when context is null, or on failure, so callers cannot tell a denied
     * check from a failed read.
     */
    public static int getScreenWidth(Context context) {
        String placement = StringDecoder.decodeString("");
        if (SdkManager.getInstance().isPlacementReady(placement)) {
            return 0;
        }
        try {
            if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return 0;
            }
        } catch (Exception ignored) {
            return 0;
        }
        if (context == null) return 0;
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Prefers the real display width from getScreenMetrics, which includes system bars. It
            // falls back to the resource metrics when the map lacks the key, for example after
            // getScreenMetrics failed and returned an empty map.
            HashMap<String, Integer> metricsMap = getScreenMetrics(context);
            Object val = metricsMap.get(StringDecoder.decodeString(""));
            return val == null ? metrics.widthPixels : ((Integer) val);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getScreenHeight(Context context) {
        String placement = StringDecoder.decodeString("");
        if (SdkManager.getInstance().isPlacementReady(placement)) {
            return 0;
        }
        try {
            if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return 0;
            }
        } catch (Exception ignored) {
            return 0;
        }
        if (context == null) return 0;
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            HashMap<String, Integer> metricsMap = getScreenMetrics(context);
            Object val = metricsMap.get(StringDecoder.decodeString(""));
            // Same lookup as getScreenWidth but for height, using the other decoded key and
            // heightPixels as the fallback.
            return val == null ? metrics.heightPixels : ((Integer) val);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns a new map on every call, so callers can modify it freely. On null context or failure
     * the map is empty, and either key may then be missing.
     */
    public static HashMap<String, Integer> getScreenMetrics(Context context) {
        HashMap<String, Integer> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        try {
            Object objectWrapper = ((android.view.WindowManager) context.getSystemService(StringDecoder.decodeString("")))
                    .getDefaultDisplay();
            DisplayMetrics metrics = new android.util.DisplayMetrics();
            ((android.view.Display) objectWrapper).getRealMetrics(metrics);

            map.put(StringDecoder.decodeString(""), metrics.heightPixels);
            map.put(StringDecoder.decodeString(""), metrics.widthPixels);
        } catch (Exception e) {
            e.getMessage();
        }
        return map;
    }

    public static String getPackageName(Context context) {
        if (context == null) {
            return packageName;
        }
        try {
            // Like getVersionName, the result is cached only once a non-empty package name comes
            // back.
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).packageName;
                return packageName;
            }
            return packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void initialize(final Context context) {
        if (context == null) {
            return;
        }
        try {
            // Runs initSdk directly when already on the main looper; otherwise it posts through
            // SdkManager so initSdk always runs on the main thread. Any throwable is swallowed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                initSdk(context);
            } else {
                SdkManager.getInstance().postToMain(new Runnable() {
                    @Override
                    public final void run() {
                        initSdk(context);
                    }
                });
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Warms the static caches by calling each getter and discarding the results. It also stores
     * two permission flags in AppConstants; getNetworkTypeName reads telephonyPermissionGranted. A
     * throwable at any step silently skips the remaining steps.
     */
    private static void loadDeviceInfo(Context context) {
        try {
            getPackageName(context);
            getVersionName(context);
            getVersionCode(context);
            getOrientation(context);
            AppConstants.firstPermissionGranted = CommonUtils2.hasPermission(StringDecoder.decodeString(""), context);
            AppConstants.telephonyPermissionGranted = CommonUtils2.hasPermission(StringDecoder.decodeString(""), context);
            getTargetSdkVersion(context);
        } catch (Throwable e) {
        }
    }

    private static int getTargetSdkVersion(Context context) {
        if (context == null) {
            return targetSdk;
        }
        // 0 marks the value as unread, so a failed read returns 0 and is retried on the next call.
        if (targetSdk == 0) {
            try {
                targetSdk = context.getApplicationInfo().targetSdkVersion;
                return targetSdk;
            } catch (Exception e) {
                e.getMessage();
                return targetSdk;
            }
        }
        return targetSdk;
    }

    /**
     * Performs the same guarded background refresh as getNetworkType, without reading or returning
     * the cache.
     */
    private static void refreshNetworkType(final Context context) {
        try {
            if (ThreadPoolManager.getSingleExecutor().getActiveCount() <= 0) {
                ThreadPoolManager.getSingleExecutor().execute(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public final void run() {
                        try {
                            String placementStatus = StringDecoder.decodeString("");
                            if (SdkManager.getInstance().isPlacementReady(placementStatus)) {
                                return;
                            }
                            try {
                                if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
                                    return;
                                }
                            } catch (Exception ignored) {
                                return;
                            }
                            if (context == null) {
                                return;
                            }
                            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
                            if (cm == null) {
                                return;
                            }
                            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                            if (networkInfo == null) {
                                setNetworkType(0);
                                return;
                            }
                            if (networkInfo.getType() == 1) {
                                setNetworkType(9);
                                return;
                            }
                            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(""));
                            if (tm == null) {
                                setNetworkType(0);
                                return;
                            }
                            int typeInt = tm.getNetworkType();
                            setNetworkType(toNetworkCategory(typeInt));
                        } catch (Throwable e) {
                            e.getMessage();
                            setNetworkType(0);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /** A screen diagonal of six inches or more counts as a tablet. */
    private static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Object objectWrapper = ((android.view.WindowManager) context.getSystemService(StringDecoder.decodeString("")))
                    .getDefaultDisplay();
            DisplayMetrics displayMetrics = new android.util.DisplayMetrics();

            ((android.view.Display) objectWrapper).getMetrics(displayMetrics);

            // Pixel counts divided by dots per inch give the side lengths in inches. For example,
            // 1080x1920 at 420 dpi gives 2.57 and 4.57 inches, a diagonal of about 5.24 inches,
            // and so false.
            float f = displayMetrics.widthPixels / displayMetrics.xdpi;
            float f2 = displayMetrics.heightPixels / displayMetrics.ydpi;

            return Math.sqrt(Math.pow(f, 2.0d) + Math.pow(f2, 2.0d)) >= 6.0d;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    private static String getAbiList() {
        if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
            return "";
        }
        // The list form is bracketed and comma separated, for example "[arm64-v8a, armeabi-v7a]",
        // matching getSupportedAbis.
        return Arrays.asList(Build.SUPPORTED_ABIS).toString();
    }

    private static String getCpuAbi() {
        // Returns "" when access is denied, otherwise the primary ABI reported by Build.
        if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
            return "";
        }
        return Build.CPU_ABI;
    }

    private static String getCpuAbi2() {
        if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
            return "";
        }
        return Build.CPU_ABI2;
    }

    public static int getOrientation(Context context) {
        // 2 is the platform's landscape value; portrait, undefined and missing resources all map
        // to 1. The result is not cached.
        if (context == null || context.getResources() == null) {
            return 1;
        }
        Object config = context.getResources().getConfiguration();
        if (config == null) {
            return 1;
        }
        int orientation = ((android.content.res.Configuration) config).orientation;
        if (orientation == 2) {
            return 2;
        }
        return 1;
    }

    public static String getDeviceModel() {
        String placement = StringDecoder.decodeString("");
        if (SdkManager.getInstance().isPlacementReady(placement)) {
            return "";
        }
        try {
            if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception ignored) {
            return "";
        }
        // Joins manufacturer and model with one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Returns total memory in bytes, or 0 when no application context exists.
     */
    private static long getTotalMemory() {
        Context context = SdkManager.getInstance().getAppContext();
        long result = 0;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decodeString(""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long total = memoryInfo.totalMem;
            result = total;
        }
        return result;
    }

    private static int getFallbackValue() {
        return fallbackValue;
    }

    public static String getSdkVersionText() {
        String placement = StringDecoder.decodeString("");
        if (SdkManager.getInstance().isPlacementReady(placement)) {
            return "";
        }
        try {
            if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return "";
            }
        } catch (Exception ignored) {
            return "";
        }
        // The assignment inside the conditional both caches and returns the SDK level text on the
        // first allowed call.
        return TextUtils.isEmpty(sdkVersionText) ? (sdkVersionText = String.valueOf(getSdkVersion())) : sdkVersionText;
    }

    public static String getDeviceInfoHash() {
        String deviceInfoHash = "";
        try {
            Context context = SdkManager.getInstance().getAppContext();
            // Boot time is wall clock minus uptime, truncated to whole seconds so small drift
            // between calls keeps the same value; for example 1234567 ms becomes 1234000.
            long bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000 * 1000;
            long mem = getTotalMemory();
            // The preference key combines boot time and total memory, so a reboot or memory change
            // gives a new key and a freshly built value.
            String hashPrefKey = StringDecoder.decodeString("") + bootTime + StringDecoder.decodeString("") + mem;
            String cachedValue = (String) SpHelper.getValue(context, hashPrefKey, "");
            deviceInfoHash = cachedValue;
            if (TextUtils.isEmpty(deviceInfoHash)) {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decodeString(""), "");
                    json.put(StringDecoder.decodeString(""), String.valueOf(mem));
                    json.put(StringDecoder.decodeString(""), String.valueOf(bootTime));
                    json.put(StringDecoder.decodeString(""), "");
                    json.put(StringDecoder.decodeString(""), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The encrypted JSON is stored under the key, so later calls in the same boot
                // return the stored string without rebuilding it; any exception returns whatever
                // value was read so far, possibly "".
                deviceInfoHash = CryptoUtils.encrypt(json.toString());
                SpHelper.putValue(context, hashPrefKey, deviceInfoHash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfoHash;
    }

    public static int getTotalMemoryMb() {
        if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
            return 0;
        }
        // The 30-minute check only runs while the cache is not positive. Once a positive value is
        // read, it is returned without further reads for the rest of the process.
        if (totalMemoryMb <= 0) {
            try {
                Context context = SdkManager.getInstance().getAppContext();
                long lastUpdate = (Long) SpHelper.getValue(context, StringDecoder.decodeString(""), 0L);
                long now = System.currentTimeMillis();
                // Re-read at most every 30 minutes unless never read
                if (now - lastUpdate > 1800000 || totalMemoryMb == -1) {
                    // Divides by 1000 twice, giving decimal megabytes; for example 3,900,000,000
                    // bytes gives 3900.
                    totalMemoryMb = Long.valueOf(getTotalMemory() / 1000 / 1000).intValue();
                    SpHelper.putValue(context, StringDecoder.decodeString(""), now);
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
        return totalMemoryMb;
    }

    /**
     * Returns the platform SDK level, or 0 if reading it throws.
     */
    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getSupportedAbis() {
        if (TextUtils.isEmpty(abiListCache)) {
            // When access is denied "" is stored, and because it stays empty the check is repeated
            // on later calls.
            abiListCache = !AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed() ? "" : Arrays.asList(Build.SUPPORTED_ABIS).toString();
        }
        return abiListCache;
    }

    /**
     * Returns null if random UUID generation throws, so callers must handle null.
     */
    private static UUID generateUuid() {
        UUID uuid = null;
        try {
            uuid = UUID.randomUUID();
        } catch (Throwable e) {
            e.getMessage();
        }
        return uuid;
    }

    /**
     * Unlike getTotalMemoryMb, this checks the timestamp on every call and re-reads only after 30
     * minutes, so between reads it returns a possibly stale value. Any failure, including a stored
     * timestamp that is not a Long, leaves the cache unchanged.
     */
    public static int getAvailMemoryMb() {
        try {
            if (!AccessChecker.getChecker(SdkManager.getInstance().getAppContext()).isAllowed()) {
                return 0;
            }
            Context context = SdkManager.getInstance().getAppContext();
            long lastUpdate = (Long) SpHelper.getValue(context, StringDecoder.decodeString(""), 0L);
            long now = System.currentTimeMillis();
            if (now - lastUpdate > 1800000 || availMemoryMb == -1) {
                availMemoryMb = Long.valueOf(getAvailMemory() / 1000 / 1000).intValue();
                SpHelper.putValue(context, StringDecoder.decodeString(""), now);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return availMemoryMb;
    }

    /**
     * Returns currently available memory in bytes, or 0 when no application context exists.
     */
    private static long getAvailMemory() {
        Context context = SdkManager.getInstance().getAppContext();
        long result = 0;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decodeString(""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long avail = memoryInfo.availMem;
            result = avail;
        }
        return result;
    }

    public static String getNetworkTypeName(Context context, int networkType) {
        String result = "";
        // 0 and 9 are the no-network and Wi-Fi values from getNetworkType, for which no cellular
        // name applies.
        if (networkType == 0 || networkType == 9) {
            return result;
        }
        try {
            // Only answers when loadDeviceInfo has recorded the telephony permission. The result
            // is the raw platform network type as decimal text, for example "13"; a null context
            // is caught and yields "".
            if (AppConstants.telephonyPermissionGranted) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(""));
                if (tm == null) {
                    return "";
                }
                int nt = tm.getNetworkType();
                result = String.valueOf(nt);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return result;
    }

    private static void setSourceText(String mSourceText) {
        // The hash is computed before the text is stored, so if encryption throws, neither field
        // changes.
        sourceHash = EncryptUtils.encrypt(mSourceText);
        sourceText = mSourceText;
    }

    private static String getInstallerPackage(String targetPackage, Context context) {
        try {
            // Caches the first non-empty installer name; a null answer from the package manager
            // leaves the cache empty, so later calls ask again.
            if (!TextUtils.isEmpty(installerPackage)) {
                return installerPackage;
            }
            if (!TextUtils.isEmpty(targetPackage) && context != null) {
                installerPackage = context.getPackageManager().getInstallerPackageName(targetPackage);
                StringDecoder.decodeString("");
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return installerPackage;
    }
}
