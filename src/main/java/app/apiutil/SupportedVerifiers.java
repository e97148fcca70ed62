/*
 * Holds the two CertificateHash values from InitParams, release first, then debug.
 */
package app.apiutil;

public final class SupportedVerifiers {
   public static final CertificateHash[] verifiers = new CertificateHash[]{InitParams.RELEASE_CERT, InitParams.DEBUG_CERT};
}
