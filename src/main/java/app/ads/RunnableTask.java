/*
 * Runnable that multiplexes several deferred actions: taskType picks a case, and target and
 * payload are cast to the types that case expects. Case 0 loads a string into a WebView, and case
 * 1 hands stored ad responses, grouped by image URL, to ready adapters. Cases 2 and 3 pass a
 * string to a handler, case 4 forwards a LoadResult, and any other value dispatches an event
 * record with code 1007. If taskType does not match the stored objects, run fails with
 * ClassCastException.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.ads.zzhj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RunnableTask implements Runnable {
    public final Object payload;
    public final int taskType;
    public final Object target;

    /**
     * The first object becomes target and the second becomes payload.
     */
    public RunnableTask(Object obj, Object obj2, int i) {
        this.taskType = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // The payload is the data argument to loadData; decoded strings supply the MIME
                // type and encoding.
                WebViewBridge bridge = (WebViewBridge) this.target;
                String data = (String) this.payload;
                bridge.webView.loadData(data, Strings.decodeString(""), Strings.decodeString(""));
                return;
            case 1:
                AdsSession session = (AdsSession) this.target;
                Runnable callback = (Runnable) this.payload;
                DebugLog.Preconditions.checkMainThread(Strings.decodeString(""));
                HashMap responseMap = zzt.zzo().getResponses().zzh().responses;
                // Stops early when no responses are stored, before the callback runs.
                if (responseMap.isEmpty()) {
                    return;
                }
                // Runs the optional callback first. If it throws, the error is logged and the
                // whole task stops without rendering.
                if (callback != null) {
                    try {
                        callback.run();
                    } catch (Throwable th) {
                        AdLog.logError(Strings.decodeString(""), th);
                        return;
                    }
                }
                // Nothing is rendered until the session's appInfo holder has a value.
                boolean initialized = session.appInfo.holder.get() != null;
                if (!initialized) {
                    return;
                }
                // Maps each image URL to the plugins of the responses that use it. A URL is added
                // even when its response has no plugin, leaving an empty list, and the same plugin
                // may appear more than once for one URL.
                HashMap<String, List<String>> pluginsByUrl = new HashMap<>();
                Iterator it = responseMap.values().iterator();
                while (it.hasNext()) {
                    for (AdResponse3 response : (List<AdResponse3>) ((AdResponseConfig) it.next()).ads) {
                        String plugin = response.plugin;
                        for (String url : (List<String>) response.imageUrls) {
                            if (!pluginsByUrl.containsKey(url)) {
                                pluginsByUrl.put(url, new ArrayList<>());
                            }
                            if (plugin != null) {
                                pluginsByUrl.get(url).add(plugin);
                            }
                        }
                    }
                }
                // One shared JSONObject is passed to every getHolder call.
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry<String, List<String>> entry : pluginsByUrl.entrySet()) {
                    String key = entry.getKey();
                    try {
                        // Skips a URL with no holder, with a disabled adapter, or whose adapter's
                        // zzM returns false. Failures inside the try are caught as zzezc and
                        // logged for that URL, so one failing URL does not stop the rest.
                        ListenerHolder holder = session.factory.getHolder(key, jSONObject);
                        if (holder != null) {
                            AdHolder2 adHolder = (AdHolder2) holder.adapter;
                            if (!adHolder.isDisabled()) {
                                boolean ready;
                                try {
                                    ready = adHolder.adapter.zzM();
                                } catch (Throwable th) {
                                    throw new zzezc(th);
                                }
                                if (ready) {
                                    AdTag tag = (AdTag) holder.config;
                                    List value = entry.getValue();
                                    Context context = session.context;
                                    try {
                                        // The adapter receives the session context wrapped in
                                        // ObjectWrapperImpl, the holder's config as an AdTag, and
                                        // the URL's plugin list.
                                        adHolder.adapter.renderAd(new ObjectWrapperImpl<>(context), tag, value);
                                    } catch (Throwable th2) {
                                        throw new zzezc(th2);
                                    }
                                    AdLog.logInfo(Strings.decodeString("") + key);
                                }
                            }
                        }
                    } catch (zzezc e) {
                        AdLog.logError(Strings.decodeString("") + key + Strings.decodeString(""), e);
                    }
                }
                return;
            case 2:
                CallbackTask3 task = (CallbackTask3) this.target;
                String message = (String) this.payload;
                task.handler.zza(message);
                return;
            case 3:
                AdSignalHolder signalHolder = (AdSignalHolder) this.target;
                String value = (String) this.payload;
                signalHolder.signal.zza(value);
                return;
            case 4:
                // A zzhj failure is logged and rethrown as RuntimeException, so it reaches the
                // thread running this task.
                LoadResult result = (LoadResult) this.payload;
                try {
                    com.google.android.gms.internal.ads.IJ1eKE_2.sBHKl(result);
                    return;
                } catch (zzhj e2) {
                    LogUtils.logWarning(Strings.decodeString(""), Strings.decodeString(""), e2);
                    throw new RuntimeException(e2);
                }
            default:
                // Reaches the event sink through the slot's container info, creates a record and
                // dispatches it with code 1007 and a ReportingHandler holding that record and the
                // payload.
                SlotHolder slotHolder = (SlotHolder) this.target;
                EventPayload eventPayload = (EventPayload) this.payload;
                SlotRef slotRef = slotHolder.ref;
                int defaultValue = ObjectUtils.DEFAULT_VALUE;
                ContainerRef container = (ContainerRef) slotRef;
                int flags = com.google.android.gms.internal.ads.fJ_2.wk9oi;
                SessionEventSink sink = (SessionEventSink) container.info.siE;
                EventRecord record = sink.createRecord();
                sink.dispatch(record, 1007, new ReportingHandler(record, eventPayload));
                return;
        }
    }
}
