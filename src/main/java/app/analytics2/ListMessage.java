/*
 * Generated message with three optional scalars (a label string, a start time and an end time), an
 * int read by getCount and a repeated list of EventMessage items. Bits 1, 2 and 4 of zzd record
 * which scalars were set, and each static setter sets the bit and the value together. The item
 * list starts as the static empty list and is replaced by a grown mutable copy before the first
 * change.
 */
package app.analytics2;

import app.measurement.StringDecoder;

import java.util.List;
import java.util.Objects;

public final class ListMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final ListMessage DEFAULT_INSTANCE;
    // The message fields keep these names because they are resolved by reflection from the message info.
    private int zzd;
    private int zzi;
    private long zzh;
    private long zzg;
    private String zzf = "";
    private ProtoList2 zze = ObjectArrayList.EMPTY;

    static {
        ListMessage listMessage = new ListMessage();
        DEFAULT_INSTANCE = listMessage;
        // Registering during class initialization is what lets getDefaultInstance find this class
        // after forcing it to load.
        GeneratedMessageLite2.registerDefaultInstance(ListMessage.class, listMessage);
    }

    /**
     * Copy-on-write guard: an immutable list, such as the empty default, is swapped for a copy
     * with room for 10 items, or twice the current size, before any change.
     */
    public final void ensureItemsIsMutable() {
        ProtoList2 protoList2 = this.zze;
        if (protoList2.isMutable()) {
            return;
        }
        this.zze = GeneratedMessageLite2.growMutableList(protoList2);
    }

    /**
     * Answers the base class protocol: code 1 gives the byte 1, 3 the schema description, 4 a new
     * instance, 5 a new BundleBuilder and 6 the default instance. Any other code gives null. The
     * description lists EventMessage.class, the type getItems casts items to.
     */
    @Override
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {StringDecoder.decodeString(""), StringDecoder.decodeString(""), EventMessage.class, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
            ListMessage listMessage = DEFAULT_INSTANCE;
            return new RawMessageInfo(listMessage, StringDecoder.decodeString(""), objArr);
        }
        if (i2 == 3) {
            return new ListMessage();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new BundleBuilder(null);
    }

    public static void setLabel(ListMessage listMessage, String str) {
        // Checked before the bit is set, so a null label leaves the message unchanged.
        Objects.requireNonNull(str);
        listMessage.zzd |= 1;
        listMessage.zzf = str;
    }

    public static void setEndTime(ListMessage listMessage, long j) {
        listMessage.zzd |= 4;
        listMessage.zzh = j;
    }

    public static void setStartTime(ListMessage listMessage, long j) {
        listMessage.zzd |= 2;
        listMessage.zzg = j;
    }

    public static void setItem(ListMessage listMessage, int i, EventMessage eventMessage) {
        listMessage.ensureItemsIsMutable();
        listMessage.zze.set(i, eventMessage);
    }

    public static void addItem(ListMessage listMessage, EventMessage eventMessage) {
        listMessage.ensureItemsIsMutable();
        listMessage.zze.add(eventMessage);
    }

    public static void addAllItems(ListMessage listMessage, Iterable iterable) {
        listMessage.ensureItemsIsMutable();
        com.google.android.gms.internal.measurement.oz_2.b(iterable, listMessage.zze);
    }

    public static void removeItem(ListMessage listMessage, int i) {
        listMessage.ensureItemsIsMutable();
        listMessage.zze.remove(i);
    }

    /**
     * Drops the list without copying; the next change goes through ensureItemsIsMutable and starts
     * a fresh copy.
     */
    public static void clearItems(ListMessage listMessage) {
        listMessage.zze = ObjectArrayList.EMPTY;
    }

    public static BundleBuilder createBuilder() {
        return (BundleBuilder) DEFAULT_INSTANCE.newBuilder();
    }

    public static ListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasLabel() {
        return (this.zzd & 1) != 0;
    }

    public final String getLabel() {
        return this.zzf;
    }

    public final boolean hasStartTime() {
        return (this.zzd & 2) != 0;
    }

    public final long getStartTime() {
        return this.zzg;
    }

    public final boolean hasEndTime() {
        return (this.zzd & 4) != 0;
    }

    public final long getEndTime() {
        return this.zzh;
    }

    public final List getItemsList() {
        return this.zze;
    }

    public final int getItemsCount() {
        return this.zze.size();
    }

    public final EventMessage getItems(int i) {
        return (EventMessage) this.zze.get(i);
    }

    public final int getCount() {
        return this.zzi;
    }
}
