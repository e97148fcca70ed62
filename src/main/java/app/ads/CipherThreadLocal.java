/*
 * Gives each thread its own Cipher, created lazily on that thread's first get() from
 * MacRegistry.CIPHER. A failed lookup becomes an IllegalStateException.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherThreadLocal extends ThreadLocal {
   @Override
   public final Object initialValue() {
      String decoded = StringTable.StringDecoder.decodeString("");
      try {
         return (Cipher) MacRegistry.CIPHER.getInstance(decoded);
      } catch (GeneralSecurityException e) {
         throw new IllegalStateException(e);
      }
   }
}
