/*
 * Value object naming a key by type, numeric id, tag and purpose. equals and hashCode cover all
 * four fields, so it works as a map or set key.
 */
package app.ads;

import java.util.Arrays;

import app.measurement.StringDecoder;

public final class KeyIdentifier {
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof KeyIdentifier)) {
      return false;
    }
    KeyIdentifier that = (KeyIdentifier) o;
    // keyType is compared by reference and keyId by value. A null tag or purpose on this side
    // makes equals throw.
    return keyType == that.keyType
        && keyId == that.keyId
        && tag.equals(that.tag)
        && purpose.equals(that.purpose);
  }

  @Override
  public final int hashCode() {
    // Arrays.hashCode boxes keyId and accepts null fields, using the same four fields as equals.
    return Arrays.hashCode(new Object[] {keyType, keyId, tag, purpose});
  }

  @Override
  public final String toString() {
    return String.format(
        StringDecoder.decodeString(""), keyType, keyId, tag, purpose);
  }

  public KeyIdentifier(
      Label keyType,
      int keyId,
      String tag,
      String purpose) {
    this.keyType = keyType;
    this.keyId = keyId;
    this.tag = tag;
    this.purpose = purpose;
  }

  public final Label keyType;
  public final int keyId;
  public final String tag;
  public final String purpose;
}
