/*
 * Holds a decoder's input in a growable main buffer plus an optional supplemental buffer;
 * allocationMode decides heap or direct allocation, and reset and flip act on both buffers.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgq;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public class DecoderInputBuffer extends DecoderBufferBase {
  /**
   * 1 allocates on the heap, 2 allocates direct; any other value makes every allocation throw.
   */
  public final int allocationMode;
  public long position;
  @Nullable
  public ByteBuffer data;
  @Nullable
  public ByteBuffer supplementalData;
  public boolean initialized;
  public final CryptoInfoHolder formatHolder = new CryptoInfoHolder();

  static {
    ModuleRegistry.register(Strings.Decoder.decodeString(""));
  }

  public DecoderInputBuffer(int size) {
    super(1);
    this.allocationMode = size;
  }

  /**
   * Clearing keeps the buffers for reuse; only flags and initialized are reset, not position.
   */
  public void reset() {
    this.flags = 0;
    ByteBuffer byteBuffer = this.data;
    if (byteBuffer != null) {
      ((Buffer) byteBuffer).clear();
    }
    ByteBuffer byteBuffer2 = this.supplementalData;
    if (byteBuffer2 != null) {
      ((Buffer) byteBuffer2).clear();
    }
    this.initialized = false;
  }

  /**
   * Grows to hold requiredSize more bytes past the current position: with capacity 100, position
   * 60 and requiredSize 50, a 110-byte buffer is allocated and the 60 written bytes are copied,
   * leaving the position at 60.
   */
  @EnsuresNonNull({"data"})
  public final void ensureCapacity(int requiredSize) {
    ByteBuffer existing = this.data;
    if (existing == null) {
      this.data = allocate(requiredSize);
      return;
    }

    int currentCapacity = existing.capacity();
    int currentPosition = existing.position();
    int newSize = currentPosition + requiredSize;

    if (currentCapacity >= newSize) {
      this.data = existing;
      return;
    }

    ByteBuffer newBuffer = allocate(newSize);
    // Carrying over the byte order keeps multi-byte values consistent across the copy.
    newBuffer.order(existing.order());
    if (currentPosition > 0) {
      ((Buffer) existing).flip();
      newBuffer.put(existing);
    }
    this.data = newBuffer;
  }

  public final ByteBuffer allocate(int i) {
    int i2 = this.allocationMode;
    if (i2 == 1) {
      return ByteBuffer.allocate(i);
    } else if (i2 == 2) {
      return ByteBuffer.allocateDirect(i);
    } else {
      ByteBuffer byteBuffer = this.data;
      throw new zzgq(byteBuffer == null ? 0 : byteBuffer.capacity(), i);
    }
  }

  public final void flip() {
    ByteBuffer byteBuffer = this.data;
    if (byteBuffer != null) {
      ((Buffer) byteBuffer).flip();
    }
    ByteBuffer byteBuffer2 = this.supplementalData;
    if (byteBuffer2 != null) {
      ((Buffer) byteBuffer2).flip();
    }
  }
}
