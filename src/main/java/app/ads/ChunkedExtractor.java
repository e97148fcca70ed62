/*
 * Parses a chunked audio container over a series of read calls driven by the state field. State 0
 * validates the file header, 1 takes an optional ds64 chunk, 2 reads the fmt chunk and picks a
 * Seeker for its format tag, 3 locates the data chunk and fixes the payload's byte range, and 4
 * hands sample reading to the Seeker. Each setup step moves one state on and returns 0, so the
 * caller keeps calling read. seek either restarts at state 0 or jumps to state 4, and the Seeker
 * picked in state 2 is kept across seeks.
 */
package app.ads;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzbu;

import java.io.IOException;
import java.util.Objects;

public final class ChunkedExtractor implements Extractor {
    public TrackOutputProvider output;
    public Seeker seeker;
    public TrackOutput trackOutput;
    /**
     * 0 header check, 1 ds64, 2 fmt, 3 data chunk lookup, 4 sample reading; each setup call to
     * read advances it by one.
     */
    public int state = 0;
    /**
     * The 64-bit value taken from a ds64 chunk, or -1 when the stream has none; it replaces a
     * 32-bit data size of 0xFFFFFFFF.
     */
    public long timestampOffset = -1;
    /**
     * Byte position where the data payload starts, -1 until state 3 finds it; once it is set,
     * state 0 skips straight to it.
     */
    public int trackId = -1;
    /**
     * Byte position just past the data payload, possibly clamped to the stream length; state 4
     * requires it to be set.
     */
    public long endPosition = -1;

    @Override
    public final void init(TrackOutputProvider trackOutputProvider) {
        this.output = trackOutputProvider;
        this.trackOutput = trackOutputProvider.track(0, 1);
        trackOutputProvider.endTracks();
    }

