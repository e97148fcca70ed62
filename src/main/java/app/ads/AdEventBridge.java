/*
 * Turns ad load callbacks into entries in one shared TimedParamsBuilder. Error events copy two
 * integer extras into its params map, and results pass the request and the sink to applyAdSignals.
 * Failures and zzn put fixed entries into the builder and then hand it to the flusher. Every path
 * writes into the same builder field, so entries from earlier callbacks are still in its map when
 * the flusher receives it. onError and onResult never call the flusher.
 */
package app.ads;

import android.os.BaseBundle;

import com.google.android.gms.ads.internal.client.zze;

import java.util.HashMap;

public final class AdEventBridge implements ResultListener, ImpressionListener, ClientCallback {
    public final TimedParamsBuilder builder;
    public final ResultListener2 flusher;
    public final EventSink sink;

    public AdEventBridge(TimedParamsBuilder builder, ResultListener2 flusher, EventSink sink) {
        this.builder = builder;
        this.flusher = flusher;
        this.sink = sink;
    }

    @Override
    public final void onError(AdEvent event) {
        TimedParamsBuilder builder = this.builder;
        // Each key is tested with containsKey before getInt, because getInt returns zero for an
        // absent key and would record a value that was never sent.
        BaseBundle bundle = event.extras;
        // Copies the integer extras of the event into the parameter map as strings
        if (bundle.containsKey(Strings.Strings.decodeString(""))) {
            HashMap params = builder.params;
            String value = Integer.toString(bundle.getInt(Strings.Strings.decodeString("")));
            params.put(Strings.Strings.decodeString(""), value);
        }
        if (bundle.containsKey(Strings.Strings.decodeString(""))) {
            HashMap params = builder.params;
            String value = Integer.toString(bundle.getInt(Strings.Strings.decodeString("")));
            params.put(Strings.Strings.decodeString(""), value);
        }
    }

    @Override
    public final void onResult(AdLoaderContext request) {
        builder.applyAdSignals(request, sink);
    }

    @Override
    public final void onFailure(zze info) {
        builder.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
        // zza goes in through String.valueOf, while zzc is put as it stands.
        builder.put(Strings.Strings.decodeString(""), String.valueOf(info.zza));
        builder.put(Strings.Strings.decodeString(""), info.zzc);
        // The builder is flushed only after all three entries are in place.
        this.flusher.onResult(this.builder);
    }

    @Override
    public final void zzn() {
        ResultListener2 listener = this.flusher;
        TimedParamsBuilder builder2 = this.builder;
        builder2.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
        listener.onResult(builder2);
    }
}
