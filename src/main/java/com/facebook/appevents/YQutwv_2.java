/*
 * Gathers unrelated static helpers and small interface implementations under one class, and the
 * static instances hold no shared state. The longest path is host canonicalization: r6S sends IP
 * literals through XRJkd and rebuilds the text with the longest zero run shortened, and it
 * converts other names with IDN to lower-case ASCII, rejecting characters outside 32..126 or in a
 * listed set. Other helpers build singleton or frozen maps and turn a throwable into stack-trace
 * text. Others close a Closeable while handing a close failure to xQ, size hash tables, and wrap
 * executors or coroutine contexts. The interface methods return fixed new objects or do nothing.
 */
package com.facebook.appevents;

import app.ads.AdapterCallback;
import ads.CharsetConstants;
import app.ads.ChunkSource;
import app.ads.ClickListener2;
import app.ads.DiscardingDataReader;
import ads.IntOption;
import app.ads.TrackOutput;
import app.ads.TrackOutputProvider;

import app.measurement.FlagValue;
import app.measurement.SettingsRegistry;
import app.measurement.StringDecoder;
import app.measurement.ValueSupplier;

import timeout.Adapter2;
import timeout.ConsentResponse;
import timeout.ContextOwner;
import timeout.DispatchTask;
import timeout.ExecutorDispatcher;

import reflection.ProviderLoader;
import reflection.InitCauseHolder;

import streams.Buffer2;

import strings.StringUtils2;

import codec.HexCodec;

import dots.CommonHelpers;

import com.google.android.gms.ads.internal.overlay.zzo;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.IDN;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.collections.builders.MapBuilder;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

import org.json.JSONObject;

public class YQutwv_2 implements ClickListener2, AdapterCallback, TrackOutputProvider, ValueSupplier {
    public static YQutwv_2 Faw5v;
    public static final YQutwv_2 R = new YQutwv_2();
    public static final YQutwv_2 F = new YQutwv_2();
    public static final IntOption qZ = new IntOption(2);
    public static final YQutwv_2 PGV8 = new YQutwv_2();

    /**
     * Builds an immutable one-entry map from pair.first and pair.second; the checks throw when
     * pair or the resulting map is null.
     */
    public static final Map EG0Bxd(Pair pair) {
        CommonHelpers.checkNotNullParameter(pair, StringDecoder.decodeString(""));
        Map singletonMap = Collections.singletonMap(pair.first, pair.second);
        CommonHelpers.checkNotNullExpressionValue(singletonMap, StringDecoder.decodeString(""));
        return singletonMap;
    }

    /**
     * Prints the whole stack trace, causes included, into an in-memory writer; flushing before
     * toString makes sure everything the PrintWriter received is in the returned text.
     */
    public static final String QZu(Throwable throwable) {
        StringDecoder.decodeString("");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        String stackTrace = stringWriter.toString();
        CommonHelpers.checkNotNullExpressionValue(stackTrace, StringDecoder.decodeString(""));
        return stackTrace;
    }

