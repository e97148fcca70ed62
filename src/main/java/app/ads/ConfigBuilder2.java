/*
 * Builder for a BasicConfigSource that records in initBits which values were set. build returns
 * the source only when both flag bits are set and name is non-null; otherwise it throws
 * IllegalStateException with one message fragment per missing value.
 */
package app.ads;

import common.Strings;

public final class ConfigBuilder2 extends Base {
    public byte initBits;
    public boolean verbose;
    public String name;
    public boolean secure;

    public final ConfigSource build() {
        // The value 3 needs exactly the 1 and 2 bits, so any extra bit also fails this test.
        if (this.initBits == 3 && this.name != null) {
            return new BasicConfigSource(this.name, this.secure, this.verbose);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (this.name == null) {
            stringBuilder.append(Strings.get(""));
        }
        if ((this.initBits & 1) == 0) {
            stringBuilder.append(Strings.get(""));
        }
        if ((this.initBits & 2) == 0) {
            stringBuilder.append(Strings.get(""));
        }
        throw new IllegalStateException(Strings.get("").concat(stringBuilder.toString()));
    }
}
