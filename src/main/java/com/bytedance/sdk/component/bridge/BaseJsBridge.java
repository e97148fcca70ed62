/*
 * Receives raw JSON strings from a web page, turns each into a BridgeMessage on the main thread,
 * routes it to a BridgeDispatcher chosen by namespace, and sends the result back as a script keyed
 * by the message's callbackId. Control runs invokeMethod → createMessage → dispatchMessage →
 * BridgeDispatcher.dispatch → respond → sendScript → evaluateScript. Subclasses supply the
 * context, the interface name, script evaluation and extra configuration. init must run before any
 * message arrives, because it creates the default dispatcher and copies the listener and
 * converter. The volatile destroyed flag, set by destroy, makes every entry point return early
 * once the bridge is torn down.
 */
package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.AnyThread;
import com.bytedance.component.sdk.annotation.MainThread;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 桥接基类，定义桥接逻辑的模板方法
 * 子类只需实现平台特定的脚本注入方式
 * <p>
 * 设计模式：
 * - 模板方法（Template Method）：invokeMethod / dispatchMessage 是算法框架，
 *   子类通过 evaluateScript 和 getInterfaceName 填充平台行为
 */
public abstract class BaseJsBridge {

    public BridgeListener listener;
    public Context context;
    /**
     * Handler bound to the main looper. All parsing and dispatching runs on it, and
     * BridgeDispatcher also posts replayed messages through it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because invokeMethod may be called off the main thread while destroy runs
     * elsewhere. Each entry point checks it.
     */
    public volatile boolean destroyed = false;
    public JsonConverter converter;
    public BridgeDispatcher dispatcher;
    /**
     * Default namespace copied from config.defaultNamespace. Messages whose namespace matches it,
     * or is empty, go to dispatcher.
     */
    public String namespace;
    /**
     * Extra dispatchers keyed by namespace. findDispatcher consults them when a message names a
     * namespace other than the default.
     */
    private final Map<String, BridgeDispatcher> dispatchers = new HashMap<>();

    /**
     * Static accessor so the anonymous Runnable in invokeMethod can reach the private
     * createMessage. It returns null once destroyed or when there is no interface name.
     */
    public static BridgeMessage parseMessage(BaseJsBridge bridge,
                                             JSONObject raw) {
        return bridge.createMessage(raw);
    }

