/*
 * Scans MPEG-2 elementary stream chunks for start codes. Every byte goes straight to the track
 * output, and the start codes decide where each sample begins and ends. Until the format is known,
 * header bytes are collected in headerBuffer; once the header is complete, width, height, pixel
 * aspect and frame duration are decoded and the Format is set. User data can be buffered
 * separately and passed to seiReader. Sample times come from scheduleDelayed or are extrapolated
 * by the frame duration. createTracks must run before execute.
 */
package app.ads;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

/**
 * Parses a continuous MPEG-2 byte stream and extracts individual frames.
 */
public final class Mpeg2VideoReader implements Dispatcher {

    /**
     * These are frame rates in frames per second, indexed by the 4-bit frame rate code minus one,
     * so codes 1 to 8 are valid.
     */
    public static final double[] frameRates = new double[] {23.976023976023978d, 24d, 25d, 29.97002997002997d, 30d, 50d,
                                                             59.94005994005994d, 60};
    public String trackId;
    /**
     * This holds a timestamp from scheduleDelayed that waits for the next frame start; it is reset
     * to the unset marker once consumed.
     */
    public long pendingTimeUs;
    /**
     * This is the position, counted in totalBytes, where the frame that is currently open began.
     */
    public long frameStartOffset;
    public long frameDurationUs;
    public boolean frameOpen;
    /**
     * These flags carry a partially matched start code from one chunk to the next, so a code split
     * across chunks is still found.
     */
    public final boolean[] prefixFlags;
    public final ByteAccumulator headerBuffer;
    @Nullable
    public final ChunkBuffer userDataReader;
    @Nullable
    public final ByteArrayReader userDataBuffer;
    @Nullable
    public final SeiReader seiReader;
    /**
     * This is the timestamp of the frame now open; the sentinel value means no time is known yet.
     */
    public long currentTimeUs;
    public TrackOutput output;
    /**
     * This is set when code 184 appears inside the current frame; it turns the frame's sample flag
     * to 1.
     */
    public boolean gopSeen;
    public boolean formatParsed;
    public boolean started;
    /**
     * This counts every byte received since the last stop and is the coordinate system for
     * frameStartOffset and sample sizes.
     */
    public long totalBytes;

    public Mpeg2VideoReader(@Nullable SeiReader seiReader) {
        this.seiReader = seiReader;
        prefixFlags = new boolean[4];
        headerBuffer = new ByteAccumulator();
        if (seiReader != null) {
            // User data is buffered only when there is a seiReader to consume it.
            userDataReader = new ChunkBuffer(178);
            userDataBuffer = new ByteArrayReader();
        } else {
            userDataReader = null;
            userDataBuffer = null;
        }
        // This value marks a time as unset, and the code compares against it before using any
        // timestamp.
        pendingTimeUs = -9223372036854775807L;
        currentTimeUs = -9223372036854775807L;
    }

    @Override
    public void start() {}

    @Override
    public void createTracks(TrackOutputProvider output, SequenceCounter idGenerator) {
        idGenerator.generateNewId();
        trackId = idGenerator.getLabel();
        this.output = output.track(idGenerator.getCounter(), 2);
        if (seiReader != null) {
            seiReader.createTracks(output, idGenerator);
        }
    }

    @Override
    public void stop() {
        // Resetting the scan state lets parsing restart cleanly after a seek. formatParsed and the
        // frame duration are kept, so the header is not parsed again.
        NalUtil.clearPrefixFlags(prefixFlags);
        headerBuffer.seenStart = false;
        headerBuffer.length = 0;
        headerBuffer.extensionStart = 0;
        if (userDataReader != null) {
            userDataReader.reset();
        }
        totalBytes = 0;
        started = false;
        pendingTimeUs = -9223372036854775807L;
        currentTimeUs = -9223372036854775807L;
    }

    @Override
    public void scheduleDelayed(long pesTimeUs, int flags) {
        pendingTimeUs = pesTimeUs;
    }

