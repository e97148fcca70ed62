/*
 * Holds the method tables for one bridge and turns each BridgeMessage into a call. A registered
 * handler is looked up by method name and permission-checked through UrlFilter; failing that, a
 * method factory builds a fresh BridgeMethod for an asynchronous call. dispatch returns a
 * DispatchResult that BaseJsBridge sends at once only for sync handlers; async calls, stream calls
 * and messages parked while rules are not loaded reply later. As a RuleStore listener it replays
 * parked messages on the bridge's main handler when the store updates. destroy finishes
 * outstanding async methods, empties the tables and unregisters from UrlFilter.
 */
package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import com.bytedance.component.sdk.annotation.MainThread;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 桥接方法注册与分派器
 * <p>
 * 设计模式：
 * - 策略模式（Strategy）：
 *   SyncHandler / StreamHandler / MethodFactory 提供不同的分派策略，
 *   dispatch() 根据处理器类型选择对应的执行方式
 * - 作为 RuleStoreManager.RuleStoreListener 注册到 UrlFilter
 */
class BridgeDispatcher implements RuleStoreManager.RuleStoreListener {

    private final UrlFilter registry;
    private final BridgeListener listener;
    private final JsonConverter converter;
    private final BaseJsBridge bridge;
    private final boolean syncMode;
    private final boolean disabled;
    // 处理器表：方法名 -> 同步/流式处理器
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    // 工厂表：方法名 -> 异步方法工厂
    private final Map<String, BridgeMethod.MethodFactory> factories = new HashMap<>();
    // 积压消息列表：规则尚未加载时暂存的消息
    private final List<BridgeMessage> pendingMessages = new ArrayList<>();
    // 活跃的异步调用集合（用于销毁时清理）
    private final Set<BridgeMethod> activeTasks = new HashSet<>();

    public BridgeDispatcher(BridgeConfigBuilder config, BaseJsBridge bridge,
                            RuleStore initialStore) {
        this.bridge = bridge;
        this.converter = config.converter;
        this.registry = new UrlFilter(initialStore,
                config.allowedOrigins, config.blockedOrigins);
        // 注册监听器
        this.registry.addListener(this);
        this.registry.setChecker(config.scriptFactory);
        this.listener = config.listener;
        // cacheEnabled is passed to UrlFilter.resolve as its first argument on every permission
        // check.
        this.syncMode = config.cacheEnabled;
        // When disabled, checkPermission skips the registry and returns PermissionResult.DISABLED
        // for every call.
        this.disabled = config.disabled;
    }

    /**
     * Static accessors used by the anonymous ErrorCallback in invokeAsync.
     */
    public static BaseJsBridge getBridge(BridgeDispatcher dispatcher) {
        return dispatcher.bridge;
    }

    public static Set getActiveTasks(BridgeDispatcher dispatcher) {
        return dispatcher.activeTasks;
    }

    /**
     * 权限检查：确保当前命名空间和方法有权限被调用
     *
     * @param interfaceName 接口名（命名空间）
     * @param handler       处理器实例
     * @return 权限策略，null 表示被拒绝
     */
    private PermissionResult checkPermission(String interfaceName,
                                             BridgeHandler handler) {
        if (disabled) {
            return PermissionResult.DISABLED;
        }

        // A null result means the call is denied; dispatch turns that into BridgeException(-1).
        return registry.resolve(syncMode, interfaceName, handler);
    }

