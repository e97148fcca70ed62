/*
 * Parses an MPEG-2 program stream one step per read call. When the input length is known, it first
 * peeks near the end and at the start for pack timestamps to work out a duration, then publishes a
 * seek map. Afterwards it walks start codes, skipping pack and system headers and routing PES
 * packets to per-stream readers keyed by stream id. Readers are created only until track discovery
 * ends, and the shared TimestampAdjuster links packet timestamps, seeking and the seek map. init
 * must be called before read.
 */
package app.ads;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import app.measurement.StringTable;

import java.io.IOException;

/**
 * Facilitates the extraction of data from the MPEG-2 Programme Stream container format.
 */
public final class MpegPsExtractor implements Extractor {

  /**
   * Shared by every ChannelState created here; seek may reset its first sample time to the target.
   */
  public final TimestampAdjuster timestampAdjuster;
  /**
   * Holds start codes and headers. It starts at 4 KiB and is grown to hold a whole PES packet when
   * one is parsed.
   */
  public final ByteArrayReader scratch;
  /**
   * Maps a stream id, the low byte of the start code, to its reader state. Ids with no supported
   * reader get no entry, and their packets are skipped.
   */
  public final SparseArray<ChannelState> payloadReaders;
  public final PsDurationReader durationReader;

  public boolean hasAudio;
  public boolean hasVideo;
  public boolean outputInitialized;
  /**
   * Input position at which the most recent new stream was found. Once both audio and video exist,
   * track discovery ends 8192 bytes past it.
   */
  public long firstTimestamp;
  /**
   * Set once track discovery ends; after that no new stream readers are created.
   */
  public boolean scanComplete;
  /**
   * Created only when a duration was found; while null, the stream is given an unseekable map.
   */
  public @Nullable SeekableReader psReader;
  public TrackOutputProvider output;

  /** Creates a new extractor for MPEG-2 Programme Stream streams. */
  public MpegPsExtractor() {
    timestampAdjuster = new TimestampAdjuster();
    scratch = new ByteArrayReader(4 * 1024);
    payloadReaders = new SparseArray<>();
    durationReader = new PsDurationReader();
  }

