/*
 * A growable list of primitive doubles that boxes values only at the List interface. Live elements
 * occupy values[0..count). The mutating methods call ensureMutable first, and inserts, removals
 * and addAll bump modCount. When the array is full, a single insert copies into a larger array
 * sized by ParamUtils.scaleWithOffset, while addAll grows to exactly the needed length. Bad
 * indexes throw IndexOutOfBoundsException with a message built by describeIndex.
 */
package app.analytics2;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

import messages.MessageFormatter;
import app.bundle.ParamUtils;
import strings.StringDecoder;

public final class DoubleList extends AbstractList2 implements RandomAccess, RandomAccessList {
    /**
     * Backing storage. Slots at or past count are spare capacity and are never read by equals,
     * hashCode or indexOf.
     */
    public double[] values;
    /**
     * Number of live elements, kept apart from the array length so that capacity can exceed size.
     */
    public int count;
    static {
        new DoubleList(new double[0], 0).isMutable = false;
    }

    public DoubleList() {
        this(new double[10], 0);
    }

    public final String describeIndex(int i) {
        int i2 = count;
        return MessageFormatter.buildMessage("", new StringBuilder(), i, "", i2);
    }

    /**
     * Appends without boxing. If the array is full, it is first replaced by a larger copy, then
     * the value is written at count and count is incremented.
     */
    public final void addDouble(double d) {
        ensureMutable();
        int i = count;
        double[] dArr = values;
        if (i == dArr.length) {
            int e0nA = ParamUtils.scaleWithOffset(i, 3, 2, 1);

            double[] copyScaled = new double[e0nA];
            System.arraycopy(dArr, 0, copyScaled, 0, i);
            dArr = copyScaled;
            values = dArr;
        }

        values[count++] = d;
    }

    @Override
    public final void add(int i, Object obj) {
        double doubleValue = (Double) obj;
        ensureMutable();
        // The position may equal count, which appends. Any position outside 0..count throws.
        if (i >= 0 && i <= count) {
            int i2 = count;
            double[] dArr = values;
            int i3;
            // If there is spare room, the tail is shifted right by one in place; for example, with
            // count 3 and insert at 1, elements 1..2 move to 2..3. Otherwise the head and tail are
            // copied into a new array with slot i left open.
            if (i2 < dArr.length) {
                System.arraycopy(dArr, i, dArr, i + 1, i2 - i);
            } else {
                i3 = ParamUtils.scaleWithOffset(i2, 3, 2, 1);
                double[] dArr2 = new double[i3];
                System.arraycopy(dArr, 0, dArr2, 0, i);
                System.arraycopy(values, i, dArr2, i + 1, count - i);
                dArr = dArr2;
                values = dArr;
            }

            dArr[i] = doubleValue;
            count += 1;
            modCount++;
            return;
        } else {
            throw new IndexOutOfBoundsException(describeIndex(i));
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = ByteUtil.CHARSET;
        Objects.requireNonNull(collection);
        // Other collection types take the base class's element-by-element path.
        if (!(collection instanceof DoubleList)) {
            return super.addAll(collection);
        }
        DoubleList other = (DoubleList) collection;
        int i = other.count;
        // Adding an empty DoubleList changes nothing and returns false.
        if (i == 0) {
            return false;
        } else {
            int i2 = count;
            // Rejects a combined size that would overflow int, for example count 2 plus
            // Integer.MAX_VALUE incoming elements.
            if (Integer.MAX_VALUE - i2 < i) {
                throw new OutOfMemoryError();
            } else {
                int i3 = i2 + i;
                double[] dArr = values;
                if (i3 > dArr.length) {
                    values = Arrays.copyOf(dArr, i3);
                }

                System.arraycopy(other.values, 0, values, count, other.count);
                count = i3;
                modCount++;
                return true;
            }
        }
    }

    @Override
    public final CopyableList copyAt(int i) {
        // The new capacity must be at least count so that no live element is dropped. The copy
        // keeps the same count, and its extra slots are zero.
        if (i < count) {
            throw new IllegalArgumentException();
        } else {
            return new DoubleList(Arrays.copyOf(values, i), count);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DoubleList)) {
            return super.equals(obj);
        } else {
            DoubleList other = (DoubleList) obj;
            if (count != other.count) {
                return false;
            } else {
                double[] dArr = other.values;

                for (int i = 0; i < count; i++) {
                    // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0.
                    if (Double.doubleToLongBits(values[i]) != Double.doubleToLongBits(dArr[i])) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return (double) values[index];
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < count; i++) {
            // Hashes the same bit patterns that equals compares, folding each element in with a
            // multiplier of 31.
            hash = hash * 31 + ByteUtil.hashLong(Double.doubleToLongBits(values[i]));
        }
        return hash;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Double)) {
            return -1;
        }
        double targetValue = (Double) element;
        int size = count;
        for (int i = 0; i < size; i++) {
            // Uses numeric ==, so a NaN is never found and 0.0 matches -0.0. contains inherits
            // this behaviour.
            if (values[i] == targetValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        double[] dArr = values;
        double removedValue = dArr[i];
        int i2 = count;
        // Shifts only when the removed slot is not the last one. The stale copy left in the old
        // last slot lies beyond count.
        if (i < i2 - 1) {
            System.arraycopy(dArr, i + 1, dArr, i, i2 - i - 1);
        }

        count -= 1;
        modCount++;
        return removedValue;
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // A reversed range throws. Otherwise the tail from i2 moves down to i and count drops by
        // i2 - i; for example, removing [1,3) from 5 elements leaves 3.
        if (i2 < i) {
            throw new IndexOutOfBoundsException(StringDecoder.decodeString(""));
        }
        double[] dArr = values;
        System.arraycopy(dArr, i2, dArr, i, count - i2);
        count -= i2 - i;
        modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        // Replacing a value is not a structural change, so modCount is left as is.
        double doubleValue = (Double) obj;
        ensureMutable();
        checkIndex(i);
        double[] dArr = values;
        double d2 = dArr[i];
        dArr[i] = doubleValue;
        return d2;
    }

    /**
     * Wraps the given array directly, and count is taken as given.
     */
    public DoubleList(double[] fArr, int i) {
        values = fArr;
        count = i;
    }

    @Override
    public final boolean add(Object obj) {
        addDouble((Double) obj);
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= count) {
            throw new IndexOutOfBoundsException(describeIndex(i));
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final int size() {
        return count;
    }
}
