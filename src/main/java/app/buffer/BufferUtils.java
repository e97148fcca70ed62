/*
 * Helpers over a segmented byte buffer. readLine reads a line whose length the caller has already
 * found. select matches the upcoming bytes against an options trie stored as a flat int array.
 * Each trie node holds a header, a prefix index and then its byte data. select walks the trie in
 * step with the buffer's circular list of segments, crossing segment boundaries without copying.
 * It only reads segment fields and never advances the buffer.
 */
package app.buffer;

import app.measurement.CoreHelpers;
import app.measurement.StringDecoder;

import streams.Buffer2;
import streams.Options;
import streams.Segment;

import dots.CommonHelpers;

import java.io.EOFException;

public final class BufferUtils {
    public static final byte[] ENCODED_BYTES = CoreHelpers.toUtf8Bytes(StringDecoder.decodeString(""));

    // Reads j bytes as UTF-8, leaving out a trailing carriage return, and skips the line terminator.
    public static final String readLine(Buffer2 buffer2, long j) throws EOFException {
        CommonHelpers.checkNotNullParameter(buffer2, StringDecoder.decodeString(""));
        // A CRLF terminator puts the carriage return at index j-1, so it is dropped and two bytes
        // are skipped. With j of 0 there is no byte to check, so the plain one-byte path runs.
        // Example: for "ab\r\n" with j = 3, byte 2 is 13, so "ab" is read and 2 bytes are skipped.
        if (j <= 0 || buffer2.getByte(j - 1) != ((byte) 13)) {
            String readUtf8 = buffer2.readUtf8(j);
            buffer2.skip(1L);
            return readUtf8;
        }
        String readUtf82 = buffer2.readUtf8(j - 1);
        buffer2.skip(2L);
        return readUtf82;
    }

    // Walks the options tree over the buffer's segments; returns the matched index, the last
    // prefix index on a mismatch, or -2 when the data ran out and z is set.
    public static final int select(Buffer2 buffer2, Options options, boolean z) {
        CommonHelpers.checkNotNullParameter(buffer2, StringDecoder.decodeString(""));
        CommonHelpers.checkNotNullParameter(options, StringDecoder.decodeString(""));
        Segment head = buffer2.head;
        // A buffer with no head segment holds no bytes, so with z set the caller is told more data
        // might still match (-2); otherwise nothing matches (-1).
        if (head == null) {
            return z ? -2 : -1;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        int[] tree = options.tree;
        Segment segment = head;
        int triePos = 0;
        // prefixIndex remembers the last option that fully matched along the path, so a mismatch
        // deeper in the trie can fall back to it.
        int prefixIndex = -1;
        navigate:
        while (true) {
            // A negative header -n marks a scan of n literal bytes, and a non-negative header n
            // marks a select among n candidate bytes. The slot after the header is the option
            // index ending at this node, or -1.
            int scanOrSelect = tree[triePos];
            int prefixPos = triePos + 1;
            int possiblePrefixIndex = tree[prefixPos];
            triePos = prefixPos + 1;
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // segment is set to null once reading has wrapped back to head, so reaching a new node
            // with no segment means the data ran out.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // Example: for header -3, trieLimit is triePos + 3, the end of the three literal
                // bytes.
                int trieLimit = scanOrSelect * -1 + triePos;
                while (true) {
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (value != tree[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    // At the end of a segment the walk moves to the next one. Arriving back at
                    // head means every byte was read, so a scan cut short ends the walk as out of
                    // data.
                    if (nextPos == limit) {
                        CommonHelpers.checkNotNullSimple(segment);
                        segment = segment.next;
                        CommonHelpers.checkNotNullSimple(segment);
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == head) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = tree[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                nextPos = pos + 1;
                int value = data[pos] & 0xff;
                // A select node lists scanOrSelect candidate bytes followed by as many next steps,
                // so the step for the candidate at slot k sits at k + scanOrSelect. Example: with
                // 2 candidates, slot k pairs with slot k + 2.
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (value == tree[triePos]) {
                        nextStep = tree[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            CommonHelpers.checkNotNullSimple(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A non-negative step is a final option index. A negative step is the negated position
            // of the child node to continue from.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        // The data ran out mid-path. With z set, -2 says more bytes could still complete a match;
        // otherwise the last full prefix is returned.
        if (z) {
            return -2;
        }
        return prefixIndex;
    }
}
