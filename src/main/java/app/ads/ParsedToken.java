/*
 * Reads a short binary header and builds a text token from a prefix chosen by a type code, that
 * code, and a second six-bit number.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ParsedToken {
    public final String token;

    @Nullable
    public static ParsedToken parse(ByteArrayReader tokenReader) {
        // After two skipped bytes, the next byte holds the type in its upper seven bits and a flag
        // in its lowest bit.
        tokenReader.skipBytes(2);
        int unsignedByte = tokenReader.readUnsignedByte();
        int i = unsignedByte >> 1;
        int i2 = unsignedByte & 1;
        // Only the top five bits of the following byte are kept.
        int i3 = tokenReader.readUnsignedByte() >> 3;
        String s;
        // Types 4, 5, 7, 8 and 9 choose a prefix; any other type returns null.
        switch (i) {
            case 4:
            case 5:
            case 7:
                s = Strings.decode("");
                break;
            default:
                switch (i) {
                    case 8:
                        s = Strings.decode("");
                        break;
                    case 9:
                        s = Strings.decode("");
                        break;
                    default:
                        return null;
                }
        }
        // The flag becomes bit 5 above those five bits, giving 0 to 63; first byte 0x11 gives type
        // 8 and flag 1, second byte 0x18 gives 3, so i4 is 35.
        int i4 = i3 | (i2 << 5);
        String value = BuilderUtils.finish(i4 >= 10 ? "" : "",
                Utils2.Text.builderOf(s).append(Strings.decode("")).append(i), i4);

        return new ParsedToken(value);
    }

    public ParsedToken(String token) {
        this.token = token;
    }
}
