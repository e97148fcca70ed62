/*
 * Immutable record of one call from the page: method name, params as a JSON string, callback id,
 * request id, namespace, message type, status and extra. Messages from MessageBuilder always have
 * status 1, while createError produces one that holds only a callback id and an error status.
 * isFailure is the gate BaseJsBridge uses before dispatching. respond reads callbackId to decide
 * whether a reply is sent at all.
 */
package com.bytedance.sdk.component.bridge;

import app.bundle.ParamUtils;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

/**
 * 桥接消息的不可变数据对象。
 * <p>
 * 设计模式：
 * - 构建器模式（Builder）：通过 MessageBuilder 逐步构建不可变对象。
 *   所有字段在构造后不可修改（final），保证消息内容在传递过程中的安全性。
 * - 私有构造器：BridgeMessage 构造器设为 private，必须通过 MessageBuilder
 *   或 createError() 创建。
 * <p>
 * 消息用途：
 * - 由 JS SDK 封装后传递到 Android 侧，记录 Js 方法调用的完整上下文。
 * - 包含方法名、参数、回调 ID、请求 ID、命名空间等信息。
 */
public class BridgeMessage {

    /**
     * 方法名称，标识 Js 调用的具体 Android 方法
     */
    public final String methodName;

    /**
     * 方法参数，以 JSON 字符串形式传递
     */
    public final String params;

    /**
     * 回调 ID，用于 Js 侧注册的回调标识
     */
    public final String callbackId;

    /**
     * 请求 ID，用于标识 Js 侧的调用请求
     */
    public final String requestId;

    /**
     * 命名空间，用于选择对应的分派器
     */
    public final String namespace;

    /**
     * 消息类型
     */
    public final String messageType;

    /**
     * 消息状态，1 表示正常，其他值表示错误
     */
    public final int status;

    /**
     * 扩展信息
     */
    public final String extra;

    /**
     * Starting point for createMessage in BaseJsBridge, which sets every field before calling
     * build.
     */
    public static MessageBuilder newBuilder() {
        return new MessageBuilder();
    }

    @Override
    public String toString() {
        // Lists method name, params, callback id, request id and message type; namespace, status
        // and extra are left out. Used when logging messages.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(sb, methodName, "");
        ParamUtils.appendDecoded(sb, params, "");
        ParamUtils.appendDecoded(sb, callbackId, "");
        ParamUtils.appendDecoded(sb, requestId, "");
        return TextAppendUtil.appendAndBuild(sb, messageType, "");
    }

    /**
     * 私有构造器，只能由 MessageBuilder 调用
     */
    private BridgeMessage(MessageBuilder builder) {
        // Fields are read through the builder's static getters. Namespace and extra are empty
        // strings when the page omits them, because createMessage reads them with optString.
        this.messageType = MessageBuilder.getMessageType(builder);
        this.requestId = MessageBuilder.getRequestId(builder);
        this.methodName = MessageBuilder.getMethodName(builder);
        this.params = MessageBuilder.getParams(builder);
        this.callbackId = MessageBuilder.getCallbackId(builder);
        this.namespace = MessageBuilder.getNamespace(builder);
        // 构建对象时默认为正常状态
        this.status = 1;
        this.extra = MessageBuilder.getExtra(builder);
    }

    /**
     * 创建一个错误消息（用于某些失败场景）
     *
     * @param callbackId 回调 ID
     * @param status     错误状态码
     * @return 错误消息对象
     */
    public static BridgeMessage createError(String callbackId, int status) {
        // Example: createMessage calls createError(callback, -1) when the request id or type is
        // missing. The result fails isFailure, and invokeMethod replies with code -1 if callback
        // is non-empty.
        return new BridgeMessage(callbackId, status);
    }

    public static boolean isFailure(BridgeMessage message) {
        // Checked in this order: a null message or a status other than 1, then an empty method
        // name or params. Example: a built message with params "" fails even though its status is
        // 1.
        if (message == null || message.status != 1) {
            return true;
        }
        if (TextUtils.isEmpty(message.methodName) || TextUtils.isEmpty(message.params)) {
            return true;
        }
        return false;
    }

    /**
     * Every field except callbackId and status is null. isFailure rejects such a message whatever
     * its status, because its methodName is null.
     */
    private BridgeMessage(String callbackId, int status) {
        this.messageType = null;
        this.requestId = null;
        this.methodName = null;
        this.params = null;
        this.callbackId = callbackId;
        this.namespace = null;
        this.status = status;
        this.extra = null;
    }

    /**
     * MessageBuilder，使用构造者模式逐步构建 BridgeMessage
     */
    public static final class MessageBuilder {

        /**
         * 方法名称
         */
        private String methodName;
        /**
         * 调用方法的参数
         */
        private String params;
        /**
         * js->android 回调id
         */
        private String callbackId;
        /**
         * 调用方法的请求ID
         */
        private String requestId;
        /**
         * 当前页面的命名空间
         */
        private String namespace;
        /**
         * js 调用android 消息要处理的类型
         */
        private String messageType;
        /**
         * 透传字段
         */
        private String extra;

        /**
         * Private, so builders come only from newBuilder.
         */
        private MessageBuilder() {
        }

        /**
         * Static getters let the private BridgeMessage constructor read the builder's private
         * fields.
         */
        public static String getMessageType(MessageBuilder builder) {
            return builder.messageType;
        }

        public static String getRequestId(MessageBuilder builder) {
            return builder.requestId;
        }

        public static String getMethodName(MessageBuilder builder) {
            return builder.methodName;
        }

        public static String getParams(MessageBuilder builder) {
            return builder.params;
        }

        public static String getCallbackId(MessageBuilder builder) {
            return builder.callbackId;
        }

        public static String getNamespace(MessageBuilder builder) {
            return builder.namespace;
        }

        public static String getExtra(MessageBuilder builder) {
            return builder.extra;
        }

        /**
         * Setters return this for chaining and store values as given, including null.
         */
        public MessageBuilder setMessageType(String type) {
            this.messageType = type;
            return this;
        }

        public MessageBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public MessageBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public MessageBuilder setParams(String params) {
            this.params = params;
            return this;
        }

        public MessageBuilder setCallbackId(String callbackId) {
            this.callbackId = callbackId;
            return this;
        }

        public MessageBuilder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public MessageBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 构建最终的 BridgeMessage 不可变对象
         *
         * @return BridgeMessage 实例
         */
        public BridgeMessage build() {
            // The builder is not reset, so calling build again yields another message with the
            // same values.
            return new BridgeMessage(this);
        }
    }
}
