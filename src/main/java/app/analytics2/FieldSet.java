/*
 * Holds message field values in a sorted map keyed by field descriptor, and checks each value's
 * Java type before storing it. A repeated field takes a List, which is copied and checked element
 * by element. makeImmutable freezes nested ExtendableMessage values and then the map, and only
 * once. clone copies both array and overflow entries into a new mutable set. Equality and hashing
 * come from the underlying map.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzje;
import com.google.android.gms.internal.measurement.zzne;
import com.google.android.gms.internal.measurement.zznf;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FieldSet {

    public static final int DEFAULT_VALUE = 0;

    static {
        new FieldSet(true);
    }

    public final SortedArrayMap fields;
    public boolean immutable;

    public FieldSet() {
        this.fields = new SortedArrayMap(16);
    }

    public FieldSet(boolean immutableInstance) {
        this.fields = new SortedArrayMap(0);
        makeImmutable();
        // This second call returns at once because the first call already set immutable.
        makeImmutable();
    }

    /**
     * Only array entries are scanned for nested messages. Nested values are frozen first, then the
     * map, and the flag is set last.
     */
    public final void makeImmutable() {
        if (immutable)
            return;

        for (int i = 0; i < fields.size(); ++i) {
            final Map.Entry entry = fields.getArrayEntryAt(i);
            if (entry.getValue() instanceof ExtendableMessage)
                ((ExtendableMessage) entry.getValue()).makeImmutable();
        }

        fields.makeImmutable();
        immutable = true;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy starts mutable. Each value goes through setField, so it is type-checked again
        // and repeated lists are copied, while single values are shared by reference.
        final FieldSet clone = new FieldSet();

        for (int i = 0; i < fields.size(); ++i) {
            final Map.Entry entry = fields.getArrayEntryAt(i);
            clone.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }

        final SmallSortedMap sortedMap = fields;
        // Overflow entries are copied as well; an empty overflow is swapped for a shared empty
        // iterable, so the loop does nothing.
        for (final Map.Entry entry : sortedMap.overflowEntries.isEmpty() ? Constants.EmptyIterable.INSTANCE : sortedMap.overflowEntries.entrySet())
            clone.setField((FieldDescriptor) entry.getKey(), entry.getValue());

        return clone;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o)
            return true;

        if (!(o instanceof FieldSet))
            return false;

        // The immutable flag is not compared, so a frozen set can equal a mutable one that has the
        // same entries.
        return fields.equals(((FieldSet) o).fields);
    }

    @Override
    public final int hashCode() {
        return fields.hashCode();
    }

    /**
     * A repeated descriptor requires a List. It is copied into a new ArrayList, so later changes
     * to the caller's list do not reach the stored value. A null or wrongly typed element throws
     * before anything is stored.
     */
    public final void setField(final FieldDescriptor descriptor, Object value) {
        if (descriptor.isRepeated()) {
            if (!(value instanceof List))
                throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));

            final List newList = new ArrayList();
            newList.addAll((List) value);

            for (int i = 0, length = newList.size(); i < length; ++i) {
                final Object element = newList.get(i);
                verifyType(descriptor, element);
            }
            value = newList;
        } else
            verifyType(descriptor, value);

        fields.put(descriptor, value);
    }

    /**
     * Maps the ordinal of the type's R to an accepted Java class: 0 Integer, 1 Long, 2 Float, 3
     * Double, 4 Boolean, 5 String, 6 zzje or byte[], 7 Integer, 8 Message2. Any other ordinal
     * leaves valid false and throws. A null value throws NullPointerException before the switch.
     */
    public static final void verifyType(final FieldDescriptor descriptor, final Object value) {
        final zzne type = descriptor.getType();
        final Charset charset = Internal.CHARSET;

        Objects.requireNonNull(value);

        final zzne defaultType = zzne.F;
        final zznf javaType = zznf.F;

        boolean valid = false;
        switch (type.R.ordinal()) {
            case 0:
                valid = value instanceof Integer;
                break;
            case 1:
                valid = value instanceof Long;
                break;
            case 2:
                valid = value instanceof Float;
                break;
            case 3:
                valid = value instanceof Double;
                break;
            case 4:
                valid = value instanceof Boolean;
                break;
            case 5:
                valid = value instanceof String;
                break;
            case 6:
                valid = (value instanceof zzje) || (value instanceof byte[]);
                break;
            case 7:
                valid = value instanceof Integer;
                break;
            case 8:
                valid = (value instanceof Message2);
                break;
        }
        if (!valid) {
            // The message is built from the field number, the type's R and the rejected value's
            // class name.
            final Object[] objArray = new Object[3];
            objArray[0] = descriptor.getNumber();
            objArray[1] = descriptor.getType().R;
            objArray[2] = value.getClass().getName();
            throw new IllegalArgumentException(String.format(Constants.StringDecoder.decodeString(""), objArray));
        }
    }
}
