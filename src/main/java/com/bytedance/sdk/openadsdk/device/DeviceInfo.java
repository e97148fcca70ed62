/*
 * Static helpers that collect device and app facts for ad requests and reports: user agent,
 * package and version, memory and storage sizes, time zone, locale, accessibility and network
 * type. They also build request URLs, intents and event maps from ad models. Several values are
 * computed lazily and cached, either in static fields or through AdGlobalManager, AdSlotConfig or
 * MultiProcessSharedPrefs, so later calls and other processes reuse them. Slow lookups run off the
 * caller's thread: getSystemPropertyValue runs an InfoTask on a single-thread executor with a 500
 * ms cap, and InfoTask fetches a web view user agent on the UI thread with a 2 second wait. Most
 * methods swallow failures and return a fallback such as 0, -1, null, false or an empty string.
 */
package com.bytedance.sdk.openadsdk.device;

import static app.measurement.StringDecoder.decodeString;

import app.ads.AdStringUtils;

import util.text.TextAppendUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import builders.TextBuilder;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkStateUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdConstants;
import com.bytedance.sdk.openadsdk.core.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;
import com.bytedance.sdk.openadsdk.core.AdSessionHolder;
import com.bytedance.sdk.openadsdk.core.AdSlotConfig;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSharedPrefs;
import com.bytedance.sdk.openadsdk.report2.ReportManager;
import com.bytedance.sdk.openadsdk.report2.ReportTask;
import com.bytedance.sdk.openadsdk.report.event.EventBuilder;
import com.bytedance.sdk.openadsdk.report.event.InterceptedRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Time zone IDs that getTimeZoneType classifies as type 2 by exact match. This set is checked
     * before any prefix test.
     */
    private static final HashSet<String> excludedTimeZones;
    /**
     * A single worker shared by every getSystemPropertyValue call, so property lookups run one at
     * a time and a slow lookup delays the next.
     */
    private static final ExecutorService executor;
    /**
     * Guard for reportAsync: while it is true, report tasks return null without building an event.
     * It is volatile so the write made on the report thread is seen by other threads.
     */
    private static volatile boolean fetching;
    /**
     * 0 means not yet checked, 1 means accessibility and touch exploration are both on, and 2
     * means off or the check failed. updateAccessibilityState only computes a new value while this
     * is 0.
     */
    private static final AtomicInteger accessibilityState;
    /**
     * In-memory user agent, empty until getUserAgent, setUserAgent or DeviceInfo$1 fills it. It is
     * volatile so a value written on one thread is visible to readers without locking.
     */
    private static volatile String userAgent;

    /**
     * Lazily filled caches that are read and written only inside static synchronized methods, so
     * they share the class monitor.
     */
    private static String packageName;
    private static String versionCode;
    private static String versionName;

    /**
     * Taken with tryLock in getUserAgent, so only one thread queries the platform default user
     * agent and the others return without waiting.
     */
    private static final ReentrantLock userAgentLock;

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setFetching(boolean fetching) {
        DeviceInfo.fetching = fetching;
        return fetching;
    }

    static {
        // Every cache starts empty or zero so it is filled on first use. The shared executor is
        // created here, when the class is first initialized.
        fetching = false;
        accessibilityState = new AtomicInteger(0);
        userAgent = "";
        userAgentLock = new ReentrantLock();
        executor = Executors.newSingleThreadExecutor();
        packageName = null;
        versionCode = null;
        versionName = null;
        excludedTimeZones = new HashSet<String>(Arrays.asList(
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString("")));
    }

    /**
     * Same as buildEncodedUrl with ignoreParam false, so the device parameters are never added.
     */
    public static String buildUrl(String path) {
        return buildEncodedUrl(path, false);
    }

    /**
     * Any parse failure yields 0. This includes null, an empty string, surrounding spaces and a
     * value such as "12a", so callers cannot tell an invalid value from zero.
     */
    public static long parseLongSafe(String data) {
        try {
            return Long.parseLong(data);
        } catch (Throwable e) {
        }
        return 0L;
    }

    /**
     * Without an app id, the URL is the prefix plus data, and ignoreParam alone picks
     * UrlParamUtils.appendParams (false) or appendDeviceParams (true). With an app id, the URL is
     * the prefix, the app id and data, and UrlParamUtils parameters are added only when
     * UrlParamUtils.isParamEnabled() is true and ignoreParam is false.
     */
    public static String buildEncodedUrl(@NonNull String data, boolean ignoreParam) {
        String prefix = decodeString("");
        String appId = AppContext.getSettings().getAppId();
        if (TextUtils.isEmpty(appId)) {
            int timeZoneType = getTimeZoneType();
            String defaultUrl;
            if (timeZoneType == 1) {
                defaultUrl = TextAppendUtil.concat("", TextBuilder.of(prefix), data);
            } else if (timeZoneType == 2) {
                defaultUrl = TextAppendUtil.concat("", TextBuilder.of(prefix), data);
            } else {
                defaultUrl = TextAppendUtil.concat("", TextBuilder.of(prefix), data);
            }
            return !ignoreParam ? UrlParamUtils.appendParams(defaultUrl) : appendDeviceParams(defaultUrl);
        }

        String result = prefix + appId + data;
        if (UrlParamUtils.isParamEnabled() && !ignoreParam) {
            result = UrlParamUtils.appendParams(result);
        }
        // With an app id, ignoreParam true yields the device parameters and never the
        // UrlParamUtils ones.
        return ignoreParam ? appendDeviceParams(result) : result;
    }

    /**
     * Appends three query parameters, the last being the cached version code. If parsing or
     * building fails, the input is returned unchanged, so callers always get a URL string back.
     */
    private static String appendDeviceParams(String data) {
        try {
            return Uri.parse(data).buildUpon()
                    .appendQueryParameter(decodeString(""), decodeString(""))
                    .appendQueryParameter(decodeString(""), decodeString(""))
                    .appendQueryParameter(decodeString(""), getVersionCode())
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * A null context or an empty name returns false before any lookup. getPackageInfo throws when
     * the package is unknown, and the catch turns that into false.
     */
    public static boolean isPackageInstalled(Context context, String data) {
        boolean result = false;
        if (context == null || TextUtils.isEmpty(data)) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(data, 0);
            result = packageInfo != null ? true : false;
        } catch (Throwable e) {
        }

        return result;
    }

    public static boolean openScheme(Context context, String data) {
        if (context == null || TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            // data passes through Uri.encode, so spaces, slashes and colons in it are
            // percent-escaped (a space becomes %20) and cannot change the structure of the URI.
            Uri uri = Uri.parse(decodeString("") + Uri.encode(data));
            Intent intent = new Intent(decodeString(""), uri);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; without it the platform throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityUtils.startActivity(context, intent, null);
            // true only means the start call returned without an exception; any exception yields
            // false.
            return true;
        } catch (Exception e2) {
        }
        return false;
    }

    /**
     * Resolves in three steps: the in-memory field, then the value stored through AdGlobalManager,
     * then WebSettings.getDefaultUserAgent, whose result is written back to the store. The second
     * argument to AdGlobalManager.getString is 86,400,000 ms, which is 24 hours.
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        userAgent = AdGlobalManager.getString(decodeString(""), 24 * 60 * 60 * 1000);
        if (TextUtils.isEmpty(userAgent)) {
            ReentrantLock lock = userAgentLock;
            // tryLock never blocks. A thread that loses the race falls through and returns
            // whatever userAgent holds at that moment, which may be empty.
            if (lock.tryLock()) {
                try {
                    try {
                        // 加锁后再次检查是否为空
                        if (TextUtils.isEmpty(userAgent)) {
                            userAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
                        }
                        // This write runs even when another thread filled the field between the
                        // two checks, so the store always receives the current value.
                        AdGlobalManager.putString(decodeString(""), userAgent);
                    } catch (Exception e) {
                        Logger2.warn(decodeString(""), "", e);
                    } catch (NoClassDefFoundError error) {
                        Logger2.warn(decodeString(""), "", error);
                    }
                } finally {
                    lock.unlock();
                }
            }
        }
        return userAgent;
    }

    public static String getDeviceInfo() {
        return AppInfo2.getInfo();
    }

    /**
     * An empty or null cache is looked up again on each call, so a failed lookup is retried next
     * time. synchronized makes concurrent first calls perform the lookup only once.
     */
    public static synchronized String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            Context context = AppContext.getContext();
            if (context != null) {
                try {
                    packageName = context.getPackageName();
                } catch (Throwable e) {
                    Logger2.warn(decodeString(""), decodeString(""), e);
                }
            }
        }
        return packageName;
    }

    /**
     * One getPackageInfo lookup fills both versionCode and versionName, so a later getVersionName
     * call needs no lookup of its own. getPackageName is called while this thread already holds
     * the same class monitor, which is reentrant.
     */
    public static synchronized String getVersionCode() {
        if (TextUtils.isEmpty(versionCode) && AppContext.getContext() != null) {
            try {
                String packageName = getPackageName();
                PackageInfo packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
                versionCode = String.valueOf(packageInfo.versionCode);
                versionName = packageInfo.versionName;
            } catch (Throwable e) {
                Logger2.warn(decodeString(""), decodeString(""), e);
            }
        }
        return versionCode;
    }

    /**
     * If the package reports a null version name, the cache stays empty and every call repeats the
     * lookup.
     */
    public static synchronized String getVersionName() {
        if (TextUtils.isEmpty(versionName) && AppContext.getContext() != null) {
            try {
                String packageName = getPackageName();
                PackageInfo packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
                versionCode = String.valueOf(packageInfo.versionCode);
                versionName = packageInfo.versionName;
            } catch (Throwable e) {
                Logger2.warn(decodeString(""), decodeString(""), e);
            }
        }
        return versionName;
    }

    /**
     * MemoryInfo.totalMem is in bytes and is divided by 1024 with integer division, so
     * 4,294,967,296 bytes gives "4194304". Zero, a negative value or any failure returns null.
     */
    public static String getTotalMemory() {
        try {
            ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(decodeString(""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            long totalMem = memoryInfo.totalMem;
            if (totalMem > 0) {
                return String.valueOf((totalMem / 1024));
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Delegates to readFileValue with a fixed key.
     */
    public static String readProcValue() {
        return readFileValue(decodeString(""));
    }

    /**
     * Overwrites only the in-memory field, not the store that getUserAgent writes to.
     */
    public static String setUserAgent(String data) {
        userAgent = data;
        return data;
    }

    public static String getCachedUserAgent() {
        return userAgent;
    }

    /**
     * The int block count is cast to long before multiplying, so 15,000,000 blocks of 4096 bytes
     * give 61,440,000,000 instead of overflowing an int. Returns 0 when storage is not mounted or
     * any step fails.
     */
    public static long getExternalStorageSize() {
        long result = 0;
        try {
            if (isExternalStorageMounted()) {
                File data = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(data.getPath());
                long blockSize = (long) statFs.getBlockSize();
                result = (long) statFs.getBlockCount() * blockSize;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * true if either of two fixed paths exists. A SecurityException or any other failure counts as
     * false.
     */
    public static boolean isRooted() {
        boolean result = false;
        try {
            if ((new File(decodeString("")).exists()) || (new File(decodeString("")).exists())) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public static String getBuildTag() {
        String data = decodeString("");
        return String.format(decodeString(""), data);
    }

    /**
     * Starts from a default and replaces it only when getTimeZoneType returns 1 or 2. Every other
     * type, including 0 on failure, keeps the default.
     */
    public static String getTimeZoneRegion() {
        String data = decodeString("");
        int timeZoneType = getTimeZoneType();
        if (timeZoneType == 1) {
            data = decodeString("");
        } else if (timeZoneType == 2) {
            data = decodeString("");
        }
        return data;
    }

    /**
     * Returns an empty string instead of propagating a failure to read the default zone.
     */
    public static String getTimeZoneId() {
        try {
            return TimeZone.getDefault().getID();
        } catch (Exception e) {
            Logger2.error(decodeString(""), e.toString());
        }
        return "";
    }

    /**
     * Classifies TimeZone.getDefault().getID(). An exact match in excludedTimeZones or an ID
     * starting with the first prefix gives 2, the second prefix gives 4, the third gives 5, any
     * other ID gives 3, and a failure gives 0. Order matters: the exact-match set is checked
     * first, and earlier prefix tests win over later ones.
     */
    public static int getTimeZoneType() {
        int result = 0;
        try {
            String data = TimeZone.getDefault().getID();
            if (excludedTimeZones.contains(data)) {
                result = 2;
            } else if (data == null || !data.startsWith(decodeString(""))) {
                if (data != null && data.startsWith(decodeString(""))) {
                    result = 4;
                } else if (data != null && data.startsWith(decodeString(""))) {
                    result = 5;
                } else {
                    result = 3;
                }
            } else {
                result = 2;
            }

        } catch (Throwable e) {
            Logger2.error(decodeString(""), e.toString());
        }
        return result;
    }

    /**
     * An empty argument falls back to the configured base URL. If that is also empty, one of two
     * fixed URLs is returned, chosen by whether getTimeZoneType is 2. A non-empty value not
     * starting with the fixed prefix goes through TextAppendUtil.concat; one that does start with
     * it is returned as is.
     */
    public static String resolveBaseUrl(String data) {
        if (TextUtils.isEmpty(data)) {
            data = AppContext.getSettings().getBaseUrl();
        }
        if (TextUtils.isEmpty(data)) {
            if (getTimeZoneType() == 2) {
                return decodeString("");
            }
            return decodeString("");
        }
        return !data.startsWith(decodeString("")) ? TextAppendUtil.concat("", new StringBuilder(), data) : data;
    }

    /**
     * getRawOffset excludes daylight saving time, and dividing by 3,600,000 truncates toward zero:
     * UTC+5:30 (19,800,000 ms) gives 5 and UTC-3:30 gives -3. The result is clamped to -12..12, so
     * UTC+14 reports 12.
     */
    public static int getTimeZoneOffsetHours() {
        TimeZone timeZone = TimeZone.getDefault();
        int rawOffset = timeZone.getRawOffset() / 3600000;

        if (rawOffset < -12) {
            rawOffset = -12;
        }
        if (rawOffset > 12) {
            rawOffset = 12;
        }
        return rawOffset;
    }

    /**
     * The hour offset is negated first, so a UTC+8 zone yields -8 and takes the second branch,
     * while UTC-5 yields 5 and takes the first.
     */
    public static String getGmtOffsetString() {
        int offset = -getTimeZoneOffsetHours();
        String result = "";
        if (offset >= 0) {
            result = AdStringUtils.appendLabeled("", new StringBuilder(), offset);
        } else {
            result = AdStringUtils.appendLabeled("", new StringBuilder(), offset);
        }
        return result;
    }

    /**
     * A Callable whose type selects the work. Type 1 fetches the web view user agent on the UI
     * thread, type 2 reads and caches a system property, and any other value returns a fixed
     * default string.
     */
    public static class InfoTask implements Callable {

        private final int type;

        public InfoTask(int data) {
            type = data;
        }

        @Override
        public Object call() throws Exception {
            return compute();
        }

        /**
         * Posts the lookup to the UI thread, because WebView objects must be created on a thread
         * with a Looper, then blocks on the latch. The one-element array carries the result back
         * from the UI thread.
         */
        private synchronized String fetchWebViewUserAgent() {
            final String[] result = {decodeString("")};
            final CountDownLatch latch = new CountDownLatch(1);
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    result[0] = DeviceInfo.loadWebViewUserAgent();
                    Logger2.info(decodeString(""), decodeString("") + result[0]);
                    latch.countDown();
                }
            });
            try {
                // The boolean returned by await is ignored. If the UI thread finishes after 2
                // seconds, it writes into the array after the method has already returned the
                // default.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result[0];
        }

        /**
         * Returns the property exactly as read, which is null when the property is absent. Only a
         * non-null value that differs from the default is persisted, to MultiProcessSharedPrefs in
         * multi-process mode or to AdSlotConfig otherwise, the same choice of store that
         * getSystemPropertyValue reads from.
         */
        private String readSystemProperty() {
            String result = decodeString("");
            try {
                result = System.getProperty(decodeString(""));
                if (result != null && !decodeString("").equals(result)) {
                    if (MultiProcessUtils.isMultiProcess()) {
                        MultiProcessSharedPrefs.putString(decodeString(""), decodeString(""), result);
                    } else {
                        AdSlotConfig.getInstance(AppContext.getContext()).putString(decodeString(""), result);
                    }
                }
            } catch (Throwable e) {
                Logger2.error(decodeString(""), decodeString("") + e.getMessage());
            }
            return result;
        }

        /**
         * Synchronized on the task instance, so one InfoTask never runs two computations at once.
         * fetchWebViewUserAgent synchronizes on the same instance and reenters the monitor already
         * held.
         */
        public synchronized String compute() throws Exception {
            String handleData = decodeString("");
            if (type == 1) {
                handleData = fetchWebViewUserAgent();
            } else if (type == 2) {
                handleData = readSystemProperty();
            }
            return handleData;
        }
    }

    /**
     * Returns the stored value when there is one that differs from the default. Otherwise it runs
     * InfoTask type 2 on the shared executor and waits at most 500 ms.
     */
    public static String getSystemPropertyValue() {
        String result;
        try {
            String cached;
            if (MultiProcessUtils.isMultiProcess()) {
                cached = MultiProcessSharedPrefs.getString(decodeString(""), decodeString(""), decodeString(""));
            } else {
                cached = AdSlotConfig.getInstance(AppContext.getContext()).getString(decodeString(""), decodeString(""));
            }

            if (cached != null && !decodeString("").equals(cached)) {
                return cached;
            }

            InfoTask infoTask = new InfoTask(2);
            FutureTask task = new FutureTask(infoTask);
            executor.execute(task);
            // A timeout, interrupt or task failure falls into the catch and returns the default.
            // FutureTask.get with a timeout does not cancel the task, so it keeps running and may
            // still persist the value for a later call.
            result = (String) task.get(500L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            result = decodeString("");
        }
        Logger2.error(decodeString(""), decodeString("") + result);
        return result;
    }

    /**
     * Compiles the fixed pattern on every call and looks for a match anywhere in data. A null
     * argument, which makes Pattern.matcher throw, or a pattern that fails to compile returns
     * false.
     */
    public static boolean matchesPattern(String data) {
        try {
            String regex = decodeString("");
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(data);
            return matcher.find();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 检测当前应用是否为旧版targetSdk
     *
     * @return if true，legacy
     */
    public static boolean isLegacyTargetSdk(Context context) {
        // Unlike most helpers here, a null context is rejected with an exception instead of a
        // fallback value.
        if (context == null) {
            throw new IllegalArgumentException(decodeString(""));
        }

        ApplicationInfo applicationInfo = null;

        applicationInfo = context.getApplicationInfo();
        // Counts as new only when the app targets API 30 (Build.VERSION_CODES.R) or higher and the
        // device also runs API 30 or higher. For example, targetSdk 31 on an API 29 device is
        // legacy, and so is targetSdk 29 on an API 33 device.
        boolean isNewTargetSdk = applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        Logger2.warn(decodeString(""), decodeString("") + !isNewTargetSdk);
        return !isNewTargetSdk;
    }

    /**
     * Check the number of Activities that can handle this Intent.
     *
     * @return int or 0 if no Activity found.
     */
    public static int countResolvingActivities(Context context, Intent intent) {
        // A null intent returns 0 before any lookup. A null context makes getPackageManager throw,
        // and the catch also turns that into 0.
        if (intent == null) {
            return 0;
        }
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolved =
                    pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolved != null) {
                return resolved.size();
            }
        } catch (Throwable e2) {
        }
        return 0;
    }

    /**
     * Any failure while counting, including a null context, reads as not resolvable.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return countResolvingActivities(context, intent) > 0;
    }

    public static boolean hasActiveSession() {
        // A session counts as active only when an instance exists and is not closed.
        return (AdSessionHolder.getInstance() != null && !AdSessionHolder.getInstance().isClosed());
    }

    /**
     * 判断是否处于开启了无障碍服务的状态
     */
    public static void updateAccessibilityState(Context context) {
        // Runs the check only while the state is 0. Once it becomes 1 or 2 it is never recomputed,
        // so later changes to the device's accessibility settings are not picked up here.
        try {
            if (accessibilityState.get() != 0) {
                return;
            }

            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(decodeString(""));

            final boolean accessibilityEnabled = accessibilityManager.isEnabled();
            final boolean touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();

            // Both switches must be on; accessibility enabled without touch exploration counts as
            // 2. Only the change to 1 sends a flush event through ReportManager.
            if (accessibilityEnabled && touchExplorationEnabled) {
                accessibilityState.set(1);
                ReportManager.getInstance().sendFlushEvent();
            } else {
                accessibilityState.set(2);
            }
        } catch (Exception e) {
            // A null context, a missing service or any other failure is recorded as 2, so the
            // check is not retried.
            accessibilityState.set(2);
        }
    }

    public static boolean isAccessibilityEnabled() {
        // false both while the state is still unchecked (0) and when it is 2.
        return accessibilityState.get() == 1;
    }

    /**
     * Returns null for 0, 6 and any value outside the listed cases.
     */
    public static String getFormatName(int data) {
        String result = null;
        switch (data) {
            case 1:
                result = decodeString("");
                break;
            case 2:
                result = decodeString("");
                break;
            case 3:
                result = decodeString("");
                break;
            case 4:
                result = decodeString("");
                break;
            case 5:
                result = decodeString("");
                break;
            case 7:
                result = decodeString("");
                break;
        }
        return result;
    }

    /**
     * From API 24, the first entry of the resources' locale list is used; on earlier versions, the
     * JVM default locale. Language and country are joined with a fixed separator, so a locale
     * without a country still ends with the separator. Any failure returns an empty string.
     */
    public static String getLocaleTag(@NonNull Context context) {
        String result = "";
        try {
            Locale loc;
            if (Build.VERSION.SDK_INT >= 24) {
                loc = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                loc = Locale.getDefault();
            }
            String language = loc.getLanguage();
            String country = loc.getCountry();
            result = language + decodeString("") + country;
        } catch (Exception e) {
            Logger2.error(decodeString(""), e.toString());
        }
        return result;
    }

    /**
     * Chooses the locale the same way as getLocaleTag but returns only the language code. Failures
     * return an empty string.
     */
    public static String getLanguageCode(@NonNull Context context) {
        String result = "";
        try {
            Locale loc;
            if (Build.VERSION.SDK_INT >= 24) {
                loc = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                loc = Locale.getDefault();
            }
            result = loc.getLanguage();
        } catch (Exception e) {
            Logger2.error(decodeString(""), e.toString());
        }
        return result;
    }

    public static void logOnMainThread(String data) {
        // Logs only when called on the main thread; on any other thread it does nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Logger2.debug(decodeString("") + data + decodeString(""));
    }

    public static void logDebug(String data) {
        if (AdConstants.isDebugEnabled()) {
            return;
        }
        Logger2.debug(decodeString("") + data + decodeString(""));
    }

    public static void bindView(@NonNull AdModel adModel, @NonNull View adView) {
    }

    /**
     * Only the first matching rule applies. If data contains the first token, every occurrence of
     * it is replaced; otherwise, if it contains the second token, every occurrence of that is
     * replaced. Input containing neither token yields an empty string, not the input.
     */
    public static String normalizeString(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String replacement = decodeString("");
        String spaces = decodeString("");

        if (data.contains(decodeString(""))) {
            return data.replace(decodeString(""), replacement);
        }

        if (data.contains(decodeString(""))) {
            return data.replace(decodeString(""), spaces);
        }

        return "";
    }

    /**
     * Reads a system property and inserts the default locale's language and country after the last
     * occurrence of a separator. It then escapes every character outside printable ASCII through a
     * format string. A null property returns an empty string, and a failed read uses a fixed
     * default instead.
     */
    public static String getSanitizedOsInfo() {
        String systemProperty = "";
        try {
            systemProperty = System.getProperty(decodeString(""));
        } catch (Exception e) {
            systemProperty = decodeString("");
        }
        StringBuilder result = new StringBuilder();
        if (systemProperty == null) {
            return "";
        }
        int lastIndex = systemProperty.lastIndexOf(decodeString(""));
        if (lastIndex != -1 && systemProperty.length() > lastIndex) {
            // The prefix keeps the separator (lastIndex + 1) and the suffix starts just after it,
            // so the locale text lands directly behind the separator.
            String prefix = systemProperty.substring(0, lastIndex + 1);
            String suffix = systemProperty.substring(lastIndex + 1);
            systemProperty = prefix.concat(TextBuilder.of(" ").append(Locale.getDefault().getLanguage())
                    .append(decodeString("")).append(Locale.getDefault().getCountry())
                    .append(decodeString("")).toString()).concat(suffix);
        }
        int len = systemProperty.length();

        for (int i = 0; i < len; ++i) {
            char c = systemProperty.charAt(i);
            // Codes 32 through 126 are copied as is. Control characters below 32, DEL (127) and
            // every non-ASCII char, such as é at 233, are passed as an int to the format string.
            if (c > 31 && c < 127) {
                result.append(c);
            } else {
                result.append(String.format(decodeString(""), (int) c));
            }
        }

        return result.toString();
    }

    /**
     * Uses the long StatFs getters, so the product stays in long arithmetic. Any failure returns
     * 0.
     */
    public static long getDataStorageSize() {
        long result;
        try {
            StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stats.getBlockSizeLong();
            long blockCount = stats.getBlockCountLong();

            result = blockSize * blockCount;
        } catch (Throwable e) {
            return 0;
        }
        return result;
    }

    public static String getConnectionTypeName(int data) {
        // Unlisted codes keep this default name; 3 and 4 map to the same name.
        String result = decodeString("");
        switch (data) {
            case 1:
                result = decodeString("");
                break;
            case 2:
                result = decodeString("");
                break;
            case 3:
            case 4:
                result = decodeString("");
                break;
            case 7:
                result = decodeString("");
                break;
            case 8:
                result = decodeString("");
                break;
        }

        return result;
    }

    /**
     * Returns null for a null ad or when reading its connection type throws.
     */
    public static String getAdConnectionTypeName(AdModel data) {
        if (data == null) {
            return null;
        }
        try {
            return getConnectionTypeName(data.getConnectionType());
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The flag is checked when the task executes on the report side, not when this method is
     * called. While the flag stays true, every task returns null and builds no event.
     */
    public static void reportAsync(final String data) {
        ReportManager.getInstance().submitTask(new ReportTask() {
            @Override
            public InterceptedRequest execute() throws Exception {
                if (DeviceInfo.isFetching() || !AppContext.getSettings().isEnabled()) {
                    return null;
                }
                // Setting the flag before building means only one event is built until
                // setFetching(false) is called.
                DeviceInfo.setFetching(true);
                JSONObject json = new JSONObject();
                // data goes into a JSON object whose string form becomes the event label.
                json.put(decodeString(""), data);
                return EventBuilder.create().setCategory(decodeString("")).setLabel(json.toString());
            }
        });
    }

    /**
     * Reads a stored value and fetches again when it is missing or does not parse to a positive
     * long, such as "abc" or "0"; parseLongSafe maps both, and null, to 0. The fallback order is
     * readFileValue, then getTotalMemory, and whatever results is stored, even null.
     */
    public static String getOrFetchValue(Context context) {
        String data = AdSlotConfig.getInstance(context).getString(decodeString(""), null);
        if (data == null || parseLongSafe(data) <= 0L) {
            data = readFileValue(decodeString(""));
            if ((parseLongSafe(data) <= 0L)) {
                data = getTotalMemory();
            }
            AdSlotConfig.getInstance(context).putString(decodeString(""), data);
        }
        return data;
    }

    /**
     * Any failure to read the storage state counts as not mounted.
     */
    private static boolean isExternalStorageMounted() {
        boolean result = false;
        try {
            result = decodeString("").equals(android.os.Environment.getExternalStorageState());
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Creates a throwaway WebView to read its user agent, which is why InfoTask calls this on the
     * UI thread. A non-null result that differs from the default is persisted to the store chosen
     * by multi-process mode. Any throwable returns the default.
     */
    private static String getWebViewUserAgent() {
        String handleData = "";
        try {
            WebView webView = new WebView(AppContext.getContext());
            webView.setWebViewClient(new SSWebView.DefaultWebViewClient());
            handleData = webView.getSettings().getUserAgentString();
            if (handleData != null && !decodeString("").equals(handleData)) {
                if (MultiProcessUtils.isMultiProcess()) {
                    MultiProcessSharedPrefs.putString(decodeString(""), decodeString(""), handleData);
                } else {
                    AdSlotConfig.getInstance(AppContext.getContext()).putString(decodeString(""), handleData);
                }

            }
        } catch (Throwable e) {
            handleData = decodeString("");
            Logger2.error(decodeString(""), decodeString("") + e.getMessage());
        }
        return handleData;
    }

    public static String loadWebViewUserAgent() {
        return getWebViewUserAgent();
    }

    public static boolean isFetching() {
        return fetching;
    }

    /**
     * Returns early for an empty message or a context that is not debuggable. chunkCount is a
     * ceiling division: 8000 chars with 3572 per chunk gives two full chunks plus a remainder, so
     * 3 chunks cover 0-3572, 3572-7144 and 7144-8000.
     */
    public static void logLongMessage(String data, String message, Context context) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!isDebuggable(context)) {
            return;
        }
        int length = message.length();
        int chunkSize = 3572;
        int chunkCount = length % chunkSize == 0 ? length / chunkSize : length / chunkSize + 1;

        // Splits the message into chunks; the chunks are not output.
        int index;
        for (index = 1; index <= chunkCount; ++index) {
            int start = (index - 1) * chunkSize;
            int end = index * chunkSize;
            // The last chunk is cut with substring(start) so no end index goes past the message
            // length, and the method then returns.
            if (end >= length) {
                decodeString("");
                decodeString("");
                message.substring(start);
                return;
            }

            decodeString("");
            decodeString("");
            message.substring(start, end);
        }
    }

    /**
     * adModel must be non-null. Its id and value are always added, video size and URL only when
     * video info exists, and extraValue and extraMessage only when skipExtras is false. An empty
     * message is replaced by a fixed default.
     */
    public static Map<String, Object> buildEventMap(boolean skipExtras, AdModel adModel, long value, long extraValue, String extraMessage) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(decodeString(""), adModel.getAdId());
        map.put(decodeString(""), value);
        VideoInfo videoInfo = adModel.getVideoInfo();
        if (videoInfo != null) {
            map.put(decodeString(""), videoInfo.getSize());
            map.put(decodeString(""), videoInfo.getUrl());
        }
        if (!skipExtras) {
            map.put(decodeString(""), extraValue);
            map.put(decodeString(""), TextUtils.isEmpty(extraMessage) ? decodeString("") : extraMessage);
        }
        return map;
    }

    /**
     * Prefers the landing URL and falls back to the deep link URL only when the deep link exists,
     * has type 1 and has a non-empty URL. Nothing is dispatched without a URL, and any failure,
     * including a null status reaching mapStatus, is swallowed.
     */
    public static void dispatchAdEvent(AdModel data, String status) {
        if (data == null) {
            return;
        }

        try {
            String url = data.getLandingUrl();
            if (TextUtils.isEmpty(url) && data.getDeepLink() != null && data.getDeepLink().getType() == 1 && !TextUtils.isEmpty(data.getDeepLink().getUrl())) {
                url = data.getDeepLink().getUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                AdEventDispatcher.dispatch(AppContext.getContext(), url, data, mapStatus(status), status, false);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Compares against fixed strings in order and returns 1 for anything unmatched. A null
     * argument throws NullPointerException, which dispatchAdEvent catches.
     */
    public static int mapStatus(String data) {
        int result;
        if (data.equals(decodeString(""))) {
            result = 2;
        } else if (data.equals(decodeString(""))) {
            result = 3;
        } else if (data.equals(decodeString("")) || data.equals(decodeString(""))) {
            result = 4;
        } else if (data.equals(decodeString(""))) {
            result = 5;
        } else if (data.equals(decodeString(""))) {
            result = 7;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Renumbers four codes (1 to 0, 4 to 1, 5 to 4, 6 to 5) and passes every other value through,
     * so 2 stays 2.
     */
    public static int mapTypeCode(int data) {
        int result;
        switch (data) {
            case 1:
                result = 0;
                break;
            case 4:
                result = 1;
                break;
            case 5:
                result = 4;
                break;
            case 6:
                result = 5;
                break;
            default:
                result = data;
        }
        return result;
    }

    /**
     * A percentage gate: values at or below 0 never pass, and values at or above 100 always pass.
     * Otherwise a draw from 1 to 100 passes when it does not exceed data, so 30 passes on draws 1
     * through 30.
     */
    public static boolean isInSamplePercent(int data) {
        if (data <= 0) {
            return false;
        } else if (data >= 100) {
            return true;
        } else {
            // nextInt(100) gives 0..99, and the +1 shifts it to 1..100 so the <= test matches the
            // percentage exactly.
            int randomValue = (new Random(System.currentTimeMillis())).nextInt(100) + 1;
            Logger2.info(decodeString(""), decodeString("") + randomValue + decodeString("") + data);
            return randomValue <= data;
        }
    }

    public static long getCachedLong(Context context) {
        return AdSlotConfig.getInstance(context).getLong(decodeString(""), 0L);
    }

    public static int getNetworkTypeCode(Context context) {
        // The raw network type from NetworkStateUtils is renumbered by mapTypeCode before it is
        // returned.
        return mapTypeCode(NetworkStateUtils.getNetworkType(context, 0L));
    }

    public static int getIntSetting(Context context) {
        // Returns -1 when nothing is stored.
        return AdSlotConfig.getInstance(context).getInt(decodeString(""), -1);
    }

    public static String getCachedString(Context context) {
        return AdSlotConfig.getInstance(context).getString(decodeString(""), decodeString(""));
    }

    public static long getStoredLong(Context context) {
        return AdSlotConfig.getInstance(context).getLong(decodeString(""), 0L);
    }

    public static long getStoredLongValue(Context context) {
        return AdSlotConfig.getInstance(context).getLong(decodeString(""), 0L);
    }

    /**
     * Scans a fixed file line by line and returns the second field of the first line that contains
     * key as a substring, split on a fixed separator. Returns null when the file cannot be read or
     * no line matches. It also returns null when the matching line splits into fewer than two
     * fields, because the index exception is caught.
     */
    public static String readFileValue(String key) {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(decodeString(""));
            br = new BufferedReader(fr, 4096);
            String line = "";
            while ((line = br.readLine()) != null) {
                if (line.contains(key)) {
                    String[] arrays = line.split(decodeString(""));
                    Logger2.info(decodeString(""), decodeString("") + arrays[1]);
                    return arrays[1];
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed in its own try, so a failure closing one does not stop the
            // other from being closed.
            try {
                if (br != null) {
                    br.close();
                }

            } catch (Exception e) {
            }
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception e) {
            }

        }
        return null;
    }

    /**
     * ApplicationInfo.minSdkVersion exists only from API 24, so older devices get -1. Failures
     * also give -1, returned widened to long.
     */
    public static long getMinSdk(Context context) {
        int result = -1;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                result = context.getApplicationInfo().minSdkVersion;
                Logger2.info(decodeString(""), decodeString(""), result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -1 when the context is null or the lookup fails.
     */
    public static long getTargetSdk(Context context) {
        int result = -1;
        try {
            result = context.getApplicationInfo().targetSdkVersion;
            Logger2.info(decodeString(""), decodeString(""), result);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A null ad is always allowed. The rule for the ad type decides which NetworkUtils types pass:
     * rule 1 only type 4, rule 2 types 4, 5 or 6, rule 5 types 4 or 6, rule 3 none, and any other
     * rule every type.
     */
    public static boolean isNetworkAllowed(AdModel data) {
        if (data == null) {
            return true;
        }
        boolean result = false;
        int adType = data.getAdType();
        int rule = AppContext.getSettings().getAdTypeRule(adType);
        int networkType = NetworkUtils.getNetworkType(AppContext.getContext());
        switch (rule) {
            case 1:
                result = isTypeFour(networkType);
                break;
            case 2:
                result = isTypeFive(networkType) || isTypeFour(networkType) || isTypeSix(networkType);
                break;
            case 3:
                result = false;
                break;
            case 5:
                result = isTypeFour(networkType) || isTypeSix(networkType);
                break;
            default:
                result = true;
        }

        return result;
    }

    public static boolean isTypeFive(int value) {
        return value == 5;
    }

    public static boolean isTypeFour(int value) {
        return value == 4;
    }

    public static boolean isTypeSix(int value) {
        return value == 6;
    }

    /**
     * Does nothing when the map already holds the size key or the player is null, and ignores any
     * failure reading the player's size. Width and height are formatted with the default locale.
     */
    private static void putVideoSize(Map<String, Object> map, VideoPlayer player) {
        if (map.containsKey(decodeString("")) || player == null) {
            return;
        }
        try {
            int width = player.getVideoWidth();
            int height = player.getVideoHeight();
            map.put(decodeString(""), String.format(Locale.getDefault(), decodeString(""), width, height));
        } catch (Throwable e) {
        }
    }

    /**
     * A null ad yields a new empty map rather than null. The video size is added last, and
     * putVideoSize skips it if that key is already set.
     */
    public static Map<String, Object> buildAdEventMap(AdModel data, long value, VideoPlayer player) {
        if (data == null) {
            return new HashMap<String, Object>();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(decodeString(""), data.getAdId());
        map.put(decodeString(""), value);
        VideoInfo videoModel = data.getVideoInfo();
        if (videoModel != null) {
            map.put(decodeString(""), videoModel.getSize());
            map.put(decodeString(""), videoModel.getUrl());
        }

        putVideoSize(map, player);

        return map;
    }

    /**
     * Returns null when the package has no launch intent; a null context throws. The fixed
     * category is added only if absent, the package restriction is cleared with setPackage(null),
     * and NEW_TASK lets the intent be started from a non-Activity context.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        if (!intent.hasCategory(decodeString(""))) {
            intent.addCategory(decodeString(""));
        }
        intent.setPackage(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit in the app's flags. A null context or any failure gives false.
     */
    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            result = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }

        return result;
    }

}
