package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Per-thread {@link Cipher} instance, created on first use in each thread.
 * A {@link GeneralSecurityException} during creation is rethrown as
 * {@link IllegalStateException}.
 */
public final class CipherThreadLocal2 extends ThreadLocal {

    @Override
    public Object initialValue() {
        try {
            return (Cipher) MacRegistry.CIPHER
                    .getInstance(Strings.decode(""));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
