/*
 * Factory for AEAD primitives. It reports AeadPrimitive as both its primitive class and its key
 * class and builds a PrefixedAead over a keyset index. One shared instance is created in the
 * static initializer.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public final class PrimitiveFactoryImpl implements KeyManagerFactory {
  public static final Logger LOGGER = Logger.getLogger(PrimitiveFactoryImpl.class.getName());
  public static final PrimitiveFactoryImpl INSTANCE;

  public Class getPrimitiveClass() {
    return AeadPrimitive.class;
  }

  public Object create(KeysetHandleIndex primitiveSet) throws GeneralSecurityException {
    return new PrefixedAead(primitiveSet);
  }


  static {
    INSTANCE = new PrimitiveFactoryImpl();
  }

  @Override
  public Class getKeyClass() {
    return AeadPrimitive.class;
  }
}
