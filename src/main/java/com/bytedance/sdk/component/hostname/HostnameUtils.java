/*
 * Validates and canonicalizes host strings. canonicalizeHost routes a name through IDN conversion,
 * lower-casing and a forbidden-character scan. Address-like input goes through parseIpv6, which
 * may hand an embedded dotted tail to parseIpv4Into and fills a 16-byte array. formatIpv6 turns
 * those bytes back into text with the longest zero run compressed. The whitespace, index and hex
 * helpers work on half-open ranges [pos, limit) and return limit, not -1, when nothing is found.
 */
package com.bytedance.sdk.component.hostname;

import format.MessageFormatter;

import app.measurement.StringDecoder;

import java.net.IDN;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

public final class HostnameUtils {
    public static final Charset charset;

    static {
        charset = Charset.forName(StringDecoder.decodeString(""));
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        // OR-ing the two longs is negative if either one is, so one test rejects both negatives.
        // Example: length 10, offset 8, count 3 throws because 10 - 8 = 2 < 3.
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Returns the index just past the last non-whitespace character. For "ab  " with pos 0 and
     * limit 4 it returns 2; all-whitespace input returns pos.
     */
    public static int skipTrailingWhitespace(String input, int pos, int limit) {
        int i = limit - 1;
        while (i >= pos) {
            switch (input.charAt(i)) {
                default:
                    return i + 1;
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case ' ':
                    i--;
            }
        }
        return pos;
    }

    /**
     * b is the next byte to write, compress is the byte offset just after the two-character
     * compression marker (-1 if none), and groupOffset is where the current group's text starts.
     */
    private static InetAddress parseIpv6(String host, int pos, int limit) {
        byte[] address = new byte[16];
        int b = 0;
        int compress = -1;
        int groupOffset = -1;
        while (pos < limit) {
            if (b == address.length) {
                return null;
            }
            if (pos + 2 <= limit && host.regionMatches(pos, StringDecoder.decodeString(""), 0, 2)) {
                // A second compression marker makes the address invalid.
                if (compress != -1) {
                    return null;
                }
                b += 2;
                compress = b;
                pos += 2;
                if (pos == limit) {
                    break;
                }
                groupOffset = pos;
            } else {
                if (b != 0) {
                    if (host.regionMatches(pos, StringDecoder.decodeString(""), 0, 1)) {
                        pos++;
                    } else if (host.regionMatches(pos, StringDecoder.decodeString(""), 0, 1)) {
                        // The text of the group just read is reparsed as a dotted IPv4 tail. It is
                        // written from b - 2, replacing that two-byte group with four bytes, so b
                        // grows by 2 net.
                        if (!parseIpv4Into(host, groupOffset, limit, address, b - 2)) {
                            return null;
                        }
                        b += 2;
                        break;
                    } else {
                        return null;
                    }
                }
                groupOffset = pos;
            }
            int groupValue = 0;
            while (pos < limit) {
                int hexDigit = decodeHexDigit(host.charAt(pos));
                if (hexDigit == -1) {
                    break;
                }
                groupValue = (groupValue << 4) + hexDigit;
                pos++;
            }
            int groupLength = pos - groupOffset;
            // Groups need one to four hex digits; "12345" or an empty group yields null.
            if (groupLength == 0 || groupLength > 4) {
                return null;
            }
            int b2 = b + 1;
            // Each group is stored big-endian, e.g. "fe80" becomes bytes 0xfe, 0x80.
            address[b] = (byte) ((groupValue >>> 8) & 255);
            b = b2 + 1;
            address[b2] = (byte) (groupValue & 255);
        }
        if (b != address.length) {
            if (compress == -1) {
                return null;
            }
            // Move the groups after the compression point to the end and zero the gap.
            pos = b - compress;
            // Example: compress 4 and b 8 gives pos 4. Bytes 4..7 move to 12..15, then bytes 4..11
            // are zeroed.
            System.arraycopy(address, compress, address, address.length - pos, pos);
            Arrays.fill(address, compress, (address.length - b) + compress, (byte) 0);
        }
        try {
            return InetAddress.getByAddress(address);
        } catch (UnknownHostException e) {
            // getByAddress only rejects array lengths other than 4 or 16, and this array is always
            // 16 bytes long.
            throw new AssertionError();
        }
    }

    /**
     * Returns the first non-whitespace index, or limit if the range is all whitespace.
     */
    public static int skipLeadingWhitespace(String input, int pos, int limit) {
        for (int i = pos; i < limit; i++) {
            switch (input.charAt(i)) {
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case ' ':
                    break;
                default:
                    return i;
            }
        }
        return limit;
    }

    private static boolean hasForbiddenChars(String canonicalHost) {
        int i = 0;
        while (i < canonicalHost.length()) {
            char c = canonicalHost.charAt(i);
            // Control characters up to 31, DEL and everything above ASCII count as forbidden,
            // along with any character from the fixed set.
            if (c <= 31 || c >= 127 || StringDecoder.decodeString("").indexOf(c) != -1) {
                return true;
            }
            i++;
        }
        return false;
    }

    public static int indexOfAny(String input, int pos, int limit, String chars) {
        while (pos < limit) {
            if (chars.indexOf(input.charAt(pos)) != -1) {
                return pos;
            }
            pos++;
        }
        return limit;
    }

    public static int indexOfChar(String input, int pos, int limit, char target) {
        while (pos < limit) {
            if (input.charAt(pos) == target) {
                return pos;
            }
            pos++;
        }
        return limit;
    }

    public static String canonicalizeHost(String input) {
        // Input without the marker character is handled as a domain name; otherwise it must parse
        // as an IPv6 address.
        if (!input.contains(StringDecoder.decodeString(""))) {
            try {
                // Locale.US keeps lower-casing independent of the device locale. IDN.toASCII
                // throws IllegalArgumentException for labels it cannot convert.
                String asciiHost = IDN.toASCII(input).toLowerCase(Locale.US);
                if (asciiHost.isEmpty()) {
                    return null;
                }
                boolean containsInvalidHostnameAscii = hasForbiddenChars(asciiHost);
                if (!containsInvalidHostnameAscii) {
                    return asciiHost;
                }
                return null;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        InetAddress inetAddress;
        // Enclosing delimiters are stripped by parsing from index 1 to length - 1.
        if (input.startsWith(StringDecoder.decodeString("")) && input.endsWith(StringDecoder.decodeString(""))) {
            inetAddress = parseIpv6(input, 1, input.length() - 1);
        } else {
            inetAddress = parseIpv6(input, 0, input.length());
        }
        if (inetAddress == null) {
            return null;
        }
        byte[] address = inetAddress.getAddress();
        if (address.length == 16) {
            return formatIpv6(address);
        }
        // A 16-byte address is formatted back to text; any other length ends in AssertionError.
        throw new AssertionError(MessageFormatter.concat("", new StringBuilder(), input, ""));
    }

    private static boolean parseIpv4Into(String input, int pos, int limit, byte[] address, int b) {
        int groupOffset = b;
        int i = pos;
        while (i < limit) {
            if (groupOffset == address.length) {
                return false;
            }
            if (groupOffset != b) {
                if (input.charAt(i) != '.') {
                    return false;
                }
                i++;
            }
            pos = i;
            int groupValue = 0;
            while (pos < limit) {
                char c = input.charAt(pos);
                if (c < '0' || c > '9') {
                    break;
                } else if (groupValue == 0 && i != pos) {
                    return false;
                } else {
                    // Subtracting 48 turns the ASCII digit into its value; any group above 255
                    // fails at once.
                    groupValue = ((groupValue * 10) + c) - 48;
                    if (groupValue > 255) {
                        return false;
                    }
                    pos++;
                }
            }
            if (pos - i == 0) {
                return false;
            }
            int groupOffset2 = groupOffset + 1;
            address[groupOffset] = (byte) groupValue;
            i = pos;
            groupOffset = groupOffset2;
        }
        return groupOffset == b + 4;
    }

    private static String formatIpv6(byte[] address) {
        // Find the longest run of zero groups (at least two groups) to compress.
        int longestRunOffset = -1;
        int longestRunLength = 0;
        int i = 0;
        while (i < address.length) {
            int currentRunOffset = i;
            // Steps two bytes at a time while a whole group is zero.
            while (currentRunOffset < 16 && address[currentRunOffset] == (byte) 0 && address[currentRunOffset + 1] == (byte) 0) {
                currentRunOffset += 2;
            }
            int currentRunLength = currentRunOffset - i;
            // Only runs of two or more groups (four bytes) qualify, and the strict > keeps the
            // earliest of equally long runs.
            if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                longestRunOffset = i;
                longestRunLength = currentRunLength;
            }
            i = currentRunOffset + 2;
        }
        IoBuffer buffer = new IoBuffer();
        i = 0;
        while (i < address.length) {
            if (i == longestRunOffset) {
                // 58 is the ASCII colon. A compressed run writes one colon here and the following
                // group adds its own, giving the double colon.
                buffer.writeByte(58);
                i += longestRunLength;
                // A run reaching the end needs a trailing second colon, since no group follows to
                // supply it.
                if (i == 16) {
                    buffer.writeByte(58);
                }
            } else {
                if (i > 0) {
                    buffer.writeByte(58);
                }
                buffer.writeHexadecimalUnsignedLong((long) (((address[i] & 255) << 8) | (address[i + 1] & 255)));
                i += 2;
            }
        }
        return buffer.readString();
    }

    /**
     * Compares byteCount bytes pairwise; offsets are not checked beyond normal array bounds.
     */
    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps 0-9, a-f and A-F to 0..15, e.g. 'c' gives 12. Anything else gives -1, which parseIpv6
     * treats as the end of a group.
     */
    public static int decodeHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - 48;
        }
        if (c >= 'a' && c <= 'f') {
            return (c - 97) + 10;
        }
        if (c < 'A' || c > 'F') {
            return -1;
        }
        return (c - 65) + 10;
    }
}
