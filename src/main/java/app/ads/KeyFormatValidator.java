package app.ads;

import java.security.GeneralSecurityException;

public final class KeyFormatValidator extends KeyFormatBase {
    public KeyFormatValidator(KeyFormat format) throws GeneralSecurityException {
        // Fails when the format has no variant.
        format.variant.ordinal();
    }
}
