/*
 * Protobuf-lite style message holding a repeated list of AdConfigMessage2 records, with a shared
 * default instance registered in the static block. Records are added through static helpers, which
 * swap an unmodifiable list for a mutable copy before adding. dispatchMethod answers the message
 * runtime's requests for the schema, a new message, a builder and the default instance.
 */
package app.ads;

import app.measurement.StringTable;

import java.util.Objects;

public final class EventBatch extends GeneratedMessageBase implements MessageFactory {
    private static final EventBatch defaultInstance;
    // The message schema resolves this field by its name.
    private WireList zzd = ProtoArrayList.EMPTY;

    static {
        // The default instance is registered when the class loads, before any builder is made from
        // it.
        EventBatch eventBatch = new EventBatch();
        defaultInstance = eventBatch;
        GeneratedMessageBase.registerDefaultInstance(EventBatch.class, eventBatch);
    }

    public static EventBatchBuilder newBuilder() {
        return (EventBatchBuilder) defaultInstance.createBuilder();
    }

    public static void clearRecords(EventBatch eventBatch) {
        // The field is reset to the shared empty list, and no list is cleared in place.
        eventBatch.zzd = ProtoArrayList.EMPTY;
    }

    public static void addRecord(EventBatch eventBatch, AdConfigMessage2 adConfigMessage2) {
        Objects.requireNonNull(adConfigMessage2);
        WireList wireList = eventBatch.zzd;
        // The shared empty list or a frozen list is not modifiable, so the first add copies it,
        // and later adds go straight into the copy.
        if (!wireList.isModifiable()) {
            eventBatch.zzd = GeneratedMessageBase.mutableCopy(wireList);
        }
        eventBatch.zzd.add(adConfigMessage2);
    }

    public static EventBatch getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dispatchMethod(int i, Object obj) {
        // Codes are shifted by one: 1 returns 1, 3 the schema, 4 a new message, 5 a builder and 6
        // the default instance, while 2 and any other code return null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new MessageSchemaInfo(defaultInstance, "", new Object[]{StringTable.StringDecoder.decodeString(""), AdConfigMessage2.class});
            case 3:
                return new EventBatch();
            case 4:
                return new EventBatchBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final int getRecordsCount() {
        return this.zzd.size();
    }
}
