/*
 * Authenticated encryption that puts a fresh random 12-byte nonce in front of each ciphertext and
 * delegates the cipher work to a SecretKeyManager built from the key bytes.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class NonceAeadCipher implements AeadPrimitive {
    public final SecretKeyManager aead;

    public NonceAeadCipher(byte[] bArr) throws GeneralSecurityException {
        this.aead = new SecretKeyManager(bArr);
    }

    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        int length = bArr.length;
        // A 12-byte nonce and a 16-byte tag at the least.
        if (length < 28) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        // The first 12 bytes are the nonce; the rest, ciphertext with tag, is wrapped without
        // copying.
        byte[] copyOf = Arrays.copyOf(bArr, 12);
        return this.aead.decrypt(ByteBuffer.wrap(bArr, 12, bArr.length - 12), copyOf, bArr2);
    }

    @Override
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        // Output is nonce plus plaintext plus a 16-byte tag, so 100 plaintext bytes give 128
        // bytes; the second argument goes unchanged to the delegate.
        ByteBuffer allocate = ByteBuffer.allocate(bArr.length + 28);
        byte[] nonce = KeyBytes.randomBytes(12);
        allocate.put(nonce);
        this.aead.encrypt(allocate, nonce, bArr, bArr2);
        return allocate.array();
    }
}
