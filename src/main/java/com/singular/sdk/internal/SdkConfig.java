/*
 * Pairs a key with a listener that is called with the bundle, an int and a string.
 */
package com.singular.sdk.internal;

public interface SdkConfig {
    String getKey();

    ConfigListener getListener();

    interface ConfigListener {
        boolean onEvent(BundleWrapper bundle, int i, String str);
    }
}
