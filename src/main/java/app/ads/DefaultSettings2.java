/*
 * Concrete subclass of PrimitiveFactoryBase that adds no members of its own.
 */
package app.ads;

public final class DefaultSettings2 extends PrimitiveFactoryBase {}
