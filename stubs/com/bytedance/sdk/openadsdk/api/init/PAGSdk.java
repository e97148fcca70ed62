// Stand-in for the Pangle SDK API (not served by the registry): only the members the app calls.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    // The stand-in keeps the context to build its placeholder views
    public static Context stubContext;

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        stubContext = context.getApplicationContext();
        if (callback != null) callback.success();
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
