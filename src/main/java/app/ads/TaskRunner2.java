/*
 * Runs one of several deferred jobs, chosen by the type code given at construction, on whatever
 * thread executes it. Each case casts target and payload to a fixed pair of types, so a mismatched
 * pair fails with ClassCastException when run rather than when built. The jobs include running a
 * script in an ad web view, packing a bitmap into collected signals and fanning out per-key loads
 * from a JSON payload. Others build a status JSON for a web view, forward failures to listeners,
 * notify analytics listeners of an exception and update a chunk callback.
 */
package app.ads;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.ads.zzfqk;
import com.google.android.gms.internal.ads.zzgpe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunner2 implements Runnable {
    public final Object target;
    public final Object payload;
    /**
     * Selects the case in run: 0 to 6 pick the named cases, and every other value falls to the
     * default chunk case.
     */
    public final int type;

    public TaskRunner2(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Type 0: the payload string is evaluated as script in the bridge holder's web
                // view, which must be an AdWebView2.
                WebViewBridge bridge = (WebViewBridge) target;
                String eventData = (String) payload;
                ((AdWebView2) bridge.holder.adWebView).evaluateScript(eventData);
                break;
            }
            case 1: {
                // Type 1: the bitmap is encoded to PNG outside the lock, so only the signal append
                // holds collector.lock.
                BitmapCollector collector = (BitmapCollector) target;
                Bitmap bitmap = (Bitmap) payload;
                Objects.requireNonNull(collector);
                zzgpe emptyBytes = zzgpe.F;
                com.google.android.gms.internal.ads.Bu7_2 pngOutput = new com.google.android.gms.internal.ads.Bu7_2();
                // PNG is lossless, so the quality argument of 0 does not lower the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, pngOutput);
                // Holding the lock keeps concurrent runs from interleaving their appends to the
                // shared builder.
                synchronized (collector.lock) {
                    Builder builder = collector.builder;
                    Builder unitBuilder = AdUnit.newBuilder();
                    zzgpe pngBytes = pngOutput.xQ();
                    // Each setter on a builder's instance is preceded by ensureMutable, including
                    // the final append to the collector's builder.
                    unitBuilder.ensureMutable();
                    AdUnit.setBytes((AdUnit) unitBuilder.instance, pngBytes);
                    Strings.instance.decodeString("");
                    unitBuilder.ensureMutable();
                    AdUnit unit = (AdUnit) unitBuilder.instance;
                    Strings.instance.decodeString("");
                    AdUnit.setKey(unit);
                    unitBuilder.ensureMutable();
                    AdUnit.setFlag((AdUnit) unitBuilder.instance);
                    AdUnit builtUnit = (AdUnit) unitBuilder.build();
                    builder.ensureMutable();
                    ClientSignals.addSignal((ClientSignals) builder.instance, builtUnit);
                }
                break;
            }
            case 2: {
                JsonTask task = (JsonTask) target;
                String json = (String) payload;
                Holder2 holder = task.holder;
                // Type 2: the outer builder spans the whole batch and is finished either by the
                // ResultHandler once the per-key futures are combined, or directly in the JSON
                // error path.
                ResponseBuilder builder = ResponseBuilderFactory.createBuilder(holder.context, 5);
                builder.begin();
                try {
                    ArrayList futures = new ArrayList();
                    // The entries object sits two levels down in the payload; a missing level or
                    // an unparsable string throws and jumps to the error path before any key is
                    // processed.
                    JSONObject entries = new JSONObject(json).getJSONObject(Strings.instance.decodeString("")).getJSONObject(Strings.instance.decodeString(""));
                    Iterator keys = entries.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        // Each key gets its own builder, a timeout future, a log entry and a
                        // dispatched TaskCallback with code 4.
                        ResponseBuilder builder2 = ResponseBuilderFactory.createBuilder(holder.context, 5);
                        builder2.begin();
                        builder2.addItem(key);
                        Object lock = new Object();
                        LoadCallbackHolder callbackHolder = new LoadCallbackHolder();
                        // The timeout length in seconds comes from the settings flag and runs on
                        // the holder's scheduler.
                        ExecutableFuture future = com.google.android.gms.internal.ads.zuehF_2.r6S(callbackHolder, ((Long) zzba.zzc().e0nA(AdSettingsKt.TIMEOUT_FLAG)), TimeUnit.SECONDS, holder.scheduler);
                        holder.logger.logRequest(key);
                        CallbackSet eventLog = holder.eventLog;
                        Objects.requireNonNull(eventLog);
                        eventLog.dispatch(new TaskCallback(key, 4));
                        long startTime = zzt.zzB().elapsedRealtime();
                        // The same lock object, start time and per-key builder are shared by this
                        // timeout runnable and the callback stub built next.
                        future.addListener(new CacheTimeoutRunnable(holder, lock, callbackHolder, key, startTime, builder2), holder.backgroundExecutor);
                        futures.add(future);
                        AdLoadCallbackStub adLoadCallbackStub = new AdLoadCallbackStub(holder, lock, key, startTime, builder2, callbackHolder);
                        JSONObject entry = entries.optJSONObject(key);
                        ArrayList listCallbacks = new ArrayList();
                        // A missing or non-object entry leaves the callback list empty.
                        if (entry != null) {
                            try {
                                // A malformed item ends parsing early; items already added stay in
                                // the list and the load still proceeds.
                                JSONArray array = entry.getJSONArray(Strings.instance.decodeString(""));

                                for (int i = 0; i < array.length(); ++i) {
                                    JSONObject value = array.getJSONObject(i);
                                    String name = value.optString(Strings.instance.decodeString(""), "");
                                    JSONObject params = value.optJSONObject(Strings.instance.decodeString(""));
                                    Bundle bundle = new Bundle();
                                    if (params != null) {
                                        Iterator paramKeys = params.keys();
                                        while (paramKeys.hasNext()) {
                                            String paramKey = (String) paramKeys.next();
                                            // Every parameter value is stored as a string; a
                                            // non-string value goes through optString's
                                            // conversion.
                                            bundle.putString(paramKey, params.optString(paramKey, ""));
                                        }
                                    }

                                    listCallbacks.add(new ResultParcel(name, bundle));
                                }

                            } catch (JSONException ignored) {
                            }
                        }

                        // The key's status is recorded with false, an empty string and 0 before
                        // its load is attempted.
                        holder.putStatus(key, false, "", 0);
                        try {
                            // A successful config load hands initialization to the light executor.
                            // A zzezc failure instead reports failure through the stub, and a
                            // RemoteException from that report is only logged.
                            AdHolder2 info = holder.config.load(key, new JSONObject());
                            holder.lightExecutor.execute(new InitTask(holder, info, adLoadCallbackStub, listCallbacks, key));
                        } catch (zzezc loadError) {
                            try {
                                adLoadCallbackStub.fail(Strings.instance.decodeString(""));
                            } catch (RemoteException remoteError) {
                                AdLog.error("", remoteError);
                            }
                        }
                    }

                    // After the loop, all per-key futures are combined, and the ResultHandler runs
                    // on the background executor with the outer builder.
                    zzfqk allFutures = zzfqk.uFI(futures);
                    ResultHandler resultHandler = new ResultHandler(holder, builder, 0);
                    Executor backgroundExecutor = holder.backgroundExecutor;
                    new com.google.android.gms.internal.ads.s5DU4_2(allFutures, false, backgroundExecutor, resultHandler);
                } catch (JSONException e) {
                    // Error path: logs the error, dispatches an ErrorCallback and optionally
                    // queues a logging event. It then fails initFuture and records the outer
                    // builder as an unsuccessful result.
                    zze.zzb(Strings.instance.decodeString(""), e);
                    CallbackSet eventLog2 = holder.eventLog;
                    Strings.instance.decodeString("");
                    Objects.requireNonNull(eventLog2);
                    eventLog2.dispatch(new ErrorCallback(Strings.instance.decodeString("")));
                    AdEventLog logger = holder.logger;
                    Strings.instance.decodeString("");
                    // The event is queued only when logging is on and not suppressed, and only
                    // while holding the logger's monitor, which also guards pendingEvents.
                    synchronized (logger) {
                        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.EVENT_LOGGING_FLAG)).booleanValue()) {
                            if (!((Boolean) zzba.zzc().e0nA(AdSettingsKt.EVENT_LOGGING_SUPPRESSED_FLAG)).booleanValue()) {
                                Map event = logger.createEvent();
                                String eventKey = Strings.instance.decodeString("");
                                String eventValue = Strings.instance.decodeString("");
                                ((HashMap) event).put(eventKey, eventValue);
                                ((HashMap) event).put(Strings.instance.decodeString(""), Strings.instance.decodeString(""));
                                logger.pendingEvents.add(event);
                            }
                        }
                    }

                    holder.initFuture.setException(e);
                    String message = Strings.instance.decodeString("");
                    zzt.zzo().XRJkd(e, message);
                    LoggerProvider clock = holder.clock;
                    builder.setError(e);
                    builder.setSuccess(false);
                    clock.record(builder.build());
                }
                break;
            }
            case 3: {
                EventsTask task = (EventsTask) target;
                String extra = (String) payload;
                EventsProvider provider = task.provider;
                JSONObject json;
                // Type 3: all provider fields are read under the provider's monitor. A
                // JSONException stops adding fields and is reported and warned, but the partly
                // filled object is still sent.
                synchronized (provider) {
                    json = new JSONObject();
                    try {
                        json.put(Strings.instance.decodeString(""), Strings.instance.decodeString(""));
                        json.put(Strings.instance.decodeString(""), provider.appVersion);
                        json.put(Strings.instance.decodeString(""), provider.packageName);
                        json.put(Strings.instance.decodeString(""), Build.VERSION.RELEASE);
                        json.put(Strings.instance.decodeString(""), provider.statusHolder.getValue());
                        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.INCLUDE_CLIENT_VALUE_FLAG)).booleanValue()) {
                            String value = zzt.zzo().XRJkd;
                            if (!TextUtils.isEmpty(value)) {
                                json.put(Strings.instance.decodeString(""), value);
                            }
                        }

                        // Example: lastUpdateSec 1000 and a clock value of 1,000,500 give 1000, so
                        // the token stays; a clock value of 1,001,000 gives 1001 and the token is
                        // replaced.
                        if (provider.lastUpdateSec < zzt.zzB().xQ() / 1000L) {
                            provider.sessionToken = Strings.instance.decodeString("");
                        }

                        String sessionToken = provider.sessionToken;
                        json.put(Strings.instance.decodeString(""), sessionToken);
                        json.put(Strings.instance.decodeString(""), provider.getSessionId());
                        json.put(Strings.instance.decodeString(""), provider.signalsHolder.getValue());

                        // A stored string that is not valid JSON throws here, skipping the flagged
                        // extra and signal fields that follow.
                        String stored = zzt.zzo().R().zzh().oz;
                        if (!TextUtils.isEmpty(stored)) {
                            json.put(Strings.instance.decodeString(""), new JSONObject(stored));
                        }

                        // Both flags gate optional fields; the extra JSON is also written to the
                        // debug log.
                        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.INCLUDE_EXTRA_JSON_FLAG)).booleanValue() && provider.extraJson != null) {
                            String debugPrefix = Strings.instance.decodeString("");
                            String valstr = provider.extraJson.toString();
                            AdLog.debug(debugPrefix + valstr);
                            String extraKey = Strings.instance.decodeString("");
                            JSONObject extraJson = provider.extraJson;
                            json.put(extraKey, extraJson);
                        }
                        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.INCLUDE_LAST_SIGNALS_FLAG)).booleanValue()) {
                            String signalKey = Strings.instance.decodeString("");
                            json.put(signalKey, provider.lastSignal);
                            String signalsKey = Strings.instance.decodeString("");
                            json.put(signalsKey, provider.lastSignals);
                        }
                    } catch (JSONException e) {
                        String errorMessage = Strings.instance.decodeString("");
                        zzt.zzo().b(e, errorMessage);
                        String warning = Strings.instance.decodeString("");
                        AdLog.warn(warning, e);
                    }
                }
                // The payload string is added outside the lock and only when it is non-empty.
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        String extraKey = Strings.instance.decodeString("");
                        json.put(extraKey, extra);
                    } catch (JSONException unused) {
                    }
                }
                WebViewAdapter adapter = task.adapter;
                String content = json.toString();
                Strings.instance.decodeString("");
                // The finished object is sent as text to the adapter's view.
                adapter.view.sendMessage(Strings.instance.decodeString(""), content);
                break;
            }
            case 4: {
                ThrowableResultHandler handler = (ThrowableResultHandler) target;
                com.google.android.gms.ads.internal.client.zze error = (com.google.android.gms.ads.internal.client.zze) payload;
                // Types 4 and 5 pass the error to a failure callback: type 4 through the nested
                // listener and type 5 directly on the callbacks object.
                handler.config.callbacks.listener.onFailure(error);
                break;
            }
            case 5: {
                ListenerHolder holder = (ListenerHolder) target;
                com.google.android.gms.ads.internal.client.zze error = (com.google.android.gms.ads.internal.client.zze) payload;
                holder.config.callbacks.onFailure(error);
                break;
            }
            case 6: {
                ErrorHandler handler = (ErrorHandler) target;
                Exception exception = (Exception) payload;
                ErrorListener sink = handler.sink;
                int level = Platform.level;
                AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) ((ComponentListener) sink).owner.owner;
                ContextHolder eventTime = dispatcher.createEventTime();
                // Type 6: one event time is created and used both for the notification and inside
                // the ItemSet that carries the exception.
                dispatcher.notifyListeners(eventTime, 1029, new ItemSet(eventTime, exception, 4));
                break;
            }
            // Default, for any type outside 0 to 6: updates the chunk callback from the parcel.
            default: {
                LoadableCallback callback = (LoadableCallback) target;
                EventParcel parcel = (EventParcel) payload;
                // With no pending chunk the parcel becomes current; otherwise a TimeSpan with the
                // sentinel start and 0 replaces it.
                if (callback.pendingChunk == null) {
                    callback.currentChunk = parcel;
                } else {
                    callback.currentChunk = new TimeSpan(-9223372036854775807L, 0L);
                }

                callback.currentDuration = parcel.getDurationUs();
                // isLast needs ignoreDuration off and a duration equal to the sentinel; when true
                // it sets state 7, otherwise state is 1.
                callback.isLast = !callback.ignoreDuration && parcel.getDurationUs() == -9223372036854775807L;
                int state = 1;
                if (callback.isLast) {
                    state = 7;
                }
                callback.state = state;
                callback.listener.onChunk(callback.currentDuration, parcel.isSeekable(), callback.isLast);
                // finish runs right away only when no load is in progress.
                if (!callback.loading) {
                    callback.finish();
                }
                break;
            }
        }
    }
}
