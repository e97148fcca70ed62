/*
 * Contract for deriving a byte array from content bytes and a separate randomness array; it may
 * fail with GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface ByteComputation {
    public byte[] compute(byte[] content, byte[] randomness) throws GeneralSecurityException;
}
