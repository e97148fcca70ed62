/*
 * Collects key size, tag size and variant for a VersionedKey. Each setter checks its value at
 * once, and build checks that nothing is missing. Setters return the builder, so calls chain in
 * any order before build.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import javax.annotation.Nullable;

import app.measurement.StringDecoder;

public final class ParametersBuilder {
  @Nullable public Integer keySize = null;
  @Nullable public Integer tagSize = null;
  /**
   * The variant starts as TERTIARY, so only the two sizes must be set before build.
   */
  public EventType2 variant = EventType2.TERTIARY;

  /** Builds the parameters object. */
  public final VersionedKey build() throws GeneralSecurityException {
    // Both sizes start null, so build throws if either setter was never called, or if variant was
    // set to null.
    if (keySize == null) {
      throw new GeneralSecurityException(
          StringDecoder.decodeString(""));
    }
    if (tagSize == null) {
      throw new GeneralSecurityException(
          StringDecoder.decodeString(""));
    }
    if (variant == null) {
      throw new GeneralSecurityException(
          StringDecoder.decodeString(""));
    }

    VersionedKey parameters = new VersionedKey(keySize, tagSize, variant);
    return parameters;
  }

  /** Sets the key size in bytes; only 16 and 32 are accepted. */
  public final ParametersBuilder setKeySize(int keySize) throws GeneralSecurityException {
    // A size of 24 is rejected, and the message gets the size in bits: 24 * 8 = 192.
    if (keySize != 16 && keySize != 32) {
      throw new InvalidAlgorithmParameterException(
          String.format(
              StringDecoder.decodeString(""),
              keySize * 8));
    }
    this.keySize = keySize;
    return this;
  }

  /** Sets the tag size in bytes; must be between 10 and 16. */
  public final ParametersBuilder setTagSize(int tagSizeInBytes) throws GeneralSecurityException {
    // The range is inclusive: 10 and 16 pass, while 9 and 17 throw.
    if (tagSizeInBytes < 10 || tagSizeInBytes > 16) {
      throw new GeneralSecurityException(
          TextUtil.appendLabeled("", new StringBuilder(), tagSizeInBytes));
    }
    this.tagSize = tagSizeInBytes;
    return this;
  }
}
