/*
 * Growable list of primitive longs backed by an array plus a separate size, boxing to Long only at
 * the List interface. Mutating methods call ensureMutable first, and EMPTY is a shared zero-length
 * instance marked immutable. When full, storage grows to a capacity computed by
 * ArrayUtils.ParamUtils.scaleWithOffset from the current size, while addAll grows to exactly the
 * size it needs.
 */
package app.ads;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class LongArrayList2 extends BaseList implements RandomAccess, MessageListType, Growable {
    public static final LongArrayList2 EMPTY;
    /**
     * Slots at index size and beyond are spare capacity and hold no list elements.
     */
    public long[] values;
    public int size;

    public LongArrayList2() {
        this(new long[10], 0);
    }

    /**
     * Builds the exception text from the rejected index and the current size.
     */
    public String outOfBoundsMessage(int i) {
        int i2 = this.size;
        return FormatHelper.MessageFormatter.format("", new StringBuilder(), i, "", i2);
    }

    /**
     * Valid indices for reading or replacing are 0 to size-1; for size 3, index 3 throws.
     */
    public void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(i));
        }
    }

    public long getLong(int i) {
        this.checkIndex(i);
        return this.values[i];
    }

    @Override
    public MessageListType mutableCopyWithCapacity(int n) {
        // The new capacity must hold every element; for example, size 5 with n 8 copies into an
        // 8-slot array, while n 4 throws.
        if (n >= this.size) {
            return new LongArrayList2(Arrays.copyOf(this.values, n), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void add(int n, Object object) {
        long l = (Long)object;
        this.ensureMutable();
        // Insertion allows n equal to size, which appends.
        if (n < 0 || n > this.size) {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(n));
        }
        object = this.values;
        // With spare room the tail shifts right by one in place; for example, [1,2,3] in capacity
        // 10 with an insert at 1 moves 2 and 3 to slots 2 and 3.
        if (this.size < ((long[])object).length) {
            System.arraycopy(object, n, object, n + 1, this.size - n);
        } else {
            // When the array is full, the head and tail are copied into a larger array, leaving
            // slot n free for the new value.
            long[] lArray = new long[ArrayUtils.ParamUtils.scaleWithOffset(this.size, 3, 2, 1)];
            System.arraycopy(this.values, 0, lArray, 0, n);
            System.arraycopy(this.values, n, lArray, n + 1, this.size - n);
            this.values = lArray;
        }
        this.values[n] = l;
        ++this.size;
        ++this.modCount;
    }

    @Override
    public boolean add(Object object) {
        this.addLong((Long)object);
        return true;
    }

    @Override
    public boolean addAll(Collection collection) {
        this.ensureMutable();
        Charset charset = LongHash.charset;
        Objects.requireNonNull(collection);
        // Other collections take the generic superclass path; only another LongArrayList2 gets the
        // bulk array copy.
        if (!(collection instanceof LongArrayList2)) {
            return super.addAll(collection);
        }
        LongArrayList2 longArrayList2 = (LongArrayList2) collection;
        int n = longArrayList2.size;
        if (n == 0) {
            return false;
        }
        // Guards against int overflow of size + n; if the sum would exceed Integer.MAX_VALUE,
        // OutOfMemoryError is thrown.
        int n2 = Integer.MAX_VALUE - this.size;
        if (n2 >= n) {
            n2 = this.size + n;
            // Grows to exactly the needed length; for example, size 8 in capacity 10 plus 5 new
            // elements copies into a 13-slot array.
            if (n2 > this.values.length) {
                this.values = Arrays.copyOf(this.values, n2);
            }
            System.arraycopy(longArrayList2.values, 0, this.values, this.size, longArrayList2.size);
            this.size = n2;
            ++this.modCount;
            return true;
        }
        throw new OutOfMemoryError();
    }

    public void addLong(long l) {
        this.ensureMutable();
        // Grows only when every slot is in use.
        if (this.size == this.values.length) {
            long[] lArray = new long[ArrayUtils.ParamUtils.scaleWithOffset(this.size, 3, 2, 1)];
            System.arraycopy(this.values, 0, lArray, 0, this.size);
            this.values = lArray;
        }
        long[] lArray = this.values;
        int n = this.size;
        this.size = n + 1;
        lArray[n] = l;
    }

    @Override
    public boolean contains(Object object) {
        return this.indexOf(object) != -1;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LongArrayList2)) {
            return super.equals(object);
        }
        LongArrayList2 longArrayList2 = (LongArrayList2)object;
        if (this.size != longArrayList2.size) {
            return false;
        }
        long[] lArray = longArrayList2.values;
        for (int i = 0; i < this.size; ++i) {
            if (this.values[i] == lArray[i]) continue;
            return false;
        }
        return true;
    }

    @Override
    public Object get(int n) {
        return this.getLong(n);
    }

    /**
     * Same multiply-by-31 fold as List.hashCode, with each element hashed by LongHash.hash.
     */
    @Override
    public int hashCode() {
        int n = 1;
        for (int i = 0; i < this.size; ++i) {
            n = n * 31 + LongHash.hash(this.values[i]);
        }
        return n;
    }

    @Override
    public int indexOf(Object object) {
        // Non-Long arguments, including null, never match.
        if (!(object instanceof Long)) {
            return -1;
        }
        long l = (Long)object;
        int n = this.size;
        for (int i = 0; i < n; ++i) {
            if (this.values[i] != l) continue;
            return i;
        }
        return -1;
    }

    @Override
    public Object remove(int n) {
        this.ensureMutable();
        this.checkIndex(n);
        long l = this.values[n];
        // Shifting is skipped when removing the last element, since no tail follows it.
        if (n < this.size - 1) {
            System.arraycopy(this.values, n + 1, this.values, n, this.size - n - 1);
        }
        --this.size;
        ++this.modCount;
        return l;
    }

    @Override
    public void removeRange(int n, int n2) {
        this.ensureMutable();
        // Requires n2 >= n; the tail from n2 shifts down to n. For example, size 6 with
        // removeRange(1,3) moves elements 3..5 to 1..3, and size becomes 4.
        if (n2 >= n) {
            System.arraycopy(this.values, n2, this.values, n, this.size - n2);
            this.size -= n2 - n;
            ++this.modCount;
            return;
        }
        throw new IndexOutOfBoundsException(Strings.StringDecoder.decodeString(""));
    }

    @Override
    public Object set(int n, Object object) {
        long l = (Long)object;
        this.ensureMutable();
        this.checkIndex(n);
        long l2 = this.values[n];
        this.values[n] = l;
        return l2;
    }

    @Override
    public int size() {
        return this.size;
    }

    static {
        EMPTY = new LongArrayList2(new long[0], 0);
        EMPTY.mutable = false;
    }

    /**
     * Uses the given array directly as storage, so n must not exceed its length.
     */
    public LongArrayList2(long[] lArray, int n) {
        this.values = lArray;
        this.size = n;
    }
}
