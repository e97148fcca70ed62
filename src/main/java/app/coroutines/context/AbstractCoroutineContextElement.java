/*
 * Base class for coroutine context elements. It stores the key given at construction and forwards
 * fold, plus, minusKey and get to the default element helpers, so a subclass only needs to pass
 * its key to the constructor.
 */
package app.coroutines.context;

import app.measurement.StringDecoder;

import functions.FoldOperation;

import kotlin.coroutines.CoroutineContext;

public abstract class AbstractCoroutineContextElement implements CoroutineContext.Element {
    /**
     * Set once in the constructor and returned by getKey.
     */
    public final CoroutineContext.Key<?> key;

    public AbstractCoroutineContextElement(CoroutineContext.Key<?> key) {
        StringDecoder.decode("od/o");
        this.key = key;
    }

    @Override
    public final <R> R fold(R initial, FoldOperation<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    /**
     * Unlike fold, plus and getKey, this method and get are not final, so subclasses may override
     * key lookup and removal.
     */
    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }
}
