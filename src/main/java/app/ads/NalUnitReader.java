/*
 * Splits an H.264-style byte stream into NAL units and derives a track format and sample metadata
 * from them. execute scans each chunk for start codes and feeds the unit in progress to three
 * buffers, one each for types 7, 8 and 6. Once a type 7 and a type 8 unit have both completed,
 * they are parsed into a format whose references are the raw units, and those two buffers are fed
 * no further. Completed type 6 units go to the payload reader. A type 9 unit closes the previous
 * sample and reports its time, key flag and sizes to the track output. initialize must run before
 * execute.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Arrays;

import app.measurement.StringDecoder;

public final class NalUnitReader implements Dispatcher {
    public final PayloadReader payloadReader;
    /**
     * Holds partial start-code match state between chunks for findNalStart; stop clears it.
     */
    public final boolean[] prefixFlags;
    public final NalUnitBuffer spsBuffer;
    public final NalUnitBuffer ppsBuffer;
    public final NalUnitBuffer sei;
    public final ByteArrayReader scratchParsable;
    /**
     * The value -9223372036854775807 means no time has been set yet; both scheduleDelayed and
     * sample output check for it.
     */
    public long pesTimeUs;
    public TsStreamState sampleState;
    /**
     * Running total of bytes passed to execute since the last stop, used to turn chunk offsets
     * into absolute stream positions.
     */
    public long totalBytes;
    /**
     * Set by flag bit 0x2 in scheduleDelayed. While it is set, a type 1 unit can mark a sample as
     * key; it is cleared once a key unit has been recorded.
     */
    public boolean seenIdr;
    /**
     * Becomes true once the format has been sent, and stop leaves it true.
     */
    public boolean prefixFlag;
    public String trackId;
    public TrackOutput trackOutput;

    public NalUnitReader(final PayloadReader payloadReader) {
        this.payloadReader = payloadReader;
        this.prefixFlags = new boolean[3];
        this.spsBuffer = new NalUnitBuffer(7);
        this.ppsBuffer = new NalUnitBuffer(8);
        this.sei = new NalUnitBuffer(6);
        this.pesTimeUs = -9223372036854775807L;
        this.scratchParsable = new ByteArrayReader();
    }

    @Override
    public final void initialize(final TrackOutputProvider trackOutputProvider, final SequenceCounter sequenceCounter) {
        sequenceCounter.advance();
        this.trackId = sequenceCounter.getLabel();
        this.trackOutput = trackOutputProvider.track(sequenceCounter.getCounter(), 2);
        this.sampleState = new TsStreamState(this.trackOutput);
        this.payloadReader.fillRequests(trackOutputProvider, sequenceCounter);
    }

    @Override
    public final void execute(final ByteArrayReader source) {
        // Requires initialize to have set the track output.
        Assertions.checkNotNull(this.trackOutput);
        final int sdkInt = Platform.SDK_INT;
        final int position = source.position;
        final int limit = source.limit;
        final byte[] data = source.data;
        // totalBytes is advanced for the whole chunk first, so the positions below are computed
        // back from the chunk's end.
        this.totalBytes += limit - position;
        // The whole chunk is forwarded to the track as sample data before any parsing; the rest of
        // this method only derives metadata.
        this.trackOutput.appendBytes(source, limit - position);
        int offset = position;
        while (true) {
            // findNalStart returns limit when no start code remains. Otherwise it returns the
            // start of a three-byte start code, so the type byte sits three further on.
            final int nalStart = ListResult.findNalStart(data, offset, limit, this.prefixFlags);
            if (nalStart == limit) {
                break;
            }
            final int nalTypeOffset = nalStart + 3;
            // The NAL unit type is in the low five bits of the byte after the start code.
            final int nalUnitType = data[nalTypeOffset] & 0x1f;
            // Bytes before the new start code still belong to the unit in progress. A negative
            // length means part of the start code arrived in an earlier chunk and was already
            // appended.
            final int lengthToNalStart = nalStart - offset;
            if (lengthToNalStart > 0) {
                if (!this.prefixFlag) {
                    this.spsBuffer.append(data, offset, nalStart);
                    this.ppsBuffer.append(data, offset, nalStart);
                }
                this.sei.append(data, offset, nalStart);
            }
            final int bytesToLimit = limit - nalStart;
            // For example, if totalBytes is 1000 and the start code lies 50 bytes before limit,
            // the unit begins at absolute position 950.
            final long absolutePosition = this.totalBytes - bytesToLimit;
            int bytesPastNalStart;
            // Counts the start-code bytes that were already appended, which discard then strips
            // off; for example, offset 10 and nalStart 8 give 2.
            if (lengthToNalStart < 0) {
                bytesPastNalStart = -lengthToNalStart;
            }
            else {
                bytesPastNalStart = 0;
            }
            final long pesTimeUs = this.pesTimeUs;
            if (!this.prefixFlag) {
                this.spsBuffer.discard(bytesPastNalStart);
                this.ppsBuffer.discard(bytesPastNalStart);
                if (!this.prefixFlag) {
                    // The format is built only when both parameter-set buffers hold a completed
                    // unit.
                    if (this.spsBuffer.active && this.ppsBuffer.active) {
                        final ArrayList<byte[]> list = new ArrayList<byte[]>();
                        final NalUnitBuffer sps = this.spsBuffer;
                        // Each raw unit is copied up to its filled length and kept as a format
                        // reference.
                        list.add(Arrays.copyOf(sps.buffer, sps.position));
                        final NalUnitBuffer pps = this.ppsBuffer;
                        list.add(Arrays.copyOf(pps.buffer, pps.position));
                        final NalUnitBuffer spsSource = this.spsBuffer;
                        final AdSize2 spsData = ListResult.parseSps(spsSource.buffer, 4, spsSource.position);
                        final NalUnitBuffer ppsSource = this.ppsBuffer;
                        final ErrorCode2 ppsData = ListResult.parsePps(ppsSource.buffer, ppsSource.position);
                        final String buildCodecString = CodecBuilder.buildCodecString(spsData.widthPx, spsData.heightPx, spsData.topPx);
                        final TrackOutput trackOutput = this.trackOutput;
                        final FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.trackId = this.trackId;
                        formatBuilder.mimeType = StringDecoder.decode("");
                        formatBuilder.codecs = buildCodecString;
                        formatBuilder.rightPx = spsData.rightPx;
                        formatBuilder.bottomPx = spsData.bottomPx;
                        formatBuilder.density = spsData.density;
                        formatBuilder.references = list;
                        trackOutput.setFormat(new MediaFormatHolder(formatBuilder));
                        // Set here so that later chunks stop feeding the type 7 and 8 buffers.
                        this.prefixFlag = true;
                        this.sampleState.spsUnits.append(spsData.leftPx, spsData);
                        this.sampleState.ppsUnits.append(ppsData.code, ppsData);
                        this.spsBuffer.reset();
                        this.ppsBuffer.reset();
                    }
                }
                else {
                    final NalUnitBuffer spsSource = this.spsBuffer;
                    if (spsSource.active) {
                        final AdSize2 spsData = ListResult.parseSps(spsSource.buffer, 4, spsSource.position);
                        this.sampleState.spsUnits.append(spsData.leftPx, spsData);
                        this.spsBuffer.reset();
                    }
                    else {
                        final NalUnitBuffer ppsSource = this.ppsBuffer;
                        if (ppsSource.active) {
                            final ErrorCode2 ppsData = ListResult.parsePps(ppsSource.buffer, ppsSource.position);
                            this.sampleState.ppsUnits.append(ppsData.code, ppsData);
                            this.ppsBuffer.reset();
                        }
                    }
                }
            }
            // When the type 6 buffer reports a finished unit, the shared scratch reader is pointed
            // at its unescaped bytes from offset 4, and the unit is dispatched with the current
            // time.
            if (this.sei.discard(bytesPastNalStart)) {
                final NalUnitBuffer seiSource = this.sei;
                final int unescapedLength = ListResult.unescapedLength(seiSource.buffer, seiSource.position);
                this.scratchParsable.reset(this.sei.buffer, unescapedLength);
                this.scratchParsable.setPosition(4);
                this.payloadReader.dispatch(pesTimeUs, this.scratchParsable);
            }
            final TsStreamState state = this.sampleState;
            final boolean hasFormat = this.prefixFlag;
            final boolean randomAccess = this.seenIdr;
            // state.nalType still holds the type of the unit that just ended. When that unit was a
            // type 9 delimiter, the sample before it is complete.
            if (state.nalType == 9) {
                if (hasFormat && state.started) {
                    // The third argument, nalOffset minus prevNalOffset, spans from the previous
                    // delimiter to this one. sampleSize reduces to totalBytes minus nalOffset, the
                    // bytes already written after the delimiter. For example, delimiters at 400
                    // and 900 with totalBytes 1000 give 500 and 100.
                    final int sampleSize = bytesToLimit + (int)(absolutePosition - state.nalOffset);
                    // A sample whose time was never set gets no metadata.
                    if (state.lastPesTime != -9223372036854775807L) {
                        state.trackOutput.sampleMetadata(state.lastPesTime, state.hasIdr ? 1 : 0, (int)(state.nalOffset - state.prevNalOffset), sampleSize, null);
                    }
                }
                // The delimiter's offset and time become the start of the next sample, and its key
                // flag restarts as false.
                state.prevNalOffset = state.nalOffset;
                state.lastPesTime = state.pesTime;
                state.hasIdr = false;
                state.started = true;
            }
            final boolean wasIdr = state.hasIdr;
            final int endedNalType = state.nalType;
            // A sample becomes key once a type 5 unit ends in it, or a type 1 unit ends while
            // seenIdr is set. For example, hasIdr false, endedNalType 1 and randomAccess true give
            // true and clear seenIdr.
            if (state.hasIdr = wasIdr | (endedNalType == 5 || randomAccess && endedNalType == 1)) {
                this.seenIdr = false;
            }
            final long nextPesTimeUs = this.pesTimeUs;
            // After the format exists, only the type 6 buffer and the sample state learn the new
            // unit's type.
            if (!this.prefixFlag) {
                this.spsBuffer.setType(nalUnitType);
                this.ppsBuffer.setType(nalUnitType);
            }
            this.sei.setType(nalUnitType);
            final TsStreamState nextState = this.sampleState;
            nextState.nalType = nalUnitType;
            nextState.pesTime = nextPesTimeUs;
            nextState.nalOffset = absolutePosition;
            // Scanning resumes at the type byte, so the next bytes appended to the buffers begin
            // with it rather than with the start code.
            offset = nalTypeOffset;
        }
        // Bytes after the last start code belong to the unfinished unit, and the buffers carry
        // them over to the next chunk.
        if (!this.prefixFlag) {
            this.spsBuffer.append(data, offset, limit);
            this.ppsBuffer.append(data, offset, limit);
        }
        this.sei.append(data, offset, limit);
    }

    @Override
    public final void stop() {
        // Clears positions, partial start-code state and all three buffers but keeps prefixFlag
        // and the format that was already sent. Setting started to false stops the next delimiter
        // from emitting a sample that spans the reset.
        this.totalBytes = 0L;
        this.seenIdr = false;
        this.pesTimeUs = -9223372036854775807L;
        ListResult.resetFlags(this.prefixFlags);
        this.spsBuffer.reset();
        this.ppsBuffer.reset();
        this.sei.reset();
        final TsStreamState sampleState = this.sampleState;
        if (sampleState != null) {
            sampleState.started = false;
        }
    }

    @Override
    public final void scheduleDelayed(final long pesTimeUs, final int flags) {
        // The unset time value leaves the previous time in place. Flag bit 0x2 sets seenIdr, which
        // stays set until execute records a key unit or stop runs.
        if (pesTimeUs != -9223372036854775807L) {
            this.pesTimeUs = pesTimeUs;
        }
        this.seenIdr |= ((flags & 0x2) != 0x0);
    }

    /**
     * No preparation is needed here; setup happens in the constructor and in initialize.
     */
    @Override
    public final void start() {
    }
}
