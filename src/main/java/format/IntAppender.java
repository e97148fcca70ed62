/*
 * Static helpers for hashCode and toString. combineHash folds a nullable string into a running
 * hash, and append writes a value followed by the label passed through StringDecoder.
 */
package format;

import app.measurement.StringDecoder;

/**
 * The hashCode and toString steps of the app's data classes.
 */
public final class IntAppender {
    private IntAppender() {
    }

    public static int combineHash(String value, int hash, int multiplier) {
        // A null string adds 0. Example: hash 0, value "a" (hashCode 97) and multiplier 31 give (0
        // + 97) * 31 = 3007.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static void append(StringBuilder builder, int value, String label) {
        builder.append(value);
        builder.append(StringDecoder.decodeString(label));
    }

    public static void append(StringBuilder builder, String value, String label) {
        builder.append(value);
        builder.append(StringDecoder.decodeString(label));
    }
}
