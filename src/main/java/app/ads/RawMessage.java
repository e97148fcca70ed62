/*
 * Holds a message's schema text and object table together with flags decoded from the leading
 * characters of the text; the flags answer the format and encoding-version queries.
 */
package app.ads;

public final class RawMessage implements MessageSchemaInfo {
    public final ProtoMessageOrBuilder info;
    public final String text;
    public final Object[] objects;
    public final int flags;

    public RawMessage(ProtoMessageOrBuilder info, String text, Object[] objects) {
        this.info = info;
        this.text = text;
        this.objects = objects;
        // The leading chars of text hold the flags, 13 bits per char until a char below 0xD800
        char first = text.charAt(0);
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // A first char at or above 0xD800 contributes its low 13 bits and signals that more chars
        // follow.
        int value = first & 8191;
        char next;
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            next = text.charAt(index);
            if (next < 55296) {
                break;
            }
            value |= (next & 8191) << shift;
            shift += 13;
            index = nextIndex;
        }
        // The terminating char below 0xD800 supplies the top bits at the current shift; for
        // example, chars 0xE001 then 0x0002 give 1 | (2 << 13) = 16385.
        this.flags = value | (next << shift);
    }

    @Override
    public final ProtoMessageOrBuilder getDefaultMessage() {
        return this.info;
    }

    @Override
    public final boolean isMessageSetFormat() {
        // Bit 1 of the flags marks message-set format.
        return (this.flags & 2) == 2;
    }

    @Override
    public final int getEncodingVersion() {
        // With bit 0 set the version is 1; otherwise it is 2.
        if ((this.flags & 1) == 1) {
            return 1;
        }
        return 2;
    }
}
