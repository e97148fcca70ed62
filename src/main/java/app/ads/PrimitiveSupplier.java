/*
 * Supplies a Primitive2 through its single method.
 */
package app.ads;

public interface PrimitiveSupplier {
    Primitive2 zza();
}
