/*
 * Parses packets by their first byte. While header is null, the packet builds the ConfigFlags
 * header and the holder's format. A packet whose low seven bits are 3 updates the header and
 * prepares a PendingFrame. A 0xFF packet hands that frame to the holder. onReset(true) clears both
 * fields, so the next packet is read as a header again.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class AudioPacketReader extends BaseSampleReader {
  @Nullable
  public PendingFrame pendingFrame;
  @Nullable
  public ConfigFlags header;

  /**
   * Returns false only for 0xFF packets, after holder.F has been checked non-null; every other
   * path returns true.
   */
  @Override
  @EnsuresNonNullIf(expression = "#3.format", result = false)
  public final boolean readPacket(ByteArrayReader reader, long timeUs, com.google.android.gms.internal.ads.EG0Bxd_2 holder) {
    byte[] data = reader.data;
    ConfigFlags header = this.header;

    if (header == null) {
      // The format is parsed from byte 9 up to the reader limit.
      holder.F = (this.header = new ConfigFlags(data, 17)).parse(Arrays.copyOfRange(data, 9, reader.limit), null);
      return true;
    }

    if ((data[0] & 127) == 3) {
      com.google.android.gms.internal.ads.EG0Bxd_2 sample = Assertions.readSample(reader);
      ConfigFlags updated = this.header = header.update(sample);
      this.pendingFrame = new PendingFrame(updated, sample);
      return true;
    }

    if (data[0] == -1) {
      PendingFrame frame = this.pendingFrame;
      if (frame != null) {
        frame.timeUs = timeUs;
        holder.qZ = frame;
      }

      Objects.requireNonNull((MediaFormatHolder) holder.F);
      return false;
    }

    return true;
  }

  @Override
  public final long peekTimestamp(ByteArrayReader reader) {
    byte[] data = reader.data;
    if (data[0] == -1) {
      // Takes the top four bits of byte 2; for 0x69 this gives 6.
      int blockSize = (data[2] & 255) >> 4;
      if (blockSize == 6) {
        reader.skipBytes(4);
        reader.readUtf8Long();
      } else if (blockSize == 7) {
        reader.skipBytes(4);
        reader.readUtf8Long();
      }

      int packetSize = ListFilterUtil.readPacketSize(reader, blockSize);
      // Rewinds the reader so the packet can be read again from its start.
      reader.setPosition(0);
      return packetSize;
    } else {
      return -1L;
    }
  }

  @Override
  public final void onReset(boolean full) {
    super.onReset(full);
    if (full) {
      this.header = null;
      this.pendingFrame = null;
    }
  }
}
