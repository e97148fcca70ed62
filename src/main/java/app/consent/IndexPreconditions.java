/*
 * Checks element indexes, position indexes and position ranges against a size. A valid index is
 * returned, and a bad one throws IndexOutOfBoundsException with a message built by
 * MessageFormatter. A negative size found while building the message throws
 * IllegalArgumentException instead.
 */
package app.consent;

import app.ads.AdStringUtils;
import app.measurement.StringTable;

public final class IndexPreconditions {

    /**
     * A negative index is reported with only its description and value, before size is checked;
     * otherwise size must be non-negative, and all three values are reported.
     */
    public static String indexMessage(int index, int size, String desc) {
        if (index < 0) {
            return MessageFormatter.format(
                    StringTable.StringDecoder.decodeString(""),
                    new Object[] {desc, Integer.valueOf(index)});
        }
        if (size < 0) {
            throw new IllegalArgumentException(
                    AdStringUtils.appendLabeled("", new StringBuilder(), size));
        }
        return MessageFormatter.format(
                StringTable.StringDecoder.decodeString(""),
                new Object[] {desc, Integer.valueOf(index), Integer.valueOf(size)});
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        // A range is valid when 0 <= start <= end <= size; with size 5, start 2 and end 4 pass.
        if (start >= 0 && end >= start && end <= size) {
            return;
        }
        // The message names the first bad bound: with size 5, start 6 reports start, start 3 with
        // end 1 reports end below start, and start 1 with end 7 reports end.
        if (start < 0 || start > size) {
            message = indexMessage(start, size, StringTable.StringDecoder.decodeString(""));
        } else if (end >= 0 && end <= size) {
            message = MessageFormatter.format(
                    StringTable.StringDecoder.decodeString(""),
                    new Object[] {Integer.valueOf(end), Integer.valueOf(start)});
        } else {
            message = indexMessage(end, size, StringTable.StringDecoder.decodeString(""));
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static int checkElementIndex(int index, int size) {
        // Element indexes exclude size: with size 5, index 5 fails here, while checkPositionIndex
        // accepts it.
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        String decodeString = StringTable.StringDecoder.decodeString("");
        if (index < 0) {
            message = MessageFormatter.format(
                    StringTable.StringDecoder.decodeString(""),
                    new Object[] {decodeString, Integer.valueOf(index)});
        } else if (size < 0) {
            throw new IllegalArgumentException(
                    AdStringUtils.appendLabeled("", new StringBuilder(), size));
        } else {
            message = MessageFormatter.format(
                    StringTable.StringDecoder.decodeString(""),
                    new Object[] {decodeString, Integer.valueOf(index), Integer.valueOf(size)});
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static int checkPositionIndex(int index, int size) {
        // Position indexes may equal size, so index 5 with size 5 is returned.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(indexMessage(index, size, StringTable.StringDecoder.decodeString("")));
        }
        return index;
    }
}
