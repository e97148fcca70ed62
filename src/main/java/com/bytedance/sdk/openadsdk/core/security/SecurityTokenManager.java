package com.bytedance.sdk.openadsdk.core.security;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;
import com.bytedance.sdk.openadsdk.core.AppContext;

import java.util.HashMap;
import java.util.Map;

class SecurityTokenManager {
    /**
     * Assigned by the private constructor, which the holder runs once.
     */
    private static PglMsWrapper pglManager;
    /**
     * Memo for getDeviceId; null or empty means it has not been found yet.
     */
    private String cachedSignature = null;

    public void setDeviceId(String deviceID) {
        if (TextUtils.isEmpty(deviceID)) {
            return;
        }
        if (pglManager != null) {
            pglManager.setDeviceId(deviceID);
        }
    }

    public void report(@NonNull String event) {
        if(pglManager != null) {
            pglManager.report(event);
        }
    }

    public String getDeviceId() {
        String sign = "";
        try {
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(cachedSignature)) {
                Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + cachedSignature);
                return cachedSignature;
            }

            // The second argument is 30 days in milliseconds (30*24*60*60*1000 = 2,592,000,000). A
            // stored hit is returned as is, without validation or uppercasing.
            cachedSignature = AdGlobalManager.getStoredValue(StringDecoder.decodeString(""), 30L * 24 * 60 * 60 * 1000);
            if (!TextUtils.isEmpty(cachedSignature)) {
                return cachedSignature;
            }

            if (pglManager != null) {
                cachedSignature = pglManager.getSignatureHash();
            }

            // Only a value that passes isValidSignature is uppercased, stored and returned;
            // otherwise the DeviceUtils fallback is tried.
            if (isValidSignature(cachedSignature)) {
                cachedSignature = cachedSignature.toUpperCase();
                AdGlobalManager.storeValue(StringDecoder.decodeString(""), cachedSignature);
                return cachedSignature;
            }

            //加上保底策略
            cachedSignature = DeviceUtils.getSignature(AppContext.getContext());
            if (isValidSignature(cachedSignature)) {
                cachedSignature = cachedSignature.toUpperCase();
                AdGlobalManager.storeValue(StringDecoder.decodeString(""), cachedSignature);
                sign = cachedSignature;
            }
        } catch (Exception e) {
        }
        // Stays empty unless the fallback path yields a valid value, and any exception also gives
        // empty.
        return sign;
    }

    public String getToken() {
        String token = "";
        if (pglManager != null) {
            token = pglManager.getToken();
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + token);
            if (token != null) {
                return token;
            }
        }
        return "";
    }

    /**
     * Valid means that splitting by the decoded separator gives at least 20 parts and at least one
     * part differs from the decoded comparison string. For example, 20 parts all equal to it fail,
     * while 20 parts with one different pass.
     */
    private boolean isValidSignature(String signature) {
        if (TextUtils.isEmpty(signature)) {
            return false;
        }
        String[] split = signature.split(StringDecoder.decodeString(""));
        if (split == null || split.length < 20) {
            return false;
        }

        for (String sign : split) {
            if (!StringDecoder.decodeString("").equals(sign)) {
                return true;
            }
        }

        return false;
    }

    private SecurityTokenManager() {
        this.pglManager = new PglMsWrapper();
    }


    public boolean isInitialized() {
        return pglManager == null ? false : pglManager.isInitialized();
    }

    public static SecurityTokenManager getInstance() {
        return SecurityTokenManager.InstanceHolder.getInstance();
    }

    /**
     * The JVM creates the instance once, on first use of this holder, under its class
     * initialization lock.
     */
    public static class InstanceHolder {
        private static final SecurityTokenManager instance = new SecurityTokenManager();

        public static SecurityTokenManager getInstance() {
            return instance;
        }
    }

    public Map<String, String> getFeatureHash(String type, byte[] content) {
        if (pglManager != null) {
            // The type argument is not passed on; the wrapper always receives the decoded constant
            // type.
            return pglManager.getFeatureHash(StringDecoder.decodeString(""), content);
        }
        return new HashMap();

    }

}
