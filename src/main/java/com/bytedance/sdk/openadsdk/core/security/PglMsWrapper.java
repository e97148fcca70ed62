package com.bytedance.sdk.openadsdk.core.security;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.mobsec.metasec.ov.PglMSConfig;
import com.bytedance.mobsec.metasec.ov.PglMSManager;
import com.bytedance.mobsec.metasec.ov.PglMSManagerUtils;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;
import com.bytedance.sdk.openadsdk.core.AdSdkUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 未初始化或者初始化失败的情况下，API 都是可调用的，但返回默认值
 */
class PglMsWrapper {
    /**
     * Filled lazily by ensureManager and left null if the lookup returns null, which is why every
     * user checks it first.
     */
    private PglMSManager manager;
    /**
     * Cleared only when loadPglClass fails after an init error. Since init is then never retried,
     * it stays false.
     */
    private volatile boolean initAllowed = true;
    /**
     * Volatile so that the unsynchronized check in ensureInitialized sees the value written under
     * the lock in init.
     */
    private volatile boolean initialized;

    public PglMsWrapper() {
        // Setup is attempted at construction; if no app id is available yet, init just returns and
        // a later call retries.
        this.init();
    }

    // 确保初始化了
    private boolean ensureInitialized() {
        // Retries init on each call while setup has not succeeded and is still allowed, so a call
        // made before the app id exists can succeed later.
        if (!this.initialized && this.initAllowed) {
            this.init();
        }
        return this.initialized;
    }

    // 确保 manager 不空
    private void ensureManager() {
        if (this.manager == null) {
            this.manager = PglMSManagerUtils.get(StringDecoder.decodeString(""));
            if (this.manager != null) {
                // The collect mode is applied only when the manager is first obtained; later time
                // zone changes are not reapplied.
                this.manager.setCollectMode(this.getCollectMode());
            }
        }

    }

    // 根据时区类型选择采集模式
    private int getCollectMode() {
        int tz = DeviceInfo.getTimeZoneType();
        // Time zone types 4 and 5 select mode 503, and every other value selects 603.
        if (tz == 4 || tz == 5) {
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            return 503;
        } else {
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            return 603;
        }
    }

    private Class loadPglClass() {
        Class aClass = null;
        try {
            aClass = Class.forName(StringDecoder.decodeString(""));
            // A successful load keeps init allowed, so later calls retry setup.
            this.initAllowed = true;
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        } catch (Throwable e) {
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            this.initAllowed = false;
        }

        return aClass;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public String getToken() {
        if (!this.ensureInitialized()) {
            return "";
        }

        this.ensureManager();
        String token = "";
        if (this.manager != null) {
            token = this.manager.getToken();
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + token);
        }
        return token;
    }

    // 获取签名的哈希
    public String getSignatureHash() {
        try {
            Context context = AppContext.getContext();
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures; only
            // the first signature is hashed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decodeString(""));
            byte[] digest = md.digest(cert);
            // Any failure, such as a missing signature or an unknown digest algorithm, falls
            // through to the fixed fallback string below.
            return toHex(digest).toUpperCase();
        } catch (Throwable e) {

        }
        return StringDecoder.decodeString("");
    }

    // 同步执行初始化
    public synchronized void init() {
        // Checked inside the synchronized method, so a caller waiting on the lock sees initialized
        // set by the first caller and skips setup.
        if (!this.initialized) {
            try {
                Context context = AppContext.getContext();
                String appId = AdGlobalManager.getInstance().getAppId();
                // Falls back to a value stored through AdGlobalManager. With neither source, setup
                // ends without marking initialized, and a later call tries again.
                if (TextUtils.isEmpty(appId)) {
                    appId = AdGlobalManager.getStoredValue(StringDecoder.decodeString(""), Long.MAX_VALUE);
                }

                if (TextUtils.isEmpty(appId)) {
                    return;
                }

                String deviceID = AdSdkUtils.getDeviceId(context);
                Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + appId + StringDecoder.decodeString("") + StringDecoder.decodeString("") + StringDecoder.decodeString("") + deviceID + " ");

                PglMSConfig config = new PglMSConfig.Builder(StringDecoder.decodeString(""), appId,
                        StringDecoder.decodeString(""), this.getCollectMode()).setDeviceID(deviceID).setClientType(1).setOVRegionType(0).build();

                // PglMSManagerUtils.init runs before ensureManager, which then fetches the manager
                // and applies the collect mode; the device id is then set on the manager directly
                // as well.
                PglMSManagerUtils.init(context, config);
                ensureManager();
                if (this.manager != null) {
                    this.manager.setDeviceID(deviceID);
                }
                Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                this.initialized = true;
            } catch (Throwable e) {
                Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                Logger2.logError(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                // init 抛异常时，才会进行 loadClass，
                this.loadPglClass();
                this.initialized = false;
            }

        }
    }

    public void report(String event) {
        if (this.ensureInitialized()) {

            this.ensureManager();
            if (this.manager != null) {
                this.manager.report(event);
            }
        }
    }

    public void setDeviceId(final String id) {
        if (this.ensureInitialized()) {

            this.ensureManager();
            if (this.manager != null) {
                // On the main thread the id is handed to a background task, so this returns before
                // the manager has it. On other threads it is set inline, and the task re-checks
                // the manager field when it runs.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ExecutorUtils.submitTask(new NamedRunnable(StringDecoder.decodeString("")) {
                        @Override
                        public void run() {
                            if(manager!=null) {
                                manager.setDeviceID(id);
                            }
                        }
                    });
                } else {
                    this.manager.setDeviceID(id);
                }
                Logger2.log(StringDecoder.decodeString(""), id);
            }
        }
    }

    public Map<String, String> getFeatureHash(String type, byte[] content) {
        if (!this.ensureInitialized()) {
            return new HashMap();
        } else {
            this.ensureManager();
            // Gives an empty HashMap rather than null when setup has not succeeded or no manager
            // exists.
            return this.manager != null ? this.manager.getFeatureHash(type, content) : new HashMap();
        }
    }

    /**
     * Converts each byte into two characters from the decoded alphabet, high nibble first; for
     * byte 0xA3 the indices are 10 and 3. The result is twice the byte count long, and null input
     * gives null.
     */
    private static String toHex(byte[] buffer) {
        if (buffer == null) {
            return null;
        } else {
            String s = StringDecoder.decodeString("");
            char[] hex = s.toCharArray();
            char[] result = new char[buffer.length * 2];

            for (byte i = 0; i < buffer.length; ++i) {
                // Masking with 255 maps the signed byte to 0..255, so the shift and the mask both
                // give an index from 0 to 15 rather than a negative one.
                int v = buffer[i] & 255;
                result[2 * i] = hex[v >>> 4];
                result[2 * i + 1] = hex[v & 15];
            }

            return new String(result);
        }
    }

}
