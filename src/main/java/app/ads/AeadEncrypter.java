/*
 * Encrypts a plaintext with a key and base nonce that are derived anew on each call from an
 * encapsulation against the keyset's public key. encrypt gets a pair from the counter holder's
 * encapsulate and builds a suite identifier from the three ids. It derives key and nonce bytes
 * through labeled extract and expand steps of the nonce generator, then stores them in a fresh
 * LockedCounter. The output is the pair's second element followed by the sealed ciphertext.
 */
package app.ads;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AeadEncrypter implements Aead {

  public static final byte[] EMPTY = new byte[0];
  public final AdConfig3 keyset;
  public final LockedCounterHolder hkdf;
  public final NonceGenerator nonceGenerator;
  public final ParamsProvider paramsProvider;

  public AeadEncrypter(
      AdConfig3 keyset,
      LockedCounterHolder hkdf,
      NonceGenerator nonceGenerator,
      ParamsProvider paramsProvider) {
    this.keyset = keyset;
    this.hkdf = hkdf;
    this.nonceGenerator = nonceGenerator;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public final byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {
    // Null associated data is handled as an empty array, so both null and empty give the same
    // output for the same derived key.
    byte[] aad = associatedData;
    if (aad == null) {
      aad = new byte[0];
    }
    AdConfig3 keyset = this.keyset;
    LockedCounterHolder hkdf = this.hkdf;
    NonceGenerator nonceGenerator = this.nonceGenerator;
    ParamsProvider paramsProvider = this.paramsProvider;

    // The pair's second element is prepended to the output and given to LockedCounter; the first
    // element is the input keying material for nonceAnchor.
    ResultCollector keyAndNoncePrefix = hkdf.encapsulate(keyset.getPublicKey().toByteArray());
    byte[] gcmKdf = (byte[]) keyAndNoncePrefix.second;
    byte[] offset = (byte[]) keyAndNoncePrefix.first;

    byte[] gcmSalt = hkdf.getKemId();
    byte[] nonceSalt = nonceGenerator.getKdfId();
    byte[] params = paramsProvider.getAeadId();
    // The suite id is the prefix followed by the KEM, KDF and AEAD ids in that order; every
    // labeled step below takes it, so reordering changes every derived value.
    byte[] gcmNonceInputInfo = Assertions.concat(HpkeParams.SUITE_ID_PREFIX, gcmSalt, nonceSalt, params);
    byte[] gcmPrkKdfZero = nonceGenerator.labeledExtract(HpkeParams.EMPTY_BYTES, LockedCounter.EMPTY, Strings.decodeString(""), gcmNonceInputInfo);
    // The associated data enters here as extract input, so it shapes the derived key and nonce
    // rather than being passed to seal.
    byte[] gcmPrkKdfZeroAad = nonceGenerator.labeledExtract(HpkeParams.EMPTY_BYTES, aad, Strings.decodeString(""), gcmNonceInputInfo);
    byte[] gcmPrkKdfXor = Assertions.concat(HpkeParams.PREFIX_LEGACY, gcmPrkKdfZero, gcmPrkKdfZeroAad);
    byte[] nonceAnchor = nonceGenerator.labeledExtract(offset, LockedCounter.EMPTY, Strings.decodeString(""), gcmNonceInputInfo);
    int keyLength = paramsProvider.getKeyLength();
    byte[] xorablePrefix = HpkeParams.aeadEncrypt(Strings.decodeString(""), gcmPrkKdfXor, gcmNonceInputInfo, keyLength);
    byte[] tmpGcmKdf = nonceGenerator.labeledExpand(nonceAnchor, xorablePrefix, keyLength);
    // The length 12 matches the 12-byte sequence bytes XORed with this base nonce below.
    byte[] tmpNonceAndSalt = HpkeParams.aeadEncrypt(Strings.decodeString(""), gcmPrkKdfXor, gcmNonceInputInfo, 12);
    byte[] tmpNonceBytes = nonceGenerator.labeledExpand(nonceAnchor, tmpNonceAndSalt, 12);
    LockedCounter lockedCounter = new LockedCounter(gcmKdf, tmpGcmKdf, tmpNonceBytes,
            BigInteger.ONE.shiftLeft(96).subtract(BigInteger.ONE), paramsProvider);

    byte[] empty = EMPTY;
    byte[] nonce;
    synchronized (lockedCounter) {
      // The nonce is the base nonce XORed with the 12-byte big-endian sequence number.
      BigInteger sequenceNumber = lockedCounter.sequenceNumber;
      // A negative value would give two's-complement bytes, so it is rejected before conversion.
      if (sequenceNumber.signum() == -1) {
        throw new IllegalArgumentException(Strings.decodeString(""));
      }
      // toByteArray gives the shortest two's-complement form: 1 becomes the single byte 0x01 and
      // is left-padded with 11 zero bytes, while a value using the top bit of 96 gets a 13th
      // leading 0x00 sign byte, which is dropped.
      byte[] sequenceBytes = sequenceNumber.toByteArray();
      int length = sequenceBytes.length;
      if (length != 12) {
        if (length > 13) {
          throw new GeneralSecurityException(Strings.decodeString(""));
        }
        if (length == 13) {
          if (sequenceBytes[0] != 0) {
            throw new GeneralSecurityException(Strings.decodeString(""));
          }
          sequenceBytes = Arrays.copyOfRange(sequenceBytes, 1, 13);
        } else {
          byte[] padded = new byte[12];
          System.arraycopy(sequenceBytes, 0, padded, 12 - length, length);
          sequenceBytes = padded;
        }
      }
      nonce = Assertions.xor(tmpNonceBytes, sequenceBytes);
      // The limit is checked after the nonce is formed but before the increment, so a counter at
      // the maximum fails instead of wrapping.
      if (lockedCounter.sequenceNumber.compareTo(lockedCounter.maxSequenceNumber) >= 0) {
        throw new GeneralSecurityException(Strings.decodeString(""));
      }
      lockedCounter.sequenceNumber = lockedCounter.sequenceNumber.add(BigInteger.ONE);
    }
    // seal gets the derived key, the nonce, the plaintext and an empty associated-data array.
    return Assertions.concat(gcmKdf, lockedCounter.params.seal(tmpGcmKdf, nonce, plaintext, empty));
  }
}
