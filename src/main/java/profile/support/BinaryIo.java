/*
 * Little-endian integer, UTF-8 string and zlib helpers over streams. Readers pull exact byte
 * counts through readFully, which fails if the stream ends early. A value written by writeLong at
 * some length reads back through readLong at that length, as long as it fits. inflate and deflate
 * wrap zlib and check the expected sizes.
 */
package profile.support;

import app.measurement.StringDecoder;

import app.ads.AdStringUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

public final class BinaryIo {
  @NonNull
  public static byte[] inflate(@NonNull InputStream input, int compressedSize, int uncompressedSize)
      throws IOException {
    Inflater inflater = new Inflater();
    byte[] result;
    try {
      result = new byte[uncompressedSize];
      byte[] buffer = new byte[2048];
      int totalRead = 0;
      int totalInflated = 0;
      // Stops at the end of the deflate stream, on a dictionary request, or once compressedSize
      // bytes have been read; each read asks for up to 2048 bytes.
      while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
        int read = input.read(buffer);
        if (read < 0) {
          throw new IllegalStateException(StringDecoder.decodeString("")
              + compressedSize + StringDecoder.decodeString(""));
        }

        inflater.setInput(buffer, 0, read);
        try {
          // Output lands after what has been inflated so far, limited to the space left in result.
          totalInflated += inflater.inflate(result, totalInflated, uncompressedSize - totalInflated);
          totalRead += read;
        } catch (DataFormatException e) {
          throw new IllegalStateException(e.getMessage());
        }
      }

      // These checks reject reads that don't end exactly at compressedSize, and data that stops
      // before the deflate stream ends.
      if (totalRead != compressedSize) {
        throw new IllegalStateException(StringDecoder.decodeString("") + compressedSize
            + StringDecoder.decodeString("") + totalRead);
      }
      if (!inflater.finished()) {
        throw new IllegalStateException(StringDecoder.decodeString(""));
      }
    } finally {
      // Frees the native zlib state even when a check throws.
      inflater.end();
    }
    return result;
  }

  @NonNull
  public static byte[] readFully(@NonNull InputStream input, int length) throws IOException {
    byte[] result = new byte[length];
    int read;

    // InputStream.read may return fewer bytes than asked, so the loop repeats until length bytes
    // are in; a length of 0 returns an empty array.
    for (int offset = 0; offset < length; offset += read) {
      read = input.read(result, offset, length - offset);

      if (read < 0) {
        throw new IllegalStateException(AdStringUtils.concat("", new StringBuilder(), length));
      }
    }

    return result;
  }

  public static long readLong(@NonNull InputStream inputStream, int length) throws IOException {
    byte[] bytes = readFully(inputStream, length);
    long value = 0L;

    for (int i = 0; i < length; i++) {
      // Byte i supplies bits 8i to 8i+7, so the bytes 0x34 0x12 give 0x1234.
      value += (long) (bytes[i] & 255) << (i * 8);
    }

    return value;
  }

  public static int readUnsignedByte(@NonNull InputStream inputStream) throws IOException {
    return (int) readLong(inputStream, 1);
  }

  public static int readUnsignedShort(@NonNull InputStream inputStream) throws IOException {
    return (int) readLong(inputStream, 2);
  }

  @NonNull
  public static String readString(InputStream inputStream, int length) throws IOException {
    return new String(readFully(inputStream, length), StandardCharsets.UTF_8);
  }

  public static void writeLong(@NonNull OutputStream out, long value, int length)
      throws IOException {
    byte[] arr = new byte[length];

    for (int i = 0; i < length; i++) {
      // Bits above length bytes are dropped; writeLong(out, 0x1234, 2) writes 0x34 then 0x12.
      arr[i] = ((byte) (value >> (i * 8) & 255));
    }

    out.write(arr);
  }

  public static byte[] deflate(@NonNull byte[] input) throws IOException {
    // Level 1 favors speed. Closing the stream finishes the compressed output, and end then frees
    // the Deflater, which closing does not free because it was passed in.
    Deflater deflater = new Deflater(1);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try (DeflaterOutputStream deflaterOutputStream =
             new DeflaterOutputStream(baos, deflater)) {
      deflaterOutputStream.write(input);
    } finally {
      deflater.end();
    }
    return baos.toByteArray();
  }

  /**
   * Counts encoded bytes, not chars, so "é" gives 2.
   */
  public static int utf8Length(@NonNull String value) {
    return value.getBytes(StandardCharsets.UTF_8).length;
  }

  public static void writeShort(@NonNull OutputStream out, int val) throws IOException {
    writeLong(out, val, 2);
  }

  public static void writeByte(@NonNull OutputStream out, int val) throws IOException {
    writeLong(out, val, 1);
  }

  public static void writeString(@NonNull OutputStream out, @NonNull String str) throws IOException {
    out.write(str.getBytes(StandardCharsets.UTF_8));
  }
}
