/*
 * Describes one chain position: the handler class that the locator resolves, an optional listener,
 * and arguments passed to the handler's setup. Steps are made through StepBuilder, whose fields
 * are read at build time.
 */
package com.bykv.vk.openvk.preload.chain;

import decoder.Strings;

import com.bykv.vk.openvk.preload.chain.listener.ChainListener;

public final class Step {
    public Class<? extends Invocation> handlerClass;
    public ChainListener listener;
    /**
     * The same array reference the builder held, not a copy.
     */
    public Object[] args;

    private Step(Step.StepBuilder builder) {
        this.handlerClass = builder.handlerClass;
        this.listener = builder.listener;
        this.args = builder.args;
        // A builder whose public fields were set directly without a handler class fails here at
        // build time.
        if (this.handlerClass == null) {
            throw new IllegalArgumentException(Strings.decode(""));
        }
    }

    // Accessor constructor used by StepBuilder.
    public Step(Step.StepBuilder builder, byte marker) {
        this(builder);
    }

    public static final class StepBuilder {
        public Class<? extends Invocation> handlerClass;
        public ChainListener listener;
        public Object[] args;

        public final Step.StepBuilder setHandlerClass(Class<? extends Invocation> clazz) {
            if (clazz == null) {
                throw new IllegalArgumentException(Strings.decode(""));
            } else {
                this.handlerClass = clazz;
                return this;
            }
        }

        public final Step build() {
            return new Step(this, (byte) 0);
        }
    }
}
