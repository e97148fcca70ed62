/*
 * Shares three untyped fields between two uses chosen by constructor: the PacketWriter one only
 * holds device info, a context and a weak reference. The String one prepares a format with that
 * mime type; onResult creates a track of type 5 and publishes the format, and onError writes each
 * section as one sample timed by the adjuster. onResult must run before onError.
 */
package app.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class SampleWriter implements RequestCallback {
    public Object payload;
    public Object clock;
    public Object writer;

    public SampleWriter(PacketWriter packetWriter) {
        this.payload = (DeviceInfo) packetWriter.deviceInfo;
        this.clock = (Context) packetWriter.name;
        this.writer = (WeakReference) packetWriter.tag;
    }

    public SampleWriter(String str) {
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.sampleMimeType = str;
        this.payload = new MediaFormatHolder(formatBuilder);
    }

    @Override
    public final void onResult(TimestampAdjuster timestampAdjuster, TrackOutputProvider trackOutputProvider, SequenceCounter sequenceCounter) {
        this.clock = timestampAdjuster;
        // A new id is generated before getCounter so the track is created under it.
        sequenceCounter.generateNewId();
        TrackOutput trackOutput = trackOutputProvider.track(sequenceCounter.getCounter(), 5);
        this.writer = trackOutput;
        ((TrackOutput) this.writer).setFormat((MediaFormatHolder) this.payload);
    }

    @Override
    public final void onError(ByteArrayReader sectionData) {
        // Throws if onResult has not yet stored the adjuster.
        Assertions.checkStateNotNull((TimestampAdjuster) this.clock);
        int sdkInt = ObjectUtils.sdkInt;
        TimestampAdjuster adjuster = (TimestampAdjuster) this.clock;
        long sampleTimeUs;
        // Both adjuster fields are read under its lock so they match; -9223372036854775807L marks
        // an unset time. With last timestamp 1000 and offset 500 the sample time is 1500; with no
        // last timestamp the first sample timestamp is used.
        synchronized (adjuster) {
            long lastTimestampUs = adjuster.lastUnadjustedTimestampUs;
            sampleTimeUs = lastTimestampUs != -9223372036854775807L ? lastTimestampUs + adjuster.timestampOffsetUs : adjuster.getFirstSampleTimestampUs();
        }
        long offsetUs = ((TimestampAdjuster) this.clock).getTimestampOffsetUs();
        // If either time is unset, the section is dropped without writing anything.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            MediaFormatHolder mediaFormatHolder = (MediaFormatHolder) this.payload;
            // Re-publish the format whenever the timestamp offset has changed.
            if (offsetUs != mediaFormatHolder.subsampleOffsetUs) {
                FormatBuilder formatBuilder = mediaFormatHolder.buildUpon();
                formatBuilder.subsampleOffsetUs = offsetUs;
                MediaFormatHolder updatedFormat = new MediaFormatHolder(formatBuilder);
                this.payload = updatedFormat;
                ((TrackOutput) this.writer).setFormat(updatedFormat);
            }
            // The sample covers the unread bytes, for example position 10 and limit 74 give 64
            // bytes, written with flag 1, offset 0 and no crypto data.
            int sampleSize = sectionData.limit - sectionData.position;
            ((TrackOutput) this.writer).appendBytes(sectionData, sampleSize);
            ((TrackOutput) this.writer).sampleMetadata(sampleTimeUs, 1, sampleSize, 0, null);
        }
    }
}
