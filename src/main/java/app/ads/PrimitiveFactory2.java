/*
 * Base for factories that build a primitive from a KeyFormatBase, recording the key class given by
 * the subclass.
 */
package app.ads;

import java.security.GeneralSecurityException;

public abstract class PrimitiveFactory2 {
    public final Class keyClass;
    public final Class primitiveClass;

    public PrimitiveFactory2(Class cls) {
        this.keyClass = cls;
        // The primitive class is fixed to DefaultPrimitive whatever key class is passed.
        this.primitiveClass = DefaultPrimitive.class;
    }

    public abstract Object getPrimitive(KeyFormatBase keyProto) throws GeneralSecurityException;
}
