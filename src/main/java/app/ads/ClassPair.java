/*
 * Pairs two classes as a value key. Equality and hashing use only the two class fields, in order,
 * so equal pairs land in the same hash bucket.
 */
package app.ads;

import java.util.Arrays;

public final class ClassPair {
    public final Class firstClass;
    public final Class secondClass;

    public ClassPair(Class firstClass, Class secondClass) {
        this.firstClass = firstClass;
        this.secondClass = secondClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ClassPair)) {
            return false;
        }
        ClassPair pair = (ClassPair) obj;
        // Order matters, so a pair of A and B never equals a pair of B and A.
        return pair.firstClass.equals(this.firstClass) && pair.secondClass.equals(this.secondClass);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.firstClass, this.secondClass });
    }

    @Override
    public final String toString() {
        // Only simple names are used, so same-named classes from different packages print alike.
        return Templates.INSTANCE.fill("", TextParts.INSTANCE.render(firstClass.getSimpleName()), secondClass.getSimpleName());
    }
}
