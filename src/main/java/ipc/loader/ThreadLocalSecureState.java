/*
 * Per-thread lazy values whose type depends on kind: 0 gives a Long zero, and 1 (also used by the
 * no-arg constructor) gives a 32-byte ByteBuffer. Kind 2 gives a Cipher from MacRegistry.CIPHER,
 * and any other kind gives a SecureRandom. Each thread gets its own instance on its first get.
 */
package ipc.loader;

import app.ads.MacRegistry;

import app.measurement.StringDecoder;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;

public final class ThreadLocalSecureState extends ThreadLocal {
    public final int kind;

    public ThreadLocalSecureState(int i) {
        this.kind = i;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return 0L;
            case 1:
                return ByteBuffer.allocate(32);
            case 2:
                try {
                    return (Cipher) MacRegistry.CIPHER.getInstance(StringDecoder.decodeString(""));
                } catch (GeneralSecurityException e) {
                    // A missing algorithm surfaces as an unchecked IllegalStateException on the
                    // thread's first get.
                    throw new IllegalStateException(e);
                }
            default:
                Random secureRandom = new SecureRandom();
                secureRandom.nextLong();
                return secureRandom;
        }
    }

    public ThreadLocalSecureState() {
        this.kind = 1;
    }
}
