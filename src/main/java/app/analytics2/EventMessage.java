/*
 * Holds one event as a lite protobuf-style message with a name, a label, a timestamp, a float
 * ratio, a double value and a nested list of child EventMessages. Presence of fields is tracked in
 * bitField0. The static setters and clearers change a given instance and flip its bit.
 * dynamicMethod answers runtime requests for a builder, a new instance, the default instance or
 * the field layout. The items list is copy-on-write and starts as the shared empty list.
 */
package app.analytics2;

import java.util.List;

public final class EventMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final EventMessage DEFAULT_INSTANCE = new EventMessage();
    /**
     * Presence bits are 1 for name, 2 for label, 4 for timestamp, 8 read by hasExtra, and 16 for
     * value; ratio has no bit.
     */
    private int bitField0;
    private long timestamp;
    private ProtoList2 items;
    private String name;
    private String label;
    private float ratio;
    private double value;

    public static void clearItems(EventMessage eventMessage) {
        // Resets to the shared empty list, so the next add makes a fresh mutable copy.
        eventMessage.items = ProtoArrayList.EMPTY;
    }

    public static void addItem(EventMessage eventMessage, EventMessage eventMessage2) {
        ProtoList2 items = eventMessage.items;
        // A list that reports itself immutable is replaced by a mutable copy before writing, so
        // the shared list is never changed.
        if (!items.isMutable()) {
            eventMessage.items = GeneratedMessageLite2.mutableCopy(items);
        }
        eventMessage.items.add(eventMessage2);
    }

    public static void addAllItems(EventMessage eventMessage, Iterable iterable) {
        ProtoList2 items = eventMessage.items;
        if (!items.isMutable()) {
            eventMessage.items = GeneratedMessageLite2.mutableCopy(items);
        }
        com.google.android.gms.internal.measurement.oz_2.b(iterable, eventMessage.items);
    }

    public final boolean hasExtra() {
        return (this.bitField0 & 8) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 4) != 0;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public static void setLabel(EventMessage eventMessage, String str) {
        // getClass rejects a null name with NullPointerException before the bit is set; setName
        // does the same.
        str.getClass();
        eventMessage.bitField0 |= 2;
        eventMessage.label = str;
    }

    public static void setValue(EventMessage eventMessage, double d) {
        eventMessage.bitField0 |= 16;
        eventMessage.value = d;
    }

    public static void setTimestamp(EventMessage eventMessage, long j) {
        eventMessage.bitField0 |= 4;
        eventMessage.timestamp = j;
    }

    public static void clearValue(EventMessage eventMessage) {
        // -17 is ~16, which clears only the value bit: 23 (name, label, timestamp and value set)
        // becomes 7.
        eventMessage.bitField0 &= -17;
        eventMessage.value = 0.0d;
    }

    public static EventBuilder newBuilder6() {
        return (EventBuilder) DEFAULT_INSTANCE.newBuilder();
    }

    public static EventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The ordinal is i - 1. So i = 1 returns byte 1, i = 3 the field layout, i = 4 a new empty
        // message, i = 5 a builder and i = 6 the default instance. i = 2 and any other value
        // return null.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal == 4) {
                    return new EventBuilder(null);
                }
                if (ordinal != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new EventMessage();
        } else {
            Object[] objArr = {Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), EventMessage.class};
            EventMessage eventMessage = DEFAULT_INSTANCE;
            return new RawMessageInfo(eventMessage, Constants.StringDecoder.decodeString(""), objArr);
        }
    }

    public static void setName(EventMessage eventMessage, String str) {
        str.getClass();
        eventMessage.bitField0 |= 1;
        eventMessage.name = str;
    }

    public static void clearLabel(EventMessage eventMessage) {
        eventMessage.bitField0 &= -3;
        // Restores the default instance's label rather than setting null.
        eventMessage.label = DEFAULT_INSTANCE.label;
    }

    public static void clearTimestamp(EventMessage eventMessage) {
        eventMessage.bitField0 &= -5;
        eventMessage.timestamp = 0L;
    }

    public EventMessage() {
        this.name = "";
        this.label = "";
        this.items = ProtoArrayList.EMPTY;
    }

    public final List getItems() {
        return this.items;
    }

    public final String getLabel() {
        return this.label;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final String getName() {
        return this.name;
    }

    public final double getValue() {
        return this.value;
    }

    public final boolean hasName() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasLabel() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasValue() {
        return (this.bitField0 & 16) != 0;
    }

    static {
        // Static initializers run in source order, so DEFAULT_INSTANCE is already assigned and a
        // non-null instance is registered.
        GeneratedMessageLite2.registerDefaultInstance(EventMessage.class, DEFAULT_INSTANCE);
    }
}
