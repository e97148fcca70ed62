/*
 * Adapts a BindingBase and a KeyManagerBase to PrimitiveSetView, handing out TypedKeyManager
 * instances built over the binding. getKeyClass reports the runtime class of primitive, and
 * getPrimitiveClass that of keyManager.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Set;

import app.measurement.StringTable;

public final class PrimitiveWrapper implements PrimitiveSetView {

    public final BindingBase primitive;
    public final KeyManagerBase keyManager;

    public PrimitiveWrapper(BindingBase primitive, KeyManagerBase keyManager) {
        this.primitive = primitive;
        this.keyManager = keyManager;
    }

    @Override
    public final Class getKeyClass() {
        return primitive.getClass();
    }

    @Override
    public final Class getPrimitiveClass() {
        return keyManager.getClass();
    }

    @Override
    public final Set getKeyTypes() {
        return primitive.getSupportedKeyTypes();
    }

    @Override
    public final Primitive getPrimitive(Class primitiveClass) throws GeneralSecurityException {
        try {
            // If the constructor rejects the class with IllegalArgumentException, it is rethrown
            // as GeneralSecurityException with the original as its cause.
            return new TypedKeyManager(primitive, primitiveClass);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(StringTable.StringDecoder.decodeString(""), e);
        }
    }

    @Override
    public final Primitive getPrimary() {
        // Uses the binding's own primitiveType, so no exception translation is done here.
        return new TypedKeyManager(this.primitive, primitive.primitiveType);
    }

}
