/*
 * Builds an encrypt-then-MAC primitive: a cipher and a MAC primitive come from their own key
 * managers and are joined with the MAC key's tag size.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class AeadKeyFactory extends KeyFactory3 {
  public AeadKeyFactory() {
    super(AeadPrimitive.class);
  }

  @Override
  public final Object createPrimitive(KeyMessage k)
      throws GeneralSecurityException {
    // Any other message type fails this cast with a ClassCastException.
    EciesAeadParams format = (EciesAeadParams) k;
    return new EncryptThenMac(
        (CipherPrimitive) new CipherKeyManager()
            .getPrimitive(format.getCipherKey(), CipherPrimitive.class),
        (MacPrimitive) new MacKeyManager()
            .getPrimitive(format.getMacKey(), MacPrimitive.class),
        format.getMacKey().getParams().getTagSize());
  }
}
