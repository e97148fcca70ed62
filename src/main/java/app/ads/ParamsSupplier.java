/*
 * Names LazyValue for ParamsBundle suppliers and adds no members.
 */
package app.ads;

public interface ParamsSupplier extends LazyValue {
}
