/*
 * Stores each value behind a Reference built by the subclass's createReference, so keys are held
 * strongly but values only as strongly as that reference type allows; get unwraps it and yields
 * null for a missing key or a cleared referent.
 */
package com.anythink.expressad.foundation.cache;

import app.measurement.StringDecoder;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class AbstractReferenceCache<K, V> implements MemoryCache<K, V> {
    private final Map<K, Reference<V>> referenceMap;
    public static final String TEXT = StringDecoder.decode("");

    public AbstractReferenceCache() {
        referenceMap = Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    public boolean put(K key, V value) {
        referenceMap.put(key, createReference(value));
        return true;
    }

    @Override
    public final V get(K key) {
        Reference<V> reference = referenceMap.get(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public void remove(K key) {
        referenceMap.remove(key);
    }

    @Override
    public final Collection<K> keySet() {
        // Iterating a synchronized map's key view requires holding its lock, so the copy is made
        // inside it and callers get a snapshot that later puts or removes do not change.
        synchronized (referenceMap) {
            return new HashSet<>(referenceMap.keySet());
        }
    }

    @Override
    public void clear() {
        referenceMap.clear();
    }

    public abstract Reference<V> createReference(V value);
}
