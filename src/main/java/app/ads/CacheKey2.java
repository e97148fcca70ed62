/*
 * Value key built from an ad format bundle, a list of items and an optional integer variant.
 * equals compares all three, treating a null variant safely. hashCode uses only the format and the
 * items, which stays consistent because equal keys always share both.
 */
package app.ads;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public final class CacheKey2 {
    public final ParamBundle adFormat;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CacheKey2)) {
            return false;
        }
        CacheKey2 cacheKey = (CacheKey2) other;
        // Lists compare by List.equals, so the same items in a different order make a different
        // key.
        if (this.adFormat.equals(cacheKey.adFormat) && this.items.equals(cacheKey.items)) {
            Integer num = this.variant;
            Integer num2 = cacheKey.variant;
            // The identity check covers the case where both variants are null. A null on only one
            // side makes the keys unequal.
            if (num == num2 || (num != null && num.equals(num2))) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public final Integer variant;
    public final List items;

    public CacheKey2(ParamBundle paramBundle, List list, @Nullable Integer num) {
        this.adFormat = paramBundle;
        this.items = list;
        this.variant = num;
    }

    @Override
    public final int hashCode() {
        // Keys that differ only in variant get the same hash code but are still unequal.
        return Arrays.hashCode(new Object[]{this.adFormat, this.items});
    }

    @Override
    public final String toString() {
        Object[] objArr = new Object[]{this.adFormat, this.items, this.variant};
        return String.format(Strings.Strings.decodeString(""), objArr);
    }
}
