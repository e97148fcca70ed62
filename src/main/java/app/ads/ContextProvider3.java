/*
 * Supplier that, on each get, reads the Context from its LazyValue, which must be a
 * ContextHolder2, and wraps it in a new ContextWrapper.
 */
package app.ads;

import android.content.Context;

public final class ContextProvider3 implements ParamsSupplier {
    public final LazyValue contextProvider;

    public ContextProvider3(LazyValue lazyValue) {
        this.contextProvider = lazyValue;
    }

    @Override
    public final Object get() {
        Context context = ((ContextHolder2) this.contextProvider).getContext();
        return new ContextWrapper(context);
    }
}
