/*
 * Value key that pairs a class with a ByteArrayHolder. Equality and hashing both combine the two
 * fields, so the key can index hash-based maps.
 */
package app.ads;

import java.util.Arrays;

public final class PrimitiveKey {

    public final Class primitiveClass;

    public final ByteArrayHolder keyParams;

    @Override
    public final boolean equals(Object obj) {
        // Null and other types compare unequal. Both fields must be equal for a match.
        if (!(obj instanceof PrimitiveKey)) {
            return false;
        }
        final PrimitiveKey other = (PrimitiveKey) obj;
        return other.primitiveClass.equals(this.primitiveClass) && other.keyParams.equals(this.keyParams);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over the same two fields keeps the hash consistent with equals.
        return Arrays.hashCode(new Object[]{this.primitiveClass, this.keyParams});
    }

    @Override
    public final String toString() {
        final String simpleName = this.primitiveClass.getSimpleName();
        final String params = String.valueOf(this.keyParams);
        // The simple class name is placed before the string form of the parameters.
        return StringJoins.join("", StringBuilders.of(simpleName), params);
    }

    public PrimitiveKey(Class cls, ByteArrayHolder keyParams) {
        this.primitiveClass = cls;
        this.keyParams = keyParams;
    }
}
