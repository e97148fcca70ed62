/*
 * Map key that matches an object by reference identity plus an integer index, ignoring the
 * object's own equals and hashCode. Its hash combines System.identityHashCode with the index,
 * consistent with that equality.
 */
package app.analytics2;

public final class IdentityKey {

    public final Object target;
    public final int index;

    public IdentityKey(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IdentityKey)) {
            return false;
        }
        IdentityKey otherKey = (IdentityKey) other;
        return target == otherKey.target && index == otherKey.index;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(target) * 65535 + index;
    }
}
