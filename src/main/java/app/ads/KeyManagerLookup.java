/*
 * Looks up a registered key manager by name in CurveValidator's shared map and throws
 * GeneralSecurityException when the name is absent.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.measurement.StringDecoder;

public final class KeyManagerLookup {
    public static KeyManager getKeyManager(final String name) throws GeneralSecurityException {
        final AtomicReference registryRef = CurveValidator.registryRef;
        final Map map;
        // The lock is held only while wrapping the map. An unmodifiable view still reads the live
        // map, so the get below runs outside the lock.
        synchronized (CurveValidator.class) {
            map = Collections.unmodifiableMap(CurveValidator.keyManagers);
        }
        final KeyManager keyManager = (KeyManager)map.get(name);
        if (keyManager == null) {
            final String message = StringDecoder.decode("").concat(name);
            throw new GeneralSecurityException(message);
        }
        return keyManager;
    }
}
