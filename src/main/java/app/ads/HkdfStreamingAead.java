/*
 * Implements an authenticated cipher over ByteBuffers using two ciphers built by a subclass from
 * the same key. Mode 1 encrypts the payload, and mode 0 yields block 0, whose first 32 bytes
 * become a one-time MAC key. The MAC input comes from padAndAppendLengths, and the 16-byte tag
 * sits after the ciphertext. Encryption writes the ciphertext and then the tag; decryption checks
 * the tag before any plaintext is produced.
 */
package app.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.AEADBadTagException;

public abstract class HkdfStreamingAead {
  public final ChaCha20Base primaryCipher;
  public final ChaCha20Base derivationCipher;

  public abstract ChaCha20Base createCipher(byte[] key, int mode)
      throws InvalidKeyException;

  public HkdfStreamingAead(final byte[] keyValue)
      throws GeneralSecurityException {
    // Construction fails with GeneralSecurityException when MiscUtils.isEnabled(1) is false,
    // before any cipher is made.
    if (!MiscUtils.isEnabled(1)) {
      throw new GeneralSecurityException(
          Strings.decodeString(""));
    }
    // createCipher runs inside this constructor, before subclass fields are initialized, so
    // implementations must not depend on their own instance fields.
    this.primaryCipher = createCipher(keyValue, 1);
    this.derivationCipher = createCipher(keyValue, 0);
  }

  /**
   * Builds the MAC input: the associated data zero-padded to 16, the content zero-padded to 16,
   * then both lengths as little-endian 64-bit values; 5 bytes of associated data and 20 of content
   * give 16 + 32 + 16 = 64 bytes, with the lengths at offsets 48 and 56.
   */
  public static byte[] padAndAppendLengths(final byte[] associatedData, ByteBuffer aadByteBuffer) {
    final int aadSize = associatedData.length;
    int aadTagLen = (aadSize & 15) == 0 ? aadSize : aadSize + 16 - (aadSize & 15);
    // The content runs from the buffer's position to its limit, and put consumes it, so callers
    // must reset the position afterwards.
    int contentSize = aadByteBuffer.remaining();
    int contentTagLen = (contentSize % 16) == 0 ? contentSize : contentSize + 16 - (contentSize % 16);
    int totalTagsLen = contentTagLen + aadTagLen;
    ByteBuffer buf =
        ByteBuffer.allocate(16 + totalTagsLen).order(ByteOrder.LITTLE_ENDIAN);
    buf.put(associatedData);
    ((Buffer) buf).position(aadTagLen);
    buf.put(aadByteBuffer);
    ((Buffer) buf).position(totalTagsLen);
    buf.putLong(aadSize);
    buf.putLong(contentSize);
    return buf.array();
  }

  /**
   * Verifies the tag of the ciphertext using associatedData.
   *
   * @return The result plaintext.
   */
  public final byte[] decryptAndVerify(
      ByteBuffer aadByteBuffer, final byte[] nonce, final byte[] associatedData)
      throws GeneralSecurityException {
    // A buffer shorter than 16 bytes cannot even hold the tag.
    if (aadByteBuffer.remaining() < 16) {
      throw new GeneralSecurityException(
          Strings.decodeString(""));
    }
    int initialPos = aadByteBuffer.position();
    byte[] receivedTag = new byte[16];
    ((Buffer) aadByteBuffer).position(aadByteBuffer.limit() - 16);
    aadByteBuffer.get(receivedTag);
    ((Buffer) aadByteBuffer).position(initialPos);
    ((Buffer) aadByteBuffer).limit(aadByteBuffer.limit() - 16);
    byte[] associatedDataNonNull;
    if (associatedData == null) {
      associatedDataNonNull = new byte[0];
    } else {
      associatedDataNonNull = associatedData;
    }
    try {
      ByteBuffer macKeyBuffer = derivationCipher.getBlock(nonce, 0);
      byte[] macKey = new byte[32];
      macKeyBuffer.get(macKey);
      byte[] computedTag =
          com.google.android.gms.internal.ads.e0nA.xQ(macKey, padAndAppendLengths(associatedDataNonNull, aadByteBuffer));
      // MessageDigest.isEqual compares without stopping at the first differing byte.
      if (!MessageDigest.isEqual(computedTag, receivedTag)) {
        throw new GeneralSecurityException(
            Strings.decodeString(""));
      }
    } catch (GeneralSecurityException ex) {
      // Every failure here, including a tag mismatch, reaches the caller as AEADBadTagException.
      throw new AEADBadTagException(ex.toString());
    }
    ((Buffer) aadByteBuffer).position(initialPos);
    ByteBuffer plaintext = ByteBuffer.allocate(aadByteBuffer.remaining());
    primaryCipher.crypt(nonce, plaintext, aadByteBuffer);
    return plaintext.array();
  }

  /**
   * Encrypts the plaintext into the buffer and appends a tag of the ciphertext and associatedData.
   */
  public final void encryptAndTag(ByteBuffer aadByteBuffer, final byte[] nonce, byte[] nonceData, final byte[] associatedData)
      throws GeneralSecurityException {
    // The buffer must hold the ciphertext plus the 16-byte tag.
    if (aadByteBuffer.remaining() < nonceData.length + 16) {
      throw new IllegalArgumentException(
          Strings.decodeString(""));
    }
    int initialPos = aadByteBuffer.position();
    if (aadByteBuffer.remaining() < nonceData.length) {
      throw new IllegalArgumentException(
          Strings.decodeString(""));
    }
    // crypt writes the ciphertext into the buffer from the wrapped plaintext, advancing its
    // position.
    primaryCipher.crypt(nonce, aadByteBuffer, ByteBuffer.wrap(nonceData));
    ((Buffer) aadByteBuffer).position(initialPos);
    {
      ((Buffer) aadByteBuffer).limit(aadByteBuffer.limit() - 16);

      ByteBuffer buf = derivationCipher.getBlock(nonce, 0);
      byte[] macKey = new byte[32];
      buf.get(macKey);
      // Unlike decryption, associatedData is not null-checked here, so callers must pass a
      // non-null array.
      byte[] tag = com.google.android.gms.internal.ads.e0nA.xQ(macKey, padAndAppendLengths(associatedData, aadByteBuffer));
      ((Buffer) aadByteBuffer).limit(aadByteBuffer.limit() + 16);
      aadByteBuffer.put(tag);
    }
  }
}
