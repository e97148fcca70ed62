/*
 * Transforms a byte array under an int parameter and may fail with GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface BytesTransform {
    abstract byte[] transform(byte[] bytes, int i) throws GeneralSecurityException;
}
