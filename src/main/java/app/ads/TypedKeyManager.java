/*
 * Key manager that forwards its interface binding and proxy class unchanged to
 * PrimitiveKeyManager.
 */
package app.ads;

public final class TypedKeyManager extends PrimitiveKeyManager {
    public TypedKeyManager(BindingBase interfaceClass, Class proxyClass) {
        super(interfaceClass, proxyClass);
    }
}
