/*
 * A key manager entry for the given key class; all of its behavior comes from KeyManagerEntry.
 */
package app.ads;

public final class TypedKeyManager2 extends KeyManagerEntry {
   public TypedKeyManager2(Class keyClass) {
      super(keyClass);
   }
}