    /**
     * 分派消息到对应的处理器执行
     *
     * @param msg 桥接消息
     * @param ctx 调用上下文
     * @return 执行结果（成功/异步等待）
     */
    @MainThread
    public DispatchResult dispatch(BridgeMessage msg,
                                   CallContext ctx) throws Exception {
        // 1. 查找同步/流式处理器
        BridgeHandler handler = handlers.get(msg.methodName);

        // Lookup order is handlers first, then factories. A handler that is neither a SyncHandler
        // nor a StreamHandler falls through to the factory table.
        try {
            if (handler != null) {
                // 2. 权限校验
                PermissionResult perm = checkPermission(ctx.interfaceName,
                        handler);
                // Stored on the context so the handler can read the permission that allowed it.
                ctx.permission = perm;

                if (perm == null) {
                    // 权限不足
                    if (listener != null) {
                        listener.onInvokeFailed(ctx.interfaceName,
                                msg.methodName, 1);
                    }
                    BridgeLogger.logInfo(StringDecoder.decodeString(
                            "")
                            + msg);
                    // Thrown out of dispatch to BaseJsBridge.dispatchMessage, which formats it as
                    // the reply.
                    throw new BridgeException(-1);
                }

                // 3. 根据处理器类型分派
                if (handler instanceof SyncHandler) {
                    BridgeLogger.logInfo(
                            StringDecoder.decodeString(
                                    "")
                                    + msg);
                    return invokeSync(msg, (SyncHandler) handler, ctx);
                }

                if (handler instanceof StreamHandler) {
                    BridgeLogger.logInfo(
                            StringDecoder.decodeString(
                                    "")
                                    + msg);
                    return invokeStream(msg, (StreamHandler) handler, perm);
                }
            }

            // 4. 查找异步方法工厂
            BridgeMethod.MethodFactory factory = factories.get(msg.methodName);
            if (factory != null) {
                // Each call gets its own instance from the factory, and it is named before the
                // permission check.
                BridgeMethod method = factory.create();
                method.setName(msg.methodName);

                // 权限校验
                PermissionResult perm = checkPermission(ctx.interfaceName,
                        method);
                ctx.permission = perm;

                if (perm == null) {
                    // 权限不足，释放方法实例
                    BridgeLogger.logInfo(
                            StringDecoder.decodeString(
                                    "")
                                    + msg);
                    // Denied instances are released right away and never enter activeTasks.
                    method.release();
                    throw new BridgeException(-1);
                }

                BridgeLogger.logInfo(
                        StringDecoder.decodeString("")
                                + msg);
                return invokeAsync(msg, method, ctx);
            }

        } catch (RuleStore.NotLoadedException e) {
            // 安全策略尚未加载完成，将消息加入积压队列
            BridgeLogger.logException(
                    StringDecoder.decodeString("")
                            + msg, e);
            // A RuleStore.NotLoadedException thrown anywhere in the try parks the message here.
            // The result has success=false, so nothing is sent yet, and onStoreUpdated dispatches
            // the message again later.
            pendingMessages.add(msg);
            return new DispatchResult(false, LogFormatter.getTag());
        }

        // 5. 未找到处理器
        if (listener != null) {
            listener.onInvokeFailed(ctx.interfaceName,
                    msg.methodName, 2);
        }
        BridgeLogger.logWarning(StringDecoder.decodeString(
                "")
                + msg + StringDecoder.decodeString(""));
        // null tells BaseJsBridge to answer with error -2.
        return null;
    }

    /**
     * 注册同步/流式处理器
     */
    public void registerHandler(String method, SyncHandler<?, ?> handler) {
        // Registering the same method name again replaces the earlier handler; registerFactory
        // behaves the same way.
        handler.setName(method);
        handlers.put(method, handler);
        BridgeLogger.logInfo(TextAppendUtil.concat("", new StringBuilder(), method));
    }

    /**
     * 注册异步方法工厂
     */
    public void registerFactory(String method,
                                BridgeMethod.MethodFactory factory) {
        factories.put(method, factory);
        BridgeLogger.logInfo(TextAppendUtil.concat("", new StringBuilder(), method));
    }

