package com.anythink.core.common.config;

import builders.StringBuilders;

import debug.DebugLog;

import app.measurement.StringDecoder;

import report.WarnLog;

import strings.StringConcat;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.PlacementStrategy;
import com.anythink.core.adsource.SettingsLoader;
import com.anythink.core.basead.deeplink.DeepLinkUtils;
import com.anythink.core.common.AdLoaderManager;
import com.anythink.core.common.BaseAdLoader;
import com.anythink.core.common.ExtraInitializer;
import com.anythink.core.common.TrackingStateManager;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.adselect.NetworkLogger;
import com.anythink.core.common.adselect.PrefsUtil;
import com.anythink.core.common.adselect.TrackingInfoFiller;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.cache.CacheManager;
import com.anythink.core.common.entity.StatsReporter;
import com.anythink.core.common.loader.AdLoader2;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.log.EventDispatcher;
import com.anythink.core.common.log.TrackingReporter;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.NetInfo;
import com.anythink.core.common.model.TrackingInfo;
import com.anythink.core.common.request.AdLoadDispatcher;
import com.anythink.core.common.res.ResourceFileCache;
import com.anythink.core.launch.LaunchRecorder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.anythink.core.api.ATCustomAdapterConfig;
import com.anythink.core.api.ATDebuggerConfig;
import com.anythink.core.api.ATInitConfig;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATNetworkConfig;
import com.anythink.core.api.ATPrivacyConfig;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.core.api.IATAdFilter;
import com.anythink.core.api.IExHandler;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK Initialization Manager
 */
public class SdkManager {

    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    private final String configClassName = StringDecoder.decodeString("");
    private final String exHandlerClassName = StringDecoder.decodeString("");


    private static volatile SdkManager instance;

    private boolean initDone = false;

    public Boolean classAvailable;

    private String userId;

    private String userGroup;

    private String appId;

    private String appKey;
    private boolean hasCacheFile = false;
    private boolean logEnabled = false;

    private String sessionToken;

    private NetInfo deviceInfo;

    private BroadcastReceiver eventReceiver;

    private Context appContext;

    private String debuggerDeviceId;
    private ATDebuggerConfig debuggerConfig;

    private int priority;

    private long firstLaunchTime = 0;
    /**
     * Days since SDK installation (calculated from the natural day).
     */
    private long daysSinceInstall = 0;

    private boolean debuggerEnabled;

    private List<String> adTypes;

    private JSONArray listJson;

    private ConcurrentHashMap<String, ATCustomAdapterConfig> adapterConfigs;

    private ConcurrentHashMap<String, IATAdFilter> adFilters;

    public WeakReference<Activity> activityRef;

    private AdLoader2 deviceInfoProvider;
    private String deviceId;

    private String oaid;

    private String androidId;

    private boolean hasInitConfigs = false;

    private String channel;

    private String consentStatus = "";

    private int dataLevel = 1;

    private boolean gdprConsent = false;

    private boolean limitAdTracking = false;

    private String customData = "";

    private int privacyLevel = 1;

    private Location location;

    private final Object initLock = new Object();

    private ATPrivacyConfig privacyConfig;

    public long lastShowTime = 0;

    private Handler mainHandler = new Handler(Looper.getMainLooper());


    private ConcurrentHashMap<String, Map<String, Object>> extraParams = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String, Object> globalParams = new ConcurrentHashMap<>();

    /**
     * Relative path of a file whose presence turns on debug mode.
     */
    private final String cacheFileName = StringConcat.concat(new StringBuilder(), File.separator, "");

    private boolean autoInit = true;

    private ConcurrentHashMap<String, List<String>> networkConfigs = new ConcurrentHashMap<String, List<String>>();

    private JSONObject jsonCache = new JSONObject();

    private long lastActiveTime = System.currentTimeMillis();

    /**
     * Registered placement IDs.
     */
    private final Map<String, Boolean> placementIds = new ConcurrentHashMap<>(2);


    private SdkManager() {

    }

