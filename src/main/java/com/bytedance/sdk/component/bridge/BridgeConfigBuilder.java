package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Js 桥接配置构建器，用于配置 Js 桥接所需的全部参数。
 * <p>
 * 设计模式：
 * - 构造者模式（Builder Pattern）：提供链式调用（setXxx 返回 this）来构建配置对象，
 *   最终通过 build() 创建 BridgeManager 实例。
 */
public class BridgeConfigBuilder {

    // ================================ 命名空间 ================================
    /**
     * 当前桥接的命名空间，使用 WebView 时不能为空
     */
    public String namespace = StringDecoder.decodeString("");
    /**
     * 默认命名空间，消息未指定或与其相同时使用默认分派器
     */
    public String defaultNamespace = StringDecoder.decodeString("");

    // ================================ 白名单/超时 ================================
    /**
     * 允许通行的域名集合
     */
    public final Set<String> allowedOrigins = new LinkedHashSet<>();
    /**
     * 屏蔽的域名集合（黑名单）
     */
    public final Set<String> blockedOrigins = new LinkedHashSet<>();

    // ================================ 核心依赖 ================================
    /**
     * 要注入 Js 桥接的 WebView 实例
     */
    public WebView webView;
    /**
     * 已创建的自定义 BaseJsBridge 实例
     * 若指定此实例，则不再使用内置的 WebViewJsBridge
     */
    public BaseJsBridge bridge;
    /**
     * JSON 序列化/反序列化转换器
     */
    public JsonConverter converter;

    // ================================ 开关/标识 ================================
    /**
     * 是否启用调试日志
     */
    public boolean debugMode;

    // ================================ 功能开关 ================================
    /**
     * 是否从 RuleStoreManager 获取规则，同时作为权限校验的参数
     */
    public boolean cacheEnabled;
    /**
     * 传递给 LogFormatter 的调试开关
     */
    public boolean asyncEnabled;

    // ================================ 核心依赖（非 WebView 路径） ================================
    /**
     * 传递给 UrlFilter 的检查器
     */
    public ScriptInjector2.ExemptionChecker scriptFactory;
    public Context context;
    /**
     * 桥接监听器
     * 用于监听方法调用结果的通知回调
     */
    public BridgeListener listener;
    /**
     * 桥接生命周期钩子
     * 在 BridgeManager 释放时执行自定义逻辑
     */
    public LifecycleHook lifecycleHook;
    /**
     * 是否允许不传入 WebView 进行初始化
     */
    public boolean allowWithoutWebView;
    /**
     * 是否禁用权限校验
     */
    public boolean disabled;

    public BridgeConfigBuilder() {
    }

    /**
     * 通过 WebView 实例创建配置构建器
     */
    public BridgeConfigBuilder(WebView view) {
        this.webView = view;
    }

    /**
     * 校验配置是否合法
     * 规则：
     * - webView / allowWithoutWebView / bridge 三者必须提供至少一个
     * - 当使用 WebView 创建时，namespace 不能为空
     * - converter 不能为空
     *
     * @throws IllegalArgumentException 配置不合法时抛出
     */
    private void validate() {
        if (webView == null && !allowWithoutWebView && bridge == null
                || TextUtils.isEmpty(namespace) && webView != null
                || converter == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
    }

    public BridgeConfigBuilder setBridge(BaseJsBridge bridge) {
        this.bridge = bridge;
        return this;
    }

    public BridgeConfigBuilder setAsyncEnabled(boolean enabled) {
        this.asyncEnabled = enabled;
        return this;
    }

    public BridgeConfigBuilder setNamespace(String ns) {
        this.namespace = ns;
        return this;
    }

    public BridgeManager build() {
        validate();
        return new BridgeManager(this);
    }

    /**
     * 设置自定义 JSON 序列化/反序列化实现
     *
     * @param codec JSON 编解码器实现
     * @return 当前构建器实例，支持链式调用
     */
    public BridgeConfigBuilder setCodec(JsonCodec codec) {
        this.converter = JsonConverter.create(codec);
        return this;
    }

    /**
     * 设置是否启用调试模式
     */
    public BridgeConfigBuilder setDebugMode(boolean enabled) {
        this.debugMode = enabled;
        return this;
    }

    /**
     * 禁用权限校验
     */
    public BridgeConfigBuilder disable() {
        this.disabled = true;
        return this;
    }
}
