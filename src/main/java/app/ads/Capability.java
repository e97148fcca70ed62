/*
 * A capability that reports whether it is supported and can build an AeadPrimitive.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface Capability {
    boolean isSupported();

    AeadPrimitive buildPrimitive() throws GeneralSecurityException;
}
