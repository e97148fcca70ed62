/*
 * Writes per-sample key headers to a TrackOutput while stepping through the samples of a
 * MediaSampleIndex, grouped into blocks recorded in a ReservedNames table. The constructor sets
 * the output format from the track and resets the cursor. Callers then use writeBlock to emit data
 * for the current sample, getTimestamp to read its time and advanceBlock to move on. The hasFrame
 * flag chooses between the table's per-sample data and the index's own times.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class FrameWriter {
    /**
     * Index into table.sampleCounts for the block that holds the current sample; advanceBlock
     * moves it forward when that block's count is reached.
     */
    public int blockIndex;
    public MediaSampleIndex mediaIndex;
    /**
     * When false, findKeys returns null, getTimestamp reads mediaIndex.times, and advanceBlock
     * does not track blocks.
     */
    public boolean hasFrame;
    public int sampleInBlock;
    /**
     * Overall position of the current sample, used to index table.keyFlags, table.timestamps and
     * mediaIndex.times.
     */
    public int sampleIndex;
    public int blockCount;
    public final ReservedNames table;
    public final ByteArrayReader dataBuf;
    public final TrackOutput output;
    /**
     * One-byte buffer for the flag-and-length byte that writeBlock emits first.
     */
    public final ByteArrayReader header;
    public TrackInfo trackInfo;
    /**
     * Wraps a key's own byte array so it can be appended like the other buffers.
     */
    public final ByteArrayReader scratch;

    public FrameWriter(TrackOutput trackOutput, MediaSampleIndex mediaIndex, TrackInfo trackInfo) {
        this.output = trackOutput;
        this.table = new ReservedNames();
        this.dataBuf = new ByteArrayReader();
        this.header = new ByteArrayReader(1);
        this.scratch = new ByteArrayReader();
        this.mediaIndex = mediaIndex;
        this.trackInfo = trackInfo;
        trackOutput.setFormat(mediaIndex.track.format);
        this.reset();
    }

    /**
     * Prefers keys stored on the table and falls back to the track's keys for the table's track
     * id. A missing or disabled key set, or hasFrame being false, yields null, and writeBlock then
     * writes nothing.
     */
    @Nullable
    public final AllowedKeys findKeys() {
        if (!this.hasFrame) {
            return null;
        }
        ReservedNames cfContentKeys = this.table;
        TrackInfo info = cfContentKeys.trackInfo;
        int defaultValue = ObjectUtils.DEFAULT_VALUE;
        int id = info.id;
        AllowedKeys trackKeys = cfContentKeys.keys;

        if (trackKeys == null) {
            trackKeys = mediaIndex.track.getKeys(id);
        }
        if (trackKeys == null || !trackKeys.enabled) {
            return null;
        }
        return trackKeys;
    }

    /**
     * Writes the current sample's header and returns the number of bytes written, or 0 when
     * findKeys gives no keys. For example, a key length of 8 with cfIndex 0 and no key flag writes
     * 9 bytes: the header byte plus the key.
     */
    public final int writeBlock(int pts, int cfIndex) {
        ByteArrayReader entryData;
        int length;
        AllowedKeys trackKeys = this.findKeys();

        if (trackKeys == null)
            return 0;

        // A non-zero index means the key data comes from table.keyBuffer with that length;
        // otherwise the key's own byte array is used whole.
        if ((length = trackKeys.index) != 0) {
            entryData = this.table.keyBuffer;
        } else {
            byte[] keyFrame = trackKeys.bytes;
            int defaultValue = ObjectUtils.DEFAULT_VALUE;
            length = keyFrame.length;
            this.scratch.reset(keyFrame, length);
            entryData = this.scratch;
        }
        ReservedNames cfContentKeys = this.table;
        int sampleIndex = this.sampleIndex;

        // isKeyFrame needs both useFlags and this sample's flag. A non-zero cfIndex on its own
        // also forces extra data after the key.
        boolean isKeyFrame = cfContentKeys.useFlags && cfContentKeys.keyFlags[sampleIndex];
        boolean keyFlagsExt = isKeyFrame || cfIndex != 0;

        // Sets the top bit when extra data follows and stores the length in the remaining bits.
        // For example, length 16 with extra data gives 0x90.
        this.header.bytes[0] = (byte)((keyFlagsExt ? 128 : 0) | length);
        this.header.setPosition(0);
        output.appendBytes(this.header, 1);
        this.output.appendBytes(entryData, length);

        if (!keyFlagsExt) {
            return length + 1;
        }

        // Without a key flag, writes an 8-byte block: 0, 1, 0, then cfIndex's low byte, then pts
        // in big-endian order. For example, pts 0x01020304 ends in 01 02 03 04. The added 9 counts
        // these 8 bytes plus the header byte.
        if (!isKeyFrame) {
            dataBuf.ensureCapacity(8);
            ByteArrayReader buffer = this.dataBuf;
            buffer.bytes[0] = 0;
            buffer.bytes[1] = 1;
            buffer.bytes[2] = 0;
            buffer.bytes[3] = (byte)cfIndex;
            buffer.bytes[4] = (byte)(pts >> 24 & 255);
            buffer.bytes[5] = (byte)(pts >> 16 & 255);
            buffer.bytes[6] = (byte)(pts >> 8 & 255);
            buffer.bytes[7] = (byte)(pts & 255);
            this.output.appendBytes(this.dataBuf, 8);
            length += 9;
        } else {
            // Reads the entry count, then steps back two bytes so the count is included in the
            // copy. The block size is 2 plus 6 bytes per entry; for example, 3 entries give 20
            // bytes.
            ByteArrayReader cfData = this.table.keyBuffer;
            int cfLength = cfData.readUnsignedShort();
            cfData.skipBytes(-2);
            cfLength = 2 + cfLength * 6;

            // Copies the block and adds cfIndex to the big-endian 16-bit value in bytes 2 and 3
            // before writing. For example, 0x00FF plus 2 becomes 0x0101.
            if (cfIndex != 0) {
                this.dataBuf.ensureCapacity(cfLength);
                byte[] bytes = this.dataBuf.bytes;
                cfData.readBytes(bytes, 0, cfLength);
                int preSkip = (((bytes[2] & 255) << 8) | (bytes[3] & 255)) + cfIndex;
                bytes[2] = (byte)(preSkip >> 8 & 255);
                bytes[3] = (byte)(preSkip & 255);
                cfData = this.dataBuf;
            }
            this.output.appendBytes(cfData, cfLength);
            // Counts the data block and the header byte.
            length += 1 + cfLength;
        }
        return length;
    }

    /**
     * Reads the time at sampleIndex from the table when hasFrame is set, and from the index's
     * times otherwise.
     */
    public final long getTimestamp() {
        return !this.hasFrame ? this.mediaIndex.times[this.sampleIndex] : this.table.timestamps[this.sampleIndex];
    }

    /**
     * Clears the table's counters and flags, drops its stored keys and rewinds every cursor. The
     * constructor calls it, so a new writer starts at sample 0 with hasFrame false.
     */
    public final void reset() {
        ReservedNames cfContentKeys = this.table;
        cfContentKeys.sampleCount = 0;
        cfContentKeys.lastTimestamp = 0;
        cfContentKeys.dirty = false;
        cfContentKeys.useFlags = false;
        cfContentKeys.ready = false;
        cfContentKeys.keys = null;
        this.sampleIndex = 0;
        this.blockIndex = 0;
        this.sampleInBlock = 0;
        this.blockCount = 0;
        this.hasFrame = false;
    }

    /**
     * Moves to the next sample and returns true only while the new sample stays in the current
     * block. Reaching the block's count moves to the next block and returns false, and hasFrame
     * being false also returns false. For example, with sampleCounts[0] = 2, the first call
     * returns true and the second returns false with blockIndex set to 1.
     */
    public final boolean advanceBlock() {
        ++this.sampleIndex;
        if (!this.hasFrame) {
            return false;
        }
        ++this.sampleInBlock;
        ReservedNames cfContentKeys = this.table;
        if (this.sampleInBlock == cfContentKeys.sampleCounts[this.blockIndex]) {
            ++this.blockIndex;
            this.sampleInBlock = 0;
            return false;
        }
        return true;
    }
}
