/*
 * Opens a StreamHandle from a StreamInput and a long, throwing IOException on failure; close
 * releases it.
 */
package app.ads;

import java.io.IOException;

public interface Connector {
    void close();

    StreamHandle open(StreamInput streamInput, long j) throws IOException;
}
