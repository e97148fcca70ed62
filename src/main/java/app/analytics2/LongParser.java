/*
 * Flag value whose parse turns a String into a Long, or into null when the text is not a valid
 * long.
 */
package app.analytics2;

import javax.annotation.Nullable;

import strings.StringDecoder;

public final class LongParser extends FlagValue {
    public LongParser(FlagFactory flagFactory, String str, Long l) {
        super(flagFactory, str, l);
    }

    @Override
    @Nullable
    public final Object parse(Object obj) {
        try {
            return Long.valueOf(Long.parseLong((String) obj));
        } catch (NumberFormatException unused) {
            logError();
            StringDecoder.decodeString("");
            String decodeString = StringDecoder.decodeString("");
            String str = (String) obj;
            StringDecoder.decodeString("");
            return null;
        }
    }
}