    private void refreshBroadcastReceiver() {
        try {
            if (eventReceiver != null) {
                appContext.unregisterReceiver(eventReceiver);
                ReceiverRegistry.getInstance(appContext).unregisterReceiver(eventReceiver);
            }
            eventReceiver = null;
        } catch (Throwable e) {
        }
        try {
            eventReceiver = new NetworkChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decodeString(""));
            filter.addAction(StringDecoder.decodeString(""));
            appContext.registerReceiver(eventReceiver, filter);
            ReceiverRegistry.getInstance(appContext).registerReceiver(eventReceiver, filter);
        } catch (Throwable e) {
        }
    }

    private void checkCacheFileExists() {
        Context context = appContext;
        boolean exists = false;
        if (context != null) {
            try {
                exists = new File(appContext.getExternalFilesDir(null), cacheFileName).exists();
                if (!exists) {
                    exists = new File(appContext.getFilesDir(), cacheFileName).exists();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        hasCacheFile = exists;
    }

    public static Context getAppContextOf(SdkManager manager) {
        return manager.appContext;
    }

    public static IExHandler getExHandlerOf(SdkManager manager) {
        return manager.exHandler;
    }


    public static boolean isInitializedOf(SdkManager manager) {
        return manager.initialized;
    }

    public static String getAppIdOf(SdkManager manager) {
        return manager.appId;
    }

    private Map<String, Object> getExtraParams(String key) {
        if (extraParams != null && !TextUtils.isEmpty(key)) {
            return extraParams.get(key);
        }
        return null;
    }

    private void setAppId(String appId) {
        SdkManager.this.appId = appId;
        PrefsUtil.putString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), appId);
    }

    private void setAppKey(String appKey) {
        SdkManager.this.appKey = appKey;
        PrefsUtil.putString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), appKey);
    }

    @Deprecated
    private void setDebuggerId(String debuggerId) {
        SdkManager.this.debuggerDeviceId = debuggerId;
    }

    public final AdLoader2 getDeviceInfoProvider() {
        if (deviceInfoProvider == null) {
            deviceInfoProvider = new AdLoadDispatcher();
        }
        return deviceInfoProvider;
    }


    public final Context getCurrentContext() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return appContext;
    }

    public final Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;

    }

    public final boolean isSdkAvailable() {
        if (classAvailable != null) {
            return classAvailable;
        }

        try {
            Class.forName(StringDecoder.decodeString(""));
            classAvailable = true;
        } catch (Throwable e) {
            classAvailable = false;
        }

        return classAvailable;
    }

    public final NetInfo getDeviceInfo() {

        if (deviceInfo == null) {
            deviceInfo = new NetInfo();
        }

        try {
            deviceInfo.setPhoneStatus(DeviceInfo.checkPhoneStatePermission(getInstance().appContext));
            deviceInfo.setSdkClass(DeviceInfo.hasSdkClass());
            deviceInfo.setSdkCode(DeviceInfo.getSdkCode());
            deviceInfo.setOsVersion(DeviceInfo.getSdkVersionCode(DeviceInfo.getExtraUserAgent()));
        } catch (Throwable e) {
        }

        return deviceInfo;
    }

    private boolean initialized;

    private IExHandler exHandler;

    /**
     * Lazily loads the optional IExHandler implementation by reflection.
     */
    public final IExHandler getExHandlerInstance() {

        if (initDone) {
            return exHandler;
        }
        synchronized (initLock) {

            if (initDone) {
                return exHandler;
            }
            try {
                Constructor constructor = Class.forName(exHandlerClassName).asSubclass(IExHandler.class)
                        .getDeclaredConstructor();
                constructor.setAccessible(true);
                exHandler = (IExHandler) constructor.newInstance();
            } catch (Exception e) {
            }
            initDone = true;

            return exHandler;
        }
    }

    public final Context getAppContext() {
        return appContext;
    }

    /**
     * Retrieves the first launch time of the app.
     */
    public final long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    /**
     * Retrieves the number of days that have elapsed since the SDK was installed.
     */
    public final long getDaysSinceInstall() {
        return daysSinceInstall;
    }

    public final int getPriority() {
        return priority;
    }

    public final List<String> getAdTypes() {
        return adTypes;
    }

    public final JSONArray getListJson() {
        return listJson;
    }

    public final Map<String, Object> getGlobalParams() {
        return globalParams;
    }

    public final String getUserIdParam() {
        Object userId = globalParams.get(StringDecoder.decodeString(""));
        if (userId != null) {
            return userId.toString();
        }
        return "";
    }

    public final String getUserGroupParam() {
        Object userGroup = globalParams.get(StringDecoder.decodeString(""));
        if (userGroup != null) {
            return userGroup.toString();
        }
        return "";
    }

    public final String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = PrefsUtil.getString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        }
        return appId;
    }

    public final String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = PrefsUtil.getString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        }
        return appKey;
    }

    public final String getSessionToken() {
        try {
            if (TextUtils.isEmpty(sessionToken)) {
                refreshSessionToken(appContext, getAppId(), 0);
            }
        } catch (Exception e) {
        }
        return sessionToken;
    }

    public final ATDebuggerConfig getDebuggerConfig() {
        return debuggerConfig;
    }

    public final String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PrefsUtil.getString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        }
        return deviceId;
    }

    public final String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = PrefsUtil.getString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        }
        return oaid;
    }

    public final String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = PrefsUtil.getString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        }
        return androidId;
    }

    public static SdkManager getInstance() {
        if (instance == null) {

            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }

        return instance;
    }

    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return true;
        } catch (Throwable e) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return false;
        }
    }

    private synchronized String generateToken(String identifier) {
        String str = jsonCache.optString(identifier);
        if (!TextUtils.isEmpty(str)) {
            return str;
        } else {
            StringDecoder.decodeString("");
            String deviceId = getDeviceId();
            String suffix = "";
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceInfo.getAid(appContext) + DeviceInfo.getSessionId();
                suffix = suffix + (new Random()).nextInt(10000000);
            }

            long timestamp = System.currentTimeMillis();
            str = HashUtil.hash(deviceId + identifier + suffix + timestamp);

            try {
                jsonCache.put(identifier, str);
            } catch (Exception e) {
            }

            PrefsUtil.putString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), jsonCache.toString());
            AdEventReporter.reportValues(identifier, StringDecoder.decodeString(""), TextUtils.isEmpty(getDeviceId()) ? suffix : null, String.valueOf(timestamp));
            return str;
        }
    }

    public final String getChannel() {
        return channel;
    }

    public final int getDataLevel() {
        return dataLevel;
    }

    public final String[] getPlacementIds() {
        String[] ids;
        synchronized (placementIds) {
            Set<String> keySet = placementIds.keySet();
            int size = keySet.size();
            if (size <= 0) {
                return null;
            } else {
                ids = new String[size];
                keySet.toArray(ids);
            }
        }
        return ids;
    }

    public final void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
        globalParams.put(StringDecoder.decodeString(""), this.userGroup);
    }


    public final String getTokenForKey(String key) {

        String hash = "";
        if (TextUtils.isEmpty(key)) {
            return hash;
        }

        hash = jsonCache.optString(key);
        if (TextUtils.isEmpty(hash)) {
            hash = generateToken(key);
        } else {
            StringDecoder.decodeString("");
        }

        return hash;
    }


    /**
     * Enables debugging mode if the device matches specific criteria.
     */
    public final void enableDebuggerIfMatch(String targetId) {

        if (TextUtils.isEmpty(debuggerDeviceId)) {
            return;
        }

        if (TextUtils.equals(targetId, debuggerDeviceId)) {
            debuggerEnabled = true;
        }

        if (debuggerEnabled && isDebugMode()) {
            StringDecoder.decodeString("");
        }
    }


    public final void setOaid(String oaid) {
        this.oaid = oaid;
        PrefsUtil.putString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), oaid);
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
        PrefsUtil.putString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), androidId);
    }

    public final void setDeviceId(String deviceId) {
        PrefsUtil.putString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), deviceId);
        this.deviceId = deviceId;
    }

    /**
     * Whether debugger mode is on and a debugger config is set.
     */
    public final boolean isDebuggerEnabled() {
        return debuggerEnabled && debuggerConfig != null;
    }

    /**
     * Checks whether the given placement ID has been registered.
     */
    public final boolean isPlacementReady(String placementId) {
        boolean contains;
        synchronized (placementIds) {
            contains = placementIds.containsKey(placementId);
        }
        return contains;
    }

    /**
     * Merges the global parameters with those of the given placement.
     */
    public final Map<String, Object> buildPlacementParams(String placementId) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> extraParams = this.extraParams.get(placementId);
        ConcurrentHashMap<String, Object> concurrentHashMap = this.globalParams;
        if (concurrentHashMap != null) {
            map.putAll(concurrentHashMap);
        }
        if (extraParams != null) {
            map.putAll(extraParams);
        }

        map.remove(StringDecoder.decodeString(""));
        map.remove(StringDecoder.decodeString(""));
        Object userIdValue = globalParams.get(StringDecoder.decodeString(""));
        Object userGroupValue = globalParams.get(StringDecoder.decodeString(""));
        if (userIdValue != null) {
            map.put(StringDecoder.decodeString(""), userIdValue);
        }

        if (userGroupValue != null) {
            map.put(StringDecoder.decodeString(""), userGroupValue);
        }

        return map;
    }

    public final List<String> getProviderListByKey(String key) {
        return networkConfigs.get(key);
    }

    /**
     * Retrieves a list reference by providing the appropriate key.
     */
    public final List<String> getProviderList(String networkName) {
        return networkConfigs.get(StringBuilders.of(networkName).append(StringDecoder.decodeString("")).toString());
    }

    public final Location getLocation() {
        return location;
    }

    public final String getConsentStatus() {
        return consentStatus;
    }

    /**
     * Whether this device was matched as the debugger device.
     */
    public final boolean isDebuggerActive() {
        return debuggerEnabled;
    }

    private boolean isDebuggerDevice(Context context) {
        String aid = DeviceInfo.getAid(context);
        if (!TextUtils.isEmpty(aid) && aid.equals(debuggerDeviceId)) {
            return true;
        }
        String sessionId = DeviceInfo.getSessionId();
        if (!TextUtils.isEmpty(sessionId) && sessionId.equals(debuggerDeviceId)) {
            return true;
        }
        IExHandler handler = getInstance().getExHandlerInstance();
        return handler != null && handler.checkDebuggerDevice(context, debuggerDeviceId);
    }

    public static void checkNumericId(String value) {
        if (TextUtils.isEmpty(value)) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return;
        }
        try {
            if (Long.parseLong(value) == 0L) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        } catch (Exception e) {
            DebugLog.log("", "", "");
        }
    }

    /**
     * Retrieves an advertisement placement filter using the specified ID.
     */
    public final IATAdFilter getAdFilter(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        } else if (adFilters == null) {
            return null;
        } else {
            return adFilters.get(placementId);
        }
    }


    /**
     * Configure user-specific information.
     */
    public final void setCustomData(String data) {
        this.customData = data;
    }

    /**
     * Checks that every listed content provider is declared by the app.
     */
    public static boolean checkProviders(Context context, List<String> providers) {
        if (providers == null) {
            return true;
        }
        StringBuilder stringBuilder = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        boolean allFound;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 8);
            allFound = true;
        } catch (Throwable throwable) {
            stringBuilder.append(StringDecoder.decodeString(""));
            stringBuilder.append(throwable.getMessage());
            allFound = false;
        }

        if (packageInfo == null) {
            return false;
        }
        ProviderInfo[] providerInfoArray = packageInfo.providers;
        for (String provider : providers) {
            boolean found = false;
            if (providerInfoArray != null) {
                for (ProviderInfo providerInfo : providerInfoArray) {
                    if (TextUtils.equals(providerInfo.name, provider)) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                stringBuilder.append(StringDecoder.decodeString(""));
                stringBuilder.append(provider);
                allFound = false;
            }
        }
        if (stringBuilder.length() > 2) {
            stringBuilder.delete(0, 2);
        }

        if (allFound) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        } else {
            DebugLog.log("", "", "");
        }
        return allFound;
    }

    private void initActivityLifecycle(Context context) {
        long hasLaunchTime = lastShowTime;
        try {
            String launchInfo = PrefsUtil.getString(
                    SdkManager.getInstance().getAppContext(),
                    StringDecoder.decodeString(""),
                    SdkManager.getInstance().getAppId() + StringDecoder.decodeString(""),
                    ""
            );
            if (!TextUtils.isEmpty(launchInfo)) {
                JSONObject jsonObject = new JSONObject(launchInfo);
                long startTime = jsonObject.optLong(StringDecoder.decodeString(""));
                long endTime = jsonObject.optLong(StringDecoder.decodeString(""));
                String caseId = jsonObject.optString(StringDecoder.decodeString(""));
                boolean isFirstLaunch = jsonObject.optInt(StringDecoder.decodeString("")) == 1;
                if (hasLaunchTime != 0) {
                    AdEventReporter.reportDuration(isFirstLaunch ? 4 : 2, startTime, endTime, caseId);
                    StringDecoder.decodeString("");
                    long durationSeconds = (endTime - startTime) / 1000L;
                } else {
                    try {
                        StringDecoder.decodeString("");
                        long durationSeconds = (endTime - startTime) / 1000L;
                        hasLaunchTime = startTime;
                    } catch (Exception e) {
                        hasLaunchTime = startTime;
                    }
                }
                PrefsUtil.putString(
                        SdkManager.getInstance().getAppContext(),
                        StringDecoder.decodeString(""),
                        SdkManager.getInstance().getAppId() + StringDecoder.decodeString(""),
                        ""
                );
            }
        } catch (Exception e) {
            PrefsUtil.putString(
                    SdkManager.getInstance().getAppContext(),
                    StringDecoder.decodeString(""),
                    SdkManager.getInstance().getAppId() + StringDecoder.decodeString(""),
                    ""
            );
        }

        if (hasLaunchTime == 0L) {
            hasLaunchTime = PrefsUtil.getLong(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), Long.valueOf(0L));
        }
        final long launchTimeFinal = hasLaunchTime == 0L ? System.currentTimeMillis() : hasLaunchTime;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AdResponse2(launchTimeFinal));
    }

    private static void initEventTracker(Context context) {
        CacheManager.getInstance().init(context);
    }

    public final void setAppContext(String channel) {
        this.channel = channel;
    }

    public final synchronized void putAdapterConfig(String placementId, ATCustomAdapterConfig adapterConfig) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (adapterConfigs == null) {
            adapterConfigs = new ConcurrentHashMap<>();
        }
        if (adapterConfig == null) {
            adapterConfigs.remove(placementId);
        } else {
            adapterConfigs.put(placementId, adapterConfig);
        }
    }

    public final void setUserId(String userId) {
        this.userId = userId;
        globalParams.put(StringDecoder.decodeString(""), this.userId);
    }

    private static boolean isMainProcess(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decodeString(""));
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo process = iterator.next();
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == 100;
                }
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void checkResourceStatus(Context context) {
        try {
            Method method = Class.forName(StringDecoder.decodeString(""))
                    .getDeclaredMethod(StringDecoder.decodeString(""));
            Object obj = null;
            try {
                obj = method.invoke(null);
            } catch (Throwable e) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
            if (obj != null && obj instanceof ATInitMediation) {
                checkLayouts(context, ((ATInitMediation) obj).getResourceStatus(), true);
            }
        } catch (Throwable e) {
        }
    }

    public final ATCustomAdapterConfig getAdapterConfig(String placementId) {
        ATCustomAdapterConfig adapterConfig = null;
        if (adapterConfigs != null && !TextUtils.isEmpty(placementId)) {
            adapterConfig = adapterConfigs.get(placementId);
        }
        return adapterConfig;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    private void savePlacementSetting(Context context, String appId, String appKey) {
        initPlacementCache(context.getApplicationContext(), appId, appKey);
        TaskExecutor.getInstance().post(new PlacementUpdateTask(this, context, appId));
    }

    /**
     * Adjusts the data level to match the specified value.
     *
     */
    public final void setDataLevel(int level) {
        if (level == 2) {
            dataLevel = 2;
        } else {
            dataLevel = 1;
        }
    }

    /**
     * Checks that every listed permission is requested in the manifest.
     */
    public static boolean checkPermissions(Context context, List<String> permissionList) {
        boolean success = false;
        if (permissionList == null) {
            return true;
        }
        int permissionCount = permissionList.size();
        if (permissionCount == 0) {
            return true;
        }

        StringBuilder stringBuilder = new StringBuilder();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions == null) {
                for (int i = 0; i < permissionCount; i++) {
                    String permission = permissionList.get(i);
                    if (i == 0) {
                        stringBuilder.append(permission);
                    } else {
                        stringBuilder.append(StringDecoder.decodeString(""));
                        stringBuilder.append(permission);
                    }
                }
            } else {
                boolean allRequested = true;
                for (int i = 0; i < permissionCount; i++) {
                    String permission = permissionList.get(i);
                    boolean exists = false;
                    int j = 0;
                    int len = permissions.length;
                    while (j < len) {
                        if (TextUtils.equals(permission, permissions[j])) {
                            exists = true;
                            break;
                        }
                        j++;
                    }

                    if (!exists) {
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(permission);
                        } else {
                            stringBuilder.append(StringDecoder.decodeString(""));
                            stringBuilder.append(permission);
                        }
                        allRequested = false;
                    }
                }
                success = allRequested;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (success) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        } else {
            DebugLog.log("", "", "");
        }

        return success;
    }

    public final void addPlacementIds(String... placementIds) {
        synchronized (this.placementIds) {
            if (placementIds != null) {
                for (String id : placementIds) {
                    this.placementIds.put(id, Boolean.TRUE);
                }
            } else {
                this.placementIds.clear();
            }
        }
    }

    public final void scanMediationClasses(Context context) {
        if (!isDebugMode()) {
            return;
        }
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    Class<LocalBroadcastManager> localBroadcastClass = LocalBroadcastManager.class;
                } catch (Throwable ignored) {
                }
                try {
                    ArrayList<String> foundClasses = new ArrayList<>();
                    String prefix = StringDecoder.decodeString("");
                    DexFile dexFile = new DexFile(context.getPackageCodePath());
                    Enumeration<String> entries = dexFile.entries();
                    while (entries.hasMoreElements()) {
                        String className = entries.nextElement();
                        if (className.contains(prefix) &&
                                className.contains(StringDecoder.decodeString("")) &&
                                !className.contains(StringDecoder.decodeString(""))) {
                            foundClasses.add(className);
                        }
                    }
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    if (foundClasses.size() != 0) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                    }
                    for (String className : foundClasses) {
                        try {
                            Class<?> clazz = Class.forName(className);
                            Method method = clazz.getDeclaredMethod(StringDecoder.decodeString(""));
                            Object obj = null;
                            try {
                                obj = method.invoke(null);
                            } catch (Throwable t) {
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                            }
                            if (obj != null && obj instanceof ATInitMediation) {
                                ATInitMediation adapter = (ATInitMediation) obj;
                                String networkName = adapter.getNetworkName();
                                if (TextUtils.isEmpty(networkName)) {
                                    continue;
                                }
                                boolean versionUnknown = TextUtils.isEmpty(adapter.getNetworkVersion());
                                if (!versionUnknown) {
                                    StringDecoder.decodeString("");
                                    StringDecoder.decodeString("");
                                    StringDecoder.decodeString("");
                                    StringDecoder.decodeString("");
                                } else {
                                    StringDecoder.decodeString("");
                                    StringDecoder.decodeString("").concat(String.valueOf(networkName));
                                }
                                boolean sdkStatus = isClassPresent(adapter.getNetworkSDKClass());
                                boolean pluginStatus = checkAllGranted(adapter.getPluginClassStatus());
                                boolean activityStatus = checkActivities(context, adapter.getActivityStatus());
                                boolean serviceStatus = checkServices(context, adapter.getServiceStatus());
                                boolean providerStatus = checkProviders(context, adapter.getProviderStatus());
                                boolean metaDataStatus = checkMetaData(context, adapter.getMetaValutStatus());
                                boolean permissionStatus = checkPermissions(context, adapter.getPermissionStatus());
                                boolean layoutStatus = checkLayouts(context, adapter.getResourceStatus(), false);
                                boolean initSuccess = sdkStatus && pluginStatus && activityStatus &&
                                        serviceStatus && providerStatus && metaDataStatus &&
                                        permissionStatus && layoutStatus;
                                if (initSuccess) {
                                    StringDecoder.decodeString("");
                                    StringDecoder.decodeString("");
                                } else {
                                    StringDecoder.decodeString("");
                                    StringDecoder.decodeString("");
                                }
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                            }
                        } catch (Throwable t) {
                            // Continue to next class
                        }
                    }
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns the overall verification state of all elements in the map.
     *
     */
    public static boolean checkAllGranted(Map<String, Boolean> stateMap) {
        boolean allValid = true;
        if (stateMap == null) {
            return true;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String key : stateMap.keySet()) {
            boolean valid = stateMap.get(key);
            if (!valid) {
                stringBuilder.append(StringDecoder.decodeString(""));
                stringBuilder.append(key);
                allValid = false;
            }
        }
        if (stringBuilder.length() > 2) {
            stringBuilder.delete(0, 2);
        }

        if (allValid) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        } else {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("").concat(String.valueOf(stringBuilder));
        }

        return allValid;
    }

    /**
     * Checks that every listed meta-data key has a non-empty value in the manifest.
     *
     */
    public static boolean checkMetaData(Context context, List<String> metaDataNames) {
        boolean allPresent = true;
        if (metaDataNames == null || metaDataNames.size() == 0) {
            return true;
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean success = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            for (int i = 0, size = metaDataNames.size(); i < size; i++) {
                String metaDataKey = metaDataNames.get(i);
                String value = applicationInfo.metaData.getString(metaDataKey);
                if (TextUtils.isEmpty(value)) {
                    stringBuilder.append(StringDecoder.decodeString(""));
                    stringBuilder.append(metaDataKey);
                    stringBuilder.append(StringDecoder.decodeString(""));
                    allPresent = false;
                }
            }
            if (stringBuilder.length() > 2) {
                stringBuilder.delete(0, 2);
            }
            success = allPresent;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (success) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        } else {
            DebugLog.log("", "", "");
        }

        return success;
    }

    public final void removeTask(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    /**
     * Sets auto init based on the specified flag value.
     */
    public final void setAutoInit(boolean enableAutoInit) {
        autoInit = enableAutoInit;
    }

    public final void setAppContext(Context context) {
        if (context == null) {
            StringDecoder.decodeString("");
            return;
        }
        this.appContext = context;
    }

    public final void setPrivacyLevel(int level) {
        privacyLevel = level;
    }

    public static void checkResourceStatusOnInit(Context context) {
        try {
            Method method = Class.forName(StringDecoder.decodeString(""))
                    .getDeclaredMethod(StringDecoder.decodeString(""));
            Object obj = null;
            try {
                obj = method.invoke(null);
            } catch (Throwable e) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
            if (obj != null && obj instanceof ATInitMediation) {
                checkLayouts(context, ((ATInitMediation) obj).getResourceStatus(), true);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Replaces the global parameters; invalid user ID or group values are dropped.
     */
    public final void setGlobalParams(Map<String, Object> params) {
        String group = "";
        if (params != null && params.containsKey(StringDecoder.decodeString(""))) {
            Object value = params.get(StringDecoder.decodeString(""));
            String id;
            if (value != null) {
                id = value.toString();
            } else {
                id = "";
            }
            userId = id;
            if (!AdUtils.isValidUserId(id)) {
                userId = null;
                params.remove(StringDecoder.decodeString(""));
            }
        }
        if (params != null && params.containsKey(StringDecoder.decodeString(""))) {
            Object value = params.get(StringDecoder.decodeString(""));
            if (value != null) {
                group = value.toString();
            }
            userGroup = group;
            if (!AdUtils.isValidUserGroup(group)) {
                userGroup = null;
                params.remove(StringDecoder.decodeString(""));
            }
        }
        globalParams.clear();
        if (params != null) {
            globalParams.putAll(params);
        }
        if (!TextUtils.isEmpty(userId)) {
            globalParams.put(StringDecoder.decodeString(""), userId);
        }
        if (!TextUtils.isEmpty(userGroup)) {
            globalParams.put(StringDecoder.decodeString(""), userGroup);
        }
    }

    /**
     * Checks that every listed service class resolves to a declared service.
     */
    public static boolean checkServices(Context context, List<String> services) {
        boolean allFound = true;
        if (services == null) {
            return true;
        }
        StringBuilder stringBuilder = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        for (String service : services) {
            try {
                if (packageManager.queryIntentServices(new Intent(context, Class.forName(service)), 131072).size() > 0) {
                    continue;
                }
                stringBuilder.append(StringDecoder.decodeString(""));
                stringBuilder.append(service);
            } catch (Throwable throwable) {
                stringBuilder.append(StringDecoder.decodeString(""));
                stringBuilder.append(throwable.getMessage());
            }
            allFound = false;
        }
        if (stringBuilder.length() > 2) {
            stringBuilder.delete(0, 2);
        }
        if (allFound) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        } else {
            DebugLog.log("", "", "");
        }
        return allFound;
    }

    private void setGdprConsent(boolean consent) {
        this.gdprConsent = consent;
    }

    public static void runOnWorker(Runnable task) {
        TaskExecutor.getInstance().post(task);
    }

    public final void setLimitAdTracking(boolean isLimited) {
        limitAdTracking = isLimited;
    }

    public static void runDelayedOnWorker(Runnable task, long delay) {
        TaskExecutor.getInstance().postDelayed(task, delay);
    }

    /**
     * Retrieves the total size allocated to the cache.
     */
    public final long getMaxCacheSize(int type) {
        if (type != 1 && type != 4) {
            return 25L * 1024 * 1024;
        } else {
            SettingsLoader.getInstance(appContext);
            return SettingsLoader.getCacheSizeMb() * 1024L * 1024L;
        }

    }

    public final void putPlacementParams(String id, Map<String, Object> data) {
        if (data != null) {
            extraParams.put(id, data);
        }
    }

    public final void setDebugMode(boolean enabled) {
        this.logEnabled = enabled;
    }

    public final void setAdTypes(List<String> adTypeList) {
        try {
            this.adTypes = adTypeList;
            if (adTypeList != null && !adTypeList.isEmpty()) {
                this.listJson = new JSONArray(adTypeList);
                return;
            }
            this.listJson = null;
            return;
        } catch (Exception e) {
        }
    }

    public final void putProviderList(String networkName, List<String> appIds) {
        networkConfigs.put(StringBuilders.of(networkName).append(StringDecoder.decodeString("")).toString(), appIds);
    }

    public final synchronized void setLocation(Location location) {
        this.location = location;
    }

    public static void refreshCacheFlag(SdkManager manager) {
        Context context = manager.appContext;
        boolean exists = false;
        if (context != null) {
            try {
                exists = new File(manager.appContext.getExternalFilesDir(null), manager.cacheFileName).exists();
                if (!exists) {
                    exists = new File(manager.appContext.getFilesDir(), manager.cacheFileName).exists();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        manager.hasCacheFile = exists;
    }

    public final synchronized void setConsentStatus(boolean consented) {
        consentStatus = StringDecoder.decodeString(consented ? "" : "");
    }

    public final synchronized void init(Context context, String appId, String appKey, ATNetworkConfig config) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            if (initialized) {
                return;
            }
            initialized = true;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                firstLaunchTime = PrefsUtil.getLong(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), Long.valueOf(0L)).longValue();
                if (firstLaunchTime == 0L) {
                    firstLaunchTime = currentTimeMillis;
                    PrefsUtil.putLong(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), firstLaunchTime);
                }
                daysSinceInstall = (getDayStart(currentTimeMillis) - getDayStart(firstLaunchTime)) / 86400000L + 1L;
                lastShowTime = 0L;
                LaunchRecorder.getInstance(context.getApplicationContext()).record();
                privacyLevel = PrefsUtil.getInt(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), 1);
                final Context applicationContext = context.getApplicationContext();
                setAppContext(applicationContext);
                this.appId = appId;
                PrefsUtil.putString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), appId);
                this.appKey = appKey;
                PrefsUtil.putString(appContext, StringDecoder.decodeString(""), StringDecoder.decodeString(""), appKey);
                gdprConsent = ArrayUtils.isFlagEnabled();
                CacheManager.getInstance().init(context);
                try {
                    BroadcastReceiver receiver = this.eventReceiver;
                    if (receiver != null) {
                        appContext.unregisterReceiver(receiver);
                        ReceiverRegistry.getInstance(appContext).unregisterReceiver(this.eventReceiver);
                    }
                    this.eventReceiver = null;
                } catch (Throwable e) {
                }
                try {
                    this.eventReceiver = new NetworkChangeReceiver(this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecoder.decodeString(""));
                    filter.addAction(StringDecoder.decodeString(""));
                    appContext.registerReceiver(this.eventReceiver, filter);
                    ReceiverRegistry.getInstance(appContext).registerReceiver(this.eventReceiver, filter);
                } catch (Throwable e) {
                }

                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            EventDispatcher.getInstance().init(applicationContext);
                            refreshSessionToken(applicationContext, appId, 0);
                            initActivityLifecycleStatic(SdkManager.this, context);
                            PermissionUtils.getInstance(applicationContext).init();
                            refreshCacheFlag(SdkManager.this);
                            checkResourceStatusOnInit(applicationContext);
                            StatsReporter.getInstance().flush();
                            ResourceFileCache.getInstance(SdkManager.this.getAppContext()).clearExpiredFiles();
                            ResourceFileCache.getInstance(SdkManager.this.getAppContext()).cleanOldFiles();
                        } catch (Exception e) {
                        }
                    }
                });

                final boolean mainProcess = isMainProcess(appContext);
                Application application = (Application) appContext;
                application.registerActivityLifecycleCallbacks(new AdResponse2Callbacks(mainProcess));

                postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        DeviceInfo.initUserAgent(applicationContext);
                    }
                }, 5000L);

                TaskExecutor.getInstance().post(new ConfigRefreshTask(this));

                TrackingStateManager.getInstance().init(appContext);

                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        getExHandlerInstance();
                        if (getExHandlerOf(SdkManager.this) != null) {
                            getExHandlerOf(SdkManager.this).initDeviceInfo(context);
                        }

                        AdEntityStore.getInstance(applicationContext).load();

                        String oaid = DeviceInfo.getOaid(getAppContextOf(SdkManager.this));
                        if (!TextUtils.isEmpty(oaid)) {
                            enableDebuggerIfMatch(oaid);
                        }

                        ExtraInitializer.init(context);
                    }
                });

                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        initNetworksStatic(SdkManager.this, getAppContextOf(SdkManager.this), config);
                    }
                });

                initPlacementCache(context.getApplicationContext(), appId, appKey);
                TaskExecutor.getInstance().post(new PlacementUpdateTask(this, context, appId));
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    public final void setDebuggerConfig(Context context, String debuggerId, ATDebuggerConfig config) {
        if (context == null) {
            if (isDebugMode()) {
                StringDecoder.decodeString("");
            }
            return;
        }
        if (getInstance().appContext == null) {
            getInstance().setAppContext(context.getApplicationContext());
        }
        debuggerDeviceId = debuggerId;
        debuggerConfig = config;
        String aid = DeviceInfo.getAid(context);
        boolean matched = true;
        if (TextUtils.isEmpty(aid) || !aid.equals(debuggerDeviceId)) {
            String sessionId = DeviceInfo.getSessionId();
            if (TextUtils.isEmpty(sessionId) || !sessionId.equals(debuggerDeviceId)) {
                IExHandler handler = getInstance().getExHandlerInstance();
                if (handler == null || !handler.checkDebuggerDevice(context, debuggerDeviceId)) {
                    matched = false;
                }
            }
        }
        debuggerEnabled = matched;
        if (TextUtils.isEmpty(debuggerDeviceId)) {
            if (isDebugMode()) {
                StringDecoder.decodeString("");
            }
            debuggerEnabled = false;
            return;
        }
        if (debuggerEnabled) {
            if (isDebugMode()) {
                StringDecoder.decodeString("");
            }
            if (debuggerConfig != null && isDebugMode()) {
                StringDecoder.decodeString("");
            }
            return;
        }
        if (isDebugMode()) {
            StringDecoder.decodeString("");
        }
    }

    public final synchronized long refreshSessionToken(Context context, String appId, int type) throws JSONException {
        AdConfig adConfig = SettingsLoader.getInstance(context).getAdConfig(appId);
        String sessionToken = PrefsUtil.getString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        String cachedJson = PrefsUtil.getString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
        long lastRefreshTime = PrefsUtil.getLong(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), Long.valueOf(0L));
        long currentTime = System.currentTimeMillis();
        if (currentTime - (currentTime - lastRefreshTime < 0L ? 0L : lastRefreshTime) <= (type == 0 ? adConfig.getFetchTimeout() : adConfig.getTimeout())) {
            StringDecoder.decodeString("");
            adConfig.getFetchTimeout();
            this.sessionToken = sessionToken;
            if (!TextUtils.isEmpty(cachedJson)) {
                this.jsonCache = new JSONObject(cachedJson);
            }
            StringDecoder.decodeString("");
            return 0L;
        } else {
            StringDecoder.decodeString("");
            adConfig.getFetchTimeout();
            String sessionPart = getDeviceId();
            String sessionId = "";
            if (TextUtils.isEmpty(sessionPart)) {
                sessionPart = DeviceInfo.getAid(context) + DeviceInfo.getSessionId();
                sessionId = String.valueOf(new Random().nextInt(10000000));
            }
            this.sessionToken = HashUtil.hash(sessionPart + appId + sessionId + currentTime);
            this.jsonCache = new JSONObject();
            PrefsUtil.putString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), this.sessionToken);
            PrefsUtil.putString(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
            PrefsUtil.putLong(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), currentTime);
            StringDecoder.decodeString("");
            AdEventReporter.reportValues(null, StringDecoder.decodeString(""), sessionId, String.valueOf(currentTime));
            if (type == 0) {
                this.lastShowTime = currentTime;
            }
            return currentTime;
        }
    }

    /**
     * Checks that every listed activity class resolves to a declared activity.
     */
    public static boolean checkActivities(Context context, List<String> activities) {
        boolean allFound = true;
        if (activities == null) {
            return true;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String activity : activities) {
            try {
                if (context.getPackageManager().queryIntentActivities(new Intent(context, Class.forName(activity)), 131072)
                        .size() > 0) {
                    continue;
                }
                stringBuilder.append(StringDecoder.decodeString(""));
                stringBuilder.append(activity);
            } catch (Throwable throwable) {
                stringBuilder.append(StringDecoder.decodeString(""));
                stringBuilder.append(throwable.getMessage());
            }
            allFound = false;
        }
        if (stringBuilder.length() > 2) {
            stringBuilder.delete(0, 2);
        }
        if (allFound) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        } else {
            DebugLog.log("", "", "");
        }
        return allFound;
    }

    /**
     * Checks that every listed layout resource exists and is not an empty root tag.
     */
    public static boolean checkLayouts(Context context, List<String> layoutNames, boolean silent) {
        if (layoutNames == null || layoutNames.size() == 0) {
            return true;
        }
        boolean allFound = false;
        found:
        {
            try {
                int size = layoutNames.size();
                String prefix = "";
                boolean valid = true;
                for (int i = 0; i < size; i++) {
                    String layoutName = layoutNames.get(i);
                    try {
                        if (TextUtils.isEmpty(prefix)) {
                            prefix = layoutName.split(StringDecoder.decodeString(""))[0] + StringDecoder.decodeString("");
                        }
                        int identifier = context.getResources()
                                .getIdentifier(layoutName, StringDecoder.decodeString(""), context.getPackageName());
                        if (identifier <= 0) {
                            break found;
                        }
                        XmlResourceParser parser = null;
                        try {
                            parser = context.getResources().getLayout(identifier);
                            while (true) {
                                int next = parser.next();
                                if (next == XmlResourceParser.END_DOCUMENT) {
                                    break;
                                }
                                if (next == XmlResourceParser.START_TAG) {
                                    if (StringDecoder.decodeString("").equalsIgnoreCase(parser.getName())) {
                                        if (parser.getAttributeCount() == 0) {
                                            valid = false;
                                            break;
                                        }
                                    } else if (parser.getAttributeCount() >= 0) {
                                        break;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (parser != null) {
                                parser.close();
                            }
                        }
                    } catch (Throwable e) {
                        break found;
                    }
                }
                allFound = valid;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (allFound) {
            if (!silent) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        } else {
            WarnLog.log("", "", "", "");
        }
        return allFound;
    }

    public final void initPlacementCache(Context context, String appId, String appKey) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                if (SettingsLoader.getInstance(context).isPlacementCached(appId)) {
                    SettingsLoader.getInstance(context).saveAdSetting(appId, appKey);
                }
            }
        });
    }

    public final void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        mainHandler.post(runnable);
    }

    public final void postDelayed(Runnable runnable, long delay) {
        if (delay <= 0L && Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Midnight (local time) of the day containing the given time.
     */
    private static long getDayStart(long time) {
        Date date = new Date(time);
        return new Date(date.getYear(), date.getMonth(), date.getDate()).getTime();
    }

    public final void putProviderListByKey(String key, List<String> appIds) {
        networkConfigs.put(key, appIds);
    }

    /**
     * Fetches Device Information.
     */
    public final void fetchDeviceInfo(Context context, DeviceInfoCallback callback) {
        if (!initialized) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            if (callback != null) {
                callback.deviceInfo(StringDecoder.decodeString(""));
            }
            return;
        }
        TaskExecutor.getInstance().post(
                new Runnable() {
                    @Override
                    public final void run() {
                        final AdConfig adConfig = DeepLinkUtils.queryAdConfig(SettingsLoader.getInstance(context));
                        String emptyAid = "";
                        String setting;
                        if (adConfig != null) {
                            setting = adConfig.getPlacementId();
                        } else {
                            setting = "";
                        }
                        boolean allowAid = true;
                        if (!TextUtils.isEmpty(setting)) {
                            try {
                                JSONObject settingJson = new JSONObject(setting);
                                if (!settingJson.isNull(StringDecoder.decodeString(""))
                                        && settingJson.optInt(StringDecoder.decodeString("")) != 1) {
                                    allowAid = false;
                                }
                            } catch (Exception e) {
                            }
                        }

                        try {
                            JSONObject deviceJson = new JSONObject();
                            IExHandler exHandler = getInstance().getExHandlerInstance();
                            if (exHandler != null) {
                                exHandler.fillTestDeviceData(deviceJson, adConfig);
                            }
                            deviceJson.put(StringDecoder.decodeString(""), DeviceInfo.getOaid(context));
                            deviceJson.put(StringDecoder.decodeString(""), allowAid ? DeviceInfo.getAid(context) : emptyAid);
                            deviceJson.put(StringDecoder.decodeString(""),
                                    StringDecoder.decodeString(""));
                            NetworkLogger.logMessage(StringDecoder.decodeString(""), deviceJson.toString());
                            if (callback != null) {
                                callback.deviceInfo(deviceJson.toString());
                            }
                        } catch (Throwable e) {
                        }

                    }
                }
        );
    }

    public final void trackLoadStatus(String placementId, String extra, String format, Map<String, Object> customMap) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                if (!isInitializedOf(SdkManager.this)) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    return;
                }
                BaseAdLoader adLoader = AdLoaderManager.getInstance().getAdLoader(placementId, format);
                if (adLoader == null) {
                    DebugLog.log("", "", "");
                    return;
                }
                PlacementStrategy strategy = AdEntityStore.getInstance(getAppContextOf(SdkManager.this)).getPlacementStrategy(placementId);
                String requestId = adLoader.getRequestId();
                String validExtra;
                if (!TextUtils.isEmpty(extra) && AdUtils.isValidExtra(extra)) {
                    validExtra = extra;
                } else {
                    validExtra = "";
                }
                boolean loading = adLoader.isLoading();
                AdItem adItem = adLoader.checkAdCache(getAppContextOf(SdkManager.this), false, false, customMap);
                if (adItem != null) {
                    TrackingInfo trackingInfo = adItem.getAdDetail().getTrackingInfo();
                    trackingInfo.setStatus(1);
                    trackingInfo.extra = validExtra;
                    TrackingReporter.getInstance(getAppContextOf(SdkManager.this)).report(16, trackingInfo);
                    return;
                }
                TrackingInfo trackingInfo = TrackingInfoFiller.create(TextUtils.isEmpty(requestId) ? "" : requestId, placementId, strategy, 0, 0, customMap);
                trackingInfo.setStatus(loading ? 3 : 2);
                if (strategy == null) {
                    trackingInfo.setFormat(format);
                }
                trackingInfo.extra = validExtra;
                TrackingReporter.getInstance(getAppContextOf(SdkManager.this)).report(16, trackingInfo);
            }
        });
    }

    public final void setActivity(Activity activity) {
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    private void initNetworks(Context context, ATNetworkConfig config) {
        List<ATInitConfig> initConfigs = (config == null ? new ATNetworkConfig() : config).getATInitConfigList();
        if (initConfigs == null) {
            initConfigs = new ArrayList<>(2);
        }
        try {
            if (isDebuggerEnabled()) {
                initConfigs.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            initConfigs = new ArrayList<>(2);
        }
        int size = initConfigs.size();
        boolean defaultStarted = false;
        hasInitConfigs = size > 0;
        ATInitConfig defaultConfig = null;
        if (Build.VERSION.SDK_INT != 29) {
            try {
                Constructor constructor = Class.forName(StringDecoder.decodeString(""))
                        .asSubclass(ATInitConfig.class).getDeclaredConstructor();
                constructor.setAccessible(true);
                defaultConfig = (ATInitConfig) constructor.newInstance();
            } catch (Throwable e) {
            }
            if (defaultConfig != null) {
                try {
                    initConfigs.add(0, defaultConfig);
                } catch (Throwable e) {
                }
            }
        }
        for (ATInitConfig initConfig : initConfigs) {
            if (initConfig != null) {
                if (defaultConfig != null
                        && TextUtils.equals(defaultConfig.getClass().getSimpleName(), initConfig.getClass().getSimpleName())) {
                    // the default config is started only once
                    if (defaultStarted) {
                        continue;
                    }
                    defaultStarted = true;
                }
                TaskExecutor.getInstance().post(new NetworkInitTask(this, initConfig, context));
            }
        }
    }

    public final void saveInitParams(String networkName, Map<String, Object> params, String... reportArgs) {
        if (params != null && !params.containsKey(StringDecoder.decodeString(""))) {
            String secondArg = null;
            TrackingInfo trackingInfo = null;
            try {
                trackingInfo = (TrackingInfo) params.get(StringDecoder.decodeString(""));
            } catch (Throwable e) {
            }
            params.remove(StringDecoder.decodeString(""));
            String paramsJson = new JSONObject(params).toString();
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            PrefsUtil.putString(appContext, StringDecoder.decodeString(""), networkName, paramsJson);
            if (trackingInfo != null && reportArgs != null) {
                try {
                    AdEventReporter.reportTracking(trackingInfo, reportArgs[0], reportArgs.length > 1 ? reportArgs[1] : secondArg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers one ad filter for each of the given placement IDs.
     *
     */
    public final void setAdFilters(String[] placementIds, IATAdFilter iatAdFilter) {
        if (adFilters != null) {
            adFilters.clear();
        }
        if (placementIds != null && placementIds.length > 0) {
            if (adFilters == null) {
                adFilters = new ConcurrentHashMap<>();
            }
            for (String placementId : placementIds) {
                adFilters.put(placementId, iatAdFilter);
            }
        }
    }

    public final void setPrivacyConfig(ATPrivacyConfig config) {
        this.privacyConfig = config;
    }

    public static void setSessionData(Context appCtx, String s) {
        if (appCtx != null && !TextUtils.isEmpty(s)) {
            AdEntityStore.getInstance(appCtx.getApplicationContext()).markPlacement(s);
            return;
        }
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }

    public static void initActivityLifecycleStatic(SdkManager instance, Context context) {
        long launchTime = instance.lastShowTime;
        try {
            String launchData = PrefsUtil.getString(
                    SdkManager.getInstance().getAppContext(),
                    StringDecoder.decodeString(""),
                    SdkManager.getInstance().getAppId() + StringDecoder.decodeString(""),
                    ""
            );
            if (!TextUtils.isEmpty(launchData)) {
                JSONObject jsonObject = new JSONObject(launchData);
                long startTime = jsonObject.optLong(StringDecoder.decodeString(""));
                long endTime = jsonObject.optLong(StringDecoder.decodeString(""));
                String value = jsonObject.optString(StringDecoder.decodeString(""));
                int appStatus = jsonObject.optInt(StringDecoder.decodeString(""));
                if (launchTime != 0) {
                    AdEventReporter.reportDuration(appStatus == 1 ? 4 : 2, startTime, endTime, value);
                    StringDecoder.decodeString("");
                    long durationSeconds = (endTime - startTime) / 1000L;
                } else {
                    try {
                        StringDecoder.decodeString("");
                        long durationSeconds = (endTime - startTime) / 1000L;
                        launchTime = startTime;
                    } catch (Exception e) {
                        launchTime = startTime;
                    }
                }
                PrefsUtil.putString(
                        SdkManager.getInstance().getAppContext(),
                        StringDecoder.decodeString(""),
                        SdkManager.getInstance().getAppId() + StringDecoder.decodeString(""),
                        ""
                );
            }
        } catch (Exception e) {
            PrefsUtil.putString(
                    SdkManager.getInstance().getAppContext(),
                    StringDecoder.decodeString(""),
                    SdkManager.getInstance().getAppId() + StringDecoder.decodeString(""),
                    ""
            );
        }


        if (launchTime == 0) {
            launchTime = PrefsUtil.getLong(context,
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    Long.valueOf(0L));

        }
        final long finalLaunch = launchTime == 0 ? System.currentTimeMillis() : launchTime;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AdResponse2(finalLaunch));
    }

    /**
     * Starts initialization of each configured network SDK.
     */
    public static void initNetworksStatic(SdkManager instance, Context context, ATNetworkConfig config) {
        List<ATInitConfig> dataList = (config == null ? new ATNetworkConfig() : config).getATInitConfigList();
        if (dataList == null) {
            dataList = new ArrayList<>(2);
        }
        try {
            if (instance.isDebuggerEnabled()) {
                dataList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            dataList = new ArrayList<>(2);
        }
        int size = dataList.size();
        boolean defaultStarted = false;
        instance.hasInitConfigs = size > 0;
        ATInitConfig defaultConfig = null;
        if (Build.VERSION.SDK_INT != 29) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decodeString(""));
                Constructor constructor = clazz.asSubclass(ATInitConfig.class).getDeclaredConstructor();
                constructor.setAccessible(true);
                defaultConfig = (ATInitConfig) constructor.newInstance();
            } catch (Throwable ignored) {
            }
            if (defaultConfig != null) {
                try {
                    dataList.add(0, defaultConfig);
                } catch (Throwable e) {
                }
            }
        }
        for (final ATInitConfig initConfig : dataList) {
            if (initConfig != null) {
                if (defaultConfig != null
                        && TextUtils.equals(defaultConfig.getClass().getSimpleName(), initConfig.getClass().getSimpleName())) {
                    // the default config is started only once
                    if (defaultStarted) {
                        continue;
                    }
                    defaultStarted = true;
                }
                TaskExecutor.getInstance().post(new NetworkInitTask(instance, initConfig, context));
            }
        }
    }

    private void startTrackTask() {
        runOnWorker(new ConfigRefreshTask(this));
    }

    private boolean getExtraParamsStub() {
        return autoInit;
    }

    private long lastActiveTimeStub() {
        return lastActiveTime;
    }

    public final boolean getGdprConsent() {
        return this.gdprConsent;
    }

    public final boolean isLimitAdTracking() {
        return limitAdTracking;
    }

    public final String getCustomData() {
        return customData;
    }

    public final boolean isInitConfigured() {
        return hasInitConfigs;
    }

    /**
     * Returns the privacy config set by the app.
     */
    public final ATPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    /**
     * Returns level of privacy.
     */
    public final int getPrivacyLevel() {
        return privacyLevel;
    }

    public final void updateLastActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    public final boolean isDebugMode() {
        return this.hasCacheFile || this.logEnabled;
    }
}
