/*
 * ChaCha20-style stream cipher core. A subclass supplies the initial 16-word state for a nonce and
 * block counter, and declares the nonce size. This class runs the rounds, adds the starting state
 * back in, and XORs the resulting 64-byte keystream blocks over the input.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import app.measurement.StringDecoder;

public abstract class ChaCha20Base {
  // Key as int[] (from bytesToWords).
  public int[] key;
  // First counter to use for encryption.
  public final int initialCounter;

  public ChaCha20Base(byte[] key, int initialCounter) throws InvalidKeyException {
    if (key.length != 32) {
      throw new InvalidKeyException(StringDecoder.decodeString(""));
    }
    this.key = ChaChaUtil.bytesToWords(key);
    this.initialCounter = initialCounter;
  }

  public abstract int[] chachaBlock(int[] key, int counter);

  public abstract int nonceSize();

  public final void crypt(byte[] nonce, ByteBuffer output, ByteBuffer input)
      throws GeneralSecurityException {
    if (nonce.length != nonceSize()) {
      throw new GeneralSecurityException(
          TextUtil.appendLabeled("", new StringBuilder(), nonceSize()));
    }
    int remaining = input.remaining();
    // The loop runs count + 1 times so a trailing partial block is covered. For example, 130 bytes
    // give count 2: two full blocks, then a 2-byte block. 128 bytes end with a 0-byte block.
    int count = remaining / 64;
    for (int i = 0; i <= count; i++) {
      // Block i uses counter initialCounter + i.
      ByteBuffer keyStream = keystreamBlock(nonce, initialCounter + i);
      if (i == count) {
        Assertions.xorBlock(output, input, keyStream, remaining % 64);
      } else {
        Assertions.xorBlock(output, input, keyStream, 64);
      }
    }
  }

  public final ByteBuffer keystreamBlock(byte[] nonce, int blockCounter) {
    int[] state = chachaBlock(ChaChaUtil.bytesToWords(nonce), blockCounter);
    int[] working = state.clone();
    ChaChaUtil.applyRounds(working);
    // Each round output word is added to the pre-round state word before serialisation.
    for (int i = 0; i < 16; ++i) {
      state[i] += working[i];
    }
    // Words are written little-endian, 16 words filling the 64 bytes.
    ByteBuffer output = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
    output.asIntBuffer().put(state, 0, 16);
    return output;
  }
}
