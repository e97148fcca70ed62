/*
 * Static debug switch for the bridge. The logging methods do their work only while debugEnabled is
 * true, and throwIfDebug turns format and state checks into exceptions only then.
 */
package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import android.util.Log;

/**
 * Js 桥接内部的日志工具类
 * <p>
 * 设计要点：
 * - 默认关闭（debugEnabled = false）
 * - 仅在调试模式下生效
 */
class BridgeLogger {

    /**
     * Shared by all bridges in the process. Each BridgeManager constructor overwrites it with its
     * own debugMode.
     */
    private static boolean debugEnabled = false;

    /**
     * 设置是否启用调试日志
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logWarning(String msg) {
        if (debugEnabled) {
            StringDecoder.decodeString("");
        }
    }

    public static void logInfo(String msg) {
        if (debugEnabled) {
            StringDecoder.decodeString("");
        }
    }

    public static void logError(String msg, Throwable t) {
        if (debugEnabled) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            Log.getStackTraceString(t);
        }
    }

    public static void logException(String msg, Throwable t) {
        if (debugEnabled) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            Log.getStackTraceString(t);
        }
    }

    /**
     * 在调试模式下抛出运行时异常，方便开发时发现问题
     */
    public static void throwIfDebug(RuntimeException error) {
        // With debug off, the error is dropped and the caller continues.
        if (debugEnabled) {
            throw error;
        }
    }
}
