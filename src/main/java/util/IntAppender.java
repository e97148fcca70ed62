package util;

import app.measurement.StringDecoder;

public final class IntAppender {
    // One step of a generated toString: the value, then the (hidden) label of the next field.
    public static void appendInt(StringBuilder builder, int value, String nextLabel) {
        builder.append(value);
        builder.append(StringDecoder.decodeString(nextLabel));
    }

    // One step of a generated hashCode: adds the string's hash, then multiplies for the next field.
    public static int combineHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static void append(StringBuilder builder, int value, String nextLabel) {
        appendInt(builder, value, nextLabel);
    }
}
