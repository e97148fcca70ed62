/*
 * Turns a raw PCM stream into timestamped samples for a track output. The constructor checks the
 * declared frame size and builds the output media format. readAt fills a buffer of up to
 * bufferSize bytes and then emits the whole frames in it as one sample. seekTo resets the timing
 * state, and setTrackEnd posts a track event and sets the format on the output.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbu;

import java.io.IOException;

/**
 * Extracts and outputs samples from uncompressed (PCM) audio.
 */
public final class PcmSampleWriter implements Seeker {

    public final TrackOutputProvider output;
    public final TrackOutput trackOutput;

    public final ThumbnailData format;
    public final MediaFormatHolder mediaFormat;
    public final int bufferSize;

    public long baseTimeUs;
    public long totalSamples;
    public int pendingBytes;

    public PcmSampleWriter(TrackOutputProvider output,
                           TrackOutput trackOutput, ThumbnailData format, String mediaFormat,
                           int pcmEncoding) throws zzbu {
        this.output = output;
        this.trackOutput = trackOutput;
        this.format = format;

        int bitsPerFrame = format.left * format.height;
        int blockSize = format.bitsPerSample;

        // Example: left 2 times height 16 gives 32 bits, so a frame is 4 bytes and bitsPerSample
        // must also equal 4.
        int expectedPcmFrameSize = bitsPerFrame / 8;
        if (blockSize != expectedPcmFrameSize) {
            throw zzbu.e0nA(
                    Strings.decodeString("") + expectedPcmFrameSize
                            + Strings.decodeString("") + blockSize, null);
        }

        int bytesPerSecond = format.top * expectedPcmFrameSize;
        int bitrate = bytesPerSecond * 8;
        // The buffer holds about a tenth of a second but never less than one frame: at rate 44100
        // with 4-byte frames that is 176400 bytes per second, giving 17640 bytes and a bitrate of
        // 1411200.
        int maxInputSize = Math.max(expectedPcmFrameSize, bytesPerSecond
                / 10);
        this.bufferSize = maxInputSize;

        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.mimeType = mediaFormat;
        formatBuilder.averageBitrate = bitrate;
        formatBuilder.peakBitrate = bitrate;
        formatBuilder.maxInputSize = maxInputSize;
        formatBuilder.channelCount = format.left;
        formatBuilder.sampleRate = format.top;
        formatBuilder.pcmEncoding = pcmEncoding;
        this.mediaFormat = new MediaFormatHolder(formatBuilder);
    }

    @Override
    public boolean readAt(StreamInput input, long remainingResourceBytes)
            throws IOException {
        // Read up to the buffer size on each iteration.
        while (remainingResourceBytes > 0 && pendingBytes < bufferSize) {
            // Each read is capped both by free buffer space and by what the resource has left.
            int bytesToRead = (int) Math.min(bufferSize - pendingBytes,
                    remainingResourceBytes);
            int bytesAppended = trackOutput.readSampleData(input, bytesToRead,
                    true);
            // A -1 return means end of input, so the remaining count is zeroed to end the loop.
            if (bytesAppended == -1) {
                remainingResourceBytes = 0;
            } else {
                pendingBytes += bytesAppended;
                remainingResourceBytes -= bytesAppended;
            }
        }

        // Write out the complete frames in the buffer.
        int bytesPerFrame = format.bitsPerSample;
        // Only whole frames are emitted and leftover bytes stay pending: 10 pending bytes with
        // 4-byte frames give 2 frames of 8 bytes and keep 2.
        int completedFrames = pendingBytes / bytesPerFrame;
        if (completedFrames > 0) {
            // The timestamp scales the samples emitted since the last seek by one million over the
            // sample rate; after 44100 samples at rate 44100 it is baseTimeUs plus one second.
            long timeUs = baseTimeUs
                    + ObjectUtils.scaleLong(totalSamples, 1000000L,
                    format.top);
            int size = completedFrames * bytesPerFrame;
            int flags = 1;
            pendingBytes -= size;
            trackOutput.sampleMetadata(timeUs, flags, size, pendingBytes, null);
            totalSamples += completedFrames;
        }

        // Returns true once the resource is used up or the input has ended; false means more calls
        // are needed.
        return remainingResourceBytes <= 0;
    }

    @Override
    public void setTrackEnd(int index, long trackDuration) {
        output.post(new TrackEvent(format, 1, index,
                trackDuration));
        trackOutput.setFormat(mediaFormat);
    }

    @Override
    public void seekTo(long seekTimeUs) {
        // Clearing pending bytes and the sample count makes later timestamps start from
        // seekTimeUs.
        this.baseTimeUs = seekTimeUs;
        this.pendingBytes = 0;
        this.totalSamples = 0;
    }

}
