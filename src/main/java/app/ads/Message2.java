/*
 * Generated-style protobuf lite message holding scalar fields, one metadata submessage and a
 * repeated enum list, with a presence bit in bitField0 for each non-list field. Static setters
 * write a field and set its bit. Most enum setters store the value minus one, and the matching
 * getters map the stored number back through Curve25519Field.forNumber. dynamicMethod serves the
 * message runtime with the default instance, new instances, builders, the initialization byte and
 * the field-layout table. parseFrom parses a whole byte array and then checks initialization
 * before returning.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaxc;
import com.google.android.gms.internal.ads.zzayr;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.List;
import java.util.Objects;

import app.measurement.StringDecoder;

public final class Message2 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ObjectFactory emptyFactory;
    private static final Message2 defaultInstance;
    /**
     * Presence bits: 0x1 timestamp, 0x2 rate, 0x4 duration, 0x8 offset, 0x10 metadata, 0x20 level,
     * 0x40 size, 0x80 mode, 0x100 count, 0x200 type, 0x400 format and 0x800 window. The item list
     * has no bit.
     */
    private int bitField0;
    private long timestampMicros;
    private int rateCode;
    private long durationMicros;
    private long offsetMicros;
    private SourceBuilderFactory metadata;
    private int levelCode;
    private int sizeCode;
    private int modeCode;
    private int count;
    private int typeCode;
    private int formatCode;
    private long windowMicros;
    /**
     * This field starts as the shared empty list, which is not mutable. addAllItems replaces it
     * with a mutable copy before the first write.
     */
    private MutableWireList itemList = IntArrayList.EMPTY;

    static {
        emptyFactory = new KeyFormatBase();
        defaultInstance = new Message2();
        // The default instance is created before it is registered, so the static order here
        // matters.
        GeneratedMessageBase.registerDefaultInstance(Message2.class, defaultInstance);
    }

    /**
     * Makes the list mutable first, then appends each element's R value. A frozen list is copied
     * with capacity 10 when it is empty, or double its size otherwise; for example, 6 elements
     * give capacity 12.
     */
    public static void addAllItems(final Message2 message, final Iterable iterable) {
        final MutableWireList itemList = message.itemList;
        if (!((BaseList)itemList).isMutable) {
            final IntArrayList list = (IntArrayList)itemList;
            final int count = list.count;
            message.itemList = list.mutableCopyWithCapacity((count == 0) ? 10 : (count + count));
        }
        // Each element must be a zzaxc; any other type throws ClassCastException during iteration,
        // after the earlier items have been added.
        for (final zzaxc item : (Iterable<zzaxc>)iterable) {
            final MutableWireList currentList = message.itemList;
            final int value = item.R;
            ((IntArrayList)currentList).addInt(value);
        }
    }

    /**
     * The format enum's R number is stored as it is, unlike the other enum setters, which subtract
     * one.
     */
    public static void setFormat(final Message2 message, final zzayr format) {
        message.formatCode = format.R;
        message.bitField0 |= 0x400;
    }

    public static Message2 parseFrom(final byte[] array) throws zzgqy {
        // The whole array is parsed with the empty extension registry, and the result is checked
        // for initialization before it is returned.
        final GeneratedMessageBase partialFrom = GeneratedMessageBase.parsePartialFrom(Message2.defaultInstance, array, array.length, ExtensionRegistry.EMPTY_REGISTRY);
        GeneratedMessageBase.checkInitialized(partialFrom);
        return (Message2)partialFrom;
    }

    @Override
    public final Object dynamicMethod(final int method, final Object arg) {
        // Cases are offset by one. Method 1 returns the byte 1, method 3 the field-info table,
        // method 4 a new message, method 5 a new builder and method 6 the default instance. Any
        // other method, including 2, returns null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 5: {
                return Message2.defaultInstance;
            }
            case 0: {
                return (byte)1;
            }
            case 4: {
                return new DefaultHandler(null);
            }
            case 3: {
                return new Message2();
            }
            case 2: {
                final String firstField = StringDecoder.decode("");
                // Entries list the field names and enum verifiers in the order the info string
                // refers to them, so adding or moving a field means changing both together.
                final Object[] array = new Object[21];
                array[0] = firstField;
                array[1] = StringDecoder.decode("");
                array[2] = StringDecoder.decode("");
                final FieldType fieldType = FieldType.VERIFIER;
                array[3] = fieldType;
                array[4] = StringDecoder.decode("");
                array[5] = StringDecoder.decode("");
                array[6] = StringDecoder.decode("");
                final zzaxc defaultItem = zzaxc.F;
                array[7] = ListFieldType.VERIFIER;
                array[8] = StringDecoder.decode("");
                array[9] = StringDecoder.decode("");
                array[10] = fieldType;
                array[11] = StringDecoder.decode("");
                array[12] = fieldType;
                array[13] = StringDecoder.decode("");
                array[14] = fieldType;
                array[15] = StringDecoder.decode("");
                array[16] = StringDecoder.decode("");
                array[17] = fieldType;
                array[18] = StringDecoder.decode("");
                final zzayr defaultFormat = zzayr.F;
                array[19] = FormatField.VERIFIER;
                array[20] = StringDecoder.decode("");
                final Message2 instance = Message2.defaultInstance;
                final String info = StringDecoder.decode("");
                return new MessageInfo(instance, info, array);
            }
        }
    }

    public static void setCount(final Message2 message, final int count) {
        message.bitField0 |= 0x100;
        message.count = count;
    }

    /**
     * Enum setters store the value minus one; for example, passing 3 stores 2 and sets bit 0x80.
     */
    public static void setMode(final Message2 message, final int value) {
        message.modeCode = value - 1;
        message.bitField0 |= 0x80;
    }

    public static DefaultHandler newBuilder() {
        return (DefaultHandler)Message2.defaultInstance.newBuilderForType();
    }

    public static void setSize(final Message2 message, final int value) {
        message.sizeCode = value - 1;
        message.bitField0 |= 0x40;
    }

    public static void setDurationMicros(final Message2 message, final long durationMicros) {
        message.bitField0 |= 0x4;
        message.durationMicros = durationMicros;
    }

    public static void setRate(final Message2 message, final int value) {
        message.rateCode = value - 1;
        message.bitField0 |= 0x2;
    }

    public static void setWindowMicros(final Message2 message, final long windowMicros) {
        message.bitField0 |= 0x800;
        message.windowMicros = windowMicros;
    }

    public static void setMetadata(final Message2 message, final SourceBuilderFactory metadata) {
        // Null metadata throws before anything is written, so neither the field nor its bit
        // changes.
        Objects.requireNonNull(metadata);
        message.metadata = metadata;
        message.bitField0 |= 0x10;
    }

    public static void setOffsetMicros(final Message2 message, final long offsetMicros) {
        message.bitField0 |= 0x8;
        message.offsetMicros = offsetMicros;
    }

    public static void setTimestampMicros(final Message2 message, final long timestampMicros) {
        message.bitField0 |= 0x1;
        message.timestampMicros = timestampMicros;
    }

    public static void setType(final Message2 message, final int value) {
        message.typeCode = value - 1;
        message.bitField0 |= 0x200;
    }

    public static void setLevel(final Message2 message, final int value) {
        message.levelCode = value - 1;
        message.bitField0 |= 0x20;
    }

    public static Message2 getDefaultInstance() {
        return Message2.defaultInstance;
    }

    public final int getRate() {
        // A forNumber result of 0 is replaced by 1, so this getter and the other enum getters
        // never return 0.
        final int forNumber = Curve25519Field.forNumber(this.rateCode);
        return (forNumber == 0) ? 1 : forNumber;
    }

    public final SourceBuilderFactory getMetadata() {
        final SourceBuilderFactory metadata = this.metadata;
        // Unset metadata reads as the shared default instance rather than null.
        return (metadata == null) ? SourceBuilderFactory.getDefaultInstance() : metadata;
    }

    public final int getMode() {
        final int forNumber = Curve25519Field.forNumber(this.modeCode);
        return (forNumber == 0) ? 1 : forNumber;
    }

    public final List getItemList() {
        // Each call wraps the current internal list in a new adapter.
        return new IntListAdapter(this.itemList);
    }

    public final int getSize() {
        final int forNumber = Curve25519Field.forNumber(this.sizeCode);
        return (forNumber == 0) ? 1 : forNumber;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getTimestampMicros() {
        return this.timestampMicros;
    }

    public final long getDurationMicros() {
        return this.durationMicros;
    }

    public final zzayr getFormat() {
        // A stored number that xQ does not recognise, shown by a null result, reads as the default
        // F value.
        final zzayr format = zzayr.xQ(this.formatCode);
        return (format == null) ? zzayr.F : format;
    }

    public final long getOffsetMicros() {
        return this.offsetMicros;
    }

    public final int getType() {
        final int forNumber = Curve25519Field.forNumber(this.typeCode);
        return (forNumber == 0) ? 1 : forNumber;
    }

    public final int getLevel() {
        final int forNumber = Curve25519Field.forNumber(this.levelCode);
        return (forNumber == 0) ? 1 : forNumber;
    }
}
