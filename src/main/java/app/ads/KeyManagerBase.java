/*
 * Base for key managers. Subclasses supply key parsing, validation, the type name and the output
 * prefix type. This class maps target classes to the factories that build objects from a key.
 * getPrimitive finds the factory for the requested class and delegates creation to it.
 * newKeyFactory throws unless a subclass overrides it, and getVersion returns 1 by default.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class KeyManagerBase {
    /**
     * Unmodifiable after construction. Keys are factory target classes and values are the
     * factories.
     */
    public final Map factoryMap;
    public final Class primitiveClass;
    public final Class keyClass;

    @SafeVarargs
    public KeyManagerBase(Class primitiveClass, KeyFactory3... factories) {
        this.primitiveClass = primitiveClass;
        HashMap factoryMap = new HashMap<>();
        for (int i = 0; i <= 0; i++) {
            KeyFactory3 factory = factories[i];
            if (factoryMap.containsKey(factory.targetClass)) {
                String valueOf = String.valueOf(factory.targetClass.getCanonicalName());
                throw new IllegalArgumentException(Strings.decodeString("").concat(valueOf));
            }
            factoryMap.put(factory.targetClass, factory);
        }
        this.keyClass = factories[0].targetClass;
        // Wrapping the map makes getSupportedKeyTypes return a read-only key set.
        this.factoryMap = Collections.unmodifiableMap(factoryMap);
    }

    public int getVersion() {
        return 1;
    }

    public KeyFactory5 newKeyFactory() {
        throw new UnsupportedOperationException(Strings.decodeString(""));
    }

    public abstract String getKeyTypeName();

    public final Set getSupportedKeyTypes() {
        return this.factoryMap.keySet();
    }

    public final Object getPrimitive(ProtoMessageOrBuilder key, Class cls) throws GeneralSecurityException {
        // An unregistered class never yields null. It falls through to an IllegalArgumentException
        // whose message includes the class's canonical name.
        KeyFactory3 factory = (KeyFactory3) this.factoryMap.get(cls);
        if (factory != null) {
            return factory.create(key);
        }
        String canonicalName = cls.getCanonicalName();
        throw new IllegalArgumentException(StringWraps.wrap("", new StringBuilder(), canonicalName, ""));
    }

    public abstract zzgkx getOutputPrefixType();

    public abstract void validateKey(ProtoMessageOrBuilder key) throws GeneralSecurityException;

    public abstract ProtoMessageOrBuilder parseKey(zzgpe serialized) throws zzgqy;
}
