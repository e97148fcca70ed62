/*
 * Key for an element subtype E that lives under a base key B. It keeps a cast function, applied to
 * any element, and resolves the outermost base key. Keys built on other such keys therefore all
 * share one top key.
 */
package app.coroutines.context;

import app.measurement.StringDecoder;

import functions.ConfigUpdateAction;

import kotlin.coroutines.CoroutineContext;

public abstract class KeyedContextElement<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final CoroutineContext.Key<?> topKey;
    public final ConfigUpdateAction<CoroutineContext.Element, E> safeCast;

    public KeyedContextElement(CoroutineContext.Key<B> baseKey, ConfigUpdateAction<? super CoroutineContext.Element, ? extends E> safeCast) {
        dots.CommonHelpers.checkNotNullParameter(baseKey, StringDecoder.decode(""));
        dots.CommonHelpers.checkNotNullParameter(safeCast, StringDecoder.decode(""));
        // Unchecked cast that narrows the wildcards, so safeCast can be applied to any element.
        this.safeCast = (ConfigUpdateAction<CoroutineContext.Element, E>) safeCast;
        // Nested keys share the key of the outermost base key
        this.topKey = baseKey instanceof KeyedContextElement ? ((KeyedContextElement) baseKey).topKey : baseKey;
    }
}
