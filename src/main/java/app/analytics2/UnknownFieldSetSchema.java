/*
 * Adapts a message's unknownFields store, a ByteString2 holding parallel tag and value arrays plus
 * a count, to the MessageAccessor operations. These fetch or create a writable store, freeze it,
 * merge two stores, total their sizes, write them and add fields. ByteString2.EMPTY is shared, so
 * any path that would write to it first swaps in or builds a new store. makeImmutable clears the
 * mutable flag, and a later in-place merge into that store throws.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzje;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class UnknownFieldSetSchema extends MessageAccessor {
    @Override
    public final Object getMutableFields(Object obj) {
        GeneratedMessageLite2 message = (GeneratedMessageLite2) obj;
        ByteString2 fields = message.unknownFields;
        // EMPTY is compared by identity and never handed out for writing; a new store is attached
        // to the message instead.
        if (fields != ByteString2.EMPTY) {
            return fields;
        }
        ByteString2 newInstance = ByteString2.newInstance();
        message.unknownFields = newInstance;
        return newInstance;
    }

    @Override
    public final void makeImmutable(Object obj) {
        ((GeneratedMessageLite2) obj).unknownFields.mutable = false;
    }

    @Override
    public final Object mergeFrom(Object obj, Object obj2) {
        ByteString2 empty = ByteString2.EMPTY;
        // Merging an empty source returns the target unchanged, even when the target is EMPTY
        // itself.
        if (empty.equals(obj2)) {
            return obj;
        }
        // The shared EMPTY target cannot be written, so a new store is built with target entries
        // first and source entries after. For example, counts 0 and 3 give arrays of length 3 that
        // hold the source's entries.
        if (empty.equals(obj)) {
            ByteString2 source = (ByteString2) obj2;
            ByteString2 target = (ByteString2) obj;
            int count = target.count + source.count;
            int[] tags = Arrays.copyOf(target.tags, count);
            System.arraycopy(source.tags, 0, tags, target.count, source.count);
            Object[] values = Arrays.copyOf(target.values, count);
            System.arraycopy(source.values, 0, values, target.count, source.count);
            return new ByteString2(count, tags, values, true);
        }
        ByteString2 target = (ByteString2) obj;
        ByteString2 source = (ByteString2) obj2;
        Objects.requireNonNull(target);
        if (!source.equals(empty)) {
            // A target frozen by makeImmutable rejects the in-place merge with
            // UnsupportedOperationException.
            if (target.mutable) {
                int count = target.count + source.count;
                // Capacity is ensured for the combined count before source entries are copied
                // after the existing ones. For example, count 2 plus 3 fills slots 2 to 4 and then
                // sets count to 5.
                target.ensureCapacity(count);
                System.arraycopy(source.tags, 0, target.tags, target.count, source.count);
                System.arraycopy(source.values, 0, target.values, target.count, source.count);
                target.count = count;
            } else {
                throw new UnsupportedOperationException();
            }
        }
        return target;
    }

    @Override
    public final int hashCodeOf(Object obj) {
        ByteString2 fields = (ByteString2) obj;
        int size = fields.memoizedSize;
        // A memoizedSize of -1 means no total has been computed yet. Once computed, the total is
        // stored and returned by later calls.
        if (size == -1) {
            size = 0;
            // Despite the method name, the result is a summed size: each entry adds XRJkd_2.uFI of
            // fixed constants, of tag >>> 3 and of the value's rdQ() size, plus that size itself.
            for (int index = 0; index < fields.count; index++) {
                int tag = fields.tags[index];
                zzje value = (zzje) fields.values[index];
                int startTagSize = com.google.android.gms.internal.measurement.XRJkd_2.uFI(8);
                int valueSize = value.rdQ();
                int typeIdTagSize = com.google.android.gms.internal.measurement.XRJkd_2.uFI(16);
                int headerSize = com.google.android.gms.internal.measurement.XRJkd_2.uFI(tag >>> 3) + typeIdTagSize + (startTagSize + startTagSize);
                int endTagSize = com.google.android.gms.internal.measurement.XRJkd_2.uFI(24);
                size += com.google.android.gms.internal.measurement.XRJkd_2.uFI(valueSize) + valueSize + endTagSize + headerSize;
            }
            fields.memoizedSize = size;
        }
        return size;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((GeneratedMessageLite2) obj).unknownFields = (ByteString2) obj2;
    }

    @Override
    public final Object getSize(Object obj) {
        // Returns the message's store itself, not a number.
        return ((GeneratedMessageLite2) obj).unknownFields;
    }

    @Override
    public final void writeTo(Object obj, ExtensionMarker extensionMarker) throws IOException {
        ((ByteString2) obj).writeTo(extensionMarker);
    }

    @Override
    public final void putLong(Object obj, int i, long j) {
        ((ByteString2) obj).storeField(i << 3, Long.valueOf(j));
    }

    @Override
    public final int getCount(Object obj) {
        return ((ByteString2) obj).size();
    }
}
