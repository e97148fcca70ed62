/*
 * Runs one of two jobs on an untyped source and destination. Mode 0 has a Scheduler schedule a
 * string, and any other mode copies an input stream into a parcel file descriptor, closing both
 * streams.
 */
package app.ads;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ParcelCopyTask implements Runnable {
    public final int mode;
    public final Object source;
    public final Object destination;

    public ParcelCopyTask(Object source, Object destination, int mode) {
        this.mode = mode;
        this.source = source;
        this.destination = destination;
    }

    @Override
    public final void run() {
        int i = this.mode;
        switch (i) {
            case 0:
                ((Scheduler) this.source).schedule((String) this.destination);
                return;
            default:
                // Copies the stream into the descriptor; I/O failures are ignored.
                InputStream input = (InputStream) this.source;
                try {
                    try {
                        // Closing this stream also closes the wrapped ParcelFileDescriptor, so the
                        // descriptor needs no close of its own.
                        OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream((ParcelFileDescriptor) this.destination);
                        try {
                            ContextHolder.Streams.copy(input, output, false);
                        } catch (Throwable th) {
                            try {
                                output.close();
                            } catch (Throwable th2) {
                                // A close failure that follows an earlier error is attached to it
                                // as suppressed, so the first error is the one rethrown.
                                ThrowableUtils.addSuppressed(th, th2);
                            }
                            throw th;
                        }
                        output.close();
                    } catch (Throwable th) {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (Throwable th2) {
                                ThrowableUtils.addSuppressed(th, th2);
                            }
                        }
                        throw th;
                    }
                    // The input is closed here only after the output closed without error; on a
                    // failure, the catch above has already closed it.
                    input.close();
                } catch (IOException e) {
                    // Only IOException is swallowed; runtime exceptions and errors from the copy
                    // or from a close still propagate.
                    return;
                }
                return;
        }
    }
}
