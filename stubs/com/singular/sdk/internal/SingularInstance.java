// Stand-in for the Singular SDK's engine (not served by the registry): it reaches no server. When it starts,
// the device attribution set in `attribution` (none unless a run sets one) is handed to the app's handler.
package com.singular.sdk.internal;

import android.content.Context;
import android.net.Uri;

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
    public final StartSettings IiKaXw;

    // The settings the engine started with; ANYI is the link that opened the app, if any.
    public static final class StartSettings {
        public final Uri ANYI;

        StartSettings(Uri openUri) {
            this.ANYI = openUri;
        }
    }

    private SingularInstance(Context context, SingularDeviceAttributionHandler handler, Uri openUri) {
        this.context = context;
        this.handler = handler;
        this.IiKaXw = new StartSettings(openUri);
    }

    public static SingularInstance getInstance(Context context, String apiKey, String secret,
                                               SingularDeviceAttributionHandler handler) throws IOException {
        return getInstance(context, apiKey, secret, handler, null);
    }

    public static SingularInstance getInstance(Context context, String apiKey, String secret,
                                               SingularDeviceAttributionHandler handler, Uri openUri) throws IOException {
        SingularInstance instance = new SingularInstance(context, handler, openUri);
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
