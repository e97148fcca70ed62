/*
 * A contract for turning a string into a decrypted object, with any failure reported as a
 * GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface StringCipher {
    Object decrypt(String str) throws GeneralSecurityException;
}
