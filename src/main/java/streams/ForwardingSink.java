/*
 * Wraps another Sink so that every write, flush and close runs inside the TimeoutScope: enter
 * before the delegate call, exit after it, and report a timeout if exit says the deadline passed.
 * Writes are split into chunks of whole buffer segments, so each timed delegate call covers a
 * bounded amount of data. Checked exceptions escape through sneakyThrow because these overrides
 * declare none.
 */
package streams;

import app.measurement.CoreHelpers;
import app.measurement.StringDecoder;

import java.io.IOException;
import java.util.Objects;

/** A sink that forwards calls to another sink, applying a timeout to each call. */
public final class ForwardingSink implements Sink {

    public final Sink sink;
    public final TimeoutScope timeoutScope;

    public ForwardingSink(
            TimeoutScope timeoutScope,
            Sink sink
    ) {
        this.timeoutScope = timeoutScope;
        this.sink = sink;
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        try {
            Objects.requireNonNull(source);
            CoreHelpers.checkOffsetAndCount(source.size, 0L, byteCount);

            long remainingByteCount = byteCount;
            while (remainingByteCount > 0L) {
                // head is read again on each pass, so the loop relies on the delegate write having
                // removed the bytes it was given.
                Segment head = source.head;
                Objects.requireNonNull(head);

                // Collect whole segments until at least 64 KiB or everything that remains.
                long toCopy = 0L;
                do {
                    // With 8192-byte segments and byteCount 100000, the first pass adds eight
                    // segments to reach 65536 and stops. The second pass has 34464 left, passes
                    // that after five segments, and is capped to 34464.
                    if (toCopy < 65_536L) {
                        toCopy += (head.limit - head.pos);
                        if (toCopy < remainingByteCount) {
                            head = head.next;
                            Objects.requireNonNull(head);
                            continue;
                        }
                        toCopy = remainingByteCount;
                        break;
                    }
                    break;
                } while (true);

                TimeoutScope timeout = this.timeoutScope;
                Sink sink = this.sink;
                timeout.enter();
                try {
                    try {
                        sink.write(source, toCopy);
                    } catch (IOException e) {
                        // An IOException becomes a timeout exception with it as the cause only
                        // when the deadline passed; otherwise it is rethrown unchanged.
                        throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    // Other failures still exit the scope before they propagate, so the timeout is
                    // not left running.
                    timeout.exit();
                    throw e;
                }
                if (timeout.exit()) {
                    // A delegate call that finished is still reported as a timeout, with no cause,
                    // if the deadline passed while it ran.
                    throw timeout.newTimeoutException(null);
                }
                remainingByteCount -= toCopy;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void flush() {
        try {
            TimeoutScope timeout = this.timeoutScope;
            Sink sink = this.sink;
            timeout.enter();
            try {
                try {
                    sink.flush();
                } catch (IOException e) {
                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable e) {
                timeout.exit();
                throw e;
            }
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() {
        try {
            TimeoutScope timeout = this.timeoutScope;
            Sink sink = this.sink;
            timeout.enter();
            try {
                try {
                    sink.close();
                } catch (IOException e) {
                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable e) {
                timeout.exit();
                throw e;
            }
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeoutScope;
    }

    @Override
    public final String toString() {
        return StringDecoder.decodeString("") + this.sink + ")";
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so call sites can write throw sneakyThrow(e) and
        // satisfy flow analysis; it never returns normally.
        throw (T) thrown;
    }
}
