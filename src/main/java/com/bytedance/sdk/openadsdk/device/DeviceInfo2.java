/*
 * Gathers device, display, audio, power and settings attributes into a JSONObject, and keeps
 * several of them in static fields that system services and broadcasts refresh. collectDeviceData
 * fetches the advertising id through AdIdFetcher, writes counters, storage, memory and root state
 * to PersistenceUtils, and then refreshes the ringer, volume and power-save caches.
 * buildDeviceInfo combines those caches with live queries, so its cached values are as fresh as
 * the last collectDeviceData run or the last broadcast. The receivers and the content observer
 * write back through the static setters. Volatile flags make the listener and volume receiver
 * register only once, and SettingsKeys.isAllowed gates the more sensitive fields.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.MemoryUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.PersistenceUtils;
import com.bytedance.sdk.openadsdk.core.security.SecurityHelper;
import com.bytedance.sdk.openadsdk.core.settings.RomSettings;
import com.bytedance.sdk.openadsdk.core.settings.SettingsKeys;
import com.com.bytedance.overseas.sdk.settings.PreferenceCache;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import compat.ServiceConnector;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    private static volatile boolean registered = false;
    /**
     * Becomes true once VolumeReceiver has registered, and stops registerReceiver from adding a
     * second receiver.
     */
    private static volatile boolean enabledFlag = false;
    private static volatile boolean contentObserved = false;
    /**
     * Set by initSettingsListener only after a registration call returns without throwing, so a
     * failed attempt is tried again on the next call.
     */
    private static volatile boolean initialized = false;
    /**
     * Last interactive state read by isScreenOn. It defaults to true until the power manager has
     * answered at least once.
     */
    private static volatile boolean screenOn = true;
    /**
     * In-memory copy of a persisted string. getCachedString loads it lazily, and collectDeviceData
     * derives it when both the memory copy and the persisted copy are empty.
     */
    public static String storedValue = "";
    /**
     * Value of elapsedRealtime in milliseconds at the last power manager query. Because it starts
     * at 0, the first isScreenOn call queries unless the device has been up for less than 20
     * seconds.
     */
    private static long lastScreenCheckTime = 0;
    /**
     * Raw int extra from VolumeReceiver's second action. It is separate from the 0 to 1 system
     * brightness that getSystemBrightness computes.
     */
    private static int brightness = 0;
    /**
     * Encoded by updateRingerMode as 1 for normal, 2 for vibrate and 0 otherwise. It stays 0 until
     * that method has run.
     */
    private static int ringerMode = 0;
    /**
     * Maximum index of stream 3, the media stream. VolumeReceiver uses it to rescale raw volume
     * extras, and it is 0 until updateVolumeInfo succeeds.
     */
    private static int maxVolume = 0;
    private static int volumePercent = 0;
    /**
     * 1 when power saving is on and 0 when off. A vendor setting that cannot be read gives -1.
     */
    private static int powerSaveMode = 0;

    /**
     * Masks screenLayout with the size mask 0x0F; a result of 3 or more means a LARGE or XLARGE
     * screen. Any throwable, including one from a null context, gives false.
     */
    public static boolean isLargeScreen(Context context) {
        boolean z = false;
        try {
            if ((context.getResources().getConfiguration().screenLayout & 0x0F) >= 3) {
                z = true;
            }
        } catch (Throwable th) {
        }
        return z;
    }

    /**
     * Called by VolumeReceiver with the raw extra, and again with the rescaled percentage. It
     * returns the stored value.
     */
    public static int setVolumePercent(int percent) {
        volumePercent = percent;
        return volumePercent;
    }

    /**
     * Returns -1 for a null context, for a setting that does not exist, and when the read throws;
     * the throwable's message is logged.
     */
    public static int getSecureSettingValue(Context context) {
        if (context == null) return -1;
        int setting;
        try {
            setting = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decodeString(""), -1);
        } catch (Throwable e) {
            StringDecoder.decodeString("");
            Logger2.e(StringDecoder.decodeString(""), e.getMessage());
            setting = -1;
        }
        return setting;
    }

    /**
     * Turns any nonzero stored value into 1. A missing setting gives the default 0, and any
     * throwable, a null context included, gives -1.
     */
    public static int getGlobalSettingFlag(Context context) {
        try {
            int setting = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decodeString(""), 0);
            return setting != 0 ? 1 : 0;
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Ignores the context and returns the cache that updateVolumeInfo or VolumeReceiver last
     * wrote.
     */
    private static int getCurrentVolumePercent(Context context) {
        return volumePercent;
    }

    /**
     * TV is checked first, so a TV whose layout also counts as large still reports 3. A tablet
     * reports 2 and everything else reports 1.
     */
    public static int getDeviceType(Context context) {
        if (isTvUiMode(context)) {
            return 3;
        }
        if (isLargeScreen(context)) {
            return 2;
        }
        return 1;
    }

    /**
     * Not wrapped in a try, so a failure here goes up to buildDeviceInfo's catch.
     */
    private static float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the system setting through the app context, treats 255 as full scale and rounds to one
     * decimal. For example, 128 gives 128/255 = 0.502, times 10 is 5.02, rounded to 5, so 0.5. The
     * result is -1.0 when there is no context, the setting is missing or the read fails.
     */
    public static float getSystemBrightness() {
        int systemBrightness = -1;
        try {
            Context context = AppContext.getContext();
            if (context != null) {
                systemBrightness = Settings.System.getInt(context.getContentResolver(), StringDecoder.decodeString(""), -1);
            }
        } catch (Throwable e) {
            StringDecoder.decodeString("");
            String message = e.getMessage();
            Logger2.e(StringDecoder.decodeString(""), message);
        }

        boolean isNegative = systemBrightness >= 0 ? false : true;
        float finalBrightness = -1.0f;
        if (!isNegative) {
            int value = systemBrightness;
            int max = 255;
            finalBrightness = ((float) Math.round(((float) value) / ((float) max) * 10.0f)) / 10.0f;
        }
        return finalBrightness;
    }

    /**
     * Returns 1 when accessibility is enabled, 0 when it is not, and -1 when the service is
     * unavailable. There is no try here, so a null app context throws to the caller.
     */
    public static int getAccessibilityState() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) AppContext.getContext().getSystemService(StringDecoder.decodeString(""));
        boolean isNull = accessibilityManager == null ? true : false;
        if (isNull) {
            return -1;
        }
        return accessibilityManager.isEnabled() ? 1 : 0;
    }

    /**
     * Kept as a separate step so that buildDeviceInfo adds the model and the gated advertising id
     * right after the secure setting.
     */
    private static void addModelInfo(JSONObject object) throws JSONException {
        putModelAndAdId(object);
    }

    public static int setPowerSaveMode(int mode) {
        powerSaveMode = mode;
        return powerSaveMode;
    }

    public static boolean setEnabledFlag(boolean flag) {
        enabledFlag = flag;
        return enabledFlag;
    }

    public static int setBrightness(int value) {
        brightness = value;
        return brightness;
    }

    /**
     * Fills one JSONObject in a fixed order. Each key is decoded at its put call, and each value
     * comes either from a live system query or from a static cache refreshed elsewhere. The keys
     * gated by SettingsKeys are left out, not set to empty, when they are not allowed. The method
     * never throws: any exception stops filling at that point and returns the fields already put.
     */
    @JProtect
    @Keep
    public static JSONObject buildDeviceInfo(Context context, boolean refreshMemory) {
        JSONObject object = new JSONObject();
        // A single catch covers every step, so one failing source, such as a memory string that
        // does not parse, drops that field and every field after it.
        try {
            StringDecoder.decodeString("");
            int secureSetting = getSecureSettingValue(context);
            object.put(StringDecoder.decodeString(""), secureSetting);

            addModelInfo(object);
            StringDecoder.decodeString("");
            int deviceType = getDeviceType(context);
            object.put(StringDecoder.decodeString(""), deviceType);

            // This key always carries the constant 1.
            String constantKey = StringDecoder.decodeString("");
            int constantValue = 1;
            object.put(constantKey, constantValue);

            StringDecoder.decodeString("");
            // Prefixing an empty string leaves only the release string, for example "13".
            StringBuilder androidBuilder = new StringBuilder();
            androidBuilder.append("");
            String releaseVersion = Build.VERSION.RELEASE;
            androidBuilder.append(releaseVersion);
            object.put(StringDecoder.decodeString(""), androidBuilder.toString());

            String manufacturer = Build.MANUFACTURER;
            object.put(StringDecoder.decodeString(""), manufacturer);
            StringDecoder.decodeString("");
            String deviceSetting = DeviceInfo.getCachedSetting(context);
            object.put(StringDecoder.decodeString(""), deviceSetting);
            StringDecoder.decodeString("");
            String cachedValue = RomSettings.getCachedValue();
            object.put(StringDecoder.decodeString(""), cachedValue);

            StringDecoder.decodeString("");
            String romName = RomSettings.getRomName();
            object.put(StringDecoder.decodeString(""), romName);

            StringDecoder.decodeString("");
            String romVersionCode = RomSettings.getRomVersionCode();
            object.put(StringDecoder.decodeString(""), romVersionCode);

            StringDecoder.decodeString("");
            String screenWidth = ScreenUtils.getScreenWidth(context);
            object.put(StringDecoder.decodeString(""), screenWidth);

            StringDecoder.decodeString("");
            String screenHeight = ScreenUtils.getScreenHeight(context);
            object.put(StringDecoder.decodeString(""), screenHeight);

            StringDecoder.decodeString("");
            String token = SecurityHelper.getToken();
            object.put(StringDecoder.decodeString(""), token);

            // Also reused below to gate the operator name and the country ISO.
            SettingsKeys settingsKeys = AppContext.getSettings();
            boolean isAllowed = settingsKeys.isAllowed(StringDecoder.decodeString(""));
            if (isAllowed) {
                StringDecoder.decodeString("");
                // Wall-clock time minus time since boot approximates the boot instant in epoch
                // milliseconds. For example, a wall time of 10,000,000 and elapsed time of 4,000
                // give 9,996,000.
                long time = System.currentTimeMillis();
                time = time - SystemClock.elapsedRealtime();
                StringBuilder longBuilder = new StringBuilder();
                longBuilder.append("");
                longBuilder.append(time);
                object.put(StringDecoder.decodeString(""), longBuilder.toString());

                StringDecoder.decodeString("");
                // Read separately from the value above, so the two can differ by the few
                // milliseconds between the calls.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                StringBuilder elapsedBuilder = new StringBuilder();
                elapsedBuilder.append("");
                elapsedBuilder.append(elapsedRealtime);
                object.put(StringDecoder.decodeString(""), elapsedBuilder.toString());
            }

            StringDecoder.decodeString("");
            String versionCode = AdSdkUtils.getVersionCode(context);
            object.put(StringDecoder.decodeString(""), versionCode);
            StringDecoder.decodeString("");

            String romVersionValue = RomUtils.getRomVersion();
            object.put(StringDecoder.decodeString(""), romVersionValue);

            StringDecoder.decodeString("");
            int androidVersion = AdSdkUtils.getAndroidVersion(context);
            object.put(StringDecoder.decodeString(""), androidVersion);

            StringDecoder.decodeString("");
            String systemInfo = DeviceInfo.getSystemInfo();
            object.put(StringDecoder.decodeString(""), systemInfo);

            StringDecoder.decodeString("");
            String networkInfo = AdSdkUtils.getNetworkInfo();
            object.put(StringDecoder.decodeString(""), networkInfo);

            StringDecoder.decodeString("");
            String operatorInfo = SimOperatorInfo.getOperator();
            object.put(StringDecoder.decodeString(""), operatorInfo);

            String memoryValue;
            // true forces a fresh memory reading, while getDeviceInfo passes false and gets the
            // cached size.
            if (refreshMemory) {
                memoryValue = DeviceInfo.getFreshMemorySize(context);
            } else {
                memoryValue = DeviceInfo.getMemorySize(context);
            }

            StringDecoder.decodeString("");
            // the reported memory value is scaled by 1024
            long parsedMemory = Long.parseLong(memoryValue) * 1024L;
            String memoryString = String.valueOf(parsedMemory);
            object.put(StringDecoder.decodeString(""), memoryString);

            StringDecoder.decodeString("");
            String languageTag = getLanguageTag();
            object.put(StringDecoder.decodeString(""), languageTag);

            String brightnessKey = StringDecoder.decodeString("");
            float brightnessVal = getSystemBrightness();
            StringDecoder.decodeString("");
            // Rounds the one-decimal brightness up to one decimal again as a double. -1 from an
            // unreadable setting stays -1.0.
            object.put(brightnessKey, Math.ceil(brightnessVal * 10.0f) / 10.0d);

            StringDecoder.decodeString("");
            boolean screenOnState = isScreenOn();
            // The boolean is negated before encoding, so the field is 1 when isScreenOn returns
            // false and 0 when it returns true.
            screenOnState = !screenOnState;
            int screenOnStateInt = screenOnState ? 1 : 0;
            object.put(StringDecoder.decodeString(""), screenOnStateInt);

            StringDecoder.decodeString("");
            int responseInfo = AdResponse2.getResponseInfo(context);
            object.put(StringDecoder.decodeString(""), responseInfo);

            StringDecoder.decodeString("");
            int adInfo = AdResponse2.getAdInfo(context);
            object.put(StringDecoder.decodeString(""), adInfo);

            StringDecoder.decodeString("");
            int totalAdCount = AdResponse2.getTotalAdCount(context);
            object.put(StringDecoder.decodeString(""), totalAdCount);

            // The count is narrowed to int before it is put, and the name goes in as is.
            AdLoadTracker.LoadStats loadStats = AdLoadTracker.getStats();

            StringDecoder.decodeString("");
            int trackedCount = (int) loadStats.count;
            object.put(StringDecoder.decodeString(""), trackedCount);

            StringDecoder.decodeString("");
            String trackedName = loadStats.name;
            object.put(StringDecoder.decodeString(""), trackedName);

            StringDecoder.decodeString("");
            // The three sizes are put as decimal strings, not as numbers.
            long totalDiskSize = DeviceInfo.getTotalDiskSize(context);
            object.put(StringDecoder.decodeString(""), String.valueOf(totalDiskSize));

            StringDecoder.decodeString("");
            long availDiskSize = DeviceInfo.getAvailableDiskSize(context);
            object.put(StringDecoder.decodeString(""), String.valueOf(availDiskSize));
            StringDecoder.decodeString("");
            long sdcardSize = DeviceInfo.getSdcardSize(context);
            object.put(StringDecoder.decodeString(""), String.valueOf(sdcardSize));

            StringDecoder.decodeString("");
            String bootTime = DeviceInfo.getBootTime(context);
            object.put(StringDecoder.decodeString(""), bootTime);
            StringDecoder.decodeString("");
            int accessibilityState = getAccessibilityState();
            object.put(StringDecoder.decodeString(""), accessibilityState);

            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            object.put(StringDecoder.decodeString(""),
                    ResourceUtils.getResourceValue(context, StringDecoder.decodeString("")));

            StringDecoder.decodeString("");
            int globalFlag = getGlobalSettingFlag(context);
            object.put(StringDecoder.decodeString(""), globalFlag);

            StringDecoder.decodeString("");
            int darkModeState = getDarkModeState(context);
            object.put(StringDecoder.decodeString(""), darkModeState);

            StringDecoder.decodeString("");
            // Brightness cache from VolumeReceiver, not the system setting read earlier.
            int brightnessLevel = getBrightness(context);
            object.put(StringDecoder.decodeString(""), brightnessLevel);

            StringDecoder.decodeString("");
            // Both this value and the volume and power values below are cached: they are 0 until
            // collectDeviceData or a receiver has written them.
            int ringerModeValue = getRingerMode2(context);
            object.put(StringDecoder.decodeString(""), ringerModeValue);

            StringDecoder.decodeString("");
            float displayDensity = getDisplayDensity(context);
            object.put(StringDecoder.decodeString(""), displayDensity);

            StringDecoder.decodeString("");
            int volumePercent = getCurrentVolumePercent(context);
            object.put(StringDecoder.decodeString(""), volumePercent);

            StringDecoder.decodeString("");
            int powerSaveMode = getPowerSaveMode(context);
            object.put(StringDecoder.decodeString(""), powerSaveMode);
            StringDecoder.decodeString("");
            // Operator name and country ISO are added only when their keys are allowed; otherwise
            // they are absent from the object.
            boolean allowOperatorName = settingsKeys.isAllowed(StringDecoder.decodeString(""));
            if (allowOperatorName) {
                StringDecoder.decodeString("");
                String operatorName = SimOperatorInfo.getOperatorName();
                object.put(StringDecoder.decodeString(""), operatorName);
            }
            StringDecoder.decodeString("");
            boolean allowCountryIso = settingsKeys.isAllowed(StringDecoder.decodeString(""));
            if (allowCountryIso) {
                StringDecoder.decodeString("");
                String countryIso = SimOperatorInfo.getCountryIso();
                object.put(StringDecoder.decodeString(""), countryIso);
            }
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * Returns the cache from updateRingerMode; the context is not used.
     */
    public static int getRingerMode2(Context context) {
        return ringerMode;
    }

    private static int getPowerSaveMode(Context context) {
        return powerSaveMode;
    }

    /**
     * Returns the cached interactive state; the power manager is queried at most every 20 seconds.
     */
    @JProtect
    @Keep
    public static boolean isScreenOn() {
        long time = SystemClock.elapsedRealtime() - lastScreenCheckTime;
        if (time < 20000) {
            return screenOn;
        }
        // The timestamp moves forward before the query, so a failing or null power manager is not
        // asked again for 20 seconds and the previous state is returned.
        lastScreenCheckTime = SystemClock.elapsedRealtime();
        try {
            PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService(StringDecoder.decodeString(""));
            if (powerManager != null) {
                boolean interactive = powerManager.isInteractive();
                screenOn = interactive;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return screenOn;
    }

    /**
     * Maps AudioManager modes: RINGER_MODE_NORMAL (2) becomes 1, RINGER_MODE_VIBRATE (1) becomes
     * 2, and silent or any other mode becomes 0. A throwable leaves the previous value.
     */
    public static void updateRingerMode() {
        try {
            AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(StringDecoder.decodeString(""));
            int ringerModeType = audioManager.getRingerMode();
            boolean isNormal = ringerModeType == 2;
            if (isNormal) {
                ringerMode = 1;
                return;
            }

            boolean isVibrate = ringerModeType == 1;
            if (isVibrate) {
                ringerMode = 2;
            } else {
                ringerMode = 0;
            }
        } catch (Throwable th) {
        }
    }

    private static int getBrightness(Context context) {
        return brightness;
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK (48). UI_MODE_NIGHT_YES (32) gives 1, UI_MODE_NIGHT_NO
     * gives 0, and an undefined mode or a failure gives -1.
     */
    private static int getDarkModeState(Context context) {
        int nightModeFlag;
        try {
            nightModeFlag = context.getApplicationContext().getResources().getConfiguration().uiMode & 48;
        } catch (Throwable th) {
            return -1;
        }

        boolean isDark = nightModeFlag == 32;
        if (isDark) {
            return 1;
        }
        boolean isLight = nightModeFlag == Configuration.UI_MODE_NIGHT_NO;
        if (isLight) {
            return 0;
        }
        return -1;
    }

    /**
     * The model is always written. The advertising id is added only when allowed, taken from the
     * PreferenceCache that AdIdFetcher fills, so it is whatever was cached before this call.
     */
    private static void putModelAndAdId(JSONObject device) throws JSONException {
        String model = Build.MODEL;
        device.put(StringDecoder.decodeString(""), model);

        SettingsKeys settingsKeys = AppContext.getSettings();
        boolean allowedAdId = settingsKeys.isAllowed(StringDecoder.decodeString(""));
        if (allowedAdId) {
            StringDecoder.decodeString("");
            String cachedValue = PreferenceCache.getInstance().getCachedValue();
            device.put(StringDecoder.decodeString(""), cachedValue);
        }
    }

    /**
     * Uses stream 3 (media). For example, volume 7 out of a maximum of 15 gives 46.67, which
     * truncates to 46. maxVolume is stored first so that VolumeReceiver can rescale later extras.
     * Any throwable leaves both caches as they were.
     */
    private static void updateVolumeInfo(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decodeString(""));
            int maxVolumeValue = audioManager.getStreamMaxVolume(3);
            maxVolume = maxVolumeValue;
            volumePercent = (int) (((double) audioManager.getStreamVolume(3) / (double) maxVolume) * 100.0d);
        } catch (Throwable th) {
        }
    }

    /**
     * Runs AdIdFetcher on the calling thread. AdvertisingIdClient blocks and refuses the main
     * thread, so a call from there leaves the id unfetched and only logs. All the other steps need
     * AppContext; without it nothing is persisted or refreshed.
     */
    @JProtect
    @Keep
    public static void collectDeviceData() {
        new AdIdFetcher().run();

        Context context = AppContext.getContext();
        boolean contextAvailable = context != null ? true : false;

        if (contextAvailable) {
            int calcAdTrackCount = AdResponse2.getTrackCount();
            PersistenceUtils.getInstance(context).put(StringDecoder.decodeString(""), calcAdTrackCount);

            // getTrackCount is read three times, once for each derived count, and each count is
            // stored under its own key.
            int calcAdByCount = AdResponse2.calcAdCount(AdResponse2.getTrackCount());
            PersistenceUtils.getInstance(context).put(StringDecoder.decodeString(""), calcAdByCount);

            int calcAdByCount2 = AdResponse2.calcAdCountBy(AdResponse2.getTrackCount());
            PersistenceUtils.getInstance(context).put(StringDecoder.decodeString(""), calcAdByCount2);

            String recordSelfInitFlag = DeviceInfo.getInitFlag();
            // The init flag is persisted only when it is non-null, so an earlier stored value
            // survives a null.
            if (recordSelfInitFlag != null) {
                PersistenceUtils.getInstance(context).put(StringDecoder.decodeString(""), recordSelfInitFlag);
            }
            long totalMountSize = DeviceInfo.getTotalMountSize();
            StringDecoder.decodeString("");
            PersistenceUtils.getInstance(context).put(StringDecoder.decodeString(""), totalMountSize);
            long totalMemory = MemoryUtils.getTotalMemory();
            StringDecoder.decodeString("");
            PersistenceUtils.getInstance(context).put(StringDecoder.decodeString(""), totalMemory);
            long totalExternalStorage = DeviceInfo.getTotalExternalStorage();
            StringDecoder.decodeString("");
            PersistenceUtils.getInstance(context).put(StringDecoder.decodeString(""), totalExternalStorage);
            boolean isRooted = DeviceInfo.isRooted();
            PersistenceUtils.getInstance(context).put(StringDecoder.decodeString(""), isRooted ? 1 : 0);
            // getCachedString also loads the persisted copy, so the derivation below runs only
            // while neither memory nor storage holds a non-empty value.
            boolean emptyString = TextUtils.isEmpty(getCachedString(context));

            if (emptyString) {
                // the stored value depends on whether a class can be loaded
                try {
                    // The value chosen depends only on whether that class resolves; either branch
                    // assigns storedValue before it is persisted.
                    Class.forName(StringDecoder.decodeString(""));
                    storedValue = StringDecoder.decodeString("");
                } catch (ClassNotFoundException e) {
                    storedValue = StringDecoder.decodeString("");
                }

                PersistenceUtils persistenceUtils = PersistenceUtils.getInstance(context);
                StringDecoder.decodeString("");
                persistenceUtils.put(StringDecoder.decodeString(""), storedValue);
            }
            // The caches that buildDeviceInfo reads are refreshed last: ringer mode, then volume,
            // then power save.
            updateRingerMode();
            updateVolumeInfo(context);
            int readPowerSaveMode = readPowerSaveMode(context);
            powerSaveMode = readPowerSaveMode;
        }
    }

    /**
     * Hands BundleUtils2.execute a NamedRunnable that reads the power-save state and stores it
     * with setPowerSaveMode. The application context is captured so the task does not keep the
     * caller's context. A null context posts nothing.
     */
    private static void postPowerSaveUpdate(Context context) {
        if (context == null) return;

        String namedRunnableType = StringDecoder.decodeString("");

        BundleUtils2.execute(new NamedRunnable(namedRunnableType) {
            final Context appContext = context.getApplicationContext();

            @Override
            public void run() {
                int powerSaveMode = queryPowerSaveMode(appContext);
                setPowerSaveMode(powerSaveMode);
            }
        });
    }

    /**
     * Lazily fills storedValue from PersistenceUtils. If the persisted value is also empty, the
     * field stays empty, and every later call reads storage again.
     */
    public static String getCachedString(Context context) {
        boolean emptyString = TextUtils.isEmpty(storedValue);
        if (emptyString) {
            PersistenceUtils persistenceUtils = PersistenceUtils.getInstance(context);
            String cachedValue = persistenceUtils.get(StringDecoder.decodeString(""), "");
            storedValue = cachedValue;
        }
        return storedValue;
    }

    /**
     * Two manufacturers are matched case-insensitively and read a vendor system setting instead.
     * Every other device asks PowerManager.isPowerSaveMode. A null context or any throwable gives
     * 0.
     */
    private static int readPowerSaveMode(Context context) {
        if (context == null) return 0;
        try {
            String manufacturer = Build.MANUFACTURER;
            boolean needBatterySaverSetting = manufacturer.equalsIgnoreCase(StringDecoder.decodeString("")) || manufacturer.equalsIgnoreCase(StringDecoder.decodeString(""));

            if (needBatterySaverSetting) {
                return readBatterySaverSetting(context);
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder.decodeString(""));
            if (powerManager.isPowerSaveMode()) {
                return 1;
            }
            return 0;
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * For the first vendor, a setting value of 1 means on; for the second, 4 means on. getInt
     * without a default throws when the key is missing, which gives -1. Any other manufacturer
     * gives 0.
     */
    private static int readBatterySaverSetting(Context context) {
        try {
            String manufacturer = Build.MANUFACTURER;
            boolean isPrimaryVendor = manufacturer.equalsIgnoreCase(StringDecoder.decodeString(""));
            if (isPrimaryVendor) {
                int setting = Settings.System.getInt(context.getContentResolver(), StringDecoder.decodeString(""));
                return setting == 1 ? 1 : 0;
            }
            boolean isSecondaryVendor = manufacturer.equalsIgnoreCase(StringDecoder.decodeString(""));
            if (isSecondaryVendor) {
                int setting = Settings.System.getInt(context.getContentResolver(), StringDecoder.decodeString(""));
                return setting == 4 ? 1 : 0;
            }
            return 0;
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Public entry point used by the posted refresh task; it has the same results as
     * readPowerSaveMode.
     */
    public static int queryPowerSaveMode(Context context) {
        return readPowerSaveMode(context);
    }

    public static int getMaxVolume() {
        return maxVolume;
    }

    public static int getVolumePercent() {
        return volumePercent;
    }

    /**
     * Returns -1 when the key has never been stored.
     */
    public static int getStoredInt() {
        PersistenceUtils persistenceUtils = PersistenceUtils.getInstance(AppContext.getContext());
        return persistenceUtils.get(StringDecoder.decodeString(""), -1);
    }

    /**
     * Watches one settings URI without descendants, using a null handler. Every change posts a
     * power-save refresh with the application context captured at registration.
     */
    private static void registerPowerSaveObserver(final Context context) {
        final Context appContext = context.getApplicationContext();
        if (appContext == null) return;
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                refreshPowerSaveMode(appContext);
            }
        };
        context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decodeString("")), false, observer);
    }

    /**
     * Maps an empty tag to the literal "" so that callers never receive null.
     */
    public static String getLanguageTag() {
        String languageTag = Locale.getDefault().toLanguageTag();
        boolean emptyTag = TextUtils.isEmpty(languageTag);
        if (!emptyTag) {
            return languageTag;
        }
        return "";
    }

    /**
     * Passes the application context. Repeat calls do nothing once enabledFlag is set.
     */
    public static void registerVolumeReceiver(Context context) {
        if (context != null) {
            VolumeReceiver.register(context.getApplicationContext());
        }
    }

    /**
     * One-time setup. The matched manufacturer uses a content observer and every other device uses
     * SettingsReceiver. A null context or a null application context returns without setting
     * initialized.
     */
    public static void initSettingsListener(Context context) {
        if (initialized || context == null) return;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) return;
        try {
            String manufacturer = Build.MANUFACTURER;
            boolean usesObserver = manufacturer.equalsIgnoreCase(StringDecoder.decodeString(""));
            if (usesObserver) {
                registerPowerSaveObserver(applicationContext);
            } else {
                SettingsReceiver.register(applicationContext);
            }
            initialized = true;
        } catch (Throwable th) {
        }
    }

    /**
     * Uses the cached memory size, unlike buildDeviceInfo called with true.
     */
    public static JSONObject getDeviceInfo(Context context) {
        return buildDeviceInfo(context, false);
    }

    public static boolean getEnabledFlag() {
        return enabledFlag;
    }

    /**
     * Posts the refresh rather than reading the state inline. Both the receiver and the observer
     * call it.
     */
    public static void refreshPowerSaveMode(Context context) {
        postPowerSaveUpdate(context);
    }

    /**
     * Masks uiMode with UI_MODE_TYPE_MASK (0x0F) and compares it with UI_MODE_TYPE_TELEVISION. Any
     * throwable gives false.
     */
    public static boolean isTvUiMode(Context context) {
        boolean x5TV = true;
        try {
            if ((context.getResources().getConfiguration().uiMode & 0x0F) != Configuration.UI_MODE_TYPE_TELEVISION) {
                x5TV = false;
            }

            return x5TV;
        } catch (Throwable throwable) {
            x5TV = false;
        }
        return x5TV;
    }

    /**
     * True when the locale resolves to 1 and the app declares RTL support.
     */
    public static boolean isRtl() {
        Context context = AppContext.getContext();
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = configuration.locale;
        int mode = ServiceConnector.MODE;

        int direction = ((ServiceConnector.Resolver) null).resolve(locale);
        int targetValue = 1;
        boolean languageMatch = direction == targetValue ? true : false;

        if (!languageMatch) {
            return false;
        }
        // Also requires the application to declare FLAG_SUPPORTS_RTL in its manifest flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
    }

    /**
     * Reads the advertising id info. It persists the limit-ad-tracking state as 1 or 0 only when
     * info was returned, and caches and stores a non-empty id only when the settings allow it.
     * IOException is logged through logThrowable, and any other throwable only has its message
     * logged.
     */
    public static class AdIdFetcher implements Runnable {
        @Override
        public void run() {
            try {
                Context appContext = AppContext.getContext();
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);

                int trackingStatus = -1;
                boolean hasInfo = adInfo != null;

                if (hasInfo) {
                    boolean limitTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                    trackingStatus = limitTrackingEnabled ? 1 : 0;

                    SettingsKeys settingsKeys = AppContext.getSettings();
                    boolean isAdIdEnabled = settingsKeys.isAllowed(StringDecoder.decodeString(""));

                    if (isAdIdEnabled) {
                        String adId = adInfo.getId();
                        boolean validAdId = !TextUtils.isEmpty(adId);
                        if (validAdId) {
                            PreferenceCache cache = PreferenceCache.getInstance();
                            cache.setCachedValue(adId);
                            PreferenceCache.storeValue(adId);
                        }
                    }
                }

                boolean hasTrackingStatus = trackingStatus != -1;
                if (hasTrackingStatus) {
                    PersistenceUtils.getInstance(AppContext.getContext()).put(StringDecoder.decodeString(""), trackingStatus);
                }
            } catch (IOException e) {
                Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
            } catch (Throwable th) {
                Logger2.e(StringDecoder.decodeString(""), th.getMessage());
            }
        }
    }

    /**
     * The private constructor means instances come only from registerReceiver, which listens for
     * two actions with a fresh receiver each time. Repeat calls are prevented only by
     * initSettingsListener's initialized flag.
     */
    public static class SettingsReceiver extends BroadcastReceiver {

        private SettingsReceiver() {}

        private static void registerReceiver(Context context) {
            if (context == null) return;
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decodeString(""));
            filter.addAction(StringDecoder.decodeString(""));
            context.registerReceiver(new SettingsReceiver(), filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || context == null) return;
            String refreshAction = StringDecoder.decodeString("");
            String intentAction = intent.getAction();
            // The first action only posts an asynchronous power-save refresh. The second action
            // carries an int extra, where 1 means on and anything else, a missing extra included,
            // means off.
            boolean isRefresh = refreshAction.equals(intentAction);
            if (isRefresh) {
                refreshPowerSaveMode(context);
                return;
            }

            String powerSaveAction = StringDecoder.decodeString("");
            intentAction = intent.getAction();
            boolean isPowerSave = powerSaveAction.equals(intentAction);
            if (isPowerSave) {
                int value = intent.getIntExtra(StringDecoder.decodeString(""), 0);
                boolean hasValue = value == 1;
                setPowerSaveMode(hasValue ? 1 : 0);
            }
        }

        public static void register(Context context) {
            registerReceiver(context);
        }
    }

    /**
     * Registration happens only while enabledFlag is false. The flag is set after registerReceiver
     * returns, so a throwing registration can be tried again.
     */
    public static class VolumeReceiver extends BroadcastReceiver {

        private static void registerReceiver(Context context) {
            boolean enabled = getEnabledFlag();
            if (!enabled && context != null) {
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecoder.decodeString(""));
                    filter.addAction(StringDecoder.decodeString(""));
                    context.registerReceiver(new VolumeReceiver(), filter);
                    setEnabledFlag(true);
                } catch (Throwable th) {
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            int streamTypeDefault = -1;
            String changedAction = StringDecoder.decodeString("");
            String intentAction = intent.getAction();
            boolean isChanged = changedAction.equals(intentAction);
            if (isChanged) {
                // Only stream 3 (media) is handled. Other streams return without changing the
                // cache.
                int streamType = intent.getIntExtra(StringDecoder.decodeString(""), streamTypeDefault);

                boolean isMediaStream = streamType == 3;
                if (isMediaStream) {
                    int streamValue = intent.getIntExtra(StringDecoder.decodeString(""), 0);
                    setVolumePercent(streamValue);

                    // The raw extra is stored first. When maxVolume is known it is rescaled to a
                    // percentage; for example, a raw 7 with a maximum of 15 gives 46. While
                    // maxVolume is 0 the raw index is kept.
                    boolean needRecalc = getMaxVolume() != 0;
                    if (needRecalc) {
                        int currentPercent = getVolumePercent();
                        int maxVolume = getMaxVolume();
                        int recalculated = (int) (((double) currentPercent / (double) maxVolume) * 100.0d);
                        setVolumePercent(recalculated);
                    }
                }
                return;
            }

            String otherAction = StringDecoder.decodeString("");
            intentAction = intent.getAction();
            boolean isOtherAction = otherAction.equals(intentAction);
            if (isOtherAction) {
                // Stores the int extra, or 0 when it is absent, as the brightness cache that
                // buildDeviceInfo reports through getBrightness.
                int value = intent.getIntExtra(StringDecoder.decodeString(""), 0);
                setBrightness(value);
            }
        }

        public static void register(Context context) {
            registerReceiver(context);
        }
    }
}
