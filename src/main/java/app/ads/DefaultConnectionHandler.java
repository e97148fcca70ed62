/*
 * Adds nothing to PrimitiveFactoryBase; it only makes that base concrete and final.
 */
package app.ads;

public final class DefaultConnectionHandler extends PrimitiveFactoryBase {
}
