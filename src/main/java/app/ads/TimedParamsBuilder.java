/*
 * Collects string parameters and timing measurements, then merges them into one map. Parameters
 * come from the constructor, put, setRequestInfo and applyAdSignals. Each timeEvent or
 * timeEventWithLabel call pair measures the gap between its first and second call on the
 * eventTimer's clock. build copies the parameters and adds every recorded timing, so timing keys
 * replace parameters with the same key.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

public final class TimedParamsBuilder {

    /**
     * Starts with one fixed decoded entry. build copies this map, so later changes do not affect
     * maps it has already returned.
     */
    public final HashMap params;
    /**
     * Pairs a map of pending start times with the recorded values per id, which build reads from
     * entries as lists.
     */
    public final TimingStore eventTimer;

    public TimedParamsBuilder() {
        this.params = new HashMap();
        this.eventTimer = new TimingStore(zzt.zzB());
        this.params.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
    }

    /**
     * Adds the given value under a second decoded key on top of the constructor's fixed entry.
     */
    public static TimedParamsBuilder of(String value) {
        TimedParamsBuilder builder = new TimedParamsBuilder();
        builder.params.put(Strings.Strings.decodeString(""), value);
        return builder;
    }

    public final TimedParamsBuilder setRequestInfo(JsonConfig loadedConfig) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing title leaves params
        // unchanged.
        if (!TextUtils.isEmpty(loadedConfig.title)) {
            this.params.put(Strings.Strings.decodeString(""), loadedConfig.title);
        }

        return this;
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public final TimedParamsBuilder put(@NonNull String key, @NonNull String value) {
        this.params.put(key, value);
        return this;
    }

    public final Map build() {
        HashMap hashMap = new HashMap(this.params);
        TimingStore eventTimer = this.eventTimer;
        Objects.requireNonNull(eventTimer);
        ArrayList timeEvents = new ArrayList();
        // An id with several recorded values gets one key per value, built from the sanitized id
        // and its 1-based position. For example, values "120" and "340" produce positions 1 and 2.
        // An id with a single value keeps its raw, unsanitized key.
        Iterator iterEntries = eventTimer.entries.entrySet().iterator();

        while (iterEntries.hasNext()) {
            Entry entry = (Entry) iterEntries.next();
            if (((List) entry.getValue()).size() > 1) {
                Iterator iterItems = ((List) entry.getValue()).iterator();
                int i = 0;

                while (iterItems.hasNext()) {
                    String value = (String) iterItems.next();
                    i++;
                    timeEvents.add(new KeyValueEntry(AdStringUtils.appendLabeled("", Utils2.TextBuilder.sanitize((String) entry.getKey()), i), value));
                }
            } else {
                timeEvents.add(new KeyValueEntry((String) entry.getKey(), (String) ((List) entry.getValue()).get(0)));
            }
        }

        iterEntries = timeEvents.iterator();

        // Timing entries are added after the params copy, so they win over any parameter with the
        // same key.
        while (iterEntries.hasNext()) {
            KeyValueEntry SameAppEvent = (KeyValueEntry) iterEntries.next();
            hashMap.put(SameAppEvent.key, SameAppEvent.value);
        }

        return hashMap;
    }

    public final TimedParamsBuilder timeEvent(@NonNull String eventId) {
        TimingStore timingStore = this.eventTimer;
        // The first call for an id stores the current elapsed time. The second call removes that
        // start and records the difference as text. For example, starting at 1000 and ending at
        // 1250 records "250". A third call then starts a new measurement.
        if (timingStore.startTimes.containsKey(eventId)) {
            timingStore.record(eventId, (timingStore.clock.elapsedRealtime() - (Long) timingStore.startTimes.remove(eventId)) + "");
        } else {
            timingStore.startTimes.put(eventId, timingStore.clock.elapsedRealtime());
        }

        return this;
    }

    public final TimedParamsBuilder timeEventWithLabel(@NonNull String eventId, @NonNull String labelId) {
        TimingStore timingStore = this.eventTimer;
        // The label is used only on the closing call and is prefixed to the duration. For example,
        // label "a" with a 250 ms gap records "a250".
        if (timingStore.startTimes.containsKey(eventId)) {
            timingStore.record(eventId, labelId + (timingStore.clock.elapsedRealtime() - (Long) timingStore.startTimes.remove(eventId)));
        } else {
            timingStore.startTimes.put(eventId, timingStore.clock.elapsedRealtime());
        }

        return this;
    }

    public final TimedParamsBuilder applyAdSignals(SignalRequest2 adSignalsInfo, @Nullable EventSink adClickRecord) {
        JsonReader2 adSignalsBundleMaker = adSignalsInfo.reader;
        // Applies the config's title first, then chooses one parameter from the type of the first
        // signal only. An empty signal list adds nothing beyond the title.
        setRequestInfo((JsonConfig) adSignalsBundleMaker.config);
        if (!((List) adSignalsBundleMaker.signals).isEmpty()) {
            // Types 1 through 6 each put a fixed decoded pair, and any other type puts a default
            // pair.
            switch (((com.google.android.gms.internal.ads.jb_2) ((List) adSignalsBundleMaker.signals).get(0)).xQ) {
                case 1:
                    this.params.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
                    break;
                case 2:
                    this.params.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
                    break;
                case 3:
                    this.params.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
                    break;
                case 4:
                    this.params.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
                    break;
                case 5:
                    this.params.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
                    break;
                case 6:
                    this.params.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
                    // Only type 6 consults adClickRecord. When it is non-null, a false enabled
                    // takes the first decoded value and true takes the second, stored under one
                    // decoded key.
                    if (adClickRecord != null) {
                        boolean whatever = adClickRecord.enabled;
                        HashMap hashMap = this.params;
                        String value;
                        if (true != whatever) {
                            value = Strings.Strings.decodeString("");
                        } else {
                            value = Strings.Strings.decodeString("");
                        }

                        hashMap.put(Strings.Strings.decodeString(""), value);
                    }
                    break;
                default:
                    this.params.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
                    break;
            }
        }

        return this;
    }
}
