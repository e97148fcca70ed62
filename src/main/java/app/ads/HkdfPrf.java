/*
 * Implements HKDF-style extract and expand over a JCA Mac selected by the algorithm name, plus
 * labeled variants whose inputs are built by HpkeParams helpers. deriveKey chains the two: a
 * labeled extract with no salt produces the key for a labeled-info expand of the requested length.
 * The same algorithm string is handed to request and listener callbacks and selects one of three
 * fixed prefixes.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HkdfPrf implements ProgressListener, AdapterCallback {

  /**
   * Produces T(1)||T(2)||… with T(i) = MAC(prk, T(i-1) || info || i) and T(0) empty. The counter
   * is one byte, which caps output at 255 blocks, so a 32-byte MAC allows up to 8160 bytes.
   */
  public final byte[] expand(byte[] prk, byte[] info, int size)
      throws GeneralSecurityException {
    Mac mac = (Mac) MacRegistry.INSTANCE.getMac(this.algorithm);
    if (size > mac.getMacLength() * 255) {
      throw new GeneralSecurityException((Strings.decodeString("")));
    }
    byte[] kdResult = new byte[size];
    mac.init(new SecretKeySpec(prk, this.algorithm));
    byte[] block = new byte[0];
    int i = 1;
    int offset = 0;
    while (true) {
      mac.update(block);
      mac.update(info);
      mac.update((byte) i);
      block = mac.doFinal();
      // The last block is cut to fit: for size 40 with a 32-byte MAC, the second block contributes
      // 8 bytes.
      int newref = offset + block.length;
      if (newref < size) {
        System.arraycopy(block, 0, kdResult, offset, block.length);
        i++;
        offset = newref;
      } else {
        System.arraycopy(block, 0, kdResult, offset, (size - offset));
        return kdResult;
      }
    }
  }

  public final String algorithm;

  public HkdfPrf(String algo) {
    this.algorithm = algo;
  }

  @Override
  public final void onResult(AdRequest2 req) {
    try {
      req.setAlgorithm(algorithm);
    } catch (Throwable thrown) {
      // Any throwable, checked ones included, is rethrown unchanged without being wrapped.
      throw sneakyThrow(thrown);
    }
  }

  public final byte[] deriveKey(byte[] secret, byte[] context, byte[] labelSuffix, int length)
      throws GeneralSecurityException {
    return expand(
          extract(
              HpkeParams.buildLabeled(Strings.decodeString(""), secret, labelSuffix),
              null),
              HpkeParams.buildLabeledInfo(
                  Strings.decodeString(""),
          context,
          labelSuffix,
          length),
          length);
  }

  public final byte[] extractLabeled(byte[] salt, byte[] input, String label, byte[] labelSuffix)
      throws GeneralSecurityException {
    return extract(HpkeParams.buildLabeled(label, input, labelSuffix), salt);
  }

  /**
   * With a null or empty salt, a zero-filled key as long as the MAC output is used. The result is
   * MAC(salt, input).
   */
  public final byte[] extract(byte[] input, byte[] salt)
      throws GeneralSecurityException {
    Mac mac = (Mac) MacRegistry.INSTANCE.getMac(algorithm);
    if (salt == null || salt.length == 0) {
      mac.init(new SecretKeySpec(new byte[mac.getMacLength()], algorithm));
    } else {
      mac.init(new SecretKeySpec(salt, algorithm));
    }
    return mac.doFinal(input);
  }

  /**
   * The three algorithm names each map to a fixed prefix; any other name throws
   * GeneralSecurityException.
   */
  public final byte[] getPrefix() throws GeneralSecurityException {
    byte[] prefix;
    if (algorithm.equals(Strings.decodeString(""))) {
      prefix = HpkeParams.PREFIX_1;
    } else if (algorithm.equals(Strings.decodeString(""))) {
      prefix = HpkeParams.PREFIX_2;
    } else if (algorithm.equals(Strings.decodeString(""))) {
      prefix = HpkeParams.PREFIX_3;
    } else {
      throw new GeneralSecurityException(
          Strings.decodeString(""));
    }
    return prefix;
  }

  @Override
  public final void onEvent(Object target) {
    String algo = algorithm;
    ((LoadListener) target).setAlgorithm(algo);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable passes through without a check.
    throw (T) thrown;
  }
}
