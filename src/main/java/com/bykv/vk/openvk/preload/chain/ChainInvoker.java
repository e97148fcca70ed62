/*
 * Runs one position of a step list. On each proceed call it first records the incoming value as
 * the current invocation's output. It then locates a handler for the next step and links it to a
 * fresh invoker one index further on, so each handler continues the chain by calling proceed on
 * the chain it receives. Listeners are told of start, end, output and errors, and any failure that
 * is not already an InvokeException is wrapped in one. getInput and getOutput look back along
 * parent links for earlier values.
 */
package com.bykv.vk.openvk.preload.chain;

import decoder.Strings;

import com.bykv.vk.openvk.preload.chain.listener.ChainListener;

import java.util.List;

final class ChainInvoker implements Chain {
    /**
     * Public because the routers read it to build nested chains that use the same locator.
     */
    public Locator locator;
    private List<Step> steps;
    private int index;
    private Invocation current;

    public ChainInvoker(List<Step> steps, int index, Locator locator, Invocation current) {
        this.steps = steps;
        this.index = index;
        this.locator = locator;
        this.current = current;
    }

    // Walks up the parent invocations to the first one of the given class.
    private Invocation findNode(Class clazz) {
        Invocation node;
        // Starts at the current invocation and compares exact classes, so a subclass of clazz does
        // not match; returns null once the root has been passed.
        for (node = this.current; node != null && node.getClass() != clazz; node = node.parent) {
            ;
        }
        return node;
    }

    @Override
    public final Object proceed(Object input) throws Exception {

        // The value handed to proceed is what the previous handler produced, so it is stored as
        // that handler's output; for a nested chain the node is the router, so the route's input
        // lands in the router's output.
        if (this.current != null) {
            this.current.output = input;
            if (this.current.listener != null) {
                this.current.listener.onOutput(this.current.chain, this.current);
            }
        }

        // Past the last step the input comes back unchanged: with two steps, the invoker at index
        // 2 simply returns what the second handler passed on.
        if (this.index >= this.steps.size()) {
            return input;
        }

        Step step = this.steps.get(this.index);
        Class clazz = step.handlerClass;
        Invocation locateInvocation = (Invocation) this.locator.locate(clazz);
        if (locateInvocation == null) {
            throw new IllegalArgumentException(Strings.decode("") + input + Strings.decode("") + clazz);
        }

        ChainListener cl = step.listener;
        // The new invocation's parent is the current one, which is the link findNode walks back
        // through.
        ChainInvoker next = new ChainInvoker(this.steps, this.index + 1, this.locator, locateInvocation);
        locateInvocation.init(next, this.current, input, cl, step.args);
        if (locateInvocation.listener != null) {
            locateInvocation.listener.onStart(locateInvocation.chain, locateInvocation);
        }

        Object output = null;
        try {
            output = locateInvocation.invoke(next, input);
        } catch (InvokeException e) {
            Throwable cause = e.getCause();
            if (locateInvocation.listener != null) {
                locateInvocation.listener.onInvokeError(locateInvocation.chain, locateInvocation, cause);
            }
            // Rethrown as is, so an error already wrapped by a deeper step is not wrapped twice;
            // this catch must stay before the Throwable catch.
            throw e;
        } catch (Throwable t) {
            if (locateInvocation.listener != null) {
                locateInvocation.listener.onError(locateInvocation.chain, locateInvocation, t);
            }
            throw new ChainInvoker.InvokeException(t);
        }

        if (locateInvocation.listener != null) {
            locateInvocation.listener.onEnd(locateInvocation.chain, locateInvocation);
        }
        return output;
    }

    @Override
    public final Object getOutput(Class clazz) {

        Invocation i = this.findNode(clazz);
        if (i == null) {
            throw new IllegalArgumentException(Strings.decode("") + clazz);
        }

        return i.output;

    }

    @Override
    public final Object getInput(Class clazz) {

        Invocation i = this.findNode(clazz);
        if (i == null) {
            throw new IllegalArgumentException(Strings.decode("") + clazz);
        }

        return i.input;

    }

    public static final class InvokeException extends Exception {
        public InvokeException(Throwable throwable) {
            super(throwable);
        }
    }
}