  // Returns -1 at the end of input, 0 to continue and 1 when mp4Duration holds a position to seek to.
  @Override
  public int read(StreamInput fd, Mp4Duration mp4Duration) throws IOException {
    // init must have supplied the output first.
    Assertions.checkNotNull(output);
    long inputLength = fd.getLength();

    // Read the duration from the last and first pack timestamps before parsing packets.
    if (inputLength != -1L && !durationReader.isDone) {
      // Phase one looks for the last timestamp in the final min(20000, length) bytes. For example,
      // 50000 bytes of input gives a window starting at 30000.
      if (!durationReader.lastScrFound) {
        long length = fd.getLength();
        int searchBytes = (int) Math.min(20000L, length);
        long searchStart = length - searchBytes;
        // getBufferedBytes serves as the current input position. Only when it equals the window
        // start is the tail read; otherwise mp4Duration.position is set and 1 is returned so the
        // caller seeks there.
        if (fd.getBufferedBytes() == searchStart) {
          durationReader.buffer.ensureCapacity(searchBytes);
          fd.resetPeekPosition();
          ((DefaultStreamInput) fd).readFullyOptional(durationReader.buffer.data, 0, searchBytes, false);
          ByteArrayReader buffer = durationReader.buffer;
          int searchEnd = buffer.position;
          // -9223372036854775807 marks "no timestamp" throughout, and a scan that finds none
          // leaves it in place.
          long lastScr = -9223372036854775807L;
          // Scan backwards for the last pack header that carries a timestamp.
          for (int i = buffer.limit - 4; i >= searchEnd; i--) {
            // 442 is 0x1BA, the pack start code. A pack whose SCR cannot be read is passed over
            // and the scan continues.
            if (PsDurationReader.peekInt(buffer.data, i) == 442) {
              buffer.setPosition(i + 4);
              long scr = PsDurationReader.readScrValue(buffer);
              if (scr != -9223372036854775807L) {
                lastScr = scr;
                break;
              }
            }
          }
          durationReader.lastScrValue = lastScr;
          durationReader.lastScrFound = true;
          // Returning 0 makes the caller call read again, which now takes the else branch.
          return 0;
        }
        mp4Duration.position = searchStart;
      } else {
        // Without a last timestamp no duration can be computed, so the duration phase is finished
        // at once.
        if (durationReader.lastScrValue == -9223372036854775807L) {
          durationReader.finishReading(fd);
          return 0;
        }
        if (durationReader.firstScrFound) {
          long firstScr = durationReader.firstScrValue;
          if (firstScr == -9223372036854775807L) {
            durationReader.finishReading(fd);
            return 0;
          }
          long firstTimeUs = durationReader.timestampAdjuster.adjustTimestamp(firstScr);
          // The duration is the difference of the adjusted last and first timestamps. For example,
          // adjusted values of 10 s and 2 s give 8 s.
          durationReader.durationUs =
              durationReader.timestampAdjuster.adjustTimestamp(durationReader.lastScrValue) - firstTimeUs;
          // A negative difference is logged and replaced by the unset marker, so the stream is
          // later treated as unseekable.
          if (durationReader.durationUs < 0L) {
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            Logger.warn();
            durationReader.durationUs = -9223372036854775807L;
          }
          durationReader.finishReading(fd);
          return 0;
        }
        // Phase two reads the first min(20000, length) bytes, which needs the input at position 0.
        // Otherwise the caller is asked to seek to 0.
        int searchBytes = (int) Math.min(20000L, fd.getLength());
        if (fd.getBufferedBytes() == 0L) {
          durationReader.buffer.ensureCapacity(searchBytes);
          fd.resetPeekPosition();
          ((DefaultStreamInput) fd).readFullyOptional(durationReader.buffer.data, 0, searchBytes, false);
          ByteArrayReader buffer = durationReader.buffer;
          int searchStart = buffer.position;
          int searchEnd = buffer.limit;
          long firstScr = -9223372036854775807L;
          // Scan forwards for the first pack header that carries a timestamp.
          for (; searchStart < searchEnd - 3; searchStart++) {
            if (PsDurationReader.peekInt(buffer.data, searchStart) == 442) {
              buffer.setPosition(searchStart + 4);
              long scr = PsDurationReader.readScrValue(buffer);
              if (scr != -9223372036854775807L) {
                firstScr = scr;
                break;
              }
            }
          }
          durationReader.firstScrValue = firstScr;
          durationReader.firstScrFound = true;
          return 0;
        }
        mp4Duration.position = 0L;
      }
      // Reached only after a seek target was written into mp4Duration.position.
      return 1;
    }

    // Runs once, either after the duration phase or straight away when the input length is
    // unknown. A known duration gives a SeekableReader whose seek map is published; otherwise an
    // unseekable map is used.
    if (!outputInitialized) {
      outputInitialized = true;
      long durationUs = durationReader.durationUs;
      if (durationUs != -9223372036854775807L) {
        psReader =
            new SeekableReader(
                durationReader.timestampAdjuster,
                durationUs,
                inputLength);
        output.setSeekMap(psReader.seekMap);
      } else {
        output.setSeekMap(new UnseekableSeekMap(durationUs, 0L));
      }
    }
    // While a seek is pending, reading is handed to the seek reader until it finishes.
    if (psReader != null && psReader.isSeeking()) {
      return psReader.handlePendingSeek(fd, mp4Duration);
    }
    fd.resetPeekPosition();

    // With fewer than 4 bytes left no start code fits, so the input is treated as ended.
    long peekBytesLeft =
        inputLength != -1L
            ? inputLength - fd.getPeekPosition()
            : -1L;
    if (peekBytesLeft != -1L && peekBytesLeft < 4L) {
      return -1;
    }

    // Peeks the 4-byte start code; a false result means end of input.
    if (!fd.readFullyOptional(scratch.data, 0, 4, true)) {
      return -1;
    }
    scratch.setPosition(0);
    int nextStartCode = scratch.readIntBE();

    // 441 (0x1B9) is the program end code and ends reading.
    if (nextStartCode == 441) {
      return -1;
    } else if (nextStartCode == 442) {
      // Pack header: skip its fixed 14 bytes plus the stuffing length held in the low 3 bits of byte 9.
      ((DefaultStreamInput) fd).readFullyOptional(scratch.data, 0, 10, false);
      scratch.setPosition(9);
      // For example, a byte 9 of 0xFA gives 14 + 2 = 16 bytes to skip.
      int dataLength = 14 + (scratch.readUnsignedByte() & 0x07);
      ((DefaultStreamInput) fd).skipFully(dataLength);
      return 0;
    } else if (nextStartCode == 443) {
      ((DefaultStreamInput) fd).readFullyOptional(scratch.data, 0, 2, false);
      // 443 (0x1BB) is the system header. Its 2-byte length plus the 6 bytes of start code and
      // length field are skipped, so a length of 12 skips 18 bytes.
      scratch.setPosition(0);
      int bytesToSkip = scratch.readUnsignedShort() + 6;
      ((DefaultStreamInput) fd).skipFully(bytesToSkip);
      return 0;
    } else if ((nextStartCode >> 8) != 1) {
      // Not a start code; skip one byte and keep searching.
      ((DefaultStreamInput) fd).skipFully(1);
      return 0;
    }
    // Any other 0x000001xx code is a PES packet whose stream id is its low byte.
    int streamId = nextStartCode & 0xFF;

    ChannelState channelState = payloadReaders.get(streamId);
    if (!scanComplete) {
      if (channelState == null) {
        Dispatcher channelReader = null;
        // 189 (0xBD), ids 0xC0 to 0xDF and ids 0xE0 to 0xEF each get a reader type; any other id
        // gets none.
        if (streamId == 189) {
          channelReader = new AudioReader(null);
          hasAudio = true;
          firstTimestamp = fd.getBufferedBytes();
        } else if ((streamId & 0xE0) == 0xC0) {
          channelReader = new AdtsReader(null);
          hasAudio = true;
          firstTimestamp = fd.getBufferedBytes();
        } else if ((streamId & 0xF0) == 0xE0) {
          channelReader = new Mpeg2VideoReader(null);
          hasVideo = true;
          firstTimestamp = fd.getBufferedBytes();
        }

        if (channelReader != null) {
          // Each reader is initialised with the output and a counter seeded from the stream id.
          SequenceCounter idGenerator =
              new SequenceCounter(Integer.MIN_VALUE, streamId, 0x100);
          channelReader.init(output, idGenerator);
          channelState = new ChannelState(channelReader, timestampAdjuster);
          payloadReaders.put(streamId, channelState);
        }
      }
      // Discovery waits up to 8192 bytes past the last new stream once both audio and video exist,
      // and otherwise up to 1 MiB of input. For example, video found at 5000 and audio at 9000
      // ends discovery after position 17192, after which tracks are ended.
      long maxReadPositionBeforeAbandoningWait =
          hasAudio && hasVideo ? firstTimestamp + 8192L : 1024 * 1024;
      if (fd.getBufferedBytes() > maxReadPositionBeforeAbandoningWait) {
        scanComplete = true;
        output.endTracks();
      }
    }

    ((DefaultStreamInput) fd).readFullyOptional(scratch.data, 0, 2, false);
    scratch.setPosition(0);
    // The PES length field excludes the 6 bytes of start code and the field itself, hence the +6.
    // A field of 2000 means a 2006-byte packet.
    int pesPayloadSize = scratch.readUnsignedShort() + 6;

    if (channelState == null) {
      // We don't have a reader for this stream. Skip the PES payload.
      ((DefaultStreamInput) fd).skipFully(pesPayloadSize);
    } else {
      // Read and parse the PES header.
      scratch.ensureCapacity(pesPayloadSize);
      ((DefaultStreamInput) fd).peekFullyOptional(scratch.data, 0, pesPayloadSize, false);
      // Byte 6 starts the PES header flags. Of the 3 bytes copied, the first is skipped; the next
      // two bits, read into hasPendingRead and isSent, gate PTS and DTS; and the last byte is the
      // header data length.
      scratch.setPosition(6);
      scratch.readBytes(channelState.bitReader.data, 0, 3);
      channelState.bitReader.setBytePosition(0);
      channelState.bitReader.skipBits(8);
      channelState.hasPendingRead = channelState.bitReader.readBit();
      channelState.isSent = channelState.bitReader.readBit();
      channelState.bitReader.skipBits(6);
      int extraHeaderLength = channelState.bitReader.readBits(8); // PES_header_data_length
      // The header data must fit both the bit reader's buffer and the packet after the 9 fixed
      // bytes.
      if (extraHeaderLength > channelState.bitReader.data.length
          || 9 + extraHeaderLength > pesPayloadSize) {
        throw new IOException("Invalid PES header data length: " + extraHeaderLength);
      }
      scratch.readBytes(channelState.bitReader.data, 0, extraHeaderLength);
      channelState.bitReader.setBytePosition(0);
      // Extract presentation timestamp.
      long pesTimeUs = 0;
      if (channelState.hasPendingRead) {
        // Skip the 4-bit prefix.
        channelState.bitReader.skipBits(4);
        long higherBits = channelState.bitReader.readBits(3);
        channelState.bitReader.skipBits(1); // Skip the marker bit
        long middleBits = channelState.bitReader.readBits(15);
        channelState.bitReader.skipBits(1);
        long lowerBits = channelState.bitReader.readBits(15);
        channelState.bitReader.skipBits(1);
        // The 33-bit timestamp is rebuilt from its 3-, 15- and 15-bit parts, which are separated
        // by marker bits. For example, parts 1, 0 and 0 give 2^30.
        long scrValue = (higherBits << 30) | (middleBits << 15) | lowerBits;

        // The DTS goes through adjustTimestamp only on the first such packet after creation or a
        // seek, and its result is discarded. isClosed records this until seek clears it.
        if (!channelState.isClosed && channelState.isSent) {
          // Skip the 4-bit prefix.
          channelState.bitReader.skipBits(4);
          long dtsHigherBits = channelState.bitReader.readBits(3);
          channelState.bitReader.skipBits(1);
          long dtsMiddleBits = channelState.bitReader.readBits(15);
          channelState.bitReader.skipBits(1);
          long dtsLowerBits = channelState.bitReader.readBits(15);
          channelState.bitReader.skipBits(1);
          long dtsValue =
              (dtsHigherBits << 30)
                  | (dtsMiddleBits << 15)
                  | dtsLowerBits;
          channelState.payload.adjustTimestamp(dtsValue);
          channelState.isClosed = true;
        }

        pesTimeUs = channelState.payload.adjustTimestamp(scrValue);
      }
      // Pass the PES payload to the stream reader.
      channelState.header.scheduleDelayed(pesTimeUs, 4);
      // The reader consumes the packet from scratch after being scheduled with the payload time
      // and flag 4, and start is called afterwards.
      channelState.header.execute(scratch);
      channelState.header.start();
      // Restores the full limit so later uses of scratch are not cut short.
      scratch.setLimit(scratch.data.length);
    }
    return 0;
  }

