/*
 * Appends a decoded label and then a value to the builder. It returns the builder's whole text,
 * not just the part added.
 */
package util.text;

import app.measurement.StringDecoder;

public final class Formatter {
    private Formatter() {
    }

    public static String concat(String label, StringBuilder sb, String value) {
        sb.append(StringDecoder.decodeString(label));
        sb.append(value);
        return sb.toString();
    }
}
