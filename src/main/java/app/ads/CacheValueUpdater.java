/*
 * Copies a token and its expiry from an event map into a shared CacheStore. Both fields are
 * written and refresh is called while the store's monitor is held.
 */
package app.ads;

import java.util.Map;

import app.common.Checks;
import app.strings.Strings;

public final class CacheValueUpdater implements EventListener3 {
    public final CacheStore cacheStore;

    @Override
    public final void handleEvent(Object target, Map values) {
        // Long.MAX_VALUE is the expiry kept when no expiry key is present or its value does not
        // parse as a long, for example "abc".
        long expiryMillis = Long.MAX_VALUE;
        if (values != null) {
            String tokenKey = Strings.decodeString("");
            // Nothing is written unless the token key is present, and a null map is ignored the
            // same way.
            if (values.containsKey(tokenKey)) {
                String expiryKey = Strings.decodeString("");
                if (values.containsKey(expiryKey)) {
                    try {
                        String expiryValue = (String) values.get(expiryKey);
                        expiryMillis = Long.parseLong(expiryValue);
                    } catch (NumberFormatException ignored) {
                        // Fall back to Long.MAX_VALUE.
                    }
                }
                String tokenValue = (String) values.get(Strings.decodeString(""));
                CacheStore cacheStore = this.cacheStore;
                // Locking the store makes the value write, the expiry write and the refresh call
                // one step for any other code that synchronizes on the same store.
                synchronized (cacheStore) {
                    cacheStore.value = tokenValue;
                    cacheStore.expiry = expiryMillis;
                    cacheStore.refresh();
                }
            }
        }
    }

    public CacheValueUpdater(CacheStore cacheStore) {
        Checks.checkNotNull(cacheStore, Strings.decodeString(""));
        this.cacheStore = cacheStore;
    }
}
