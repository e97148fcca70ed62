/*
 * Single-method factory that builds an object from a KeyFormatBase and reports failure as
 * GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface Creator {
    Object create(KeyFormatBase keyFormatBase) throws GeneralSecurityException;
}
