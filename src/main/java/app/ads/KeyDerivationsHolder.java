/*
 * Builds four shared static objects once, when the class is initialized.
 */
package app.ads;

import app.measurement.StringTable.StringDecoder;

public final class KeyDerivationsHolder {
   public static final KeyTypeWrapper keyType;
   public static final BwrapperImpl keyFactory;
   public static final TypedKeyManager2 keyManager;
   public static final KeyDerivationFactory parser;

   static {
      // One holder is created and passed to both keyFactory and parser below, so both work from
      // the same instance.
      ByteArrayHolder keysetBytes = KeysetBuilder.create(StringDecoder.decodeString(""));
      keyType = new KeyTypeWrapper(CacheKey3.class);
      keyFactory = new BwrapperImpl(keysetBytes);
      keyManager = new TypedKeyManager2(DefaultConnectionHandler.class);
      parser = new KeyDerivationFactory(keysetBytes, KeyVariant.INSTANCE);
   }
}
