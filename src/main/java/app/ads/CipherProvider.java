/*
 * Factory interface that creates an engine object for a transformation name from a given security
 * Provider.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface CipherProvider {
    Object createEngine(String transformation, Provider provider) throws GeneralSecurityException;
}
