/*
 * Adds one byte of pushback to an input stream and, on close, disconnects the owner of its
 * connection callback before closing the wrapped stream.
 */
package app.ads;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class ClosingPushbackStream extends PushbackInputStream {
    public final ConnectionCallback connection;

    public ClosingPushbackStream(ConnectionCallback connection, InputStream in) {
        super(in, 1);
        this.connection = connection;
    }

    @Override
    public final synchronized void close() throws IOException {
        // The disconnect runs before super.close(), so it still runs if closing the wrapped stream
        // throws.
        ServiceConnectionHolder.disconnect(this.connection.owner);
        super.close();
    }
}
