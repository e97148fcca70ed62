/*
 * Fills a process-wide device-info cache shared through DeviceInfoCache.Holder.INSTANCE and maps
 * ad units to numeric event ids. collectDeviceInfo writes the static device values once per
 * process, guarded by the cache's initialized flag, then calls populate on every call. putInfo,
 * mergeInfo and putInfoMap add caller-supplied entries to the same instance. The three event-id
 * lookups return one id for interstitial, another for rewarded video, and 510 with a warning for
 * any other unit.
 */
package com.ironsource.mediationsdk.adunit.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.BatchTaskQueue;
import com.ironsource.environment.DeviceUtils;
import com.ironsource.environment.DisplayUtils;
import com.ironsource.environment.SystemInfo;
import com.ironsource.environment.device.DeviceInfoCache;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdUnitHelper {

    /**
     * A null context short-circuits before getAndSet, so the flag stays false and a later call
     * with a real context still collects the static values; populate still runs and receives the
     * null. Once a context is seen, the flag flips to true and the static block never runs again.
     * Any exception is printed and swallowed, so a failure partway leaves some keys written with
     * the flag already set, and those values are not retried.
     */
    public static void collectDeviceInfo(Context context) {
        DeviceInfoCache deviceInfo = DeviceInfoCache.Holder.INSTANCE;
        try {
            // the static values are collected only once
            if (context != null && !deviceInfo.initialized.getAndSet(true)) {
                deviceInfo.put(StringDecoder.decode(""), DeviceUtils.getAndroidId(context));
                deviceInfo.put(StringDecoder.decode(""), DeviceUtils.getManufacturer());
                deviceInfo.put(StringDecoder.decode(""), DeviceUtils.getModel());
                deviceInfo.put(StringDecoder.decode(""), DeviceUtils.getOsVersion());

                // The serial is stored under two keys, once after replaceAll strips the decoded
                // pattern and once unchanged; neither key is written when getSerial returns null.
                String serialNumber = DeviceUtils.getSerial();
                if (serialNumber != null) {
                    String cleanSerialNumber = serialNumber.replaceAll(StringDecoder.decode(""), "");
                    deviceInfo.put(StringDecoder.decode(""), cleanSerialNumber);
                    deviceInfo.put(StringDecoder.decode(""), serialNumber);
                }

                deviceInfo.put(StringDecoder.decode(""), String.valueOf(DeviceUtils.getApiLevel()));

                // Operator, user agent and MAC address are each put only when non-empty, so an
                // empty result writes nothing for that key.
                String operator = DeviceUtils.getNetworkOperator(context);
                if (!TextUtils.isEmpty(operator)) {
                    deviceInfo.put(StringDecoder.decode(""), operator);
                }

                String userAgent = SystemInfo.getUserAgent(context);
                if (!TextUtils.isEmpty(userAgent)) {
                    deviceInfo.put(StringDecoder.decode(""), userAgent);
                }

                String macAddress = DeviceUtils.getMacAddress(context);
                if (!TextUtils.isEmpty(macAddress)) {
                    deviceInfo.put(StringDecoder.decode(""), macAddress);
                }

                deviceInfo.put(StringDecoder.decode(""), context.getPackageName());
                deviceInfo.put(StringDecoder.decode(""), String.valueOf(DeviceUtils.getBatteryLevel(context)));
                deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
                deviceInfo.put(StringDecoder.decode(""), SystemInfo.getTotalStorage(context));
                deviceInfo.put(StringDecoder.decode(""), SystemInfo.getFreeStorage(context));
                deviceInfo.put(StringDecoder.decode(""), SystemInfo.getTimeZone(context));
                deviceInfo.put(StringDecoder.decode(""), DisplayUtils.getRotation(context));
                deviceInfo.put(StringDecoder.decode(""), DisplayUtils.getDisplayName(context));
                deviceInfo.put(StringDecoder.decode(""), BatchTaskQueue.getSessionId(context));
            }
            deviceInfo.populate(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putInfo(String key, Object value) {
        DeviceInfoCache.Holder.INSTANCE.put(key, value);
    }

    /**
     * With no JSONObject under the category yet (absent or some other type), the given object is
     * stored as is. Otherwise each incoming key is copied into the existing object in place,
     * overwriting same-named keys: {"a":1,"b":2} merged with {"b":3,"c":4} gives
     * {"a":1,"b":3,"c":4}. A null argument returns without any change.
     */
    public static void mergeInfo(String deviceInfoCategory, JSONObject deviceInfo) {
        DeviceInfoCache info = DeviceInfoCache.Holder.INSTANCE;
        if (deviceInfo == null) {
            return;
        }
        try {
            Object existing = info.data.get(deviceInfoCategory);
            if (!(existing instanceof JSONObject)) {
                info.put(deviceInfoCategory, deviceInfo);
                return;
            }
            JSONObject merged = (JSONObject) existing;
            Iterator<String> keys = deviceInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                merged.putOpt(key, deviceInfo.opt(key));
            }
            info.put(deviceInfoCategory, merged);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each map entry into the singleton; a null map is ignored, and an exception stops the
     * loop with earlier entries already written.
     */
    public static void putInfoMap(Map<String, Object> json) {
        DeviceInfoCache info = DeviceInfoCache.Holder.INSTANCE;
        if (json != null) {
            try {
                for (String key : json.keySet()) {
                    if (json.containsKey(key)) {
                        info.put(key, json.get(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getLoadEventId(IronSource.AD_UNIT adUnit) {
        if(adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1041;
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1040;
        } else {
            // The warning text is followed by the unit's string form, and 510 is the fallback id
            // for any unit other than the two handled.
            IronLog.INTERNAL.warning(StringDecoder.decode("") + adUnit);
            return 510;
        }
    }

    public static int getAvailabilityEventId(IronSource.AD_UNIT adUnit) {
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1037;
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1027;
        } else {
            IronLog.INTERNAL.warning(StringDecoder.decode("") + adUnit);
            return 510;
        }
    }

    public static int getShowEventId(IronSource.AD_UNIT adUnit) {
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1035;
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1024;
        } else {
            IronLog.INTERNAL.warning(StringDecoder.decode("") + adUnit);
            return 510;
        }
    }
}
