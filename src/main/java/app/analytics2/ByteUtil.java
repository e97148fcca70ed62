/*
 * Holds a shared charset, a shared empty byte array and two hash helpers that fold a boolean or a
 * long into an int.
 */
package app.analytics2;

import app.measurement.StringDecoder;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ByteUtil {
    public static final Charset CHARSET;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName(StringDecoder.decodeString(""));
        CHARSET = Charset.forName(StringDecoder.decodeString(""));
        Charset.forName(StringDecoder.decodeString(""));
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    public static int hashBoolean(boolean z) {
        return z ? 1231 : 1237;
    }

    /**
     * XORs the high 32 bits into the low ones, so 0x100000001L gives 1 ^ 1 = 0.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }
}
