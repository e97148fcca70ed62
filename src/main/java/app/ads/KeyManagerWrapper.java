/*
 * Presents a single primitive as a primitive set view. getPrimary returns it unconditionally.
 * getPrimitive returns it only when the requested class equals its key manager's primitive class,
 * and getKeyTypes reports that one class.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Set;

import app.measurement.StringTable;

public final class KeyManagerWrapper implements PrimitiveSetView {
  public final Primitive primitive;

  public Primitive getPrimary() {
    return this.primitive;
  }

  public Primitive getPrimitive(Class requested) throws GeneralSecurityException {
    // The cast requires the primitive to be a PrimitiveKeyManager and throws ClassCastException
    // otherwise. A class mismatch throws InternalError rather than GeneralSecurityException.
    if (!((PrimitiveKeyManager) this.primitive).primitiveClass.equals(requested)) {
      throw new InternalError(StringTable.StringDecoder.decodeString(""));
    } else {
      return this.primitive;
    }
  }

  public Set getKeyTypes() {
    return Collections.singleton(((PrimitiveKeyManager)this.primitive).primitiveClass);
  }

  public KeyManagerWrapper(Primitive primitive) {
    this.primitive = primitive;
  }

  public Class getKeyClass() {
    return this.primitive.getClass();
  }

  public Class getPrimitiveClass() {
    return null;
  }

}
