/*
 * Stateless key-derivation factory, shared through INSTANCE. Its wrap step checks a keyset index
 * and then returns a new DerivedKeyImpl. Both class methods report DerivedKeyType, so the input
 * and output primitive are the same type.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

public final class KeyDerivator implements KeyDerivationFactory {
    public static final KeyDerivator INSTANCE = new KeyDerivator();

    @Override
    public final Class getPrimitiveClass() {
        return DerivedKeyType.class;
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return DerivedKeyType.class;
    }

    @Override
    public final Object wrap(KeysetHandleIndex keysetHandleIndex) throws GeneralSecurityException {
        // A keyset with no primary key info is rejected with GeneralSecurityException before any
        // entry is visited.
        if (keysetHandleIndex.primaryKeyInfo == null) {
            throw new GeneralSecurityException(Constants.Strings.get(""));
        }
        // Every entry must hold the expected primitive type.
        Iterator iterator = keysetHandleIndex.allEntries().iterator();
        while (iterator.hasNext()) {
            // allEntries yields lists, and each list is walked entry by entry.
            for (EncodedPayload entry : (List<EncodedPayload>) iterator.next()) {
                // The cast throws ClassCastException for any entry whose primary is not a
                // DerivedKeyType, which aborts wrap.
                DerivedKeyType primitive = (DerivedKeyType) entry.primary;
            }
        }
        return new DerivedKeyImpl();
    }
}