    @Override
    public void execute(ByteArrayReader data) {
        Assertions.checkNotNull(output);
        int offset = data.position;
        int limit = data.limit;
        byte[] dataArray = data.data;
        // The whole chunk is written to the output before scanning, so sample metadata later
        // refers to bytes that are already appended.
        totalBytes += limit - offset;
        output.appendBytes(data, limit - offset);
        while (true) {
            // Find the next start code.
            int startCodeOffset = NalUtil.findNalUnit(dataArray, offset, limit, prefixFlags);
            // When no start code is found, the whole remainder is kept for header or user-data
            // parsing and the next chunk continues the scan.
            if (startCodeOffset == limit) {
                if (!formatParsed) {
                    headerBuffer.append(dataArray, offset, limit);
                }
                if (userDataReader != null) {
                    userDataReader.append(dataArray, offset, limit);
                }
                return;
            }

            // The code byte follows the three-byte prefix at the found offset.
            int code = data.data[startCodeOffset + 3] & 0xFF;
            int lengthToStartCode = startCodeOffset - offset;

            if (!formatParsed) {
                if (lengthToStartCode > 0) {
                    headerBuffer.append(dataArray, offset, startCodeOffset);
                }
                // A negative distance means the start code began in an earlier chunk; for example,
                // -2 means two prefix bytes were already appended to the header.
                int bytesWrittenPastPosition = lengthToStartCode < 0 ? -lengthToStartCode : 0;
                boolean seekHeaderParsed = false;
                if (headerBuffer.seenStart) {
                    // Drop the start code bytes that were already appended.
                    headerBuffer.length -= bytesWrittenPastPosition;
                    // The first code 181 after the header start is kept in the same buffer, and
                    // its offset is recorded for the frame rate extension lookup.
                    if (headerBuffer.extensionStart == 0 && code == 181) {
                        headerBuffer.extensionStart = headerBuffer.length;
                        headerBuffer.append(ByteAccumulator.START_CODE, 0, 3);
                    } else {
                        // Any other code ends the collected header, so it is now parsed.
                        headerBuffer.seenStart = false;
                        seekHeaderParsed = true;
                    }
                } else {
                    // Header collection starts only at code 179; bytes before that are appended
                    // but are not treated as a header.
                    if (code == 179) {
                        headerBuffer.seenStart = true;
                    }
                    headerBuffer.append(ByteAccumulator.START_CODE, 0, 3);
                }
                if (seekHeaderParsed) {
                    String trackId = Objects.requireNonNull(this.trackId);
                    byte[] headerData = Arrays.copyOf(headerBuffer.buffer, headerBuffer.length);
                    // Worked example: with bytes 4 to 6 equal to 0x2D, 0x01 and 0xE0, width =
                    // (0x2D << 4) | 0 = 720 and height = (0x1 << 8) | 0xE0 = 480.
                    int v0 = headerData[4] & 0xFF;
                    int v1 = headerData[5] & 0xFF;
                    int v2 = headerData[6] & 0xFF;
                    int v3 = headerData[7] & 0xF0;
                    int width = (v0 << 4) | (v1 >> 4);
                    int pixelWidthHeightRatioCode = v3 >> 4;
                    int height = ((v1 & 0xF) << 8) | v2;
                    float pixelWidthHeightRatio;
                    // The ratio code converts a display aspect into a pixel aspect. For 720 by 480
                    // with code 3, the result is 480 * 16 / (720 * 9), which is about 1.185.
                    // Unknown codes give square pixels.
                    switch (pixelWidthHeightRatioCode) {
                        case 2:
                            pixelWidthHeightRatio = height * 4f / (width * 3);
                            break;
                        case 3:
                            pixelWidthHeightRatio = height * 16f / (width * 9);
                            break;
                        case 4:
                            pixelWidthHeightRatio = height * 121f / (width * 100);
                            break;
                        default:
                            pixelWidthHeightRatio = 1;
                            break;
                    }
                    FormatBuilder builder = new FormatBuilder();
                    builder.id = trackId;
                    builder.codecs = Strings.Decoder.decodeString("");
                    builder.width = width;
                    builder.height = height;
                    builder.pixelWidthHeightRatio = pixelWidthHeightRatio;
                    builder.initData = Collections.singletonList(headerData);
                    Format format = new Format(builder);
                    long frameDurationUs;
                    // Worked example: a low nibble of 4 gives index 3, which is 29.97 fps. With
                    // equal extension values the duration is 1000000 / 29.97, truncated to 33366
                    // us. A code outside 1 to 8 gives duration 0.
                    int frameRateCodeIndex = (headerData[7] & 0xF) - 1;
                    if (frameRateCodeIndex >= 0 && frameRateCodeIndex < frameRates.length) {
                        double frameRate = frameRates[frameRateCodeIndex];
                        // The extension byte holds a 2-bit numerator in bits 5 and 6 and a 5-bit
                        // denominator in bits 0 to 4. For example, N = 1 and D = 0 doubles the
                        // rate.
                        int frameRateExtensionN = (headerData[headerBuffer.extensionStart + 9] & 0x60) >> 5;
                        int frameRateExtensionD = headerData[headerBuffer.extensionStart + 9] & 0x1F;
                        if (frameRateExtensionN != frameRateExtensionD) {
                            frameRate *= (frameRateExtensionN + 1d) / (frameRateExtensionD + 1);
                        }
                        frameDurationUs = (long) (1000000 / frameRate);
                    } else {
                        frameDurationUs = 0;
                    }
                    Pair<Format, Long> result = Pair.create(format, frameDurationUs);
                    output.setFormat(result.first);
                    this.frameDurationUs = result.second;
                    formatParsed = true;
                }
            }

            // Bytes up to the start code go to the user-data buffer. When the code started in an
            // earlier chunk, the count of bytes already written is discarded instead.
            if (userDataReader != null) {
                int bytesWrittenPastPosition = 0;
                if (lengthToStartCode > 0) {
                    userDataReader.append(dataArray, offset, startCodeOffset);
                } else {
                    bytesWrittenPastPosition = -lengthToStartCode;
                }
                // When discard reports true, the buffered bytes up to the length found by
                // findPayloadStart are handed to seiReader with the current frame time.
                if (userDataReader.discard(bytesWrittenPastPosition)) {
                    int unescapedLength = NalUtil.findPayloadStart(userDataReader.buffer, userDataReader.position);
                    int sdkVersion = BuildInfo.SDK_INT;
                    userDataBuffer.reset(userDataReader.buffer, unescapedLength);
                    seiReader.consume(currentTimeUs, userDataBuffer);
                }
                if (code == 178) {
                    // A new user-data unit is marked only when the byte before the code byte
                    // equals 1.
                    if (data.data[startCodeOffset + 2] == 1) {
                        userDataReader.markStart(178);
                    }
                    code = 178;
                }
            }

            // Codes 0 and 179 close the previous sample. bytesWrittenPastPosition counts the bytes
            // from the start code to the end of this chunk, which are already in the output but
            // belong to the next sample.
            if (code == 0 || code == 179) {
                int bytesWrittenPastPosition = limit - startCodeOffset;
                if (frameOpen && formatParsed && currentTimeUs != -9223372036854775807L) {
                    int flags = 0;
                    // Worked example: totalBytes 5000, frameStartOffset 3000 and 200 bytes after
                    // the start code give a sample size of 1800.
                    int size = (int) (totalBytes - frameStartOffset) - bytesWrittenPastPosition;
                    if (gopSeen) {
                        flags = 1;
                    }
                    output.sampleMetadata(currentTimeUs, flags, size, bytesWrittenPastPosition, null);
                }

                // A new frame begins at the first start code after a reset, or when a frame was
                // open. Its time is the pending PES time if one exists, otherwise the previous
                // time plus the frame duration.
                if (!started || frameOpen) {
                    frameStartOffset = totalBytes - bytesWrittenPastPosition;
                    if (pendingTimeUs == -9223372036854775807L) {
                        pendingTimeUs = currentTimeUs != -9223372036854775807L ? currentTimeUs + frameDurationUs
                                                                              : -9223372036854775807L;
                    }
                    currentTimeUs = pendingTimeUs;
                    gopSeen = false;
                    pendingTimeUs = -9223372036854775807L;
                    started = true;
                }
                // Only code 0 leaves a frame open; code 179 ends the frame without opening
                // another.
                frameOpen = code == 0;
            } else if (code == 184) {
                gopSeen = true;
            }

            // Scanning resumes just past the three-byte prefix, so the code byte itself can never
            // match as a new start.
            offset = startCodeOffset + 3;
        }
    }
}
