/*
 * Runs one event through an optional per-listener script before handing it to the remote call
 * proxy. An event whose name and one parameter match decoded values is first replaced by a renamed
 * record. If the config cache has entries for the listener's name and a script runner is cached
 * for it, the event's parameters are converted to a map and processed. The runner's state then
 * decides whether a rebuilt event or the original is dispatched, followed by any extra records it
 * produced. Every other path dispatches the possibly renamed event as it stands.
 */
package app.measurement;

import android.text.TextUtils;

import app.analytics2.Callbacks;

import com.google.android.gms.internal.measurement.zzd;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class EventDispatchTask2 implements Runnable {
    public final RemoteCallProxy dispatcher;
    public final EventRecord2 event;
    public final Action listener;

    public EventDispatchTask2(RemoteCallProxy analyticsDispatcher, EventRecord2 incomingRecord, Action listenerEntry) {
        this.dispatcher = analyticsDispatcher;
        this.event = incomingRecord;
        this.listener = listenerEntry;
    }

    @Override
    public final void run() {
        RemoteCallProxy proxy = dispatcher;
        EventRecord2 recordToDispatch = event;
        Objects.requireNonNull(proxy);
        // Renaming happens only when params exist and are non-empty; the new record keeps the
        // params, origin and timestamp, so only the name differs.
        if (StringDecoder.decodeString("").equals(recordToDispatch.name)) {
            EventParams params = recordToDispatch.params;
            if (params != null && params.entries.size() != 0) {
                String key = recordToDispatch.params.getString(StringDecoder.decodeString(""));
                if (StringDecoder.decodeString("").equals(key) || StringDecoder.decodeString("").equals(key)) {
                    proxy.components.getLogger().infoLogger.logWithOneArg(StringDecoder.decodeString(""), recordToDispatch.toString());
                    recordToDispatch = new EventRecord2(StringDecoder.decodeString(""), recordToDispatch.params, recordToDispatch.origin, recordToDispatch.timestamp);
                }
            }
        }
        Action listenerEntry = listener;
        ConfigCache configs = proxy.components.configCache;
        AppMeasurement.checkInitialized(configs);
        // Listeners without config entries skip the runner lookup entirely.
        if (!configs.hasConfigEntries(listenerEntry.name)) {
            proxy.dispatchRequest(recordToDispatch, listenerEntry);
            return;
        }
        proxy.components.getLogger().verboseLogger.logWithOneArg(StringDecoder.decodeString(""), listenerEntry.name);
        configs = proxy.components.configCache;
        AppMeasurement.checkInitialized(configs);
        String name = listenerEntry.name;
        Callbacks.ScriptRunner listenerRunner;
        // A null or empty listener name yields no runner and takes the same direct-dispatch path
        // as a missing cache entry.
        if (TextUtils.isEmpty(name)) {
            listenerRunner = null;
        } else {
            listenerRunner = (Callbacks.ScriptRunner) configs.runnerCache.get(name);
        }
        if (listenerRunner == null) {
            proxy.components.getLogger().verboseLogger.logWithOneArg(StringDecoder.decodeString(""), listenerEntry.name);
            proxy.dispatchRequest(recordToDispatch, listenerEntry);
            return;
        }
        boolean shouldDispatch;
        try {
            EventConverter eventConverter = proxy.components.eventConverter;
            AppMeasurement.checkInitialized(eventConverter);
            Map<String, Object> attrs = eventConverter.bundleToMap(recordToDispatch.params.toBundle(), true);
            // The encoded name is used when StringCipher returns one; a null result falls back to
            // the raw event name.
            String uri = StringCipher.encode(recordToDispatch.name);
            shouldDispatch = listenerRunner.process(new Callbacks.TimedValue(uri == null ? recordToDispatch.name : uri, recordToDispatch.timestamp, attrs));
        } catch (zzd ex) {
            proxy.components.getLogger().errorLogger.logWithTwoArgs(StringDecoder.decodeString(""), listenerEntry.data, recordToDispatch.name);
            shouldDispatch = false;
        }
        if (shouldDispatch) {
            Callbacks.CacheHolder outcome = listenerRunner.state;
            // When the runner's current value differs from its initial one, the event is rebuilt
            // from current; otherwise the original record goes out. Either way the listener
            // receives it before any extra records.
            if (!outcome.current.equals(outcome.initial)) {
                proxy.components.getLogger().verboseLogger.logWithOneArg(StringDecoder.decodeString(""), recordToDispatch.name);
                EventConverter candidate = proxy.components.eventConverter;
                AppMeasurement.checkInitialized(candidate);
                proxy.dispatchRequest(candidate.buildEvent(outcome.current), listenerEntry);
            } else {
                proxy.dispatchRequest(recordToDispatch, listenerEntry);
            }
            if (!outcome.records.isEmpty()) {
                for (Callbacks.TimedValue stub : (ArrayList<Callbacks.TimedValue>) outcome.records) {
                    proxy.components.getLogger().verboseLogger.logWithOneArg(StringDecoder.decodeString(""), stub.name);
                    EventConverter dispatcherAux = proxy.components.eventConverter;
                    AppMeasurement.checkInitialized(dispatcherAux);
                    proxy.dispatchRequest(dispatcherAux.buildEvent(stub), listenerEntry);
                }
            }
            return;
        }
        proxy.components.getLogger().verboseLogger.logWithOneArg(StringDecoder.decodeString(""), recordToDispatch.name);
        proxy.dispatchRequest(recordToDispatch, listenerEntry);
    }
}
