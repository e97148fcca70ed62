package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import com.bytedance.component.sdk.annotation.CallSuper;

/**
 * 桥接方法基类，用于处理异步（Async）桥接方法调用。
 * 设计模式：
 * - 模板方法（Template Method）：
 *   handle() 由子类实现具体业务逻辑，complete()/fail() 由基类统一处理完成和错误回调。
 *   子类只需关注核心逻辑，而不需要关心方法的生命周期管理。
 * 设计思路：
 * - handle() 开始的调用在完成后通过 complete() 或 fail() 触发回调。
 * - active 标志位保证 complete/fail 只会生效一次，防止重复回调。
 *
 * @param <P> 方法参数类型（由 JS 端传入）
 * @param <R> 方法返回值类型（回传给 JS 端）
 */
public abstract class BridgeMethod<P, R> extends BridgeHandler<P, R> {

    private boolean active = true;
    private ErrorCallback bridge;
    private CallContext invocation;

    private boolean checkActive() {
        if (!active) {
            BridgeLogger.throwIfDebug(new IllegalStateException(StringDecoder.decodeString("") + getName() + StringDecoder.decodeString( "")
                            + this.hashCode()));
            return false;
        }
        return true;
    }

    /**
     * 重置方法状态
     */
    @CallSuper
    public void release() {
        active = false;
        invocation = null;
    }

    /**
     * 清理并重置方法状态
     */
    public void finish() {
        onCleanup();
        release();
    }

    /**
     * 处理失败或成功
     */
    public final void fail(Throwable error) {
        if (checkActive()) {
            bridge.onError(error);
            release();
        }
    }

    /**
     * 内部执行入口，设置调用上下文并丢给子类的 handle() 处理
     *
     * @param params 解析后的参数对象
     * @param ctx    执行上下文
     * @param cb     失败回调
     */
    public void execute(P params, CallContext ctx, ErrorCallback cb) throws Exception {
        this.invocation = ctx;
        this.bridge = cb;
        handle(params, ctx);
    }

    /**
     * 子类必须实现的异步业务逻辑
     * 完成后应调用 complete() 或 fail()
     */
    public abstract void handle(P params, CallContext ctx) throws Exception;

    public final void complete() {
        fail(null);
    }

    public abstract void onCleanup();

    /**
     * 错误回调接口，用于在异步完成时通知处理器
     */
    public interface ErrorCallback {
        void onError(Throwable error);
    }

    /**
     * 工厂接口，用于创建 BridgeMethod 实例
     */
    public interface MethodFactory {
        BridgeMethod create();
    }
}
