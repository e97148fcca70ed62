/*
 * Streaming AEAD built on HkdfStreamingAead. It supplies a new KeyInstanceImpl as the cipher for
 * each key and counter it is given.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class SecretKeyManager extends HkdfStreamingAead {
  public SecretKeyManager(byte[] key) throws GeneralSecurityException {
    // Key handling is left to the base constructor, which may throw GeneralSecurityException.
    super(key);
  }

  public final ChaCha20Base createCipher(byte[] key, int counter) throws InvalidKeyException {
    return new KeyInstanceImpl(key, counter);
  }

}
