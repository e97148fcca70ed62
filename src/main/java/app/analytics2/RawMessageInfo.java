/*
 * Holds a message with its info string and object array, and decodes a flags int from the string's
 * leading chars; isPresent and size test the flag bits with values 2 and 1.
 */
package app.analytics2;

public final class RawMessageInfo implements ValueSource {
    public final Message2 message;
    public final String info;
    public final Object[] objects;
    public final int flags;
    public RawMessageInfo(Message2 message, String str, Object[] objArr) {
        this.message = message;
        this.info = str;
        this.objects = objArr;
        char charAt = str.charAt(0);
        // A first char below 55296 (0xD800) is the whole flags value, and an empty string throws
        // StringIndexOutOfBoundsException.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Flags spill over several chars, 13 bits each
        int i = charAt & 8191;
        int i2 = 1;
        int i3 = 13;
        while (true) {
            int i4 = i2 + 1;
            char charAt2 = str.charAt(i2);
            if (charAt2 < 55296) {
                // Example: chars 0xE001 then 2 give 1 from the first char's low 13 bits, then 1 |
                // 2 << 13 = 16385; if no later char is below 55296, the loop runs past the end of
                // the string.
                this.flags = i | (charAt2 << i3);
                return;
            }
            i |= (charAt2 & 8191) << i3;
            i3 += 13;
            i2 = i4;
        }
    }

    @Override // app.analytics2.ValueSource
    public final Message2 getValue() {
        return this.message;
    }

    @Override // app.analytics2.ValueSource
    public final boolean isPresent() {
        return (this.flags & 2) == 2;
    }

    @Override // app.analytics2.ValueSource
    public final int size() {
        // Bit value 1 set gives 1, and clear gives 2.
        return (this.flags & 1) == 1 ? 1 : 2;
    }
}
