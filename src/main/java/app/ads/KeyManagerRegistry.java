/*
 * Static list of Capability entries. getFirstReady returns the first one, in list order, whose
 * zza() is true, and otherwise throws.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KeyManagerRegistry {
   public static final CopyOnWriteArrayList registeredManagers = new CopyOnWriteArrayList<>();

   public static Capability getFirstReady(String name) throws GeneralSecurityException {
      for (Capability capability : (CopyOnWriteArrayList<Capability>) registeredManagers) {
         if (capability.zza()) {
            return capability;
         }
      }

      // The name only feeds the error message; String.valueOf turns null into the text null.
      String suffix = String.valueOf(name);
      String prefix = Strings.decodeString("");
      throw new GeneralSecurityException(prefix.concat(suffix));
   }
}
