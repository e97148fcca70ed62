/*
 * Holds one event's name, source, parameter Bundle and timestamp in final fields and converts to
 * and from EventRecord2, where the record's origin becomes source and its params become the Bundle
 * through toBundle. toString joins source, name and the bundle's text, with decoded string pieces
 * placed before each.
 */
package app.measurement;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventSnapshot {
    @NonNull
    public final String name;
    @NonNull
    public final String source;
    @NonNull
    public final Bundle payload;
    public final long timestamp;

    public static EventSnapshot fromRecord(EventRecord2 record2) {
        return new EventSnapshot(record2.name, record2.origin, record2.params.toBundle(), record2.timestamp);
    }

    public EventSnapshot(@NonNull String str, @NonNull String str2, @Nullable Bundle bundle, long j) {
        this.name = str;
        this.source = str2;
        this.payload = bundle;
        this.timestamp = j;
    }

    public final EventRecord2 toRecord() {
        // Copies the payload into a new Bundle first, so later changes to that bundle through the
        // returned record leave this snapshot's payload untouched.
        return new EventRecord2(this.name, new EventParams(new Bundle(this.payload)), this.source, this.timestamp);
    }

    @Override
    public final String toString() {
        String str = this.source;
        String str2 = this.name;
        String valueOf = this.payload.toString();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(str);
        sb.append(StringDecoder.decodeString(""));
        sb.append(str2);
        sb.append(StringDecoder.decodeString(""));
        sb.append(valueOf);
        return sb.toString();
    }
}