    @Override
    public final int read(StreamInput streamInput, Mp4Duration mp4Duration) throws IOException {
        Assertions.checkNotNull(this.trackOutput);
        int i2 = ObjectUtils.CONSTANT;
        int i3 = this.state;
        if (i3 != 0) {
            long offset = -1;
            if (i3 != 1) {
                if (i3 != 2) {
                    if (i3 != 3) {
                        // State 4: the remaining payload is the end position minus the read
                        // position, so an end of 1044 at position 244 leaves 800 bytes. read
                        // returns -1 when readAt returns true and 0 otherwise.
                        Assertions.checkState(this.endPosition != -1);
                        long bytesLeft = this.endPosition - streamInput.getBufferedBytes();
                        Seeker seeker = this.seeker;
                        Objects.requireNonNull(seeker);
                        return seeker.readAt(streamInput, bytesLeft) ? -1 : 0;
                    }
                    // State 3: rewind the peeked bytes before searching for the data chunk, then
                    // skip its 8-byte header so the read position sits on the payload.
                    streamInput.resetPeekPosition();
                    // "data" chunk
                    ChunkHeader chunkHeaderFindChunk = WavHeaderReader.findChunk(0x64617461, streamInput, new ByteArrayReader(8));
                    ((StreamExtractorInput) streamInput).skipFully(8);
                    Pair<Long, Long> pairCreate = Pair.create(Long.valueOf(streamInput.getBufferedBytes()), Long.valueOf(chunkHeaderFindChunk.size));
                    this.trackId = ((Long) pairCreate.first).intValue();
                    long jLongValue = ((Long) pairCreate.second).longValue();
                    long j = this.timestampOffset;
                    // A 32-bit size of 0xFFFFFFFF takes the ds64 value instead, but only when a
                    // ds64 chunk was present.
                    if (j != -1 && jLongValue == 0xFFFFFFFFL) {
                        jLongValue = j;
                    }
                    // End = start + size, so a start of 44 and a size of 1000 give 1044.
                    long j2 = this.trackId + jLongValue;
                    this.endPosition = j2;
                    long length = streamInput.getLength();
                    // When the stream length is known and shorter than the computed end, the end
                    // is clamped to it: an end of 1044 on a 900-byte stream becomes 900.
                    if (length != -1 && j2 > length) {
                        C.Strings.decodeString("");
                        C.Strings.decodeString("");
                        C.Strings.decodeString("");
                        LogUtils.releaseLock();
                        this.endPosition = length;
                        j2 = length;
                    }
                    Seeker seeker2 = this.seeker;
                    Objects.requireNonNull(seeker2);
                    // The Seeker receives the payload range before state 4 starts reading.
                    seeker2.setTrackEnd(this.trackId, j2);
                    this.state = 4;
                    return 0;
                }
                // State 2: locate the fmt chunk and read its 16-byte fixed part; a chunk smaller
                // than 16 bytes fails the check below.
                ByteArrayReader byteArrayReader3 = new ByteArrayReader(16);
                // "fmt " chunk
                ChunkHeader chunkHeaderFindChunk2 = WavHeaderReader.findChunk(0x666d7420, streamInput, byteArrayReader3);
                Assertions.checkState(chunkHeaderFindChunk2.size >= 16);
                byte[] bArr = byteArrayReader3.data;
                StreamExtractorInput streamExtractorInput = (StreamExtractorInput) streamInput;
                streamExtractorInput.readFullyOptional(bArr, 0, 16, false);
                byteArrayReader3.setPosition(0);
                // Little-endian fields in order: a 16-bit format tag, a 16-bit value, a 32-bit
                // value, a skipped 32-bit value, then two 16-bit values, the last of which feeds
                // pcmEncoding.
                int iUnsignedShortLE = byteArrayReader3.readUnsignedShortLE();
                int iUnsignedShortLE2 = byteArrayReader3.readUnsignedShortLE();
                int iNonNegativeIntLE = byteArrayReader3.readNonNegativeIntLE();
                byteArrayReader3.readNonNegativeIntLE();
                int iUnsignedShortLE3 = byteArrayReader3.readUnsignedShortLE();
                int iUnsignedShortLE4 = byteArrayReader3.readUnsignedShortLE();
                // Bytes past the fixed 16 are kept as extra data, so a size of 18 gives 2 extra
                // bytes; otherwise the shared empty array is used.
                int i5 = (int) chunkHeaderFindChunk2.size - 16;
                byte[] bArr2;
                if (i5 > 0) {
                    bArr2 = new byte[i5];
                    streamExtractorInput.readFullyOptional(bArr2, 0, i5, false);
                } else {
                    bArr2 = ObjectUtils.EMPTY;
                }
                // Skipping the gap between the peek and read positions consumes whatever was
                // peeked during the chunk search.
                long length2 = streamInput.getPeekPosition() - streamInput.getBufferedBytes();
                streamExtractorInput.skipFully((int) length2);
                ThumbnailData thumbnailData = new ThumbnailData(iUnsignedShortLE, iUnsignedShortLE2, iNonNegativeIntLE, iUnsignedShortLE3, iUnsignedShortLE4, bArr2);
                // Tag 17 gets a FragmentSeeker; tags 6 and 7 get a PcmSampleWriter with encoding
                // -1.
                if (iUnsignedShortLE == 17) {
                    this.seeker = new FragmentSeeker(this.output, this.trackOutput, thumbnailData);
                } else if (iUnsignedShortLE == 6) {
                    this.seeker = new PcmSampleWriter(this.output, this.trackOutput, thumbnailData, C.Strings.decodeString(""), -1);
                } else if (iUnsignedShortLE == 7) {
                    this.seeker = new PcmSampleWriter(this.output, this.trackOutput, thumbnailData, C.Strings.decodeString(""), -1);
                } else {
                    int iPcmEncoding;
                    // Tags 1 and 65534 map the last fmt field through pcmEncoding, tag 3 accepts
                    // only 32 (giving encoding 4), and any other tag yields 0.
                    if (iUnsignedShortLE != 1) {
                        if (iUnsignedShortLE != 3) {
                            if (iUnsignedShortLE == 65534) {
                                iPcmEncoding = ObjectUtils.pcmEncoding(iUnsignedShortLE4);
                            } else {
                                iPcmEncoding = 0;
                            }
                        } else if (iUnsignedShortLE4 == 32) {
                            iPcmEncoding = 4;
                        } else {
                            iPcmEncoding = 0;
                        }
                    } else {
                        iPcmEncoding = ObjectUtils.pcmEncoding(iUnsignedShortLE4);
                    }
                    // Encoding 0 marks an unsupported format, so read throws with the tag appended
                    // to the message.
                    if (iPcmEncoding == 0) {
                        throw zzbu.xQ(C.Strings.decodeString("") + iUnsignedShortLE);
                    }
                    this.seeker = new PcmSampleWriter(this.output, this.trackOutput, thumbnailData, C.Strings.decodeString(""), iPcmEncoding);
                }
                this.state = 3;
                return 0;
            }
            // State 1: read the next chunk header and check whether it is a ds64 chunk.
            ByteArrayReader byteArrayReader4 = new ByteArrayReader(8);
            ChunkHeader chunkHeaderReadHeader = ChunkHeader.readHeader(streamInput, byteArrayReader4);
            // "ds64" chunk
            if (chunkHeaderReadHeader.id != 0x64733634) {
                // Not ds64: rewind the peek so that state 2's search starts from the same place,
                // and leave the stored value at -1.
                streamInput.resetPeekPosition();
            } else {
                StreamExtractorInput streamExtractorInput2 = (StreamExtractorInput) streamInput;
                streamExtractorInput2.peekFully(8, false);
                byteArrayReader4.setPosition(0);
                streamExtractorInput2.readFullyOptional(byteArrayReader4.data, 0, 8, false);
                // The little-endian 64-bit value from the ds64 body is stored, then the chunk is
                // skipped.
                offset = byteArrayReader4.readLongLE();
                streamExtractorInput2.skipFully(((int) chunkHeaderReadHeader.size) + 8);
            }
            this.timestampOffset = offset;
            this.state = 2;
            return 0;
        }
        // State 0 must start with nothing consumed from the input.
        Assertions.checkState(streamInput.getBufferedBytes() == 0);
        int i7 = this.trackId;
        // After a seek to 0, if the payload start is already known, skip all setup chunks and go
        // straight to sample reading.
        if (i7 != -1) {
            ((StreamExtractorInput) streamInput).skipFully(i7);
            this.state = 4;
            return 0;
        }
        // Otherwise validate the header, throw if it fails, and skip past the peeked header bytes.
        if (!WavHeaderReader.isWavHeader(streamInput)) {
            throw zzbu.e0nA(C.Strings.decodeString(""), null);
        }
        long length3 = streamInput.getPeekPosition() - streamInput.getBufferedBytes();
        ((StreamExtractorInput) streamInput).skipFully((int) length3);
        this.state = 1;
        return 0;
    }

    @Override
    public final boolean sniff(StreamInput streamInput) throws IOException {
        // Only checks the header through WavHeaderReader and leaves this extractor's state
        // unchanged.
        return WavHeaderReader.isWavHeader(streamInput);
    }

    @Override
    public final void seek(long j, long j2) {
        // Position 0 restarts at state 0, which then skips to the known payload start; any other
        // position resumes sample reading. The second argument goes to the Seeker if one exists
        // yet.
        this.state = j != 0 ? 4 : 0;
        Seeker seeker = this.seeker;
        if (seeker != null) {
            seeker.seekTo(j2);
        }
    }
}
