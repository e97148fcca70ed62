/*
 * Builds and owns one bridge from a validated BridgeConfigBuilder. The constructor picks the
 * bridge, fetches a rule store when caching is on, initializes the bridge and sets the global
 * debug switches. addHandler and addFactory register methods on the bridge's default dispatcher
 * and notify the registration listener. release destroys the bridge once and then runs the cleanup
 * hooks.
 */
package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import android.webkit.WebView;

import com.bytedance.component.sdk.annotation.UiThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Js 桥接管理器，负责初始化、注册方法和维护桥接生命周期。
 * <p>
 * 设计定位：
 * - 对外暴露的统一入口，协调 BaseJsBridge、BridgeDispatcher 等内部组件
 * - 采用构造者模式（BridgeConfigBuilder）构建
 * <p>
 * 生命周期：
 * 初始化 → addHandler/addFactory 注册方法 → release() 销毁
 * <p>
 * 线程模型：
 * - addHandler / addFactory 都在主线程执行
 */
public class BridgeManager {

    /**
     * 配置构建器
     */
    private final BridgeConfigBuilder config;
    private final WebView webView;
    /**
     * 方法注册监听器
     */
    private RegistrationListener registrationListener;
    private final List<LifecycleHook> cleanupHooks = new ArrayList<>();
    /**
     * 是否已释放，防止重复 release 导致的问题
     */
    private volatile boolean released = false;
    /**
     * Static source of rule stores shared by all managers. When it is unset, or cacheEnabled is
     * false, init receives a null store.
     */
    public static RuleStoreManager bridgeFactory;
    private final BaseJsBridge bridge;

    // ======================= 构造 =======================

    public BridgeManager(BridgeConfigBuilder builder) {
        this.config = builder;

        // 获取安全策略容器
        RuleStore ruleStore = null;
        if (builder.cacheEnabled && bridgeFactory != null) {
            ruleStore = bridgeFactory.getStore(builder.defaultNamespace);
        }

        // 创建适配器
        if (builder.webView != null) {
            // With a WebView and no custom bridge, the built-in WebViewJsBridge is used. Without a
            // WebView, the configured bridge is taken as is.
            if (builder.bridge == null) {
                // 未指定自定义适配器，使用内置的 WebViewJsBridge
                this.bridge = new WebViewJsBridge();
            } else {
                // 使用用户提供的自定义适配器
                this.bridge = builder.bridge;
            }

        } else {
            this.bridge = builder.bridge;
        }
        // init must come before any registration, since addHandler and addFactory use
        // bridge.dispatcher, which init creates.
        this.bridge.init(builder, ruleStore);

        // ===== 保存 WebView 引用 =====
        this.webView = builder.webView;

        // ===== 注册清理钩子 =====
        this.cleanupHooks.add(builder.lifecycleHook);

        // 配置日志和异常处理器
        BridgeLogger.setDebugEnabled(builder.debugMode);
        // Both switches are static, so the last manager constructed sets them for every bridge.
        // The hook added above may be null, which release skips.
        LogFormatter.setDebug(builder.asyncEnabled);
    }

    // ======================= 工厂方法 =======================

    /**
     * 使用 WebView 创建构建器
     */
    public static BridgeConfigBuilder createBuilder(WebView webView) {
        return new BridgeConfigBuilder(webView);
    }

    private void checkNotReleased() {
        if (released) {
            // After release this throws only in debug mode; otherwise the call goes on.
            BridgeLogger.throwIfDebug(new IllegalStateException(StringDecoder.decodeString("")));
        }
    }

    public BridgeManager addHandler(String method, SyncHandler<?, ?> handler) {
        return addHandler(method, null, handler);
    }

    @UiThread
    public BridgeManager addHandler(String method, String description,
                                    SyncHandler<?, ?> handler) {
        checkNotReleased();
        bridge.dispatcher.registerHandler(method, handler);

        // 通知注册监听器
        if (registrationListener != null) {
            registrationListener.onMethodRegistered(method);
        }
        return this;
    }

    public BridgeManager addFactory(String method, BridgeMethod.MethodFactory factory) {
        return addFactory(method, null, factory);
    }

    @UiThread
    public BridgeManager addFactory(String method, String description,
                                    BridgeMethod.MethodFactory factory) {
        checkNotReleased();
        bridge.dispatcher.registerFactory(method, factory);
        if (registrationListener != null) {
            registrationListener.onMethodRegistered(method);
        }
        return this;
    }

    /**
     * 释放桥接管理器的所有资源
     * 包括：销毁桥接适配器、执行生命周期钩子
     */
    public void release() {
        // The released flag makes repeated calls no-ops. The bridge is destroyed before the hooks
        // run.
        if (released) {
            return;
        }
        bridge.destroy();
        released = true;
        for (LifecycleHook hook : cleanupHooks) {
            if (hook != null) {
                hook.onRelease();
            }
        }
    }
}
