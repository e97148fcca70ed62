/*
 * Read view of a primitive set: key types, the primary entry, lookup by class, and the primitive
 * and key classes.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Set;

public interface PrimitiveSetView {
    Set getKeyTypes();

    Primitive getPrimary();

    Primitive getPrimitive(Class primitiveClass) throws GeneralSecurityException;

    Class getPrimitiveClass();

    Class getKeyClass();
}
