/*
 * Holds one shared Tag, created once at class load from a decoded string.
 */
package app.coroutine;

import app.measurement.StringTable.StringDecoder;

import app.tags.Tag;

public final class Tags {
    public static final Tag tag = new Tag(StringDecoder.decodeString(""));

    static {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }
}
