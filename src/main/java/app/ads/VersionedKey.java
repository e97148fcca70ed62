/*
 * Key parameters made of a major version, a minor version and a variant, where the variant decides
 * the derived length. equals compares computed lengths, while hashCode hashes the raw fields.
 */
package app.ads;

import java.util.Arrays;

public final class VersionedKey extends KeyBase {
    public final int majorVersion;
    public final int minorVersion;
    public final EventType2 variant;

    public VersionedKey(int majorVersion, int minorVersion, EventType2 variant) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.variant = variant;
    }

    /**
     * TERTIARY uses minorVersion as is. PRIMARY, AUXILIARY and SECONDARY add 5, so a minorVersion
     * of 16 gives 21. Any other variant, null included, throws.
     */
    public final int computeLength() {
        if (this.variant == EventType2.TERTIARY) {
            return this.minorVersion;
        }
        if (this.variant == EventType2.PRIMARY || this.variant == EventType2.AUXILIARY || this.variant == EventType2.SECONDARY) {
            return this.minorVersion + 5;
        }
        throw new IllegalStateException(Strings.Strings.decodeString(""));
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof VersionedKey)) {
            return false;
        }
        VersionedKey versionedKey = (VersionedKey) other;
        // Because it calls computeLength(), equals throws IllegalStateException for a key with an
        // unhandled variant.
        return versionedKey.majorVersion == this.majorVersion && versionedKey.computeLength() == this.computeLength() && versionedKey.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // Stays consistent with equals, because a matching variant and a matching computed length
        // imply a matching minorVersion.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.majorVersion), Integer.valueOf(this.minorVersion), this.variant});
    }

    @Override
    public final String toString() {
        String variant = String.valueOf(this.variant);
        int minorVersion = this.minorVersion;
        int majorVersion = this.majorVersion;
        String variantDesc = Strings.Strings.decodeString("");
        String minorDesc = Strings.Strings.decodeString("");
        String majorDesc = Strings.Strings.decodeString("");
        // Fields appear in the order variant, minor version, major version, each after its own
        // label.
        return variantDesc + variant + minorDesc + minorVersion + majorDesc + majorVersion + Strings.Strings.decodeString("");
    }
}