    // Decodes an IPv6 address literal from input[pos, limit); returns null if it is malformed.
    public static final InetAddress XRJkd(String input, int pos, int limit) {
        // address is filled two bytes per group; byteCount is the next free byte, compress is the
        // byte index just after the reserved zero-run slot (-1 when none), and groupOffset is
        // where the current group's text starts.
        try {
            byte[] address = new byte[16];
            int byteCount = 0;
            int compress = -1;
            int groupOffset = -1;
            while (pos < limit) {
                // Eight full groups already fill all 16 bytes, so any further text is rejected.
                if (byteCount == 16) {
                    return null;
                }
                // The token tested here spans two characters, so afterSeparator is the index just
                // past it, and the bounds check keeps the match inside limit.
                int afterSeparator = pos + 2;
                if (afterSeparator <= limit && StringUtils2.startsWithAt(input, StringDecoder.decodeString(""), pos, false)) {
                    // Compressed run of zero groups; only one is allowed
                    if (compress != -1) {
                        return null;
                    }
                    // The marker reserves one group slot that is never written and stays zero. For
                    // "1::2", compress becomes 4, and "2" then lands at bytes 4..5.
                    byteCount += 2;
                    compress = byteCount;
                    // Text that ends with the marker, such as "1::", stops here, and the padding
                    // step below supplies the zero groups.
                    if (afterSeparator == limit) {
                        break;
                    }
                    groupOffset = afterSeparator;
                } else {
                    // Every group but the first must follow a single-character separator; at
                    // byteCount 0 the group starts right at pos.
                    if (byteCount != 0) {
                        if (!StringUtils2.startsWithAt(input, StringDecoder.decodeString(""), pos, false)) {
                            // A different token at this spot means the text just read as a hex
                            // group was the first octet of a trailing dotted IPv4 part; any other
                            // character is malformed.
                            if (StringUtils2.startsWithAt(input, StringDecoder.decodeString(""), pos, false)) {
                                // Trailing dotted-decimal IPv4 part fills the last four bytes
                                int ipv4Start = byteCount - 2;
                                int octetIndex = ipv4Start;
                                int decoded;
                                octets:
                                while (true) {
                                    invalid:
                                    {
                                        if (groupOffset < limit) {
                                            // A fifth octet would pass the last byte, so more text
                                            // after four octets is invalid.
                                            if (octetIndex != 16) {
                                                // Octets after the first must be preceded by the '.'
                                                // character.
                                                if (octetIndex != ipv4Start) {
                                                    if (input.charAt(groupOffset) != '.') {
                                                        break invalid;
                                                    }
                                                    groupOffset++;
                                                }
                                                int digitPos = groupOffset;
                                                int octet = 0;
                                                while (true) {
                                                    if (digitPos < limit) {
                                                        char charAt = input.charAt(digitPos);
                                                        if (CommonHelpers.compare(charAt, 48) >= 0
                                                                && CommonHelpers.compare(charAt, 57) <= 0) {
                                                            // A digit after a leading zero is rejected, so "01"
                                                            // fails while "0" alone is accepted.
                                                            if (octet == 0 && groupOffset != digitPos) {
                                                                break;
                                                            }
                                                            octet = octet * 10 + charAt - 48;
                                                            // Values above one byte fail as soon as they appear,
                                                            // e.g. "256" stops at its third digit.
                                                            if (octet > 255) {
                                                                break;
                                                            }
                                                            digitPos++;
                                                            continue;
                                                        }
                                                    }
                                                    // An octet with no digits, as in "1..2", is invalid.
                                                    if (digitPos - groupOffset == 0) {
                                                        break;
                                                    }
                                                    address[octetIndex] = (byte) octet;
                                                    octetIndex++;
                                                    groupOffset = digitPos;
                                                    continue octets;
                                                }
                                            }
                                        } else if (octetIndex == ipv4Start + 4) {
                                            decoded = 1;
                                            break;
                                        }
                                    }
                                    decoded = 0;
                                    break;
                                }
                                if (decoded == 0) {
                                    return null;
                                }
                                // byteCount was ipv4Start+2, so adding 2 accounts for all four
                                // octet bytes; the IPv4 part must end the text, so parsing stops.
                                byteCount += 2;
                                break;
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupOffset = pos;
                }
                pos = groupOffset;
                int groupValue = 0;
                // Hex digits are accumulated four bits at a time until the first non-hex character
                // or limit.
                for (; pos < limit; pos++) {
                    int hexDigit = HexCodec.hexDigitValue(input.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    groupValue = (groupValue << 4) + hexDigit;
                }
                int groupLength = pos - groupOffset;
                // A group needs one to four hex digits, which also caps groupValue at 16 bits.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                // The group is stored big-endian: high byte first, then low byte, advancing
                // byteCount by two.
                int lowIndex = byteCount + 1;
                address[byteCount] = (byte) ((groupValue >>> 8) & 255);
                byteCount = lowIndex + 1;
                address[lowIndex] = (byte) (groupValue & 255);
            }
            // A short address is valid only with a zero-run marker. For "1::2" (byteCount 6,
            // compress 4), shift is 2, bytes 4..5 move to 14..15, and bytes 4..13 are zeroed.
            if (byteCount != 16) {
                if (compress == -1) {
                    return null;
                }
                int shift = byteCount - compress;
                System.arraycopy(address, compress, address, 16 - shift, shift);
                Arrays.fill(address, compress, (16 - byteCount) + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable undeclared) {
            // Any Throwable, including the checked UnknownHostException that getByAddress
            // declares, leaves this method unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * A null closeable does nothing. With no cause, a close failure propagates as-is; with a
     * cause, the close failure goes to xQ with the cause instead of replacing it.
     */
    public static final void b(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    xQ(cause, closeException);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * When the context has no element under Adapter2.Key, a DispatchTask created with null is
     * added before the context is wrapped in an AdAnalyticsService.
     */
    public static final ContextOwner e0nA(CoroutineContext coroutineContext) {
        int initToken = Adapter2.initToken;
        if (coroutineContext.get(Adapter2.Key.INSTANCE) == null) {
            coroutineContext = coroutineContext.plus(new DispatchTask(null));
        }
        return new scope.AdAnalyticsService(coroutineContext);
    }

    /**
     * Only a MapBuilder is accepted (anything else throws ClassCastException); the same instance
     * is returned after its oz() call and with O4t0Y set to true.
     */
    public static final Map oz(Map map) {
        StringDecoder.decodeString("");
        ((MapBuilder) map).oz();
        ((MapBuilder) map).O4t0Y = true;
        return map;
    }

    // Returns the canonical form of a host name or IP literal, or null if it is invalid.
    public static final String r6S(String host) {
        InetAddress inetAddress;
        int index = 0;
        // A null host throws here, before any parsing.
        CommonHelpers.checkNotNullParameter(host, StringDecoder.decodeString(""));
        int longestRunStart = -1;
        // Hosts containing the token tested here take the IP literal path; all others are handled
        // as domain names below.
        if (kotlin.text.xQ_2.EX(host, StringDecoder.decodeString(""), false)) {
            // When the host starts and ends with the tested wrapping characters, those two
            // characters are left out of the parsed range.
            if (StringUtils2.startsWith(host, StringDecoder.decodeString(""), false) && StringUtils2.endsWith(host, StringDecoder.decodeString(""))) {
                inetAddress = XRJkd(host, 1, host.length() - 1);
            } else {
                inetAddress = XRJkd(host, 0, host.length());
            }
            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                StringDecoder.decodeString("");
                // Find the longest run of zero groups to compress
                int longestRunLength = 0;
                // Scans two-byte groups for zero runs; only runs of at least two groups (4 bytes)
                // count, and a strict comparison keeps the first of equal runs. For groups
                // 1:0:0:2:0:0:0:3 the run at byte 8, 6 bytes long, wins.
                while (index < address.length) {
                    int runEnd = index;
                    // runEnd is always even and below 16 here, so runEnd + 1 stays within the
                    // array.
                    while (runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0) {
                        runEnd += 2;
                    }
                    int runLength = runEnd - index;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunStart = index;
                        longestRunLength = runLength;
                    }
                    // Skipping runEnd + 2 passes over the nonzero group that ended the run.
                    index = runEnd + 2;
                }
                Buffer2 buffer = new Buffer2();
                int position = 0;
                while (position < address.length) {
                    // The whole chosen run becomes one separator byte 58. A run that reaches the
                    // end adds a second one, so the text ends in two separators.
                    if (position == longestRunStart) {
                        buffer.writeByte(58);
                        position += longestRunLength;
                        if (position == 16) {
                            buffer.writeByte(58);
                        }
                    } else {
                        if (position > 0) {
                            buffer.writeByte(58);
                        }
                        byte high = address[position];
                        byte[] hexDigits = HexCodec.HEX_DIGITS;
                        // Joins the two bytes as unsigned values into one group, e.g. bytes 32 and
                        // 1 give 8193.
                        buffer.writeHexadecimalUnsignedLong(((address[position + 1] & 255) | ((high & 255) << 8)));
                        position += 2;
                    }
                }
                return buffer.readUtf8();
            }
            // A 4-byte address takes getHostAddress's dotted form; any other length throws
            // AssertionError.
            if (address.length != 4) {
                throw new AssertionError(StringDecoder.decodeString("") + host + "");
            }
            return inetAddress.getHostAddress();
        }
        try {
            // IDN.toASCII throws IllegalArgumentException for labels it can't convert, which the
            // catch below turns into null.
            String ascii = IDN.toASCII(host);
            CommonHelpers.checkNotNullExpressionValue(ascii, StringDecoder.decodeString(""));
            Locale locale = Locale.US;
            CommonHelpers.checkNotNullExpressionValue(locale, StringDecoder.decodeString(""));
            String lowerCase = ascii.toLowerCase(locale);
            CommonHelpers.checkNotNullExpressionValue(lowerCase, StringDecoder.decodeString(""));
            // An empty result after conversion counts as invalid and returns null.
            if (!(lowerCase.length() == 0)) {
                int length = lowerCase.length();
                int invalid = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    int next = index + 1;
                    char charAt = lowerCase.charAt(index);
                    // Characters outside 32..126 are rejected. So is any character Sy finds in the
                    // listed set, since Sy returns -1 only when it is absent.
                    if (CommonHelpers.compare(charAt, 31) > 0 && CommonHelpers.compare(charAt, 127) < 0) {
                        if (!(kotlin.text.xQ_2.Sy(StringDecoder.decodeString(""), charAt, 0, false, 6) != -1)) {
                            index = next;
                            continue;
                        }
                    }
                    invalid = 1;
                    break;
                }
                if (!(invalid != 0)) {
                    return lowerCase;
                }
            }
            return null;
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    /**
     * Nothing happens when both arguments are the same object. Otherwise a null
     * ProviderLoader.provider throws, and a null initCauseMethod silently skips the call.
     * Reflection failures are rethrown unchecked.
     */
    public static final void xQ(Throwable throwable, Throwable exception) {
        try {
            CommonHelpers.checkNotNullParameter(throwable, StringDecoder.decodeString(""));
            CommonHelpers.checkNotNullParameter(exception, StringDecoder.decodeString(""));
            if (throwable != exception) {
                Objects.requireNonNull(ProviderLoader.provider);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                Method method = InitCauseHolder.initCauseMethod;
                if (method != null) {
                    method.invoke(throwable, exception);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Object zza_3() {
        // Returns the zzo() value reached through the shared QZu_2.F holder.
        FlagValue flagValue = SettingsRegistry.flag;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().zzo();
    }

    @Override
    public void zza_2(Object obj) {
        ((zzo) obj).zzb();
    }

    /**
     * Every executor, whatever its type, is wrapped in a new ExecutorDispatcher.
     */
    public static final CoroutineDispatcher ANYI(Executor executor) {
        if (executor instanceof ConsentResponse) {
            ConsentResponse consentResponse = (ConsentResponse) executor;
        }
        return new ExecutorDispatcher(executor);
    }

    /**
     * Keeps only the first entry in the map's iteration order; an empty map makes next() throw
     * NoSuchElementException.
     */
    public static final Map YQutwv(Map map) {
        CommonHelpers.checkNotNullParameter(map, StringDecoder.decodeString(""));
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        CommonHelpers.checkNotNullExpressionValue(singletonMap, StringDecoder.decodeString(""));
        return singletonMap;
    }

    /**
     * A context without an Adapter2 element counts as active; otherwise that element's isActive
     * decides.
     */
    public static final boolean ZM7k(ContextOwner contextOwner) {
        Adapter2 job;
        CoroutineContext coroutineContext = contextOwner.getPService();
        int initToken = Adapter2.initToken;
        Adapter2 element = (Adapter2) coroutineContext.get(Adapter2.Key.INSTANCE);
        if (element != null) {
            job = element;
        } else {
            job = null;
        }
        if (job != null) {
            return job.isActive();
        }
        return true;
    }

    /**
     * Gives a table capacity that holds size entries at load factor 0.75: negatives come back
     * unchanged, 2 gives 3, 12 gives 17 (12/0.75 + 1), and 2^30 or more gives Integer.MAX_VALUE.
     */
    public static final int rdQ(int size) {
        if (size >= 0) {
            if (size < 3) {
                return size + 1;
            }
            if (size < 1073741824) {
                return (int) ((size / 0.75f) + 1.0f);
            }
            return Integer.MAX_VALUE;
        }
        return size;
    }

    /**
     * Passes any non-null value through; null throws NullPointerException with the decoded
     * message.
     */
    public static Object siE(Object obj) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(StringDecoder.decodeString(""));
    }

    /**
     * Ignores the chunk source entirely.
     */
    @Override
    public void IiKaXw(ChunkSource chunkSource) {
    }

    /**
     * Returns a new DiscardingDataReader on every call, whatever the track id or type.
     */
    @Override
    public TrackOutput NE(int trackId, int trackType) {
        return new DiscardingDataReader();
    }

    /**
     * Each call encodes the JSON text as UTF-8 into a fresh stream, positioned at its start.
     */
    @Override
    public Object R(JSONObject jsonObject) {
        Charset charset = CharsetConstants.UTF8;
        return new ByteArrayInputStream(jsonObject.toString().getBytes(CharsetConstants.UTF8));
    }

    /**
     * Intentionally does nothing when called.
     */
    @Override
    public void zzC() {
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the throwable leaves unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(e) so the
        // compiler sees an exit.
        throw (T) thrown;
    }
}
