/*
 * Value object that pairs an int ordinal with a KeyType. Both equals and hashCode are based on
 * these two fields. The key is compared with ==, so two KeyIndex values are equal only if they
 * have the same ordinal and refer to the same KeyType instance.
 */
package app.ads;

import java.util.Arrays;

public final class KeyIndex extends KeyBase {
    public final int ordinal;
    public final KeyType key;

    public KeyIndex(int i, KeyType keyType) {
        this.ordinal = i;
        this.key = keyType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyIndex)) {
            return false;
        }
        KeyIndex keyIndex = (KeyIndex) obj;
        return keyIndex.ordinal == this.ordinal && keyIndex.key == this.key;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same two fields as equals, so equal objects hash alike. For example,
        // ordinal 3 with key K hashes as Arrays.hashCode of [3, K].
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.ordinal), this.key});
    }

    @Override
    public final String toString() {
        String name = String.valueOf(this.key);
        int i = this.ordinal;
        return Constants.Strings.get("") + name + Constants.Strings.get("") + i + Constants.Strings.get("");
    }
}
