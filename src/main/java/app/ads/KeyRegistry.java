/*
 * Keeps four maps, each from a composite key to a registered entry. Each register method derives
 * the key from fields of the entry and stores the entry when the key is free. Otherwise it accepts
 * the call only when the stored and new entries are equal in both directions, so the first entry
 * bound to a key is the one kept. Every register method returns the registry, so calls chain. The
 * second constructor starts from copies of a snapshot's maps.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Registry of four kinds of entries, each keyed by a pair. Registering an
 * entry equal to the one already bound is accepted; a conflicting entry
 * throws {@link GeneralSecurityException}.
 */
public final class KeyRegistry {

    /** (primitiveClass, protoClass) → KeyManagerEntry. */
    public final HashMap keyManagers;

    /** (targetClass, identifier) → WrapperEntry. */
    public final HashMap primitiveWrappers;

    /** (primitiveClass, protoClass) → KeyFactoryEntry. */
    public final HashMap keyFactories;

    /** (targetClass, identifier) → ServiceHolder. */
    public final HashMap parametersSerializers;

    /** Constructs an empty registry. */
    public KeyRegistry() {
        this.keyManagers           = new HashMap<>();
        this.primitiveWrappers     = new HashMap<>();
        this.keyFactories          = new HashMap<>();
        // All four maps start empty, so the first registration for any key is stored.
        this.parametersSerializers = new HashMap<>();
    }

    /** Constructs a registry holding copies of the snapshot's four maps. */
    @SuppressWarnings("unchecked")
    public KeyRegistry(final RegistrySnapshot snapshot) {
        this.keyManagers           = new HashMap(snapshot.keyManagers);
        this.primitiveWrappers     = new HashMap(snapshot.primitiveWrappers);
        this.keyFactories          = new HashMap(snapshot.keyFactories);
        // Each map is a new HashMap filled with the snapshot's entries, so later registrations
        // here do not reach the snapshot's maps; the entry objects themselves are shared.
        this.parametersSerializers = new HashMap(snapshot.parametersSerializers);
    }

    /**
     * Binds a {@link KeyManagerEntry}.
     *
     * @return this (fluent).
     */
    public KeyRegistry registerKeyManager(final KeyManagerEntry entry)
            throws GeneralSecurityException {

        final Class primitive = entry.primitiveClass;
        final Class proto     = entry.protoClass;
        // The entry's fields are read first, so a null entry throws NullPointerException before
        // any map is touched. Lookup relies on ClassPair's equals and hashCode.
        final ClassPair key = new ClassPair(primitive, proto);

        if (this.keyManagers.containsKey(key)) {
            final KeyManagerEntry existing =
                    (KeyManagerEntry) this.keyManagers.get(key);
            // Equality is tested both ways, so an entry whose equals accepts the stored one but
            // not the reverse is still rejected; an equal entry replaces nothing.
            if (!existing.equals(entry) || !entry.equals(existing)) {
                final String description = key.toString();
                // The message is a decoded prefix followed by the key's string form.
                throw new GeneralSecurityException(
                        Strings.decode("").concat(description));
            }
        } else {
            // Stored only when the key is free; an equal duplicate leaves the first entry in
            // place.
            this.keyManagers.put(key, entry);
        }
        return this;
    }

    /**
     * Binds a {@link WrapperEntry}.
     *
     * @return this (fluent).
     */
    public KeyRegistry registerWrapper(final WrapperEntry entry)
            throws GeneralSecurityException {

        final Class primitiveClass = entry.targetClass;
        final KeyIdentifier wrapper = entry.identifier;
        // Wrappers are keyed by a class and an identifier rather than two classes, under the same
        // accept-or-throw rule.
        final PrimitiveKey pKey = new PrimitiveKey(primitiveClass, wrapper);

        if (this.primitiveWrappers.containsKey(pKey)) {
            final WrapperEntry existing =
                    (WrapperEntry) this.primitiveWrappers.get(pKey);
            if (!existing.equals(entry) || !entry.equals(existing)) {
                final String description = pKey.toString();
                throw new GeneralSecurityException(
                        Strings.decode("").concat(description));
            }
        } else {
            this.primitiveWrappers.put(pKey, entry);
        }
        return this;
    }

    /**
     * Binds a {@link KeyFactoryEntry}.
     *
     * @return this (fluent).
     */
    public KeyRegistry registerKeyFactory(final KeyFactoryEntry entry)
            throws GeneralSecurityException {

        final Class primitive = entry.primitiveClass;
        final Class proto     = entry.protoClass;
        final ClassPair key = new ClassPair(primitive, proto);

        if (this.keyFactories.containsKey(key)) {
            final KeyFactoryEntry existing =
                    (KeyFactoryEntry) this.keyFactories.get(key);
            // Same two-way check as for key managers; a factory that differs from the bound one
            // throws.
            if (!existing.equals(entry) || !entry.equals(existing)) {
                final String description = key.toString();
                throw new GeneralSecurityException(
                        Strings.decode("").concat(description));
            }
        } else {
            this.keyFactories.put(key, entry);
        }
        return this;
    }

    /**
     * Binds a {@link ServiceHolder}.
     *
     * @return this (fluent).
     */
    public KeyRegistry registerSerializer(final ServiceHolder entry)
            throws GeneralSecurityException {

        final Class paramsClass = entry.targetClass;
        final KeyIdentifier pspem = entry.identifier;
        final PrimitiveKey pKey = new PrimitiveKey(paramsClass, pspem);

        if (this.parametersSerializers.containsKey(pKey)) {
            final ServiceHolder existing =
                    (ServiceHolder) this.parametersSerializers.get(pKey);
            // Serializers use the same class-and-identifier key as wrappers, but in a separate
            // map, so one pair can be bound once in each map independently.
            if (!existing.equals(entry) || !entry.equals(existing)) {
                final String description = pKey.toString();
                throw new GeneralSecurityException(
                        Strings.decode("").concat(description));
            }
        } else {
            this.parametersSerializers.put(pKey, entry);
        }
        return this;
    }
}
