/*
 * Supplier that wraps sampleWriter.clock in a new ContextWrapper2 on each get.
 */
package app.ads;

import android.content.Context;

public final class WrappedContextSupplier implements ValueSupplier {
    public final SampleWriter sampleWriter;

    public WrappedContextSupplier(SampleWriter sampleWriter) {
        this.sampleWriter = sampleWriter;
    }

    @Override
    public final Object get() {
        // clock is cast to Context, so a value of any other type throws ClassCastException here.
        return new ContextWrapper2((Context) sampleWriter.clock);
    }
}
