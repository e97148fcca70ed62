/*
 * Turns JS API calls into AdCore requests. Each forwarder carries one request name, and handle
 * wraps that name, a fixed decoded type and the JS params into an AdRequestParams, then returns
 * AdCore's answer to JS synchronously. register builds many forwarders that all share the same
 * AdCore and passes them through nested e0nA.xQ calls. The result goes to addHandler.
 */
package com.bytedance.sdk.openadsdk.jshandler;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.basead.deeplink.e0nA;
import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdCore;

import org.json.JSONObject;

/**
 * JS API请求转发器
 * 把请求转交给 AdCore
 */
public class JsRequestForwarder extends SyncHandler<JSONObject, JSONObject> {
    private AdCore adCore;
    /**
     * Name of the JS API this instance answers; the forwarders built in register differ only in
     * this value.
     */
    private String requestName;

    /**
     * 批量注册所有JS API接口
     */
    public static void register(BridgeManager bridgeManager, AdCore adCore) {
        StringDecoder.decodeString("");
        // Java evaluates arguments left to right, so the innermost e0nA.xQ call runs first, with a
        // decoded string, the first forwarder and two empty strings. Each call's return value
        // becomes the second argument of the call around it, together with the next forwarder. The
        // outermost return value is the first argument to addHandler, alongside the last
        // forwarder.
        bridgeManager.addHandler(e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager,
                e0nA.xQ(bridgeManager, StringDecoder.decodeString(""), new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore), "", ""),
                new JsRequestForwarder(StringDecoder.decodeString(""), adCore));
    }

    /**
     * 构造函数
     * @param requestName 请求名称
     */
    public JsRequestForwarder(String requestName,AdCore adCore) {
        // Both fields are set only here in this code; AdCore sees requestName as the name of the
        // request.
        this.adCore = adCore;
        this.requestName = requestName;
    }

    @Nullable
    @Override
    public JSONObject handle(@NonNull JSONObject params, @NonNull CallContext cc) throws Exception {
        // A new AdRequestParams is built on every call, so calls never share request state.
        AdCore.AdRequestParams requestParams = new AdCore.AdRequestParams();
        requestParams.type = StringDecoder.decodeString("");
        requestParams.name = requestName;
        requestParams.params = params;
        // Whatever AdCore.request returns, null included, goes back to JS unchanged.
        JSONObject jsonObject = adCore.request(requestParams,3);
        return jsonObject;
    }

}
