/*
 * Singleton factory that wraps a set of ByteComputation primitive entries into one
 * WrappedComputation, declaring ByteComputation as both its input and output primitive class.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public final class KeyTypeFactory implements PrimitiveFactory2 {
    public static final KeyTypeFactory INSTANCE;

    static {
        Logger.getLogger(KeyTypeFactory.class.getName());
        // Created once when the class loads; every caller shares this instance.
        INSTANCE = new KeyTypeFactory();
    }

    @Override
    public final Class getPrimitiveClass() {
        return ByteComputation.class;
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return ByteComputation.class;
    }

    @Override
    public final Object createPrimitive(PrimitiveEntries primitiveEntries) throws GeneralSecurityException {
        return new WrappedComputation(primitiveEntries);
    }
}