    /**
     * 规则加载完成后，在主线程重放积压的消息
     */
    @Override
    public void onStoreUpdated() {
        bridge.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list is copied and cleared before replay. A replayed message that still
                // finds the rules unloaded is added to pendingMessages again, and it must not land
                // in the list being iterated.
                List<BridgeMessage> messages = new ArrayList<>(pendingMessages);
                pendingMessages.clear();
                for (BridgeMessage msg : messages) {
                    bridge.dispatchMessage(msg);
                }
            }
        });
    }

    /**
     * 销毁分派器，清理所有资源
     */
    public void destroy() {
        // 结束所有活跃的异步任务
        for (BridgeMethod task : activeTasks) {
            // finish runs onCleanup and then release on each method, so later complete or fail
            // calls on it are rejected by checkActive.
            task.finish();
        }
        activeTasks.clear();

        handlers.clear();
        factories.clear();
        registry.removeListener(this);
    }

    /**
     * 执行同步处理器
     */
    @MainThread
    private DispatchResult invokeSync(BridgeMessage msg,
                                      SyncHandler handler,
                                      CallContext ctx) throws Exception {
        // 解析参数
        Object params = parseArgument(msg.params, handler);
        // 调用处理器并序列化返回值
        Object retVal = handler.invoke(params,ctx);
        // success=true makes BaseJsBridge respond immediately. A null return value becomes the
        // converter's fixed default string before formatting.
        return new DispatchResult(true, LogFormatter.formatMessage(converter.toJson(retVal)));
    }

    /**
     * 执行异步方法
     */
    @MainThread
    private DispatchResult invokeAsync(BridgeMessage msg,
                                       BridgeMethod method,
                                       CallContext ctx) throws Exception {
        // Tracked until its callback fires, so destroy can finish it.
        activeTasks.add(method);
        // 解析参数并设置回调
        Object params = parseArgument(msg.params, method);
        // The callback receives null from BridgeMethod.complete and an error from fail. Either way
        // the formatted result is sent with the original message, and the method leaves
        // activeTasks.
        method.execute(params, ctx, new BridgeMethod.ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                if (BridgeDispatcher.getBridge(BridgeDispatcher.this) == null) {
                    return;
                }
                // 异步完成回调，将结果回传给 Js
                BridgeDispatcher.getBridge(BridgeDispatcher.this).respond(LogFormatter.formatThrowable(error), msg);
                BridgeDispatcher.getActiveTasks(BridgeDispatcher.this).remove(method);
            }
        });
        // success=false: the reply comes later through the callback.
        return new DispatchResult(false, LogFormatter.getTag());
    }

    @MainThread
    private DispatchResult invokeStream(BridgeMessage msg,
                                        StreamHandler handler,
                                        PermissionResult perm) throws Exception {
        // The stream handler receives the message and a CallbackWrapper holding the method name
        // and permission; dispatch itself returns no payload.
        CallbackWrapper callback = new CallbackWrapper(msg.methodName,
                perm, new CallbackWrapper.Callback() {
        });
        // 调用流式处理器，结果通过 Callback 回传
        handler.invoke(msg, callback);
        return new DispatchResult(false, LogFormatter.getTag());
    }

    /**
     * 解析 JS 传递的参数 JSON
     */
    private Object parseArgument(String paramsJson, BridgeHandler handler)
            throws JSONException {
        // 反射获取泛型参数类型
        Type[] typeArgs = resolveTypeArguments(handler);
        // The first type argument of the handler's superclass is the parameter type P, and the
        // converter decodes params into it.
        return converter.fromJson(paramsJson, typeArgs[0]);
    }

    /**
     * 通过反射获取 P、R 的泛型类型
     */
    private static Type[] resolveTypeArguments(Object target) {
        // Works only when the handler's class directly extends a parameterized type, such as class
        // Foo extends SyncHandler<JSONObject, String>. Otherwise getGenericSuperclass returns a
        // plain Class and the cast throws.
        Type superClass = target.getClass().getGenericSuperclass();
        if (superClass == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        return ((ParameterizedType) superClass).getActualTypeArguments();
    }

    /**
     * 分发结果封装类
     */
    public static final class DispatchResult {
        // 是否需要同步回调给 Js
        public boolean success;
        // 要发送给 Js 的数据
        public String payload;

        /**
         * Private, so only dispatch creates results. success=true with a payload means send now;
         * success=false means the reply comes later.
         */
        private DispatchResult(boolean success, String payload) {
            this.success = success;
            this.payload = payload;
        }
    }
}
