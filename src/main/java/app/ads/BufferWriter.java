/*
 * Contract for writers that put a ByteBuffer from a data source at a given offset with options,
 * and that expose a name and a close step.
 */
package app.ads;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface BufferWriter {
  public void writeBuffer(ByteBufferDataSource dataSource, ByteBuffer byteBuffer, long offset, WriteOptions opts) throws IOException;
  public String name();
  public void close();
}
