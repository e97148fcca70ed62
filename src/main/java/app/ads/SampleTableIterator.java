/*
 * Walks a list of entries in step with chunk runs read from two box readers. The constructor skips
 * 12 header bytes in each reader, reads the entry count and the run count, and requires the first
 * run's start to be 1. Each moveNext advances one entry and reads its 32- or 64-bit offset. When
 * it reaches the next run boundary, it reads that run's per-chunk value and the start of the
 * following run.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbu;

public final class SampleTableIterator {

    public int index;
    public int nextChunkIndex;
    public long offset;
    public int chunkOffset;
    public final ByteArrayReader chunkBox;
    public final int sampleCount;
    public final boolean is64Bit;
    public final ByteArrayReader sampleBox;

    public int remainingChunkRuns;

    public SampleTableIterator(ByteArrayReader stsc, ByteArrayReader stsz, boolean using64BitOffsets) throws zzbu {
        this.chunkBox = stsc;
        this.sampleBox = stsz;
        this.is64Bit = using64BitOffsets;
        stsz.setPosition(12);
        int i = stsz.readNonNegativeIntBE();
        this.sampleCount = i;
        stsc.setPosition(12);
        int j = stsc.readNonNegativeIntBE();
        this.remainingChunkRuns = j;
        // Later run starts are reduced by 1, so a first start of 1 matches index 0, which is where
        // nextChunkIndex starts.
        int value = stsc.readIntBE();
        boolean isValid = value == 1;
        ListFilterUtil.ensure(isValid, Strings.StringDecoder.decodeString(""));
        // Starts before the first entry, so the first moveNext lands on index 0.
        this.index = -1;
    }

    public final boolean moveNext() {
        int cursor = this.index + 1;
        this.index = cursor;
        if (cursor == this.sampleCount) {
            return false;
        }
        this.offset = is64Bit ? sampleBox.readNonNegativeLong() : sampleBox.readUnsignedIntBE();
        if (index == nextChunkIndex) {
            chunkOffset = chunkBox.readNonNegativeIntBE();
            // Skips the remaining field of the current run entry before the next run's start is
            // read.
            chunkBox.skipBytes(4);
            // After the last run, nextChunkIndex becomes -1, which the index never equals, so no
            // further run data is read.
            int left = --remainingChunkRuns;
            if (left > 0) {
                nextChunkIndex = chunkBox.readNonNegativeIntBE() - 1;
            } else {
                nextChunkIndex = -1;
            }
        }
        return true;
    }
}
