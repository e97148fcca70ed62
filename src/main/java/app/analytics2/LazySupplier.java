/*
 * Memoizing supplier that calls its delegate once, on the first get, and then drops the delegate.
 */
package app.analytics2;

import java.util.Objects;

import javax.annotation.CheckForNull;

import strings.StringDecoder;

public final class LazySupplier implements Supplier {
    @CheckForNull
    public volatile Supplier delegate;
    public volatile boolean initialized;
    @CheckForNull
    public Object value;

    public LazySupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final String toString() {
        Object obj = delegate;
        return new StringBuilder().append(StringDecoder.decodeString(""))
                .append(obj == null ? StringDecoder.decodeString("") + value + StringDecoder.decodeString("") : obj)
                .append(StringDecoder.decodeString("")).toString();
    }

    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Supplier supplier = delegate;
                    Objects.requireNonNull(supplier);
                    // The value is stored before the volatile initialized flag is set, so a thread
                    // that sees initialized as true without locking reads the stored value.
                    // Clearing delegate afterwards is what makes toString show the value instead
                    // of the delegate.
                    Object t = value = supplier.get();
                    initialized = true;
                    delegate = null;
                    return t;
                }
            }
        }
        return value;
    }
}
