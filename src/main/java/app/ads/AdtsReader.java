package app.ads;

import androidx.annotation.Nullable;

/**
 * Extracts samples from a stream of frames that each start with an 11-bit sync word.
 */
public final class AdtsReader implements Dispatcher {

    private static final int STATE_FINDING_SAMPLE = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_FRAME = 2;

    public boolean lastByteWasSync;
    public boolean formatSet;
    public int bytesInFrame;
    public int frameSize;
    public int readState = STATE_FINDING_SAMPLE;

    public final ByteArrayReader headerScratch;
    public final ConsentCallbacks headerReader;
    @Nullable
    public final String language;

    public TrackOutput trackOutput;

    public long timeUs = -9223372036854775807L;
    public long frameDurationUs;
    public String mimeType;

    /**
     * @param language A language tag to assign to output formats.
     */
    public AdtsReader(@Nullable String language) {
        headerScratch = new ByteArrayReader(4);
        headerScratch.data[0] = (byte) 0xFF;
        headerReader = new ConsentCallbacks();
        this.language = language;
    }

    @Override
    public final void createTracks(TrackOutputProvider trackOutputProvider, SequenceCounter idGenerator) {
        idGenerator.increment();
        mimeType = idGenerator.getLabel();
        trackOutput = trackOutputProvider.track(idGenerator.getCounter(), 1);
    }

    @Override
    public final void start() {
        // do nothing
    }

    @Override
    public final void execute(ByteArrayReader data) {
        Assertions.checkNotNull(trackOutput);

        while (data.limit - data.position > 0) {
            switch (readState) {
                case STATE_FINDING_SAMPLE:
                    if (findSync(data)) {
                        bytesInFrame = 2; // The first two header bytes are already in headerScratch
                        readState = STATE_READING_HEADER;
                    }
                    break;
                case STATE_READING_HEADER:
                    int bytesRead = Math.min(data.limit - data.position, 4 - bytesInFrame);
                    data.readBytes(headerScratch.data, bytesInFrame, bytesRead);
                    bytesInFrame += bytesRead;

                    if (bytesInFrame < 4) {
                        // not enough bytes to parse header
                    } else {
                        headerScratch.setPosition(0);
                        if (headerReader.parseHeader(headerScratch.readIntBE())) {
                            frameSize = headerReader.frameSize;
                            if (!formatSet) {
                                long frameCount = headerReader.frameCount;
                                int sampleRate = headerReader.sampleRate;
                                frameDurationUs = (frameCount * 1000000L) / sampleRate;
                                FormatBuilder formatBuilder = new FormatBuilder();
                                formatBuilder.sampleMimeType = mimeType;
                                formatBuilder.channelCount = headerReader.channelCount;
                                formatBuilder.maxInputSize = 4096;
                                formatBuilder.channelConfig = headerReader.channelConfig;
                                formatBuilder.sampleRate = sampleRate;
                                formatBuilder.language = language;
                                final MediaFormatHolder formatHolder = new MediaFormatHolder(formatBuilder);
                                trackOutput.setFormat(formatHolder);
                                formatSet = true;
                            }
                            headerScratch.setPosition(0);
                            trackOutput.appendBytes(headerScratch, 4);
                            readState = STATE_READING_FRAME;
                        } else {
                            // Not a valid header: search for the next sync word.
                            bytesInFrame = 0;
                            readState = STATE_FINDING_SAMPLE;
                        }
                    }

                    break;
                case STATE_READING_FRAME:
                    int bytesToRead = Math.min(data.limit - data.position, frameSize - bytesInFrame);
                    trackOutput.appendBytes(data, bytesToRead);
                    bytesInFrame += bytesToRead;

                    if (bytesInFrame < frameSize) {
                        // not enough bytes
                    } else {
                        if (timeUs != -9223372036854775807L) {
                            trackOutput.sampleMetadata(timeUs, 1, frameSize, 0, null);
                            timeUs += frameDurationUs;
                        }
                        bytesInFrame = 0;
                        readState = STATE_FINDING_SAMPLE;
                    }
                    break;
            }
        }
    }

    @Override
    public final void stop() {
        readState = STATE_FINDING_SAMPLE;
        bytesInFrame = 0;
        lastByteWasSync = false;
        timeUs = -9223372036854775807L;
    }

    @Override
    public final void scheduleDelayed(long pesTimeUs, int flags) {
        if (pesTimeUs != -9223372036854775807L) {
            timeUs = pesTimeUs;
        }
    }

    /**
     * Attempts to locate the next sync word, returning whether the word was found.
     *
     * <p>If the sync word was not found, the position of {@code adtsBuffer} is moved to its limit
     * to indicate that all bytes in the buffer have been consumed.
     *
     * <p>If the sync word was found, the second header byte is stored in {@link #headerScratch},
     * the reader switches to reading the header and the position of {@code adtsBuffer} is set to
     * the byte immediately after the sync word.
     *
     * @param adtsBuffer The {@link ByteArrayReader} to search in.
     */
    private boolean findSync(ByteArrayReader adtsBuffer) {
        byte[] data = adtsBuffer.data;
        int startOffset = adtsBuffer.position;
        int endOffset = adtsBuffer.limit;
        for (int i = startOffset; i < endOffset; i++) {
            boolean byteIsFF = (data[i] & 0xFF) == 0xFF;
            boolean found = lastByteWasSync && (data[i] & 0xE0) == 0xE0;
            lastByteWasSync = byteIsFF;
            if (found) {
                adtsBuffer.setPosition(i + 1);
                lastByteWasSync = false;
                headerScratch.data[1] = data[i];
                bytesInFrame = 2;
                readState = STATE_READING_HEADER;
                return true;
            }
        }
        adtsBuffer.setPosition(endOffset);
        return false;
    }
}
