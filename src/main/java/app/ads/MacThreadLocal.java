/*
 * Gives each thread its own Mac, created for keyParams.algorithm through MacRegistry.FACTORY and
 * initialised with keyParams.key on that thread's first get().
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class MacThreadLocal extends ThreadLocal {
    public final TruncatedMac keyParams;

    public MacThreadLocal(final TruncatedMac keyParams) {
        super();
        this.keyParams = keyParams;
    }

    @Override
    public final Object initialValue() {
        try {
            final Mac mac = (Mac) MacRegistry.FACTORY.create(this.keyParams.algorithm);
            mac.init(this.keyParams.key);
            return mac;
        }
        catch (final GeneralSecurityException ex) {
            // GeneralSecurityException is checked, so initialValue rethrows it unchecked to fit
            // the ThreadLocal signature.
            throw new IllegalStateException(ex);
        }
    }
}
