/*
 * Encrypts and decrypts byte arrays with a JCE cipher taken from a per-thread factory. Each
 * ciphertext is framed as the IV followed by cipher output of the same length as the input. The
 * constructor fixes the key spec, block size and IV length. encrypt draws a fresh random IV,
 * writes it in front and runs crypt; decrypt splits the IV back off and runs crypt the other way.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import app.measurement.StringTable;

public final class AesGcmCipher implements IvCipher {

    /**
     * Shared by all instances; each thread gets its own Cipher from it, so crypt re-initialises
     * that object on every call instead of relying on state from an earlier call.
     */
    public static final CipherThreadLocal CIPHER_FACTORY = new CipherThreadLocal();
    public final SecretKeySpec keySpec;
    public final int blockSize;
    public final int ivSize;

    public AesGcmCipher(byte[] key, int ivLength) throws GeneralSecurityException {
        // Construction fails unless MiscUtils.isEnabled(2) is true, before the key is even looked
        // at.
        if (!MiscUtils.isEnabled(2)) {
            throw new GeneralSecurityException(StringTable.StringDecoder.decodeString(""));
        } else {
            CryptoChecks.checkKeySize(key.length);
            String algorithm = StringTable.StringDecoder.decodeString("");
            this.keySpec = new SecretKeySpec(key, algorithm);
            // Read from the current thread's cipher; it is both the upper bound for the IV length
            // and the size of the padded IV built in crypt.
            this.blockSize = ((Cipher)CIPHER_FACTORY.get()).getBlockSize();

            // Accepted IV lengths run from 12 to the block size inclusive; with a 16-byte block,
            // 12 through 16 pass while 11 or 17 throw.
            if (ivLength >= 12 && ivLength <= this.blockSize) {
                this.ivSize = ivLength;
            } else {
                throw new GeneralSecurityException(StringTable.StringDecoder.decodeString(""));
            }
        }
    }

    // The IV is zero-padded to the cipher's block size before use.
    public final void crypt(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset, byte[] ivSource, boolean encrypt) throws GeneralSecurityException {
        Cipher cipher = (Cipher)CIPHER_FACTORY.get();
        byte[] ivValue = new byte[this.blockSize];
        // Only the first ivSize bytes of ivSource are read, so it must hold at least that many.
        System.arraycopy(ivSource, 0, ivValue, 0, this.ivSize);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivValue);
        if (encrypt) {
            // Mode 1 is Cipher.ENCRYPT_MODE and mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(1, this.keySpec, ivParameterSpec);
        } else {
            cipher.init(2, this.keySpec, ivParameterSpec);
        }

        // Any byte count other than inputLength throws, so the cipher must turn n input bytes into
        // exactly n output bytes with no tag or padding.
        if (cipher.doFinal(input, inputOffset, inputLength, output, outputOffset) != inputLength) {
            throw new GeneralSecurityException(StringTable.StringDecoder.decodeString(""));
        }
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext) throws GeneralSecurityException {
        int length = ciphertext.length;
        int ivLength = this.ivSize;
        // Input shorter than the IV is rejected; input exactly as long as the IV decrypts to an
        // empty array.
        if (length < ivLength) {
            throw new GeneralSecurityException(StringTable.StringDecoder.decodeString(""));
        } else {
            byte[] iv = new byte[ivLength];
            System.arraycopy(ciphertext, 0, iv, 0, ivLength);
            // With ivSize 12 and a 40-byte input, bytes 0 to 11 are the IV and the remaining 28
            // bytes are decrypted into a new array.
            int plaintextLength = length - ivLength;
            byte[] plaintext = new byte[plaintextLength];
            this.crypt(ciphertext, ivLength, plaintextLength, plaintext, 0, iv, false);
            return plaintext;
        }
    }

    @Override
    public final byte[] encrypt(byte[] plaintext) throws GeneralSecurityException {
        int length = plaintext.length;
        int ivLength = this.ivSize;
        // Keeps the int sum ivLength + length from overflowing before the output array is
        // allocated; the message carries the largest plaintext length allowed.
        if (length > Integer.MAX_VALUE - ivLength) {
            int maxLength = Integer.MAX_VALUE - this.ivSize;
            String message = AdStringUtils.appendLabeled("", new StringBuilder(), maxLength);
            throw new GeneralSecurityException(message);
        } else {
            byte[] output = new byte[ivLength + length];
            byte[] iv = KeyBytes.randomBytes(ivLength);
            System.arraycopy(iv, 0, output, 0, this.ivSize);
            // The cipher writes straight after the IV in the same array, so the result is the IV
            // followed by the ciphertext.
            this.crypt(plaintext, 0, plaintext.length, output, this.ivSize, iv, true);
            return output;
        }
    }
}
