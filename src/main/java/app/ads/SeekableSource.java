/*
 * A source that reports an optional format, seeks to a position, and reads from a stream input,
 * which may throw IOException.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface SeekableSource {

    @Nullable
    ChunkSource getTrackFormat();

    void seek(long position);

    long read(StreamInput input) throws IOException;
}
