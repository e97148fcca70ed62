/*
 * Provides one device UUID string per install. The constructor, guarded by double-checked locking
 * on a volatile static, first reuses a UUID saved in SettingsStore. Otherwise it makes one from a
 * secure system setting and saves it back. getDeviceId caches the string form in a static, so
 * later calls skip the constructor's work.
 */
package com.ralnevan.insight.launch;

import decoder.Strings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.SettingsStore;

import java.util.UUID;

public class DeviceId {
    /**
     * Empty until a UUID is obtained. getDeviceId retries while it stays empty.
     */
    private static String deviceId = "";
    /**
     * Shared by all instances. Volatile, so the unsynchronized first check in the constructor sees
     * a fully published value.
     */
    private static volatile UUID deviceUuid;

    // Reuses the stored UUID, otherwise derives one from a secure setting (random as fallback) and stores it.
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private DeviceId(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceId.class) {
                if (deviceUuid == null) {
                    SettingsStore store = SettingsStore.getInstance();
                    // A stored value takes priority, which keeps the ID stable across runs.
                    String storedId = store.getUuid(null);
                    if (storedId != null) {
                        deviceUuid = UUID.fromString(storedId);
                    } else {
                        String secureValue = null;
                        try {
                            secureValue = Settings.Secure.getString(context.getContentResolver(), Strings.decodeString(""));
                        } catch (Throwable ignored) {
                        }
                        try {
                            // A name-based UUID gives the same ID for the same setting value. When
                            // the setting is unavailable, a random UUID is used instead. If the
                            // conversion throws, deviceUuid stays null.
                            deviceUuid = secureValue != null ? UUID.nameUUIDFromBytes(secureValue.getBytes(Strings.decodeString(""))) : UUID.randomUUID();
                        } catch (Throwable ignored) {
                        }
                        try {
                            // Saving failures are swallowed. A null deviceUuid makes toString
                            // throw here, and that error is caught too.
                            SettingsStore.getInstance().saveUuid(deviceUuid.toString());
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
    }

    public static synchronized String getDeviceId(Context context) {
        // Synchronized, so only one thread builds the ID. When the UUID is null the empty string
        // is returned, and the next call tries again.
        if (TextUtils.isEmpty(deviceId)) {
            UUID uuid = new DeviceId(context).getUuid();
            if (uuid != null) {
                deviceId = uuid.toString();
            }
        }
        return deviceId;
    }

    public UUID getUuid() {
        return deviceUuid;
    }
}
