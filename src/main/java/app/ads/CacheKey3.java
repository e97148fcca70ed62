/*
 * An immutable three-part cache key. Its equality and hash both use the two ids and the signal
 * type, so equal keys always hash alike.
 */
package app.ads;

import java.util.Arrays;

public final class CacheKey3 extends KeyBase {
    public final int primaryId;
    public final int secondaryId;
    public final SignalType type;

    public CacheKey3(int i, int i2, SignalType signalType) {
        this.primaryId = i;
        this.secondaryId = i2;
        this.type = signalType;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof CacheKey3) {
            CacheKey3 cacheKey3 = (CacheKey3) obj;
            // The type is compared with ==, so two keys match only when they hold the same
            // SignalType reference.
            return cacheKey3.primaryId == this.primaryId && cacheKey3.secondaryId == this.secondaryId && cacheKey3.type == this.type;
        }
        return false;
    }

    public final int hashCode() {
        // The constant 16 is the same in every key, so it changes the hash value but never tells
        // two keys apart.
        Object[] objArr = {Integer.valueOf(this.primaryId), Integer.valueOf(this.secondaryId), 16, this.type};
        return Arrays.hashCode(objArr);
    }

    public final String toString() {
        return LogStringHelper.appendLocalized("", new StringBuilder(Strings.decodeString("").concat(String.valueOf(this.type)) + Strings.decodeString("") + this.secondaryId + Strings.decodeString("") + 16 + Strings.decodeString("") + this.primaryId));
    }
}
