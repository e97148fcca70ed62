package util;

import app.measurement.StringDecoder;

public final class IntAppender {
    // One step of a generated toString: the value, then the (hidden) label of the next field.
    public static void appendInt(StringBuilder builder, int value, String nextLabel) {
        builder.append(value);
        builder.append(StringDecoder.decodeString(nextLabel));
    }

    public static int combineHash(String value, int hash, int multiplier) {
        return hashing.IntAppender.appendHash(value, hash, multiplier);
    }

    public static void append(StringBuilder builder, int value, String nextLabel) {
        appendInt(builder, value, nextLabel);
    }
}
