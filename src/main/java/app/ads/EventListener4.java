/*
 * Fills one SignalParams map from ad-loading callbacks and, on failure or signal, hands that map
 * to a LegacyHandler. onResult writes an entry chosen by the first ad slot's type code, plus the
 * config title. onError copies up to two integer extras as strings. onAdFailed and onSignal add
 * their own entries and then dispatch the map. All four callbacks write into the same map and
 * nothing here removes entries, so earlier entries are still in the map when it is dispatched.
 */
package app.ads;

import android.os.BaseBundle;

import com.google.android.gms.ads.internal.client.zze;

import java.util.List;
import java.util.Objects;

public final class EventListener4 implements ResultListener, ImpressionListener, ClientCallback {
    /**
     * This is the shared, mutable target of every callback; its params map accumulates entries
     * across calls.
     */
    public final SignalParams signalParams;
    /**
     * Receives the accumulated params map when a failure or a signal ends the flow.
     */
    public final LegacyHandler sink;
    public EventListener4(SignalParams signalParams, LegacyHandler sink) {
        this.signalParams = signalParams;
        this.sink = sink;
    }

    /**
     * Only the first ad slot decides the type entry. With an empty slot list that entry is
     * skipped, but the title is still recorded below.
     */
    @Override
    public final void onResult(SignalRequest2 response) {
        SignalParams params = this.signalParams;
        Objects.requireNonNull(params);
        List slots = (List) response.result.ads;
        if (slots.size() > 0) {
            Object localSlot = slots.get(0);
            // Codes 1 to 6 each write their own key and value; any other code takes the default
            // branch.
            switch (((com.google.android.gms.internal.ads.jb_2) localSlot).xQ) {
                case 1:
                    params.params.put(Strings.decodeString(""),
                            Strings.decodeString(""));
                    break;
                case 2:
                    params.params.put(Strings.decodeString(""),
                            Strings.decodeString(""));
                    break;
                case 3:
                    params.params.put(Strings.decodeString(""),
                            Strings.decodeString(""));
                    break;
                case 4:
                    params.params.put(Strings.decodeString(""),
                            Strings.decodeString(""));
                    break;
                case 5:
                    params.params.put(Strings.decodeString(""),
                            Strings.decodeString(""));
                    break;
                case 6:
                    params.params.put(Strings.decodeString(""),
                            Strings.decodeString(""));
                    // Type 6 adds a second entry, one of two values chosen by whether the source
                    // is active.
                    String state = true != params.sourceInfo.active ? Strings.decodeString("") : Strings.decodeString("");
                    params.params.put(Strings.decodeString(""), state);
                    break;
                default:
                    params.params.put(Strings.decodeString(""),
                            Strings.decodeString(""));
            }
        }
        String key = Strings.decodeString("");
        // The cast requires the result config to be a JsonConfig.
        String s = ((JsonConfig) response.result.config).title;
        params.putNonEmpty(key, s);
    }
    @Override
    public final void onError(AdEvent adError) {
        SignalParams signal = this.signalParams;
        BaseBundle bundle = adError.extras;
        Objects.requireNonNull(signal);

        // Each extra is copied only when present, because Bundle.getInt returns 0 for a missing
        // key and would record a value that was never sent.
        if (bundle.containsKey(Strings.decodeString(""))) {
            String str = Integer.toString(bundle.getInt(Strings.decodeString("")));
            signal.params.put(Strings.decodeString(""), str);
        }
        if (bundle.containsKey(Strings.decodeString(""))) {
            String str = Integer.toString(bundle.getInt(Strings.decodeString("")));
            signal.params.put(Strings.decodeString(""), str);
        }
    }

    @Override
    public final void onAdFailed(zze responseInfo) {
        SignalParams signal = this.signalParams;
        signal.params.put(Strings.decodeString(""),
                Strings.decodeString(""));
        // The numeric code is stored as its decimal string, while zzc is stored unchanged.
        signal.params.put(Strings.decodeString(""),
                String.valueOf(responseInfo.zza));
        signal.params.put(Strings.decodeString(""), responseInfo.zzc);
        // Dispatches the whole accumulated map, including entries written by earlier callbacks,
        // not only those added here.
        this.sink.dispatch(this.signalParams.params, false);
    }

    @Override
    public final void onSignal() {
        SignalParams signal = this.signalParams;
        signal.params.put(Strings.decodeString(""),
                Strings.decodeString(""));
        // As in onAdFailed, the full map is dispatched with false.
        this.sink.dispatch(this.signalParams.params, false);
    }
}
