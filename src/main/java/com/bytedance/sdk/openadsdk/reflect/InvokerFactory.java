/*
 * Returns ConfigDispatcher's shared invoker for one exact name and null for any other; the hash
 * comparison rejects most other names before the full string comparison.
 */
package com.bytedance.sdk.openadsdk.reflect;

import app.measurement.StringDecoder;

public class InvokerFactory {
    public static Invoker create(String target) {
        if (target.hashCode() != 108957 || !target.equals(StringDecoder.decodeString(""))) {
            return null;
        }
        return ConfigDispatcher.instance;
    }
}
