/*
 * When run, this Callable creates an AdRequestManager from its own fields and starts building a
 * renderer web view for that manager in the background. A WebViewFactory receives the context,
 * request info, config, ads service and a renderer setting read from the shared ad settings. Its
 * task is chained with an AdRequestCallback on this task's executor. The manager keeps the chained
 * task and is returned at once, before the web view is ready.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class InitTask2 implements Callable {
    public final AsyncStringDispatcher storage;
    public final ReporterConfig adConfig;
    public final zza adsService;
    public final AdRequestTracker signalsSource;
    public final Context context;
    public final Executor executor;
    public final AdUrlHandler requestInfo;
    public final AdEventSink eventSink;
    public final ResultListener2 timer;

    public InitTask2(Context mUcmServer, Executor backgroundExecutor, AdUrlHandler mNuid,
            ReporterConfig adConfig, zza adsService, AdCreatorKt adCreatorKt,
            AdRequestTracker signalsSource, AsyncStringDispatcher storage,
            AdEventSink adEventSink, ResultListener2 timer) {
        this.context = mUcmServer;
        this.executor = backgroundExecutor;
        this.requestInfo = mNuid;
        this.adConfig = adConfig;
        this.adsService = adsService;
        this.signalsSource = signalsSource;
        this.storage = storage;
        this.eventSink = adEventSink;
        this.timer = timer;
    }

    @Override
    public final Object call() throws Exception {
        AsyncValue mWebViewTask;
        AdRequestManager rendererTask = new AdRequestManager(this);
        // Holding the manager's lock keeps other code that synchronizes on it from seeing the
        // manager before pendingTask is set.
        synchronized (rendererTask) {
            // The renderer setting is read on each call, so a changed setting takes effect on the
            // next run.
            mWebViewTask = zuehF_2.EG0Bxd(zuehF_2
                    .rdQ(new WebViewFactory(rendererTask.context, rendererTask.requestInfo,
                            rendererTask.adConfig, rendererTask.adsService,
                            (String) zzba.zzc().e0nA(AdSettingsKt.rendererSetting)),
                            rdQ_2.oz),
                    new AdRequestCallback(rendererTask,2), rendererTask.executor);
            // The cast requires EG0Bxd to return a ChainedAsyncValue; the value is stored on the
            // manager before the lock is released.
            rendererTask.pendingTask = (ChainedAsyncValue) mWebViewTask;
            AdsUtils2.attachErrorLogger(mWebViewTask,
                    Strings.decodeString(""));
        }
        // This returns before the web view task finishes; the outcome is reached through the
        // manager's pendingTask.
        return rendererTask;
    }
}
