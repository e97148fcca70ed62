package app.ads;

import java.io.IOException;

/**
 * Reads variable length {@code vint} values.
 */
public final class VarIntReader2 {

  /**
   * The value returned from {@link #readVarLong} if there isn't enough input.
   */
  private static final long FAILURE_VALUE = -1;

  public static final long[] MASKS = {0x80L, 0x40L, 0x20L, 0x10L, 0x08L, 0x04L, 0x02L, 0x01L};

  /**
   * The maximum number of bytes for an {@code vint}
   */
  private static final int MAX_VINT_LENGTH = 8;
  /**
   * Invalid vint length marker.
   */
  private static final int INVALID_LENGTH = -1;

  /**
   * Signals that we're not reading a vint or vint data.
   */
  private static final int STATE_NOT_READING = 0;
  /**
   * Signals we're reading the first byte.
   */
  private static final int STATE_READING_FIRST_BYTE = 1;

  /**
   * The length of vint we're reading
   */
  public int length;

  /**
   * State of reader.
   */
  public int state;

  /**
   * Buffer used to read data from input.
   */
  public final byte[] scratch = new byte[8];

  public static long readLong(byte[] prefixBytes, int vintLength, boolean clear) {
    long bits = prefixBytes[0] & 0xFFL;

    if (clear)
      bits = bits & ~MASKS[vintLength - 1];

    for (int i=1; i < vintLength; i++)
      bits = (bits << 8) | (prefixBytes[i] & 0xFFL);

    return bits;
  }

  /**
   * Reads a {@code vint} value encoded at the {@code input}'s current position.
   * <p>Returns {@link #FAILURE_VALUE} if the first byte can't be read, or -2 if the encoded
   * length exceeds {@code maxVarLongLength}.
   *
   * @return The decoded {@code vint} value.
   */
  public final long readVarLong(StreamInput input, boolean peek, boolean clear, int maxVarLongLength) throws IOException {
    if (state == STATE_NOT_READING) {
      if (!input.peekFullyOptional(scratch, 0, 1, peek))
        return FAILURE_VALUE;

      length = computeLength(scratch[0] & 0xFF);

      if (length == INVALID_LENGTH)
        throw new IllegalStateException(Strings.decodeString(""));

      state = STATE_READING_FIRST_BYTE;
    }

    int length = this.length;

    if (length > maxVarLongLength) {
      state = STATE_NOT_READING;
      return -2L;
    }

    if (length != 1)
      input.peekFullyOptional(scratch, 1, length - 1, false);

    state = STATE_NOT_READING;

    return readLong(scratch, length, clear);
  }

  public static int computeLength(int read) {
    for (int i=0; i < MAX_VINT_LENGTH; i++) {
      long mask = MASKS[i];
      long bits = mask & read;
      if (bits != 0)
        return i + 1;
    }

    return INVALID_LENGTH;
  }
}
