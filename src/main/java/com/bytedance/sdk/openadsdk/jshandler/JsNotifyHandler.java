/*
 * Synchronous handler that calls AdCore.onNotify on each JS call and returns null to JS. Unlike
 * the factory-based handlers, one instance is registered and reused for every call, and it holds
 * AdCore strongly.
 */
package com.bytedance.sdk.openadsdk.jshandler;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdCore;

import org.json.JSONObject;

/**
 * 通知 AdCore，不返回结果
 */
public class JsNotifyHandler extends SyncHandler<JSONObject, JSONObject> {

    private final AdCore adCore;


    public JsNotifyHandler(AdCore adCore) {
        this.adCore = adCore;
    }

    /**
     * 注册到BridgeManager
     */
    public static void register(BridgeManager bridgeManager, AdCore adCore) {
        bridgeManager.addHandler(StringDecoder.decodeString(""), new JsNotifyHandler(adCore));
    }

    @Nullable
    @Override
    public JSONObject handle(@NonNull JSONObject params, @NonNull CallContext cc) throws Exception {
        adCore.onNotify();
        // Returning null means the JS caller gets no data back.
        return null;
    }
}
