package com.bytedance.sdk.openadsdk.core.security;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.EncryptUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityHelper {

    /**
     * Set only from the manager's initialized state, so init keeps asking until setup has
     * succeeded.
     */
    private static boolean initDone = false;
    public static void init() {
        if(initDone) {
            return;
        }
        if(AppContext.getSettings().isSecurityEnabled()) {
            // The first getInstance creates the singleton, whose constructor attempts setup.
            SecurityTokenManager.getInstance();
            initDone = SecurityTokenManager.getInstance().isInitialized();
        }
    }

    public static String getDeviceId() {
        if(AppContext.getSettings().isSecurityEnabled()) {
            return SecurityTokenManager.getInstance().getDeviceId();
        }
        return null;
    }

    public static String getToken() {
        if(AppContext.getSettings().isSecurityEnabled()) {
            return SecurityTokenManager.getInstance().getToken();
        }
        return null;
    }

    public static void reportEmpty() {
        if(AppContext.getSettings().isSecurityEnabled()) {
            SecurityTokenManager.getInstance().report(StringDecoder.decodeString(""));
        }
    }

    public static void setDeviceId(String deviceID) {
        if (TextUtils.isEmpty(deviceID)) {
            return;
        }

        if(AppContext.getSettings().isSecurityEnabled()) {
            SecurityTokenManager.getInstance().setDeviceId(deviceID);
        }
    }

    public static Map<String, String> getFeatureHash(String type, String content) {
        if(AppContext.getSettings().isSecurityEnabled()) {
            // Null content becomes an empty byte array; getBytes uses the platform default
            // charset.
            return SecurityTokenManager.getInstance().getFeatureHash(type, content == null ? new byte[0] : content.getBytes());
        }
        return new HashMap();
    }

    // event 上报前加入安全签名
    public static void appendSignature(JSONObject event) {
        if (event == null) {
            return;
        }
        if(AppContext.getSettings().isSecurityEnabled()) {
            try {
                String _token = StringDecoder.decodeString("");
                String token = SecurityTokenManager.getInstance().getToken();
                // The token goes in before encryption, so the encrypted copy includes it.
                event.put(_token, token);

                // This encrypted form is both the input to the feature hash and the value stored
                // back into the event below.
                String flatten = EncryptUtils.encrypt(event.toString());

                String feature = StringDecoder.decodeString("");
                Map<String, String> securityHash = SecurityTokenManager.getInstance().getFeatureHash(feature, flatten != null ? flatten.getBytes() : new byte[0]);
                // With a null or empty hash, the event keeps only the token and gets no encrypted
                // copy.
                if (securityHash != null && securityHash.size() > 0) {
                    for (String k : securityHash.keySet()) {
                        String v = securityHash.get(k);
                        event.put(k, v);
                    }

                    event.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    event.put(StringDecoder.decodeString(""), flatten);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
