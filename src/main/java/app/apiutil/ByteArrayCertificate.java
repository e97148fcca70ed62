/*
 * Wraps raw certificate bytes: the parent gets the first 25 bytes, while getEncodedBytes returns
 * the whole array.
 */
package app.apiutil;

import java.util.Arrays;

public final class ByteArrayCertificate extends CertificateHash {
   public final byte[] bytes;

   public ByteArrayCertificate(byte[] bytes) {
      super(Arrays.copyOfRange(bytes, 0, 25));
      this.bytes = bytes;
   }

   @Override
   public final byte[] getEncodedBytes() {
      return this.bytes;
   }
}
