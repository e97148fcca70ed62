/*
 * Creates MAC primitives from AES-CTR-HMAC key data, picking a setting by the hash type in the
 * key's hash parameters. Each accepted type wraps the raw key bytes in a SecretKeySpec and passes
 * it to a TruncatedMac. That MAC is then wrapped together with the configured tag size. Any other
 * hash type raises GeneralSecurityException, and the primitive class passed to the base is
 * MessageAuthenticator.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

public final class AesKeyManager extends PrimitiveCreator {

    @Override
    public final Object createPrimitive(ProtoMessageOrBuilder keyProto)
        throws GeneralSecurityException {
      AesCtrHmacParams keyData = (AesCtrHmacParams) keyProto;
      int hashType = keyData.getHashParams().getHashType();
      // Subtracting 2 maps hash types 3 through 7 onto cases 1 through 5. For example, type 4
      // reaches case 2, while type 2 or 8 falls through to the exception.
      switch (hashType - 2) {
        case 1:
          return new HmacKeyWrapper(
              new TruncatedMac(
                  Strings.Strings.decodeString(""),
                  new SecretKeySpec(keyData.getKey().getValue()
                      , Strings.Strings.decodeString(""))),
              keyData.getHashParams().getTagSize());
        case 2:
          return new HmacKeyWrapper(
              new TruncatedMac(
                  Strings.Strings.decodeString(""),
                  new SecretKeySpec(keyData.getKey().getValue()
                      , Strings.Strings.decodeString(""))),
              keyData.getHashParams().getTagSize());
        case 3:
          return new HmacKeyWrapper(
              new TruncatedMac(
                  Strings.Strings.decodeString(""),
                  new SecretKeySpec(keyData.getKey().getValue()
                      , Strings.Strings.decodeString(""))),
              keyData.getHashParams().getTagSize());
        case 4:
          return new HmacKeyWrapper(
              new TruncatedMac(
                  Strings.Strings.decodeString(""),
                  new SecretKeySpec(keyData.getKey().getValue()
                      , Strings.Strings.decodeString(""))),
              keyData.getHashParams().getTagSize());
        case 5:
          return new HmacKeyWrapper(
              new TruncatedMac(
                  Strings.Strings.decodeString(""),
                  new SecretKeySpec(keyData.getKey().getValue()
                      , Strings.Strings.decodeString(""))),
              keyData.getHashParams().getTagSize());
      }
      // Reached for every hash type outside 3 to 7.
      throw new GeneralSecurityException(Strings.Strings.decodeString(""));
    }

  public AesKeyManager() {
      super(MessageAuthenticator.class);
    }
}
