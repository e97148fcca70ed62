/*
 * Declares a byte input that extends InputStream2. It adds queries for position, length and
 * buffered bytes, full and optional reads, skipping, and peek operations with their own peek
 * position that can be advanced, queried and reset.
 */
package app.ads;

import java.io.IOException;

/**
 * An extension of {@link  InputStream2} that can be read, skipped and peeked at.
 */
public interface StreamInput  extends InputStream2 {

  long getPosition();

  long getLength();

  long getBufferedBytes();

  @Override
  int read(byte[] buffer, int offset, int length) throws IOException;

  boolean readFullyOptional(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException;

  void readFully(byte[] target, int offset, int length) throws IOException;

  void skipFully(int length) throws IOException;

  int peek(byte[] target, int offset, int length) throws IOException;

  void peekFully(byte[] target, int offset, int length) throws IOException;

  boolean peekFullyOptional(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException;

  void advancePeekPosition(int length) throws IOException;

  int getPeekPosition() throws IOException;

  void resetPeekPosition();
}
