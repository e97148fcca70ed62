/*
 * Reads happen at head and writes one slot past tail, both wrapped with a mask. The mask works
 * because capacity stays a power of two: 16 at first and doubled on each grow.
 */
package app.ads;

import java.util.NoSuchElementException;

/** A growable first-in first-out queue of ints backed by a circular array. */
public final class IntRingBuffer {

    private static final int MIN_CAPACITY_EXPONENT = 4;

    public int head = 0;

    /**
     * Starts at -1 so that the first add moves it to (-1 + 1) & 15 = 0.
     */
    public int tail = -1;

    public int size = 0;

    public int[] elements;

    /**
     * Allocates the 16-slot array and sets mask to 15 in one initializer, so & mask acts as modulo
     * length.
     */
    public int mask = (elements = new int[1 << MIN_CAPACITY_EXPONENT]).length - 1;

    public final int removeFirst() {
        if (size == 0) {
            throw new NoSuchElementException();
        }

        int result;
        result = elements[head];
        head = (head + 1) & mask;
        size--;
        return result;
    }

    public final void addLast(int element) {
        // A full buffer copies from head to the end, then the wrapped part from 0, into a doubled
        // array, so the elements become contiguous from 0. Example: with length 16 and head 5, 11
        // elements are copied, then 5.
        if (size == elements.length) {
            int newCapacity = elements.length + elements.length;
            // Doubling past the int range gives a negative value, which is rejected.
            if (newCapacity < 0) {
                throw new IllegalStateException();
            }
            int[] newElements = new int[newCapacity];
            int headPortionSize = elements.length - head;
            System.arraycopy(elements, head, newElements, 0, headPortionSize);
            System.arraycopy(elements, 0, newElements, headPortionSize, head);
            head = 0;
            // tail marks the last occupied slot, so with size 16 it becomes 15 and the next write
            // lands in slot 16.
            tail = size - 1;
            elements = newElements;
            mask = elements.length - 1;
        }
        tail = (tail + 1) & mask;
        elements[tail] = element;
        size++;
    }
}
