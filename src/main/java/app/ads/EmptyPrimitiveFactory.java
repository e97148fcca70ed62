/*
 * A concrete subclass that adds nothing to PrimitiveFactoryBase, so the base behavior can be
 * instantiated directly.
 */
package app.ads;

public final class EmptyPrimitiveFactory extends PrimitiveFactoryBase {
}
