/*
 * Base for a chain handler. init wires it to its chain, parent, input and listener before invoke
 * runs, then hands the step arguments to setup, which subclasses override to read their
 * configuration. Subclasses implement invoke and usually call chain.proceed to continue.
 */
package com.bykv.vk.openvk.preload.chain;

import decoder.Strings;

import com.bykv.vk.openvk.preload.chain.listener.ChainListener;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Invocation<IN, OUT> {
    private static AtomicLong idCounter = new AtomicLong();
    public long sequence;
    public Chain chain;
    public ChainListener listener;
    public Invocation parent;
    public IN input;
    public OUT output;


    public final void init(Chain chain, Invocation parent, IN input, ChainListener listener, Object[] args) {
        this.chain = new JsonWriter2<>(chain);
        this.parent = parent;
        this.input = input;
        this.listener = listener;
        // Nested invocations share the sequence of their parent; top-level ones take a new id.
        if (parent != null) {
            this.sequence = parent.sequence;
        } else {
            // getAndIncrement hands out 0, 1, 2 and so on; a negative value appears only once the
            // counter wraps past Long.MAX_VALUE.
            this.sequence = idCounter.getAndIncrement();
            if (this.sequence < 0L) {
                throw new RuntimeException(Strings.decode(""));
            }
        }

        // Called last, so an override of setup can already read chain, parent and input.
        this.setup(args);
    }

    public void setup(Object... args) {

    }

    public abstract Object invoke(Chain<OUT> chain, IN input) throws Throwable;

    public final void fail(Throwable t) {
        if (listener == null) {
            return;
        }
        listener.onFail(chain, this, t);

    }
}