  @Override
  public boolean sniff(StreamInput input) throws IOException {
    // Peeks a 14-byte pack header and accepts the input only if it starts with the pack code and
    // its marker bits match. After skipping the stuffing bytes, the next 3 bytes must also be the
    // start-code prefix 0x000001.
    byte[] scratch = new byte[14];
    DefaultStreamInput peekInput = (DefaultStreamInput) input;
    peekInput.readFullyOptional(scratch, 0, scratch.length, false);
    // Match pack start code and marker bits.
    int startCode =
        ((scratch[0] & 0xFF) << 24)
            | ((scratch[1] & 0xFF) << 16)
            | ((scratch[2] & 0xFF) << 8)
            | (scratch[3] & 0xFF);
    if (startCode != 442) {
      return false;
    }
    if ((scratch[4] & 0xC4) != 0x44 // check '01xx x1xx'
        || (scratch[6] & 0x04) != 0x04 // check 'xxxx x1xx'
        || (scratch[8] & 0x04) != 0x04 // check 'xxxx x1xx'
        || (scratch[9] & 0x01) != 0x01 // check 'xxxx xxx1'
        || (scratch[12] & 0x03) != 0x03) { // check 'xxxx xx11'
      return false;
    }
    // The low 3 bits of the last header byte count stuffing bytes; for example, 0xF9 gives 1.
    int stuffingLength = scratch[13] & 0x07;
    peekInput.skipFullyOptional(stuffingLength, false);
    peekInput.readFullyOptional(scratch, 0, 3, false);
    int nextStartCode =
        ((scratch[0] & 0xFF) << 16) | ((scratch[1] & 0xFF) << 8) | (scratch[2] & 0xFF);
    return nextStartCode == 1;
  }

  @Override
  public void init(TrackOutputProvider output) {
    this.output = output;
  }

  @Override
  public void seek(long position, long timeUs) {
    // The first sample time is reset to the target only in two cases: the adjuster has no base
    // yet, or its last sample time is known, nonzero and different from the target. A seek to the
    // last sample time therefore keeps the base.
    if (timestampAdjuster.getFirstSampleTimestampUs() != -9223372036854775807L) {
      long lastSampleTimestampUs = timestampAdjuster.getLastSampleTimestampUs();
      if (lastSampleTimestampUs != -9223372036854775807L
          && lastSampleTimestampUs != 0L
          && lastSampleTimestampUs != timeUs) {
        timestampAdjuster.setFirstSampleTimestampUs(timeUs);
      }
    } else {
      timestampAdjuster.setFirstSampleTimestampUs(timeUs);
    }
    if (psReader != null) {
      psReader.setSeekTargetUs(timeUs);
    }
    // isClosed is cleared so the next timestamped packet passes its DTS through again, and each
    // reader is stopped.
    for (int i = 0; i < payloadReaders.size(); i++) {
      ChannelState channelState = payloadReaders.valueAt(i);
      channelState.isClosed = false;
      channelState.header.stop();
    }
  }
}
