/*
 * Exposes a fixed window of a file channel as a digest source, feeding each mapped chunk to every
 * MessageDigest given.
 */
package app.ads;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class MappedFileSource implements DigestSource {
  public final FileChannel channel;
  public final long length;
  public final long offset;

  @Override 
  public final long getSize() {
    return length;
  }

  @Override 
  public final void updateDigests(MessageDigest[] messageDigestArr, long j, int i) throws IOException {
    // j is relative to the window: with offset 100, j 20 and i 4096, bytes 120 to 4215 of the file
    // are mapped.
    MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_ONLY, offset + j, i);
    map.load();
    for (MessageDigest messageDigest : messageDigestArr) {
      // Each digest update consumes the buffer, so the position is rewound before every update.
      map.position(0);
      messageDigest.update(map);
    }
  }

  public MappedFileSource(FileChannel fileChannel, long j, long j2) {
    channel = fileChannel;
    offset = j;
    length = j2;
  }
}
