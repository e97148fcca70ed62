/*
 * Reads WAV stream headers through a shared 8-byte reader. One method checks the container tag and
 * the form type at the start of the stream. The other skips whole chunks until the header with the
 * wanted id is read, and returns that header.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbu;

import strings.Strings;

import java.io.IOException;

public final class WavHeaderReader {
  public static boolean isWavHeader(StreamInput input) throws IOException {
    ByteArrayReader byteArrayReader = new ByteArrayReader(8);
    int i = ChunkHeader.readHeader(input, byteArrayReader).id;
    // "RIFF" or "RF64" container
    if (i == 1380533830 || i == 1380333108) {
      ((DefaultStreamInput) input).readFully(byteArrayReader.data, 0, 4, false);
      // Rewinds so the four form-type bytes just read are parsed from the start of the buffer.
      byteArrayReader.setPosition(0);
      // "WAVE" form type
      if (byteArrayReader.readIntBE() != 1463899717) {
        Strings.decodeString("");
        Strings.decodeString("");
        Logger3.syncPoint();
        return false;
      } 
      return true;
    } 
    return false;
  }
  
  public static ChunkHeader findChunk(int chunkId, StreamInput input, ByteArrayReader reader) throws IOException {
    ChunkHeader chunkHeader = ChunkHeader.readHeader(input, reader);
    while (chunkHeader.id != chunkId) {
      AdLog.checkPair("", "");
      // The skip length is the chunk size plus 8, so a size of 100 skips 108 bytes. Lengths above
      // Integer.MAX_VALUE can't be skipped as an int and throw an error that names the chunk id.
      long l = chunkHeader.size + 8L;
      if (l <= 2147483647L) {
        ((DefaultStreamInput) input).skipFully((int)l);
        chunkHeader = ChunkHeader.readHeader(input, reader);
        continue;
      } 
      int j = chunkHeader.id;
      throw zzbu.xQ(Strings.decodeString("") + j);
    } 
    return chunkHeader;
  }
}
