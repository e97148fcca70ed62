/*
 * Map key pairing an object, compared by reference, with an int slot.
 */
package app.ads;

public final class IdentityKey {
  public final Object key;
  public final int slot;

  public IdentityKey(Object key, int slot) {
    this.key = key;
    this.slot = slot;
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof IdentityKey)) {
      return false;
    }
    IdentityKey otherKey = (IdentityKey) other;
    return key == otherKey.key && slot == otherKey.slot;
  }

  @Override
  public final int hashCode() {
    // Example: identity hash 2 and slot 1 give 2 * 65535 + 1 = 131071.
    return System.identityHashCode(key) * 65535 + slot;
  }
}
