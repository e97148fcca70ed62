/*
 * Builds a two-entry CompositeTypeResolver. ComponentFactory4.INSTANCE comes first, then a
 * resolver obtained by reflectively calling a static no-argument method on a class named by a
 * decoded string.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class ProviderChain {
   public static final NullTypeResolver defaultProvider = new NullTypeResolver();
   public final CompositeTypeResolver chain;

   public ProviderChain() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      TypeResolver[] resolvers = new TypeResolver[2];
      resolvers[0] = ComponentFactory4.INSTANCE;
      TypeResolver resolver;
      try {
         resolver = (TypeResolver)Class.forName(Strings.Decoder.decodeString("")).getDeclaredMethod(Strings.Decoder.decodeString("")).invoke((Object)null);
      } catch (Exception e) {
         resolver = defaultProvider;
      }

      resolvers[1] = resolver;
      CompositeTypeResolver composite = new CompositeTypeResolver(resolvers);
      Strings.Decoder.decodeString("");
      Charset charset = LongHash.DEFAULT_CHARSET;
      this.chain = composite;
   }
}
