/*
 * Holds field values keyed by descriptor in an array-backed sorted map and checks each value
 * against the descriptor's declared type before storing it. setField is the single write path, and
 * clone uses it too, so copied values are checked again. makeImmutable freezes nested messages
 * first and then the map, and a flag stops repeat calls from redoing the work. equals and hashCode
 * depend only on the stored fields.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgtw;
import com.google.android.gms.internal.ads.zzgtx;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import app.measurement.StringTable;

public final class FieldSet {

    public static final int NONE;
    public final FieldArrayMap fields;
    public boolean isImmutable;

    static {
        NONE = 0;
        new FieldSet(true);
    }

    public FieldSet() {
        // Mutable sets are built with a map capacity of 16; the frozen empty form uses 0.
        this.fields = new FieldArrayMap(16);
    }

    public FieldSet(boolean immutable) {
        FieldArrayMap emptyFields = new FieldArrayMap(0);
        this.fields = emptyFields;
        this.makeImmutable();
        this.makeImmutable();
    }

    /**
     * Throws IllegalArgumentException unless the value's runtime class fits the Java type chosen
     * by the ordinal of the payload's R. A null value fails earlier, with NullPointerException
     * from requireNonNull.
     */
    public static final void checkFieldType(Sortable descriptor, Object value) {
        zzgtw type = descriptor.getPayload();
        Charset charset = LongHash.CHARSET;
        Objects.requireNonNull(value);
        zzgtw defaultType = zzgtw.F;
        zzgtx defaultJavaType = zzgtx.F;
        invalid: {
            boolean valid;
            // Ordinals 0 to 5 need Integer, Long, Float, Double, Boolean and String; 6 takes zzgpe
            // or byte[], 7 takes Integer or EnumEntry, 8 takes ProtoMessageOrBuilder, and any
            // other ordinal is rejected. For example, ordinal 1 with Long 5 returns, but with
            // Integer 5 it reaches the throw.
            switch(type.R.ordinal()) {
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
                    if (!(value instanceof zzgpe) && !(value instanceof byte[])) {
                        break invalid;
                    }
                    return;
                case 7:
                    if (!(value instanceof Integer) && !(value instanceof EnumEntry)) {
                        break invalid;
                    }
                    return;
                case 8:
                    if (value instanceof ProtoMessageOrBuilder) {
                        return;
                    }
                    break invalid;
                default:
                    break invalid;
            }
            if (valid) {
                return;
            }
        }

        // The message is built from the descriptor's size(), its payload type and the class name
        // of the rejected value.
        Object[] formatArgs = new Object[]{descriptor.size(), descriptor.getPayload().R, value.getClass().getName()};
        String message = String.format(StringTable.StringDecoder.decodeString(""), formatArgs);
        throw new IllegalArgumentException(message);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy is mutable even when this set is frozen.
        FieldSet copy = new FieldSet();

        for(int index = 0; index < this.fields.arrayEntryCount(); ++index) {
            Map.Entry entry = this.fields.getArrayEntry(index);
            // Going through setField re-checks each value and copies list values again, so the
            // clone shares no list objects with this set.
            copy.setField((Sortable)entry.getKey(), entry.getValue());
        }

        ArraySortedMap sortedFields = this.fields;
        // Overflow entries are copied after the array entries; an empty overflow map is replaced
        // by a shared empty entry set.
        for (Map.Entry entry : sortedFields.overflowEntries.isEmpty() ? Primitive2.EMPTY_ENTRIES : sortedFields.overflowEntries.entrySet()) {
            copy.setField((Sortable)entry.getKey(), entry.getValue());
        }

        return copy;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (!(other instanceof FieldSet)) {
            return false;
        } else {
            FieldSet otherSet = (FieldSet)other;
            // isImmutable is not compared, so a frozen set and a mutable set holding the same
            // fields are equal.
            if (!this.fields.equals(otherSet.fields)) {
                result = false;
            }

            return result;
        }
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public final void makeImmutable() {
        if (!this.isImmutable) {
            for(int index = 0; index < this.fields.arrayEntryCount(); ++index) {
                Map.Entry entry = this.fields.getArrayEntry(index);
                // Each nested message is frozen through its schema and then marked, before the map
                // itself is frozen.
                if (entry.getValue() instanceof GeneratedMessageBase) {
                    GeneratedMessageBase message = (GeneratedMessageBase)entry.getValue();
                    Objects.requireNonNull(message);
                    SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                    message.markImmutable();
                }
            }

            this.fields.makeImmutable();
            this.isImmutable = true;
        }
    }

    public final void setField(Sortable descriptor, Object value) {
        if (descriptor.isEnabled()) {
            // Descriptors that report isEnabled accept only List values, and any other value
            // throws IllegalArgumentException. Each element is checked, and a fresh ArrayList is
            // stored so later changes to the caller's list do not reach this set.
            if (value instanceof List) {
                ArrayList copy = new ArrayList();
                copy.addAll((List)value);
                int size = copy.size();

                for(int index = 0; index < size; ++index) {
                    Object element = copy.get(index);
                    checkFieldType(descriptor, element);
                }

                value = copy;
            } else {
                throw new IllegalArgumentException(StringTable.StringDecoder.decodeString(""));
            }
        } else {
            checkFieldType(descriptor, value);
        }

        this.fields.putField(descriptor, value);
    }
}
