/*
 * Creates a primitive in one of two ways chosen by the constructor's integer. Variant 0 wraps the
 * raw key bytes. Any other value first validates a key message and then returns a new
 * HpkePrimitive. Validation requires a key format, params and non-empty key bytes, runs the KEM,
 * KDF and AEAD checks, and accepts only KEM values 3 to 6, checking the key material of each.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

public final class EcdhKeyFactory extends KeyFactory3 {
  public final int variant;

  public EcdhKeyFactory(Class class_, int n) {
    super(class_);
    this.variant = n;
  }

  @Override
  public final Object createPrimitive(KeyMessage entry) throws GeneralSecurityException {
      switch (this.variant) {
          case 0: {
              RawKeyMessage rawKeyMessage = (RawKeyMessage) entry;
              return new RawKeyPrimitive(rawKeyMessage.getKeyValue().toByteArray());
          }
          default: {
              KeysetMessage keysetMessage = (KeysetMessage) entry;
              // Each missing part fails fast with an IllegalArgumentException before any key bytes
              // are read.
              if (!keysetMessage.hasKeyFormat()) {
                  throw new IllegalArgumentException(Strings.decodeString(""));
              }
              if (!keysetMessage.getKeyFormat().hasParams()) {
                  throw new IllegalArgumentException(Strings.decodeString(""));
              }
              if (keysetMessage.getKeyBytes().isEmpty()) {
                  throw new IllegalArgumentException(Strings.decodeString(""));
              }
              KemParams kemParams = keysetMessage.getKeyFormat().getParams();
              Assertions.validateKem(kemParams);
              Assertions.validateKdf(kemParams);
              Assertions.validateAead(kemParams);
              int kem = kemParams.getKem();
              // n must be 1 to 4, so the KEM value must be 3, 4, 5 or 6; for example KEM 5 gives n
              // 3 and takes the elliptic-curve branch, while KEM 7 throws with the enum name
              // appended.
              int n = kem - 2;
              if (n != 1 && n != 2 && n != 3 && n != 4) {
                  String string = Enums.Clock.nameOf(kem);
                  throw new IllegalArgumentException(Strings.decodeString("").concat(string));
              }
              switch (keysetMessage.getKeyFormat().getParams().getKem() - 2) {
                  case 1: {
                      // KEM 3 is checked only by multiplying the private bytes by the base point;
                      // no public key from the message is read.
                      byte[] byArray = keysetMessage.getKeyBytes().toByteArray();
                      byte[] byArray2 = MiscUtils.scalarMultBase(byArray);
                      ByteUtils.copyOf(byArray);
                      ByteUtils.copyOf(byArray2);
                      break;
                  }
                  case 2:
                  case 3:
                  case 4: {
                      byte[] byArray = keysetMessage.getKeyBytes().toByteArray();
                      byte[] publicBytes = keysetMessage.getKeyFormat().getPublicKey().toByteArray();
                      // One curve type, taken from the KEM value, is used to decode both the
                      // public and the private key.
                      int curveType = HpkeParams.toCurveType(keysetMessage.getKeyFormat().getParams().getKem());
                      ECPublicKey eCPublicKey = EcUtils.getPublicKey(EcUtils.getCurveSpec(curveType), publicBytes);
                      ECPrivateKey eCPrivateKey = EcUtils.getPrivateKey(curveType, byArray);
                      // The public key must match the private key and its point must lie on the
                      // private key's curve; either check throws to reject the message.
                      EcUtils.validateKeyPair(eCPublicKey, eCPrivateKey);
                      PointValidator.checkPointOnCurve(eCPublicKey.getW(), eCPrivateKey.getParams().getCurve());
                      ByteUtils.copyOf(byArray);
                      ByteUtils.copyOf(publicBytes);
                      break;
                  }
                  default: {
                      throw new GeneralSecurityException(Strings.decodeString(""));
                  }
              }
              // Both branches only validate; the returned primitive is built without arguments.
              return new HpkePrimitive();
          }
      }
  }
}
