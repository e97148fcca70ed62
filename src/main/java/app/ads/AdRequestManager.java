/*
 * Holds the collaborators copied from an InitTask2 and routes signal submissions, callbacks and
 * parameter maps onto the single PendingFuture stored in runningFuture. Each submit and post
 * method is synchronized on this instance and reads runningFuture first. While it is null, posts
 * return without doing anything and submitSignal returns a future built from null, so callers get
 * no exception. Once it is set, each call wraps its arguments in an adapter object and hands it,
 * the future and the shared executor to a zuehF_2 helper.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import app.measurement.StringTable.StringDecoder;

public final class AdRequestManager {
    /**
     * Public and not final, and nothing in this class assigns it; while it is null every method
     * below short-circuits.
     */
    public PendingFuture runningFuture;
    public final Context context;
    public final Executor executor;
    public final AdUrlHandler clock;
    public final ReporterConfig store;
    public final zza adsService;
    public final ListenerStore listeners;
    public final EventLogBuffer eventLog;
    public final AdRequestTracker settings;
    public final AdEventSink config;
    public final SignalCollector signalCollector;
    public final AdDataStore dataStore;

    public AdRequestManager(InitTask2 initTask) {
        Context context = initTask.context;
        this.context = context;
        Executor executor = initTask.executor;
        this.executor = executor;
        this.clock = initTask.requestInfo;
        this.store = initTask.adConfig;
        this.adsService = initTask.adsService;
        // These two are created fresh for each manager; every other field is copied from initTask.
        this.listeners = new ListenerStore();
        this.eventLog = new EventLogBuffer();
        this.settings = initTask.signalsSource;
        this.config = initTask.configSource;
        this.signalCollector = initTask.signalCollector;
        this.dataStore = initTask.dataStore;
    }

    /**
     * The null check and the chaining happen under the same lock, so runningFuture cannot change
     * between them.
     */
    public final synchronized ExecutableFuture submitSignal(String str, JSONObject jSONObject) {
        PendingFuture future = this.runningFuture;
        if (future == null) {
            // With no running future, a result built from null is returned instead of throwing, so
            // both branches give the caller a future.
            return com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
        }
        return com.google.android.gms.internal.ads.zuehF_2.QZu(future, new SubmitSignalFunction(this, str, jSONObject), this.executor);
    }

    /**
     * Wraps the handler with this manager, the weak reference and the key, then goes through
     * postTask, so it is also dropped while runningFuture is null.
     */
    public final void postWithReference(WeakReference weakReference, String str, MessageHandler handler) {
        postTask(str, new WeakReferenceHandler(this, weakReference, str, handler));
    }

    public final synchronized void postTask(String str, MessageHandler handler) {
        PendingFuture future = this.runningFuture;
        if (future == null) {
            return;
        }
        com.google.android.gms.internal.ads.zuehF_2.xtKLh(future, new CallbackAdapter(str, handler), this.executor);
    }

    /**
     * Same flow as postTask, but the handler is wrapped in DetachCallbackAdapter instead of
     * CallbackAdapter.
     */
    public final synchronized void postCallback(String str, MessageHandler handler) {
        PendingFuture future = this.runningFuture;
        if (future == null) {
            return;
        }
        com.google.android.gms.internal.ads.zuehF_2.xtKLh(future, new DetachCallbackAdapter(str, handler), this.executor);
    }

    public final synchronized void postParams(Map map) {
        PendingFuture future = this.runningFuture;
        if (future == null) {
            return;
        }
        StringDecoder.decodeString("");
        com.google.android.gms.internal.ads.zuehF_2.xtKLh(future, new ParamsDispatcher(map), this.executor);
    }
}
