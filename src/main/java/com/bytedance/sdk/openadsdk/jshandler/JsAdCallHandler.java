/*
 * Hands each JS ad-call request to AdCore.processAdCall. It holds AdCore only through a weak
 * reference, so the bridge does not keep AdCore alive. register adds a factory, so the bridge gets
 * a new handler whenever it asks, and each one points at the same AdCore.
 */
package com.bytedance.sdk.openadsdk.jshandler;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.BridgeMethod;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.openadsdk.core.AdCore;
import com.bytedance.sdk.openadsdk.jslistener.JsListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 将 JS 的广告调用转交给 AdCore
 */
public class JsAdCallHandler extends BridgeMethod<JSONObject, JSONObject> {

    private WeakReference<AdCore> adRef;


    public JsAdCallHandler(AdCore adCore) {
        adRef = new WeakReference<>(adCore);
    }

    /**
     * 注册到BridgeManager
     */
    public static void register(BridgeManager bridgeManager,AdCore adCore) {
        bridgeManager.addFactory(StringDecoder.decodeString(""), new MethodFactory() {
            @Override
            public BridgeMethod create() {
                return new JsAdCallHandler(adCore);
            }
        });
    }

    @Override
    public void handle(@NonNull JSONObject params, @NonNull CallContext cc) throws Exception  {
        AdCore adCore = adRef.get();
        // A collected AdCore completes the call at once with no result.
        if (adCore == null) {
            complete();
            return;
        }

        // 调用AdCore的广告调用方法
        adCore.processAdCall(params, new JsListener() {
        });

    }

    @Override
    public void onCleanup() {

    }
}
