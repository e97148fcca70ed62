/*
 * Consumes sample data and keeps none of it: stream input is read into one reusable 4096-byte
 * buffer, byte-array sources are skipped, and format and sample-metadata calls are ignored.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;

import Ab5w6H.PGV8_2;

public final class DiscardingDataReader implements PGV8_2 {
    public final byte[] buffer = new byte[4096];

    @Override
    public final void e0nA(MediaFormatHolder format) {

    }
    @Override
    public final int b(InputStream2 input, int length, boolean allowEndOfStream) throws IOException {
        // Reads at most 4096 bytes per call, so a request for 10000 bytes returns at most 4096 and
        // the caller must loop.
        int toRead = Math.min(buffer.length, length);
        int bytesRead = input.read(buffer, 0, toRead);
        // At end of input, -1 is returned only when the caller allows it; otherwise EOFException
        // is thrown.
        if (bytesRead == -1) {
            if (allowEndOfStream) {
                return -1;
            } else {
                throw new EOFException();
            }
        } else {
            return bytesRead;
        }
    }

    @Override
    public final void IiKaXw(ByteArrayReader buffer, int length) {
        buffer.skipBytes(length);
    }

    @Override
    public final void R(ByteArrayReader buffer, int newPosition) {
        buffer.skipBytes(newPosition);
    }

    @Override
    public final void oz(long timeUs, int flags, int sampleSize, int offset, @Nullable FormHolder cryptoData) {

    }

    @Override
    public final int xQ(InputStream2 input, int length, boolean allowEndOfStream) {
        try {
            // Same as b, but the checked IOException escapes through sneakyThrow without a throws
            // clause.
            return b(input, length, allowEndOfStream);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
