/*
 * A growable list of primitive ints held in an array plus a count; only the first count slots are
 * live, and the rest is spare capacity. Boxed List methods unbox and work on the same array, while
 * addInt and getInt avoid boxing. Each mutating method calls ensureMutable first, so the shared
 * EMPTY instance, flagged immutable at class load, rejects changes. Index checks run against
 * count, not the array length.
 */
package app.ads;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

import app.bundle.ParamUtils;
import app.measurement.StringDecoder;
import text.MessageFormatter;

public final class IntArrayList extends BaseList implements RandomAccess, MutableWireList, Growable {
    public static final IntArrayList EMPTY;
    public int[] values;
    public int count;

    static {
        IntArrayList protobufArrayList = new IntArrayList(new int[0], 0);
        EMPTY = protobufArrayList;
        // EMPTY holds a zero-length array and is frozen here, so any add or remove on it is
        // refused by ensureMutable.
        protobufArrayList.mutable = false;
    }

    public IntArrayList() {
        // The default capacity is 10 slots with no live elements.
        this(new int[10], 0);
    }

    @Override
    public final MutableWireList mutableCopyWithCapacity(int i) {
        // A capacity below count would drop live elements, so it is rejected; the copy keeps count
        // and pads the new slots with zeros.
        if (i < this.count) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList(Arrays.copyOf(this.values, i), this.count);
    }

    public final int getInt(int i) {
        checkIndex(i);
        return this.values[i];
    }

    @Override
    public final void add(int i, Object obj) {
        int value = ((Integer) obj).intValue();
        int index = i;
        ensureMutable();
        // Index may equal count, which appends; i is reassigned to count here and used as the
        // current size below.
        if (index < 0 || index > (i = this.count)) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        int[] array = this.values;
        // With spare room, the tail from index to count shifts right by one in place to open the
        // slot.
        if (i < array.length) {
            System.arraycopy(array, index, array, index + 1, i - index);
        } else {
            // When the array is full, the new capacity comes from ParamUtils.scaleWithOffset of
            // the count, and the head and tail are copied around a gap at index in one pass.
            int newCapacity = ParamUtils.scaleWithOffset(i, 3, 2, 1);
            int[] grown = new int[newCapacity];
            System.arraycopy(array, 0, grown, 0, index);
            System.arraycopy(this.values, index, grown, index + 1, this.count - index);
            this.values = grown;
        }
        this.values[index] = value;
        this.count++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = Encodings.DEFAULT_CHARSET;
        Objects.requireNonNull(collection);
        if (!(collection instanceof IntArrayList)) {
            // Any other collection type falls back to BaseList's addAll.
            return super.addAll(collection);
        }
        IntArrayList intArrayList = (IntArrayList) collection;
        int i = intArrayList.count;
        if (i == 0) {
            return false;
        }
        int i2 = this.count;
        // Guards the int sum from overflowing: a count of Integer.MAX_VALUE - 1 plus 2 more throws
        // OutOfMemoryError instead of wrapping negative.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        int[] iArr = this.values;
        // Grows to exactly the combined size, leaving no spare capacity.
        if (i3 > iArr.length) {
            this.values = Arrays.copyOf(iArr, i3);
        }
        System.arraycopy(intArrayList.values, 0, this.values, this.count, intArrayList.count);
        this.count = i3;
        this.modCount++;
        return true;
    }

    public final void addInt(int i) {
        ensureMutable();
        int i2 = this.count;
        int[] iArr = this.values;
        // Grows only when every slot is used, copying the count live values into the larger array.
        if (i2 == iArr.length) {
            int newCapacity = ParamUtils.scaleWithOffset(i2, 3, 2, 1);
            int[] iArr2 = new int[newCapacity];
            System.arraycopy(iArr, 0, iArr2, 0, i2);
            this.values = iArr2;
        }
        int[] iArr3 = this.values;
        int i3 = this.count;
        this.count = i3 + 1;
        iArr3[i3] = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntArrayList)) {
            // Lists of other types are compared by BaseList's equals.
            return super.equals(obj);
        }
        IntArrayList intArrayList = (IntArrayList) obj;
        if (this.count != intArrayList.count) {
            return false;
        }
        int[] iArr = intArrayList.values;
        for (int i = 0; i < this.count; i++) {
            if (this.values[i] != iArr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Integer.valueOf(this.values[i]);
    }

    @Override
    public final int indexOf(Object obj) {
        // A non-Integer argument, including null, is never found, so contains also returns false
        // for it.
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int value = ((Integer) obj).intValue();
        int i = this.count;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.values[i2] == value) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.count; i2++) {
            // Uses the same 31-based fold as List.hashCode over Integers, whose hash is their
            // value: [1, 2] gives (31 + 1) * 31 + 2 = 994.
            i = (i * 31) + this.values[i2];
        }
        return i;
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only a reversed range is rejected here; indices beyond the array make arraycopy throw.
        if (i2 < i) {
            throw new IndexOutOfBoundsException(StringDecoder.decodeString(""));
        }
        int[] iArr = this.values;
        // Shifts the tail left over the removed span. For example, with count 5 and range [1, 3),
        // the two values at 3 and 4 move to 1 and 2, and count becomes 3.
        System.arraycopy(iArr, i2, iArr, i, this.count - i2);
        this.count -= i2 - i;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        int value = ((Integer) obj).intValue();
        ensureMutable();
        checkIndex(i);
        int[] iArr = this.values;
        // Set returns the previous value and leaves modCount alone, because the size does not
        // change.
        int i2 = iArr[i];
        iArr[i] = value;
        return Integer.valueOf(i2);
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        int[] iArr = this.values;
        int i2 = iArr[i];
        int i3 = this.count;
        // Removing the last element needs no shift; only the count drops.
        if (i < i3 - 1) {
            System.arraycopy(iArr, i + 1, iArr, i, (i3 - i) - 1);
        }
        this.count--;
        this.modCount++;
        return Integer.valueOf(i2);
    }

    public IntArrayList(int[] iArr, int i) {
        this.values = iArr;
        this.count = i;
    }

    @Override
    public final boolean add(Object obj) {
        addInt(((Integer) obj).intValue());
        return true;
    }

    /**
     * Valid indices are 0 to count - 1, whatever the array's capacity.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.count) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final int size() {
        return this.count;
    }

    public final String outOfBoundsMessage(int i) {
        int i2 = this.count;
        // The message is built by MessageFormatter from the bad index and the current count.
        return MessageFormatter.format("", new StringBuilder(), i, "", i2);
    }
}
