/*
 * Array-backed random-access list with a shared frozen EMPTY instance. Each mutating method calls
 * checkMutable first and bumps modCount. Each index access is checked against size rather than the
 * array length, so slots past size are never returned. A full array grows to about one and a half
 * times its size, and mutableCopyWithCapacity gives a new list with its own larger array.
 */
package app.ads;

import java.util.Arrays;
import java.util.RandomAccess;

import app.format.MessageFormatter;
import app.bundle.ParamUtils;

public final class ProtoArrayList extends BaseList implements RandomAccess {
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new Object[0], 0);
    public Object[] elements;
    public int size;

    static {
        // EMPTY is frozen here, so code that adds to it first makes a mutable copy, as
        // SignalMessage2.addItem does when isMutable is false.
        EMPTY.mutable = false;
    }

    public ProtoArrayList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final void add(int index, Object value) {
        checkMutable();
        // An index equal to size is allowed and appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(
                    outOfBoundsMessage(index));
        }
        if (size < elements.length) {
            // shift right
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // grow array
            Object[] newElements = new Object[ParamUtils.scaleWithOffset(size, 3, 2, 1)];
            // When the array is full, the new one is sized by scaleWithOffset(size, 3, 2, 1) and
            // the elements are copied around a gap at index, so one pass both grows and shifts.
            System.arraycopy(elements, 0, newElements, 0, index);
            System.arraycopy(this.elements, index, newElements, index + 1, this.size - index);
            this.elements = newElements;
        }
        elements[index] = value;
        size++;
        modCount++;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int minCapacity) {
        if (minCapacity < size) {
            throw new IllegalArgumentException();
        }
        // Arrays.copyOf pads with nulls up to minCapacity, and the copy has its own array, so
        // later changes to either list do not show in the other.
        Object[] newElements = Arrays.copyOf(elements, minCapacity);
        return new ProtoArrayList(newElements, size);
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public final Object remove(int index) {
        checkMutable();
        checkIndex(index);
        Object old = elements[index];
        // shift left
        if (index < size - 1) {
            // Removing the last element needs no copy; otherwise the later elements each move down
            // one slot.
            System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        }
        size--;
        modCount++;
        return old;
    }

    @Override
    public final Object set(int index, Object value) {
        checkMutable();
        checkIndex(index);
        Object old = elements[index];
        elements[index] = value;
        modCount++;
        return old;
    }

    @Override
    public final boolean add(Object value) {
        checkMutable();
        if (size == elements.length) {
            // Growth example: with 4 elements in a 4-slot array, the new length is 4 * 3 / 2 + 1 =
            // 7. The + 1 lets a zero-length array grow to 1.
            elements = Arrays.copyOf(elements, size * 3 / 2 + 1);
        }
        elements[size++] = value;
        modCount++;
        return true;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(
                    outOfBoundsMessage(index));
        }
    }

    public final String outOfBoundsMessage(int index) {
        return MessageFormatter.format(
                "", new StringBuilder(), index, "", size);
    }
}
