/*
 * Contract for parsing a stream: sniff tests input, init binds track outputs, read consumes input,
 * seek repositions.
 */
package app.ads;

import java.io.IOException;

public interface Extractor {
    boolean sniff(StreamInput input) throws IOException;

    void init(TrackOutputProvider output);

    int read(StreamInput input, Mp4Duration duration) throws IOException;
    void seek(long position, long time);
}
