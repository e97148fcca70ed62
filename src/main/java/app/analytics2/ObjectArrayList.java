/*
 * Array-backed list in which elements holds the items in slots 0 to size-1, with spare capacity
 * after them. Each write calls ensureMutable first and increments modCount afterwards, and indexed
 * reads go through checkIndex. EMPTY is one shared instance with no capacity and mutable cleared.
 */
package app.analytics2;

import app.bundle.ParamUtils;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractList2 implements RandomAccess {
    public static final ObjectArrayList EMPTY;
    public Object[] elements;
    public int size;

    static {
        ObjectArrayList objectArrayList = new ObjectArrayList(new Object[0], 0);
        EMPTY = objectArrayList;
        objectArrayList.mutable = false;
    }

    public final String outOfBoundsMessage(int i) {
        int size = this.size;
        return Text.MessageFormatter.join("", new StringBuilder(), i, "", size);
    }

    public ObjectArrayList(Object[] objArr, int i) {
        this.elements = objArr;
        this.size = i;
    }

    @Override
    public final void add(int i, Object obj) {
        ensureMutable();
        // Unlike checkIndex, this allows i to equal size, which appends at the end.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        Object[] objArr = this.elements;
        int i2 = this.size;
        // With room left, the tail shifts one slot right in place. Otherwise a larger array
        // receives the prefix, and then the tail one place further on, leaving slot i free.
        if (i2 < objArr.length) {
            System.arraycopy(objArr, i, objArr, i + 1, i2 - i);
        } else {
            Object[] objArr2 = new Object[ParamUtils.scaleWithOffset(i2, 3, 2, 1)];
            System.arraycopy(objArr, 0, objArr2, 0, i);
            System.arraycopy(this.elements, i, objArr2, i + 1, this.size - i);
            this.elements = objArr2;
        }
        this.elements[i] = obj;
        this.size++;
        this.modCount++;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj = objArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; only size drops.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final ProtoList2 mutableCopyWithCapacity(int i) {
        // The new capacity must hold every current element. The copy keeps size and pads the extra
        // slots with null.
        if (i >= this.size) {
            return new ObjectArrayList(Arrays.copyOf(this.elements, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        this.modCount++;
        return obj2;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        int i = this.size;
        Object[] objArr = this.elements;
        if (i == objArr.length) {
            // Capacity grows to capacity*3/2+1, so 0 becomes 1, 4 becomes 7 and 10 becomes 16. The
            // +1 means an empty backing array still gains room.
            this.elements = Arrays.copyOf(objArr, ((i * 3) / 2) + 1);
        }
        Object[] objArr2 = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        objArr2[i2] = obj;
        this.modCount++;
        return true;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
