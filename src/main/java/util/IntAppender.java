package util;

import app.measurement.StringDecoder;

public final class IntAppender {
    // One step of a generated toString: the value, then the (hidden) label of the next field.
    public static void appendInt(StringBuilder builder, int value, String nextLabel) {
        builder.append(value);
        builder.append(StringDecoder.decodeString(nextLabel));
    }
}
