/*
 * Contract for computing a MAC over input and for checking a given MAC against a message; failures
 * are reported as GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface MessageAuthenticator
{
    void verify(byte[] mac, byte[] message) throws GeneralSecurityException;

    byte[] compute(byte[] input) throws GeneralSecurityException;
}
