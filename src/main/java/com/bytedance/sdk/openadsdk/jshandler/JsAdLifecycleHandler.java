/*
 * Handles the JS side's ready signal. It sets the global JS-ready flag, then calls onJsReady on
 * the AdCore held through a weak reference. register adds a factory that makes a new handler per
 * request.
 */
package com.bytedance.sdk.openadsdk.jshandler;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.BridgeMethod;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdCore;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 处理 JS 端的生命周期回调
 */
public class JsAdLifecycleHandler extends BridgeMethod<JSONObject, JSONObject> {

    private WeakReference<AdCore> adRef;


    public JsAdLifecycleHandler(AdCore adCore) {
        adRef = new WeakReference<>(adCore);
    }

    /**
     * 注册到BridgeManager
     */
    public static void register(BridgeManager bridgeManager,AdCore adCore) {
        bridgeManager.addFactory(StringDecoder.decodeString(""), new MethodFactory() {
            @Override
            public BridgeMethod create() {
                return new JsAdLifecycleHandler(adCore);
            }
        });
    }

    @Override
    public void handle(@NonNull JSONObject params, @NonNull CallContext cc) throws Exception  {
        // The global flag is set before the AdCore check, so it is raised even when AdCore is
        // already gone.
        AdGlobalManager.getInstance().setJsReady();

        AdCore adCore = adRef.get();

        // A collected AdCore is logged as an error and the call completes without onJsReady.
        if (adCore == null) {
            Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            complete();
            return;
        }

        adCore.onJsReady();

    }

    @Override
    public void onCleanup() {

    }
}
