/*
 * Key manager for AeadPrimitive that builds an AeadCipher from the value of the key's parameters.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class MacKeyManager extends KeyFactory3 {
  
  @Override
  public final Object createPrimitive(ProtoMessageOrBuilder key) throws GeneralSecurityException {
    // The key must be a ProtoKeyMessage; any other type throws ClassCastException.
    ProtoKeyMessage keyProto = (ProtoKeyMessage) key;
    return new AeadCipher(keyProto.getParams().getValue());
  }

  public MacKeyManager() {
    super(AeadPrimitive.class);
  }
}
