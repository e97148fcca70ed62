/*
 * Stateless wrapper that turns a keyset handle index into an AeadWrapper. Both getPrimitiveClass
 * and getKeyClass report Aead.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory implements PrimitiveWrapper {
  /**
   * The class holds no state, so one shared instance serves all callers.
   */
  public static final PrimitiveFactory INSTANCE = new PrimitiveFactory();

  @Override
  public final Object createPrimitive(final KeysetHandleIndex keysetHandle)
      throws GeneralSecurityException {
    return new AeadWrapper(keysetHandle);
  }

  @Override
  public final Class getPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public final Class getKeyClass() {
    return Aead.class;
  }
}