    /**
     * 收到 WebView 原始消息后被调用
     *
     * @param raw 原始消息字符串
     */
    public void invokeMethod(final String raw) {
        // 1. 生命周期检查
        if (destroyed) {
            return;
        }

        // 2. 记录原始消息
        BridgeLogger.logInfo(TextAppendUtil.concat("", new StringBuilder(), raw));

        // 3. 跳转到主线程处理
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable because destroy may run between post and
                // execution.
                if (destroyed) {
                    return;
                }

                // 4. 解析原始消息
                BridgeMessage msg = null;
                try {
                    JSONObject json = new JSONObject(raw);
                    // A JSONException leaves msg null. isFailure then reports failure, and since
                    // there is no message to answer, nothing is sent back.
                    msg = parseMessage(BaseJsBridge.this, json);
                } catch (JSONException e) {
                    BridgeLogger.logError(StringDecoder.decodeString(""), e);
                }

                // 5. 检查消息是否有效
                if (BridgeMessage.isFailure(msg)) {
                    BridgeLogger.logInfo(
                            StringDecoder.decodeString("") + msg);
                    if (msg != null) {
                        // 回传格式异常错误给前端
                        respond(LogFormatter.formatThrowable(
                                new BridgeException(msg.status,
                                        StringDecoder.decodeString(""))), msg);
                    }
                } else {
                    // 6. 分派消息处理
                    dispatchMessage(msg);
                }
            }
        });
    }

    public abstract Context resolveContext(BridgeConfigBuilder config);

    public abstract String getInterfaceName();

    @AnyThread
    public abstract void evaluateScript(String script);

    /**
     * Sits between respond and evaluateScript. Subclasses may override it to see which message a
     * script answers; the default ignores msg.
     */
    public void sendScript(String script, BridgeMessage msg) {
        evaluateScript(script);
    }

    /**
     * 将消息分派给对应的处理器
     */
    @MainThread
    public final void dispatchMessage(BridgeMessage msg) {
        // Main thread only. Messages replayed by BridgeDispatcher.onStoreUpdated also enter here.
        if (destroyed) {
            return;
        }

        String iface = getInterfaceName();
        // Without an interface name nothing is dispatched and no reply is sent.
        if (iface == null) {
            return;
        }

        // 1. 查找对应的命名空间处理器
        BridgeDispatcher disp = findDispatcher(msg.namespace);
        // Unknown namespace: the listener gets code 2 and the page receives error -4 naming the
        // namespace.
        if (disp == null) {
            // 命名空间不存在
            BridgeLogger.logWarning(
                    StringDecoder.decodeString("") + msg);
            if (listener != null) {
                listener.onInvokeFailed(getInterfaceName(),
                        msg.methodName, 2);
            }
            respond(LogFormatter.formatThrowable(new BridgeException(-4,
                            TextAppendUtil.appendAndBuild(new StringBuilder()
                                    .append(StringDecoder.decodeString("")),
                                    msg.namespace, ""))),
                    msg);
            return;
        }

        // 2. 构建调用上下文
        CallContext callCtx = new CallContext();
        callCtx.interfaceName = iface;
        callCtx.context = context;
        callCtx.dispatcher = disp;

        try {
            // 3. 将消息传递给处理器处理
            BridgeDispatcher.DispatchResult result = disp.dispatch(msg,
                    callCtx);
            // A null result means neither a handler nor a factory is registered for methodName.
            // The page gets error -2 naming the method.
            if (result == null) {
                // 处理器不存在，发送错误回调
                BridgeLogger.logWarning(StringDecoder.decodeString("") + msg);
                if (listener != null) {
                    listener.onInvokeFailed(getInterfaceName(),
                            msg.methodName, 2);
                }
                respond(LogFormatter.formatThrowable(new BridgeException(-2,
                                StringDecoder.decodeString("")
                                        + msg.methodName + StringDecoder.decodeString( "")
                        )
                ), msg);
                return;
            }

            // Only sync handlers return success=true with a ready payload. Async, stream and
            // parked calls send nothing here and reply later through respond, yet the listener
            // still reports success now.
            if (result.success) {
                respond(result.payload, msg);
            }
            if (listener != null) {
                listener.onInvokeSuccess(getInterfaceName(), msg.methodName);
            }
        } catch (Exception e) {
            // Every exception from dispatch is formatted and returned to the page. This includes
            // the BridgeException(-1) thrown on a denied permission and exceptions from the
            // handler itself.
            BridgeLogger.logException(
                    StringDecoder.decodeString("") + msg, e);
            respond(LogFormatter.formatThrowable(e), msg);
        }
    }

    /**
     * 构建回调脚本并发送给 Js SDK
     */
    public final void respond(String payload, BridgeMessage msg) {
        if (destroyed) {
            return;
        }

        // 1. 空 callbackId 不需要回调
        if (TextUtils.isEmpty(msg.callbackId)) {
            // Messages without a callbackId expect no reply, so the payload is only logged.
            BridgeLogger.logInfo(TextAppendUtil.concat("", new StringBuilder(), payload));
            return;
        }

        // 2. 校验 payload 格式
        if (!payload.startsWith(StringDecoder.decodeString(""))
                || !payload.endsWith(StringDecoder.decodeString( ""))) {
            // The format check throws only when debug logging is on. Otherwise the payload is
            // still used.
            BridgeLogger.throwIfDebug(new IllegalArgumentException(
                    TextAppendUtil.concat("", new StringBuilder(), payload)));
        }

        // 3. 拼装 Js 回调脚本
        BridgeLogger.logInfo(
                StringDecoder.decodeString("") + msg.callbackId);

        JSONObject data;
        try {
            // A payload that does not parse as a JSON object is replaced by an empty object, so a
            // script is still built.
            data = new JSONObject(payload);
        } catch (Exception e) {
            data = new JSONObject();
        }

        // The reply script is assembled from three key/value pairs, the second carrying callbackId
        // and the third the parsed payload, then handed to sendScript.
        String script = (ResponseBuilder.create())
                .put(StringDecoder.decodeString(""), StringDecoder.decodeString(""))
                .put(StringDecoder.decodeString(""), msg.callbackId)
                .put(StringDecoder.decodeString(""), data).build();

        // 4. 发送脚本给 Js SDK
        sendScript(script, msg);
    }

    /**
     * 初始化桥接组件
     */
    public final void init(BridgeConfigBuilder config, RuleStore store) {
        // resolveContext runs first and configure runs last, so the subclass hook sees context,
        // converter, listener, dispatcher and namespace already set. The new dispatcher keeps a
        // reference to this bridge so it can post and reply through it.
        this.context = resolveContext(config);
        this.converter = config.converter;
        this.listener = config.listener;
        this.dispatcher = new BridgeDispatcher(config, this, store);
        this.namespace = config.defaultNamespace;

        // 子类的额外配置
        configure(config);
    }

    public abstract void configure(BridgeConfigBuilder config);

    /**
     * 根据命名空间查找对应的分派器
     */
    private BridgeDispatcher findDispatcher(String ns) {
        // Example: with namespace "a", a message with namespace "a" or "" uses dispatcher, while
        // "b" is looked up in dispatchers and yields null if absent.
        if (TextUtils.equals(ns, namespace) || TextUtils.isEmpty(ns)) {
            return dispatcher;
        }
        return dispatchers.get(ns);
    }

    /**
     * Requires init to have run, since dispatcher is dereferenced. The dispatchers are destroyed
     * first, then queued Runnables are removed, and only then is destroyed set.
     */
    public void destroy() {
        dispatcher.destroy();
        for (BridgeDispatcher d : dispatchers.values()) {
            d.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    private BridgeMessage createMessage(JSONObject json) {
        if (destroyed) {
            return null;
        }

        // callbackId and method name use optString, so missing keys become empty strings. Both are
        // read before the try, so the error path can still answer the callback.
        String callback = json.optString(StringDecoder.decodeString(""));
        String methodName = json.optString(StringDecoder.decodeString(""));

        // 检查接口是否有效
        String iface = getInterfaceName();
        if (iface == null) {
            if (listener != null) {
                // Code 3 with null names reports a missing interface. Returning null makes
                // invokeMethod drop the message without a reply.
                listener.onInvokeFailed(null, null, 3);
            }
            return null;
        }

        try {
            // The request id and message type use getString, which throws JSONException when the
            // key is absent.
            String id = json.getString(StringDecoder.decodeString(""));

            // 参数解析
            String params = "";
            try {
                // params may arrive as an object, a string or another JSON value, and each is
                // turned into a string. A missing key leaves "", which isFailure rejects.
                Object raw = json.opt(StringDecoder.decodeString(""));
                if (raw != null) {
                    if (raw instanceof JSONObject) {
                        params = ((JSONObject) raw).toString();
                    } else if (raw instanceof String) {
                        params = (String) raw;
                    } else {
                        params = String.valueOf(raw);
                    }
                }
            } catch (Throwable e) {
                params = json.optString(StringDecoder.decodeString("") );
            }

            String type = json.getString(StringDecoder.decodeString(""));
            String ns = json.optString(StringDecoder.decodeString(""));
            String extra = json.optString(StringDecoder.decodeString(""));

            return BridgeMessage.newBuilder().setMessageType(type).setRequestId(id).
                    setMethodName(methodName).setParams(params).setCallbackId(callback).
                    setNamespace(ns).setExtra(extra).build();
        } catch (JSONException e) {
            BridgeLogger.logError(StringDecoder.decodeString(""), e);
            if (listener != null) {
                listener.onInvokeFailed(iface, methodName, 1);
            }
            // The error message carries status -1 and the callbackId, so invokeMethod can report
            // the malformed request to the page.
            return BridgeMessage.createError(callback, -1);
        }
    }
}
