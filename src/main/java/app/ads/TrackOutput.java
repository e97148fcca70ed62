/*
 * Sink for one track's output: it receives a format, sample bytes from a buffer or a stream, and
 * metadata for each sample.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface TrackOutput {
    void appendBytes(ByteArrayReader byteArrayReader, int i);

    void appendSample(ByteArrayReader byteArrayReader, int i);

    int readData(InputStream2 inputStream, int i, boolean z) throws IOException;

    int readSampleData(InputStream2 inputStream, int i, boolean z) throws IOException;

    void setFormat(MediaFormatHolder mediaFormatHolder);

    void sampleMetadata(long j, int i, int i2, int i3, @Nullable FormHolder formHolder);
}
