// Stand-in for the Singular SDK's engine (not served by the registry): it reaches no server. When it starts,
// the device attribution set in `attribution` (none unless a run sets one) is handed to the app's handler.
package com.singular.sdk.internal;

import android.content.Context;

import com.singular.sdk.SingularDeviceAttributionHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingularInstance {
    public static Map<String, Object> attribution;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Context context;
    public final SingularDeviceAttributionHandler handler;

    private SingularInstance(Context context, SingularDeviceAttributionHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static SingularInstance getInstance(Context context, String apiKey, String secret,
                                               SingularDeviceAttributionHandler handler) throws IOException {
        SingularInstance instance = new SingularInstance(context, handler);
        instance.runOnWorker(instance::start);
        return instance;
    }

    public void runOnWorker(Runnable task) {
        worker.execute(task);
    }

    public void start() {
        Map<String, Object> info = attribution;
        if (info != null && handler != null) {
            handler.onDeviceAttributionInfoReceived(info);
        }
    }
}
